/*
 * Stores SettingMode objects as Gson JSON text in the single data column of the modes table, one
 * row each with an auto-assigned id. Callers pass mode objects, and rows are found by exact JSON
 * text, so two modes count as the same row only if they serialize identically. open() must be
 * called before any other method, since it sets the database handle they all use.
 */
package com.elravo.falconbattery.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.elravo.falconbattery.models.SettingMode;

import java.util.ArrayList;
import java.util.List;

public class Database {
    private SQLiteDatabase database;
    private final DatabaseHelper dbHelper;

    public Database(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Projection with the id at index 0 and the JSON at index 1, which findMode and cursorToMode
     * read by position.
     */
    private final String[] data = {
            DatabaseHelper.ID_COLUMN,
            DatabaseHelper.DATA_COLUMN
    };

    public void open() throws SQLiteException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    private SettingMode createNewMode(String mode) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.DATA_COLUMN, mode);

        // insert returns the new row id, and re-reading that row returns the mode as parsed from
        // the stored JSON.
        long insertId = database.insert(DatabaseHelper.TABLE, null, values);
        Cursor cursor = database.query(DatabaseHelper.TABLE, data, DatabaseHelper.ID_COLUMN + " = " + insertId, null, null, null, null);
        cursor.moveToFirst();
        SettingMode newSettingMode = cursorToMode(cursor);
        cursor.close();
        return newSettingMode;
    }

    public SettingMode addMode(SettingMode settingMode) {
        return createNewMode(new Gson().toJson(settingMode));
    }

    private SettingMode editMode(String mode, long id) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.DATA_COLUMN, mode);
        database.update(DatabaseHelper.TABLE, values, DatabaseHelper.ID_COLUMN + " = " + id, null);

        Cursor cursor = database.query(DatabaseHelper.TABLE, data, DatabaseHelper.ID_COLUMN + " = " + id, null, null, null, null);
        cursor.moveToFirst();
        SettingMode newSettingMode = cursorToMode(cursor);
        cursor.close();
        return newSettingMode;
    }

    private SettingMode editMode(SettingMode settingMode, long id) {
        return editMode(new Gson().toJson(settingMode), id);
    }

    public SettingMode editMode(SettingMode oldSettingMode, SettingMode newSettingMode) {
        // The old mode is located by its JSON text, and that row's data is overwritten with the
        // new mode's JSON.
        return editMode(newSettingMode, findMode(oldSettingMode));
    }


    private void deleteMode(Long id) {
        database.delete(DatabaseHelper.TABLE, DatabaseHelper.ID_COLUMN + " = " + id, null);
    }

    public void deleteMode(SettingMode settingMode) {
        // -1 means no row holds this JSON, so nothing is deleted. If several rows match, only the
        // first one found is removed.
        if (findMode(settingMode) != -1L) {
            deleteMode(findMode(settingMode));
        }
    }

    // Returns the row id of the stored mode, or -1 if it is not stored
    private long findMode(SettingMode settingMode) {
        // The JSON is passed as a bound argument, so quotes inside it need no escaping.
        Cursor cursor = database.query(DatabaseHelper.TABLE, data, DatabaseHelper.DATA_COLUMN + " = ?", new String[]{new Gson().toJson(settingMode)}, null, null, null);
        long res = cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        cursor.close();
        return res;
    }

    public void deleteAll() {
        String deleteQuery = "DELETE FROM " + DatabaseHelper.TABLE;
        // Empties the table. With AUTOINCREMENT, new rows still get ids above any used before.
        database.execSQL(deleteQuery);
    }


    public List<SettingMode> getAllMode() {
        List<SettingMode> settingModes = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE;
        // SELECT * returns the columns in table order, _id then _data, which matches what
        // cursorToMode expects.
        Cursor cursor = database.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        // On an empty table, moveToFirst fails and isAfterLast is true, so an empty list is
        // returned.
        while (!cursor.isAfterLast()) {
            SettingMode settingMode = cursorToMode(cursor);
            settingModes.add(settingMode);
            cursor.moveToNext();
        }
        cursor.close();
        return settingModes;
    }


    private SettingMode cursorToMode(Cursor cursor) {
        // Index 1 is the JSON column in both the projection and SELECT *.
        String json = cursor.getString(1);
        return new Gson().fromJson(json, SettingMode.class);
    }

}
