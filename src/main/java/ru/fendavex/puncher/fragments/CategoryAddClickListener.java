/*
 * Debounced click handler that passes each accepted click to FragmentCategory.addCategory;
 * DebouncingOnClickListener drops clicks that come too close after the last one.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CategoryAddClickListener extends DebouncingOnClickListener {
  final FragmentCategory$$ViewInjector injector;
  final FragmentCategory fragment;

  CategoryAddClickListener(FragmentCategory$$ViewInjector injector, FragmentCategory fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.addCategory();
  }
}
