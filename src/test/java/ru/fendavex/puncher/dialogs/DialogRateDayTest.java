/*
 * Drives the day rating dialog from every place that opens it: the drawer, the toolbar, a reminder
 * intent, the month page and the notes screen. The tests check what Set, Cancel, the day arrows
 * and the photo menu store through PunchDao. Helper methods find the dialog fragment through
 * nested fragment managers, read its date and grade grid, change the grade preference, tap a
 * calendar day, and make the package manager resolve camera and gallery intents. The two photo
 * tests use native graphics so bitmaps are really encoded and decoded. MediaScanner records the
 * file path the app hands to the media store's call and answers with a content uri.
 */
package ru.fendavex.puncher.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import hirondelle.date4j.DateTime;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.MonthDay;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.activities.ActivityNotes;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.fragments.FragmentMain;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class DialogRateDayTest extends AppTestCase {

    /**
     * Taken once per test in the default time zone, the same zone used to compare dialog dates and
     * stored punches.
     */
    private final DateTime today = DateTime.today(TimeZone.getDefault());

    @Test
    public void rateTodayFromDrawerAndUpdateFromToolbar() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        long categoryId = Preferences.getCurrentCategory(activity);

        // The first child of the drawer's top container opens the dialog for today.
        click(((ViewGroup) activity.findViewById(R.id.drawerTopContainer)).getChildAt(0));
        GridView grid = grid(dialog(activity));
        // The default grade scale has three grades, and grid positions 0, 1 and 2 store ratings 0,
        // 2 and 4, as this test and the reminder test show.
        assertEquals(3, grid.getCount());
        // Position 1 stores rating 2, and the note's outer spaces are trimmed before it is saved.
        click(grid.getChildAt(1));
        ((EditText) dialog(activity).findViewById(R.id.comment)).setText(" good day ");
        click(dialog(activity).findViewById(R.id.button_set));
        Punch punch = PunchDao.getInstance().findByDate(today, categoryId);
        assertEquals(Integer.valueOf(2), punch.getRating());
        assertEquals("good day", punch.getNote());

        // Opening the dialog again from the toolbar shows the stored grade checked, with a yellow
        // dot.
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        grid = grid(dialog(activity));
        assertTrue(((Checkable) grid.getChildAt(1)).isChecked());
        ShapeDrawable dot = (ShapeDrawable) grid.getChildAt(1).findViewById(R.id.gradeContainer).getBackground().getCurrent();
        assertEquals(activity.getResources().getColor(R.color.yellow), dot.getPaint().getColor());
        // Choosing position 2 updates the same punch: there is still one, now rated 4, and its
        // note is kept.
        click(grid.getChildAt(2));
        click(dialog(activity).findViewById(R.id.button_set));
        List<Punch> punches = PunchDao.getInstance().findByCategory(categoryId);
        assertEquals(1, punches.size());
        assertEquals(Integer.valueOf(4), punches.get(0).getRating());
        assertEquals("good day", punches.get(0).getNote());
    }

    @Test
    public void opensFromReminderMonthPageAndNotes() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();
        // A second category, so the dialog without a category shows one rating block for each
        // category.
        Category sport = new Category(null, 127, "Sport");
        CategoryDao.INSTANCE.save(sport);
        // The reminder's tap brings the screen back with the extra.
        activity.setIntent(new Intent(activity, ActivityMain.class).putExtra("show_rate_dialog", true));
        // Pause and resume bring the activity back with the reminder's extra, and that opens the
        // dialog for today.
        controller.pause().resume();
        assertEquals(day(today), dateText(activity));
        // Without a category every category gets its own rating.
        ViewGroup rates = (ViewGroup) dialog(activity).findViewById(R.id.rateFragmentContainer);
        assertEquals(2, rates.getChildCount());
        // Child 1 is the Sport block; its position 0 saves rating 0 for Sport, and the current
        // category gets no punch.
        click(grid(rates.getChildAt(1)).getChildAt(0));
        click(dialog(activity).findViewById(R.id.button_set));
        assertEquals(Integer.valueOf(0), PunchDao.getInstance().findByDate(today, sport.getId()).getRating());
        assertNull(PunchDao.getInstance().findByDate(today, Preferences.getCurrentCategory(activity)));

        // A tap on today on the month page rates the current category only.
        FragmentMain month = find(activity, FragmentMain.class);
        // Opened from the month page, the dialog shows only the current category, titled as the
        // default one.
        tapDay(month, today);
        rates = (ViewGroup) dialog(activity).findViewById(R.id.rateFragmentContainer);
        assertEquals(1, rates.getChildCount());
        assertEquals(activity.getString(R.string.category_default),
                ((TextView) rates.findViewById(R.id.title)).getText().toString());
        // Dismissed so that the next lookup for the dialog can come back null.
        find(activity, DialogRateDay.class).dismiss();

        // A day after today shows the toast and opens nothing.
        click(month.getView().findViewById(R.id.calendar_right_arrow));
        // The right arrow shows the next month, whose first day is after today.
        tapDay(month, today.getEndOfMonth().plusDays(1));
        assertNull(find(activity, DialogRateDay.class));
        assertEquals(activity.getString(R.string.you_cannot_set_rating), toastText());

        // After this call the notes screen lists today, and tapping its row, found by the date
        // tag, opens the dialog on today.
        Preferences.addAds(activity, 5);
        ActivityNotes notes = Robolectric.buildActivity(ActivityNotes.class).setup().get();
        click(notes.findViewById(R.id.list).findViewWithTag(today));
        assertEquals(day(today), dateText(notes));
    }

    @Test
    public void dayArrowsAskBeforeDroppingChangesAndCancelKeepsNothing() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        View dialog = dialog(activity);
        // The next-day arrow is hidden on today, so the dialog cannot move past today.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.nextDay).getVisibility());
        click(dialog.findViewById(R.id.prevDay));
        assertEquals(day(today.minusDays(1)), dateText(activity));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.nextDay).getVisibility());

        // Choosing a grade makes an unsaved change, so the next arrow asks first.
        click(grid(dialog).getChildAt(0));
        click(dialog.findViewById(R.id.nextDay));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_dialog_unsaved_title),
                ((TextView) alert.findViewById(android.R.id.title)).getText().toString());
        // Cancel in the question keeps the dialog on yesterday with the chosen grade still
        // checked.
        click(alert.findViewById(R.id.button_cancel));
        assertEquals(day(today.minusDays(1)), dateText(activity));
        assertEquals(0, grid(dialog).getCheckedItemPosition());

        click(dialog.findViewById(R.id.nextDay));
        // The question's Set button drops the change and moves: at the end no punch exists for
        // yesterday either.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_set));
        assertEquals(day(today), dateText(activity));
        ((EditText) dialog.findViewById(R.id.comment)).setText("note");
        // Cancel closes the dialog and saves neither the typed note nor anything else.
        click(dialog.findViewById(R.id.button_cancel));
        assertNull(find(activity, DialogRateDay.class));
        assertEquals(0, PunchDao.getInstance().findByCategory(Preferences.getCurrentCategory(activity)).size());
    }

    @Test
    public void fiveGradeScaleAndOldRatingsOnTheThreeGradeScale() {
        // Grade value "0" gives a five-grade grid, as the count below shows.
        setGrades(RuntimeEnvironment.getApplication(), "0");
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        GridView grid = grid(dialog(activity));
        assertEquals(5, grid.getCount());
        // Position 3 on the five-grade scale is saved as a stored 3.
        click(grid.getChildAt(3));
        click(dialog(activity).findViewById(R.id.button_set));

        // Back on the 3-grade scale, a stored 3 keeps the 5-grade scale so that it stays checked.
        setGrades(activity, "1");
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        assertEquals(5, grid(dialog(activity)).getCount());
        // On the three-grade scale, a stored 3 still opens the five-grade grid with position 3
        // checked.
        assertEquals(3, grid(dialog(activity)).getCheckedItemPosition());
    }

    /** Native graphics, as the start command draws: the photo is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoInFullVersionIsTakenSelectedSharedAndDeleted() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        long categoryId = Preferences.getCurrentCategory(activity);
        tapDay(find(activity, FragmentMain.class), today);
        View dialog = dialog(activity);
        // Share stays hidden while the day has no stored photo.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.buttonShare).getVisibility());
        // Before the call to addAds, the photo button only shows the full-version toast and opens
        // no menu.
        click(dialog.findViewById(R.id.photoBtn));
        assertEquals(activity.getString(R.string.comments_and_photos_available_in_full_version), toastText());
        assertNull(ShadowPopupMenu.getLatestPopupMenu());

        Preferences.addAds(activity, 5);
        // Both the camera and the gallery intents must resolve to an activity for the photo menu
        // to offer two items.
        handles(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        handles(activity, new Intent(Intent.ACTION_PICK));
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // The provider is registered under the media store's authority so that the app's call
        // reaches MediaScanner.scanned.
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
        // Before any photo the menu has two items, and item 1 starts the camera.
        IntentForResult camera = photoMenu(activity, dialog.findViewById(R.id.photoBtn), 2, 1);
        // The camera writes through the content uri into the scanned file.
        File taken = writePicture(new File(MediaScanner.scanned));
        // A camera result with no data is enough: the app reads the file it chose and shows the
        // photo.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.photo).getVisibility());
        click(dialog.findViewById(R.id.button_set));
        // Set stores the camera file's own path on today's punch.
        assertEquals(taken.getPath(), PunchDao.getInstance().findByDate(today, categoryId).getPhotoPath());

        // A stored photo alone is no unsaved change: the arrows move at once.
        tapDay(find(activity, FragmentMain.class), today);
        dialog = dialog(activity);
        // With a stored photo the share button is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonShare).getVisibility());
        click(dialog.findViewById(R.id.prevDay));
        assertEquals(day(today.minusDays(1)), dateText(activity));
        click(dialog.findViewById(R.id.nextDay));
        assertEquals(day(today), dateText(activity));

        Thread.sleep(1100); // photo file names have second precision
        // Once a photo is shown, tapping it gives three items, and item 2 picks from the gallery.
        IntentForResult gallery = photoMenu(activity, dialog.findViewById(R.id.photo), 3, 2);
        File picked = writePicture(File.createTempFile("picked", ".png"));
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The content uri returned by the gallery reads from the temp picture, so the app can copy
        // its bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ((EditText) dialog.findViewById(R.id.comment)).setText("sunny");
        // Share also saves the punch: the stored path is now a copy of the same length, and the
        // camera file is deleted.
        click(dialog.findViewById(R.id.buttonShare));
        String copy = PunchDao.getInstance().findByDate(today, categoryId).getPhotoPath();
        assertEquals(picked.length(), new File(copy).length());
        assertFalse(taken.exists());
        // The chooser wraps a send intent carrying the comment as text and the copy as a file uri.
        Intent send = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("sunny", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file://" + copy), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Item 3 removes the photo, and the add-photo button appears again.
        photoMenu(activity, dialog.findViewById(R.id.photo), 3, 3);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.photoBtn).getVisibility());
        click(dialog.findViewById(R.id.button_set));
        // Set then clears the stored path and deletes the copied file.
        assertNull(PunchDao.getInstance().findByDate(today, categoryId).getPhotoPath());
        assertFalse(new File(copy).exists());
    }

    /** A day's stored photo, decoded for real: turned by its EXIF tag, or none if unreadable. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void storedPhotoIsTurnedByItsExifTagAndAnUnreadableOneShowsNothing() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 20 JPEG, so a turn by 270 degrees shows as 20 wide and 40 tall.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        Punch punch = new Punch(today);
        punch.setCategoryId(Preferences.getCurrentCategory(activity));
        // The punch is stored with a photo and no rating, so opening the dialog for today loads
        // this file.
        punch.setPhoto(photo.getPath());
        PunchDao.getInstance().save(punch);

        shadowOf(activity).clickMenuItem(R.id.actionRate);
        Bitmap shown = shownPhoto(activity);
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());
        find(activity, DialogRateDay.class).dismiss();

        // The same path now holds bytes that cannot be decoded, so no bitmap is shown.
        Files.write(photo.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        assertNull(shownPhoto(activity));
    }

    private static Bitmap shownPhoto(FragmentActivity activity) {
        // Reads the bitmap from the photo view's drawable; it is null when the file could not be
        // decoded.
        return ((BitmapDrawable) ((ImageView) dialog(activity).findViewById(R.id.photo)).getDrawable()).getBitmap();
    }

    /** Android 11+ scans an old app's file:// camera output into the media store before sending it. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Static so the test can read it after the app calls the provider; it holds the argument
         * of the last call and stays set between tests.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The other operations return null or zero.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Idling first commits pending fragment transactions, so a dialog that was just opened or
        // dismissed is found or missing as expected.
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first over each fragment and its child manager; returns the first instance of the
     * type, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialog(FragmentActivity activity) {
        // Throws a NullPointerException when no DialogRateDay is attached.
        return find(activity, DialogRateDay.class).getView();
    }

    private static GridView grid(View view) {
        return (GridView) view.findViewById(R.id.rateGrid);
    }

    private static String day(DateTime date) {
        // Day number without padding and the full month name in the default locale, for example "4
        // March", matching the dialog's date label.
        return date.format("D MMMM", Locale.getDefault());
    }

    private static String dateText(FragmentActivity activity) {
        return ((TextView) dialog(activity).findViewById(R.id.date)).getText().toString();
    }

    private static void setGrades(Context context, String value) {
        // commit writes at once, so the next dialog opened reads the new grade scale.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_grade_key), value).commit();
    }

    private static void tapDay(FragmentMain month, DateTime day) {
        GridView grid = (GridView) month.getView().findViewById(R.id.calendar_grid);
        int i = 0;
        // Walks the calendar adapter until the date matches; the day must be on the shown page, or
        // the walk runs past the adapter's items.
        while (!((MonthDay) grid.getItemAtPosition(i)).getDate().isSameDayAs(day)) {
            i++;
        }
        grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
        // The click opens the dialog through a fragment transaction, which only runs when the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void handles(Activity activity, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Activity";
        // The package manager now resolves this intent to an activity of another package, so the
        // app treats the action as available.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Taps the photo view, checks the menu's size and picks an item; returns what it started. */
    private static IntentForResult photoMenu(Activity activity, View photo, int items, int item) {
        click(photo);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(items, menu.getMenu().size());
        // The listener is called directly with the item found by id, as a tap on that menu entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling above lets the started intent be recorded before it is read here.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static File writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 20 by 20 PNG, enough for the decoder to read; the same file is returned for
            // chaining.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String toastText() {
        // The text is read from the toast's view, looked up by R.id.text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
