/*
 * Collects static helpers: finding the largest- and smallest-valued entries of a date map,
 * checking connectivity, a one-time copy of punches from the free build's content provider into
 * the local DAO, and summing or merging integer SparseArrays. isCanLoadData gates loadData, and
 * loadData sets the preference flag that makes isCanLoadData return false from then on.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;

import hirondelle.date4j.DateTime;

import java.util.Map;
import java.util.Map.Entry;

import ru.fendavex.puncher.database.Punch;
import ru.fendavex.puncher.database.PunchDAO;

public class Helper {

	public static class SortResult{
		public Entry<DateTime, Float> max;
		public Entry<DateTime, Float> min;
		
		SortResult(Entry<DateTime, Float> max,
				Entry<DateTime, Float> min) {
			super();
			this.max = max;
			this.min = min;
		}
		
	}
	
	/**
	 * Makes a single pass over the entries. Strict comparisons keep the first entry met for a tied
	 * max or min, in the map's iteration order. An empty map gives null; a one-entry map gives
	 * that entry as both max and min.
	 */
	public static SortResult getSortByValue( Map<DateTime, Float> map ) {
        if( map.isEmpty() )
        {
            return null;
        }
 
        Entry<DateTime, Float> resultMax = null;  
        Entry<DateTime, Float> resultMin = null;  
         
        for( Entry<DateTime, Float> entry : map.entrySet() )
        {
            if( resultMax == null || resultMax.getValue().compareTo( entry.getValue() ) < 0 )
            {
                resultMax = entry;
            }
            
            if( resultMin == null || resultMin.getValue().compareTo( entry.getValue() ) > 0 )
            {
            	resultMin = entry;
            }
        }
 
        return new SortResult(resultMax, resultMin);
    }

	
	public static boolean isOnline(Context context) {
	    ConnectivityManager cm =
	        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * True only in non-free flavors when the copy flag is unset and the free build's package is
	 * installed; a missing package throws and leaves the result false.
	 */
	public static boolean isCanLoadData(Context context){
		boolean result = false;
		
		if ( !BuildConfig.FLAVOR.equals("free") ){
			boolean isAlreadyLoad = (PreferenceManager.getDefaultSharedPreferences(context)).
        			getBoolean(context.getString(R.string.key_allready_load), false);
        	
        	if (!isAlreadyLoad){
        		try {
					context.getPackageManager().getPackageInfo("ru.fendavex.puncherfree", PackageManager.GET_META_DATA);
					result = true;
        		} catch (NameNotFoundException e) {
        		}
        	}
		}
		
		return result;
	}
	
	public interface onLoadFinishedListener{
		public void onLoadFinished();
	}
	
	/**
	 * Runs on a new thread, so the listener is called on that thread rather than the UI thread.
	 * The flag is set even when the query returns no cursor.
	 */
	public static void loadData(final Context context, final onLoadFinishedListener listener){
		
		new Thread( new Runnable() {
			
			@Override
			public void run() {

				Cursor c = context.getContentResolver().query(
        				Uri.parse("content://ru.fendavex.puncherfree.PunchList/item"),
        				null, null, null, null);
		        
		        if (c != null){
		        	// Rewinding to before the first row lets the loop visit every row, starting
		        	// with the first.
		        	c.moveToPosition(-1);
		        	
		        	while( c.moveToNext()){
		        		Punch p = PunchDAO.getInstance().create(c);
		                p.setDirty(1);
		                p.setId(-1L);
		                
		        	    PunchDAO.getInstance().save(p);
		        	}
		        	
		        	c.close();
		        }
		        
		        setDataIsLoaded(context);
		        listener.onLoadFinished();
				
			}
		}).start();

        
	}
	
	private static void setDataIsLoaded( Context context){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        
        edit.putBoolean(context.getString(R.string.key_allready_load), true);
        // commit writes synchronously on the calling thread, which is loadData's worker thread.
        edit.commit();		
	}

	
	/**
	 * Add to the given dst SparseArray, source SparseArray.
	 * 
	 * This method works with SparseArray of Integer.
	 * 
	 * @param src SparseArray 
	 * @param dst SparseArray
	 */
	public static void concatSparseArray(SparseArray<Integer> src, SparseArray<Integer> dst){
		// Adds each src value to dst under the same key, treating an absent dst key as 0: merging
		// src {1:2} into dst {1:3, 4:5} leaves dst {1:5, 4:5}.
		for(int i = 0; i < src.size(); i++){
			int key = src.keyAt(i);
			
			int dstValue = dst.get(key, 0);
			dst.put(key, src.get(key) + dstValue );
		}
	}
	
	/**
	 * Sum all values of SparseArray
	 * 
	 * This method works with SparseArray of Integer.	 
	 *
	 * @param scr SparseArray
	 * @return sum of values
	 */
	public static int sumSparseArray(SparseArray<Integer> scr){
		int sum = 0;
		
		for(int i = 0; i < scr.size(); i++){
			sum += scr.valueAt(i);
		}
		
		return sum;
	}
	
	/**
	 * Print values of SparseArray
	 * 
	 * @param array SparseArray to print
	 */
	public static void printSparseArray(SparseArray<?> array){
		for(int i = 0; i < array.size(); i++){
			Log.v("log", "key: " + array.keyAt(i) + " value: " + array.valueAt(i));
		}
	}
}
