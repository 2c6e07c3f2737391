/*
 * Checks the SD card backup screen against the backup folder in external storage. It covers
 * creating a backup file and restoring from it, deleting a file with a long press, a restore that
 * fails, and a backup that cannot be written. Each test opens a fresh screen, so the list shows
 * whatever is in the folder at that moment. The test data is one rated day with a note in the
 * default category, and changeData alters it before a restore so the restore's effect can be seen.
 */
package ru.fendavex.puncher.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncherfree.R;

public class ActivityBackupSDCardTest extends BackupTestCase {

    /**
     * Both the tests and the screen use this folder; files written here before openScreen show up
     * as rows.
     */
    private final File folder =
            new File(Environment.getExternalStorageDirectory(), "puncher/backup");

    /**
     * Builds and lays out a new backup activity each time, so its list reads the folder as it is
     * now.
     */
    private ListView openScreen() {
        ActivityBackupSDCard screen = Robolectric.buildActivity(ActivityBackupSDCard.class).setup().get();
        return (ListView) screen.findViewById(R.id.list);
    }

    @Test
    public void createdBackupRestoresTheData() throws Exception {
        ListView list = openScreen();
        assertEquals(0, rows(list).length);

        ((View) list.getRootView().findViewById(R.id.createFile)).performClick();
        // The click starts the backup task, and idle lets its result refresh the list.
        idle();

        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(new String[] {files[0].getName()}, rows(list));
        assertTrue(files[0].getName().startsWith("puncher_backup_"));
        String json = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // The file holds JSON with the app version and the day's note, so it carries the punches
        // themselves, not just counts.
        assertTrue(json, json.contains("\"version\":\"1.71\"") && json.contains("good day"));

        // The data is changed before the restore: the rated day is deleted and a second category
        // is added.
        changeData();
        assertEquals(main.getString(R.string.backup_load_file_success), restore(list, 0));

        // The restore replaces the data rather than merging it: the added "Work" category is gone
        // and only the default one is left.
        List<Category> categories = CategoryDao.INSTANCE.findAll();
        assertEquals(1, categories.size());
        assertEquals(main.getString(R.string.category_default), categories.get(0).getName());
        List<Punch> punches = PunchDao.getInstance().findAll();
        assertEquals(1, punches.size());
        // The restored punch keeps its rating of 4 from the backup.
        assertEquals(Integer.valueOf(Punch.RATING_4), punches.get(0).getRating());
        assertEquals("1", notesShown());
    }

    @Test
    public void longPressDeletesTheBackup() throws Exception {
        folder.mkdirs();
        Files.write(new File(folder, "old").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        ListView list = openScreen();
        assertArrayEquals(new String[] {"old"}, rows(list));

        // A long press on the first row must return true, meaning it was handled and a popup menu
        // was opened.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Choosing delete removes the file from disk and its row from the list at once, with no
        // idle needed.
        popup.getMenu().performIdentifierAction(R.id.delete, 0);

        assertFalse(new File(folder, "old").exists());
        assertEquals(0, rows(list).length);
    }

    @Test
    public void corruptBackupShowsTheErrorAndKeepsTheData() throws Exception {
        folder.mkdirs();
        // Not a backup at all, and a backup without its lists, which fails after the deletes.
        for (String content : new String[] {"not a backup", "{}"}) {
            // The same file name is written again on each pass, and a new screen is opened so that
            // only this content is listed.
            Files.write(new File(folder, "broken").toPath(), content.getBytes(StandardCharsets.UTF_8));
            ListView list = openScreen();

            // Each content gives the load error toast, and one punch, one category and the note
            // count stay as they were, so a failed restore keeps the stored data.
            assertEquals(main.getString(R.string.backup_load_file_error), restore(list, 0));
            assertEquals(1, PunchDao.getInstance().findAll().size());
            assertEquals(1, CategoryDao.INSTANCE.findAll().size());
            assertEquals("1", notesShown());
        }
    }

    @Test
    public void backupThatCannotBeWrittenShowsTheError() throws Exception {
        // A file stands where the backup folder belongs.
        folder.getParentFile().mkdirs();
        // An empty file where the backup folder should be means the folder cannot be made, so
        // writing the backup fails.
        Files.write(folder.toPath(), new byte[0]);
        ListView list = openScreen();

        // Creating fails with the create-file error toast, and the list stays empty.
        click(list.getRootView().findViewById(R.id.createFile));
        assertEquals(main.getString(R.string.backup_error_create_file), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list).length);
    }
}
