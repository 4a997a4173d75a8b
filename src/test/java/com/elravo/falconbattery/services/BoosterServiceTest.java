/*
 * These tests cover the boost run started from RunningAppListActivity's Optimize button. The run
 * opens the app details page of each ticked app in turn and shows an overlay naming that app.
 * BoosterAccessibilityService then clicks the page's force-stop button and the "ok" confirmation,
 * and only after that does the next page open. com.whatsapp is listed but never opened. After the
 * last app the run starts FinishScreen and BoosterService stops itself; the service's 30 s limit
 * also stops it. Windows are faked by giving the accessibility service a node tree and sending it
 * a window-state event.
 */
package com.elravo.falconbattery.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.FinishScreen;
import com.elravo.falconbattery.activities.RunningAppListActivity;
import com.elravo.falconbattery.activities.RunningAppListActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class BoosterServiceTest {
    /**
     * Set by open(), so tests can check that BoosterService stopped itself.
     */
    private ServiceController<BoosterService> booster;
    /**
     * One service instance per test; window() swaps its active-window root for each page.
     */
    private final BoosterAccessibilityService accessibility =
            Robolectric.buildService(BoosterAccessibilityService.class).create().get();

    private RunningAppListActivity open() {
        booster = Host.booster();
        return RunningAppListActivityTest.open("com.whatsapp", "a.game", "a.shop");
    }

    private static String nextDetailsPage() {
        Intent details = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        return details.getData().getSchemeSpecificPart();
    }

    /**
     * Shows a window holding one button and reports it as the system does; returns the button.
     */
    private AccessibilityNodeInfo window(String buttonText, boolean enabled) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo panel = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(buttonText);
        button.setEnabled(enabled);
        // The button sits two levels below the root, so the service has to search the tree, not
        // only the root's children.
        shadowOf(panel).addChild(button);
        shadowOf(root).addChild(panel);
        shadowOf(accessibility).setRootInActiveWindow(root);
        accessibility.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        Host.idle(1);
        return button;
    }

    /**
     * The text of the booster overlay's line, or null while the overlay is not shown.
     */
    private static String overlay() {
        // Scans the views added through WindowManager for the one holding the overlay's line.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(Host.app().getSystemService(WindowManager.class))).getViews()) {
            TextView line = view.findViewById(R.id.textView4);
            if (line != null) return line.getText().toString();
        }
        return null;
    }

    private static boolean clicked(AccessibilityNodeInfo button) {
        // The shadow records each action performed on a node; a click shows up as ACTION_CLICK.
        return shadowOf(button).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    @Test
    public void withTheServiceOnEachTickedAppIsForceStoppedInTurnThenTheFinishScreen() {
        // With the service listed as enabled, Optimize starts the run at once and shows no dialog.
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.elravo.falconbattery/com.elravo.falconbattery.services.BoosterAccessibilityService");
        RunningAppListActivity activity = open();
        Host.click(activity.findViewById(R.id.btnOptimize));
        Host.idle(1);
        assertEquals("Optimize App a.game", overlay());
        assertEquals("a.game", nextDetailsPage());

        AccessibilityNodeInfo forceStop = window("Force stop", true);
        assertTrue(clicked(forceStop));
        // A click on force stop alone opens no new page; the run waits for the "ok" confirmation.
        assertEquals(null, shadowOf(Host.app()).getNextStartedActivity());
        AccessibilityNodeInfo ok = window("ok", true);
        assertTrue(clicked(ok));
        assertEquals("a.shop", nextDetailsPage());
        assertEquals("Optimize App a.shop", overlay());

        // stopped already: passed at once
        AccessibilityNodeInfo stopped = window("FORCE STOP", false);
        assertTrue(!clicked(stopped));
        assertEquals(FinishScreen.class.getName(),
                shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
        // Two idles let the service stop itself and remove the overlay.
        Host.idle(2);
        assertTrue(shadowOf(booster.get()).isStoppedBySelf());
        assertEquals(null, overlay());

        // the run is over: later pages are left alone
        assertTrue(!clicked(window("Force stop", true)));
    }

    @Test
    public void withTheServiceOffTheBoostStartsWhenTheServiceConnects() {
        RunningAppListActivity activity = open();
        Host.click(activity.findViewById(R.id.btnOptimize));
        // With the accessibility service off, Optimize shows a dialog and opens no page until the
        // service connects.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(Host.app()).getNextStartedActivity());

        accessibility.onServiceConnected();
        Host.idle(1);
        assertEquals("a.game", nextDetailsPage());
        assertTrue(clicked(window("Force stop", true)));

        // cut short by the 30 s limit: the service stops, and with it the run
        Host.idle(30);
        assertTrue(shadowOf(booster.get()).isStoppedBySelf());
        booster.destroy();
        assertTrue(!clicked(window("Force stop", true)));
    }
}
