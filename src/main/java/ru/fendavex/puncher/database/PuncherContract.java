package ru.fendavex.puncher.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Locale;

public class PuncherContract
{	
	
	public static final String CONTENT_AUTHORITY = "ru.fendavex.puncherfree.PunchList";
	public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
	
	private PuncherContract(){} 
	
	 interface PunchColumns
	 {		
		public static final String PUNCH_TYPE = "punch_type";
		
		public static final String PUNCH_DATETIME = "datetime";
		
		public static final String PUNCH_FLAG = "flag";
		
		public static final String PUNCH_NOTE = "note";
		
		public static final String PUNCH_PHOTO = "punch_photo";
	 }
	 
	 interface SyncColumns 
	 {
		// Flag to indicate that there are unsynced local changes.
        public static final String SYNC_DIRTY = "dirty";

        // Time this entry was last modified.
        public static final String SYNC_TIMESTAMP = "timestamp";

        // Sync status of the entry.
        public static final String SYNC_STATUS = "sync_status";

        // When marking an entry for deletion, this flag should be set.
        public static final int STATUS_DELETE = 10;

	 }
	 
	 public static class PunchTable implements PunchColumns,SyncColumns, BaseColumns
	 {		 
		 public static final String TABLE_NAME = "item";

		 public static final Uri CONTENT_URI =
		            BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
		 
		public static String buildSelectionRange(long fromDate, long toDate)
		{
			// ASCII digits whatever the device's language, as SQL needs them
			return String.format(Locale.US, "%s >= %d and %s <= %d", PUNCH_DATETIME, fromDate, PUNCH_DATETIME, toDate );
		}
		 
		public static String DATE_FILTER = "date";
		public static final Uri FILTER_DATE_URI = Uri.parse(CONTENT_URI+"/"+DATE_FILTER);
		
		public static final String DEFAULT_SORT = PUNCH_DATETIME+" ASC";				
	 }	
}
