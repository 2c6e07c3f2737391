/*
 * Shows one month of ratings for the category stored in Preferences as a calendar grid, a
 * day-average line chart, a rating-spread donut and a notes count. currentMonth is the only state.
 * setCurrentMonth stores it, calls refresh to rebuild every view from PunchDao, then rewrites the
 * caption. It is reached from onCreateView with today, from the arrow clicks and from
 * MonthChangeEvent. Tapping a day opens DialogRateDay unless that day is after today.
 */
package ru.fendavex.puncher.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.DayAdapter;
import ru.fendavex.puncher.MonthDay;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.activities.ActivityNotes;
import ru.fendavex.puncher.activities.ActivityNotesStub;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.dialogs.DialogRateDay;
import ru.fendavex.puncher.event.MonthChangeEvent;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.widget.DonutLayout;
import ru.fendavex.puncher.widget.LineChart;
import ru.fendavex.puncherfree.R;

public class FragmentMain extends RefreshableFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = FragmentMain.class.getSimpleName();

	/**
	 * Any day inside the month works, because refresh reads only the year, the month and the month
	 * bounds. onCreateView stores today, while MonthChangeEvent stores day 1.
	 */
	private DateTime currentMonth;

	@InjectView(R.id.caption_text) TextView mCurrentMonth;
	@InjectView(R.id.progress_linechart) LineChart mChart;
	@InjectView(R.id.calendar_grid) GridView mGrid;
	@InjectView(R.id.calendar_title_grid) GridView mWeeksGrid;
	@InjectView(R.id.donutLayout) DonutLayout mDonutLayoutView;
	@InjectView(R.id.countNotes) TextView mCountNotesView;
	
	@OnClick(R.id.show_notes) void showNotesClick(){
		// Locked builds open the stub activity; both receive currentMonth under
		// ActivityNotes.EXTRA_DATE.
		Class<?> activity = PuncherApp.isUnlocked() ? ActivityNotes.class : ActivityNotesStub.class;
		Intent intent = new Intent(getActivity(),  activity);
		intent.putExtra(ActivityNotes.EXTRA_DATE, currentMonth);
		getActivity().startActivity(intent);		
		FlurryAgent.logEvent("show_notes_btn");
	}
	@OnClick(R.id.calendar_left_arrow) void prevMonthClick() {		
		setCurrentMonth(CalendarUtils.previousMonth(currentMonth));
	}
	@OnClick(R.id.calendar_right_arrow) void nextMonthClick() {		
		setCurrentMonth(CalendarUtils.nextMonth(currentMonth));
	}
	
	private void showRateDayPicker(DateTime date){
		// The picker is a child fragment and is given the category currently stored in
		// Preferences.
		DialogRateDay.newInstance(date, Preferences.getCurrentCategory(getActivity())).show(getChildFragmentManager(), "day_picker");
	}

	private void setCurrentMonth(DateTime monthDate) {
		currentMonth = monthDate;
		// refresh must follow the assignment, since it reads currentMonth.
		refresh();
		// date4j months run 1–12, so 1 is subtracted before calling monthName; afterwards only the
		// first character is upper-cased and the rest is kept as returned.
		String dateStr = CalendarUtils.monthName(currentMonth.getMonth() - 1) + " " + currentMonth.getYear();
		mCurrentMonth.setText(Character.toUpperCase(dateStr.charAt(0)) + dateStr.substring(1));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		ButterKnife.inject(this, view);

		mWeeksGrid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.calendar_title, CalendarUtils
				.getOrderedWeekdayNames()));
		// The header grid only labels weekdays; disabling it stops it from reacting to touches.
		mWeeksGrid.setEnabled(false);
		mGrid.setOnItemClickListener(this);
		// This first call fills every view before the view is returned.
		setCurrentMonth(DateTime.today(TimeZone.getDefault()));

		return view;

	}

	@Override
	public void refresh() {
		long categoryId = Preferences.getCurrentCategory(getActivity());
		PunchDao dao = PunchDao.getInstance();
		// Counts notes between the first and last day of currentMonth for the selected category.
		int notesCount = dao.countNotEmpty(categoryId, currentMonth.getStartOfMonth(), currentMonth.getEndOfMonth());
		mCountNotesView.setText(String.valueOf(notesCount));
		// update calendar grid
		final DayAdapter adapter = new DayAdapter(getActivity(), dao.getMonthItems(
				categoryId, currentMonth.getYear(), currentMonth.getMonth(), true));
		// A new DayAdapter replaces the old one on every refresh, so the grid always shows
		// currentMonth.
		mGrid.setAdapter(adapter);
		// set up height of a calendar grid
		final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mGrid.getLayoutParams();
		// Each cell's height is the day dimension plus 1.5 dp converted to pixels for this
		// display.
		final int cellHeight = getResources().getDimensionPixelSize(R.dimen.calendar_day_parent_size)
				+ (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
		// Integer division by seven columns: 42 items give 6 rows.
		final int rows = adapter.getCount() / 7;

		// The grid gets an explicit height of rows × cell + (rows − 1) × spacing, so all rows show
		// at full height. For 6 rows that is six cells and five gaps.
		layoutParams.height = cellHeight * rows
				+ (getResources().getDimensionPixelSize(R.dimen.calendar_vertical_spacing) * (rows - 1));

		mGrid.setLayoutParams(layoutParams);

		List<Float> dayAverages = dao.getTripleDayAverages(categoryId, currentMonth.getYear(), currentMonth.getMonth());
		// The grade preference chooses traffic-light colours; otherwise the palette colours are
		// used.
		mChart.setData(4, Preferences.isGradeEnabled(getActivity()) ? AppUtils.getTrafficLightColors() : AppUtils.getPaletteColors(), dayAverages);
		mDonutLayoutView.setData(dao.getSpreadDataForMonth(categoryId, currentMonth.getYear(), currentMonth.getMonth()));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final MonthDay monthDay = (MonthDay) parent.getAdapter().getItem(position);
		final DateTime today = DateTime.today(TimeZone.getDefault());
		// Only days strictly after today are refused; today and earlier days open the picker.
		if (monthDay.getDate().gt(today)) {
			PuncherApp.showToast(R.string.you_cannot_set_rating, getActivity());
		} else {
			showRateDayPicker(monthDay.getDate());
			FlurryAgent.logEvent("click_on_day");
		}
	}
	
	public void onEvent(final MonthChangeEvent _event) {
		// Uses the event's year and month with day 1, then reuses the same refresh path as the
		// arrows.
		final DateTime date = DateTime.forDateOnly(_event.getYear(), _event.getMonth(), 1);
		setCurrentMonth(date);
	}
}
