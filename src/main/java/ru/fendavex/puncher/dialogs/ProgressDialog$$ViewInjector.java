/*
 * Binds ProgressDialog.mMessageView to the view with id message in the given source.
 * findRequiredView fails when that view is absent. reset sets the field back to null.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class ProgressDialog$$ViewInjector<T extends ProgressDialog> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageView'");
    target.mMessageView = finder.castView(view, R.id.message, "field 'mMessageView'");
  }

  @Override public void reset(T target) {
    target.mMessageView = null;
  }
}
