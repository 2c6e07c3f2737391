/*
 * Hands a debounced tap to ActivityNotesStub.goToFullVersion(). A second tap before the main
 * thread runs again never reaches the activity.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to ActivityNotesStub.goToFullVersion().
 */
class StubFullVersionClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityNotesStub$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityNotesStub stub;

  StubFullVersionClickListener(ru.fendavex.puncher.activities.ActivityNotesStub$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityNotesStub stub) {
    this.injector = injector;
    this.stub = stub;
  }

  /**
   * This runs only for a tap that the debounce let through.
   */
  @Override public void doClick(View view) {
    stub.goToFullVersion();
  }
}
