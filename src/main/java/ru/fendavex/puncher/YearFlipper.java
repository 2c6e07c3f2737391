/*
 * Shows one year per page of a PagedFlipper, where each page's data is an Integer year that next
 * and previous step by one. createView inflates the page and keeps references to its three month
 * grids, line chart, pie image and three percent labels. It fills them through refreshViews, then
 * tells the listener which year was selected. The fields hold only the most recently created page,
 * so refreshViews and onYearChanged act on that page. A click on any month grid passes the clicked
 * view's GridItem tag to the listener.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import calendar.model.GridItem;
import chart.view.PieChartView;

public class YearFlipper extends PagedFlipper implements AdapterView.OnItemClickListener {
	
	private GridView monthGrid1;
	private GridView monthGrid2;
	private GridView monthGrid3;
	private LineChart progressChart;
	private ImageView progressPie;
	private TextView greenCountText;
	private TextView yellowCountText;
	private TextView redCountText;
	private int year;

	private FlipListener listener;

	public YearFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Object next(Object current) {
		return 1 + (Integer) current;
	}

	@Override
	public Object previous(Object current) {
		return (Integer) current - 1;
	}

	/**
	 * Формирует выводит проценты как целые числа
	 */
	private String formatPercent(int count, int total) {
		// The 1.0 factor forces floating-point division, e.g. count 1 and total 3 give 0.333,
		// which rounds to 33 and yields "33%"; a total of 0 throws no exception.
		double n = 1.0 * count / total;
		long percent = Math.round(n * 100);
		return percent + "%";
	}

	@Override
	public View createView(Object data) {
		// Stored before refreshViews, which reads this field to choose the data it loads.
		this.year = (Integer) data;

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View scrollView = inflater.inflate(R.layout.fragment_year_year, this,
				false);

		monthGrid1 = (GridView) scrollView.findViewById(R.id.month_grid1);
		monthGrid1.setOnItemClickListener(this);

		monthGrid2 = (GridView) scrollView.findViewById(R.id.month_grid2);
		monthGrid2.setOnItemClickListener(this);

		monthGrid3 = (GridView) scrollView.findViewById(R.id.month_grid3);
		monthGrid3.setOnItemClickListener(this);

		progressChart = (LineChart) scrollView
				.findViewById(R.id.progress_linechart);

		progressPie = (ImageView) scrollView.findViewById(R.id.progress_pie);

		greenCountText = (TextView) scrollView
				.findViewById(R.id.green_count_text);
		yellowCountText = (TextView) scrollView
				.findViewById(R.id.yellow_count_text);
		redCountText = (TextView) scrollView.findViewById(R.id.red_count_text);

		refreshViews();

		if (listener != null) {
			listener.onYearSelected((Integer) data);
		}

		return scrollView;
	}

	public void onYearChanged(int year1, int year2) {
		// Only the page whose year equals year1 is reloaded; year2 is not read.
		if (this.year == year1) {
			refreshViews();
		}
	}
	
	/**
	 * Обновляет графики согласно данным о статистике пункта
	 */
	public void refreshViews() {
		// Must run after createView has looked up the views, since every field used here is set
		// there. Each grid gets four consecutive months, 1 to 12 across the three grids.
		monthGrid1.setAdapter(new MonthAdapter(getContext(), year, new int[] { 1, 2, 3, 4 }));
		monthGrid2.setAdapter(new MonthAdapter(getContext(), year, new int[] { 5, 6, 7, 8 }));
		monthGrid3.setAdapter(new MonthAdapter(getContext(), year, new int[] { 9, 10, 11,
				12 }));

		progressChart.setData(PunchStats.getChartData(year));

		int[] yearDays = PunchStats.getStatusCounts(year);
		PieChartView view = PieChartFactory.create(getContext(), yearDays,
				PunchStats.chartStyle);

		// The pie is measured with the image's layout height for both sides, so it is square, and
		// is laid out so it has a size when toBitmap draws it.
		view.measure(
				MeasureSpec.makeMeasureSpec(progressPie.getLayoutParams().height,
						MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(progressPie.getLayoutParams().height,
						MeasureSpec.EXACTLY)
		);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		Bitmap bitmap = view.toBitmap();
		progressPie.setImageBitmap(bitmap);

		// Counts are indexed by PunchStatus ordinal and divided by the size of
		// PunchStats.getAll(), not by a sum of the year's counts.
		if (yearDays != null) {
			int n = PunchStats.getAll().size();
			greenCountText.setText(formatPercent(
					yearDays[PunchStatus.GREEN.ordinal()], n));
			yellowCountText.setText(formatPercent(
					yearDays[PunchStatus.YELLOW.ordinal()], n));
			redCountText.setText(formatPercent(
					yearDays[PunchStatus.RED.ordinal()], n));
		}
	}


	@Override
	public void onItemClick(AdapterView parent, View item, int pos, long id) {
		if (listener != null) {
			// Relies on each grid item view carrying a GridItem as its tag.
			GridItem i = (GridItem) item.getTag();
			listener.onItemSelected(i);
		}
	}

	public void setYearFlipperListener(FlipListener listener) {
		this.listener = listener;
	}
}
