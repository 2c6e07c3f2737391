/*
 * Tests the settings screen end to end under Robolectric. tap() finds the settings list row whose
 * preference key matches a string resource and clicks it. choose() clicks an entry in the most
 * recent list dialog. The tests then check the effects elsewhere: the theme of a rebuilt
 * ActivityMain, the rate grid's column count, alarms in the shadow AlarmManager, the stored
 * password and which activity was started. Most tests run as the free version; the full-version
 * test first calls Preferences.addAds(…, 5).
 */
package ru.fendavex.puncher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.activities.ActivityFullVersion;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.activities.ActivitySettings;
import ru.fendavex.puncher.backup.ActivityBackupGDrive;
import ru.fendavex.puncher.backup.ActivityBackupSDCard;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class SettingsFragmentTest extends AppTestCase {


    /** Taps the row of the preference with the given key. */
    private static Preference tap(ActivitySettings settings, int keyId) {
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Rows are matched by comparing each Preference item's key with the resource string; items
        // that are not preferences are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && settings.getString(keyId).equals(((Preference) item).getKey())) {
                // A fresh row view is made by the adapter, because the list's click API takes a
                // view, position and id.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                // Idles so that any dialog or started activity exists before the caller inspects
                // it.
                idle();
                return (Preference) item;
            }
        }
        // If the key is not in the list, the test fails with the key's text rather than a null
        // dereference later.
        throw new AssertionError("no preference " + settings.getString(keyId));
    }

    /** Taps entry index of the list dialog that a list preference opened. */
    private static void choose(int index) {
        // Relies on the preceding tap() having opened this dialog, since only the latest dialog is
        // used.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        idle();
    }

    private static ActivitySettings openSettings(ActivityMain main) {
        main.findViewById(4).performClick();
        // The settings activity is built from the Intent that the main screen recorded, so it
        // starts as the main screen launched it.
        return Robolectric.buildActivity(ActivitySettings.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; Robolectric removes each intent as it is read, so
        // repeated calls report successive starts.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void blackAppearanceRestartsMainScreenInBlack() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // A fresh install starts on the white theme.
        assertEquals(R.style.AppTheme_White, main.getThemeResId());
        ActivitySettings settings = openSettings(main);

        tap(settings, R.string.key_appearance);
        choose(1);

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), restart.getComponent().getClassName());
        // The restart carries FLAG_ACTIVITY_CLEAR_TOP; rebuilding ActivityMain from it yields the
        // black theme.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityMain restarted = Robolectric.buildActivity(ActivityMain.class, restart).setup().get();
        assertEquals(R.style.AppTheme_Black, restarted.getThemeResId());

        tap(openSettings(restarted), R.string.key_appearance);
        choose(2);
        // This ActivityMain is built without the restart intent and still gets White_Grey, so the
        // choice is persisted, not only carried in the intent.
        assertEquals(R.style.AppTheme_White_Grey,
                Robolectric.buildActivity(ActivityMain.class).setup().get().getThemeResId());
    }

    private static int rateColumns() {
        // A new activity is built on every call, so the result reflects whatever grade setting is
        // stored at that moment.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(0).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("day_picker");
        // The column count of the "day_picker" dialog's grid is used as the number of grades
        // offered.
        return ((GridView) dialog.getDialog().findViewById(R.id.rateGrid)).getNumColumns();
    }

    @Test
    public void gradeScaleSwitchesRateDialogBetweenThreeAndFiveGrades() {
        // Three grades by default.
        assertEquals(3, rateColumns());
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        Preference grade = tap(settings, R.string.pref_grade_key);
        choose(1);
        // The preference summary updates to the chosen entry as well as changing the grid.
        assertEquals("Five grades", grade.getSummary().toString());
        assertEquals(5, rateColumns());
    }

    @Test
    public void reminderSchedulesAndCancelsTheDailyAlarm() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();

        tap(settings, R.string.key_notify_enable);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Enabling schedules a repeating alarm that triggers at 21 o'clock, with a daily interval.
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        tap(settings, R.string.key_notify_time);
        choose(0);
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(18, at.get(Calendar.HOUR_OF_DAY));
        // Choosing a new time replaces the alarm instead of adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());

        tap(settings, R.string.key_notify_enable);
        // Disabling leaves no scheduled alarm.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void reminderTimeRowShowsTheChosenTime() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        tap(settings, R.string.key_notify_enable);
        // Across these tests, list indices 0, 1 and 5 give 18, 19 and 23 o'clock, and the default
        // is 21:00.
        assertEquals("21:00", tap(settings, R.string.key_notify_time).getSummary().toString());
        choose(1);
        // Tapped again because choose() closed the previous list dialog.
        Preference time = tap(settings, R.string.key_notify_time);
        assertEquals("19:00", time.getSummary().toString());
        choose(5);
        assertEquals("23:00", time.getSummary().toString());
    }

    @Test
    public void freeVersionSendsPasswordAndDriveToFullVersionPage() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        tap(settings, R.string.pref_pass_key);
        assertEquals(ActivityFullVersion.class.getName(), started(settings));
        // In the free version the password row starts the full version page and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        tap(settings, R.string.pref_key_google_drive);
        assertEquals(ActivityFullVersion.class.getName(), started(settings));
        tap(settings, R.string.pref_key_sd_card);
        // The SD card backup is not gated and opens directly.
        assertEquals(ActivityBackupSDCard.class.getName(), started(settings));
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void fullVersionSetsAndResetsPasswordAndOpensDrive() {
        // After addAds(…, 5), the password and Drive rows behave as in the full version.
        Preferences.addAds(RuntimeEnvironment.getApplication(), 5);
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        EditTextPreference password = (EditTextPreference) tap(settings, R.string.pref_pass_key);
        password.getEditText().setText("1234");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1234", Preferences.getPassword(settings));
        assertEquals(settings.getString(R.string.pref_pass_is_set), password.getSummary().toString());

        // Reset clears the password directly, without a dialog, and the summary switches to
        // not-set.
        tap(settings, R.string.pref_pass_reset_key);
        assertEquals("", Preferences.getPassword(settings));
        assertEquals(settings.getString(R.string.pref_pass_is_not_set), password.getSummary().toString());

        tap(settings, R.string.pref_key_google_drive);
        assertEquals(ActivityBackupGDrive.class.getName(), started(settings));
    }
}
