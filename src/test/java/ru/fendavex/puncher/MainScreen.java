/*
 * Test helper that opens ActivityMain through Robolectric and drives it as a user would. It opens
 * the drawer through the toolbar's navigation button, reads and taps category rows, picks
 * popup-menu items, and looks up dialogs and started activities. Each new MainScreen builds a
 * fresh activity, so tests destroy the old controller and create another to check what survives a
 * restart. The static helpers write categories and ratings straight through the DAOs, without
 * going through the UI.
 */
package ru.fendavex.puncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import java.time.Duration;
import java.util.TimeZone;
import hirondelle.date4j.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncherfree.R;

/** Drives the main screen as a user does: the drawer, its category rows and their menus. */
public final class MainScreen {
    /**
     * setup() drives the activity through create, start and resume before the constructor returns,
     * so every helper below can find views at once.
     */
    public final ActivityController<ActivityMain> controller =
            Robolectric.buildActivity(ActivityMain.class).setup();
    public final ActivityMain activity = controller.get();

    /** Taps the toolbar's drawer button and lets the drawer slide. */
    public void toggleDrawer() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The drawer button is found as an ImageButton child of the toolbar, and every such child
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                AppTestCase.click(toolbar.getChildAt(i));
            }
        }
        settleDrawer();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as drawing would. */
    public void settleDrawer() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Sixty 16 ms steps move the clock about 960 ms; after each step computeScroll moves the
        // drawer as one drawn frame would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    public ViewGroup rows() {
        return (ViewGroup) activity.findViewById(R.id.categoryList);
    }

    public String rowTitle(int row) {
        return ((TextView) rows().getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** Opens a category row's menu and picks an item: 0 edit, 1 delete, 2 clear. */
    public void rowMenu(int row, int item) {
        // click also idles the looper, so the popup is showing before it is read.
        AppTestCase.click(rows().getChildAt(row).findViewById(R.id.menu));
        // The row menu's content is a ListView; passing the adapter's id for the position makes
        // performItemClick act like a tap on that item.
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, item, list.getAdapter().getItemId(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Dialog dialog(String tag) {
        // Idling first lets a pending fragment transaction commit, so a dialog that was just shown
        // is found by its tag; null is returned when no fragment has that tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    public String startedScreen() {
        // getNextStartedActivity consumes the intent it returns, so successive calls walk through
        // started screens in order; when nothing was started it returns null and getComponent
        // throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    public String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    public static Category addCategory(String name) {
        Category category = new Category(null, 254, name);
        CategoryDao.INSTANCE.save(category);
        return category;
    }

    /** Rates today in the category, with a note. */
    public static void rateToday(long categoryId) {
        // Today is taken in the default time zone, as the screens use when they count this month's
        // notes.
        Punch punch = new Punch(DateTime.today(TimeZone.getDefault()));
        punch.setCategoryId(categoryId);
        punch.setRating(Punch.RATING_4);
        punch.setNote("note");
        PunchDao.getInstance().save(punch);
    }
}
