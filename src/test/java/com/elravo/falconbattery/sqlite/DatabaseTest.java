/*
 * These tests check Database's mode table against an open database. An edit replaces the stored
 * mode in place: the edited row stays at its position in getAllMode. Deleting the same mode twice
 * removes it once and does not throw. Editing a mode that is not stored throws
 * CursorIndexOutOfBoundsException and leaves the table as it was.
 */
package com.elravo.falconbattery.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.CursorIndexOutOfBoundsException;

import com.elravo.falconbattery.Host;
import com.elravo.falconbattery.models.SettingMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void addEditAndDeleteFindTheModeByItsStoredForm() {
        Database database = new Database(Host.app());
        database.open();
        assertEquals("Sleep", database.addMode(SettingMode.SLEEP).getTitle());
        database.addMode(SettingMode.GENERAL);

        SettingMode edited = database.editMode(SettingMode.GENERAL, SettingMode.PROLONG);
        assertEquals("Power Saver", edited.getTitle());
        // General was added second, so the edited row is still at index 1.
        assertEquals("Power Saver", database.getAllMode().get(1).getTitle());

        database.deleteMode(SettingMode.SLEEP);
        // The second delete finds no row and changes nothing.
        database.deleteMode(SettingMode.SLEEP);
        assertEquals(1, database.getAllMode().size());
        assertEquals("Power Saver", database.getAllMode().get(0).getTitle());
        database.close();
    }

    @Test
    public void editingAModeThatIsNotStoredChangesNothingAndFails() {
        Database database = new Database(Host.app());
        database.open();
        database.addMode(SettingMode.SLEEP);
        assertThrows(CursorIndexOutOfBoundsException.class,
                () -> database.editMode(SettingMode.GENERAL, SettingMode.PROLONG));
        assertEquals(1, database.getAllMode().size());
        assertEquals("Sleep", database.getAllMode().get(0).getTitle());
        database.close();
    }
}
