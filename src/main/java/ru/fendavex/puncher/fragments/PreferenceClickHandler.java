/*
 * Handles taps on settings rows by comparing the tapped preference with the fragment's fields:
 * reset stores an empty password, Google Drive opens its backup screen or, while locked, the
 * full-version screen, and SD card opens its backup screen.
 */
package ru.fendavex.puncher.fragments;

import android.content.Intent;
import android.preference.Preference;

import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.activities.ActivityFullVersion;
import ru.fendavex.puncher.backup.ActivityBackupGDrive;
import ru.fendavex.puncher.backup.ActivityBackupSDCard;

class PreferenceClickHandler implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    PreferenceClickHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == fragment.resetPasswordPref && fragment.passwordPref != null) {
            // Writing the empty text fires the fragment's shared-preference listener, which then
            // switches the summary to the not-set text.
            fragment.passwordPref.setText("");
        } else if (preference == fragment.googleDrivePref) {
            Intent intent = new Intent(fragment.getActivity(),
                    PuncherApp.isUnlocked() ? ActivityBackupGDrive.class : ActivityFullVersion.class);
            fragment.startActivity(intent);
        } else if (preference == fragment.sdCardPref) {
            Intent intent = new Intent(fragment.getActivity(), ActivityBackupSDCard.class);
            fragment.startActivity(intent);
        }
        return true;
    }
}
