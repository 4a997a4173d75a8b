/*
 * Robolectric tests of the mode list. The container shows four rows on a fresh database, with
 * Power Saver first and My Mode last, plus one more row for each mode added to Database. Ticking a
 * row, or pressing Apply in its popup, saves the row position and a service mode, writes the
 * mode's device settings and stops and starts BatteryService. Helpers open the activity and idle
 * once, fetch a row by its index in the container and tick its checkbox. The two saved values
 * differ: PREFERENCE_SELECTED_POSITION is the row index, while BatteryService.PREFERENCE_MODE
 * stays at 3 for every row from position 3 on.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.models.SettingMode;
import com.elravo.falconbattery.popups.ModeSettingPopup;
import com.elravo.falconbattery.services.BatteryService;
import com.elravo.falconbattery.sqlite.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModeActivityTest {
    private final SharedPreferences settings =
            Host.app().getSharedPreferences(ModeActivity.SETTINGS, Context.MODE_PRIVATE);

    private static ModeActivity open() {
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
        Host.idle(1);
        return activity;
    }

    private static View row(ModeActivity activity, int position) {
        return ((android.widget.LinearLayout) activity.findViewById(R.id.container)).getChildAt(position);
    }

    private static void tick(ModeActivity activity, int position) {
        Host.click(row(activity, position).findViewById(R.id.cbApply));
    }

    @Test
    public void listsThePresetsAndMyModeAndTickingARowAppliesIt() throws Exception {
        ContentResolver resolver = Host.app().getContentResolver();
        // A one-minute timeout is set first, so the 5000 ms read below shows that the preset
        // really wrote it.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ModeActivity activity = open();
        assertEquals(4, ((android.widget.LinearLayout) activity.findViewById(R.id.container)).getChildCount());
        assertTrue(Host.texts(row(activity, 0)).contains("Power Saver"));
        assertTrue(Host.texts(row(activity, 3)).contains("My Mode"));

        tick(activity, 0);
        assertTrue(((CheckBox) row(activity, 0).findViewById(R.id.cbApply)).isChecked());
        assertFalse(((CheckBox) row(activity, 3).findViewById(R.id.cbApply)).isChecked());
        // Ticking row 0 stores 0 both as the row and as the service mode and applies Power Saver:
        // brightness 12 and a 5-second screen timeout, with the ringer left normal.
        assertEquals(0, settings.getInt(ModeActivity.PREFERENCE_SELECTED_POSITION, -1));
        assertEquals(0, settings.getInt(BatteryService.PREFERENCE_MODE, -1));
        assertEquals(12, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(5000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, activity.getSystemService(AudioManager.class).getRingerMode());
        // Applying a mode both stops and starts BatteryService; stopped and started services sit
        // in separate queues, so their order is not checked here.
        assertEquals(BatteryService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(BatteryService.class.getName(), shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());

        // a row's popup: Apply selects the row, Update edits an editable mode
        Host.click(row(activity, 1));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ModeSettingPopup && popup.isShowing());
        // Apply in the popup of row 1 selects the row as a tick would, but the change only shows
        // once the looper runs.
        Host.click(popup.findViewById(R.id.btnApply2));
        Host.idle(1);
        assertEquals(1, settings.getInt(BatteryService.PREFERENCE_MODE, -1));
        assertTrue(((CheckBox) row(activity, 1).findViewById(R.id.cbApply)).isChecked());

        // For the My Mode row the popup hides Apply, and Update starts the editor with
        // ACTION_EDIT_MODE and the row's mode as EXTRA_OLD_MODE.
        Host.click(row(activity, 3));
        popup = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, popup.findViewById(R.id.btnApply2).getVisibility());
        Host.click(popup.findViewById(R.id.btnUpdate));
        Intent edit = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(ModeActivity.ACTION_EDIT_MODE, edit.getAction());
        assertEquals("My Mode", ((SettingMode) edit.getSerializableExtra(ModeActivity.EXTRA_OLD_MODE)).getTitle());
    }

    @Test
    public void openingWithMyModeActiveKeepsTheDeviceSettings() throws Exception {
        Database database = new Database(Host.app());
        database.open();
        database.addMode(SettingMode.SLEEP);
        database.close();
        // Row 3 is still My Mode, because the added Sleep row comes after the first four rows.
        settings.edit().putInt(ModeActivity.PREFERENCE_SELECTED_POSITION, 3).commit();
        Settings.System.putInt(Host.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        open();
        // Opening the list with that row selected must not apply it again, so the brightness of
        // 200 set beforehand is still there.
        assertEquals(200, Settings.System.getInt(Host.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void addingAModeStopsAtTen() {
        // With the four starting modes, the add button starts the editor with ACTION_NEW_MODE.
        ModeActivity activity = open();
        Host.click(activity.addAMode);
        assertEquals(ModeActivity.ACTION_NEW_MODE, shadowOf(activity).getNextStartedActivity().getAction());

        Database database = new Database(activity);
        database.open();
        // Six more modes make ten in all, the limit at which adding stops.
        for (int i = 0; i < 6; i++) database.addMode(SettingMode.PROLONG);
        database.close();
        // The activity is opened again so that its list reads the ten stored modes.
        activity = open();
        Host.click(activity.addAMode);
        // At ten modes the add button starts nothing and shows a message instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Host.idle(1);
        assertTrue(Host.texts(activity.getWindow().getDecorView()).contains("Can create more than 10 modes"));
    }

    @Test
    public void theServiceModeFoldsEveryStoredModeIntoThree() {
        Database database = new Database(Host.app());
        database.open();
        database.addMode(SettingMode.SLEEP);
        database.addMode(SettingMode.GENERAL);
        database.close();
        ModeActivity activity = open();
        // Row 4 is the first added mode, Sleep: its position is saved as 4 but the service mode as
        // 3.
        tick(activity, 4);
        assertEquals(4, settings.getInt(ModeActivity.PREFERENCE_SELECTED_POSITION, -1));
        assertEquals(3, settings.getInt(BatteryService.PREFERENCE_MODE, -1));
        // Row 2 then gives 2, so positions below 3 pass through unchanged.
        tick(activity, 2);
        assertEquals(2, settings.getInt(BatteryService.PREFERENCE_MODE, -1));
    }
}
