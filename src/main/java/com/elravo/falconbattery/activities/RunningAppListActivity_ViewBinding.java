/*
 * Wires the running-app screen's views into RunningAppListActivity's fields and later releases
 * them. The constructor looks up each view by resource id in a source view, which is the window's
 * decor view when none is given. It casts each view to its field type and routes clicks on the
 * back and optimize buttons to the activity's single onClick method. unbind may run only once,
 * after binding. It nulls every field it set and detaches both click listeners.
 */
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elravo.falconbattery.R;

public class RunningAppListActivity_ViewBinding implements Unbinder {
  private RunningAppListActivity target;

  /**
   * Holds the back button view so unbind can remove its click listener.
   */
  private View view2131230758;

  /**
   * Holds the optimize button view so unbind can remove its click listener.
   */
  private View view2131230775;

  @UiThread
  public RunningAppListActivity_ViewBinding(RunningAppListActivity target) {
    // With no explicit source, views are searched from the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunningAppListActivity_ViewBinding(final RunningAppListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field and method when the id is absent from
    // the layout, so a layout change that drops btnBack fails here.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131230758 = view;
    // The debouncing listener lets one click through per main-thread pass, so a fast double tap
    // doesn't reach onClick twice. Both buttons share target.onClick, which must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The toolbar is optional: if the layout lacks the id, the field is left null and code using
    // it must check.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnOptimize, "field 'btnOptimize' and method 'onClick'");
    target.btnOptimize = Utils.castView(view, R.id.btnOptimize, "field 'btnOptimize'", ImageButton.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.pbPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'pbPercentage'", RoundCornerProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.timeRemaining, "field 'timeRemaining'", TextView.class);
    target.normalAppList = Utils.findRequiredViewAsType(source, R.id.normalAppList, "field 'normalAppList'", ListView.class);
    target.recommendAppList = Utils.findRequiredViewAsType(source, R.id.recommendAppList, "field 'recommendAppList'", ListView.class);
    target.necessaryAppCounter = Utils.findRequiredViewAsType(source, R.id.necessaryAppCounter, "field 'necessaryAppCounter'", TextView.class);
    target.recommendAppTextView = Utils.findRequiredViewAsType(source, R.id.recommendAppTextView, "field 'recommendAppTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningAppListActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbar = null;
    target.btnOptimize = null;
    target.textView = null;
    target.pbPercentage = null;
    target.container = null;
    target.timeRemaining = null;
    target.normalAppList = null;
    target.recommendAppList = null;
    target.necessaryAppCounter = null;
    target.recommendAppTextView = null;

    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
  }
}
