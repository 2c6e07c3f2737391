/*
 * Opens the app's SQLite file at schema version 4 and brings older files forward. A fresh file
 * gets Cupboard tables plus one default category. An upgrade moves one version at a time: each
 * step lets Cupboard upgrade its tables and then runs the data migration for the version it
 * leaves. The migrations work on the legacy item table. Version 2 adds an epoch datetime derived
 * from the date text, version 3 adds sync and photo columns, and version 4 copies item rows into
 * punches under a new default category.
 */
package ru.fendavex.puncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncherfree.R;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String tag = DatabaseHelper.class
            .getSimpleName();
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, "puncher.db", null, 4);
        this.context = context;
    }

    private void migrateToV2(SQLiteDatabase db) {
        db.execSQL("alter table item add column timestamp long default 0;");
        db.execSQL("alter table item add column dirty int default 1;");
        db.execSQL("alter table item add column datetime long;");

        // Each row's date text is parsed by date4j, turned into milliseconds in the device's
        // default time zone, and written back to that same row by _id.
        Cursor cursor = db.query("item", null, null, null, null, null, null);
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String date = cursor.getString(cursor.getColumnIndex("date"));
            ContentValues cv = new ContentValues();
            long value = new DateTime(date).getMilliseconds(TimeZone.getDefault());
            cv.put("datetime", value);
            db.update("item", cv,
                    "_id = " + cursor.getLong(cursor.getColumnIndex("_id")),
                    null);
        }
        cursor.close();
    }

    private void migrateToV3(SQLiteDatabase db) {
        Log.w(tag, "upgrade2To3");
        db.execSQL("alter table item add column sync_status INTEGER DEFAULT 0;");
        db.execSQL("alter table item add column punch_photo TEXT;");
    }

    /**
     * Every copied punch is tied to the category created here. Old flag values are remapped: 1
     * becomes 2, 2 becomes 4, 3 becomes 1 and 4 becomes 3, and any other value passes through
     * unchanged.
     */
    private void migrateToV4(SQLiteDatabase db) {
        Log.w(tag, "upgrade3To4");
        long categoryId = insertDefaultCategory(db);

        Cursor cursor = db.query("item", null, null, null, null, null,
                null);
        cursor.moveToPosition(-1);
        Integer rating = null;
        while (cursor.moveToNext()) {
            Long datetime = cursor
                    .getLong(cursor.getColumnIndex("datetime"));
            rating = cursor.getInt(cursor.getColumnIndex("flag"));
            String note = cursor
                    .getString(cursor.getColumnIndex("note"));
            String picturePath = cursor
                    .getString(cursor
                            .getColumnIndex("punch_photo"));
            // map the old flag values onto the rating scale
            switch (rating) {
                case 1:
                    rating = 2;
                    break;
                case 2:
                    rating = 4;
                    break;
                case 3:
                    rating = 1;
                    break;
                case 4:
                    rating = 3;
                    break;
            }
            Punch punch = new Punch();
            punch.setCategoryId(categoryId);
            // The epoch datetime is turned back into a date in the default time zone, the same
            // zone migrateToV2 used to produce it.
            punch.setDate(DateTime.forInstant(datetime.longValue(), TimeZone.getDefault()));
            punch.setNote(note);
            punch.setRating(rating);
            punch.setPhotoPath(picturePath);
            // A row that fails to insert is logged and skipped, so the remaining rows are still
            // copied.
            try {
                nl.qbusict.cupboard.CupboardFactory.cupboard().withDatabase(db).put(punch);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        cursor.close();
    }

    /**
     * Returns the id of the new category row, which migrateToV4 uses as the categoryId of every
     * copied punch.
     */
    private long insertDefaultCategory(SQLiteDatabase db) {
        Category category = new Category();
        category.setName(context.getString(R.string.category_default));
        category.setDays(254);
        return nl.qbusict.cupboard.CupboardFactory.cupboard().withDatabase(db).put(category);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        nl.qbusict.cupboard.CupboardFactory.cupboard().withDatabase(db).createTables();
        insertDefaultCategory(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        // Recursion advances one version per call. An upgrade from 1 to 4 runs migrateToV2,
        // migrateToV3 and migrateToV4 in that order, each preceded by upgradeTables, and stops
        // when from reaches to.
        if (from != to) {
            nl.qbusict.cupboard.CupboardFactory.cupboard().withDatabase(db).upgradeTables();
            Log.v("dbHelper", "onUpgrade database from " + from + " to " + to);
            switch (from) {
                case 1:
                    migrateToV2(db);
                    break;
                case 2:
                    migrateToV3(db);
                    break;
                case 3:
                    migrateToV4(db);
                    break;
            }
            onUpgrade(db, from + 1, to);
        }
    }
}
