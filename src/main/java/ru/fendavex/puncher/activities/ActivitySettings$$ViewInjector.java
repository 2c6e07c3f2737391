/*
 * Binds the title view of ActivitySettings and sends clicks on the back view to onBackClick
 * through SettingsBackClickListener; reset clears the title field.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ActivitySettings$$ViewInjector<T extends ru.fendavex.puncher.activities.ActivitySettings> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'");

    target.mTitleView = finder.castView(view, android.R.id.title, "field 'mTitleView'");

    // The back view has no field and is looked up only to attach the listener.
    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.back, "method 'onBackClick'");
    view.setOnClickListener(
      new SettingsBackClickListener(this, target));
  }

  @Override public void reset(T target) {

    target.mTitleView = null;

  }
}
