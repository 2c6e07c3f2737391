/*
 * Binds FragmentYear's six view fields from a layout source and wires the two arrows to prevYear
 * and nextYear through debounced listeners. The arrows have no fields; only their clicks are
 * bound. Each required lookup fails when the id is absent, and castView converts to the field's
 * type. target is final so the anonymous listeners can capture it. reset nulls the six fields but
 * leaves the arrow listeners on their views.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ru.fendavex.puncherfree.R;

public class FragmentYear$$ViewInjector<T extends ru.fendavex.puncher.fragments.FragmentYear> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.caption_text, "field 'mYearView'");
    target.mYearView = finder.castView(view, R.id.caption_text, "field 'mYearView'");
    view = finder.findRequiredView(source, R.id.month_grid1, "field 'mMainGrid1'");
    target.mMainGrid1 = finder.castView(view, R.id.month_grid1, "field 'mMainGrid1'");
    view = finder.findRequiredView(source, R.id.month_grid2, "field 'mMainGrid2'");
    target.mMainGrid2 = finder.castView(view, R.id.month_grid2, "field 'mMainGrid2'");
    view = finder.findRequiredView(source, R.id.month_grid3, "field 'mMainGrid3'");
    target.mMainGrid3 = finder.castView(view, R.id.month_grid3, "field 'mMainGrid3'");
    view = finder.findRequiredView(source, R.id.progress_linechart, "field 'mProgressChart'");
    target.mProgressChart = finder.castView(view, R.id.progress_linechart, "field 'mProgressChart'");
    view = finder.findRequiredView(source, R.id.donutLayoutView, "field 'mDonutLayout'");
    target.mDonutLayout = finder.castView(view, R.id.donutLayoutView, "field 'mDonutLayout'");
    // The arrow lookups still use findRequiredView, so the layout must contain both arrows even
    // though no field holds them.
    view = finder.findRequiredView(source, R.id.calendar_left_arrow, "method 'prevYear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.prevYear();
        }
      });
    view = finder.findRequiredView(source, R.id.calendar_right_arrow, "method 'nextYear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.nextYear();
        }
      });
  }

  /**
   * The arrows need no reset since no field refers to them.
   */
  @Override public void reset(T target) {
    target.mYearView = null;
    target.mMainGrid1 = null;
    target.mMainGrid2 = null;
    target.mMainGrid3 = null;
    target.mProgressChart = null;
    target.mDonutLayout = null;
  }
}
