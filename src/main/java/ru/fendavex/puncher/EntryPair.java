package ru.fendavex.puncher;

import java.util.Map;

import hirondelle.date4j.DateTime;

public class EntryPair {
    /**
     * When built by findMaxAndMin, first holds the highest-valued entry and second the lowest.
     */
    public Map.Entry<DateTime, Float> first;
    public Map.Entry<DateTime, Float> second;

    EntryPair(Map.Entry<DateTime, Float> first, Map.Entry<DateTime, Float> second) {
        this.first = first;
        this.second = second;
    }
}
