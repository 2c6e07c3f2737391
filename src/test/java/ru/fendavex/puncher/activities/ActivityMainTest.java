/*
 * Tests ActivityMain from a fresh install. They cover the default category and its pages, the
 * drawer's quotes and rows, choosing a category, the month's note count, and the prompt for a
 * daily reminder. Most tests go through MainScreen, which taps views and steps the drawer's slide.
 * A test that checks what lasts across starts destroys the controller and builds a new MainScreen,
 * so that the value is read back from the database and the preferences.
 */
package ru.fendavex.puncher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import hirondelle.date4j.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.MainScreen;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.fragments.FragmentGeneralStatistic;
import ru.fendavex.puncher.fragments.FragmentMainPager;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class ActivityMainTest extends AppTestCase {

    @Test
    public void freshInstallShowsDefaultCategoryPagesAndDefaultSettings() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        List<Category> categories = CategoryDao.INSTANCE.findAll();
        // A fresh install creates exactly one category, named by category_default, and shows it as
        // the toolbar title and as the only drawer row.
        assertEquals(1, categories.size());
        String name = categories.get(0).getName();
        assertEquals(activity.getString(R.string.category_default), name);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(name, toolbar.getTitle().toString());

        ViewGroup drawerList = (ViewGroup) activity.findViewById(R.id.categoryList);
        assertEquals(1, drawerList.getChildCount());
        TextView row = (TextView) drawerList.getChildAt(0).findViewById(R.id.title);
        assertEquals(name, row.getText().toString());

        // After the first start the first-launch flag is off and the notify time holds its
        // default, yet no alarm is scheduled until the user agrees to reminders.
        assertFalse(Preferences.isFirstLaunch(activity));
        assertEquals(activity.getString(R.string.pref_notify_time_default),
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .getString(activity.getString(R.string.key_notify_time), null));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        // The pager shows three pages, in the order month, year and all time.
        int[] titles = {R.string.for_month, R.string.for_year, R.string.for_all_time};
        assertEquals(titles.length, pages.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), pages.getPageTitle(i));
        }
    }

    @Test
    public void drawerShowsANewQuoteOnOpeningAndItsRowsOpenTheirScreens() {
        MainScreen screen = new MainScreen();
        ActivityMain activity = screen.activity;
        List<String> statements = Arrays.asList(activity.getResources().getStringArray(R.array.statements));
        TextView quote = (TextView) activity.findViewById(R.id.quoteView);
        Set<String> shown = new HashSet<>();
        // Eight open-and-close cycles: each opening must show one of the statements, and the quote
        // must change at least once over the eight.
        for (int i = 0; i < 8; i++) {
            screen.toggleDrawer();
            assertTrue(statements.contains(quote.getText().toString()));
            shown.add(quote.getText().toString());
            // Closing before the next loop makes each toggle an opening.
            screen.toggleDrawer();
        }
        assertTrue(shown.size() > 1);

        ViewGroup top = (ViewGroup) activity.findViewById(R.id.drawerTopContainer);
        ViewGroup bottom = (ViewGroup) activity.findViewById(R.id.drawerBottomContainer);
        // One row from the top container and four from the bottom, matched in order to the
        // captions below.
        View[] rows = {top.getChildAt(0), bottom.getChildAt(0), bottom.getChildAt(1), bottom.getChildAt(2),
                bottom.getChildAt(3)};
        int[] captions = {R.string.rate_the_day, R.string.drawer_all_categories, R.string.action_settings,
                R.string.share, R.string.about};
        for (int i = 0; i < rows.length; i++) {
            TextView caption = (TextView) rows[i].findViewById(R.id.caption);
            assertEquals(activity.getString(captions[i]), caption.getText().toString());
        }

        // Each row's result is checked before the next tap; startedScreen consumes the intent it
        // reads, so every later check sees only the next one.
        click(rows[0]);
        assertNotNull(screen.dialog("day_picker"));
        click(rows[2]);
        assertEquals(ActivitySettings.class.getName(), screen.startedScreen());
        click(rows[3]);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        click(rows[4]);
        assertNotNull(screen.dialog("about"));
        click(activity.findViewById(R.id.fullVersionButton));
        assertEquals(ActivityFullVersion.class.getName(), screen.startedScreen());
        // All categories swaps the container's content for FragmentGeneralStatistic.
        click(rows[1]);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof FragmentGeneralStatistic);
    }

    @Test
    public void tappedCategoryIsSelectedOnceTheDrawerClosesAndKeptForTheNextStart() {
        MainScreen screen = new MainScreen();
        long first = Preferences.getCurrentCategory(screen.activity);
        Category work = MainScreen.addCategory("Work");
        // Today's note goes into Work, not into the current category, so the note counter still
        // reads "0".
        MainScreen.rateToday(work.getId());
        TextView notes = (TextView) screen.activity.findViewById(R.id.countNotes);
        assertEquals("0", notes.getText().toString());

        screen.toggleDrawer();
        // A plain performClick with no idle: the choice is held until the drawer has closed, so
        // the current category is still the first one.
        screen.rows().getChildAt(1).performClick();
        assertEquals(first, Preferences.getCurrentCategory(screen.activity));
        // Only once the slide finishes is the choice applied, so the title and the note count
        // switch to Work.
        screen.settleDrawer();
        DrawerLayout drawer = (DrawerLayout) screen.activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(work.getId().longValue(), Preferences.getCurrentCategory(screen.activity));
        assertEquals("Work", screen.title());
        assertEquals("1", notes.getText().toString());

        // The stored choice must survive a restart: a new screen built after the old one is
        // destroyed shows Work as its title.
        screen.controller.pause().stop().destroy();
        assertEquals("Work", new MainScreen().title());
    }

    @Test
    public void monthNotesCountLeavesOutThePreviousMonthsLastDay() {
        MainScreen screen = new MainScreen();
        long category = Preferences.getCurrentCategory(screen.activity);
        MainScreen.rateToday(category);
        // The start of this month minus one day is the previous month's last day; for example, a
        // date in March gives the end of February.
        Punch lastMonth = new Punch(DateTime.today(TimeZone.getDefault()).getStartOfMonth().minusDays(1));
        lastMonth.setCategoryId(category);
        lastMonth.setNote("last month");
        PunchDao.getInstance().save(lastMonth);
        // The screen is reopened so the count is worked out again from the database: only today's
        // note is counted, and the count is 1.
        screen.controller.pause().stop().destroy();

        ActivityMain activity = new MainScreen().activity;
        assertEquals("1", ((TextView) activity.findViewById(R.id.countNotes)).getText().toString());
    }

    @Test
    public void categoryPickedAfterAllCategoriesShowsItsMonthPageAgain() {
        MainScreen screen = new MainScreen();
        Category work = MainScreen.addCategory("Work");
        MainScreen.rateToday(work.getId());
        screen.toggleDrawer();
        // The first row of the bottom container is all categories, as the previous test's captions
        // show.
        click(((ViewGroup) screen.activity.findViewById(R.id.drawerBottomContainer)).getChildAt(0));
        assertTrue(screen.activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof FragmentGeneralStatistic);

        // Picking a category afterwards must bring back FragmentMainPager, with that category's
        // title and note count.
        screen.rows().getChildAt(1).performClick();
        screen.settleDrawer();
        assertEquals("Work", screen.title());
        assertTrue(screen.activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof FragmentMainPager);
        assertEquals("1", ((TextView) screen.activity.findViewById(R.id.countNotes)).getText().toString());
    }

    @Test
    public void freshStartAsksForTheDailyReminderOnceAndConfirmingSchedulesIt() {
        MainScreen screen = new MainScreen();
        // A fresh start shows the ask_notify dialog, titled with ask_notify_title.
        Dialog ask = screen.dialog("ask_notify");
        assertEquals(screen.activity.getString(R.string.ask_notify_title),
                ((TextView) ask.findViewById(android.R.id.title)).getText().toString());
        // Set turns reminders on and schedules exactly one alarm.
        click(ask.findViewById(R.id.button_set));
        assertTrue(Preferences.isNotifyEnabled(screen.activity));
        AlarmManager alarms = (AlarmManager) screen.activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        screen.controller.pause().stop().destroy();
        // After a restart the prompt is not shown again.
        assertNull(new MainScreen().dialog("ask_notify"));
    }

    @Test
    public void cancelledReminderPromptLeavesRemindersOffAndIsNotAskedAgain() {
        MainScreen screen = new MainScreen();
        // Cancel leaves reminders off and schedules no alarm, and the prompt also stays away after
        // a restart.
        click(screen.dialog("ask_notify").findViewById(R.id.button_cancel));
        assertFalse(Preferences.isNotifyEnabled(screen.activity));
        AlarmManager alarms = (AlarmManager) screen.activity.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        screen.controller.pause().stop().destroy();
        assertNull(new MainScreen().dialog("ask_notify"));
    }
}
