// Generated code from Butter Knife. Do not modify!
package com.elravo.falconbattery.popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.elravo.falconbattery.R;

/**
 * Binds the timeout list, forwarding its item clicks to target.onItemClick, and wires the close
 * button to a no-argument target.onClick.
 */
public class ScreenTimeoutPopup_ViewBinding implements Unbinder {
  private ScreenTimeoutPopup target;

  /**
   * Held so that unbind can remove the list's item-click listener.
   */
  private View view2131296538;

  private View view2131296537;

  @UiThread
  public ScreenTimeoutPopup_ViewBinding(ScreenTimeoutPopup target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenTimeoutPopup_ViewBinding(final ScreenTimeoutPopup target, View source) {
    this.target = target;

    View view;
    // The list's item clicks go straight through with their view, position and id, and are not
    // debounced.
    view = Utils.findRequiredView(source, R.id.listTimeout, "field 'listTimeout' and method 'onItemClick'");
    target.listTimeout = Utils.castView(view, R.id.listTimeout, "field 'listTimeout'", ListView.class);
    view2131296538 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    // The close button is looked up only for its click, so no field of the popup receives it.
    view = Utils.findRequiredView(source, R.id.btnPopClose2, "method 'onClick'");
    view2131296537 = view;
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
    ScreenTimeoutPopup target = this.target;
    // Calling unbind twice throws, because target is already null the second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only listTimeout is a field to clear; the close button was never stored on the popup.
    target.listTimeout = null;

    ((AdapterView<?>) view2131296538).setOnItemClickListener(null);
    view2131296538 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
