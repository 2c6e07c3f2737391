/*
 * Shows a placeholder notes screen titled with the current category. Its back button closes the
 * screen and its full version button opens ActivityFullVersion. Views are bound in onCreate after
 * the layout is set, and the click handlers are reached through the listeners the view injector
 * attaches.
 */
package ru.fendavex.puncher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class ActivityNotesStub extends BaseActivity {
  private static final String TAG = ActivityNotesStub.class.getSimpleName();
  @InjectView(android.R.id.title) protected TextView mTitleView;

  @OnClick(R.id.button_back)
  protected void backButtonClick() {
    finish();
  }

  @OnClick(R.id.full_ver_btn)
  void goToFullVersion() {
    startActivity(new Intent(this, ActivityFullVersion.class));
    FlurryAgent.logEvent("Full_ver_btn_Notes_Page");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notes_stub);
    ButterKnife.inject(this);
    Category category = CategoryDao.INSTANCE.findById(Preferences.getCurrentCategory(this));
    // A missing category leaves the title as the layout sets it, and the screen stays open.
    if (category != null) {
      mTitleView.setText(category.getName());
    }
  }

}
