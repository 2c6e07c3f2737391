package ru.fendavex.puncher;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import hirondelle.date4j.DateTime;
import hirondelle.date4j.DateTime.DayOverflow;

public class CalendarUtils {

    /**
     * Holds Calendar day constants (1 = Sunday to 7 = Saturday) in display order. Only
     * Monday-first or Sunday-first orders are ever produced.
     */
    private static int[] weekdayOrder = new int[7];

    private static String[] shortWeekdayNames;

    private static String[] monthNames;

    private static String[] weekdayNames;

    static {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        // This array is indexed by Calendar day constant with element 0 unused, so
        // shortWeekdayName takes 1..7 directly.
        shortWeekdayNames = symbols.getShortWeekdays();

        if (Calendar.getInstance().getFirstDayOfWeek() == Calendar.MONDAY) {
            weekdayOrder = new int[]{
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY,
                    Calendar.SUNDAY};
        } else {
            weekdayOrder = new int[]{
                    Calendar.SUNDAY,
                    Calendar.MONDAY,
                    Calendar.TUESDAY,
                    Calendar.WEDNESDAY,
                    Calendar.THURSDAY,
                    Calendar.FRIDAY,
                    Calendar.SATURDAY};
        }

        // Only a Russian default locale gets this fixed list; every other locale takes month names
        // from DateFormatSymbols.
        if (Locale.getDefault().getISO3Language().equals("rus")) {
            monthNames = new String[]{
                    "Январь",
                    "Февраль",
                    "Март",
                    "Апрель",
                    "Май",
                    "Июнь",
                    "Июль",
                    "Август",
                    "Сентябрь",
                    "Октябрь",
                    "Ноябрь",
                    "Декабрь"
            };
        } else {
            monthNames = symbols.getMonths();
        }
        weekdayNames = symbols.getWeekdays();
    }

    // Moves the date one month forward, clamping to the last day of the month on overflow.
    public static DateTime nextMonth(DateTime date) {
        return date.plus(0, 1, 0, 0, 0, 0, 0, DayOverflow.LastDay);
    }

    /**
     * monthIndex is 0-based, so MonthGridAdapter passes month - 1.
     */
    public static String monthName(int monthIndex) {
        return CalendarUtils.monthNames[monthIndex];
    }

    // Days of the month, padded with days of the neighbouring months to whole weeks.
    public static ArrayList<DateTime> buildCalendarGrid(int month, int year, int firstDayOfWeek) {
        ArrayList<DateTime> result = new ArrayList<DateTime>();

        DateTime firstDay = DateTime.forDateOnly(year, month, 1);
        DateTime lastDay = firstDay.getEndOfMonth();

        int firstWeekday = firstDay.getWeekDay();

        // Adding 7 keeps firstWeekday at or above firstDayOfWeek, so the first offset
        // firstWeekday - firstDayOfWeek is never negative.
        if (firstWeekday < firstDayOfWeek) {
            firstWeekday += 7;
        }

        for (int day = firstWeekday; day > 0; day--) {
            DateTime entity = firstDay.minusDays(day - firstDayOfWeek);
            if (!entity.lt(firstDay)) {
                break;
            }
            result.add(entity);
        }

        for (int day = 0; day < lastDay.getDay(); day++) {
            result.add(firstDay.plusDays(day));
        }

        // firstDayOfWeek 1 gives 0, which wraps to 7, and firstDayOfWeek 2 gives 1. firstDayOfWeek
        // must be at least 1, otherwise lastWeekday is a value the loop below never meets.
        int lastWeekday = (firstDayOfWeek - 1);
        if (lastWeekday == 0) {
            lastWeekday = 7;
        }

        // The do-while adds at least one trailing entity and stops only once getWeekDay() equals
        // lastWeekday.
        if (lastDay.getWeekDay() != lastWeekday) {
            DateTime lastEntity;
            int day = 1;
            do {
                lastEntity = lastDay.plusDays(day);
                result.add(lastEntity);
                day++;
            } while (lastEntity.getWeekDay() != lastWeekday);
        }
        return result;
    }

    public static ArrayList<DateTime> buildCalendarGrid(DateTime date, int firstDayOfWeek) {

        return buildCalendarGrid(date.getMonth(), date.getYear(), firstDayOfWeek);
    }

    public static List<String> getOrderedWeekdayNames() {

        return weekdaysFromIndexes(weekdayOrder);
    }

    /**
     * Bits are tested by Calendar day constant (1..7), so bit 0 is ignored, and the output follows
     * weekdayOrder rather than bit order.
     */
    public static List<String> weekdaysFromBits(BitSet bits) {
        List<String> result = new ArrayList<String>();
        for (int weekday : weekdayOrder) {
            if (bits.get(weekday)) {
                result.add(shortWeekdayName(weekday));
            }
        }
        return result;
    }

    public static List<String> weekdaysFromIndexes(int... weekdays) {
        List<String> result = new ArrayList<String>();
        for (int weekday : weekdays) {
            result.add(shortWeekdayName(weekday));
        }
        return result;
    }

    // Moves the date one month back, clamping to the last day of the month on overflow.
    public static DateTime previousMonth(DateTime date) {
        return date.minus(0, 1, 0, 0, 0, 0, 0, DayOverflow.LastDay);
    }

    /**
     * weekday is a Calendar day constant, which matches how getWeekdays is indexed.
     */
    public static String weekdayName(int weekday) {
        return weekdayNames[weekday];
    }

    /**
     * Returns the internal array itself, so writing to it changes the order for every caller.
     */
    public static int[] getWeekdayOrder() {
        return weekdayOrder;
    }

    public static String shortWeekdayName(int day) {
        return shortWeekdayNames[day];
    }
}
