/*
 * A seven-column grid that shows one month and lets the user pick a single date. setDate builds a
 * new CalendarAdapter whenever the requested month or year differs from the current one, then
 * checks the matching cell; both that path and a tap on a cell report a date to the
 * OnChangeDateListener. Each time the view is attached to a window it jumps to today. The public
 * setAdapter throws, so only a CalendarAdapter created here can be set, which getCalendarAdapter
 * and the casts to CalendarViewAdapter rely on.
 */
package ru.fendavex.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

/**
 * Кастомное View, позволяющее выбирать дату.
 */
public class CalendarView extends GridView {
    private static final String TAG = CalendarView.class.getSimpleName();

    private OnChangeDateListener mOnDateChangeListener;
    private CalendarAdapter.ViewBinder mViewBinder;

    private void init() {
        setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        setNumColumns(7);
        setStretchMode(GridView.STRETCH_SPACING);
        // A transparent selector keeps the grid from drawing its own highlight over the cells.
        setSelector(new ColorDrawable(Color.TRANSPARENT));

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDateChangeListener != null) {
                    // Reports the tapped cell's date, which may be a padding day of a neighbouring
                    // month; the grid stays on its current month.
                    mOnDateChangeListener.onChangeDate(
                            ((CalendarView.CalendarViewAdapter)getAdapter()).getDate(position));
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every attach, so re-attaching drops the user's choice and fires the listener
        // with today's date.
        setDate(DateTime.today(TimeZone.getDefault()));
    }

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CalendarView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public CalendarAdapter getCalendarAdapter() {
        return (CalendarAdapter) getAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Blocks outside adapters; setDate reaches the private overload below because
        // CalendarAdapter is more specific than ListAdapter.
        throw new IllegalStateException("setAdapter function is not allowed");
    }

    private void setAdapter(CalendarAdapter adapter) {
        super.setAdapter(adapter);

        adapter.setViewBinder(mViewBinder);
    }

    public void setOnDateChangeListener(OnChangeDateListener dateChangedListener) {
        mOnDateChangeListener = dateChangedListener;
    }

    public void setViewBinder(CalendarAdapter.ViewBinder viewBinder) {
        // Stored for the next adapter that setDate creates; the adapter already shown keeps the
        // binder it was given.
        this.mViewBinder = viewBinder;
    }

    public void setDate(DateTime date) {
        // A null adapter means no date has been set yet; comparing the year as well keeps the same
        // month of another year from reusing the grid.
        if (getCalendarAdapter() == null || (getCalendarAdapter().getMonth() != date.getMonth())
                || (getCalendarAdapter().getYear() != date.getYear())) {
            setAdapter(new CalendarAdapter(getContext(), date.getYear(), date.getMonth()));
        }

        // The requested date is always one of the adapter's days, since the adapter covers its
        // whole month; the listener fires even when that date was already checked.
        for (int i = 0; i < getAdapter().getCount(); i++) {
            if (((CalendarViewAdapter)getAdapter()).getDate(i).isSameDayAs(date)) {
                setItemChecked(i, true);

                if(mOnDateChangeListener != null) {
                    mOnDateChangeListener.onChangeDate(date);
                }
                break;
            }
        }
    }

    /**
     * @return Текущая выбранная дата.
     */
    public DateTime getDate() {
        // Null when no cell is checked, as before the first setDate.
        return getCheckedItemCount() > 0
                ? ((CalendarViewAdapter)getAdapter()).getDate(getCheckedItemPosition())
                : null;
    }

    /**
     * Интерфейс адаптера для {@link CalendarView}, возвращающий дату по позиции.
     */
    public interface CalendarViewAdapter extends ListAdapter {
        /**
         * @param  position Позиция в адаптере.
         * @return Дата на этой позиции.
         */
        DateTime getDate(int position);
    }

    /**
     * Слушатель изменения даты.
     */
    public interface OnChangeDateListener {
        /**
         * Вызывается, когда дата изменилась.
         *
         * @param date Новая дата.
         */
        void onChangeDate(DateTime date);
    }
}
