/*
 * Feeds a year grid with one cell per month number in the given array. Each cell shows the month's
 * name over a donut chart of that month's punch spread for the current category. Each view is
 * inflated and bound once, on first request, then kept in cachedViews and returned again, so a
 * cell is never rebound and does not show data changed after that. The month that matches today's
 * date gets an empty circle behind its image. Each cell's tag is set to the first day of its
 * month.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import org.achartengine.GraphicalView;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.SpreadData;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class MonthGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private int year;
    /**
     * Month numbers, counted from 1. Each one serves as the item, the item ID and the month bound
     * into its cell.
     */
    private int[] monthValues;
    private DateTime today;
    private View[] cachedViews;

    public MonthGridAdapter(Context context, int year, int[] values) {
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.year = year;
        this.monthValues = values;
        // One slot per position, filled lazily by getView. Slots are indexed by position, not by
        // month number.
        this.cachedViews = new View[monthValues.length];
        today = DateTime.today(TimeZone.getDefault());
    }

    public void bindMonth(View monthView, int month) {
        // The category is read at bind time, so a cached cell keeps the category that was current
        // when it was first shown.
        long category = Preferences.getCurrentCategory(context);
        ImageView imageView = (ImageView) monthView.findViewById(R.id.image);
        // equals boxes year and month to Integer, so this matches only when getYear() and getMonth() return
        // Integer values equal to them.
        if (today.getYear().equals(year) && today.getMonth().equals(month)) {
            View backgroundView = monthView.findViewById(R.id.image_background);
            backgroundView.setBackgroundResource(R.drawable.empty_circle);
        }
        DateTime localDate = DateTime.forDateOnly(year, month, 1);
        TextView monthText = (TextView) monthView.findViewById(R.id.month_text);
        // monthName is zero-based while months here count from 1, so March (3) reads index 2.
        monthText.setText(CalendarUtils.monthName(month - 1));
        // Each SpreadData gives a count, which becomes a slice value, and a code, which becomes
        // that slice's color through getLevelColor. Both go into the same index of the two arrays
        // below.
        List<SpreadData> spreadDataList = PunchDao.getInstance().getSpreadDataForMonth(category, year, month);

        int[] colors = new int[spreadDataList.size()];
        double[] values = new double[spreadDataList.size()];

        for (int i = 0; i < spreadDataList.size(); i++) {
            values[i] = spreadDataList.get(i).getCount();
            colors[i] = AppUtils.getLevelColor(context, spreadDataList.get(i).getCode());
        }
        GraphicalView donutChartView = ChartFactory.createPieChart(context, values, colors);
        // The chart view is never attached, so it is measured and laid out here before toBitmap(), whose
        // result becomes the image bitmap. size must be a fixed pixel height, because wrap_content
        // and match_parent are negative.
        final int size = imageView.getLayoutParams().height;
        donutChartView.measure(View.MeasureSpec.makeMeasureSpec(size,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size,
                        View.MeasureSpec.EXACTLY));
        donutChartView.layout(0, 0, donutChartView.getMeasuredWidth(),
                donutChartView.getMeasuredHeight());
        final Bitmap donutChartBitmap = donutChartView.toBitmap();
        imageView.setImageBitmap(donutChartBitmap);
        monthView.setTag(localDate);

    }

    @Override
    public int getCount() {
        return monthValues.length;
    }

    @Override
    public Object getItem(int position) {
        return monthValues[position];
    }

    @Override
    public long getItemId(int position) {
        // The month number doubles as the ID, so IDs stay unique only while the array holds no
        // repeated month.
        return monthValues[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored; returning the cached view avoids rebuilding the chart bitmap on
        // each scroll.
        if (cachedViews[position] == null) {
            cachedViews[position] = inflater.inflate(R.layout.fragment_year_month, parent, false);
            bindMonth(cachedViews[position], (int) getItemId(position));
        }
        return cachedViews[position];
    }
}
