/*
 * Shows statistics for the current category from Preferences: the donut gets all-time spread data
 * and the chart gets monthly ratings directly, while the rest is computed by StatisticLoader on a
 * new thread. viewCreated tracks whether views exist, so a SyncEvent-driven refresh reloads only
 * then.
 */
package ru.fendavex.puncher.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Map;

import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.widget.DonutLayout;
import ru.fendavex.puncher.widget.LineChart;
import ru.fendavex.puncherfree.R;

public class FragmentStatistic extends RefreshableFragment {

	private static final String TAG = FragmentStatistic.class.getSimpleName();

	@InjectView(R.id.donutLayoutView)
	DonutLayout mDonutLayout;

	@InjectView(R.id.progress_linechart)
	LineChart mProgressChart;

	@InjectView(R.id.worst_day_text)
	TextView mWorstDay;

	@InjectView(R.id.best_day_text)
	TextView mBestDay;

	@InjectView(R.id.worst_month_text)
	TextView mWorstMonth;

	@InjectView(R.id.best_month_text)
	TextView mBestMonth;

	@InjectView(R.id.firstDate)
	TextView mFirstDateView;

	@InjectView(R.id.lastDate)
	TextView mLastDateView;

	/**
	 * Set in onCreateView and cleared in onDestroyView; guards refresh against touching null
	 * views.
	 */
	private boolean viewCreated = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		viewCreated = true;

		ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_stat_common, container, false);
		// Gives the inflated tree the container's exact measured size before loadStatistics fills
		// it; container must be non-null here or this throws.
		fragmentView.measure(View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(container
				.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
		fragmentView.layout(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());

		ButterKnife.inject(this, fragmentView);

		loadStatistics();

		return fragmentView;
	}

	@Override
	public void refresh() {
		// Without a view, a refresh is skipped; the next onCreateView loads fresh data anyway.
		if (viewCreated) {
			loadStatistics();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void loadStatistics() {
		// Spread data for selected category
		long currentCategory = Preferences.getCurrentCategory(getActivity());
		mDonutLayout.setData(PunchDao.getInstance().getSpreadDataAllTime(currentCategory));

		// Monthly progress data
		Map monthlyRatings = PunchDao.getInstance().getMonthlyRatings(Preferences.getCurrentCategory(getActivity()));
		// Colors follow the grade setting: traffic-light colors when it is on, the palette
		// otherwise; the map's values are copied in its iteration order.
		mProgressChart.setData(4,
				Preferences.isGradeEnabled(getActivity()) ? AppUtils.getTrafficLightColors() : AppUtils.getPaletteColors(),
				new ArrayList(monthlyRatings.values()));

		// The remaining statistics are loaded on a background thread
		StatisticLoader statisticLoader = new StatisticLoader(this, monthlyRatings, currentCategory);
		// Each call starts a new thread, so repeated refreshes can run loaders side by side.
		new Thread(null, statisticLoader, "UpdateStatatistic").start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared after super.onDestroyView, which also unregisters from EventBus.
		viewCreated = false;
	}
}
