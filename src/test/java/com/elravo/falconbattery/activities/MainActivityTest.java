/*
 * Robolectric tests of the main screen. Each test feeds a discharging battery level through Host,
 * builds MainActivity, lets posted work run with Host.idle, then checks the views, the started
 * service or activity, or stored preferences. The expected time left is not hardcoded but taken
 * from BatteryUtils.getTimeRemainingByLong, so the tests check only how the screen splits that
 * estimate into hours and minutes. The optimize helper presses Optimize and reads back the repeat
 * count the activity puts into the OptimizeActivity intent. Preferences under
 * MainActivity.SETTINGS carry the rating state and the last optimize time from one launch to the
 * next within a test.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.popups.RatingPopup;
import com.elravo.falconbattery.services.BatteryService;
import com.elravo.falconbattery.utils.BatteryUtils;
import com.elravo.falconbattery.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheBatteryStatusAndStartsBatteryService() {
        Host.discharging(57);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The views are filled after setup, so posted work must run before they are read.
        Host.idle(3);

        assertEquals("57%", activity.tvEnergy.getText().toString());
        // The temperature comes from the battery state that Host.discharging sets up, shown with
        // two decimals and a Celsius sign.
        assertEquals("31.20°C", activity.tvTemp.getText().toString());
        long left = BatteryUtils.getTimeRemainingByLong(activity);
        // Hours are the whole hours in the millisecond estimate and minutes are the remainder: for
        // 5430000 ms, 5430000 / 3600000 = 1 gives "01", and 5430000 / 60000 % 60 = 90 % 60 = 30
        // gives "30".
        assertEquals(String.format("%02d", left / 3600000), activity.tvHourLeft.getText().toString());
        assertEquals(String.format("%02d", left / 60000 % 60), activity.tvMinuteLeft.getText().toString());
        assertEquals(R.drawable.img_battery_status_power,
                shadowOf(activity.imgBattery.getDrawable()).getCreatedFromResId());
        // Opening the screen starts BatteryService; getNextStartedService gives the first service
        // the app started.
        assertEquals(BatteryService.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aDrainedBatteryShowsNoTimeLeftAndTheNextLevelGetsItsEstimate() {
        // At 0% the screen shows "00" hours; the second half checks that a later level replaces
        // that value.
        Host.discharging(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle(3);
        assertEquals("0%", activity.tvEnergy.getText().toString());
        assertEquals("00", activity.tvHourLeft.getText().toString());

        // A new level while the activity is already shown must bring the real estimate back, so
        // the display does not stay on the drained state.
        Host.discharging(20);
        Host.idle(1);
        long left = BatteryUtils.getTimeRemainingByLong(activity);
        assertEquals(String.format("%02d", left / 3600000), activity.tvHourLeft.getText().toString());
    }

    @Test
    public void mobileDataInUseShortensTheTimeLeft() {
        Host.discharging(50);
        // The estimate is taken once with no mobile data, then again after the global mobile_data
        // setting is on and a connected mobile network is reported; only the strict decrease is
        // checked, not the amount.
        long without = BatteryUtils.getTimeRemainingByLong(Host.app());
        Settings.Global.putInt(Host.app().getContentResolver(), "mobile_data", 1);
        shadowOf(Host.app().getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        assertTrue(BatteryUtils.getTimeRemainingByLong(Host.app()) < without);
    }

    @Test
    public void aFinishScreenVisitMakesTheNextMainStartShowTheRatingPopupOnce() {
        Host.discharging(57);
        // Setting up FinishScreen first is what makes the following MainActivity show RatingPopup.
        Robolectric.buildActivity(FinishScreen.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RatingPopup && dialog.isShowing());

        // Rate stores 3 under the rate-us key and opens the market details link for the app's
        // package.
        Host.click(dialog.findViewById(R.id.btnRate));
        SharedPreferences settings = Host.app().getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE);
        assertEquals(3, settings.getInt(Constant.sharePreference_key_rate_us, 0));
        assertEquals("market://details?id=com.elravo.falconbattery",
                shadowOf(Host.app()).getNextStartedActivity().getDataString());

        // Clearing the latest dialog makes the null check below see only a dialog this third
        // launch would create.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void optimizeCountsARepeatOnlyWithinFivePointsAndFiveMinutes() {
        Host.discharging(57);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two presses at the same level count as a repeat, giving 1 and then 2.
        assertEquals(1, optimize(activity));
        assertEquals(2, optimize(activity));

        // From 57 down to 52 is a five-point change, which restarts the count at 1, while 52 to 56
        // is four points and counts again, so a change of exactly five already falls outside.
        Host.discharging(52);
        assertEquals(1, optimize(activity));
        Host.discharging(56);
        assertEquals(2, optimize(activity));

        // Moving the stored last-optimize time back exactly five minutes, with the level unchanged
        // at 56, makes the next press count as fresh, so five minutes is already outside the
        // window.
        Host.app().getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE).edit()
                .putLong("activities.preferences.lastTimeOptimized", System.currentTimeMillis() - 5 * 60 * 1000).commit();
        assertEquals(1, optimize(activity));
    }

    /**
     * Presses Optimize and returns the EXTRA_TIMES count; it also checks that the main screen
     * stays open so the next press can reuse the same activity.
     */
    private static int optimize(MainActivity activity) {
        // Runs pending work first, so a level set just before the call is in place when the button
        // is clicked.
        Host.idle(1);
        Host.click(activity.btnOptimize);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        return intent.getIntExtra(MainActivity.EXTRA_TIMES, 0);
    }
}
