/*
 * Sends a click on the cancel view to AlertWideDialog.cancelClick, passing the clicked view on.
 * The debouncing base class filters rapid repeat clicks before doClick runs.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlertWideCancelClickListener extends DebouncingOnClickListener {
  final AlertWideDialog$$ViewInjector injector;
  final AlertWideDialog dialog;

  AlertWideCancelClickListener(AlertWideDialog$$ViewInjector injector, AlertWideDialog dialog) {
    this.injector = injector;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.cancelClick(view);
  }
}
