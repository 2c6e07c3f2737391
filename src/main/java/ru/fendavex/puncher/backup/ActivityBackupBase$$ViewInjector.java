/*
 * Binds an ActivityBackupBase's view fields to views in the given source and attaches click
 * listeners to the create and back views. findRequiredView fails with an error built from the
 * description string when an id is absent, so every listed id must exist in the layout.
 */
package ru.fendavex.puncher.backup;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class ActivityBackupBase$$ViewInjector<T extends ActivityBackupBase> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    View view;
    view = finder.findRequiredView(source, R.id.createFile, "field 'mCreateBackupFileView' and method 'onCreateBackup'");
    target.mCreateBackupFileView = view;
      view.setOnClickListener(new CreateBackupClickListener(this, target));
    target.mProgressView = finder.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mTitleView = finder.castView(finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'"), android.R.id.title, "field 'mTitleView'");
    target.mReloginView = finder.findRequiredView(source, R.id.relogin, "field 'mReloginView'");
    // The back view only gets a listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
      view.setOnClickListener(new BackClickListener(this, target));
  }

  /**
   * Only the fields are cleared; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mCreateBackupFileView = null;
    target.mProgressView = null;
    target.mTitleView = null;
    target.mReloginView = null;
  }
}
