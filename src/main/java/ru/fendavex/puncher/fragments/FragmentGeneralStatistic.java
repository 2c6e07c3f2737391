/*
 * Builds the all-categories statistics screen from CategoryDao and PunchDao. updateData runs from
 * onCreateView right after injection and first fills the date-range caption. loadCategoryCharts
 * then adds one weekly-rating line series and one legend item for each category that has data.
 * loadDonuts adds one all-time spread donut for each category.
 */
package ru.fendavex.puncher.fragments;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.fendavex.puncher.ColorPalette;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.widget.ChartEntity;
import ru.fendavex.puncher.widget.ChartSeries;
import ru.fendavex.puncher.widget.DonutLayout;
import ru.fendavex.puncher.widget.MultiLineChart;
import ru.fendavex.puncherfree.R;

public class FragmentGeneralStatistic extends Fragment {

	private static final String TAG = FragmentGeneralStatistic.class.getSimpleName();

	@InjectView(R.id.categoryGrid)
	GridLayout mCategoryGrid;

	@InjectView(R.id.dateView)
	TextView mDateView;

	@InjectView(R.id.chartView)
	MultiLineChart mLineChart;

	@InjectView(R.id.donutContainer)
	ViewGroup mDonutContainer;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_stat_general, container, false);
		ButterKnife.inject(this, view);

		updateData();
		return view;
	}
	public void updateData(){
		String minDate = PunchDao.getInstance().getMinDate();
		String maxDate = PunchDao.getInstance().getMaxDate();
		// A range is shown only when both ends exist; if either is null the little_data text is
		// shown instead.
		if (minDate != null && maxDate != null) {
			mDateView.setText(minDate + "      —      " + maxDate);
		} else {
			mDateView.setText(R.string.little_data);
		}
		loadCategoryCharts();
		loadDonuts();
	}


	@SuppressLint("InflateParams")
	private void addCategoryItem(final int _color, final String _text) {
		// The grid is passed as parent only for layout params; attachToRoot is false, and addView
		// below attaches the item.
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.stat_category_item, mCategoryGrid, false);
		// SRC_ATOP tints the swatch's background drawable with the series colour.
		view.findViewById(R.id.colorView).getBackground().setColorFilter(new PorterDuffColorFilter(_color,
				PorterDuff.Mode.SRC_ATOP));
		((TextView) view.findViewById(R.id.textView)).setText(_text);
		mCategoryGrid.addView(view);

	}

	private void loadCategoryCharts() {
		final List<Category> categories = CategoryDao.INSTANCE.findAll();
		if (categories == null) {
			return;
		}
		final List<ChartSeries> seriesList = new ArrayList<>();
		int categoryIndex = 0;
		for (final Category category : categories) {
			final Map<Integer, Float> weeklyRatings = PunchDao.getInstance().getWeeklyRatings(category.getId());
			// The array is sized to the map and filled in the map's iteration order, each entry
			// pairing a week key with its rating.
			final ChartEntity[] entities = new ChartEntity[weeklyRatings.size()];
			int weekIndex = 0;
			for (final Map.Entry<Integer, Float> entry : weeklyRatings.entrySet()) {
				entities[weekIndex] = new ChartEntity(entry.getKey(), entry.getValue());
				weekIndex++;
			}
			// if there are no elements, then there is no data, we ignore such series
			if (entities.length == 0) {
				continue;
			}
			// categoryIndex advances only for kept series, so colours stay consecutive and each
			// legend item matches its line. With A (data), B (no data) and C (data), A gets colour
			// 0, C gets colour 1, and B gets neither a series nor a legend item.
			final int color = ColorPalette.getColor(categoryIndex);
			seriesList.add(new ChartSeries(color, entities));

			addCategoryItem(color, category.getName());
			categoryIndex++;
		}
		// The chart receives only non-empty series; if no category has data, it gets an empty
		// list.
		mLineChart.setData(4, seriesList);
	}

	private void loadDonuts() {
		final List<Category> categories = CategoryDao.INSTANCE.findAll();
		if (categories == null) {
			return;
		}
		// Unlike the line chart, every category gets a donut, including ones without data.
		for (final Category category : categories) {
			final DonutLayout donutLayout = new DonutLayout(getActivity());
			donutLayout.setTitle(category.getName());
			donutLayout.setData(PunchDao.getInstance().getSpreadDataAllTime(category.getId()));
			mDonutContainer.addView(donutLayout);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The title is set again on every resume.
		getActivity().setTitle(R.string.drawer_all_categories);
	}
}
