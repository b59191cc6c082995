/*
 * Seeds the fruit table once from a fixed array. initialize opens the database through
 * NamaDbHelper, which creates the table on first open, and returns early when any row exists, so
 * repeated calls add no duplicates. Rows are inserted in array order, so the autoincrement ids
 * follow the array, and so does the order of getAllItems.
 */
package com.drarilin.belajarnamabuah.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * Fills the fruit table on the first start; later starts find it filled and add nothing.
 */
public class DbInitializer {
    /** Title, drawable name and asset sound of each fruit, mangga first. */
    private static final String[][] FRUITS = {
            {"Mangga", "buah_mangga", "sounds/mangga.ogg"},
            {"Manggis", "buah_manggis", "sounds/manggis.ogg"},
            {"Melon", "buah_melon", "sounds/melon.ogg"},
            {"Nanas", "buah_nanas", "sounds/nanas.ogg"},
            {"Alpukat", "buah_alpukat", "sounds/alpukat.ogg"},
            {"Anggur", "buah_anggur", "sounds/anggur.ogg"},
            {"Apel", "buah_apel", "sounds/apel.ogg"},
            {"Belimbing", "buah_belimbing", "sounds/belimbing.ogg"},
            {"Bengkuang", "buah_bengkuang", "sounds/bengkuang.ogg"},
            {"Buah Naga", "buah_buahnaga", "sounds/buah_naga.ogg"},
            {"Cempedak", "cempedak", "sounds/cempedak.ogg"},
            {"Duku", "buah_duku", "sounds/duku.ogg"},
            {"Jeruk", "buah_jeruk", "sounds/jeruk.ogg"},
            {"Kedondong", "buah_kedondong", "sounds/kedondong.ogg"},
            {"Kurma", "buah_kurma", "sounds/kurma.ogg"},
            {"Pisang", "buah_pisang", "sounds/pisang.ogg"},
            {"Rambutan", "buah_rambutan", "sounds/rambutan.ogg"},
            {"Salak", "buah_salak", "sounds/salak.ogg"},
            {"Sawo", "buah_sawo", "sounds/sawo.ogg"},
            {"Semangka", "buah_semangka", "sounds/semangka.ogg"},
    };

    public static void initialize(Context context) {
        NamaDbHelper helper = new NamaDbHelper(context);
        // Opening for writing makes SQLiteOpenHelper run onCreate when the file is new, so the
        // table exists before it is counted.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, NamaDbHelper.TABLE) > 0) {
            helper.close();
            return;
        }
        // All inserts share one transaction. endTransaction commits only if
        // setTransactionSuccessful was reached, so an exception midway rolls every row back and a
        // later start tries again.
        db.beginTransaction();
        try {
            for (String[] fruit : FRUITS) {
                ContentValues values = new ContentValues();
                // Index 0 is the title, 1 the drawable name and 2 the asset path, matching the
                // table's columns.
                values.put("title", fruit[0]);
                values.put("image", fruit[1]);
                values.put("sound", fruit[2]);
                db.insert(NamaDbHelper.TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The helper is closed here and on the early-return path alike.
            helper.close();
        }
    }
}
