/*
 * Supplies WeekDaysPicker with one cell per weekday code from CalendarUtils.getWeekdayOrder, in
 * that order. Each code serves as both the item and its id, so the picker's checked ids are day
 * codes rather than positions.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncherfree.R;

class WeekDayAdapter extends BaseAdapter {
    final WeekDaysPicker picker;
    private int[] days = CalendarUtils.getWeekdayOrder();
    private Context context;

    public WeekDayAdapter(WeekDaysPicker weekDaysPicker, Context context) {
        this.picker = weekDaysPicker;
        this.context = context;
    }

    public Integer getDay(int position) {
        return days[position];
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return getDay(position);
    }

    @Override
    public long getItemId(int position) {
        return days[position];
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids let the grid report checked items by id, which WeekDaysPicker reads through
        // getCheckedItemIds.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView;

        // A new TextView is created on every call; convertView is not reused.
        dayView = new TextView(context);
        dayView.setGravity(Gravity.CENTER);
        dayView.setText(CalendarUtils.shortWeekdayName(getDay(position)));
        // Converts 7 by 5 dp of padding into whole pixels; for example, at density 2 this gives 14
        // by 10 px.
        int hor = (int) (7 * picker.getContext().getResources().getDisplayMetrics().density);
        int ver = (int) (5 * picker.getContext().getResources().getDisplayMetrics().density);
        dayView.setPadding(hor, ver, hor, ver);
        dayView.setBackgroundResource(R.drawable.day_pick_selector);

        return dayView;
    }
}
