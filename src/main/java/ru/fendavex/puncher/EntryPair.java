package ru.fendavex.puncher;

import java.util.Map;

import b.a.a_2;

public class EntryPair {
    /**
     * When built by findTopTwo, first holds the highest-valued entry and second the lowest.
     */
    public Map.Entry<a_2, Float> first;
    public Map.Entry<a_2, Float> second;

    EntryPair(Map.Entry<a_2, Float> first, Map.Entry<a_2, Float> second) {
        this.first = first;
        this.second = second;
    }
}
