/*
 * Tests of SettingMode.TimeOut. millisecondToTimeOut maps a duration to the smallest step at or
 * above it: anything up to 5 s gives 5 s, and anything above 10 minutes gives 30 minutes. Each
 * step's toInt equals its ordinal. The second test drives the editor's timeout popup one row at a
 * time, checking the ticked row and the label each pick sets.
 */
package com.elravo.falconbattery.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.R;
import com.elravo.falconbattery.activities.ModeActivity;
import com.elravo.falconbattery.activities.NewModeActivity;
import com.elravo.falconbattery.models.SettingMode.TimeOut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingModeTest {

    @Test
    public void millisecondsRoundUpToTheNextStepWithInclusiveBounds() {
        long[] bounds = {5000, 15000, 30000, 60000, 120000, 600000};
        assertEquals(TimeOut.TIME_OUT_5S, TimeOut.millisecondToTimeOut(-1));
        for (int i = 0; i < bounds.length; i++) {
            // Each bound belongs to its own step and one millisecond more moves to the next: 60000
            // gives TIME_OUT_1M and 60001 gives TIME_OUT_2M.
            assertEquals(TimeOut.values()[i], TimeOut.millisecondToTimeOut(bounds[i]));
            assertEquals(TimeOut.values()[i + 1], TimeOut.millisecondToTimeOut(bounds[i] + 1));
        }
        assertEquals(TimeOut.TIME_OUT_30M, TimeOut.millisecondToTimeOut(Integer.MAX_VALUE));
    }

    @Test
    public void eachTimeoutPopupRowGivesTheTimeoutOfItsIndex() {
        for (TimeOut timeOut : TimeOut.values()) {
            assertEquals(timeOut.ordinal(), timeOut.toInt());
        }
        Intent intent = new Intent(Host.app(), NewModeActivity.class).setAction(ModeActivity.ACTION_NEW_MODE);
        NewModeActivity activity = Robolectric.buildActivity(NewModeActivity.class, intent).setup().get();
        TextView label = activity.findViewById(R.id.tvScreenTimeout);
        for (int row = 0; row < TimeOut.values().length; row++) {
            Host.click(label);
            Dialog popup = ShadowDialog.getLatestDialog();
            ListView list = popup.findViewById(R.id.listTimeout);
            // the row of the current timeout is ticked: 5s at first, then the row picked before
            int current = Math.max(0, row - 1);
            CheckBox currentRow = list.getAdapter().getView(current, null, list).findViewById(R.id.cbTimeoutOn);
            assertTrue(currentRow.isChecked());
            // Clicking row r must set the label to values()[r], so the popup rows follow the enum
            // order.
            list.performItemClick(null, row, row);
            Host.idle(1);
            assertEquals(TimeOut.values()[row].toString(), label.getText().toString());
        }
    }
}
