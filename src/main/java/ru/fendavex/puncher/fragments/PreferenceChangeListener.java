/*
 * Relays every shared-preference write to SettingsFragment.onPreferenceKeyChanged by key alone;
 * the preferences object itself is not passed on.
 */
package ru.fendavex.puncher.fragments;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final SettingsFragment fragment;

    PreferenceChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        fragment.onPreferenceKeyChanged(key);
    }
}
