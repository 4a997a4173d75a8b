/*
 * Wires the views of ModeSettingPopup's layout to its fields and sends clicks on its three buttons
 * to its onClick. The constructor looks up each view by id in the given root and fails with a
 * message naming the field if a view is missing or has the wrong type. It keeps the three button
 * views so that unbind can detach their listeners later. unbind clears every bound field on the
 * popup and may run only once.
 */
package com.elravo.falconbattery.popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elravo.falconbattery.R;

public class ModeSettingPopup_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ModeSettingPopup target;

    /**
     * Button views are kept so unbind can remove their listeners without searching the layout
     * again.
     */
    private View btnCancelView;
    private View btnApplyView;
    private View btnUpdateView;

    @UiThread
    public ModeSettingPopup_ViewBinding(ModeSettingPopup target) {
        // Searches the dialog window's decor view, so it must run after setContentView, or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModeSettingPopup_ViewBinding(final ModeSettingPopup target, View source) {
        this.target = target;

        View view;
        // The quoted field description appears in the error raised when the id is absent or the
        // view is not an ImageView.
        target.imgMode = Utils.findRequiredViewAsType(source, R.id.imgMode1, "field 'imgMode'", ImageView.class);
        target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tvModeTitle1, "field 'tvModeTitle'", TextView.class);
        target.tvScreenBrightness = Utils.findRequiredViewAsType(source, R.id.tvModeScreenBrightness, "field 'tvScreenBrightness'", TextView.class);
        target.tvScreenTimeout = Utils.findRequiredViewAsType(source, R.id.tvModeScreenTimeout, "field 'tvScreenTimeout'", TextView.class);
        target.tvVibrate = Utils.findRequiredViewAsType(source, R.id.tvModeVibrate, "field 'tvVibrate'", TextView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tvModeWifi, "field 'tvWifi'", TextView.class);
        target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tvModeBluetooth, "field 'tvBluetooth'", TextView.class);
        target.tvSync = Utils.findRequiredViewAsType(source, R.id.tvModeSync, "field 'tvSync'", TextView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvModeFeedback, "field 'tvFeedback'", TextView.class);
        // Each button is first found as a plain View so the same instance can be cast into the
        // field and given the click listener.
        view = Utils.findRequiredView(source, R.id.btnCancel2, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel2, "field 'btnCancel'", Button.class);
        btnCancelView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on unchanged; ModeSettingPopup.onClick compares it
                // with its button fields to choose the action.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnApply2, "field 'btnApply' and method 'onClick'");
        target.btnApply = Utils.castView(view, R.id.btnApply2, "field 'btnApply'", Button.class);
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onClick'");
        target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
        btnUpdateView = view;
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
        // The field is read into a local and then nulled before anything is cleared, so a repeated
        // call throws instead of clearing twice.
        ModeSettingPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMode = null;
        target.tvModeTitle = null;
        target.tvScreenBrightness = null;
        target.tvScreenTimeout = null;
        target.tvVibrate = null;
        target.tvWifi = null;
        target.tvBluetooth = null;
        target.tvSync = null;
        target.tvFeedback = null;
        target.btnCancel = null;
        target.btnApply = null;
        target.btnUpdate = null;

        // Removing the listeners stops the button views from keeping a reference to the popup.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
    }
}
