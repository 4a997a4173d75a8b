/*
 * Watches battery broadcasts in a started service and turns them into notifications and, at low
 * charge, into changes of system brightness, screen timeout and ringer mode. onStartCommand
 * registers batteryInfoReceiver for ACTION_BATTERY_CHANGED and fills the static preference
 * handles, the notification manager and the builder that the receiver uses. Each broadcast updates
 * the static percentage, then posts or cancels the full-charge, overheat and low-battery
 * notifications. The low-battery notification is a custom view whose mode buttons broadcast to
 * NotificationReceiver, which toggles the stored mode, redraws the notification and either applies
 * a SettingMode or restores the snapshot in currentSettingMode. Three boolean preferences decide
 * when the low-battery notification appears and when the prolong mode is applied without a tap.
 */
package com.elravo.falconbattery.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.MainActivity;
import com.elravo.falconbattery.activities.ModeActivity;
import com.elravo.falconbattery.activities.OptimizeActivity;
import com.elravo.falconbattery.models.SettingMode;

public class BatteryService extends Service {

    /*GENERAL STRINGS*/
    private static final String SETTINGS = "activities.preferences.Settings";
    /**
     * Actions of the broadcasts sent by the low-battery notification's buttons and by its delete
     * intent; NotificationReceiver switches on them.
     */
    protected static final String ACTION_PROLONG = "services.actions.prolong";
    protected static final String ACTION_GENERAL = "services.actions.general";
    protected static final String ACTION_SLEEP = "services.actions.sleep";
    protected static final String ACTION_OPTIMIZE = "services.actions.optimize";
    protected static final String ACTION_REMOVE = "services.actions.remove";


    /*DATA STRINGS*/
    public static final String NOTIFICATIONS = "Notifications";
    public static final String PREFERENCE_LAST_LEVEL_OPTIMIZED = "activities.preferences.lastLevelOptimized";
    public static final String EXTRA_TIMES = "activities.extras.times";
    private static final String PREFERENCE_LAST_TIME_OPTIMIZED = "activities.preferences.lastTimeOptimized";
    /**
     * Stored under PREFERENCE_MODE and also written as ModeActivity's selected position, so both
     * preferences always hold the same value; MODE_DEFAULT means no mode is active.
     */
    protected static final int MODE_PROLONG = 0;
    protected static final int MODE_GENERAL = 1;
    protected static final int MODE_SLEEP = 2;
    protected static final int MODE_DEFAULT = 3;
    /**
     * Separate IDs let each notification be posted and cancelled on its own; posting again with
     * the same ID replaces the earlier one.
     */
    private static final int FULL_CHARGE_NOTIFICATION_ID = 1000;
    private static final int LOW_BATTERY_NOTIFICATION_ID = 1001;
    private static final int OVERHEAT_NOTIFICATION_ID = 1002;


    /*PREFERENCES*/
    public static final String PREFERENCE_MODE = "services.preferences.mode";
    /**
     * Flags in the NOTIFICATIONS file, all read with a default of true: the first means the
     * low-battery notification may show, the second means the next one also applies prolong mode
     * automatically, and the third means the 15% crossing has not yet been handled.
     */
    protected static final String PREFERENCE_FIRST_NOTIFICATION = "services.preferences.fn";
    protected static final String PREFERENCE_FIRST_NOTIFICATION_2 = "services.preferences.fn2";
    protected static final String PREFERENCE_FIRST_NOTIFICATION_3 = "services.preferences.fn3";

    /*Customized Notification*/
    private static int percentage;
    /**
     * Set in onStartCommand and shared by the full-charge and overheat notifications, which set
     * their own title and text before each build.
     */
    private NotificationManager mNotificationManager;
    private Notification.Builder mBuilder;


    /*PREFERENCES*/
    protected static SharedPreferences settings;
    protected static SharedPreferences notification;

    /*SETTING MODE*/
    protected static SettingMode currentSettingMode;

    /**
     * Rebuilt on every customLowNotification call, so it only holds the view of the latest
     * low-battery notification.
     */
    protected static RemoteViews mRemoteView;

    /**
     * Runs for the sticky battery broadcast at registration and for every later change; the
     * missing-extra defaults give a level of 0 and a scale of 100.
     */
    private BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            int level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int status = i.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int health = i.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

            // Integer division truncates, so a level of 2 on a scale of 3 gives 66; the result is
            // stored in the static field that the notification text and the optimize check read.
            percentage = Math.round(level * 100 / scale);

            boolean isBatteryFull = status == BatteryManager.BATTERY_STATUS_FULL;
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            boolean isOverheat = health == BatteryManager.BATTERY_HEALTH_OVERHEAT;

            /*DISPLAY FULL CHARGE NOTIFICATIONS*/
            if (isBatteryFull) {
                // Posted on each broadcast while the status reports full, replacing the earlier
                // one under the same ID; auto-cancel removes it when tapped.
                mBuilder.setSmallIcon(R.mipmap.ic_battery)
                        .setContentTitle("Your battery is full")
                        .setContentText("Please discharge your device")
                        .setAutoCancel(true);
                mNotificationManager.notify(FULL_CHARGE_NOTIFICATION_ID, mBuilder.build());
            } else {
                // Cancelled once the status leaves full, for example after unplugging.
                mNotificationManager.cancel(FULL_CHARGE_NOTIFICATION_ID);
            }

            /*DISPLAY OVERHEAT NOTIFICAION*/
            if (isOverheat) {
                // Posted again on every broadcast while health reports overheat.
                overheatNotification();
            }

            /*DISPLAY LOW BATTERY NOTIFICATIONS*/
            if (percentage <= 30 && !isCharging) {
                // Low path at 30% or less while not charging: 30% discharging enters it, but 30%
                // while charging takes the else branch.
                lowBatteryNotification();
            } else {
                // Any broadcast above 30% or while charging re-arms the low-battery notification,
                // undoing a dismissal made through ACTION_REMOVE.
                notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION, true).apply();
                // The automatic prolong is re-armed only above 40%, so a device charged to 35% and
                // then unplugged shows the notification again at 30% without reapplying prolong.
                if (percentage > 40) {
                    notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION_2, true).apply();
                }
                mNotificationManager.cancel(LOW_BATTERY_NOTIFICATION_ID);
                // While no mode is active, the current system settings are captured on each
                // broadcast, so turning a mode off later restores what the user had before.
                if (settings.getInt(PREFERENCE_MODE, MODE_DEFAULT) == MODE_DEFAULT) {
                    saveCurrentSetting(BatteryService.this);
                }
            }
        }

    };

    /**
     * Builds and posts the low-battery notification from the static percentage, which is 0 in a
     * process that has received no battery broadcast yet; mode picks which button gets the
     * highlighted icon.
     */
    protected static void customLowNotification(Context context, int mode) {
        String mPackageName = context.getPackageName();

        // At 15% or less the default layout is used, and above 15% the warning layout.
        if (percentage <= 15) {
            mRemoteView = new RemoteViews(mPackageName, R.layout.notification_default);
        } else {
            mRemoteView = new RemoteViews(mPackageName, R.layout.notification_warning);
        }

        // Only the button of the active mode gets its ic_pop icon; MODE_DEFAULT or any unknown
        // value shows all three plain buttons.
        switch (mode) {
            case MODE_PROLONG:
                mRemoteView.setImageViewResource(R.id.btnNotificationProlong, R.mipmap.ic_pop_prolong);
                mRemoteView.setImageViewResource(R.id.btnNotificationGeneral, R.mipmap.btn_notification_general);
                mRemoteView.setImageViewResource(R.id.btnNotificationSleep, R.mipmap.btn_notification_sleep);
                break;
            case MODE_GENERAL:
                mRemoteView.setImageViewResource(R.id.btnNotificationProlong, R.mipmap.btn_notification_prolong);
                mRemoteView.setImageViewResource(R.id.btnNotificationGeneral, R.mipmap.ic_pop_general);
                mRemoteView.setImageViewResource(R.id.btnNotificationSleep, R.mipmap.btn_notification_sleep);
                break;
            case MODE_SLEEP:
                mRemoteView.setImageViewResource(R.id.btnNotificationProlong, R.mipmap.btn_notification_prolong);
                mRemoteView.setImageViewResource(R.id.btnNotificationGeneral, R.mipmap.btn_notification_general);
                mRemoteView.setImageViewResource(R.id.btnNotificationSleep, R.mipmap.ic_pop_sleep);
                break;
            default:
                mRemoteView.setImageViewResource(R.id.btnNotificationProlong, R.mipmap.btn_notification_prolong);
                mRemoteView.setImageViewResource(R.id.btnNotificationGeneral, R.mipmap.btn_notification_general);
                mRemoteView.setImageViewResource(R.id.btnNotificationSleep, R.mipmap.btn_notification_sleep);
                break;
        }

        // Shows the bare number, for example "25", with no percent sign added here.
        mRemoteView.setTextViewText(R.id.progressText, String.valueOf(percentage));
        Intent notificationIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(notificationIntent);
        // Tapping the notification body opens MainActivity through a back stack built from that
        // one intent.
        PendingIntent notificationPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent prolongIntent = new Intent(context, NotificationReceiver.class);
        prolongIntent.setAction(ACTION_PROLONG);

        Intent generalIntent = new Intent(context, NotificationReceiver.class);
        generalIntent.setAction(ACTION_GENERAL);

        Intent sleepIntent = new Intent(context, NotificationReceiver.class);
        sleepIntent.setAction(ACTION_SLEEP);

        Intent optimizeIntent = new Intent(context, NotificationReceiver.class);
        optimizeIntent.setAction(ACTION_OPTIMIZE);

        Intent removeIntent = new Intent(context, NotificationReceiver.class);
        removeIntent.setAction(ACTION_REMOVE);

        // All five share request code 1001 but have different actions, and the action is part of
        // PendingIntent matching, so each keeps its own PendingIntent.
        PendingIntent prolongPendingIntent = PendingIntent.getBroadcast(context, 1001, prolongIntent, 0);
        PendingIntent generalPendingIntent = PendingIntent.getBroadcast(context, 1001, generalIntent, 0);
        PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(context, 1001, sleepIntent, 0);
        PendingIntent optimizePendingIntent = PendingIntent.getBroadcast(context, 1001, optimizeIntent, 0);
        PendingIntent removePendingIntent = PendingIntent.getBroadcast(context, 1001, removeIntent, 0);

        mRemoteView.setOnClickPendingIntent(R.id.btnNotificationProlong, prolongPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.btnNotificationGeneral, generalPendingIntent);
        mRemoteView.setOnClickPendingIntent(R.id.btnNotificationSleep, sleepPendingIntent);
        // The optimize button never gets a highlighted icon; the remove intent is not a button and
        // is attached below as the delete intent, fired when the notification is dismissed.
        mRemoteView.setOnClickPendingIntent(R.id.btnNotificationOptimize, optimizePendingIntent);

        // A local builder, not the instance field, because this method is static and is also
        // called from NotificationReceiver without a running service.
        Notification.Builder mBuilder = new Notification.Builder(context);
        // From Android N the custom view is set with setCustomContentView; older versions use
        // setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBuilder.setSmallIcon(R.mipmap.ic_battery)
                    .setCustomContentView(mRemoteView)
                    .setDeleteIntent(removePendingIntent)
                    .setContentIntent(notificationPendingIntent);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_battery)
                    .setContent(mRemoteView)
                    .setDeleteIntent(removePendingIntent)
                    .setContentIntent(notificationPendingIntent);
        }


        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing LOW_BATTERY_NOTIFICATION_ID updates the notification in place, so a mode tap
        // redraws the highlighted buttons instead of adding a second notification.
        mNotificationManager.notify(LOW_BATTERY_NOTIFICATION_ID, mBuilder.build());
    }


    /**
     * Here percentage is the mode's screen brightness value, not the battery level.
     */
    private static void setScreenBrightnessToSystemSetting(Context context, int percentage) {
        /**
         * Auto mode doesn't allow manual change screen brightness!!
         */
        if (percentage == 0) { // auto mode
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            // Scaled to the 0 to 255 range of SCREEN_BRIGHTNESS, so 50 gives 127.5, truncated to
            // 127; manual mode is set first so the value takes effect.
            float proportion = percentage / 100f;
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    (int) (255f * proportion));
        }
    }


    /**
     * Maps the mode's timeout constant to milliseconds for SCREEN_OFF_TIMEOUT, for example
     * TIME_OUT_2M to 120000.
     */
    private static void setTimeoutToSystemSetting(Context context, SettingMode.TimeOut timeoutMode) {
        int timeout;
        switch (timeoutMode) {
            case TIME_OUT_5S:
                timeout = 5000;
                break;
            case TIME_OUT_15S:
                timeout = 15000;
                break;
            case TIME_OUT_30S:
                timeout = 30000;
                break;
            case TIME_OUT_1M:
                timeout = 60000;
                break;
            case TIME_OUT_2M:
                timeout = 120000;
                break;
            case TIME_OUT_10M:
                timeout = 600000;
                break;
            case TIME_OUT_30M:
                timeout = 1800000;
                break;
            // Any constant not listed above falls through to 300000 ms.
            default: // 5 minutes
                timeout = 300000;
                break;
        }

        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT,
                timeout);
    }


    /**
     * Turning vibrate off sets the ringer to normal, whatever the ringer mode was before the
     * vibrate mode was applied.
     */
    private static void setSystemSettingVibrate(Context context, boolean enable) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (enable) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }


    /**
     * Holds one snapshot only; each call overwrites the previous one, and NotificationReceiver
     * restores it when the active mode is turned off.
     */
    public static void saveCurrentSetting(Context context) {
        currentSettingMode = SettingMode.currentSettingToMode(context);
    }


    public static void applySettingMode(Context context, SettingMode mode) {
        // From Android M, writing system settings needs user permission; when it is missing the
        // settings screen is opened instead of the writes below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }

        // Applied in the order brightness, timeout, ringer; a brightness of 0 selects automatic
        // brightness instead of a level.
        setScreenBrightnessToSystemSetting(context, mode.getScreenBrightness());
        setTimeoutToSystemSetting(context, mode.getScreenTimeOut());
        setSystemSettingVibrate(context, mode.isVibrate());
    }


    public BatteryService() {
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is registered before the fields below are assigned, but its onReceive runs
        // on the main thread after this method returns, so they are set by the time it uses them.
        IntentFilter mBatteryChangeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        saveCurrentSetting(BatteryService.this);
        registerReceiver(batteryInfoReceiver, mBatteryChangeFilter);
        // These assignments overwrite any handles NotificationReceiver loaded in this process.
        notification = getSharedPreferences(NOTIFICATIONS, MODE_PRIVATE);
        settings = getSharedPreferences(SETTINGS, MODE_PRIVATE);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(new Intent(this, MainActivity.class));
        // The shared builder's content intent is set once here, so the full-charge and overheat
        // notifications both open MainActivity when tapped.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onStartCommand, so no battery broadcasts reach it
        // after the service ends.
        unregisterReceiver(batteryInfoReceiver);
    }


    /**
     * Called on each low-battery broadcast. Example: discharging from 31% to 30% with all flags
     * true shows the notification with prolong applied and clears the second flag; at 29% only the
     * notification is refreshed; a dismissal at 25% clears the first flag and hides it; at 15%
     * both flags are re-armed once, so prolong is applied again.
     */
    private void lowBatteryNotification() {
        boolean firstNotification = notification.getBoolean(PREFERENCE_FIRST_NOTIFICATION, true);
        boolean firstNotification2 = notification.getBoolean(PREFERENCE_FIRST_NOTIFICATION_2, true);
        boolean firstNotification3 = notification.getBoolean(PREFERENCE_FIRST_NOTIFICATION_3, true);

        // Above 15% the third flag is re-armed so the next drop to 15% is handled once more.
        if (percentage > 15) {
            notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION_3, true).apply();
        } else if (firstNotification3) {
            // A dismissal is undone only at this crossing; if the notification was not dismissed,
            // the second flag keeps its value.
            if (!firstNotification) {
                notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION, true).apply();
                notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION_2, true).apply();
            }
            notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION_3, false).apply();
            // Read back after apply(), which updates the in-memory values at once, so the re-armed
            // flags take effect on this same broadcast.
            firstNotification = notification.getBoolean(PREFERENCE_FIRST_NOTIFICATION, true);
            firstNotification2 = notification.getBoolean(PREFERENCE_FIRST_NOTIFICATION_2, true);
        }

        if (firstNotification) {
            if (firstNotification2) {
                // Automatic prolong: the notification shows prolong highlighted and its settings
                // are applied without a tap.
                customLowNotification(BatteryService.this, MODE_PROLONG);
                applySettingMode(getApplicationContext(), SettingMode.PROLONG);
                // Recorded as the chosen mode, as a tap on its button would be.
                settings.edit().putInt(PREFERENCE_MODE, MODE_PROLONG).apply();
                // ModeActivity's selected position is written with the same value as the mode.
                settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_PROLONG).apply();
                notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION_2, false).apply();
            } else {
                // With the automatic prolong used up, the stored mode is reapplied on each
                // broadcast; MODE_DEFAULT or any unknown value applies nothing but still shows the
                // notification.
                int mode = settings.getInt(PREFERENCE_MODE, MODE_DEFAULT);
                switch (mode) {
                    case MODE_PROLONG:
                        applySettingMode(BatteryService.this, SettingMode.PROLONG);
                        break;
                    case MODE_GENERAL:
                        applySettingMode(BatteryService.this, SettingMode.GENERAL);
                        break;
                    case MODE_SLEEP:
                        applySettingMode(BatteryService.this, SettingMode.SLEEP);
                        break;
                    case MODE_DEFAULT:
                        break;
                }

                customLowNotification(BatteryService.this, mode);
            }
        }
    }

    /**
     * Uses the shared builder, so the notification opens MainActivity when tapped and auto-cancel
     * removes it.
     */
    private void overheatNotification() {
        mBuilder.setSmallIcon(R.mipmap.ic_battery)
                .setContentTitle("Your battery is overhear")
                .setContentText("Click here to cool down")
                .setAutoCancel(true);
        mNotificationManager.notify(OVERHEAT_NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Handles the low-battery notification's buttons and its dismissal, keeping PREFERENCE_MODE,
     * ModeActivity's selected position, the notification icons and the system settings in step.
     */
    public static class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // settings and notification are static fields set in onStartCommand; in a process
            // started only for this receiver they are read here, and the snapshot is taken now.
            if (settings == null) {
                settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
                notification = context.getSharedPreferences(NOTIFICATIONS, Context.MODE_PRIVATE);
                saveCurrentSetting(context);
            }
            // The stored mode decides whether a mode button turns its mode off or on.
            int mode = settings.getInt(BatteryService.PREFERENCE_MODE, MODE_DEFAULT);
            // Read once so every branch below sees the same value.
            boolean isModeActivityRunning = ModeActivity.isRunning;

            switch (intent.getAction()) {
                case BatteryService.ACTION_PROLONG:
                    // Tapping the active mode's button turns it off: the mode goes back to default
                    // and the snapshot taken before the mode was turned on is restored.
                    if (mode == MODE_PROLONG) {
                        settings.edit().putInt(BatteryService.PREFERENCE_MODE, MODE_DEFAULT).apply();
                        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_DEFAULT).apply();
                        customLowNotification(context, MODE_DEFAULT);
                        if (isModeActivityRunning) {
                            ModeActivity.applyMode(context, MODE_DEFAULT);
                        }
                        applySettingMode(context, currentSettingMode);
                    } else {
                        // The snapshot is taken only when leaving default, so switching from one
                        // mode to another keeps the settings from before the first mode and
                        // restores those later.
                        if (mode == MODE_DEFAULT) {
                            saveCurrentSetting(context);
                        }
                        settings.edit().putInt(BatteryService.PREFERENCE_MODE, MODE_PROLONG).apply();
                        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_PROLONG).apply();
                        customLowNotification(context, MODE_PROLONG);
                        if (isModeActivityRunning) {
                            ModeActivity.applyMode(context, MODE_PROLONG);
                        }
                        applySettingMode(context, SettingMode.PROLONG);
                    }
                    break;
                case ACTION_GENERAL:
                    // Same toggle as prolong, for the general mode.
                    if (mode == MODE_GENERAL) {
                        settings.edit().putInt(BatteryService.PREFERENCE_MODE, MODE_DEFAULT).apply();
                        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_DEFAULT).apply();
                        customLowNotification(context, MODE_DEFAULT);
                        if (isModeActivityRunning) {
                            ModeActivity.applyMode(context, MODE_DEFAULT);
                        }
                        applySettingMode(context, currentSettingMode);
                    } else {
                        if (mode == MODE_DEFAULT) {
                            saveCurrentSetting(context);
                        }
                        settings.edit().putInt(BatteryService.PREFERENCE_MODE, MODE_GENERAL).apply();
                        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_GENERAL).apply();
                        customLowNotification(context, MODE_GENERAL);
                        if (isModeActivityRunning) {
                            ModeActivity.applyMode(context, MODE_GENERAL);
                        }
                        applySettingMode(context, SettingMode.GENERAL);
                    }
                    break;
                case ACTION_SLEEP:
                    // Same toggle as prolong, for the sleep mode.
                    if (mode == MODE_SLEEP) {
                        settings.edit().putInt(BatteryService.PREFERENCE_MODE, MODE_DEFAULT).apply();
                        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_DEFAULT).apply();
                        customLowNotification(context, MODE_DEFAULT);
                        if (isModeActivityRunning) {
                            ModeActivity.applyMode(context, MODE_DEFAULT);
                        }
                        applySettingMode(context, currentSettingMode);
                    } else {
                        if (mode == MODE_DEFAULT) {
                            saveCurrentSetting(context);
                        }
                        settings.edit().putInt(BatteryService.PREFERENCE_MODE, MODE_SLEEP).apply();
                        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, MODE_SLEEP).apply();
                        customLowNotification(context, MODE_SLEEP);
                        if (isModeActivityRunning) {
                            ModeActivity.applyMode(context, MODE_SLEEP);
                        }
                        applySettingMode(context, SettingMode.SLEEP);
                    }
                    break;
                case ACTION_OPTIMIZE:
                    // Nothing happens while OptimizeActivity is already running.
                    if (!OptimizeActivity.isRunning) {
                        Intent optimizeIntent = new Intent(context, OptimizeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        long lastTimeBoost = settings.getLong(PREFERENCE_LAST_TIME_OPTIMIZED, 0);
                        int lastLevelBoost = settings.getInt(PREFERENCE_LAST_LEVEL_OPTIMIZED, 0);
                        // EXTRA_TIMES is added when the level moved 5 or more points either way,
                        // or 300000 ms passed since the last optimize. With the last run at 60%,
                        // 57% two minutes later adds nothing, while 55% adds it; with no stored
                        // time the default of 0 makes the elapsed time large enough to add it.
                        if (percentage - lastLevelBoost >= 5
                                || lastLevelBoost - percentage >= 5
                                || System.currentTimeMillis() - lastTimeBoost >= 5 * 60 * 1000) {
                            optimizeIntent.putExtra(EXTRA_TIMES, 1);
                        }
                        // Level and time are stored on every launch, even without the extra, so
                        // the next check measures from this one.
                        settings.edit().putInt(PREFERENCE_LAST_LEVEL_OPTIMIZED, percentage).apply();
                        settings.edit().putLong(PREFERENCE_LAST_TIME_OPTIMIZED, System.currentTimeMillis()).apply();
                        context.startActivity(optimizeIntent);
                    }
                    break;
                case ACTION_REMOVE:
                    // Dismissing the notification stops it from returning until the charge rises
                    // above 30%, charging starts, or the level first reaches 15%.
                    notification.edit().putBoolean(PREFERENCE_FIRST_NOTIFICATION, false).apply();
                    break;
            }
        }
    }
}
