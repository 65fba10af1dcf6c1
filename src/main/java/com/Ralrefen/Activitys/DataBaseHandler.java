/*
 * Holds a local SQLite database with one Contact table of id, name and phone. The constructor
 * passes the caller's name, factory and version straight to SQLiteOpenHelper, which calls onCreate
 * on first open and onUpgrade when the version rises.
 */
package com.Ralrefen.Activitys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandler extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "DBConnect";

    private static final String TABLE_NAME = "Contact";

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";

    public DataBaseHandler(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
        String CREATE_TABLE = "CREATE TABLE " +TABLE_NAME+ "(" +KEY_ID+ " INTEGER PRIMARY KEY," + KEY_NAME +
                " TEXT," + KEY_PHONE + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with all its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);

        onCreate(db);
    }
}
