/*
 * Builds the cells of a month grid for CalendarView: a static helper pads the month's days out to
 * whole weeks that start on the locale's first weekday, and the adapter renders each date as its
 * day number. Dates outside the adapter's month are disabled and greyed, Saturdays and Sundays are
 * red, and today is bold. An optional ViewBinder gets each finished cell last and may return a
 * different view, which is then what the grid shows.
 */
package ru.fendavex.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Адаптер для {@link CalendarView}.
 *
 */
public class CalendarAdapter extends ArrayAdapter<DateTime> implements CalendarView.CalendarViewAdapter {
    private static final String TAG = CalendarAdapter.class.getSimpleName();

    /**
     * Интерфейс для привязки данных к представлению.
     */
    public interface ViewBinder {

        View bindView(int position, DateTime data, View view);
    }

    /**
     * Fixed when the adapter is built, so the bold mark for today does not move while the same
     * adapter stays in use.
     */
    private DateTime mToday = DateTime.today(TimeZone.getDefault());
    private LayoutInflater mInflater;
    private int mYear;
    /**
     * Month as date4j counts it, 1 to 12; isEnabled compares every cell against it.
     */
    private int mMonth;
    private int mHolidayColor;
    private int mNormalColor;
    private int mNotEnabledColor;

    private ViewBinder mViewBinder;

    public CalendarAdapter(Context context, final int year, final int month) {
        // The layout resource is 0 because getView inflates calendar_item itself; the list holds
        // whole weeks, so its size is a multiple of 7.
        super(context, 0, getFullWeeks(year, month));

        mYear = year;
        mMonth = month;

        mInflater = LayoutInflater.from(context);

        mHolidayColor = context.getResources().getColor(R.color.red_500);
        mNormalColor = context.getResources().getColor(R.color.grey_900);
        mNotEnabledColor = context.getResources().getColor(R.color.grey_600);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is not reused, so no colour or
        // bold typeface carries over from another date.
        View view = mInflater.inflate(R.layout.calendar_item, parent, false);

        TextView dayTextView = (TextView) view.findViewById(R.id.day);
        DateTime date = getItem(position);

        dayTextView.setTextColor(isEnabled(position) ? mNormalColor : mNotEnabledColor);

        // Colours Saturdays and Sundays, whatever day the locale's week starts on.
        if (date.getWeekDay() == Calendar.SATURDAY ||  date.getWeekDay() == Calendar.SUNDAY) {
            // Set after the enabled colour, so a weekend day outside the month shows red, not
            // grey.
            dayTextView.setTextColor(mHolidayColor);
        }

        if (date.isSameDayAs(mToday)) {
            dayTextView.setTypeface(null, Typeface.BOLD);
        }

        dayTextView.setText(String.valueOf(date.getDay()));

        // The binder receives the fully styled cell, and whatever it returns is what the grid
        // shows.
        return mViewBinder != null ? mViewBinder.bindView(position, getItem(position), view) : view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Padding days belong to the previous or next month, whose month number always differs, so
        // comparing the month alone is enough.
        return getItem(position).getMonth() == mMonth;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public DateTime getDate(int position) {
        return getItem(position);
    }

    public int getMonth() {
        return mMonth;
    }

    public int getYear() {
        return mYear;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.mViewBinder = viewBinder;
    }

    /**
     * Returns the days of the given month plus the neighbouring days needed to fill its first and
     * last week, where a week starts on Calendar's first day of week for the default locale;
     * weekday numbers run from 1 for Sunday to 7 for Saturday.
     */
    private static List<DateTime> getFullWeeks(int year, int month) {
        final int startDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

        ArrayList<DateTime> datetimeList = new ArrayList<>();

        DateTime firstDateOfMonth = DateTime.forDateOnly(year, month, 1);
        DateTime lastDateOfMonth = firstDateOfMonth.getEndOfMonth();

        int weekdayOfFirstDate = firstDateOfMonth.getWeekDay();

        // Adding 7 keeps weekday minus start from going negative: with weeks starting Monday (2)
        // and the 1st on a Sunday (1), it becomes 8 and six leading days are added.
        if (weekdayOfFirstDate < startDayOfWeek) {
            weekdayOfFirstDate += 7;
        }

        DateTime date;
        // Walks forward from the week's start: for a Wednesday 1st (4) and a Monday start (2) it
        // adds the 1st minus 2 days, then minus 1 day, and stops when the offset reaches 0 and the
        // date equals the 1st.
        while (weekdayOfFirstDate > 0) {
            date = firstDateOfMonth.minusDays(weekdayOfFirstDate - startDayOfWeek);

            if(date.lt(firstDateOfMonth)) {
                datetimeList.add(date);
                weekdayOfFirstDate--;
            }
            else {
                break;
            }
        }

        // The day number of the last date is the month's length, so for April 30 days are added.
        for(int i = 0; i < lastDateOfMonth.getDay(); i++) {
            datetimeList.add(firstDateOfMonth.plusDays(i));
        }

        // The week ends the day before it starts; a Sunday start (1) gives 0, which is mapped to
        // Saturday (7).
        int endWeekDay = startDayOfWeek - 1;

        if(endWeekDay == 0) {
            endWeekDay = 7;
        }

        // Appends days after the month until one falls on the week's last day; skipped when the
        // month already ends there.
        if(lastDateOfMonth.getWeekDay() != endWeekDay) {
            int i = 1;
            do {
                date = lastDateOfMonth.plusDays(i);
                datetimeList.add(date);
                i++;
            } while(date.getWeekDay() != endWeekDay);
        }

        return datetimeList;
    }
}
