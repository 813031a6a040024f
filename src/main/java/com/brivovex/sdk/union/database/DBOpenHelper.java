/*
 * SQLiteOpenHelper opens union_sdk.db on first use, calling onCreate for a new file and onUpgrade
 * when the stored version is below DB_VERSION.
 */
package com.brivovex.sdk.union.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The union SDK's database. No table is in use yet.
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "union_sdk.db";
    /**
     * Raising this makes existing installs run onUpgrade with the old and new numbers the next
     * time the database is opened.
     */
    private static final int DB_VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
