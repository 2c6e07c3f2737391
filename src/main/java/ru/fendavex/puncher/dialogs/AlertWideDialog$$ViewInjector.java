package ru.fendavex.puncher.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import ru.fendavex.puncherfree.R;

/**
 * Wires an AlertWideDialog to its inflated view: each id is looked up in source, and the icon,
 * title and content views are cast into the target's fields. The set and cancel buttons receive
 * click listeners built from this injector and the target.
 */
public class AlertWideDialog$$ViewInjector<T extends AlertWideDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'mIconView'");
    target.mIconView = finder.castView(view, android.R.id.icon, "field 'mIconView'");
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, android.R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, android.R.id.content, "field 'mContentView'");
    target.mContentView = finder.castView(view, android.R.id.content, "field 'mContentView'");
    view = finder.findRequiredView(source, R.id.button_set, "method 'okClick'");
    view.setOnClickListener(
      new AlertWideOkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.button_cancel, "method 'cancelClick'");
    view.setOnClickListener(
      new AlertWideCancelClickListener(this, target));
  }

  /**
   * Clears only the view fields; the click listeners stay on the button views.
   */
  @Override public void reset(T target) {
    target.mIconView = null;
    target.mTitleView = null;
    target.mContentView = null;
  }
}
