/*
 * A bottom sheet asking the user to enable an accessibility service from RunningAppListActivity.
 * After onCreate binds the layout, a tap on btnNotNow just closes it. A tap on btnEnable closes
 * it, opens the system accessibility settings and lays GuideAccessibilityDialog on top.
 */
package com.elravo.falconbattery.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.RunningAppListActivity;

public class EnableAccessibilityServiceDialog extends BottomSheetDialog {
    public static final String EXTRA_SELECTED_LIST = "selectedList";
    private RunningAppListActivity activity;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btnNotNow)
    TextView btnNotNow;

    @BindView(R.id.btnEnable)
    TextView btnEnable;

    public EnableAccessibilityServiceDialog(RunningAppListActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enable_accessibility_service);
        ButterKnife.bind(this);
        if (getWindow() != null) {
            // Makes the sheet span the full screen width while its height follows the content.
            // This is skipped if the dialog has no window.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.btnEnable, R.id.btnNotNow})
    public void onClick(View view) {
        if (view == btnNotNow) {
            dismiss();
        }
        if (view == btnEnable) {
            dismiss();
            // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once the
            // user leaves it.
            activity.startActivity(
                    new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            // The guide is shown after the settings start. Any exception from creating or showing
            // it is caught and dropped, so the settings screen still opens.
            try {
                Dialog dialog = new GuideAccessibilityDialog(activity);
                dialog.show();
            } catch (Exception e) {

            }
        }
    }

    interface Callback {
        void execute();
    }
}
