/*
 * Checks the charge screen against a battery posted through Host, with 600 s per level passed in
 * the intent. One test opens each charge-step popup and closes it again. The other checks the time
 * left for each plug type, for a full battery and for a discharging one.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.popups.ChargePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    /**
     * Posts the battery first, so that the activity reads it while it is being created, then runs
     * three seconds of the main looper.
     */
    private static ChargeActivity open(int level, int status, int plugged) {
        Host.battery(level, status, plugged, BatteryManager.BATTERY_HEALTH_GOOD);
        Intent intent = new Intent(Host.app(), ChargeActivity.class)
                .putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 600000L);
        ChargeActivity activity = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        Host.idle(3);
        return activity;
    }

    /**
     * Joins the label with the hours and minutes, as in "Charging left 02:51".
     */
    private static String time(ChargeActivity activity) {
        return activity.tvTime.getText() + " " + activity.tvHourLeft.getText() + ":" + activity.tvMinuteLeft.getText();
    }

    @Test
    public void showsTheLevelAndEachButtonOpensItsChargeStep() {
        ChargeActivity activity = open(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("40%", activity.tvEnergy.getText().toString());
        assertEquals(R.drawable.img_battery_status_charging,
                shadowOf(activity.imgBattery.getDrawable()).getCreatedFromResId());

        // Each button must open a ChargePopup whose title matches its position in titles.
        ImageButton[] buttons = {activity.btnFastCharge, activity.btnFullCharge, activity.btnTrickleCharge};
        String[] titles = {"Fast charge", "Full charge", "Trickle charge"};
        for (int i = 0; i < buttons.length; i++) {
            Host.click(buttons[i]);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup instanceof ChargePopup && popup.isShowing());
            assertEquals(titles[i], ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
            // Closing through btnPopClose3 must dismiss the popup before the next button is tried.
            Host.click(popup.findViewById(R.id.btnPopClose3));
            assertTrue(!popup.isShowing());
        }
    }

    /**
     * At 40%, AC charging needs 60 × 171 = 10260 s, which is 2 h 51 min; USB needs 60 × 247 =
     * 14820 s, or 4 h 7 min.
     */
    @Test
    public void chargingTimeFollowsThePlugTypeAndFullOrUnpluggedShowsTimeLeft() {
        // 60 levels to go at 171 s (AC), 247 s (USB), 105 s (wireless) and 274 s (unknown) each
        assertEquals("Charging left 02:51", time(open(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC)));
        assertEquals("Charging left 04:07", time(open(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB)));
        // Wireless needs 60 × 105 = 6300 s, or 1 h 45 min; an unknown plug needs 60 × 274 = 16440
        // s, or 4 h 34 min.
        assertEquals("Charging left 01:45", time(open(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_WIRELESS)));
        assertEquals("Charging left 04:34", time(open(40, BatteryManager.BATTERY_STATUS_CHARGING, 0)));
        // 600 s a level
        assertEquals("Time left 16:40", time(open(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC)));
        // A full battery gives 100 × 600 = 60000 s, or 16 h 40 min, and 40% discharging gives 40 ×
        // 600 = 24000 s, or 6 h 40 min.
        assertEquals("Time left 06:40", time(open(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0)));
    }
}
