/*
 * Binds FragmentCategory's views for ButterKnife. inject looks up the category list and the add
 * button in source, stores the list in the target's field and wires the button's click. reset
 * drops only the stored list reference.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class FragmentCategory$$ViewInjector<T extends FragmentCategory> implements Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryList, "field 'mCategoryListView'");
    target.mCategoryListView = finder.castView(view, R.id.categoryList, "field 'mCategoryListView'");
    view = finder.findRequiredView(source, R.id.addCategory, "method 'addCategory'");
    view.setOnClickListener(new CategoryAddClickListener(this, target));
  }

  @Override
  public void reset(T target) {
    target.mCategoryListView = null;
  }
}
