/*
 * Forwards a tap to ActivityFullVersion.onRewardButtonClick() through Butter Knife's debouncing,
 * which ignores further debounced taps until the main thread has run again.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to ActivityFullVersion.onRewardButtonClick().
 */
class RewardClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityFullVersion$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityFullVersion fullVersion;

  RewardClickListener(ru.fendavex.puncher.activities.ActivityFullVersion$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityFullVersion fullVersion) {
    this.injector = injector;
    this.fullVersion = fullVersion;
  }

  /**
   * The base onClick calls this only when the tap gets through the debounce.
   */
  @Override public void doClick(View view) {
    fullVersion.onRewardButtonClick();
  }
}
