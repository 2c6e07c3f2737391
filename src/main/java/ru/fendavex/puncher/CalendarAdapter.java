/*
 * Feeds a month grid in which each cell is one date from CalendarHelper.getFullWeeks for the given
 * month, with weeks starting on the locale's first weekday. Each date is paired with its punch, if
 * any, and a flag telling whether it lies in that month. The cell list is built once in the
 * constructor from the DAO's punches; getView and isEnabled only read it. In-month days with a
 * punch get a colored background and white text, other in-month days get the empty drawable,
 * out-of-month days only take the theme's secondary text color, and today's cell gets a circle.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import ru.fendavex.puncher.database.Punch;
import ru.fendavex.puncher.database.PunchDAO;

public class CalendarAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private int mSecondaryTextColor;
	
	private ArrayList<MonthEntity> mMonthData;
	private DateTime mDateTime;
	private Context mContext;
	private DateTime mToday = DateTime.today(TimeZone.getDefault());

	private CalendarAdapter() {}

	public CalendarAdapter(Context context, DateTime dateTime) {
		this();
		mContext = context;
		mDateTime = dateTime;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mMonthData = createMonthEntity();
		
		// Reads the theme's secondary text color once here, falling back to black.
		TypedValue typedValue = new TypedValue();
		int[] attribute = new int[] { android.R.attr.textColorSecondary };
		TypedArray array = mContext.obtainStyledAttributes(typedValue.data, attribute);
		mSecondaryTextColor = array.getColor(0, Color.BLACK);
		array.recycle();
	}


	/**
	 * Narrows the punch map to a range around the displayed month before looking up each date; a
	 * date with no entry gets a null extra. The week start comes from the default Calendar's
	 * locale.
	 */
	private ArrayList<MonthEntity> createMonthEntity() {
		int mStartOfWeek = Calendar.getInstance().getFirstDayOfWeek();
		
		ArrayList<DateTime> month = CalendarHelper.getFullWeeks(mDateTime,
				mStartOfWeek);
		Map<DateTime, Punch> sub_punches = PunchDAO.getInstance()
				.getPunches()
				.subMap(mDateTime.getStartOfMonth().minusDays(1), mDateTime
						.getEndOfMonth());

		ArrayList<MonthEntity> monthEntity = new ArrayList<MonthEntity>();

		for (DateTime date : month) {
			monthEntity.add(new MonthEntity(date, sub_punches.get(date), (date
					.getMonth() == mDateTime.getMonth())));
		}

		return monthEntity;
	}

	@Override
	public int getCount() {
		return mMonthData.size();
	}

	@Override
	public Object getItem(int position) {
		return mMonthData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.grid_item_punch, parent, false);

		TextView tv = (TextView) v.findViewById(R.id.punch_day);
		MonthEntity monthEntity = mMonthData.get(position);
		
		if (isEnabled(position)) {
			Punch punch = (Punch) monthEntity.getExtra();

			if (punch != null) {
				tv.setTextColor(mContext.getResources().getColor(
						android.R.color.white));
				tv.setBackgroundDrawable(PunchHelper.getDrawable(mContext,
						punch.getColor()));
			} else {
				tv.setBackgroundDrawable(PunchHelper.getEmptyDrawable(mContext));
			}

		} else {
			tv.setTextColor(mSecondaryTextColor);
		}

		if (monthEntity.getDate().isSameDayAs(mToday)) {
			v.setBackgroundResource(R.drawable.empty_circle);
		}

		tv.setText(String.valueOf(monthEntity.getDay()));
		return v;
	}

	@Override
	public boolean isEnabled(int position) {
		MonthEntity monthEntity = mMonthData.get(position);
		// The tag is the Boolean set in createMonthEntity, true only for dates in the adapter's
		// month.
		return (Boolean) monthEntity.getTag();
	}

}
