/*
 * Binder callback for package data removal whose completion handler does nothing.
 */
package com.elravo.falconbattery.utils;

import android.content.pm.IPackageDataObserver;

class CachePackageDataObserver  extends IPackageDataObserver.Stub{
    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {

    }
}
