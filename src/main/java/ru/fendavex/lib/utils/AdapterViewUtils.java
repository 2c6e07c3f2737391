/*
 * Finds an item's position from its adapter id by scanning positions in order. The first match
 * wins, and -1 means no item has that id.
 */
package ru.fendavex.lib.utils;

import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Helper class for AdapterView
 */
public class AdapterViewUtils {
	
	public static int getItemPosition(AdapterView av,long id){
		return getItemPosition(av.getAdapter(),id);
	}

	public static int getItemPosition(Adapter adapter,long id) {
		for(int i = 0;i < adapter.getCount();i++){
			if (adapter.getItemId(i) == id)
				return i;
		}
		return -1;		
	}

}
