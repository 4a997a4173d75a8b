/*
 * Creates and opens the SQLite file that holds the modes table, with an auto-increment id and a
 * non-null JSON text column.
 */
package com.elravo.falconbattery.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mode.bd";

    private static final int DB_VERSION = 1;
    static final String TABLE = "modes";
    static final String ID_COLUMN = "_id";
    static final String DATA_COLUMN = "_data";

    DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        String CREATE_TABLE_DATABASE = "CREATE TABLE " + TABLE + "( " + ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DATA_COLUMN + " text not null);";
        db.execSQL(CREATE_TABLE_DATABASE);
    }

    /**
     * Only version 1 exists, so raising DB_VERSION would run this empty method and leave the
     * schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
