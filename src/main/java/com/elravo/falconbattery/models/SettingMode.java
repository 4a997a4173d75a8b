/*
 * Describes a named settings mode as an immutable bundle of brightness percent, screen timeout,
 * vibrate, wifi, bluetooth, sync and haptic feedback, plus a title, description and two image
 * names. Three fixed presets are built once at class load and marked not editable.
 * currentSettingToMode reads the device's present values through Utils into an editable fourth
 * mode. Every instance comes from the nested Builder, whose constructor takes the required values
 * and whose chained setters leave the optional flags false by default. The nested TimeOut enum
 * buckets a timeout in milliseconds into seven steps and gives each step a label and an index.
 */
package com.elravo.falconbattery.models;

import android.content.Context;

import com.elravo.falconbattery.utils.Utils;

import java.io.Serializable;

public class SettingMode implements Serializable {
    /**
     * The four arrays are parallel: index 0 is power saver, 1 general, 2 sleep and 3 the snapshot
     * of current settings, so all four must keep the same length and order. They sit above the
     * presets because static fields initialize top to bottom. Moving a preset above them would
     * read null arrays and throw at class load.
     */
    private static final String[] MODE_NAMES = {
            "Power Saver",
            "General",
            "Sleep",
            "My Mode"
    };

    private static final String[] MODE_DESCRIPTIONS = {
            "Hold calls and massages, close wifi",
            "Enable calls and massages",
            "Hold clocks, calls and massages",
            "Save the current setting"
    };

    private static final String[] MODE_IMAGES = {
            "ic_mode_prolong",
            "ic_mode_general",
            "ic_mode_sleep",
            "ic_mode_my_mode"
    };

    private static final String[] MODE_IMAGES_POPUP = {
            "ic_pop_prolong",
            "ic_pop_general",
            "ic_pop_sleep",
            "ic_pop_my_mode"
    };

    /**
     * Snapshots the device's present settings as the editable My Mode entry. Brightness is scaled
     * from a 0–255 reading to a percent with integer division; for example, 128 gives 12800/255 =
     * 50. The timeout in milliseconds is bucketed by millisecondToTimeOut. Sync is set to false
     * rather than read from the device.
     */
    public static SettingMode currentSettingToMode(Context context) {
        return new Builder(
                MODE_NAMES[3],
                MODE_IMAGES[3],
                MODE_IMAGES_POPUP[3],
                true,
                (Utils.getCurrentScreenBrightness(context) * 100) / 255,
                TimeOut.millisecondToTimeOut(Utils.getCurrentScreenTimeOut(context)),
                Utils.getCurrentWifi(context))
                .description(MODE_DESCRIPTIONS[3])
                .bluetooth(Utils.getCurrentBluetooth(context))
                .vibrate(Utils.getCurrentVibrate(context))
                .sync(false)
                .feedback(Utils.getCurrentHapticFeedback(context))
                .build();
    }

    /**
     * The presets differ only in brightness and timeout: power saver is 5 with TIME_OUT_5S,
     * general 0 with TIME_OUT_1M, and sleep 10 with TIME_OUT_15S. All three turn wifi and every
     * other flag off.
     */
    public static final SettingMode PROLONG = new Builder(MODE_NAMES[0], MODE_IMAGES[0], MODE_IMAGES_POPUP[0], false, 5, TimeOut.TIME_OUT_5S, false)
            .description(MODE_DESCRIPTIONS[0])
            .bluetooth(false)
            .vibrate(false)
            .sync(false)
            .feedback(false)
            .build();

    public static final SettingMode GENERAL = new Builder(MODE_NAMES[1], MODE_IMAGES[1], MODE_IMAGES_POPUP[1], false, 0, TimeOut.TIME_OUT_1M, false)
            .description(MODE_DESCRIPTIONS[1])
            .bluetooth(false)
            .vibrate(false)
            .sync(false)
            .feedback(false)
            .build();

    public static final SettingMode SLEEP = new Builder(MODE_NAMES[2], MODE_IMAGES[2], MODE_IMAGES_POPUP[2], false, 10, TimeOut.TIME_OUT_15S, false)
            .description(MODE_DESCRIPTIONS[2])
            .bluetooth(false)
            .vibrate(false)
            .sync(false)
            .feedback(false)
            .build();
    /**
     * Every field is final and set once by the private constructor, so a mode cannot change after
     * build. Changing a setting means building a new mode.
     */
    private final String title;

    private final String description;
    private final String img;
    private final boolean editable;
    private final String imgPop;
    private final int screenBrightness;
    private final TimeOut screenTimeOut;
    private final boolean vibrate;
    private final boolean wifi;
    private final boolean bluetooth;
    private final boolean sync;
    private final boolean feedback;

    /**
     * Private, so Builder.build is the only way in. Its parameter order, with description second
     * and then img and imgPop, differs from the Builder constructor's order.
     */
    private SettingMode(String title, String description, String img, String imgPop,
                        boolean editable, int screenBrightness, TimeOut screenTimeOut,
                        boolean vibrate, boolean wifi, boolean bluetooth, boolean sync,
                        boolean feedback) {
        this.title = title;
        this.description = description;
        this.img = img;
        this.imgPop = imgPop;
        this.editable = editable;
        this.screenBrightness = screenBrightness;
        this.screenTimeOut = screenTimeOut;
        this.vibrate = vibrate;
        this.wifi = wifi;
        this.bluetooth = bluetooth;
        this.sync = sync;
        this.feedback = feedback;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getImgPop() {
        return imgPop;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public TimeOut getScreenTimeOut() {
        return screenTimeOut;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isWifi() {
        return wifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean isSync() {
        return sync;
    }

    public boolean isFeedback() {
        return feedback;
    }

    /**
     * Separates required values, which are passed to the constructor and kept final, from optional
     * ones set by chained calls. Flags that are never set stay false, and description stays null.
     */
    public static class Builder {
        private final String title;
        private final boolean editable;
        private final String img;
        private final String imgPop;
        private final int screenBrightness;
        private final TimeOut screenTimeOut;
        private final boolean wifi;
        private String description;
        private boolean vibrate = false;
        private boolean bluetooth = false;
        private boolean sync = false;
        private boolean feedback = false;

        public Builder(String title, String img, String imgPop, boolean editable, int screenBrightness, TimeOut screenTimeOut, boolean wifi) {
            this.title = title;
            this.img = img;
            this.imgPop =imgPop;
            this.editable = editable;
            this.screenBrightness = screenBrightness;
            this.screenTimeOut = screenTimeOut;
            this.wifi = wifi;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder vibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public Builder bluetooth(boolean bluetooth) {
            this.bluetooth = bluetooth;
            return this;
        }

        public Builder sync(boolean sync) {
            this.sync = sync;
            return this;
        }

        public Builder feedback(boolean feedback) {
            this.feedback = feedback;
            return this;
        }

        /**
         * Each call makes a new SettingMode from the Builder's current fields, so one Builder can
         * yield several modes. A later setter call affects only later builds.
         */
        public SettingMode build() {
            return new SettingMode(title, description, img, imgPop, editable, screenBrightness, screenTimeOut, vibrate, wifi, bluetooth, sync, feedback);
        }
    }

    /**
     * Declaration order matches toInt, from 0 for TIME_OUT_5S up to 6 for TIME_OUT_30M, so toInt
     * equals ordinal(). A new constant needs its own case in toString, toInt and
     * millisecondToTimeOut.
     */
    public enum TimeOut {
        TIME_OUT_5S, TIME_OUT_15S, TIME_OUT_30S, TIME_OUT_1M, TIME_OUT_2M, TIME_OUT_10M, TIME_OUT_30M;

        @Override
        public String toString() {
            String text;
            switch (this) {
                case TIME_OUT_5S:
                    text = "5s";
                    break;
                case TIME_OUT_15S:
                    text = "15s";
                    break;
                case TIME_OUT_30S:
                    text = "30s";
                    break;
                case TIME_OUT_1M:
                    text = "1m";
                    break;
                case TIME_OUT_2M:
                    text = "2m";
                    break;
                case TIME_OUT_10M:
                    text = "10m";
                    break;
                case TIME_OUT_30M:
                    text = "30m";
                    break;
                // No current constant reaches this branch; a constant added without its own case
                // would show 30s.
                default:
                    text = "30s";
            }
            return text;
        }

        public int toInt() {
            int result;
            switch (this) {
                case TIME_OUT_5S:
                    result = 0;
                    break;
                case TIME_OUT_15S:
                    result = 1;
                    break;
                case TIME_OUT_30S:
                    result = 2;
                    break;
                case TIME_OUT_1M:
                    result = 3;
                    break;
                case TIME_OUT_2M:
                    result = 4;
                    break;
                case TIME_OUT_10M:
                    result = 5;
                    break;
                case TIME_OUT_30M:
                    result = 6;
                    break;
                // Likewise falls back to 2, the TIME_OUT_30S index, for any constant without its
                // own case.
                default:
                    result = 2;
            }
            return result;
        }

        /**
         * Rounds up to the smallest bucket that holds the value. For example, 45000 ms gives
         * TIME_OUT_1M and exactly 15000 gives TIME_OUT_15S. Zero or a negative value gives
         * TIME_OUT_5S, and anything over 600000 gives TIME_OUT_30M, however large.
         */
        public static TimeOut millisecondToTimeOut(long millisecond) {
            TimeOut result;
            if (millisecond <= 5000) {
                result = TIME_OUT_5S;
            } else if (millisecond <= 15000) {
                result = TIME_OUT_15S;
            } else if (millisecond <= 30000) {
                result = TIME_OUT_30S;
            } else if (millisecond <= 60000) {
                result = TIME_OUT_1M;
            } else if (millisecond <= 120000) {
                result = TIME_OUT_2M;
            } else if (millisecond <= 600000) {
                result = TIME_OUT_10M;
            } else {
                result = TIME_OUT_30M;
            }
            return result;
        }
    }
}
