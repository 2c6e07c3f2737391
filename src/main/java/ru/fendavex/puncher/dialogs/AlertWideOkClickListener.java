/*
 * Sends a click on the OK view to AlertWideDialog.okClick, passing the clicked view on. The
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlertWideOkClickListener extends DebouncingOnClickListener {
  final AlertWideDialog$$ViewInjector injector;
  final AlertWideDialog dialog;

  AlertWideOkClickListener(AlertWideDialog$$ViewInjector injector, AlertWideDialog dialog) {
    this.injector = injector;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.okClick(view);
  }
}
