/*
 * Binds FragmentMain for ButterKnife. inject looks up six required views by id in source and casts
 * them into the target's fields: the month caption, the progress chart, the calendar grid, the
 * weekday header grid, the donut and the notes counter. It then installs click listeners on the
 * notes button and both month arrows, each built with this injector and the target. reset nulls
 * only the six fields, so the click listeners stay on their views.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class FragmentMain$$ViewInjector<T extends FragmentMain> implements Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.caption_text, "field 'mCurrentMonth'");
    // castView returns the view typed to the field's declared class, here TextView for the
    // caption.
    target.mCurrentMonth = finder.castView(view, R.id.caption_text, "field 'mCurrentMonth'");
    view = finder.findRequiredView(source, R.id.progress_linechart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.progress_linechart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.calendar_grid, "field 'mGrid'");
    target.mGrid = finder.castView(view, R.id.calendar_grid, "field 'mGrid'");
    view = finder.findRequiredView(source, R.id.calendar_title_grid, "field 'mWeeksGrid'");
    target.mWeeksGrid = finder.castView(view, R.id.calendar_title_grid, "field 'mWeeksGrid'");
    view = finder.findRequiredView(source, R.id.donutLayout, "field 'mDonutLayoutView'");
    target.mDonutLayoutView = finder.castView(view, R.id.donutLayout, "field 'mDonutLayoutView'");
    view = finder.findRequiredView(source, R.id.countNotes, "field 'mCountNotesView'");
    target.mCountNotesView = finder.castView(view, R.id.countNotes, "field 'mCountNotesView'");
    view = finder.findRequiredView(source, R.id.show_notes, "method 'showNotesClick'");
    // findRequiredView fails with the given description if the id is missing, so every listed
    // button must be in the layout.
    view.setOnClickListener(new NotesClickListener(this, target));
    view = finder.findRequiredView(source, R.id.calendar_left_arrow, "method 'prevMonthClick'");
    view.setOnClickListener(new PrevMonthClickListener(this, target));
    view = finder.findRequiredView(source, R.id.calendar_right_arrow, "method 'nextMonthClick'");
    view.setOnClickListener(new NextMonthClickListener(this, target));
  }

  @Override
  public void reset(T target) {
    target.mCurrentMonth = null;
    target.mChart = null;
    target.mGrid = null;
    target.mWeeksGrid = null;
    target.mDonutLayoutView = null;
    target.mCountNotesView = null;
  }
}
