/*
 * Calls ActivitySettings.onBackClick on a debounced click. ActivitySettings$$ViewInjector creates
 * it for the back view, passing itself and the activity.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsBackClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivitySettings$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivitySettings settings;

  SettingsBackClickListener(ru.fendavex.puncher.activities.ActivitySettings$$ViewInjector injector, ru.fendavex.puncher.activities.ActivitySettings settings) {
    this.injector = injector;
    this.settings = settings;
  }

  @Override public void doClick(View view) {
    settings.onBackClick();
  }
}
