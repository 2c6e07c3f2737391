/*
 * Posts a CategoryChangeEvent on the default EventBus carrying the adapter item at the position
 * fixed at construction, so that position must still exist in categoryAdapter when the click
 * arrives.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import de.greenrobot.event.EventBus;
import ru.fendavex.puncher.event.CategoryChangeEvent;

class CategoryItemClickListener implements View.OnClickListener {
  final FragmentCategory fragment;
  final int position;

  CategoryItemClickListener(FragmentCategory fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override public void onClick(View view) {
    EventBus.getDefault().post(new CategoryChangeEvent(fragment.categoryAdapter.getItem(position)));
  }
}
