/*
 * Binds ActivityMain's views once its layout is set. inject looks up each required id in the
 * source, casts the view to the field's type and assigns it, then attaches
 * MainFullVersionClickListener to the full version button. ActivityMain.onCreate calls
 * ButterKnife.inject after setContentView, and that order is needed because every lookup is
 * required. reset clears the same six fields.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityMain$$ViewInjector<T extends ru.fendavex.puncher.activities.ActivityMain> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is missing from the layout,
    // so a renamed layout id fails here rather than as a later null.
    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, ru.fendavex.puncherfree.R.id.drawer_layout, "field 'mDrawerLayout'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.drawerTopContainer, "field 'mDrawerTopContainer'");

    target.mDrawerTopContainer = finder.castView(view, ru.fendavex.puncherfree.R.id.drawerTopContainer, "field 'mDrawerTopContainer'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.drawerBottomContainer, "field 'mDrawerBottomContainer'");

    target.mDrawerBottomContainer = finder.castView(view, ru.fendavex.puncherfree.R.id.drawerBottomContainer, "field 'mDrawerBottomContainer'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.quoteView, "field 'mQuoteView'");

    target.mQuoteView = finder.castView(view, ru.fendavex.puncherfree.R.id.quoteView, "field 'mQuoteView'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.toolbar, "field 'mToolBar'");

    target.mToolBar = finder.castView(view, ru.fendavex.puncherfree.R.id.toolbar, "field 'mToolBar'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.fullVersionButton, "field 'mFullVersionButton' and method 'onFullVersionButtonClick'");
    // No cast is needed because mFullVersionButton is declared as a plain View.
    target.mFullVersionButton = view;
    view.setOnClickListener(
      new MainFullVersionClickListener(this, target));
  }

  @Override public void reset(T target) {

    target.mDrawerLayout = null;

    target.mDrawerTopContainer = null;

    target.mDrawerBottomContainer = null;

    target.mQuoteView = null;

    target.mToolBar = null;

    target.mFullVersionButton = null;

  }
}
