/*
 * Robolectric tests of CalendarView. Each test builds a real activity, attaches a calendar, and
 * idles the main looper so that layout and posted work finish before it asserts. showCalendar
 * records every reported date in changes, so a test reads the latest report from the last element.
 * March 2024 is the fixed month used to check the 42-cell grid starting on a Sunday, tapping a
 * day, when the adapter is rebuilt, day colours, and today's bold face.
 */
package ru.fendavex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import hirondelle.date4j.DateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import ru.fendavex.puncher.AppTestCase;

public class CalendarViewTest extends AppTestCase {

    /**
     * The date-change listener appends to this list in call order.
     */
    private final List<DateTime> changes = new ArrayList<>();

    private CalendarView showCalendar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity);
        calendar.setOnDateChangeListener(changes::add);
        activity.setContentView(calendar);
        // Idling runs layout and anything posted, so the grid's child views exist before a test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return calendar;
    }

    /** Runs the README's example from its onCreate. */
    public static class ExampleActivity extends FragmentActivity {
        final List<DateTime> titles = new ArrayList<>();
        CalendarView calendar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            calendar = new CalendarView(this);
            calendar.setColumnWidth((int) (40 * getResources().getDisplayMetrics().density));
            calendar.setOnDateChangeListener(titles::add);
            setContentView(calendar);
            // Because setDate is posted, it runs only when the main looper is idled after setup,
            // so the test idles before it reads the date.
            calendar.post(() -> calendar.setDate(DateTime.forDateOnly(2024, 3, 15)));
        }
    }

    @Test
    public void readmeExampleShowsTheSetMonthWithDaysOfTheGivenWidth() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DateTime march15 = DateTime.forDateOnly(2024, 3, 15);
        assertTrue(march15.isSameDayAs(activity.calendar.getDate()));
        assertTrue(march15.isSameDayAs(activity.titles.get(activity.titles.size() - 1)));
        // Position 19 is 15 March. The grid starts on Sunday 25 February, so 25 to 29 February
        // fill positions 0 to 4 and 1 March is at 5, which puts 15 March at 5 + 14 = 19.
        assertEquals("15", day(activity.calendar, 19).getText().toString());
        // A width above zero shows that the cell has been laid out.
        assertTrue(day(activity.calendar, 19).getWidth() > 0);
    }

    private TextView day(CalendarView calendar, int position) {
        // getChildAt counts from the first visible child, so this matches grid positions only
        // while the grid is scrolled to the top.
        return (TextView) calendar.getChildAt(position).findViewById(R.id.day);
    }

    @Test
    public void showsMonthInWholeWeeksAndReportsPickedDays() {
        CalendarView calendar = showCalendar();
        DateTime today = DateTime.today(TimeZone.getDefault());
        // A new calendar starts on today, and the dates are compared by day only.
        assertTrue(today.isSameDayAs(calendar.getDate()));

        // March 2024 starts on a Friday and ends on a Sunday: weeks from Sunday 25 Feb to Saturday 6 Apr.
        DateTime march15 = DateTime.forDateOnly(2024, 3, 15);
        calendar.setDate(march15);
        shadowOf(Looper.getMainLooper()).idle();
        CalendarAdapter march = calendar.getCalendarAdapter();
        // 25 February through 6 April is exactly 42 days, which is six whole weeks.
        assertEquals(42, march.getCount());
        assertTrue(march.getDate(0).isSameDayAs(DateTime.forDateOnly(2024, 2, 25)));
        assertTrue(march.getDate(41).isSameDayAs(DateTime.forDateOnly(2024, 4, 6)));
        assertTrue(march15.isSameDayAs(calendar.getDate()));
        // Setting the date also reports it to the listener.
        assertTrue(march15.isSameDayAs(changes.get(changes.size() - 1)));
        assertEquals("15", day(calendar, 19).getText().toString());

        // A tap on a day reports it and checks it; the month stays.
        calendar.performItemClick(calendar.getChildAt(10), 10, march.getItemId(10));
        // Position 10 is 6 March, because 1 March is at 5 and 5 + 5 = 10.
        assertTrue(DateTime.forDateOnly(2024, 3, 6).isSameDayAs(changes.get(changes.size() - 1)));
        // The tap moves both the reported date and the current date to the tapped day.
        assertTrue(DateTime.forDateOnly(2024, 3, 6).isSameDayAs(calendar.getDate()));

        // Another day of the month keeps the grid, another month rebuilds it.
        calendar.setDate(DateTime.forDateOnly(2024, 3, 1));
        // A date in the same year and month keeps the same adapter instance.
        assertSame(march, calendar.getCalendarAdapter());
        calendar.setDate(DateTime.forDateOnly(2025, 3, 1));
        // The same month number in a different year still builds a new adapter.
        assertNotSame(march, calendar.getCalendarAdapter());
        // The new adapter reflects the year of the date that was just set.
        assertEquals(2025, calendar.getCalendarAdapter().getYear());
    }

    @Test
    public void coloursWeekendsOtherMonthsAndToday() {
        CalendarView calendar = showCalendar();
        int red = calendar.getResources().getColor(R.color.red_500);
        int normal = calendar.getResources().getColor(R.color.grey_900);
        // Three colour roles are checked: red for weekends, grey_900 for weekdays of the month,
        // and grey_600 for days outside it.
        int grey = calendar.getResources().getColor(R.color.grey_600);

        calendar.setDate(DateTime.forDateOnly(2024, 3, 15));
        shadowOf(Looper.getMainLooper()).idle();
        // The week starts on Sunday here: Sunday 3 and Saturday 9 March are weekend days, Friday 8 is not.
        assertEquals(red, day(calendar, 7).getCurrentTextColor());
        assertEquals(red, day(calendar, 13).getCurrentTextColor());
        assertEquals(normal, day(calendar, 12).getCurrentTextColor());
        // Position 1 is Monday 26 February. It is outside March, so it takes the grey used for
        // other months.
        assertEquals(grey, day(calendar, 1).getCurrentTextColor());

        calendar.setDate(DateTime.today(TimeZone.getDefault()));
        shadowOf(Looper.getMainLooper()).idle();
        // The checked item follows the current date, so here it is today's cell in this month's
        // grid.
        int checked = calendar.getCheckedItemPosition();
        assertEquals(Typeface.BOLD, day(calendar, checked).getTypeface().getStyle());
        // The test compares against position 1 when today is at position 0, so it always checks
        // some other cell.
        assertEquals(Typeface.NORMAL, day(calendar, checked == 0 ? 1 : 0).getTypeface().getStyle());
    }
}
