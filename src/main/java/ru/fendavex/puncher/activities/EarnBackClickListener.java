/*
 * Forwards a debounced click to ActivityEarn.back. The debouncing base ignores further clicks
 * until the main thread has re-enabled clicks after the previous one.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EarnBackClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityEarn$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityEarn earn;

  EarnBackClickListener(ru.fendavex.puncher.activities.ActivityEarn$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityEarn earn) {
    this.injector = injector;
    this.earn = earn;
  }

  @Override public void doClick(View view) {
    earn.back();
  }
}
