/*
 * Shows the list of modes and applies the chosen one to the device's system settings.
 * createListMode reads the stored modes from Database and puts the constant modes PROLONG, GENERAL
 * and SLEEP in front of them at indices 0 to 2. setView then rebuilds the LinearLayout with one
 * row per mode and checks the row at the active index. Ticking a row's checkbox, or closing its
 * popup, runs applyMode. applyMode saves the index in SharedPreferences, writes brightness,
 * timeout, ringer, Wi‑Fi, Bluetooth, sync and haptic settings, and restarts BatteryService. The
 * state is static so the static helpers and the row listeners can reach it, which means init and
 * setupPreference must run before any of them.
 */
package com.elravo.falconbattery.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.models.SettingMode;
import com.elravo.falconbattery.popups.ModeSettingPopup;
import com.elravo.falconbattery.services.BatteryService;
import com.elravo.falconbattery.sqlite.Database;
import com.elravo.falconbattery.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModeActivity extends AppCompatActivity {

    /**
     * Key for the index into settingModes of the applied mode. That index counts the three
     * constant modes, so 3 is the first stored mode.
     */
    public static final String PREFERENCE_SELECTED_POSITION = "activities.preferences.selectedPosition";
    public static final String SETTINGS = "activities.preferences.Settings";
    public static final String ACTION_NEW_MODE = "activities.actions.newMode";
    public static final String ACTION_EDIT_MODE = "activities.actions.editMode";
    public static final String EXTRA_OLD_MODE = "activities.extras.oldMode";
    /**
     * Public flag that is true only between onResume and onPause.
     */
    public static boolean isRunning = false;
    /**
     * Static so static helpers and row lambdas can reach it; init points it at the newest
     * instance's view.
     */
    private static LinearLayout container;
    private static List<SettingMode> settingModes;
    /**
     * Starts at 3, the first mode read from the database once the three constants are inserted in
     * front.
     */
    private static int activePosition = 3;
    private static SharedPreferences settings;
    private static Context mContext;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btnBack) ImageButton btnBack;
    @BindView(R.id.addAMode) RelativeLayout addAMode;
    private boolean isOnCreate;
    private Database database;

    /**
     * Inflates one row, fills it from the mode and appends it at the end of container. The row's
     * child index is captured as position, and it matches the mode's index in settingModes only
     * because setView clears the container and adds the modes in list order.
     */
    private static void addView(Context context, SettingMode mode, boolean isApply) {
        View view
                = LayoutInflater.from(context).inflate(R.layout.item_mode_list, container, false);
        ViewHolder holder = new ViewHolder(view);

        final int position;
        holder.imgMode
                .setImageResource(context.getResources()
                        .getIdentifier(mode.getImg(), "mipmap", context.getPackageName()));

        holder.tvModeTitle.setText(mode.getTitle());
        holder.tvModeDescription.setText(mode.getDescription());
        holder.btnEdit.setVisibility(mode.isEditable() ? View.VISIBLE : View.GONE);
        holder.cbApply.setChecked(isApply);

        position = container.getChildCount();
        container.addView(view, position);

        //Actions
        view.findViewById(R.id.btnEdit).setOnClickListener(v -> {
            // Opens NewModeActivity in edit mode with this row's mode as the old-mode extra;
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity.
            Intent intent = new Intent(context, NewModeActivity.class);
            intent.setAction(ACTION_EDIT_MODE);
            intent.putExtra(EXTRA_OLD_MODE, settingModes.get(position));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        // Behaves like a radio button: ticking applies this row's mode, and unticking is undone at
        // once, so the active row cannot be cleared by tapping it.
        view.findViewById(R.id.cbApply).setOnClickListener(v -> {
            if (((CheckBox) v).isChecked()) {
                applyMode(context, position);
            } else {
                ((CheckBox) v).setChecked(true);
            }
        });

        view.setOnClickListener(v -> {
            // A tap anywhere on the row opens ModeSettingPopup with this row's index and mode.
            Dialog mDialog = new ModeSettingPopup(context, position, settingModes.get(position));
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //remove title

            if (mDialog.getWindow() != null) {
                mDialog.getWindow()
                        .setBackgroundDrawableResource(
                                android.R.color.transparent); //set transparent background
            }
            mDialog.show();

            // Copies the shown dialog's window attributes and widens them to the full screen width
            // in pixels.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(mDialog.getWindow().getAttributes());
            lp.width = Utils.getScreenWidthByPixel(context);
            mDialog.getWindow().setAttributes(lp);

            // On close it re-reads the saved index instead of using this row's position, so
            // whatever index is stored when the popup closes is the one that gets applied and
            // written.
            mDialog.setOnDismissListener(dialogInterface -> {
                getActivePosition();
                applyMode(context, activePosition);
                applySetting(context, settingModes.get(activePosition));
            });
        });
    }

    /**
     * Rebuilds every row from settingModes and ticks only the row whose index equals
     * applyPosition.
     */
    private static void setView(int applyPosition) {
        container.removeAllViews();
        for (int i = 0; i < settingModes.size(); i++) {
            ModeActivity.addView(mContext, settingModes.get(i), i == applyPosition);
        }
    }

    /**
     * Order: store the index, redraw the rows, write the system settings, then persist the index.
     * The service mode keeps indices 0 to 3 and folds every higher index to 3. For example,
     * position 1 stores 1, and position 5 (the third stored mode) stores 3.
     */
    public static void applyMode(Context context, int position) {
        activePosition = position;
        setView(activePosition);
        SettingMode mode = settingModes.get(activePosition);
        applySetting(context, mode);
        savePosition();
        if (activePosition < 4) {
            settings.edit().putInt(BatteryService.PREFERENCE_MODE, activePosition).apply();
        } else {
            settings.edit().putInt(BatteryService.PREFERENCE_MODE, 3).apply();
        }

        // Stopping and then starting the same intent makes BatteryService start afresh after the
        // preferences change.
        Intent restartServiceIntent = new Intent(context, BatteryService.class);
        context.stopService(restartServiceIntent);
        context.startService(restartServiceIntent);
    }

    @SuppressLint("NewApi")
    private static void applySetting(Context context, SettingMode mode) {
        //Check Write Settings Action Request for API >= 23
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else {
                setScreenBrightnessToSystemSetting(context, mode.getScreenBrightness());
                setTimeoutToSystemSetting(context, mode.getScreenTimeOut());
                setSystemSettingVibrate(context, mode.isVibrate());
                setSystemSettingWifi(context, mode.isWifi());
                setSystemSettingBluetooth(mode.isBluetooth());
                setSystemSettingSync(mode.isSync());
                setSystemSettingHapticFeedback(context, mode.isFeedback());
            }
        } else {
            setScreenBrightnessToSystemSetting(context, mode.getScreenBrightness());
            setTimeoutToSystemSetting(context, mode.getScreenTimeOut());
            setSystemSettingVibrate(context, mode.isVibrate());
            setSystemSettingWifi(context, mode.isWifi());
            setSystemSettingBluetooth(mode.isBluetooth());
            setSystemSettingSync(mode.isSync());
            setSystemSettingHapticFeedback(context, mode.isFeedback());
        }
    }

    /**
     * 0 means automatic brightness. Otherwise the value is a percentage scaled to 0–255 and
     * truncated: 50 gives 255 × 0.5 = 127.5, so 127, and 15 gives 38.
     */
    private static void setScreenBrightnessToSystemSetting(Context context, int brightness) {
        if (brightness == 0) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            float screenBrightness = (float) brightness / 100;
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, (int) (255f * screenBrightness));
        }
    }

    /**
     * Maps the timeout enum to milliseconds for SCREEN_OFF_TIMEOUT. For example, TIME_OUT_2M gives
     * 120000, and any case not listed writes -1.
     */
    private static void setTimeoutToSystemSetting(Context context, SettingMode.TimeOut timeout) {
        int newTimeout = -1;
        switch (timeout) {
            case TIME_OUT_5S:
                newTimeout = 5000;
                break;
            case TIME_OUT_15S:
                newTimeout = 15000;
                break;
            case TIME_OUT_30S:
                newTimeout = 30000;
                break;
            case TIME_OUT_1M:
                newTimeout = 60000;
                break;
            case TIME_OUT_2M:
                newTimeout = 120000;
                break;
            case TIME_OUT_10M:
                newTimeout = 600000;
                break;
            case TIME_OUT_30M:
                newTimeout = 1800000;
                break;
            default:
                newTimeout = -1;
                break;
        }
        // Setting the timeout to new value
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, newTimeout);
    }

    /**
     * Turns the adapter on when it is off and on is requested, and off when it is on and off is
     * requested, returning the enable or disable call's result. Traced through: already on and
     * asked on returns true, already off and asked off returns false, and no adapter returns
     * false. applySetting ignores the result.
     */
    private static boolean setSystemSettingBluetooth(boolean on) {
        boolean result = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            boolean isEnabled = bluetoothAdapter.isEnabled();
            // & on booleans evaluates both sides; with these plain values the outcome matches &&.
            if (!isEnabled & on) {
                result =  bluetoothAdapter.enable();
            } else {
                if (!on) {
                    result = true;
                }
                if (result & isEnabled) {
                    result = bluetoothAdapter.disable();
                } else {
                    result = on & isEnabled;
                }
            }
        }
        return result;
    }

    private static void setSystemSettingWifi(Context context, boolean on) {
        // Looks up WifiManager from the application context, not from the activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(on);
    }

    private static void setSystemSettingSync(boolean on) {
        // Switches automatic sync on or off for all accounts at once.
        ContentResolver.setMasterSyncAutomatically(on);
    }

    private static void setSystemSettingVibrate(Context context, boolean on) {

        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // false selects the normal ringer, so this never sets silent mode.
        if (on) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    private static void setSystemSettingHapticFeedback(Context context, boolean on) {
        // One flag drives both haptic feedback and touch sound effects, written as 1 or 0.
        if (on) {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SOUND_EFFECTS_ENABLED, 1);
        } else {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SOUND_EFFECTS_ENABLED, 0);
        }
    }

    /**
     * If the key is absent, it first stores the current in-memory index so the key exists, then
     * reads it back with 3 as the default.
     */
    private static int getActivePosition() {
        if (!settings.contains(PREFERENCE_SELECTED_POSITION)) {
            savePosition();
        }
        activePosition = settings.getInt(PREFERENCE_SELECTED_POSITION, 3);

        return activePosition;
    }

    private static void savePosition() {
        settings.edit().putInt(PREFERENCE_SELECTED_POSITION, activePosition).apply();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mode);
        ButterKnife.bind(this);

        // init and setupPreference must come before createListMode, which uses database,
        // settingModes and settings.
        init();
        setupPreference();

        // isOnCreate stays true until the first onResume ends, so the list built here, like the
        // one built there, stores the device's settings instead of pushing the stored mode.
        isOnCreate = true;
        createListMode();
    }

    private void init() {
        container = findViewById(R.id.container);
        setSupportActionBar(toolbar);

        database = new Database(this);
        settingModes = new ArrayList<>();

        mContext = ModeActivity.this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;

        // Rebuilds the list on every resume so that modes added, edited or deleted in
        // NewModeActivity appear here.
        createListMode();
        isOnCreate = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * While the screen is created (onCreate and the first resume), an empty table gets the
     * device's current settings as a mode, and at active index 3 (the first stored mode) that mode
     * is overwritten with the current device settings; later resumes push that mode onto the
     * device instead.
     */
    private void createListMode() {

        database.open();
        settingModes.clear();

        activePosition = getActivePosition();
        // Replaces the list with the table's contents, so indices 0 and up here are stored modes
        // only, until the constants are inserted below.
        settingModes = database.getAllMode();
        if (settingModes.size() == 0) {
            if (isOnCreate) {
                database.addMode(SettingMode.currentSettingToMode(this));
                settingModes = database.getAllMode();
            }
        } else if (activePosition == 3) {
            if (isOnCreate) {
                database.editMode(settingModes.get(0), SettingMode.currentSettingToMode(this));
                settingModes.clear();
                settingModes = database.getAllMode();
            } else {
                applySetting(this, settingModes.get(0));
            }
        }
        database.close();

        // Inserting the constants at the front shifts every stored mode up by three, which is why
        // stored index 3 means the first database mode.
        settingModes.add(0, SettingMode.PROLONG);
        settingModes.add(1, SettingMode.GENERAL);
        settingModes.add(2, SettingMode.SLEEP);

        savePosition();

        setView(activePosition);
    }

    @OnClick({R.id.btnBack, R.id.addAMode}) public void onClick(View v) {
        if (v == btnBack) {
            finish();
        }
        if (v == addAMode) {

            // The count includes the three constant modes, so at most seven stored modes can exist
            // before the Snackbar appears.
            if (settingModes.size() >= 10) {
                Snackbar.make(container, "Can create more than 10 modes", Snackbar.LENGTH_SHORT)
                        .setAction("OKAY", v1 -> {
                        })
                        .show();
            } else {
                Intent intent = new Intent(this, NewModeActivity.class);
                intent.setAction(ACTION_NEW_MODE);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the toolbar back button and just finishes.
        onClick(btnBack);
    }

    private void setupPreference() {
        // A private file holds both the selected index and the service mode key written in
        // applyMode.
        settings = getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Holds the five views of one list row, bound from the inflated row when it is built.
     */
    public static class ViewHolder {

        @BindView(R.id.imgMode) ImageView imgMode;
        @BindView(R.id.tvModeTitle) TextView tvModeTitle;
        @BindView(R.id.tvModeDescription) TextView tvModeDescription;
        @BindView(R.id.btnEdit) ImageButton btnEdit;
        @BindView(R.id.cbApply) CheckBox cbApply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
