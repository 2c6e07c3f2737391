/*
 * Exposes the punch table through a ContentProvider. Matched URIs map to the one table, and path
 * parts become extra WHERE clauses that are joined with the caller's selection by AND. Reads and
 * updates take that path; the item/query URI instead runs raw SQL that counts rows per flag value.
 * Insert and update notify the content resolver, and delete is refused.
 */
package ru.fendavex.puncher.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

public class PuncherContentProvider extends ContentProvider
{
	
	private static final String TAG = PuncherContentProvider.class
			.getSimpleName();

	private static final int PUNCHES = 1;
	private static final int PUNCH_ID = 2;
	private static final int PUNCH_DATE = 3;
	private static final int PUNCH_QUERY = 4;
		
	/**
	 * Maps item to PUNCHES, item/query to PUNCH_QUERY, item followed by digits to PUNCH_ID, and
	 * item/date followed by any segment to PUNCH_DATE; anything else gives NO_MATCH.
	 */
	private final static UriMatcher mUriMatcher;	
	static 
	{
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(PuncherContract.CONTENT_AUTHORITY, "item", PUNCHES);	
		
		mUriMatcher.addURI(PuncherContract.CONTENT_AUTHORITY,"item/query", PUNCH_QUERY);		
		mUriMatcher.addURI(PuncherContract.CONTENT_AUTHORITY, "item/#", PUNCH_ID);		
		
		mUriMatcher.addURI(PuncherContract.CONTENT_AUTHORITY, "item/"+PuncherContract.PunchTable.DATE_FILTER+"/*", PUNCH_DATE);
	}
	
	private PuncherDataBase database;

	@Override
	public boolean onCreate() {
		
		// Only builds the helper; the file is opened by the first getWritableDatabase call.
		database = new PuncherDataBase(getContext());
		
		return true;
	}
	
	
	/**
	 * PUNCH_QUERY and unknown URIs both throw here, which is why query routes the count URI around
	 * this method.
	 */
	private String getTable(Uri uri)
	{
		switch ( mUriMatcher.match(uri)) 
		{
		case PUNCHES:
		case PUNCH_ID:
		case PUNCH_DATE:
			return PuncherContract.PunchTable.TABLE_NAME;					
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}				
	}
	
	/**
	 * For item/5 with selection flag = 1 this yields _id = 5 AND flag = 1; for plain item with a
	 * null selection both parts are dropped and the empty result matches every row.
	 */
	private String getExtraSelection(Uri uri, String selection)
	{
		String pathSelect = null;
		
		switch ( mUriMatcher.match(uri)) 
		{
		case PUNCHES:		
			break;
		case PUNCH_ID:
			pathSelect = PuncherContract.PunchTable._ID+" = "+uri.getLastPathSegment();
			break;
		case PUNCH_DATE:
			// The segment must be a millisecond value; a non-numeric one throws
			// NumberFormatException before any SQL runs.
			pathSelect = PuncherContract.PunchTable.PUNCH_DATETIME+" = "+Long.parseLong(uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		
		ArrayList<String> selectionStat = new ArrayList<String>();
		selectionStat.add(pathSelect);
		selectionStat.add(selection);
		
		// Removing the null parts keeps the join from producing a dangling AND.
		selectionStat.removeAll(Collections.singleton(null));
		
		return TextUtils.join(" AND ", selectionStat);

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor cursor = null;		
		if(mUriMatcher.match(uri)  != PUNCH_QUERY )
		{
    		cursor = db.query(getTable(uri), projection, getExtraSelection(uri, selection), selectionArgs, null, null, sortOrder);    		
    		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		else
		{			
					// Count of punches for each flag value. Without a selection every row counts.
					if (TextUtils.isEmpty(selection)) {
						selection = "1";
					}
					// The cursor has one row per flag value, in the order 0, 3, 1, 4, 2, with the
					// flag first and its count second.
					StringBuilder sb = new StringBuilder();
			    	sb.append("SELECT * FROM (");
			    	sb.append("SELECT 0, ").append("COUNT(*) FROM "+PuncherContract.PunchTable.TABLE_NAME).append(" WHERE flag = 0").append( " and " ).append( selection ).append(" UNION ALL ");
			    	sb.append("SELECT 3, ").append("COUNT(*) FROM "+PuncherContract.PunchTable.TABLE_NAME).append(" WHERE flag = 3").append( " and " ).append( selection ).append(" UNION ALL ");
			    	
			    	sb.append("SELECT 1, ").append("COUNT(*) FROM "+PuncherContract.PunchTable.TABLE_NAME).append(" WHERE flag = 1").append( " and " ).append( selection ).append(" UNION ALL ");			    	
			    	sb.append("SELECT 4, ").append("COUNT(*) FROM "+PuncherContract.PunchTable.TABLE_NAME).append(" WHERE flag = 4").append( " and " ).append( selection ).append(" UNION ALL ");
			    	
			    	sb.append("SELECT 2, ").append("COUNT(*) FROM "+PuncherContract.PunchTable.TABLE_NAME).append(" WHERE flag = 2").append( " and " ).append( selection );
			    	sb.append(")");
					// The selection stands in each of the five counts, so its arguments go five times.
					String[] args = null;
					if (selectionArgs != null) {
						// With selectionArgs {a, b} this gives ten entries a, b, a, b, and so on,
						// lining up with the placeholders of the five copies in order.
						args = new String[selectionArgs.length * 5];
						for (int i = 0; i < args.length; i++) {
							args[i] = selectionArgs[i % selectionArgs.length];
						}
					}
					// Cursors from this branch get no notification URI, so they do not refresh on
					// changes.
					cursor = db.rawQuery(sb.toString(), args);
								
		}
		
		return cursor;
	}

	@Override
	public String getType(Uri uri) {		
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		if(mUriMatcher.match(uri) ==  UriMatcher.NO_MATCH)
			throw new IllegalArgumentException("Unknown URI: " + uri);
		
		SQLiteDatabase db = database.getWritableDatabase();
		long rowID = db.insert(getTable(uri), null, values);				
		// db.insert returns -1 when no row is written, and that -1 is then appended as the id.
		final Uri retUri = ContentUris.withAppendedId(uri, rowID);
		getContext().getContentResolver().notifyChange(retUri, null );

		return retUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		throw new UnsupportedOperationException("Delete is not supported");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		SQLiteDatabase db = database.getWritableDatabase();
		// Uses the same URI-to-WHERE translation as query, so item/5 touches only row 5, further
		// narrowed by any selection.
		int rowsUpdated = db.update(getTable(uri), values, getExtraSelection(uri, selection), args );
		getContext().getContentResolver().notifyChange(uri, null);
		
		return rowsUpdated;
	}

}
