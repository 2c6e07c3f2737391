/*
 * Binds DialogRateDay's date label, rate container, navigation views and share view from the
 * inflated layout, and attaches a click listener, built from this injector and the target, to each
 * of the five buttons.
 */
package ru.fendavex.puncher.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import ru.fendavex.puncherfree.R;

public class DialogRateDay$$ViewInjector<T extends DialogRateDay> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDateView'");
    target.mDateView = finder.castView(view, R.id.date, "field 'mDateView'");
    view = finder.findRequiredView(source, R.id.rateFragmentContainer, "field 'mRateFragmentContainer'");
    target.mRateFragmentContainer = finder.castView(view, R.id.rateFragmentContainer, "field 'mRateFragmentContainer'");
    // These three ids are both stored in a field and given a click listener, while the cancel and
    // set buttons only get a listener.
    view = finder.findRequiredView(source, R.id.prevDay, "field 'prevDayView' and method 'prevDayClick'");
    target.prevDayView = view;
    view.setOnClickListener(
      new PrevDayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.nextDay, "field 'nextDayView' and method 'nextDayClick'");
    target.nextDayView = view;
    view.setOnClickListener(
      new NextDayClickListener(this, target));
    view = finder.findRequiredView(source, R.id.buttonShare, "field 'mButtonShare' and method 'onShareClick'");
    target.mButtonShare = view;
    view.setOnClickListener(
      new ShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
    view.setOnClickListener(
      new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_set, "method 'set'");
    view.setOnClickListener(
      new SetClickListener(this, target));
  }

  /**
   * Clears the five view fields; the listeners are left on the views.
   */
  @Override public void reset(T target) {
    target.mDateView = null;
    target.mRateFragmentContainer = null;
    target.prevDayView = null;
    target.nextDayView = null;
    target.mButtonShare = null;
  }
}
