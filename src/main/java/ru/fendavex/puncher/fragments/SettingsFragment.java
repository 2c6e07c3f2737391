/*
 * Builds the settings screen from XML and keeps the rows it needs in fields that
 * PreferenceClickHandler compares by reference. Taps go to that shared handler, appearance and
 * grade edits to onPreferenceChange, and every shared-preference write to onPreferenceKeyChanged.
 * A listener registered in onCreate and removed in onDestroy delivers those writes, and
 * onPreferenceKeyChanged refreshes the password and notification summaries and reschedules
 * notifications.
 */
package ru.fendavex.puncher.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import ru.fendavex.puncher.NotificationScheduler;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.widget.EditTextPreferenceCustom;
import ru.fendavex.puncherfree.R;

public class SettingsFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener {

    /**
     * Package-private so the click handler can tell which row was tapped by reference comparison.
     */
    EditTextPreferenceCustom passwordPref;
    Preference resetPasswordPref;
    Preference googleDrivePref;
    Preference sdCardPref;
    private Preference notifyTimePref;

    /**
     * One handler instance serves the password, reset, Google Drive and SD card rows.
     */
    private final PreferenceClickHandler preferenceClickHandler = new PreferenceClickHandler(this);

    /**
     * Has to run after the shared handler is set on the password row, since it replaces that
     * listener so a locked app opens the full-version screen.
     */
    private void applyFreeRestrictions() {
        if (!PuncherApp.isUnlocked()) {
            passwordPref.setClickEnabled(false);
            passwordPref.setOnPreferenceClickListener(new FullVersionClickListener(this));
        }
    }

    void onPreferenceKeyChanged(String key) {
        // The password row is null-checked because this can run before onCreate has looked it up;
        // the summary tells only whether a password is set.
        if (passwordPref != null && TextUtils.equals(key, passwordPref.getKey())) {
            passwordPref.setSummary(TextUtils.isEmpty(passwordPref.getText()) ?
                    R.string.pref_pass_is_not_set : R.string.pref_pass_is_set);
        }

        // Switching notifications on or off, or changing their time, reschedules them from the
        // stored values.
        if (TextUtils.equals(key, getString(R.string.key_notify_enable))) {
            NotificationScheduler.scheduleNotifications(getActivity());
        }

        if (TextUtils.equals(key, getString(R.string.key_notify_time))) {
            // The chosen time becomes the summary, as for the grade row: setting the formatted
            // summary back would fix the first chosen time in place of the %s pattern.
            notifyTimePref.setSummary(((ListPreference) notifyTimePref).getEntry());
            NotificationScheduler.scheduleNotifications(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        notifyTimePref = findPreference(getString(R.string.key_notify_time));
        googleDrivePref = findPreference(getString(R.string.pref_key_google_drive));
        sdCardPref = findPreference(getString(R.string.pref_key_sd_card));
        // This cast, and the ListPreference casts elsewhere, need the XML to declare each row with
        // that type.
        passwordPref = (EditTextPreferenceCustom) findPreference(getString(R.string.pref_pass_key));
        resetPasswordPref = findPreference(getString(R.string.pref_pass_reset_key));

        Preference appearancePref = findPreference(getString(R.string.key_appearance));
        appearancePref.setOnPreferenceChangeListener(this);

        Preference gradePref = findPreference(getString(R.string.pref_grade_key));
        gradePref.setOnPreferenceChangeListener(this);

        passwordPref.setOnPreferenceClickListener(preferenceClickHandler);

        // Set once here, because the change listener only fires on later writes.
        passwordPref.setSummary(TextUtils.isEmpty(passwordPref.getText()) ?
                R.string.pref_pass_is_not_set : R.string.pref_pass_is_set);
        resetPasswordPref.setOnPreferenceClickListener(preferenceClickHandler);

        googleDrivePref.setOnPreferenceClickListener(preferenceClickHandler);
        sdCardPref.setOnPreferenceClickListener(preferenceClickHandler);

        applyFreeRestrictions();

        preferenceChangeListener = new PreferenceChangeListener(this);

        // The rows write to the default shared preferences, so the listener registered here sees
        // their changes.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        onPreferenceKeyChanged(null);
    }

    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate, so a recreated view keeps the listener.
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the framework store the new appearance value.
        if (preference.getKey().equals(getString(R.string.key_appearance))) {
            // Restart the app so the new appearance is applied
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            return true;
        }

        // setValue stores the grade itself, and returning false keeps the framework from storing
        // it again; the summary then shows the chosen entry's label.
        if (preference.getKey().equals(getString(R.string.pref_grade_key))) {
            ((ListPreference) preference).setValue(newValue.toString());
            preference.setSummary(((ListPreference) preference).getEntry());
        }

        return false;
    }
}
