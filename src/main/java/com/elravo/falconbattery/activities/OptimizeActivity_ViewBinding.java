// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds OptimizeActivity's grid, scanning text, time readouts, three images, toolbar and back
 * button, and makes only the back button clickable.
 */
public class OptimizeActivity_ViewBinding implements Unbinder {
  private OptimizeActivity target;

  private View view2131296415;

  @UiThread
  public OptimizeActivity_ViewBinding(OptimizeActivity target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptimizeActivity_ViewBinding(final OptimizeActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException on a missing id or a wrong view type.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvScanning = Utils.findRequiredViewAsType(source, R.id.tvScanning, "field 'tvScanning'", TextView.class);
    target.tvHourLeft1 = Utils.findRequiredViewAsType(source, R.id.tvHourLeft1, "field 'tvHourLeft1'", TextView.class);
    target.tvMinuteLeft1 = Utils.findRequiredViewAsType(source, R.id.tvMinuteLeft1, "field 'tvMinuteLeft1'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131296415 = view;
    // onClick here takes no argument and the clicked view is dropped. That works because btnBack
    // is the only view this binding listens to; a second clickable view would need a handler that
    // can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizeActivity target = this.target;
    // Throws if an earlier unbind already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nine view fields are released so the activity no longer holds them.
    target.gridView = null;
    target.tvScanning = null;
    target.tvHourLeft1 = null;
    target.tvMinuteLeft1 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.toolbar = null;
    target.btnBack = null;

    // Removing the listener ends the back button's reference to the activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
