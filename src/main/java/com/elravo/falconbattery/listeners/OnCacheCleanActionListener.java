/*
 * Callbacks for a cache clean: one at start, progress updates carrying a stage and message, then
 * completion with a boolean status.
 */
package com.elravo.falconbattery.listeners;

import android.content.Context;

public interface OnCacheCleanActionListener {
    void onCleanCacheStarted(Context context);

    void onCleanCacheProgressUpdated(Context context, String stage, String message);

    void onCleanCacheCompleted(Context context, boolean status);
}
