/*
 * Robolectric tests of the optimize screen, started with 360000 ms per level, a battery percentage
 * and a repeat count of 1. The scan is an AsyncTask: tests hold its work with
 * ShadowPausedAsyncTask.overrideExecutor, run it when they choose and then idle the looper for the
 * results. The screen then counts up the gained time and hands a new per-level time to
 * RunningAppListActivity. Back goes through a WarningDialog, and only Yes cancels the task and
 * closes the screen.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.dialogs.WarningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OptimizeActivityTest {

    /**
     * Returns an unstarted controller, so a test can drive create, start and resume itself.
     */
    private static ActivityController<OptimizeActivity> build(int percentage) {
        Intent intent = new Intent(Host.app(), OptimizeActivity.class)
                .putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 360000L)
                .putExtra(MainActivity.EXTRA_PERCENTAGE, percentage)
                .putExtra(MainActivity.EXTRA_TIMES, 1);
        return Robolectric.buildActivity(OptimizeActivity.class, intent);
    }

    private static OptimizeActivity open() {
        return build(50).setup().get();
    }

    @Test
    public void scansShowsTheIconsAndTheTimeGainedThenOpensTheRunningApps() {
        List<String> apps = Arrays.asList("a.app1", "a.app2", "a.app3");
        Host.runningApps(apps.toArray(new String[0]));
        // the scan runs once the screen is up, as it does on a device's background thread
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        OptimizeActivity activity = open();
        background.forEach(Runnable::run);
        Host.idle(1);
        assertEquals(3, activity.gridView.getAdapter().getCount());
        assertTrue(apps.contains(shadowOf(activity.getSystemService(ActivityManager.class)).getBackgroundPackage()));
        // Right after the scan the hour field shows 5: 360000 ms per level times 50% is 18000000
        // ms, which is 5 hours.
        assertEquals("5", activity.tvHourLeft1.getText().toString());

        // After a further wait the count has grown but stays below six hours, somewhere from 300
        // to 359 minutes.
        Host.idle(16);
        int minutes = 60 * Integer.parseInt(activity.tvHourLeft1.getText().toString())
                + Integer.parseInt(activity.tvMinuteLeft1.getText().toString());
        assertTrue(minutes >= 300 && minutes < 360);
        Host.idle(6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunningAppListActivity.class.getName(), next.getComponent().getClassName());
        // The new per-level time is the shown total over the percentage: for 5h30m, 330 * 60000 /
        // 50 = 396000 ms.
        assertEquals(minutes * 60000L / 50, next.getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 0));
    }

    @Test
    public void atZeroPercentTheRunningAppsGetTheTimePassedIn() {
        // At 0% the passed-in 360000 ms reaches the app list unchanged, after the same kind of
        // wait.
        OptimizeActivity activity = build(0).setup().get();
        Host.idle(22);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RunningAppListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(360000L, next.getLongExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 0));
    }

    @Test
    public void whatTheScanFindsBeforeTheFirstResumeIsKept() {
        List<String> apps = Arrays.asList("a.app1", "a.app2", "a.app3");
        Host.runningApps(apps.toArray(new String[0]));
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The scan finishes between start and resume, and its results must still appear after the
        // first resume.
        ActivityController<OptimizeActivity> scan = build(50).create().start();
        background.forEach(Runnable::run);
        scan.resume();
        Host.idle(1);
        assertEquals(3, scan.get().gridView.getAdapter().getCount());
        assertTrue(apps.contains(shadowOf(scan.get().getSystemService(ActivityManager.class)).getBackgroundPackage()));
    }

    @Test
    public void aCancelDuringTheScanEndsItAndClosesTheScreenOnTheUiThread() throws Exception {
        Host.runningApps("a.app1", "a.app2", "a.app3");
        // The executor drops the task, so the test can run doInBackground itself.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
        OptimizeActivity activity = open();
        // Cancelling first means the step below runs on a task that is already cancelled.
        activity.optimizerTask.cancel(true);
        // the scan's own step, on a thread of its own, as the task runs it
        Method scan = activity.optimizerTask.getClass().getDeclaredMethod("doInBackground", Void[].class);
        // doInBackground is protected, so reflection is needed; an exception it throws is stored
        // in place of the result, and the cast below would then fail.
        scan.setAccessible(true);
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = scan.invoke(activity.optimizerTask, (Object) new Void[0]);
            } catch (ReflectiveOperationException e) {
                result[0] = e.getCause();
            }
        });
        thread.start();
        thread.join();
        // The cancelled scan still returns a set, here with one entry out of three running apps,
        // and the screen only finishes once the looper runs.
        assertEquals(1, ((Set<?>) result[0]).size());
        Host.idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksFirstAndOnlyYesStopsTheScan() {
        OptimizeActivity activity = open();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WarningDialog && dialog.isShowing());
        // No and Cancel both dismiss the dialog and leave the screen open.
        Host.click(dialog.findViewById(R.id.btnNo));
        Host.idle(1);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The dialog fetched the first time is clicked again, so the test relies on each back
        // press showing that same instance.
        Host.click(dialog.findViewById(R.id.btnCancel));
        Host.idle(1);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Host.click(dialog.findViewById(R.id.btnYes));
        Host.idle(1);
        assertTrue(activity.isFinishing());
        assertTrue(activity.optimizerTask.isCancelled());
        // Waiting longer than the other tests need for the hand-off shows that a cancelled scan
        // never opens the app list.
        Host.idle(30);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
