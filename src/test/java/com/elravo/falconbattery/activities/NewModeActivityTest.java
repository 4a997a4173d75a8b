/*
 * Robolectric tests of the mode editor, opened with ACTION_NEW_MODE, or with ACTION_EDIT_MODE and
 * the old mode as EXTRA_OLD_MODE. Each setting is picked through a popup or a checkbox, and its
 * label shows the pick once the looper runs. Apply stores a new mode, Save replaces the old one
 * and Delete removes it, and each result is read back through Database.getAllMode.
 */
package com.elravo.falconbattery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.models.SettingMode;
import com.elravo.falconbattery.popups.ScreenBrightnessPopup;
import com.elravo.falconbattery.sqlite.Database;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewModeActivityTest {

    static NewModeActivity open(String action, SettingMode oldMode) {
        Intent intent = new Intent(Host.app(), NewModeActivity.class).setAction(action)
                .putExtra(ModeActivity.EXTRA_OLD_MODE, oldMode);
        return Robolectric.buildActivity(NewModeActivity.class, intent).setup().get();
    }

    /**
     * Clicks the view and returns the latest dialog, so it assumes that the click opened one.
     */
    static Dialog popup(android.view.View opener) {
        Host.click(opener);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads every stored mode over a short-lived Database connection, so each call sees what the
     * activity has written so far.
     */
    private static List<SettingMode> stored() {
        Database database = new Database(Host.app());
        database.open();
        List<SettingMode> modes = database.getAllMode();
        database.close();
        return modes;
    }

    @Test
    public void anEmptyNameTakesTheDefaultAndApplyStoresTheNewMode() {
        ActivityController<NewModeActivity> form = Robolectric.buildActivity(NewModeActivity.class,
                new Intent(Host.app(), NewModeActivity.class).setAction(ModeActivity.ACTION_NEW_MODE)).setup();
        NewModeActivity activity = form.get();
        // A new mode starts at 15% brightness, with Auto off.
        assertEquals("15%", activity.tvScreenBrightness.getText().toString());

        Dialog brightness = popup(activity.tvScreenBrightness);
        assertTrue(brightness instanceof ScreenBrightnessPopup);
        CheckBox auto = brightness.findViewById(R.id.cbAuto);
        DiscreteSeekBar seekBar = brightness.findViewById(R.id.seekBar);
        // Ticking Auto and then moving the seek bar must leave Auto unticked, so a slider move
        // overrides the automatic setting.
        Host.click(auto);
        seekBar.setProgress(40);
        assertFalse(auto.isChecked());
        Host.click(brightness.findViewById(R.id.btnApply1));
        Host.idle(1);
        assertEquals("40%", activity.tvScreenBrightness.getText().toString());

        // btnSetup1 opens the same brightness popup; ticking Auto there shows "Auto", which is
        // later stored as brightness 0.
        brightness = popup(activity.btnSetup1);
        Host.click(brightness.findViewById(R.id.cbAuto));
        Host.click(brightness.findViewById(R.id.btnApply1));
        Host.idle(1);
        assertEquals("Auto", activity.tvScreenBrightness.getText().toString());

        Dialog timeout = popup(activity.tvScreenTimeout);
        ListView list = timeout.findViewById(R.id.listTimeout);
        // Row 4 of the timeout list is two minutes, following the TimeOut order 5s, 15s, 30s, 1m,
        // 2m.
        list.performItemClick(null, 4, 4);
        Host.idle(1);
        assertEquals("2m", activity.tvScreenTimeout.getText().toString());

        // left and come back to: the picks stay
        form.pause().resume();
        Host.click(activity.cbWifi);
        Host.click(activity.cbSync);
        // Apply with an empty name stores "New Mode" with the my-mode icons, marks it editable and
        // closes the editor.
        Host.click(activity.btnApply);
        assertTrue(activity.isFinishing());
        SettingMode mode = stored().get(0);
        assertEquals("New Mode", mode.getTitle());
        assertEquals("ic_mode_my_mode", mode.getImg());
        assertEquals("ic_pop_my_mode", mode.getImgPop());
        assertEquals(0, mode.getScreenBrightness());
        assertEquals(SettingMode.TimeOut.TIME_OUT_2M, mode.getScreenTimeOut());
        assertTrue(mode.isWifi() && mode.isSync() && mode.isEditable());
        assertFalse(mode.isBluetooth() || mode.isVibrate() || mode.isFeedback());
    }

    @Test
    public void saveReplacesTheOldModeAndDeleteRemovesIt() {
        SettingMode old = new SettingMode.Builder("Night", "ic_mode_my_mode", "ic_pop_my_mode", true, 30,
                SettingMode.TimeOut.TIME_OUT_1M, false).description("mine").bluetooth(true).build();
        Database database = new Database(Host.app());
        database.open();
        // Sleep is stored first, so the edited mode is expected at index 1 after saving.
        database.addMode(SettingMode.SLEEP);
        database.addMode(old);
        database.close();

        NewModeActivity activity = open(ModeActivity.ACTION_EDIT_MODE, old);
        assertTrue(activity.cbBluetooth.isChecked());
        assertEquals("30%", activity.tvScreenBrightness.getText().toString());
        activity.modeName.setText("Late night");
        Host.click(activity.cbVibrate);
        Host.click(activity.btnSave);
        List<SettingMode> modes = stored();
        // Save leaves two modes: the edited one has the new name and vibrate, and keeps the
        // description and Bluetooth from the old mode.
        assertEquals(2, modes.size());
        assertEquals("Late night", modes.get(1).getTitle());
        assertEquals("mine", modes.get(1).getDescription());
        assertTrue(modes.get(1).isVibrate() && modes.get(1).isBluetooth());

        // Delete is run from the stored copy and leaves only Sleep.
        activity = open(ModeActivity.ACTION_EDIT_MODE, modes.get(1));
        Host.click(activity.btnDel);
        assertEquals(1, stored().size());
        assertEquals("Sleep", stored().get(0).getTitle());
    }
}
