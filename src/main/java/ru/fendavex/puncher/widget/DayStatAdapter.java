/*
 * Lists SpreadData entries for DonutLayout's grid. Each cell shows a colored dot for the entry's
 * code, its count, and its share of the total count as a rounded percentage.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.database.SpreadData;
import ru.fendavex.puncherfree.R;

public class DayStatAdapter extends ArrayAdapter<SpreadData> {
    private int total;
    final DonutLayout layout;

    public DayStatAdapter(DonutLayout donutLayout, Context context, List<SpreadData> objects) {
        super(context, 0, objects);

        layout = donutLayout;

        // The total is summed only once, here, so later changes to the list do not update the
        // percentages.
        for (SpreadData entry : objects) {
            total += entry.getCount();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses DonutLayout's inflater; attachToRoot is false because the grid adds the
            // returned view itself.
            convertView = layout.inflater.inflate(R.layout.list_item_day_stat, parent, false);
        }

        SpreadData entry = getItem(position);

        TextView dayImage = (TextView) convertView.findViewById(R.id.day_image);
        convertView.findViewById(R.id.day_c).setBackgroundDrawable(AppUtils.createDotDrawable(getContext(), entry.getCode()));
        dayImage.setText(String.valueOf(entry.getCount()));

        TextView dayCaption = (TextView) convertView.findViewById(R.id.day_caption);
        // This is the share of the total: for example, count 3 of a total of 8 gives 37.5, which
        // rounds to 38%.
        dayCaption.setText(String.valueOf(Math.round(1.0 * entry.getCount() / total * 100.0) + "%"));

        return convertView;
    }
}
