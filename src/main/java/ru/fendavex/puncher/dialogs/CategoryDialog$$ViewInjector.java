/*
 * Binds CategoryDialog's name field, week-day picker and title from the inflated dialog view, and
 * attaches click listeners to the ok and cancel buttons, built from this injector and the target;
 * reset later drops the field references.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import ru.fendavex.puncher.widget.WeekDaysPicker;
import ru.fendavex.puncherfree.R;

public class CategoryDialog$$ViewInjector<T extends CategoryDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.name, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.days, "field 'daysPicker'");
    target.daysPicker = finder.castView(view, R.id.days, "field 'daysPicker'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    // The ok and cancel ids only get a listener; they have no field on the target.
    view = finder.findRequiredView(source, R.id.ok, "method 'save'");
    view.setOnClickListener(
      new CategoryDialogSaveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new CategoryDialogCancelClickListener(this, target));
  }

  /**
   * Nulls the three view fields; the button listeners are not removed.
   */
  @Override public void reset(T target) {
    target.nameEdit = null;
    target.daysPicker = null;
    target.titleView = null;
  }
}
