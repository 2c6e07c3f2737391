/*
 * Checks the Google Drive backup screen from start to restore, with the drive listed and connected
 * during setup. Creating a backup adds one file and one matching row. Signing in again clears the
 * list and then lists the same file again. Restoring that file after the data has changed brings
 * back the rated day.
 */
package ru.fendavex.puncher.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncherfree.R;

public class ActivityBackupGDriveTest extends BackupTestCase {

    @Test
    public void backupGoesToTheDriveAndComesBack() {
        // setup() idles the main looper, so the stand-in has connected and listed the drive.
        ActivityBackupGDrive screen = Robolectric.buildActivity(ActivityBackupGDrive.class).setup().get();
        // The screen starts with no backups, so the list has no rows and the create button is
        // ready while the progress view stays hidden.
        ListView list = (ListView) screen.findViewById(R.id.list);
        View create = screen.findViewById(R.id.createFile);
        assertTrue(create.isEnabled());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.progress).getVisibility());
        assertEquals(0, rows(list).length);

        create.performClick();
        idle();
        // The new backup is the only file in the gdrive folder under the app's files directory,
        // and the row's title is its file name.
        File[] files = new File(screen.getFilesDir(), "gdrive").listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(new String[] {files[0].getName()}, rows(list));

        screen.findViewById(R.id.relogin).performClick();
        // The adapter is empty right after the tap, before the looper runs; the file is only
        // listed again after idle.
        assertEquals(0, list.getAdapter().getCount());
        idle();
        assertArrayEquals(new String[] {files[0].getName()}, rows(list));

        changeData();
        assertEquals(screen.getString(R.string.backup_load_file_success), restore(list, 0));
        assertEquals(1, PunchDao.getInstance().findAll().size());
        assertEquals("1", notesShown());
    }
}
