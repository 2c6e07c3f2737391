/*
 * Tests, under Robolectric, the password dialog that ActivityMain shows on launch when an app
 * password is stored. The @Before method stores "1234" under the password key before any activity
 * exists. start() then builds a fresh ActivityMain and returns the dialog of its "pass_dialog"
 * fragment. click() presses a view and drains the main looper, so posted work has run before the
 * asserts. The second test registers a device account in the shadow AccountManager and drives the
 * reset path, which checks that account's password and clears the app password.
 */
package ru.fendavex.puncher.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class PasswordDialogTest extends AppTestCase {

    /**
     * Reassigned on each start() call, so after the last test's second start() it refers to the
     * newest activity.
     */
    private ActivityMain main;

    @Before
    public void startLocked() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is already stored when start() builds the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_pass_key), "1234").commit();
    }

    private Dialog start() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        PasswordDialog dialog = (PasswordDialog) main.getSupportFragmentManager().findFragmentByTag("pass_dialog");
        // Null when no "pass_dialog" fragment was added; the reset test's final assert relies on
        // this to show that no password is left.
        return dialog == null ? null : dialog.getDialog();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Click handlers may post their work, so the looper is drained before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startAsksForPasswordUntilTheRightOneIsEntered() {
        Dialog dialog = start();
        assertTrue(dialog.isShowing());
        // Back must not dismiss the dialog; only the right password does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        EditText password = (EditText) dialog.findViewById(R.id.password);
        password.setText("123");
        click(dialog, R.id.enter);
        // A wrong entry both empties the field and sets an error on it.
        assertEquals("", password.getText().toString());
        assertEquals(main.getString(R.string.incorrect_password), password.getError().toString());
        assertTrue(dialog.isShowing());

        password.setText("1234");
        click(dialog, R.id.enter);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resetChecksTheDeviceAccountPasswordAndClearsTheAppPassword() {
        Account account = new Account("user@example.com", "com.google");
        // The account type is registered with the shadow manager before the account of that type
        // is added.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAuthenticator("com.google");
        AccountManager.get(RuntimeEnvironment.getApplication()).addAccountExplicitly(account, "secret", null);

        Dialog dialog = start();
        click(dialog, R.id.reset_password);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.reset_password_view).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.enter_password_view).getVisibility());
        assertEquals("user@example.com", ((TextView) dialog.findViewById(R.id.account)).getText().toString());

        EditText accountPassword = (EditText) dialog.findViewById(R.id.account_password);
        accountPassword.setText("wrong");
        // A wrong account password sets an error and leaves the stored app password at "1234".
        click(dialog, R.id.reset_password_button);
        assertEquals(main.getString(R.string.incorrect_password), accountPassword.getError().toString());
        assertEquals("1234", Preferences.getPassword(main));

        accountPassword.setText("secret");
        click(dialog, R.id.reset_password_button);
        assertFalse(dialog.isShowing());
        assertEquals("", Preferences.getPassword(main));
        // With the password cleared, a new launch adds no dialog, so start() returns null.
        assertNull(start());
    }
}
