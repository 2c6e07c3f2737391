/*
 * Extends the base binding for the Drive activity. After the shared fields and clicks are bound,
 * the relogin view, already stored as mReloginView, also gets a click listener.
 */
package ru.fendavex.puncher.backup;

import android.view.View;

import butterknife.ButterKnife.Finder;

import ru.fendavex.puncherfree.R;

public class ActivityBackupGDrive$$ViewInjector<T extends ActivityBackupGDrive> extends ActivityBackupBase$$ViewInjector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.relogin, "method 'onReloginClick'");
      view.setOnClickListener(new ReloginClickListener(this, target));
  }

  @Override public void reset(T target) {
    super.reset(target);
  }
}
