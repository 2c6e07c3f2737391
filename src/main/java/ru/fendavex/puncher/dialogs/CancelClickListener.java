/*
 * Debounced click handler that calls DialogRateDay.cancel, whichever view was clicked.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {
  final DialogRateDay$$ViewInjector injector;
  final DialogRateDay dialog;

  CancelClickListener(DialogRateDay$$ViewInjector injector, DialogRateDay dialog) {
    this.injector = injector;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.cancel();
  }
}
