/*
 * Checks the finish screen: how it shows the battery and time left, how back and delete leave it,
 * and how rating opens the store. It also checks the count of visits that drives the rating
 * prompt. Every test reads and writes the shared settings file under the rate-us and popup-count
 * keys, and the visit test resets the flag itself after each visit.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.utils.Constant;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishScreenTest {

    /**
     * At 57% with 600 s per level, 57 × 600 = 34200 s, or 9 h 30 m.
     */
    @Test
    public void showsTheBatteryAndTimeLeftAndBackOpensTheMainScreen() {
        Host.discharging(57);
        Intent intent = new Intent(Host.app(), FinishScreen.class)
                .putExtra(MainActivity.EXTRA_TIME_PER_LEVEL, 600000L);
        FinishScreen screen = Robolectric.buildActivity(FinishScreen.class, intent).setup().get();
        Host.idle(1);

        assertEquals("57", screen.textView.getText().toString());
        assertEquals(57, (int) screen.pbPercentage.getProgress());
        assertEquals("Remaining: 9h30m", screen.timeRemaining.getText().toString());
        assertTrue(screen.findViewById(R.id.adView) instanceof NativeExpressAdView);

        // Back must start MainActivity and finish the screen.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The delete button on a second screen must finish it without starting any activity.
        FinishScreen other = Robolectric.buildActivity(FinishScreen.class, intent).setup().get();
        Host.idle(1);
        Host.click(other.btnDel);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutATimePerLevelItEstimatesAndRateFiveStarsOpensTheStore() {
        Host.discharging(57);
        FinishScreen screen = Robolectric.buildActivity(FinishScreen.class).setup().get();
        Host.idle(1);
        String time = screen.timeRemaining.getText().toString();
        // The hours are the text between "Remaining: " and the first 'h'.
        assertTrue(time, Integer.parseInt(time.substring("Remaining: ".length(), time.indexOf('h'))) > 0);

        // Five stars must open the store page for this package and store 3 under the rate-us key,
        // the same value RatingPopup stores.
        Host.click(screen.btnRate5Star);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elravo.falconbattery", store.getDataString());
        assertEquals(3, Host.app().getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE)
                .getInt(Constant.sharePreference_key_rate_us, 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theThirdAndSixthVisitsSetTheRateFlagAndThreeStopsIt() {
        SharedPreferences settings = Host.app().getSharedPreferences(MainActivity.SETTINGS, Context.MODE_PRIVATE);
        int[] flags = {1, 2, 1, 2, 2, 1, 2, 2};
        for (int visit = 1; visit <= flags.length; visit++) {
            // Only create runs, so the visit is counted in onCreate alone.
            Robolectric.buildActivity(FinishScreen.class).create();
            assertEquals("visit " + visit, flags[visit - 1], settings.getInt(Constant.sharePreference_key_rate_us, 0));
            // the main screen's start shows the prompt and lowers the flag to 2
            settings.edit().putInt(Constant.sharePreference_key_rate_us, 2).commit();
        }
        // Eight visits must leave the popup counter at 7.
        assertEquals(7, settings.getInt(Constant.sharePreference_key_times_show_popup_rate, 0));

        // Once the flag is 3, a visit must change neither the flag nor the counter.
        settings.edit().putInt(Constant.sharePreference_key_rate_us, 3)
                .putInt(Constant.sharePreference_key_times_show_popup_rate, 2).commit();
        Robolectric.buildActivity(FinishScreen.class).create();
        assertEquals(3, settings.getInt(Constant.sharePreference_key_rate_us, 0));
        assertEquals(2, settings.getInt(Constant.sharePreference_key_times_show_popup_rate, 0));
    }
}
