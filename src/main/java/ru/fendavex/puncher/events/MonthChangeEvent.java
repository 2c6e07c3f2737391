/*
 * Immutable event holding a year and a month, set once in the constructor and read through
 * getters.
 */
package ru.fendavex.puncher.events;

public class MonthChangeEvent {

    private int mMonth;
    private int mYear;

    public MonthChangeEvent(int year, int month) {
        mMonth = month;
        mYear = year;
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }
}
