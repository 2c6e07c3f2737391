/*
 * Binds ActivityFullVersion's features list, title, action bar and back button fields, and
 * attaches click listeners to the back, market and reward buttons. The market and reward buttons
 * are looked up only to attach listeners, so reset clears just the four fields.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class ActivityFullVersion$$ViewInjector<T extends ActivityFullVersion> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    target.mFeaturesList = finder.castView(finder.findRequiredView(source, R.id.full_app_features_list, "field 'mFeaturesList'"), R.id.full_app_features_list, "field 'mFeaturesList'");
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, android.R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, R.id.action_bar, "field 'mActionBar'");
    view = finder.findRequiredView(source, R.id.button_back, "field 'mBackView' and method 'back'");
    target.mBackView = finder.castView(view, R.id.button_back, "field 'mBackView'");
    view.setOnClickListener(new FullVersionBackListener(this, target));
    // Required even with no field behind it: a missing button makes inject throw.
    view = finder.findRequiredView(source, R.id.marketButton, "method 'onMarketButtonClick'");
    view.setOnClickListener(new MarketClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rewardButton, "method 'onRewardButtonClick'");
    view.setOnClickListener(new RewardClickListener(this, target));
  }

  @Override public void reset(T target) {
    target.mFeaturesList = null;
    target.mTitleView = null;
    target.mActionBar = null;
    target.mBackView = null;
  }
}
