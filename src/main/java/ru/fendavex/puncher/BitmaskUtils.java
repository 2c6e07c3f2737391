/*
 * Provides two helpers. The first turns an int bitmask into a BitSet with the same 32 bits set.
 * The second scans a map from dates to float values and returns the entries with the highest and
 * the lowest value as an EntryPair.
 */
package ru.fendavex.puncher;

import java.util.BitSet;
import java.util.Map;

import hirondelle.date4j.DateTime;

public class BitmaskUtils {

    public static BitSet toBitSet(int bitmask) {
        BitSet result = new BitSet();
        for (int i = 0; i < 32; i++) {
            // Only the lowest bit is tested after each shift, so sign extension does not matter.
            // For example, 5 (binary 101) sets indexes 0 and 2, and any negative mask sets index
            // 31.
            if (((bitmask >> i) & 1) == 1) {
                result.set(i);
            }
        }
        return result;
    }

    /**
     * Returns the entries with the highest and the lowest value, or {@code null} for an empty map.
     */
    public static EntryPair findMaxAndMin(Map<DateTime, Float> map) {
        Map.Entry<DateTime, Float> max = null;
        Map.Entry<DateTime, Float> min = null;

        if (!map.isEmpty()) {
            for (Map.Entry<DateTime, Float> record : map.entrySet()) {
                // The comparisons are strict, so on ties the entry met first in the map's
                // iteration order is kept. A single-entry map returns that entry as both max and
                // min.
                if (max == null || max.getValue().compareTo(record.getValue()) < 0) {
                    max = record;
                }

                if (min == null || min.getValue().compareTo(record.getValue()) > 0) {
                    min = record;
                }
            }
            return new EntryPair(max, min);
        }
        return null;
    }
}
