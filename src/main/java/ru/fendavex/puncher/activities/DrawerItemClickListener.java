package ru.fendavex.puncher.activities;

import android.view.View;

/**
 * Shared by every drawer row: the row's view id is the code that onDrawerItemSelected switches on.
 */
class DrawerItemClickListener implements View.OnClickListener {
  final ActivityMain main;

  DrawerItemClickListener(ActivityMain main) {
    this.main = main;
  }

  @Override public void onClick(View view) {
    main.onDrawerItemSelected(view.getId());
  }
}
