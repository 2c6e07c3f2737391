/*
 * Routes a tap to ActivityFullVersion.onMarketButtonClick() through Butter Knife's debouncing, so
 * a burst of taps reaches the activity once per main-thread pass.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to ActivityFullVersion.onMarketButtonClick().
 */
class MarketClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityFullVersion$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityFullVersion fullVersion;

  MarketClickListener(ru.fendavex.puncher.activities.ActivityFullVersion$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityFullVersion fullVersion) {
    this.injector = injector;
    this.fullVersion = fullVersion;
  }

  /**
   * The base class calls this only after it has accepted the tap, and each accepted tap calls the
   * activity once.
   */
  @Override public void doClick(View view) {
    fullVersion.onMarketButtonClick();
  }
}
