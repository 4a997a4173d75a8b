/*
 * Shows the settings of one SettingMode in a dialog and lets the user apply it, edit it or cancel.
 * onCreate copies each setting of the mode into its text view and picks which action buttons
 * appear. onClick then either records the mode's list position in the shared preferences named by
 * ModeActivity.SETTINGS, or opens NewModeActivity in edit mode with the mode attached. Each of the
 * three buttons closes the dialog.
 */
package com.elravo.falconbattery.popups;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.ModeActivity;
import com.elravo.falconbattery.activities.NewModeActivity;
import com.elravo.falconbattery.models.SettingMode;

public class ModeSettingPopup extends Dialog {
    /**
     * Preference key under which the position of the applied mode is stored.
     */
    private static final String PREFERENCES_SELECTED_POSITION = "activities.preferences.selectedPosition";
    @BindView(R.id.btnApply2)
    Button btnApply;
    @BindView(R.id.btnCancel2)
    Button btnCancel;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.imgMode1)
    ImageView imgMode;
    @BindView(R.id.tvModeTitle1)
    TextView tvModeTitle;
    @BindView(R.id.tvModeScreenBrightness)
    TextView tvScreenBrightness;
    @BindView(R.id.tvModeScreenTimeout)
    TextView tvScreenTimeout;
    @BindView(R.id.tvModeVibrate)
    TextView tvVibrate;
    @BindView(R.id.tvModeWifi)
    TextView tvWifi;
    @BindView(R.id.tvModeBluetooth)
    TextView tvBluetooth;
    @BindView(R.id.tvModeSync)
    TextView tvSync;
    @BindView(R.id.tvModeFeedback)
    TextView tvFeedback;

    /**
     * Position of this mode in the caller's list; Apply stores it under
     * PREFERENCES_SELECTED_POSITION.
     */
    private int position;
    private SettingMode settingMode;

    public ModeSettingPopup(Context context, int position, SettingMode settingMode) {
        super(context);
        this.position = position;
        this.settingMode = settingMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_mod_setting);
        ButterKnife.bind(this);

        // getImgPop holds a resource name that is resolved at runtime among this package's
        // mipmaps; getIdentifier returns 0 when no such resource exists.
        imgMode.setImageResource(getContext().getResources().getIdentifier(settingMode.getImgPop(),
                "mipmap", getContext().getPackageName()));
        tvModeTitle.setText(settingMode.getTitle());

        // Values from 1 to 100 appear as a percentage, e.g. 40 becomes "40%"; 0, negatives and
        // anything above 100 show the auto string instead.
        if ((settingMode.getScreenBrightness() > 0) && (settingMode.getScreenBrightness() <= 100)) {
            String strScreenBrightness = String.valueOf(settingMode.getScreenBrightness()) + "%";
            tvScreenBrightness.setText(strScreenBrightness);
        } else {
            tvScreenBrightness.setText(R.string.auto);
        }

        tvScreenTimeout.setText(settingMode.getScreenTimeOut().toString());
        tvVibrate.setText(settingMode.isVibrate() ? "On" : "Off");
        tvWifi.setText(settingMode.isWifi() ? "On" : "Off");
        tvBluetooth.setText(settingMode.isBluetooth() ? "On" : "Off");
        tvSync.setText(settingMode.isSync() ? "On" : "Off");
        tvFeedback.setText(settingMode.isFeedback() ? "On" : "Off");

        // For an editable mode Update replaces Apply, so from this dialog such a mode can be
        // edited or cancelled but not applied.
        if (settingMode.isEditable()) {
            btnApply.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnCancel2, R.id.btnApply2, R.id.btnUpdate})
    public void onClick(View view) {
        view.setActivated(true);
        if (view == btnApply) {
            SharedPreferences preference = getContext().getSharedPreferences(ModeActivity.SETTINGS, Context.MODE_PRIVATE);
            // Reads back 3 when nothing has been stored yet; the write is skipped when the stored
            // position already equals this one.
            int selectedPosition = preference.getInt(PREFERENCES_SELECTED_POSITION, 3);
            if (selectedPosition != position) {
                preference.edit().putInt(PREFERENCES_SELECTED_POSITION, position).apply();
            }
        }
        if (view == btnUpdate) {
            Intent intent = new Intent(getContext(), NewModeActivity.class);
            intent.setAction(ModeActivity.ACTION_EDIT_MODE);
            // The mode travels as an intent extra, which requires SettingMode to be Parcelable or
            // Serializable.
            intent.putExtra(ModeActivity.EXTRA_OLD_MODE, settingMode);
            getContext().startActivity(intent);
        }

        // Cancel reaches this line directly, so every button ends by closing the dialog.
        dismiss();
    }
}
