/*
 * Binds ActivityNotes' list, month caption and title views, and wires the left arrow, right arrow
 * and back button to prevMonth, nextMonth and backButtonClick through debouncing listeners. Every
 * id is required, so a layout missing any of them fails at inject.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityNotes$$ViewInjector<T extends ru.fendavex.puncher.activities.ActivityNotes> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.list, "field 'mListView'");

    target.mListView = finder.castView(view, ru.fendavex.puncherfree.R.id.list, "field 'mListView'");

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.caption, "field 'mDateTitle'");

    target.mDateTitle = finder.castView(view, ru.fendavex.puncherfree.R.id.caption, "field 'mDateTitle'");

    // android.R.id.title is the framework's id, not one from the app's R class.
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'");

    target.mTitleView = finder.castView(view, android.R.id.title, "field 'mTitleView'");

    // These three views are looked up only to attach listeners and have no fields, which is why
    // reset clears just the three bound fields.
    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.calendar_left_arrow, "method 'prevMonth'");
    view.setOnClickListener(
      new NotesPrevMonthClickListener(this, target));

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.calendar_right_arrow, "method 'nextMonth'");
    view.setOnClickListener(
      new NotesNextMonthClickListener(this, target));

    view = finder.findRequiredView(source, ru.fendavex.puncherfree.R.id.button_back, "method 'backButtonClick'");
    view.setOnClickListener(
      new NotesBackClickListener(this, target));
  }

  @Override public void reset(T target) {

    target.mListView = null;

    target.mDateTitle = null;

    target.mTitleView = null;

  }
}
