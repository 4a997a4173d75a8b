// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elravo.falconbattery.R;

/**
 * Wires FinishScreen's header, progress bar, text views and three clickable buttons to its layout,
 * and clears them all in unbind.
 */
public class FinishScreen_ViewBinding implements Unbinder {
  private FinishScreen target;

  private View view2131296436;

  private View view2131296434;

  private View view2131296415;

  @UiThread
  public FinishScreen_ViewBinding(FinishScreen target) {
    // Uses the activity's decor view as the search root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishScreen_ViewBinding(final FinishScreen target, View source) {
    this.target = target;

    View view;
    // Every lookup here except toolbar throws IllegalStateException when its id is missing or its
    // view is of another type.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    // pbPercentage comes from the id percentage and is typed as RoundCornerProgressBar, so the
    // layout must declare that widget class under that id.
    target.pbPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'pbPercentage'", RoundCornerProgressBar.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.timeRemaining = Utils.findRequiredViewAsType(source, R.id.timeRemaining, "field 'timeRemaining'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRate5Star, "field 'btnRate5Star' and method 'onClick'");
    target.btnRate5Star = Utils.castView(view, R.id.btnRate5Star, "field 'btnRate5Star'", Button.class);
    view2131296436 = view;
    // btnRate5Star, btnDel and btnBack all go to target.onClick(View), which must branch on the
    // clicked view; the debouncing wrapper keeps a fast repeat tap from reaching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'btnDel' and method 'onClick'");
    target.btnDel = Utils.castView(view, R.id.btnDel, "field 'btnDel'", ImageButton.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // toolbar is optional: findOptionalViewAsType leaves it null when the layout has no such id,
    // so FinishScreen code must allow a null toolbar.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    view2131296415 = view;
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
    FinishScreen target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.pbPercentage = null;
    target.textView = null;
    target.timeRemaining = null;
    target.line1 = null;
    target.btnRate5Star = null;
    target.btnDel = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.btnBack = null;

    // Removing the listeners breaks the link from these views back to FinishScreen, which the
    // anonymous listeners hold through the captured target.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
