/*
 * Shows one year for the current category: three four-month grids, a monthly-average chart and a
 * donut of the year's spread. onCreateView binds views, makes the fragment the grids' click
 * handler and sets the current year, which runs refresh. The arrows step the year and rebuild
 * everything; a month click posts a MonthChangeEvent. Because year is set in onCreateView, before
 * BaseFragment registers for events in onViewCreated, a SyncEvent refresh always finds it
 * non-null.
 */
package ru.fendavex.puncher.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import java.util.TimeZone;

import de.greenrobot.event.EventBus;
import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.MonthGridAdapter;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.event.MonthChangeEvent;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.widget.DonutLayout;
import ru.fendavex.puncher.widget.LineChart;
import ru.fendavex.puncherfree.R;

public class FragmentYear extends RefreshableFragment implements AdapterView.OnItemClickListener {

	@InjectView(R.id.donutLayoutView)
	DonutLayout mDonutLayout;

	@InjectView(R.id.progress_linechart)
	LineChart mProgressChart;

	@InjectView(R.id.caption_text)
	TextView mYearView;

	@InjectView(R.id.month_grid1)
	GridView mMainGrid1;
	@InjectView(R.id.month_grid2)
	GridView mMainGrid2;
	@InjectView(R.id.month_grid3)
	GridView mMainGrid3;

	/**
	 * Boxed; null until setYear runs, and refresh unboxes it.
	 */
	private Integer year;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		View fragmentView = inflater.inflate(R.layout.fragment_year, container, false);
		ButterKnife.inject(this, fragmentView);
		mMainGrid1.setOnItemClickListener(this);
		mMainGrid2.setOnItemClickListener(this);
		mMainGrid3.setOnItemClickListener(this);

		// Uses the device's default time zone to decide which year is current.
		setYear(DateTime.today(TimeZone.getDefault()).getYear());

		return fragmentView;
	}

	@Override
	public void refresh() {
		// Months are split as 1–4, 5–8 and 9–12; new adapters are made on each refresh so grids
		// pick up changed data.
		mMainGrid1.setAdapter(new MonthGridAdapter(getActivity(), year, new int[] { 1, 2, 3, 4 }));
		mMainGrid2.setAdapter(new MonthGridAdapter(getActivity(), year, new int[] { 5, 6, 7, 8 }));
		mMainGrid3.setAdapter(new MonthGridAdapter(getActivity(), year, new int[] { 9, 10, 11, 12 }));
		// Colors follow the grade setting as in FragmentStatistic; averages are read for the
		// current category and shown year.
		mProgressChart.setData(4,
				Preferences.isGradeEnabled(getActivity()) ? AppUtils.getTrafficLightColors() : AppUtils.getPaletteColors(),
				PunchDao.getInstance().getMonthlyAverages(Preferences.getCurrentCategory(getActivity()), year));
		long currentCategory = Preferences.getCurrentCategory(getActivity());
		mDonutLayout.setData(PunchDao.getInstance().getSpreadDataForYear(currentCategory, year));
	}

	public void setYear(int year) {
		// refresh runs before the caption changes, so a failure there leaves the old year text
		// shown.
		this.year = year;
		refresh();

		mYearView.setText(String.valueOf(year));
	}

	@OnClick(R.id.calendar_left_arrow)
	void prevYear() {
		// Steps one year back and rebuilds every view; there is no lower bound.
		setYear(year - 1);
	}

	@OnClick(R.id.calendar_right_arrow)
	void nextYear() {
		setYear(year + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked cell's tag must hold a DateTime, or the cast throws.
		DateTime localDate = (DateTime) view.getTag();
		// Only the year and month of the tag are sent; the day is ignored.
		EventBus.getDefault().post(new MonthChangeEvent(localDate.getYear(), localDate.getMonth()));
		FlurryAgent.logEvent("click_on_month_donut");
	}

}
