/*
 * Shows one cell per given month of a year, each with the month's uppercase name and a pie chart
 * of its per-code punch counts rendered into a bitmap. getItemId returns the month number itself,
 * so positions map back to months. Each cell's view is inflated and drawn once and then kept in
 * mViews, so convertView is never used. The current month's cell gets a circle behind its image,
 * and each view is tagged with the first day of its month.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.achartengine.GraphicalView;

import ru.fendavex.puncher.database.PunchDAO;
import ru.fendavex.puncher.database.PunchDAO.SpreadData;

public class PieAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	
	private int[] mMonth;
	private int mYear;
	
	private View[] mViews;
	private DateTime mToday;
	
	public PieAdapter(Context context, int year, int[] month){
	
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		mYear = year;
		mMonth = month;
		
		mViews = new View[mMonth.length];
		mToday = DateTime.today(TimeZone.getDefault());
	}

	@Override
	public int getCount() {
		return mMonth.length;
	}

	@Override
	public Object getItem(int position) {
		return mMonth[position];
	}

	@Override
	public long getItemId(int position) {
		return mMonth[position];
	}
	
	/**
	 * Months are 1-based here, hence month-1 for the name lookup. The chart view is not added to
	 * any layout, so it is measured and laid out by hand as a square the size of the ImageView's
	 * layout height before toBitmap.
	 */
	public void populateMonthView(View v, int month){
		
        ImageView iv = (ImageView) v.findViewById(R.id.image);
        
        if ( mToday.getYear().equals(mYear) && mToday.getMonth().equals(month) ){
        	v.findViewById(R.id.image_background).setBackgroundResource(R.drawable.empty_circle);
        }
        
        DateTime date = DateTime.forDateOnly(mYear, month, 1);

        TextView tv = (TextView) v.findViewById(R.id.month_text);
        tv.setText(CalendarHelper.getMonthName(month-1).toUpperCase(Locale.getDefault()));
        
        List<SpreadData> spreadMonth = PunchDAO.getInstance().getSpreadMonth(mYear, month);
        
        int[] colors = new int[spreadMonth.size()];
        double[] data = new double[spreadMonth.size()];
        
        for(int i=0; i < spreadMonth.size(); i++){
        	data[i] = spreadMonth.get(i).getCount();
        	colors[i] = PunchHelper.getColor(mContext, spreadMonth.get(i).getCode());
        }
        
        GraphicalView chartView = PieChartView.getNewInstance(mContext, data, colors);
        
        int imageSize = iv.getLayoutParams().height;
        
        chartView.measure(MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY));
        chartView.layout(0, 0, chartView.getMeasuredWidth(), chartView.getMeasuredHeight());
        iv.setImageBitmap(chartView.toBitmap());
        v.setTag(date);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// Caching by position keeps a month's chart from being rebuilt each time the cell scrolls
		// back into view.
		if ( mViews[position] == null ){
			mViews[position] = mInflater.inflate(R.layout.fragment_year_month, parent, false);
			populateMonthView(mViews[position], (int) getItemId(position));
		}

		return mViews[position];
	}

	
	
}
