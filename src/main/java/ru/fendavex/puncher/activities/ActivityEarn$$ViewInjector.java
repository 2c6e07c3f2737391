/*
 * Binds ActivityEarn's view fields to the views with matching ids and attaches click listeners to
 * the back, reward wall and rewarded video buttons, each listener given both this injector and the
 * activity. inject runs once the layout is in place, and reset clears every field that inject set.
 */
package ru.fendavex.puncher.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class ActivityEarn$$ViewInjector<T extends ActivityEarn> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error message.
    view = finder.findRequiredView(source, android.R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, android.R.id.title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, R.id.action_bar, "field 'mActionBar'");
    view = finder.findRequiredView(source, R.id.button_back, "field 'mBackView' and method 'back'");
    target.mBackView = finder.castView(view, R.id.button_back, "field 'mBackView'");
    view.setOnClickListener(new EarnBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rewardWallButton, "field 'mRewardWallButton' and method 'onRewardWallButtonClick'");
    // The two reward buttons are declared as plain View, so they are stored without a cast.
    target.mRewardWallButton = view;
    view.setOnClickListener(new EarnRewardWallClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rewardVideoButton, "field 'mRewardVideoButton' and method 'onRewardVideoButtonClick'");
    target.mRewardVideoButton = view;
    view.setOnClickListener(new EarnRewardVideoClickListener(this, target));
    // The reward and balance text views are only bound, with no listener.
    target.mVideoRewardView = finder.castView(finder.findRequiredView(source, R.id.videoRewardView, "field 'mVideoRewardView'"), R.id.videoRewardView, "field 'mVideoRewardView'");
    target.mWallRewardView = finder.castView(finder.findRequiredView(source, R.id.wallRewardView, "field 'mWallRewardView'"), R.id.wallRewardView, "field 'mWallRewardView'");
    target.mEarnedDaysView = finder.castView(finder.findRequiredView(source, R.id.earnedDaysView, "field 'mEarnedDaysView'"), R.id.earnedDaysView, "field 'mEarnedDaysView'");
  }

  /**
   * Clears the same eight fields so the activity no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mActionBar = null;
    target.mBackView = null;
    target.mRewardWallButton = null;
    target.mRewardVideoButton = null;
    target.mVideoRewardView = null;
    target.mWallRewardView = null;
    target.mEarnedDaysView = null;
  }
}
