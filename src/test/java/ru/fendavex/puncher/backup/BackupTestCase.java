package ru.fendavex.puncher.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;
import hirondelle.date4j.DateTime;
import java.util.TimeZone;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

/**
 * The user's data on the main screen (one rated day with a note in the default category) and the
 * steps on a backup screen. Backup tasks run their background part at once.
 */
public abstract class BackupTestCase extends AppTestCase {

    protected ActivityMain main;

    @Before
    public void rateToday() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Punch punch = new Punch(DateTime.today(TimeZone.getDefault()));
        punch.setCategoryId(Preferences.getCurrentCategory(main));
        punch.setRating(Punch.RATING_4);
        punch.setNote("good day");
        PunchDao.getInstance().save(punch);
        assertEquals("1", notesShown());
    }

    /** The notes count of the month page on the main screen. */
    protected String notesShown() {
        idle();
        return ((TextView) main.findViewById(R.id.countNotes)).getText().toString();
    }

    /** Replaces the user's data: the rated day is gone and a second category is added. */
    protected void changeData() {
        PunchDao.getInstance().deleteByCategory(Preferences.getCurrentCategory(main));
        CategoryDao.INSTANCE.save(new Category(null, 0, "Work"));
        assertEquals("0", notesShown());
    }


    protected static String[] rows(ListView list) {
        shadowOf(list).populateItems();
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString();
        }
        return titles;
    }

    /** Taps a backup, confirms the question and returns the toast shown. */
    protected static String restore(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // The dialog is drawn before the tap, as a user sees it first: a tap on a view never
        // attached would leave Butter Knife's click debounce shut for the later tests.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_set).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
