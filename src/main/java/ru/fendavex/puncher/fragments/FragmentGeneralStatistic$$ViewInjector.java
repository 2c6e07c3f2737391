/*
 * Binds FragmentGeneralStatistic's four views for ButterKnife. inject finds each required view by
 * id in source and casts it into the matching field: the category grid, the date text, the line
 * chart and the donut container. reset sets all four fields back to null. findRequiredView fails
 * with the given description when an id is absent from the layout.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class FragmentGeneralStatistic$$ViewInjector<T extends FragmentGeneralStatistic> implements Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryGrid, "field 'mCategoryGrid'");
    target.mCategoryGrid = finder.castView(view, R.id.categoryGrid, "field 'mCategoryGrid'");
    view = finder.findRequiredView(source, R.id.dateView, "field 'mDateView'");
    target.mDateView = finder.castView(view, R.id.dateView, "field 'mDateView'");
    view = finder.findRequiredView(source, R.id.chartView, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.chartView, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.donutContainer, "field 'mDonutContainer'");
    target.mDonutContainer = finder.castView(view, R.id.donutContainer, "field 'mDonutContainer'");
  }

  @Override
  public void reset(T target) {
    target.mCategoryGrid = null;
    target.mDateView = null;
    target.mLineChart = null;
    target.mDonutContainer = null;
  }
}
