/*
 * Binds ActivityNotesStub's title view and attaches debouncing listeners that send the full
 * version button to goToFullVersion and the back button to backButtonClick. reset clears only the
 * title, the one view kept in a field.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityNotesStub$$ViewInjector<T extends ru.fendavex.puncher.activities.ActivityNotesStub> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'");

    target.mTitleView = finder.castView(view, android.R.id.title, "field 'mTitleView'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.full_ver_btn, "method 'goToFullVersion'");
    view.setOnClickListener(
      new StubFullVersionClickListener(this, target));

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.button_back, "method 'backButtonClick'");
    view.setOnClickListener(
      new StubBackClickListener(this, target));
  }

  @Override public void reset(T target) {

    target.mTitleView = null;

  }
}
