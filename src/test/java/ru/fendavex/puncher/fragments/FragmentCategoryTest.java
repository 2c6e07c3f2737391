/*
 * Tests the category actions reachable from the main screen: add, edit, delete and clear. The
 * MainScreen helper drives the UI, and CategoryDao and PunchDao check what was stored. Adding goes
 * to ActivityFullVersion until Preferences.addAds(…, 1) has been called. These tests reach edit,
 * delete and clear through rowMenu with a second argument of 0, 1 and 2 respectively.
 */
package ru.fendavex.puncher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.MainScreen;
import ru.fendavex.puncher.activities.ActivityFullVersion;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.widget.WeekDaysPicker;
import ru.fendavex.puncherfree.R;

public class FragmentCategoryTest extends AppTestCase {

    @Test
    public void addLeadsToFullVersionUntilUnlockedThenSavesANamedCategory() {
        MainScreen screen = new MainScreen();
        // Without addAds the add button only starts the full version page and opens no dialog.
        click(screen.activity.findViewById(R.id.addCategory));
        assertEquals(ActivityFullVersion.class.getName(), screen.startedScreen());
        assertNull(screen.dialog("category_dialog"));

        Preferences.addAds(screen.activity, 1);
        click(screen.activity.findViewById(R.id.addCategory));
        Dialog dialog = screen.dialog("category_dialog");
        EditText name = (EditText) dialog.findViewById(R.id.name);
        // A name of only spaces counts as empty: the error is set and the count stays at the
        // single starting category.
        name.setText("  ");
        click(dialog.findViewById(R.id.ok));
        assertEquals(screen.activity.getString(R.string.error_empty), name.getError().toString());
        assertEquals(1, CategoryDao.INSTANCE.count());

        name.setText("Sport");
        click(dialog.findViewById(R.id.ok));
        assertNull(screen.dialog("category_dialog"));
        // The new category is stored, gets a second drawer row and is listed after the existing
        // one.
        assertEquals(2, screen.rows().getChildCount());
        assertEquals("Sport", screen.rowTitle(1));
    }

    @Test
    public void editShowsNameAndDaysAndSavesChanges() {
        MainScreen screen = new MainScreen();
        screen.rowMenu(0, 0);
        Dialog dialog = screen.dialog("category_dialog");
        EditText name = (EditText) dialog.findViewById(R.id.name);
        WeekDaysPicker days = (WeekDaysPicker) dialog.findViewById(R.id.days);
        assertEquals(screen.activity.getString(R.string.category_default), name.getText().toString());
        // The picker is loaded with the stored days bits of the starting category.
        assertEquals(254, days.getCheckedDaysBits());

        name.setText("Mood");
        long firstDay = days.getAdapter().getItemId(0);
        // The click is expected to uncheck that day: the check below clears only the bit at the
        // item's id, so with an id of 1, 254 & ~2 gives 252.
        days.performItemClick(null, 0, firstDay);
        click(dialog.findViewById(R.id.ok));

        Category saved = CategoryDao.INSTANCE.findAll().get(0);
        // Editing updates the existing row rather than inserting a new one, so the count stays 1.
        assertEquals(1, CategoryDao.INSTANCE.count());
        assertEquals("Mood", saved.getName());
        assertEquals(254 & ~(1 << firstDay), saved.getDays());
        // Both the drawer row and the screen title pick up the new name.
        assertEquals("Mood", screen.rowTitle(0));
        assertEquals("Mood", screen.title());
    }

    @Test
    public void deleteAsksThenRemovesCategoryWithRatingsButNeverTheLast() {
        MainScreen screen = new MainScreen();
        // The starting category is the current one and is the drawer's first row.
        long first = Preferences.getCurrentCategory(screen.activity);
        Category work = MainScreen.addCategory("Work");
        MainScreen.rateToday(first);
        MainScreen.rateToday(work.getId());
        screen.toggleDrawer();

        screen.rowMenu(0, 1);
        // Cancel deletes nothing; both categories remain.
        click(screen.dialog("delete_confirm_dialog").findViewById(R.id.button_cancel));
        assertEquals(2, CategoryDao.INSTANCE.count());

        screen.rowMenu(0, 1);
        click(screen.dialog("delete_confirm_dialog").findViewById(R.id.button_set));
        // The drawer is settled before the rows and title are read.
        screen.settleDrawer();
        assertNull(CategoryDao.INSTANCE.findById(first));
        // Deleting a category also removes its ratings, while the other category's rating stays.
        assertTrue(PunchDao.getInstance().findByCategory(first).isEmpty());
        assertEquals(1, PunchDao.getInstance().findByCategory(work.getId()).size());
        assertEquals(1, screen.rows().getChildCount());
        // The current category moves to the one that remains, and the title follows it.
        assertEquals(work.getId().longValue(), Preferences.getCurrentCategory(screen.activity));
        assertEquals("Work", screen.title());

        screen.rowMenu(0, 1);
        // With one category left, no confirm dialog opens; a toast with the delete-last error is
        // shown instead.
        assertNull(screen.dialog("delete_confirm_dialog"));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(screen.activity.getString(R.string.category_error_delete_last), toast.getText().toString());
        assertEquals(1, CategoryDao.INSTANCE.count());
    }

    @Test
    public void clearAsksThenRemovesOnlyThatCategorysRatings() {
        MainScreen screen = new MainScreen();
        long first = Preferences.getCurrentCategory(screen.activity);
        Category work = MainScreen.addCategory("Work");
        MainScreen.rateToday(first);
        MainScreen.rateToday(work.getId());
        TextView notes = (TextView) screen.activity.findViewById(R.id.countNotes);
        // Two ratings exist, but the count shows only the current category's one.
        assertEquals("1", notes.getText().toString());

        screen.rowMenu(0, 2);
        click(screen.dialog("clear_confirm_dialog").findViewById(R.id.button_set));
        assertTrue(PunchDao.getInstance().findByCategory(first).isEmpty());
        assertEquals(1, PunchDao.getInstance().findByCategory(work.getId()).size());
        assertEquals(2, CategoryDao.INSTANCE.count());
        // Clear keeps both categories, removes only the first one's rating and drops the shown
        // count to "0".
        assertEquals("0", notes.getText().toString());
    }
}
