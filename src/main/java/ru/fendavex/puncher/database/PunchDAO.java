/*
 * Maps rows of the punch table to Punch objects and back, through one lazily created instance that
 * holds a single PuncherDataBase helper. All row reads go through getList, which sorts by
 * DEFAULT_SORT and converts each row with fromCursor. getItemByDate builds on getList and returns
 * its first match. save uses getItemByDate to turn a new punch into an update when its date is
 * already stored, so writes act as an upsert keyed by datetime.
 */
package ru.fendavex.puncher.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import ru.fendavex.puncher.PuncherApp;

/**
 * Older access to database.Punch rows in the item table of PuncherDataBase (puncher.db), used by
 * SyncService.
 */
public class PunchDAO {

    private static final String TAG = PunchDAO.class.getSimpleName();

    private static PunchDAO INSTANCE;

    private final PuncherDataBase dataBase;

    private PunchDAO() {
        dataBase = new PuncherDataBase(PuncherApp.getAppContext());
    }

    /**
     * Synchronized, so threads racing on the first call still create only one instance and one
     * database helper.
     */
    public synchronized static PunchDAO getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PunchDAO();
        }
        return INSTANCE;
    }

    /**
     * Argument order must match the Punch constructor: id, datetime, note, flag, photo, dirty,
     * status, timestamp. Every column is looked up by name, so the query must select all columns,
     * as getList does with a null projection.
     */
    private Punch fromCursor(Cursor cursor) {
        return new Punch(
                cursor.getLong(cursor.getColumnIndex(PuncherContract.PunchTable._ID)),
                cursor.getLong(cursor.getColumnIndex(PuncherContract.PunchTable.PUNCH_DATETIME)),
                cursor.getString(cursor.getColumnIndex(PuncherContract.PunchTable.PUNCH_NOTE)),
                cursor.getInt(cursor.getColumnIndex(PuncherContract.PunchTable.PUNCH_FLAG)),
                cursor.getString(cursor.getColumnIndex(PuncherContract.PunchTable.PUNCH_PHOTO)),
                cursor.getInt(cursor.getColumnIndex(PuncherContract.PunchTable.SYNC_DIRTY)),
                cursor.getInt(cursor.getColumnIndex(PuncherContract.PunchTable.SYNC_STATUS)),
                cursor.getLong(cursor.getColumnIndex(PuncherContract.PunchTable.SYNC_TIMESTAMP)));
    }

    /**
     * The newest timestamp of all rows, or null when the table is empty.
     */
    public Long getLastTimeStamp() {
        Cursor cursor = dataBase.getReadableDatabase().rawQuery(
                "SELECT max(" + PuncherContract.PunchTable.SYNC_TIMESTAMP + ") FROM "
                        + PuncherContract.PunchTable.TABLE_NAME, null);
        Long timeStamp = null;
        // An aggregate query always returns one row. On an empty table max() gives NULL in it, so
        // the isNull check is what yields null rather than 0.
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            timeStamp = cursor.getLong(0);
        }
        cursor.close();
        return timeStamp;
    }

    /**
     * date is the stored datetime value in milliseconds. Returns null when no row has it.
     */
    public Punch getItemByDate(long date) {
        List<Punch> list = getList(PuncherContract.PunchTable.PUNCH_DATETIME + " = ?",
                new String[]{String.valueOf(date)});
        // If several rows share the date, the first in DEFAULT_SORT order wins.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * A null selection returns every row. Each ? in selection is bound, in order, to an entry of
     * selectionArgs.
     */
    public List<Punch> getList(String selection, String[] selectionArgs) {
        Cursor cursor = dataBase.getReadableDatabase().query(PuncherContract.PunchTable.TABLE_NAME,
                null, selection, selectionArgs, null, null, PuncherContract.PunchTable.DEFAULT_SORT);
        List<Punch> list = new ArrayList<Punch>();
        while (cursor.moveToNext()) {
            list.add(fromCursor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * A new punch (id NEW_PUNCH) takes the id of the row already stored for its date, so each date
     * keeps one row; otherwise it is inserted and given the new id.
     */
    public void save(Punch punch) {
        ContentValues values = new ContentValues();
        values.put(PuncherContract.PunchTable.PUNCH_DATETIME, punch.getDateLong());
        // The color is stored in the flag column, which fromCursor reads back as the fourth
        // constructor argument.
        values.put(PuncherContract.PunchTable.PUNCH_FLAG, punch.getColor());
        values.put(PuncherContract.PunchTable.PUNCH_NOTE, punch.getNote());
        values.put(PuncherContract.PunchTable.PUNCH_PHOTO, punch.getPhotoPath());
        values.put(PuncherContract.PunchTable.SYNC_DIRTY, punch.getDirty());
        values.put(PuncherContract.PunchTable.SYNC_STATUS, punch.getStatus());
        values.put(PuncherContract.PunchTable.SYNC_TIMESTAMP, punch.getTimeStamp());

        // The lookup runs before the writable database is opened. When a row is found, the id
        // check below falls through to the update branch.
        if (punch.getId() == Punch.NEW_PUNCH) {
            Punch stored = getItemByDate(punch.getDateLong());
            if (stored != null) {
                punch.setId(stored.getId());
            }
        }
        SQLiteDatabase db = dataBase.getWritableDatabase();
        if (punch.getId() == Punch.NEW_PUNCH) {
            // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value becomes
            // the punch's id.
            punch.setId(db.insert(PuncherContract.PunchTable.TABLE_NAME, null, values));
        } else {
            // Matches by primary key, so all stored columns of that row are overwritten with this
            // punch's values.
            db.update(PuncherContract.PunchTable.TABLE_NAME, values,
                    PuncherContract.PunchTable._ID + " = ?", new String[]{String.valueOf(punch.getId())});
        }
    }
}
