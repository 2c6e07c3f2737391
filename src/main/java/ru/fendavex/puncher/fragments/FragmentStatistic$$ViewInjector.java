/*
 * Binds FragmentStatistic's eight view fields from a layout source: each id is looked up with
 * findRequiredView, which fails when the id is absent, and the view is cast to the field's
 * declared type with castView. The date labels, best and worst month and day texts, the progress
 * chart and the donut layout are all set this way, and none gets a click listener. reset nulls the
 * same eight fields so the fragment holds no views after its view is torn down.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ru.fendavex.puncherfree.R;

public class FragmentStatistic$$ViewInjector<T extends ru.fendavex.puncher.fragments.FragmentStatistic> implements ButterKnife.Injector<T> {
  /**
   * Field names in the description strings identify which binding failed when a view is missing or
   * has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.firstDate, "field 'mFirstDateView'");
    target.mFirstDateView = finder.castView(view, R.id.firstDate, "field 'mFirstDateView'");
    view = finder.findRequiredView(source, R.id.lastDate, "field 'mLastDateView'");
    target.mLastDateView = finder.castView(view, R.id.lastDate, "field 'mLastDateView'");
    view = finder.findRequiredView(source, R.id.best_month_text, "field 'mBestMonth'");
    target.mBestMonth = finder.castView(view, R.id.best_month_text, "field 'mBestMonth'");
    view = finder.findRequiredView(source, R.id.worst_month_text, "field 'mWorstMonth'");
    target.mWorstMonth = finder.castView(view, R.id.worst_month_text, "field 'mWorstMonth'");
    view = finder.findRequiredView(source, R.id.best_day_text, "field 'mBestDay'");
    target.mBestDay = finder.castView(view, R.id.best_day_text, "field 'mBestDay'");
    view = finder.findRequiredView(source, R.id.worst_day_text, "field 'mWorstDay'");
    target.mWorstDay = finder.castView(view, R.id.worst_day_text, "field 'mWorstDay'");
    view = finder.findRequiredView(source, R.id.progress_linechart, "field 'mProgressChart'");
    target.mProgressChart = finder.castView(view, R.id.progress_linechart, "field 'mProgressChart'");
    view = finder.findRequiredView(source, R.id.donutLayoutView, "field 'mDonutLayout'");
    target.mDonutLayout = finder.castView(view, R.id.donutLayoutView, "field 'mDonutLayout'");
  }

  /**
   * Must list the same fields as inject so nothing from an old view survives.
   */
  @Override public void reset(T target) {
    target.mFirstDateView = null;
    target.mLastDateView = null;
    target.mBestMonth = null;
    target.mWorstMonth = null;
    target.mBestDay = null;
    target.mWorstDay = null;
    target.mProgressChart = null;
    target.mDonutLayout = null;
  }
}
