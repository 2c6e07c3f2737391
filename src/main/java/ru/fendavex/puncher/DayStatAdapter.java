/*
 * Lists per-code counts. Each row shows the code's drawable with its count and that count's share
 * of the total as a rounded percentage; the total is summed once in the constructor.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.fendavex.puncher.database.SpreadData;

public class DayStatAdapter extends ArrayAdapter<SpreadData> {

	private int mSum;
	
	public DayStatAdapter(Context context, List<SpreadData> objects) {
		super(context, 0, objects);
		mSum = 0;
		
		for(SpreadData data: objects ){
			mSum += data.getCount();
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row view when one is given.
		if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_day_stat, parent, false);
        }
		
		SpreadData spreadData = getItem(position);
        
		TextView iv = (TextView) convertView.findViewById(R.id.day_image);
		iv.setBackgroundDrawable(PunchHelper.getDrawable(getContext(), spreadData.getCode()));
		iv.setText(String.valueOf(spreadData.getCount()));
		
		TextView tv = (TextView) convertView.findViewById(R.id.day_caption);
		// The share is count over total times 100, rounded: 3 of 8 gives 37.5, shown as 38%.
		tv.setText(String.valueOf(Math.round(1.0 * spreadData.getCount() / mSum * 100.0) + "%"));
		
		return convertView;
	}

	
}
