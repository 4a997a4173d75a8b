// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds the dialog's title and description text and two clickable TextViews, btnNotNow and
 * btnEnable, both routed to target.onClick(View).
 */
public class EnableAccessibilityServiceDialog_ViewBinding implements Unbinder {
  private EnableAccessibilityServiceDialog target;

  private View view2131296476;

  private View view2131296477;

  @UiThread
  public EnableAccessibilityServiceDialog_ViewBinding(EnableAccessibilityServiceDialog target) {
    // A dialog's window decor view holds the content only after the dialog has set it, so this
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnableAccessibilityServiceDialog_ViewBinding(final EnableAccessibilityServiceDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent from the dialog's
    // views or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNotNow, "field 'btnNotNow' and method 'onClick'");
    target.btnNotNow = Utils.castView(view, R.id.btnNotNow, "field 'btnNotNow'", TextView.class);
    view2131296476 = view;
    // Both clickable views call the same onClick, which must compare the passed view to decide;
    // debouncing drops a tap that lands before the previous click's reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEnable, "field 'btnEnable' and method 'onClick'");
    target.btnEnable = Utils.castView(view, R.id.btnEnable, "field 'btnEnable'", TextView.class);
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnableAccessibilityServiceDialog target = this.target;
    // A second unbind throws because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
    target.btnNotNow = null;
    target.btnEnable = null;

    // Detaching the listeners removes the views' hold on the dialog, which the listeners captured.
    view2131296476.setOnClickListener(null);
    view2131296476 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
  }
}
