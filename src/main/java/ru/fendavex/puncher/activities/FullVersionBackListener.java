/*
 * Sends a tap to ActivityFullVersion.back() through Butter Knife's debouncing, which drops further
 * taps on debounced views until the main thread has run again.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to ActivityFullVersion.back().
 */
class FullVersionBackListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityFullVersion$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityFullVersion fullVersion;

  FullVersionBackListener(ru.fendavex.puncher.activities.ActivityFullVersion$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityFullVersion fullVersion) {
    this.injector = injector;
    this.fullVersion = fullVersion;
  }

  /**
   * The base onClick calls this only when the tap gets through the debounce.
   */
  @Override public void doClick(View view) {
    fullVersion.back();
  }
}
