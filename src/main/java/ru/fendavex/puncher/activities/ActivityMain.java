/*
 * Hosts the main screen: a drawer of action items beside a container that holds either the
 * category pager or the general statistics page. onCreate sets the layout, binds views and fills
 * the drawer, and on a fresh start selects the stored category. Drawer clicks reach
 * onDrawerItemSelected by item id. Dialog results and category changes arrive through EventBus
 * handlers, which BaseActivity registers in onResume and unregisters in onPause. An interstitial
 * ad is loaded at creation and, if ready, shown when the user backs out.
 */
package ru.fendavex.puncher.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.TimeZone;

import de.greenrobot.event.EventBus;
import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.DebugFlags;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.NotificationScheduler;
import ru.fendavex.puncher.event.CategoryChangeEvent;
import ru.fendavex.puncher.event.SyncEvent;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.dialogs.AboutDialog;
import ru.fendavex.puncher.dialogs.AlertDialogFragment;
import ru.fendavex.puncher.dialogs.AlertDialogFragment.AlertDialogResultEvent;
import ru.fendavex.puncher.dialogs.DialogRateDay;
import ru.fendavex.puncher.dialogs.PasswordDialog;
import ru.fendavex.puncher.fragments.FragmentGeneralStatistic;
import ru.fendavex.puncher.fragments.FragmentMainPager;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.util.PrefsUtils;
import ru.fendavex.puncherfree.R;

public class ActivityMain extends BaseActivity {
  private static final String TAG = ActivityMain.class.getSimpleName();
  Integer categoryId;
  private ActionBarDrawerToggle drawerToggle;
  @InjectView(R.id.drawer_layout) protected DrawerLayout mDrawerLayout;
  @InjectView(R.id.drawerTopContainer) protected ViewGroup mDrawerTopContainer;
  @InjectView(R.id.drawerBottomContainer) protected ViewGroup mDrawerBottomContainer;
  @InjectView(R.id.quoteView) protected TextView mQuoteView;
  @InjectView(R.id.toolbar) protected Toolbar mToolBar;
  @InjectView(R.id.fullVersionButton) protected View mFullVersionButton;
  Category category;

  /**
   * Stays null in debug mode, and onBackPressed checks for that before showing an ad.
   */
  private InterstitialAd interstitialAd;

  /**
   * One listener instance serves every drawer item, and items differ only by the view id that
   * createDrawerItem sets.
   */
  private View.OnClickListener itemClickListener = new DrawerItemClickListener(this);
  private String[] quotes;

  @SuppressLint("InflateParams")
  private View createDrawerItem(ViewGroup container,
                                int id,
                                int textResId,
                                int iconResId) {
    // Passing the container with attachToRoot false gives the item the container's layout params
    // without adding it; addDrawerItems adds it afterwards.
    View viewItem = LayoutInflater.from(this).inflate(R.layout.drawer_item, container, false);
    TextView iconView = (TextView) viewItem.findViewById(R.id.icon);
    TextView textView = (TextView) viewItem.findViewById(R.id.caption);
    textView.setText(textResId);
    iconView.setText(iconResId);
    viewItem.setId(id);
    viewItem.setOnClickListener(itemClickListener);
    return viewItem;
  }

  // ids are the ones given to the drawer items in addDrawerItems()
  void onDrawerItemSelected(int id) {
    // Ids without a case, such as 1 or 6, do nothing.
    switch (id) {
      case 0:
        showRateDayDialog();
        FlurryAgent.logEvent("Rate_day_btn_Drawer");
        break;

      case 4:
        startActivity(new Intent(this, ActivitySettings.class));
        FlurryAgent.logEvent("Settings_btn_Drawer");
        break;

      case 5:
        startActivity(createShareIntent());
        FlurryAgent.logEvent("Share_btn_Drawer");
        break;

      case 7:
        new AboutDialog().show(getSupportFragmentManager(), "about");
        FlurryAgent.logEvent("About_btn_Drawer");
        break;

      // Replacing the container removes the fragment tagged fragment_main, so the next
      // selectCategory creates a fresh pager.
      case 8: {
        FragmentGeneralStatistic fragmentGeneralStatistic = new FragmentGeneralStatistic();
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, fragmentGeneralStatistic)
            .commit();
        break;
      }
    }
  }

  void selectCategory(Category category) {
    mDrawerLayout.closeDrawers();
    // Storing the id first means later screens, such as ActivityNotes, read this category as the
    // current one. The category passed in must not be null.
    Preferences.setCurrentCategory(this, category.getId());
    mToolBar.setTitle(category.getName());
    // The pager lives under the "fragment_main" tag. While it is shown, later selections keep it
    // and post a SyncEvent; after another page replaced it, a new pager is created.
    if (getSupportFragmentManager().findFragmentByTag("fragment_main") == null) {
      FragmentMainPager fragmentMain = new FragmentMainPager();
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.container, fragmentMain, "fragment_main")
          .commit();
    } else {
      EventBus.getDefault().post(new SyncEvent());
    }
  }

  private void loadInterstitialAd() {
    // In debug mode no ad is requested, so interstitialAd stays null and back presses never show
    // one.
    if (DebugFlags.DEBUG_MODE) {
      return;
    }
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(getString(R.string.MY_AD_UNIT_ID));
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(adRequest);
  }

  final void showRandomQuote() {
    // nextInt returns an index from 0 to length-1, for example 0 to 9 for ten quotes. An empty
    // statements array would make it throw.
    int indx = new Random().nextInt(quotes.length);
    mQuoteView.setText(quotes[indx]);
  }

  private Intent createShareIntent() {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    // Joins the four strings with single spaces, so parts A, B, C and D become "A B C D".
    String text = String.format("%s %s %s %s",
                                getString(R.string.share_text),
                                getString(R.string.app_name),
                                getString(R.string.share_text_1),
                                getString(R.string.share_text_2));
    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
    return sendIntent;
  }

  private void addDrawerItems() {
    // Items appear in the order they are added: rate the day at the top, then statistics,
    // settings, share and about at the bottom.
    mDrawerTopContainer.addView(
        createDrawerItem(mDrawerTopContainer, 0, R.string.rate_the_day, R.string.ic_thump_up));
    mDrawerBottomContainer.addView(
        createDrawerItem(mDrawerBottomContainer, 8, R.string.drawer_all_categories, R.string.ic_charts));
    mDrawerBottomContainer.addView(
        createDrawerItem(mDrawerBottomContainer, 4, R.string.action_settings, R.string.ic_settings));
    mDrawerBottomContainer.addView(
        createDrawerItem(mDrawerBottomContainer, 5, R.string.share, R.string.ic_share));
    mDrawerBottomContainer.addView(
        createDrawerItem(mDrawerBottomContainer, 7, R.string.about, R.string.ic_info));
    if (DebugFlags.DEBUG_MODE) {
      mFullVersionButton.setVisibility(View.GONE);
    }
  }

  void showRateDayDialog() {
    DateTime today = DateTime.today(TimeZone.getDefault());
    DialogRateDay dialogRateDay = DialogRateDay.newInstance(today);
    dialogRateDay.show(getSupportFragmentManager(), "day_picker");
    // This event is logged on every call. That includes the drawer path, which also logs its own
    // Rate_day_btn_Drawer event, and the show_rate_dialog path in onResume.
    FlurryAgent.logEvent("Rate_day_btn_Action_Bar");
  }

  @Override
  public void onBackPressed() {
    if (interstitialAd != null && interstitialAd.isLoaded()) {
      interstitialAd.show();
      finish();
    }
    super.onBackPressed();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // The drawer toggle needs the new configuration to keep its indicator in step with the drawer.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ((PuncherApp) getApplication()).onMainActivityCreate();
    Preferences.updateAdsDate(getApplicationContext());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Views must be bound before setSupportActionBar and addDrawerItems, which both use the
    // injected fields.
    ButterKnife.inject(this);

    setSupportActionBar(mToolBar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }

    quotes = getResources().getStringArray(R.array.statements);
    showRandomQuote();

    // The same string serves as both the open and the close description. The toggle must exist
    // before onPostCreate and onConfigurationChanged, which both call it.
    drawerToggle = new DrawerToggle(this, this, mDrawerLayout, R.string.rate, R.string.rate);
    mDrawerLayout.setDrawerListener(drawerToggle);

    addDrawerItems();

    // Runs only on a fresh start, because after recreation the fragment manager restores whatever
    // page the container held.
    if (savedInstanceState == null) {
      selectCategory(CategoryDao.INSTANCE.findById(Preferences.getCurrentCategory(this)));
    }


    // A restored password dialog keeps its tag, so recreation does not stack a second one.
    if (getSupportFragmentManager().findFragmentByTag("pass_dialog") == null) {
      // A set password takes priority, and the notification prompt is then not offered on this
      // launch.
      if (!TextUtils.isEmpty(Preferences.getPassword(this))) {
        new PasswordDialog().show(getSupportFragmentManager(), "pass_dialog");
      } else if (!PrefsUtils.isReminderEnabled(this) && !PrefsUtils.isAskNotificationShowed(this)) {
        // Asked once: confirming turns reminders on in onEventMainThread(AlertDialogResultEvent).
        AlertDialogFragment.newInstance(getString(R.string.ic_thump_up), getString(R.string.ask_notify_title),
            getString(R.string.ask_notify_text), 2962166, 0).show(getSupportFragmentManager(), "ask_notify");
        // The prompt is marked as soon as it is shown, so dismissing it without answering still
        // keeps it from appearing again.
        PrefsUtils.markAskNotificationShowed(this);
      }
    }
    loadInterstitialAd();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ((PuncherApp) getApplication()).onMainActivityDestroy();
  }

  public void onEvent(CategoryChangeEvent event) {
    category = event.getCategory();
    mDrawerLayout.closeDrawers();
  }

  public void onEventMainThread(AlertDialogResultEvent event) {
    // Only the ask_notify dialog opened in onCreate uses this key, so results of other dialogs are
    // ignored here.
    if (event.getDialogKey() == 2962166) {
      Preferences.enableNotify(this);
      NotificationScheduler.scheduleNotifications(this);
    }
  }

  @OnClick(R.id.fullVersionButton)
  void onFullVersionButtonClick() {
    startActivity(new Intent(this, ActivityFullVersion.class));
    FlurryAgent.logEvent("Full_vers_btn_Drawer");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle takes the home button press to open or close the drawer; other items fall through
    // to the default handling.
    return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Syncing after the restore in onCreate makes the indicator match whether the drawer came back
    // open or closed.
    drawerToggle.syncState();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // An intent carrying show_rate_dialog opens the rate dialog once. Removing the extra stops it
    // from reopening on the next resume.
    if (getIntent() != null && getIntent().hasExtra("show_rate_dialog")) {
      showRateDayDialog();
      getIntent().removeExtra("show_rate_dialog");
    }
  }

}
