/*
 * A form for creating a mode, or for editing or deleting an existing one, with the intent action
 * choosing which. In edit mode, init reads the old SettingMode from the extra that ModeActivity
 * sets and fills the form. Brightness and timeout live in fields that the public setters update,
 * and each label refreshes when its popup closes. Apply adds a new mode; Save builds a replacement
 * that keeps the old icons, editable flag and description; Delete removes the old mode. Each opens
 * Database, makes the one call, closes it and finishes, so ModeActivity rebuilds its list on
 * resume.
 */
package com.elravo.falconbattery.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.models.SettingMode;
import com.elravo.falconbattery.popups.ScreenBrightnessPopup;
import com.elravo.falconbattery.popups.ScreenTimeoutPopup;
import com.elravo.falconbattery.sqlite.Database;

public class NewModeActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btnBack) ImageButton btnBack;
    @BindView(R.id.modeName) EditText modeName;
    @BindView(R.id.btnCancel) ImageButton btnCancel;
    @BindView(R.id.btnSetup1) ImageButton btnSetup1;
    @BindView(R.id.btnSetup2) ImageButton btnSetup2;
    @BindView(R.id.tvScreenBrightness) TextView tvScreenBrightness;
    @BindView(R.id.tvScreenTimeout) TextView tvScreenTimeout;

    @BindView(R.id.cbVibrate) CheckBox cbVibrate;
    @BindView(R.id.cbWifi) CheckBox cbWifi;
    @BindView(R.id.cbBluetooth) CheckBox cbBluetooth;
    @BindView(R.id.cbSync) CheckBox cbSync;
    @BindView(R.id.cbFeedback) CheckBox cbFeedback;

    @BindView(R.id.btnApply) Button btnApply;
    @BindView(R.id.btnSave) Button btnSave;
    @BindView(R.id.btnDel) ImageButton btnDel;
    /**
     * A percentage; 0 would mean automatic, both in the label and when ModeActivity applies it.
     */
    private int screenBrightness = 15;
    private SettingMode.TimeOut screenTimeout = SettingMode.TimeOut.TIME_OUT_5S;
    private Database database;
    private SettingMode oldSettingMode;
    private boolean isOnCreate;

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public void setScreenTimeout(SettingMode.TimeOut screenTimeout) {
        this.screenTimeout = screenTimeout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mode);
        ButterKnife.bind(this);
        isOnCreate = true;

        init();

        setupPreference();

        displayScreenBrightness();
        displayScreenTimeout();
    }

    private void init() {
        setSupportActionBar(toolbar);
        btnDel.setVisibility(View.VISIBLE);
        // In edit mode, Save replaces Apply, and displayModeInfo runs before onCreate draws the
        // labels, so they show the old mode's values.
        switch (getIntent().getAction()) {
            case ModeActivity.ACTION_EDIT_MODE:
                btnApply.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                oldSettingMode = (SettingMode) getIntent().getSerializableExtra(
                        ModeActivity.EXTRA_OLD_MODE);
                displayModeInfo(oldSettingMode);
                break;

            case ModeActivity.ACTION_NEW_MODE:
                break;
        }

        database = new Database(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For a new mode, the first resume sets the brightness and timeout fields to 15% and 5 s;
        // later ones keep what the user picked.
        if (isOnCreate && getIntent().getAction().equals(ModeActivity.ACTION_NEW_MODE)) {
            screenBrightness = 15;
            screenTimeout = SettingMode.TimeOut.TIME_OUT_5S;
        }
        isOnCreate = false;
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) this.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (this.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @OnClick({
            R.id.btnBack, R.id.btnCancel, R.id.btnSetup1, R.id.tvScreenBrightness, R.id.btnSetup2,
            R.id.tvScreenTimeout, R.id.btnApply, R.id.btnSave, R.id.btnDel
    }) public void onClick(View v) {
        // Every handled view is marked activated, whichever branch below runs.
        v.setActivated(true);
        if (v == btnBack) {
            finish();
        }

        if (v == btnCancel) {
            // The first tap puts focus in the name field; a tap while it has focus clears the
            // text, hides the keyboard and drops focus.
            if (!modeName.isFocused()) {
                modeName.requestFocus();
            } else {
                modeName.setText("");
                hideSoftKeyboard();
                modeName.clearFocus();
            }
        }

        if (v == btnSetup1 || v == tvScreenBrightness) {
            showScreenBrightnessPopup();
        }

        if (v == btnSetup2 || v == tvScreenTimeout) {
            showScreenTimeoutPopup();
        }

        if (v == btnApply) {
            String name = "";
            // matches("") is true only for empty text, so a name made only of spaces is kept as
            // typed.
            if (modeName.getText().toString().matches("")) {
                name = getString(R.string.default_new_mode_name);
            } else {
                name = modeName.getText().toString();
            }

            // Builder arguments in order: title, icon name, popup icon name, editable true,
            // brightness, timeout and Wi‑Fi; the other flags come from the chained calls.
            SettingMode mode = new SettingMode.Builder(name,
                    getString(R.string.default_new_mode_icon),
                    getString(R.string.default_new_mode_pop_icon),
                    true,
                    screenBrightness,
                    screenTimeout,
                    cbWifi.isChecked()).vibrate(cbVibrate.isChecked())
                    .bluetooth(cbBluetooth.isChecked())
                    .sync(cbSync.isChecked())
                    .feedback(cbFeedback.isChecked())
                    .build();
            database.open();
            database.addMode(mode);
            database.close();
            finish();
        }

        if (v == btnSave) {
            String name = "";
            if (modeName.getText().toString().matches("")) {
                // An empty field keeps the old title, which displayModeInfo showed as the hint.
                name = oldSettingMode.getTitle();
            } else {
                name = modeName.getText().toString();
            }

            SettingMode mode = new SettingMode.Builder(name,
                    oldSettingMode.getImg(),
                    oldSettingMode.getImgPop(),
                    oldSettingMode.isEditable(),
                    screenBrightness,
                    screenTimeout,
                    cbWifi.isChecked()).description(oldSettingMode.getDescription())
                    .vibrate(cbVibrate.isChecked())
                    .bluetooth(cbBluetooth.isChecked())
                    .sync(cbSync.isChecked())
                    .feedback(cbFeedback.isChecked())
                    .build();
            database.open();
            // Passes both the old mode and the rebuilt one to the database edit.
            database.editMode(oldSettingMode, mode);
            database.close();
            finish();
        }

        if (v == btnDel) {
            database.open();
            database.deleteMode(oldSettingMode);
            database.close();
            finish();
        }
    }

    private void displayModeInfo(SettingMode settingMode) {
        // The title goes into the hint rather than the text, so an untouched field takes the
        // empty-name path in Save.
        modeName.setHint(settingMode.getTitle());
        screenBrightness = settingMode.getScreenBrightness();
        screenTimeout = settingMode.getScreenTimeOut();
        cbVibrate.setChecked(settingMode.isVibrate());
        cbWifi.setChecked(settingMode.isWifi());
        cbBluetooth.setChecked(settingMode.isBluetooth());
        cbSync.setChecked(settingMode.isSync());
        cbFeedback.setChecked(settingMode.isFeedback());
    }

    //=================================Setup Screen Brightness=================================//
    private void displayScreenBrightness() {
        String strScreenBrightness;
        // 0 shows the Auto string; any other value shows as a percentage such as 15%.
        if (screenBrightness == 0) {
            tvScreenBrightness.setText(R.string.auto);
        } else {
            strScreenBrightness = String.valueOf(screenBrightness) + "%";
            tvScreenBrightness.setText(strScreenBrightness);
        }
    }
    //=========================================Done============================================//

    //=================================Setup Screen Timeout====================================//
    private void displayScreenTimeout() {
        // The label is the enum constant's toString text.
        tvScreenTimeout.setText(screenTimeout.toString());
    }
    //=========================================Done============================================//

    //===============================Setup Default Preference==================================//
    private void setupPreference() {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        final SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.apply();
    }

    private void showScreenBrightnessPopup() {
        Dialog mDialog = new ScreenBrightnessPopup(this, screenBrightness);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //remove title

        if (mDialog.getWindow() != null) {
            mDialog.getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent); //set transparent background
        }
        // Here the full-width layout is set before show, while the timeout popup sets it after
        // show; both end full width with wrapped height.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();

        // Closing the popup redraws the label from the screenBrightness field.
        mDialog.setOnDismissListener(dialogInterface -> displayScreenBrightness());
    }

    private void showScreenTimeoutPopup() {
        Dialog mDialog = new ScreenTimeoutPopup(this, screenTimeout);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //remove title

        if (mDialog.getWindow() != null) {
            mDialog.getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent); //set transparent background
        }
        mDialog.show();

        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialog.setOnDismissListener(dialogInterface -> displayScreenTimeout());
    }
    //=========================================Done============================================//
}
