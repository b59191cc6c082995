/*
 * Creates and reads the single-table fruit database. SQLiteOpenHelper calls onCreate the first
 * time the file is opened, DbInitializer then fills the table, and getAllItems turns every row
 * into a NamaItem for the screens, while getById hands back a raw cursor.
 */
package com.drarilin.belajarnamabuah.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarilin.belajarnamabuah.data.model.NamaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fruit table. Its columns are id, title, image (a drawable's name) and sound (an asset path),
 * in that order, so column 3 of a row is its sound.
 */
public class NamaDbHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "nama.db";
    static final String TABLE = "nama";

    public NamaDbHelper(Context context) {
        // Schema version 1 with the default cursor factory; onUpgrade runs only when this number
        // is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "title TEXT NOT NULL, image TEXT NOT NULL, sound TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every row, in id order. */
    public List<NamaItem> getAllItems() {
        List<NamaItem> items = new ArrayList<>();
        // The cursor's indexes follow this SELECT, not the table: 0 is title, 1 image, 2 sound. An
        // empty table gives an empty list.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT title, image, sound FROM " + TABLE + " ORDER BY id", null);
        try {
            while (cursor.moveToNext()) {
                items.add(new NamaItem(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2)));
            }
        } finally {
            // Closed in finally, so an exception while reading does not leave the cursor open.
            cursor.close();
        }
        return items;
    }

    /** A cursor on the row with the given id; it is empty when there is none. */
    public Cursor getById(String id) {
        // The id is bound as a parameter rather than joined into the SQL; the caller owns the
        // returned cursor and must close it.
        return getReadableDatabase().rawQuery(
                "SELECT id, title, image, sound FROM " + TABLE + " WHERE id = ?",
                new String[]{id});
    }
}
