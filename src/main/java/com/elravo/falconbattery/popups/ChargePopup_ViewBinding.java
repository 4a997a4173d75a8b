// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds ChargePopup's close button and two text views; the close button is found under the id
 * btnPopClose3 but stored as btnPopClose.
 */
public class ChargePopup_ViewBinding implements Unbinder {
  private ChargePopup target;

  private View view2131296515;

  @UiThread
  public ChargePopup_ViewBinding(ChargePopup target) {
    // Binds from the popup window's decor view, so its layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargePopup_ViewBinding(final ChargePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnPopClose3, "field 'btnPopClose' and method 'onClick'");
    target.btnPopClose = Utils.castView(view, R.id.btnPopClose3, "field 'btnPopClose'", ImageButton.class);
    view2131296515 = view;
    // The listener calls onClick() without the view, which is enough because the close button is
    // the only clickable view bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvChargePopup = Utils.findRequiredViewAsType(source, R.id.tvChargePopup, "field 'tvChargePopup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargePopup target = this.target;
    // Throws on a repeated unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPopClose = null;
    target.tvTitle = null;
    target.tvChargePopup = null;

    // Removing the listener drops the close button's reference to the popup.
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
