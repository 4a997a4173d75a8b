// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Connects ChargeActivity's view fields and click handling to its layout, and undoes both in
 * unbind; each instance binds one activity once.
 */
public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  /**
   * The four views that get click listeners are kept in these fields only so unbind can detach
   * each listener later.
   */
  private View view2131296430;

  private View view2131296431;

  private View view2131296432;

  private View view2131296415;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Searches the activity's window decor view, so setContentView must already have run or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw IllegalStateException if the id is absent under source
    // or the view has another type, so a layout change that drops or retypes one of these ids
    // breaks construction.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are looked up and cast in two steps because the untyped view is also stored
    // in a field and given the listener.
    view = Utils.findRequiredView(source, R.id.btnFastCharge, "field 'btnFastCharge'");
    target.btnFastCharge = Utils.castView(view, R.id.btnFastCharge, "field 'btnFastCharge'", ImageButton.class);
    view2131296430 = view;
    // The debouncing listener ignores a click that arrives before its posted re-enable has run, so
    // a quick double tap reaches onClick once; all four clickable views call the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFullCharge, "field 'btnFullCharge'");
    target.btnFullCharge = Utils.castView(view, R.id.btnFullCharge, "field 'btnFullCharge'", ImageButton.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTrickleCharge, "field 'btnTrickleCharge'");
    target.btnTrickleCharge = Utils.castView(view, R.id.btnTrickleCharge, "field 'btnTrickleCharge'", ImageButton.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // Field and id names differ here: tvHourLeft, tvMinuteLeft and tvEnergy are read from ids
    // ending in 1, so renaming those ids in the layout must be matched here.
    target.tvHourLeft = Utils.findRequiredViewAsType(source, R.id.tvHourLeft1, "field 'tvHourLeft'", TextView.class);
    target.tvMinuteLeft = Utils.findRequiredViewAsType(source, R.id.tvMinuteLeft1, "field 'tvMinuteLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tvEnergy1, "field 'tvEnergy'", TextView.class);
    target.bgBattery = Utils.findRequiredViewAsType(source, R.id.bgBattery, "field 'bgBattery'", ImageView.class);
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.imgBattery, "field 'imgBattery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing makes a second unbind throw rather than touch cleared state.
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding its views after unbind.
    target.toolbar = null;
    target.btnFastCharge = null;
    target.btnFullCharge = null;
    target.btnTrickleCharge = null;
    target.tvTime = null;
    target.tvHourLeft = null;
    target.tvMinuteLeft = null;
    target.btnBack = null;
    target.tvEnergy = null;
    target.bgBattery = null;
    target.imgBattery = null;

    // The listeners capture the activity, so detaching them removes the views' references back to
    // it.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
