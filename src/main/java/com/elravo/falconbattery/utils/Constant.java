/*
 * Public, non-final string keys for shared preference entries about rating prompts.
 */
package com.elravo.falconbattery.utils;

public class Constant {
    public static String sharePreference_key_rate_us = "rate-us";
    public static String sharePreference_key_times_show_popup_rate = "times-show-rate";
}
