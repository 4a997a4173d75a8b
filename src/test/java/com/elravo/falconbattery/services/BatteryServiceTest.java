/*
 * These tests run BatteryService under Robolectric and check what it does with battery broadcasts
 * and notification buttons. Each test feeds a battery state through the helpers below and then
 * checks three things: the notifications, which are told apart by id (1000 full, 1001 low battery,
 * 1002 overheat), the system settings the modes write, and the mode saved under
 * BatteryService.PREFERENCE_MODE. A button tap is played by a broadcast to
 * BatteryService.NotificationReceiver. The service keeps static state that a test can read or
 * clear, so the tests depend on the reset done before each one.
 */
package com.elravo.falconbattery.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.ModeActivity;
import com.elravo.falconbattery.activities.OptimizeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private final ContentResolver resolver = Host.app().getContentResolver();
    private final NotificationManager notifications = Host.app().getSystemService(NotificationManager.class);

    @Before
    public void freshProcess() {
        // static flags as a new process has them; earlier tests may leave screens resumed
        ModeActivity.isRunning = false;
        OptimizeActivity.isRunning = false;
        // started before the first battery broadcast: Robolectric hands a sticky broadcast that is
        // already there to the receiver at once, inside registerReceiver, where a device posts it
        Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
        // A 50 % discharging start lies above both re-arm levels the tests show, 30 % for the
        // notice and 40 % for forcing the Power Saver, so every test begins armed.
        Host.discharging(50);
        Host.idle(1);
    }

    /**
     * Each helper idles after acting, so the assertion that follows sees what the service did.
     */
    private void battery(int level, int status, int health) {
        Host.battery(level, status, 0, health);
        Host.idle(1);
    }

    private void discharging(int level) {
        battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    private void press(String action) {
        // An explicit intent with only an action, sent to the receiver class, plays a tap on a
        // notification button.
        Host.app().sendBroadcast(new Intent(Host.app(), BatteryService.NotificationReceiver.class).setAction(action));
        Host.idle(1);
    }

    /**
     * 1001 is the low-battery notice; this returns null while it is not posted.
     */
    private Notification lowBattery() {
        return shadowOf(notifications).getNotification(1001);
    }

    private int brightness() throws Exception {
        // The raw 0–255 value: 12 is 5 % of 255 (12.75 cut down) and 25 is 10 % (25.5 cut down).
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
    }

    @Test
    public void noticesFullChargeOverheatAndLowBatteryWithItsButtons() throws Exception {
        battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_HEALTH_GOOD);
        assertEquals("Your battery is full", shadowOf(shadowOf(notifications).getNotification(1000)).getContentTitle());
        battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_HEALTH_OVERHEAT);
        // Leaving the full state cancels notice 1000, and the overheat health posts 1002; at 60 %
        // no low-battery notice appears.
        assertNull(shadowOf(notifications).getNotification(1000));
        assertEquals("Your battery is overhear", shadowOf(shadowOf(notifications).getNotification(1002)).getContentTitle());
        assertNull(lowBattery());

        discharging(25);
        assertEquals(R.layout.notification_warning, lowBattery().contentView.getLayoutId());
        // Power Saver switches itself on: 5 % brightness and a 5 s timeout
        assertEquals(12, brightness());
        assertEquals(5000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        // The delete intent carries ACTION_REMOVE, so swiping the notice away reaches the service
        // as that action.
        assertEquals(BatteryService.ACTION_REMOVE,
                shadowOf(lowBattery().deleteIntent).getSavedIntent().getAction());

        press(BatteryService.ACTION_GENERAL);
        assertEquals(BatteryService.MODE_GENERAL, BatteryService.settings.getInt(BatteryService.PREFERENCE_MODE, -1));
        // Choosing General replaces the 5 s Power Saver timeout with 60 s and stores MODE_GENERAL.
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

        press(BatteryService.ACTION_OPTIMIZE);
        assertEquals(OptimizeActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());

        // swiped away: silent until charging or a rise above 30 % re-arms it
        notifications.cancelAll();
        // Cancelling does not send the delete intent here, so the test sends its action itself.
        press(BatteryService.ACTION_REMOVE);
        discharging(24);
        assertNull(lowBattery());
        // Charging re-arms the notice even though the level stays at 24 %, so 23 % posts it again.
        battery(24, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
        discharging(23);
        assertEquals(R.layout.notification_warning, lowBattery().contentView.getLayoutId());
    }

    @Test
    public void theLowBatteryLatchesForceThePowerSaverOncePerArming() throws Exception {
        // 30 % already triggers the notice and the forced Power Saver.
        discharging(30);
        assertEquals(12, brightness());
        // forced on, it is the chosen mode, and its button turns it off
        press(BatteryService.ACTION_PROLONG);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        // Brightness set by hand stays at 200 at 28 %, so within one arming the Power Saver is
        // forced only once.
        discharging(28);
        assertEquals(200, brightness());

        // swiped away, then 15 % revives the notice and forces the Power Saver again
        notifications.cancelAll();
        press(BatteryService.ACTION_REMOVE);
        discharging(20);
        assertNull(lowBattery());
        discharging(15);
        assertEquals(R.layout.notification_default, lowBattery().contentView.getLayoutId());
        assertEquals(12, brightness());
        press(BatteryService.ACTION_PROLONG);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        discharging(14);
        assertEquals(200, brightness());

        // charging cancels the notice; the forcing is re-armed only above 40 %
        battery(14, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
        assertNull(lowBattery());
        // 35 % is above 30 % but not 40 %, so 29 % leaves brightness at 200; after 45 % the same
        // 29 % forces it back to 12.
        discharging(35);
        discharging(29);
        assertEquals(200, brightness());
        discharging(45);
        discharging(29);
        assertEquals(12, brightness());
    }

    @Test
    public void aModeButtonSavesTheSettingsSwitchesAndRestoresThem() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 102);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        Host.app().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        discharging(45);

        // General turns on automatic brightness and the normal ringer.
        press(BatteryService.ACTION_GENERAL);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, Host.app().getSystemService(AudioManager.class).getRingerMode());
        // Switching straight from General to Sleep gives 25 brightness and a 15 s timeout.
        press(BatteryService.ACTION_SLEEP);
        assertEquals(25, brightness());
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

        // A second tap on the active mode returns to MODE_DEFAULT and restores the values from
        // before General (102, 30 s, vibrate), not General's, so moving between modes keeps the
        // first saved values.
        press(BatteryService.ACTION_SLEEP);
        assertEquals(BatteryService.MODE_DEFAULT, BatteryService.settings.getInt(BatteryService.PREFERENCE_MODE, -1));
        assertEquals(102, brightness());
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, Host.app().getSystemService(AudioManager.class).getRingerMode());
    }

    @Test
    public void chargingUnderTheForcedPowerSaverKeepsTheSettingsItRestores() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 102);
        discharging(45);
        discharging(25);
        assertEquals(BatteryService.MODE_PROLONG, BatteryService.settings.getInt(BatteryService.PREFERENCE_MODE, -1));
        // The state goes to charging while the forced Power Saver is on; the PROLONG tap that
        // follows must still restore 102.
        battery(25, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_HEALTH_GOOD);
        press(BatteryService.ACTION_PROLONG);
        assertEquals(102, brightness());
    }

    @Test
    public void aButtonTappedInAProcessStartedForItAloneSwitchesAndRestores() throws Exception {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 102);
        // Clearing the static fields puts the service in the state of a process started only to
        // deliver this broadcast; the receiver must still switch and restore.
        BatteryService.settings = null;
        BatteryService.notification = null;
        BatteryService.currentSettingMode = null;
        press(BatteryService.ACTION_SLEEP);
        assertEquals(25, brightness());
        press(BatteryService.ACTION_SLEEP);
        assertEquals(102, brightness());
    }

    @Test
    public void withoutLeaveToWriteSettingsTheLowBatteryAsksForItAndWritesNothing() throws Exception {
        // Denying WRITE_SETTINGS through AppOps makes the low-battery path open the permission
        // screen, and it writes no setting.
        shadowOf(Host.app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), Host.app().getPackageName(), AppOpsManager.MODE_ERRORED);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        discharging(25);
        assertEquals(200, brightness());
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(Host.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void theOptimizeButtonStartsNoSecondScanWhileOneRuns() {
        ActivityController<OptimizeActivity> scan = Robolectric.buildActivity(OptimizeActivity.class).setup();
        // Clears the starts made so far, so the null check below sees only what this press starts.
        shadowOf(Host.app()).clearNextStartedActivities();
        press(BatteryService.ACTION_OPTIMIZE);
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        // Once the scan screen is paused, the same button starts a new scan.
        scan.pause();
        press(BatteryService.ACTION_OPTIMIZE);
        assertEquals(OptimizeActivity.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }
}
