/*
 * Screen where the user earns reward days by watching rewarded videos or completing an offer wall.
 * onCreate binds views, shows the stored balance, enables client-side callbacks, takes the ad SDK
 * instance and then starts InitTask on its own thread. initOfferwall and initRewardedVideo
 * register callback objects and start SDK setup, disabling the matching button while that ad is
 * unavailable. grantReward updates the balance kept in Preferences and refreshes the display, and
 * lifecycle calls are forwarded to the SDK.
 */
package ru.fendavex.puncher.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class ActivityEarn extends AppCompatActivity {

    @InjectView(R.id.action_bar) ViewGroup mActionBar;
    @InjectView(R.id.button_back) TextView mBackView;
    @InjectView(android.R.id.title) TextView mTitleView;
    @InjectView(R.id.videoRewardView) TextView mVideoRewardView;
    @InjectView(R.id.wallRewardView) TextView mWallRewardView;
    @InjectView(R.id.earnedDaysView) TextView mEarnedDaysView;
    @InjectView(R.id.rewardWallButton) View mRewardWallButton;
    @InjectView(R.id.rewardVideoButton) View mRewardVideoButton;

    Supersonic supersonic;

    static final String TAG = ActivityEarn.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView, or the views are
        // built with the default theme.
        PuncherApp.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);
        // Must follow setContentView, since the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        mTitleView.setText(R.string.activity_earn_title);
        mTitleView.setTextColor(getResources().getColor(R.color.act_txt_color));
        mBackView.setTextColor(getResources().getColor(R.color.act_txt_color));
        mActionBar.setBackgroundColor(getResources().getColor(R.color.light_background));

        mVideoRewardView.setText(getString(R.string.activity_earn_reward));
        mWallRewardView.setText(getString(R.string.activity_earn_reward));

        updateBalanceView();

        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        supersonic = SupersonicFactory.getInstance();

        // InitTask receives this activity and runs on a separate thread, so onCreate returns
        // without waiting for it.
        new Thread(new InitTask(this)).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (supersonic != null) {
            supersonic.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (supersonic != null) {
            supersonic.onResume(this);
        }
    }

    @OnClick(R.id.button_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (supersonic != null) {
            // The callback objects were created with this activity, so removing them stops SDK
            // calls into it after destruction.
            supersonic.removeOfferwallListener();
            supersonic.removeRewardedVideoListener();
        }
    }

    @OnClick(R.id.rewardWallButton)
    void onRewardWallButtonClick() {
        // No null check: supersonic is assigned in onCreate, before any click can arrive.
        supersonic.showOfferwall();
    }

    @OnClick(R.id.rewardVideoButton)
    void onRewardVideoButtonClick() {
        // A click does nothing while no video is ready.
        if (supersonic.isRewardedVideoAvailable()) {
            supersonic.showRewardedVideo();
        }
    }

    void initOfferwall(String userId) {
        supersonic.setOfferwallListener(new OfferwallCallback(this));

        // When the wall is already available, only the listener is set; the button is left as it
        // is and no new init starts.
        if (!supersonic.isOfferwallAvailable()) {
            mRewardWallButton.setEnabled(false);
            supersonic.initOfferwall(this, "SUPERSONIC_APP_KEY", userId);
        }
    }

    void initRewardedVideo(String userId) {
        supersonic.setRewardedVideoListener(new RewardedVideoCallback(this));

        if (!supersonic.isRewardedVideoAvailable()) {
            mRewardVideoButton.setEnabled(false);
            supersonic.initRewardedVideo(this, "SUPERSONIC_APP_KEY", userId);
        }
    }

    /**
     * Reads the stored count each time, so it reflects any change made by grantReward.
     */
    private void updateBalanceView() {
        mEarnedDaysView.setText(
                getString(R.string.activity_earn_balance, Preferences.getAds(this))
        );
    }

    void grantReward(int daysCount) {
        // Preferences is updated before the view refresh so the shown balance includes this
        // reward.
        Preferences.addAds(this,  daysCount);
        showRewardDialog(daysCount);
        updateBalanceView();
    }

    private void showRewardDialog(int daysCount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_reward_title);
        builder.setMessage(getString(R.string.dialog_reward_message, daysCount));
        // A null listener makes the OK button simply close the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }
}
