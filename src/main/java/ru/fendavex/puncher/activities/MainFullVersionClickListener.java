/*
 * Passes a debounced tap on to ActivityMain.onFullVersionButtonClick(). A repeat tap that arrives
 * before the main thread re-enables debounced clicks is ignored.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to ActivityMain.onFullVersionButtonClick().
 */
class MainFullVersionClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityMain$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityMain main;

  MainFullVersionClickListener(ru.fendavex.puncher.activities.ActivityMain$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityMain main) {
    this.injector = injector;
    this.main = main;
  }

  /**
   * This runs only for a tap that the base listener lets through.
   */
  @Override public void doClick(View view) {
    main.onFullVersionButtonClick();
  }
}
