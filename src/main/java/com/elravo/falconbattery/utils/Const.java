/*
 * Package-private constants: a debug flag, an id and two string keys.
 */
package com.elravo.falconbattery.utils;

interface Const {
    boolean APP_DEBUG = true;
    int APP_ID = 10000;
    String METHOD_FREE_STORAGE = "freeStorage";

    String SHARED_PREFERENCES_DEVICE_SIZE_KEY = "deviceSize";
}
