/*
 * Creates and migrates the SQLite file that holds the punch table. onCreate builds the current
 * schema in one statement, sync columns included. onUpgrade instead advances one version per call,
 * applies the step for that old version, and recurses until old and new versions meet.
 */
package ru.fendavex.puncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

public class PuncherDataBase extends SQLiteOpenHelper 
{			
	public PuncherDataBase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);						
	}

	private static final String DATABASE_NAME = "puncher.db";
	private static final int DATABASE_VERSION = 3;
	
	private static final String TAG = PuncherDataBase.class
			.getSimpleName();
	
	/**
	 * Column definitions appended to the CREATE TABLE in onCreate; older files gain these columns
	 * through the upgrade steps instead.
	 */
	String SYNC_SQL =		
            PuncherContract.PunchTable.SYNC_DIRTY + " INTEGER DEFAULT 0, " +            
            PuncherContract.PunchTable.SYNC_TIMESTAMP + " LONG DEFAULT 0, " +
            PuncherContract.PunchTable.SYNC_STATUS+" INTEGER DEFAULT 0";
   
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {    	
    	
    	db.execSQL("CREATE TABLE "+
    										PuncherContract.PunchTable.TABLE_NAME+" ("+
    										PuncherContract.PunchTable._ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
    										PuncherContract.PunchTable.PUNCH_DATETIME+" LONG,"+    										
    										PuncherContract.PunchTable.PUNCH_FLAG+" INTEGER,"+
    										PuncherContract.PunchTable.PUNCH_NOTE+" TEXT,"+
    										PuncherContract.PunchTable.PUNCH_TYPE+" LONG DEFAULT 0,"+
    										PuncherContract.PunchTable.PUNCH_PHOTO+" TEXT,"+
    										SYNC_SQL+
    										")");  
    	
    }

    

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(oldVersion==newVersion)
			return;
		Log.v("dbHelper", "onUpgrade database from "+oldVersion+" to "+newVersion);
		switch (oldVersion) {
		case 1:
			upgrade1To2(db);
			break;
		case 2:
			upgrade2To3(db);
			break;
		default:
			break;
		}
		
		// From 1 to 3 this runs upgrade1To2, then upgrade2To3, then returns once 3 equals 3.
		onUpgrade(db, oldVersion+1, newVersion);
		
	}
	
	/**
	 * Adds the millisecond datetime column and fills it row by row from the old text date column.
	 */
	private void upgrade1To2(SQLiteDatabase db)
	{
		db.execSQL("alter table item add column timestamp long default 0;");
		db.execSQL("alter table item add column dirty int default 1;");
		db.execSQL("alter table item add column datetime long;");
		
		// Convert the old text date column into milliseconds
		Cursor c = db.query(PuncherContract.PunchTable.TABLE_NAME, null, null, null, null, null, null);
		c.moveToPosition(-1);
		while(c.moveToNext())
		{
			String date = c.getString(c.getColumnIndex("date"));			
			ContentValues values = new ContentValues();
			// The text is parsed by date4j and converted in the device's current time zone, so the
			// stored value depends on that zone at upgrade time.
			values.put(PuncherContract.PunchTable.PUNCH_DATETIME, new DateTime(date).getMilliseconds(TimeZone.getDefault()));
			db.update(PuncherContract.PunchTable.TABLE_NAME, values, "_id = "+c.getLong(c.getColumnIndex("_id")), null);
		}	
		c.close();
	}
	
	private void upgrade2To3(SQLiteDatabase db)
	{
		Log.w(TAG, "upgrade2To3");
		db.execSQL("alter table "+PuncherContract.PunchTable.TABLE_NAME+" add column "+PuncherContract.PunchTable.SYNC_STATUS+" INTEGER DEFAULT 0;");
		db.execSQL("alter table "+PuncherContract.PunchTable.TABLE_NAME+" add column "+PuncherContract.PunchTable.PUNCH_PHOTO+" TEXT;");
	}

}
