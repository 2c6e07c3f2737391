/*
 * Base for the app's AppCompat screens. On creation it runs first-launch setup, applies the theme
 * and makes sure a current category is stored. While resumed it is registered with the default
 * EventBus, and it re-posts activity results on that bus for other handlers.
 */
package ru.fendavex.puncher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;
import ru.fendavex.puncher.NotificationScheduler;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.event.OnActivityResultEvent;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

/**
 * Base activity with action bar
 */
public class BaseActivity extends AppCompatActivity {

  private static final String TAG = BaseActivity.class.getSimpleName();

  private void initLaunch() {
    if (Preferences.isFirstLaunch(this)){
      PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
      NotificationScheduler.scheduleNotifications(this);
      Preferences.markNotFirstLaunch(this);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    EventBus.getDefault().post(new OnActivityResultEvent(requestCode, resultCode, data));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    initLaunch();
    PuncherApp.applyTheme(this);
    // The theme is applied before super.onCreate so it is in place before the activity creates its
    // views.
    super.onCreate(savedInstanceState);
    // -1 means no category has been selected yet
    if (Preferences.getCurrentCategory(this) == -1L) {
      // Stores the first category the query returns, so later findById(getCurrentCategory) calls
      // have an id to look up.
      Category category = PuncherApp.ormSession.query(Category.class).get();
      Preferences.setCurrentCategory(this, category.getId());
    }
  }

  /**
   * Gives every subclass an onEvent method, which EventBus looks for on any class it registers.
   */
  public void onEvent(Object e) {
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the register in onResume, so events reach the activity only while it is in the
    // foreground.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventBus.getDefault().register(this);
  }
}
