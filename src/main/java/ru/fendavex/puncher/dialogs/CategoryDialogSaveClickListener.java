/*
 * Debounced click handler that calls CategoryDialog.save, whichever view was clicked; repeat taps
 * are filtered by the base class.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryDialogSaveClickListener extends DebouncingOnClickListener {
  final CategoryDialog$$ViewInjector injector;
  final CategoryDialog dialog;

  CategoryDialogSaveClickListener(CategoryDialog$$ViewInjector injector, CategoryDialog dialog) {
    this.injector = injector;
    this.dialog = dialog;
  }

  @Override public void doClick(View view) {
    dialog.save();
  }
}
