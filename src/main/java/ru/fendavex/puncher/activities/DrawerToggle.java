package ru.fendavex.puncher.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import ru.fendavex.puncher.database.model.Category;

/**
 * Shows a new quote whenever the drawer opens. A category picked in the drawer is selected only
 * once the drawer has closed.
 */
class DrawerToggle extends ActionBarDrawerToggle {
  final ActivityMain main;

  DrawerToggle(ActivityMain main, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
    super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    this.main = main;
  }

  @Override public void onDrawerOpened(View drawerView) {
    super.onDrawerOpened(drawerView);
    main.showRandomQuote();
  }

  @Override public void onDrawerClosed(View drawerView) {
    super.onDrawerClosed(drawerView);
    // The category stored by onEvent(CategoryChangeEvent) is taken once, so later closes keep the
    // current selection.
    if (main.category != null) {
      Category category = main.category;
      main.category = null;
      main.selectCategory(category);
    }
  }
}
