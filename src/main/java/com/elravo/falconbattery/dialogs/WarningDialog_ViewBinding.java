// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds WarningDialog's three buttons to onClickView(View); only btnYes is also stored on the
 * dialog, while btnCancel and btnNo are bound for clicks alone.
 */
public class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  private View view2131296478;

  private View view2131296446;

  private View view2131296479;

  @UiThread
  public WarningDialog_ViewBinding(WarningDialog target) {
    // Searches the dialog's window decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarningDialog_ViewBinding(final WarningDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'onClickView'");
    target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", Button.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The description names only the method because no field receives this view; the lookup still
    // throws if btnCancel is missing.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickView'");
    view2131296446 = view;
    // All three listeners call onClickView, which must tell the buttons apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "method 'onClickView'");
    view2131296479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a repeated unbind throws instead of running twice.
    this.target = null;

    // btnYes is the only dialog field to clear; the other two views are held only in this
    // binding's fields.
    target.btnYes = null;

    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
  }
}
