/*
 * Opens the full-version screen when a preference is tapped; SettingsFragment puts it on the
 * password row while the app is locked, in place of the shared click handler.
 */
package ru.fendavex.puncher.fragments;

import android.content.Intent;
import android.preference.Preference;

import ru.fendavex.puncher.activities.ActivityFullVersion;

class FullVersionClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    FullVersionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), ActivityFullVersion.class));
        return false;
    }
}
