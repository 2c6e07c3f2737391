package ru.fendavex.lib.adapter;

import android.widget.Adapter;
import android.widget.AdapterView;

public class AdapterPositions {

    /**
     * Finds the position that corresponds to the {@link Adapter} item ID. Returns {@code -1} if
     * not found.
     */
    public static int findPositionById(Adapter adapter, long id) {
        // This is a linear scan where the first match wins, so duplicate IDs resolve to the lowest
        // position. An empty adapter gives -1.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the position that corresponds to the {@link AdapterView}'s item ID. Returns
     * {@code -1} if not found.
     */
    public static int findPositionById(AdapterView adapterView, long id) {
        return findPositionById(adapterView.getAdapter(), id);
    }
}
