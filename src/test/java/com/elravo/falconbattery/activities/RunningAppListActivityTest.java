/*
 * Robolectric tests of the running-app list that follows a scan, opened with 600000 ms per level.
 * Host.booster in the @Before method makes BoosterService bindable, which open requires; open also
 * sets the running apps and then a discharging level of 57. Apps counted as necessary stay
 * unticked and the rest are ticked. Optimize asks for the accessibility service when something is
 * selected and shows "No item selected" when nothing is. With no running apps the screen goes
 * straight to FinishScreen.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.dialogs.EnableAccessibilityServiceDialog;
import com.elravo.falconbattery.models.ApplicationInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunningAppListActivityTest {

    @Before
    public void bindableBooster() {
        Host.booster();
    }

    /**
     * Opens the screen over the given running apps; BoosterService must be bindable first.
     */
    public static RunningAppListActivity open(String... runningApps) {
        Host.runningApps(runningApps);
        Intent intent = new Intent(Host.app(), RunningAppListActivity.class)
                .putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 600000L);
        RunningAppListActivity activity = Robolectric.buildActivity(RunningAppListActivity.class, intent).setup().get();
        // posted once the screen is up: Robolectric hands a sticky broadcast to a receiver inside
        // registerReceiver, before init has read the intent, where a device posts it
        Host.discharging(57);
        Host.idle(1);
        return activity;
    }

    @Test
    public void listsTheRunningAppsAndAsksForTheAccessibilityServiceBeforeABoost() {
        RunningAppListActivity activity = open("com.whatsapp", "a.game", "a.shop");
        assertEquals("57", activity.textView.getText().toString());
        // 9h30m is 57 levels at 600000 ms each: 34200000 ms, which is 570 minutes.
        assertEquals("Remaining: 9h30m", activity.timeRemaining.getText().toString());
        assertEquals("1 necessary apps", activity.necessaryAppCounter.getText().toString());
        assertEquals(1, activity.recommendAppList.getAdapter().getCount());
        assertEquals(2, activity.normalAppList.getAdapter().getCount());

        // Declining twice must bring the dialog back on each press and leave the selection checked
        // below unchanged.
        for (int press = 0; press < 2; press++) {
            Host.click(activity.btnOptimize);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof EnableAccessibilityServiceDialog && dialog.isShowing());
            Host.click(dialog.findViewById(R.id.btnNotNow));
            assertFalse(dialog.isShowing());
        }
        // the necessary app stays unticked, the others are ticked, each once
        List<String> selected = new ArrayList<>();
        for (ApplicationInfo app : activity.getSelectedList()) selected.add(app.getPackageName());
        assertEquals(List.of("a.game", "a.shop"), selected);

        Host.click(activity.btnOptimize);
        // Enable opens the system accessibility settings.
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnEnable));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void optimizeWithNothingTickedSaysSo() {
        // With only these two apps running nothing is ticked, so Optimize shows a message and
        // opens no dialog.
        RunningAppListActivity activity = open("com.whatsapp", "com.google.android.gm");
        Host.click(activity.btnOptimize);
        Host.idle(1);
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("No item selected"));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void noRunningAppsOpensTheFinishScreenAndBackTheMainScreen() {
        // With no running apps, FinishScreen starts at once with the per-level time passed
        // through; Back then starts MainActivity and finishes this screen.
        RunningAppListActivity activity = open();
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishScreen.class.getName(), finish.getComponent().getClassName());
        assertEquals(600000L, finish.getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 0));

        Host.click(activity.btnBack);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
