/*
 * Relays a debounced tap to ActivityNotes.prevMonth(), so fast repeated taps move back at most one
 * month per main-thread pass.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to ActivityNotes.prevMonth().
 */
class NotesPrevMonthClickListener extends DebouncingOnClickListener {
  final ru.fendavex.puncher.activities.ActivityNotes$$ViewInjector injector;
  final ru.fendavex.puncher.activities.ActivityNotes notes;

  NotesPrevMonthClickListener(ru.fendavex.puncher.activities.ActivityNotes$$ViewInjector injector, ru.fendavex.puncher.activities.ActivityNotes notes) {
    this.injector = injector;
    this.notes = notes;
  }

  /**
   * This is reached only for taps that the base class accepts.
   */
  @Override public void doClick(View view) {
    notes.prevMonth();
  }
}
