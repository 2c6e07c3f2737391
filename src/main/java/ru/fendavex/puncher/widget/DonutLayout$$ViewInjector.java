/*
 * Binds DonutLayout's donut image, stat grid and title text to the views with matching ids in the
 * given source, and clears those fields again on reset.
 */
package ru.fendavex.puncher.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class DonutLayout$$ViewInjector<T extends ru.fendavex.puncher.widget.DonutLayout> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is what its error
    // message reports.
    view = finder.findRequiredView(source, R.id.donut_image, "field 'mDonutImage'");
    target.mDonutImage = finder.castView(view, R.id.donut_image, "field 'mDonutImage'");
    view = finder.findRequiredView(source, R.id.stat_grid, "field 'mStatGrid'");
    target.mStatGrid = finder.castView(view, R.id.stat_grid, "field 'mStatGrid'");
    view = finder.findRequiredView(source, R.id.titleView, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.titleView, "field 'mTitleView'");
  }

  @Override public void reset(T target) {
    target.mDonutImage = null;
    target.mStatGrid = null;
    target.mTitleView = null;
  }
}
