// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Connects the popup's close button, auto checkbox, seek bar, apply button and cancel button to
 * its fields. The close, apply and cancel buttons all pass the clicked view to the same
 * target.onClick method.
 */
public class ScreenBrightnessPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then rejects any later unbind call.
   */
  private ScreenBrightnessPopup target;

  /**
   * Kept only so that unbind can take the close button's listener off again.
   */
  private View view2131296532;

  private View view2131296535;

  private View view2131296536;

  /**
   * Binds against the dialog window's decor view, so the popup's content view must already be set,
   * or the required lookups below throw.
   */
  @UiThread
  public ScreenBrightnessPopup_ViewBinding(ScreenBrightnessPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenBrightnessPopup_ViewBinding(final ScreenBrightnessPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the tree, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnPopClose1, "field 'btnPopClose' and method 'onClick'");
    target.btnPopClose = Utils.castView(view, R.id.btnPopClose1, "field 'btnPopClose'", ImageButton.class);
    view2131296532 = view;
    // Debouncing listeners share one flag: after any click, further clicks on any of them are
    // dropped until the reset posted to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox and seek bar get no listeners here, so their behaviour rests wholly with the
    // popup.
    target.cbAuto = Utils.findRequiredViewAsType(source, R.id.cbAuto, "field 'cbAuto'", CheckBox.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", DiscreteSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btnApply1, "field 'btnApply' and method 'onClick'");
    target.btnApply = Utils.castView(view, R.id.btnApply1, "field 'btnApply'", Button.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel1, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel1, "field 'btnCancel'", Button.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields and listeners so that the dialog and its views stop referring to each other.
   */
  @Override
  @CallSuper
  public void unbind() {
    ScreenBrightnessPopup target = this.target;
    // A second unbind fails here, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPopClose = null;
    target.cbAuto = null;
    target.seekBar = null;
    target.btnApply = null;
    target.btnCancel = null;

    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
