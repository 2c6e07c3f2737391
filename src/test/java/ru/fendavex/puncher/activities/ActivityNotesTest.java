/*
 * Tests the notes screen. With ad days added, the main screen's notes button opens ActivityNotes;
 * without them it opens ActivityNotesStub. The tests check how days are grouped into rows, rating
 * from a row, stepping between months, the photo viewer, and the rule that a future day cannot be
 * rated. The database is opened by starting the main screen first; punches and photos are then
 * written directly, and the month to show is passed to the notes screen as an extra.
 */
package ru.fendavex.puncher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import hirondelle.date4j.DateTime;
import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.dialogs.PhotoViewerDialog;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class ActivityNotesTest extends AppTestCase {


    /** Rows of the list, laid out at a size that shows them all. */
    private static View row(ListView list, int position) {
        // Measuring and laying out at a fixed 480×8000 makes the ListView create child views for
        // all rows; children are indexed from the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Opens the notes at the given month, after the main screen has opened the database. */
    private static ActivityNotes openNotes(DateTime month) {
        // The month to show travels as the EXTRA_DATE extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNotes.class)
                .putExtra(ActivityNotes.EXTRA_DATE, month);
        return Robolectric.buildActivity(ActivityNotes.class, intent).setup().get();
    }

    /**
     * Saves into the current category; the note and the photo path may each be null.
     */
    private static void savePunch(String date, String note, String photoPath) {
        Punch punch = new Punch(new DateTime(date));
        punch.setCategoryId(Preferences.getCurrentCategory(RuntimeEnvironment.getApplication()));
        punch.setNote(note);
        punch.setPhotoPath(photoPath);
        PunchDao.getInstance().save(punch);
    }

    private static String writePhoto(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4×4 PNG in the app's files directory is enough to count as a photo; the path of
            // the file is returned.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void notesOfTheMonthOpenFromMainPageAndRefreshAfterRating() {
        // Five ad days unlock the full notes screen instead of the stub.
        Preferences.addAds(RuntimeEnvironment.getApplication(), 5);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.show_notes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNotes.class.getName(), intent.getComponent().getClassName());

        ActivityNotes notes = Robolectric.buildActivity(ActivityNotes.class, intent).setup().get();
        DateTime today = DateTime.today(TimeZone.getDefault());
        TextView caption = (TextView) notes.findViewById(R.id.caption);
        // monthName takes a zero-based index, hence month - 1.
        String month = CalendarUtils.monthName(today.getMonth() - 1) + " " + today.getYear();
        assertEquals(month, caption.getText().toString());
        assertEquals(notes.getString(R.string.category_default),
                ((TextView) notes.findViewById(android.R.id.title)).getText().toString());
        ListView list = (ListView) notes.findViewById(R.id.list);
        int days = today.getNumDaysInMonth();
        // Days with no notes sit five to a row, so the count is the ceiling of days/5; for
        // example, 31 days gives (31+4)/5 = 7 rows and 28 days gives 6.
        assertEquals((days + 4) / 5, list.getAdapter().getCount());

        // Row 0's first cell is day 1; tapping it and idling shows the day_picker dialog.
        row(list, 0).findViewById(R.id.day_1).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) notes.getSupportFragmentManager().findFragmentByTag("day_picker");
        ((EditText) dialog.getDialog().findViewById(R.id.comment)).setText("Walked");
        // Set saves the rating with the comment as its note.
        dialog.getDialog().findViewById(R.id.button_set).performClick();
        idle();

        // Day 1 now has a note and gets its own row, and the rest are grouped in fives: for 31
        // days that is 1 + (30+4)/5 = 7 rows.
        assertEquals(1 + (days - 1 + 4) / 5, list.getAdapter().getCount());
        assertEquals("Walked", ((TextView) row(list, 0).findViewById(R.id.note)).getText().toString());

        // The caption changes at once; the idle calls between taps let ButterKnife accept the next
        // tap.
        notes.findViewById(R.id.calendar_left_arrow).performClick();
        DateTime prev = CalendarUtils.previousMonth(today);
        assertEquals(CalendarUtils.monthName(prev.getMonth() - 1) + " " + prev.getYear(), caption.getText().toString());
        idle();
        notes.findViewById(R.id.calendar_right_arrow).performClick();
        assertEquals(month, caption.getText().toString());
        idle();
        notes.findViewById(R.id.button_back).performClick();
        idle(); // re-enables the app's debounced clicks for the next test
        assertTrue(notes.isFinishing());
    }

    @Test
    public void notedDaysGetOwnRowsAndPhotoOpensViewerAtIt() throws Exception {
        Preferences.addAds(RuntimeEnvironment.getApplication(), 5);
        Robolectric.buildActivity(ActivityMain.class).setup();
        savePunch("2024-02-03", "Exam", null);
        savePunch("2024-02-10", null, writePhoto("a.png"));
        savePunch("2024-02-11", "", writePhoto("b.png"));
        ActivityNotes notes = openNotes(DateTime.forDateOnly(2024, 2, 15));
        ListView list = (ListView) notes.findViewById(R.id.list);

        // [1,2] [3] [4..8] [9] [10] [11] [12..16] [17..21] [22..26] [27..29]
        assertEquals(10, list.getAdapter().getCount());
        // Row 0 holds only days 1 and 2, so its third cell is invisible.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.day_3).getVisibility());
        // Row 3 holds day 9 alone, cut short by the noted day 10.
        assertEquals("9", ((TextView) row(list, 3).findViewById(R.id.day_1)).getText().toString());
        View noted = row(list, 1);
        // A noted day's date label is the day number, a comma, and the weekday name.
        assertEquals("3, " + CalendarUtils.weekdayName(7), ((TextView) noted.findViewById(R.id.date)).getText().toString());
        assertEquals("Exam", ((TextView) noted.findViewById(R.id.note)).getText().toString());
        // Day 3 has no photo, so its photo view is gone; row 5 (day 11) has an empty note, so its
        // note view is gone, while its photo still earns the day its own row.
        assertEquals(View.GONE, noted.findViewById(R.id.photo).getVisibility());
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.note).getVisibility());

        // Tapping day 11's photo opens the viewer over both photos of the month (days 10 and 11),
        // positioned at the second one.
        row(list, 5).findViewById(R.id.photo).performClick();
        idle();
        PhotoViewerDialog viewer = (PhotoViewerDialog) notes.getSupportFragmentManager().findFragmentByTag("photo_viewer");
        ViewPager pager = (ViewPager) viewer.getView().findViewById(R.id.photo_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void onlyDaysUpToTodayOpenRateDialog() {
        Preferences.addAds(RuntimeEnvironment.getApplication(), 5);
        Robolectric.buildActivity(ActivityMain.class).setup();
        DateTime today = DateTime.today(TimeZone.getDefault());
        // Next month lies wholly in the future, so tapping its first day opens no dialog and shows
        // the you_cannot_set_rating toast.
        ActivityNotes notes = openNotes(CalendarUtils.nextMonth(today));
        ListView list = (ListView) notes.findViewById(R.id.list);
        row(list, 0).findViewById(R.id.day_1).performClick();
        idle();
        assertNull(notes.getSupportFragmentManager().findFragmentByTag("day_picker"));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(notes.getString(R.string.you_cannot_set_rating), toast.getText().toString());

        notes = openNotes(today);
        list = (ListView) notes.findViewById(R.id.list);
        int[] cells = {R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5};
        // With no notes the rows are plain fives, so today is in row (day-1)/5 and cell (day-1)%5;
        // for example, day 14 gives row 2 and cell day_4.
        row(list, (today.getDay() - 1) / 5).findViewById(cells[(today.getDay() - 1) % 5]).performClick();
        idle();
        assertNotNull(notes.getSupportFragmentManager().findFragmentByTag("day_picker"));
    }

    @Test
    public void freeVersionShowsStubWithCategoryAndFullVersionButton() {
        // No ad days were added, so the notes button leads to the stub.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.show_notes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNotesStub.class.getName(), intent.getComponent().getClassName());

        ActivityNotesStub stub = Robolectric.buildActivity(ActivityNotesStub.class, intent).setup().get();
        assertEquals(stub.getString(R.string.category_default),
                ((TextView) stub.findViewById(android.R.id.title)).getText().toString());
        // The stub's button must start ActivityFullVersion.
        stub.findViewById(R.id.full_ver_btn).performClick();
        assertEquals(ActivityFullVersion.class.getName(),
                shadowOf(stub).getNextStartedActivity().getComponent().getClassName());
        idle();
        stub.findViewById(R.id.button_back).performClick();
        idle(); // re-enables the app's debounced clicks for the next test
        assertTrue(stub.isFinishing());
    }
}
