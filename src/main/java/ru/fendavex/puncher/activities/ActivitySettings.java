/*
 * Hosts the settings screen: it binds a title bar, then puts SettingsFragment into the container
 * through the framework fragment manager. It extends Activity rather than BaseActivity, so
 * BaseActivity's first-launch setup, theme call and EventBus registration do not run here.
 */
package ru.fendavex.puncher.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ru.fendavex.puncher.fragments.SettingsFragment;
import ru.fendavex.puncherfree.R;

public class ActivitySettings extends Activity {

  private static final String TAG = ActivitySettings.class.getSimpleName();
  @InjectView(android.R.id.title) protected TextView mTitleView;

  @OnClick(R.id.back)
  void onBackClick() {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_settings);
    ButterKnife.inject(this);

    mTitleView.setText(R.string.activity_settings_title);

    // Runs on every onCreate, so after recreation a new fragment replaces the restored one.
    getFragmentManager().beginTransaction()
                        .replace(R.id.container, new SettingsFragment())
                        .commit();
  }

}
