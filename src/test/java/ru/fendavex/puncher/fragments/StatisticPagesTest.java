/*
 * Tests the statistics pages for ratings that were stored before the app is opened. install() runs
 * PuncherApp.onMainActivityCreate and keeps the first category's id; rate() saves Punch rows
 * directly through PunchDao. openApp() then builds ActivityMain, waits for the background
 * statistics thread and idles the looper. page() finds a page among the child fragments of
 * "fragment_main". spread() turns the count-and-percent grid under a donut into one string, so
 * each test compares a whole distribution in a single assert.
 */
package ru.fendavex.puncher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import hirondelle.date4j.DateTime;
import java.text.DateFormatSymbols;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.ColorPalette;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.activities.ActivityNotes;
import ru.fendavex.puncher.activities.ActivityNotesStub;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.widget.LineChart;
import ru.fendavex.puncherfree.R;

/** The statistics pages of a user who has rated days before opening the app. */
public class StatisticPagesTest extends AppTestCase {

    /**
     * Fixed when the test instance is created, so every date a test seeds and checks uses the same
     * day.
     */
    private final DateTime today = DateTime.today(TimeZone.getDefault());
    /**
     * Month names come from the default locale, and the expected titles are built from them too.
     */
    private final String[] months = new DateFormatSymbols().getMonths();
    private long category;
    private ActivityMain activity;

    @Before
    public void install() {
        ((PuncherApp) RuntimeEnvironment.getApplication()).onMainActivityCreate();
        // Assumes onMainActivityCreate leaves at least one category; each test rates into it
        // unless it names another id.
        category = CategoryDao.INSTANCE.findAll().get(0).getId();
    }

    /** As the rate dialog's Set saves a day. */
    private static void rate(DateTime date, Integer rating, String note, long category) {
        // The rating may be null, which gives a day that has a note but no grade.
        Punch punch = new Punch(date);
        punch.setRating(rating);
        punch.setNote(note);
        punch.setCategoryId(category);
        PunchDao.getInstance().save(punch);
    }

    private void openApp() throws InterruptedException {
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // the all-time page loads the rest of its figures on a thread
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("UpdateStatatistic")) {
                thread.join();
            }
        }
        // Runs results that the thread posted back to the main looper.
        idle();
    }


    private <T extends Fragment> T page(Class<T> type) {
        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("fragment_main");
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        // Null when no attached page has that type.
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The counts and percents under a donut, ratings 0 to 4. */
    private static String spread(View donutLayout) {
        GridView grid = (GridView) donutLayout.findViewById(R.id.stat_grid);
        StringBuilder spread = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // Each cell gives "count percent", and the first four cells add ", ", so five cells
            // read like "1 33%, 0 0%, 0 0%, 0 0%, 2 67%".
            spread.append(text(cell.findViewById(R.id.day_image))).append(' ')
                    .append(text(cell.findViewById(R.id.day_caption))).append(i < 4 ? ", " : "");
        }
        return spread.toString();
    }

    @Test
    public void chartDrawnBeforeItsDataShowsTheEmptyGrid() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 200, 100);
        // Passes as long as drawing a laid-out chart with no data does not throw.
        chart.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void monthPageShowsTheMonthsRatings() throws Exception {
        // Day 1 of the current month minus one day is the previous month's last day, which also
        // covers January going back to December of the year before.
        DateTime prev = DateTime.forDateOnly(today.getYear(), today.getMonth(), 1).minusDays(1);
        rate(today, 2, "a good day", category);
        rate(prev.getStartOfMonth(), 0, null, category);
        rate(prev.getStartOfMonth().plusDays(1), 4, null, category);
        rate(prev.getEndOfMonth(), 4, null, category);
        rate(prev.getEndOfMonth().minusDays(1), null, "a note only", category);
        openApp();
        FragmentMain month = page(FragmentMain.class);

        assertEquals(months[today.getMonth() - 1] + " " + today.getYear(), text(month.mCurrentMonth));
        assertEquals("Sun", month.mWeeksGrid.getAdapter().getItem(0));
        GridView grid = month.mGrid;
        // The month grid always holds whole weeks.
        assertEquals(0, grid.getCount() % 7);
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            View day = cell.findViewById(R.id.punch_day);
            // today is ringed and shown in its rating's colour
            if (grid.getAdapter().isEnabled(i) && text(day).equals(String.valueOf(today.getDay()))) {
                assertNotNull(cell.getBackground());
                assertEquals(AppUtils.getLevelColor(activity, 2), ((ShapeDrawable) day.getBackground()).getPaint().getColor());
            } else {
                assertNull(cell.getBackground());
            }
        }
        // The only rated day this month is today, with a 2, so index 2 holds 1 at 100%; today's
        // note gives the count of 1.
        assertEquals("0 0%, 0 0%, 1 100%, 0 0%, 0 0%", spread(month.mDonutLayoutView));
        assertEquals("1", text(month.mCountNotesView));

        month.getView().findViewById(R.id.calendar_left_arrow).performClick();
        idle();
        assertEquals(months[prev.getMonth() - 1] + " " + prev.getYear(), text(month.mCurrentMonth));
        // Last month has ratings 0, 4 and 4 plus one null rating, so 1 of 3 is 33% and 2 of 3 is
        // 67%; the null day only adds its note.
        assertEquals("1 33%, 0 0%, 0 0%, 0 0%, 2 67%", spread(month.mDonutLayoutView));
        assertEquals("1", text(month.mCountNotesView));

        // the notes of the month: the stub in the free version, the list in the full one
        month.getView().findViewById(R.id.show_notes).performClick();
        idle();
        Intent notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNotesStub.class.getName(), notes.getComponent().getClassName());
        // After addAds(…, 30) the notes button opens the full list, and its date extra names the
        // month currently shown.
        Preferences.addAds(activity, 30);
        month.getView().findViewById(R.id.show_notes).performClick();
        idle();
        notes = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNotes.class.getName(), notes.getComponent().getClassName());
        assertEquals(prev.getMonth(), ((DateTime) notes.getSerializableExtra(ActivityNotes.EXTRA_DATE)).getMonth());
    }

    @Test
    public void yearPageShowsItsMonthsAndOpensOne() throws Exception {
        rate(today, 4, null, category);
        rate(DateTime.forDateOnly(today.getYear() - 1, 1, 10), 0, null, category);
        openApp();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Moved to the second page before the year fragment is looked up.
        pager.setCurrentItem(1);
        FragmentYear year = page(FragmentYear.class);

        assertEquals(String.valueOf(today.getYear()), text(year.mYearView));
        assertEquals("0 0%, 0 0%, 0 0%, 0 0%, 1 100%", spread(year.mDonutLayout));
        GridView[] grids = {year.mMainGrid1, year.mMainGrid2, year.mMainGrid3};
        for (int m = 0; m < 12; m++) {
            // Twelve months are laid out in three grids of four: month m sits in grid m / 4 at
            // position m % 4, so m = 5 is grids[1] at position 1.
            View cell = grids[m / 4].getAdapter().getView(m % 4, null, grids[m / 4]);
            assertEquals(months[m], text(cell.findViewById(R.id.month_text)));
            // the current month is ringed
            assertEquals(m + 1 == today.getMonth(), cell.findViewById(R.id.image_background).getBackground() != null);
        }

        year.getView().findViewById(R.id.calendar_left_arrow).performClick();
        idle();
        assertEquals(String.valueOf(today.getYear() - 1), text(year.mYearView));
        assertEquals("1 100%, 0 0%, 0 0%, 0 0%, 0 0%", spread(year.mDonutLayout));

        // tapping January shows the month page at January of that year
        View january = year.mMainGrid1.getAdapter().getView(0, null, year.mMainGrid1);
        // Clicking January of last year switches the pager back to item 0 and shows that month's
        // single 0 rating.
        year.mMainGrid1.performItemClick(january, 0, 1);
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(months[0] + " " + (today.getYear() - 1), text(page(FragmentMain.class).mCurrentMonth));
        assertEquals("1 100%, 0 0%, 0 0%, 0 0%, 0 0%", spread(page(FragmentMain.class).mDonutLayoutView));
    }

    @Test
    public void allTimePageShowsEveryRatedDay() throws Exception {
        // two weeks of March 2019: Mondays best, Sundays worst
        for (int day = 4; day < 18; day++) {
            DateTime date = DateTime.forDateOnly(2019, 3, day);
            // date4j counts weekdays from 1 for Sunday, so days 4 to 17 give two Mondays rated 4,
            // two Sundays rated 0 and ten days rated 2.
            rate(date, date.getWeekDay() == 2 ? 4 : date.getWeekDay() == 1 ? 0 : 2, null, category);
        }
        rate(DateTime.forDateOnly(1999, 12, 31), 0, null, category);
        rate(today, 4, null, category);
        openApp();
        FragmentStatistic allTime = page(FragmentStatistic.class);

        // Adding the 1999 day (0) and today (4) makes 16 ratings: 3/16 is 18.75, shown as 19%, and
        // 10/16 is 62.5, shown as 63%.
        assertEquals("3 19%, 0 0%, 10 63%, 0 0%, 3 19%", spread(allTime.mDonutLayout));
        assertEquals("1999-12-31", text(allTime.mFirstDateView));
        assertEquals(today.format("YYYY-MM-DD"), text(allTime.mLastDateView));
        assertEquals((months[today.getMonth() - 1] + " " + today.getYear()).toUpperCase(), text(allTime.mBestMonth));
        // December 1999 holds only a 0, so it is the worst month, while the current month holds
        // only today's 4.
        assertEquals("DECEMBER 1999", text(allTime.mWorstMonth));
        assertEquals("MONDAY", text(allTime.mBestDay));
        assertEquals("SUNDAY", text(allTime.mWorstDay));
    }

    @Test
    public void allCategoriesPageShowsEachCategory() throws Exception {
        Category work = new Category(null, 0, "Work");
        // Saving sets the id that is later used to rate into this category.
        CategoryDao.INSTANCE.save(work);
        CategoryDao.INSTANCE.save(new Category(null, 0, "Unrated"));
        rate(DateTime.forDateOnly(2019, 3, 4), 4, null, category);
        rate(DateTime.forDateOnly(2019, 3, 11), 2, null, category);
        rate(DateTime.forDateOnly(2019, 3, 20), 0, null, work.getId());
        openApp();
        activity.findViewById(8).performClick();
        idle();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();

        assertEquals(activity.getString(R.string.drawer_all_categories), activity.getTitle().toString());
        // The range runs from the earliest to the latest rating across all categories.
        assertEquals("2019-03-04      —      2019-03-20", text(page.findViewById(R.id.dateView)));
        // a row per category with ratings, in its line's colour
        ViewGroup legend = (ViewGroup) page.findViewById(R.id.categoryGrid);
        // The legend has a row only for categories with ratings, so "Unrated" is left out and
        // "Work" is second, using palette colour 1.
        assertEquals(2, legend.getChildCount());
        assertEquals("Work", text(legend.getChildAt(1).findViewById(R.id.textView)));
        assertEquals(new PorterDuffColorFilter(ColorPalette.getColor(1), PorterDuff.Mode.SRC_ATOP),
                legend.getChildAt(1).findViewById(R.id.colorView).getBackground().getColorFilter());
        // a donut per category
        ViewGroup donuts = (ViewGroup) page.findViewById(R.id.donutContainer);
        // A donut is shown for every category, including the unrated one, whose counts are all
        // zero; the first category's 4 and 2 split 50/50.
        assertEquals(3, donuts.getChildCount());
        assertEquals("0 0%, 0 0%, 1 50%, 0 0%, 1 50%", spread(donuts.getChildAt(0)));
        assertEquals("1 100%, 0 0%, 0 0%, 0 0%, 0 0%", spread(donuts.getChildAt(1)));
        assertEquals("Unrated", text(donuts.getChildAt(2).findViewById(R.id.titleView)));
        assertEquals("0 0%, 0 0%, 0 0%, 0 0%, 0 0%", spread(donuts.getChildAt(2)));
    }
}
