/*
 * Screen describing the full version: it fills a list with one row per feature from string
 * resources and offers buttons to open the store page, to move to ActivityEarn for rewards, and to
 * go back. Views and click handlers are bound through ButterKnife right after the layout is set.
 */
package ru.fendavex.puncher.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.util.AppVersion;
import ru.fendavex.puncherfree.R;

public class ActivityFullVersion extends AppCompatActivity {
    /**
     * ================================================================== *
     * Constants
     * ================================================================== *
     */

    private static final String TAG = ActivityFullVersion.class.getSimpleName();

    /**
     * ================================================================== *
     * Fields
     * ================================================================== *
     */

    @InjectView(R.id.full_app_features_list) LinearLayout mFeaturesList;
    @InjectView(R.id.action_bar) ViewGroup mActionBar;
    @InjectView(R.id.button_back) TextView mBackView;
    @InjectView(android.R.id.title) TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the layout inflates with this theme.
        PuncherApp.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_version);
        ButterKnife.inject(this);

        mTitleView.setText(R.string.full_version);
        mTitleView.setTextColor(getResources().getColor(R.color.act_txt_color));
        mBackView.setTextColor(getResources().getColor(R.color.act_txt_color));
        mActionBar.setBackgroundColor(getResources().getColor(R.color.light_background));

        LayoutInflater inflater = LayoutInflater.from(this);
        String[] featuresList = getResources().getStringArray(R.array.full_version_features);
        String[] iconsNames = getResources().getStringArray(R.array.full_version_icon);
        // Features and icons are parallel arrays matched by index; the loop runs over features, so
        // extra icons are ignored, and with 5 features and 3 icons, rows 4 and 5 get blank icon
        // text.
        for (int i = 0; i < featuresList.length; i++) {
            String feature = featuresList[i];
            // attachToRoot is false so the row gets the list's layout params yet is added only
            // once, by addView below.
            View view = inflater.inflate(R.layout.features_item, mFeaturesList, false);
            ((TextView) view.findViewById(R.id.icon)).setText(iconsNames.length > i ? iconsNames[i] : "");
            ((TextView) view.findViewById(R.id.text)).setText(feature);
            mFeaturesList.addView(view);
        }
    }

    @OnClick(R.id.marketButton)
    void onMarketButtonClick() {
        AppVersion.openMarket(this);
        // The analytics event is logged after the store is opened, once per click.
        FlurryAgent.logEvent("go_to_Google Play");
    }

    @OnClick(R.id.rewardButton)
    void onRewardButtonClick() {
        startActivity(new Intent(this, ActivityEarn.class));
    }

    @OnClick(R.id.button_back)
    void back() {
        finish();
    }

}
