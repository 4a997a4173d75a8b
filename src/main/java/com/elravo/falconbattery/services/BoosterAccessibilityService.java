package com.elravo.falconbattery.services;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.elravo.falconbattery.activities.RunningAppListActivity;

/**
 * The accessibility service that BoosterService waits for. While a run is on (the forceStop
 * broadcast), it presses "Force stop" and then "OK" on each app's details page and tells
 * BoosterService to move on; an app that is stopped already is passed at once.
 */
public class BoosterAccessibilityService extends AccessibilityService {
    public static final String ACTION_FORCE_STOP = "services.actions.forceStop";
    public static final String EXTRA_FORCE_STOP = "services.extras.forceStop";

    private boolean isRunning = false;
    /**
     * Set once an app is handled, so that its own page refreshing does not count for the next
     * app; cleared when a new window shows.
     */
    private boolean isWaitingForNextPage = false;

    private final BroadcastReceiver forceStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isRunning = intent.getBooleanExtra(EXTRA_FORCE_STOP, false);
            isWaitingForNextPage = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(forceStopReceiver, new IntentFilter(ACTION_FORCE_STOP));
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sendBroadcast(new Intent(RunningAppListActivity.BROADCAST_ALLOW_ACCESSIBILITY)
                .putExtra(RunningAppListActivity.SHOULD_BOOST, true));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            isWaitingForNextPage = false;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (!isRunning || isWaitingForNextPage || root == null) return;
        AccessibilityNodeInfo forceStop = findNodeByText(root, "Force stop");
        if (forceStop != null) {
            if (forceStop.isEnabled()) {
                forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else {
                nextApp();
            }
            return;
        }
        AccessibilityNodeInfo ok = findNodeByText(root, "OK");
        if (ok != null) {
            ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            nextApp();
        }
    }

    private void nextApp() {
        isWaitingForNextPage = true;
        sendBroadcast(new Intent(BoosterService.ACTION_ACCESSIBILITY));
    }

    private static AccessibilityNodeInfo findNodeByText(AccessibilityNodeInfo node, String text) {
        if (node.getText() != null && text.equalsIgnoreCase(node.getText().toString())) return node;
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child == null) continue;
            AccessibilityNodeInfo found = findNodeByText(child, text);
            if (found != null) return found;
        }
        return null;
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(forceStopReceiver);
        super.onDestroy();
    }
}
