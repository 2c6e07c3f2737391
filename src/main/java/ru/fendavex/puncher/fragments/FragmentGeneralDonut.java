/*
 * Fragment that draws a donut chart and a one-row statistics grid from a list of SpreadData. Data
 * can arrive through setData at any time, but drawing happens only while the fragment is resumed,
 * so onResume draws again from the last list stored. The chart is built as a chart view, rendered
 * off-screen to a bitmap and put into an ImageView. The grid is filled by a DayStatAdapter over
 * the same list.
 */
package ru.fendavex.puncher.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import org.achartengine.GraphicalView;

import ru.fendavex.puncher.DayStatAdapter;
import ru.fendavex.puncher.PieChartView;
import ru.fendavex.puncher.PunchHelper;
import ru.fendavex.puncher.R;
import ru.fendavex.puncher.database.SpreadData;

public class FragmentGeneralDonut extends Fragment {
    private final static String TAG = FragmentGeneralDonut.class.getSimpleName();
    
    private ImageView mDonutImage;
    private GridView mStatGrid;
    /**
     * Last list passed to setData; null until the first call, which skips drawing.
     */
    private List<SpreadData> mStatData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_donut, container, false);
        mDonutImage = (ImageView) view.findViewById(R.id.donut_image);
        mStatGrid = (GridView) view.findViewById(R.id.stat_grid);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // Both guards are needed: data may come before onCreateView has set the views, and
        // isResumed is false then; onResume later repeats the call.
        if (mStatData != null && isResumed()) {
            // The colors and data arrays are parallel, so index i of both describes the same
            // entry, e.g. three entries give three slices in list order.
            int[] colors = new int[mStatData.size()];
            double[] data = new double[mStatData.size()];
            for (int i = 0; i < mStatData.size(); i++) {
                data[i] = mStatData.get(i).getCount();
                colors[i] = PunchHelper.getColor(getActivity(), mStatData.get(i).getCode());
            }

            GraphicalView pieChartGraphicalView = PieChartView.getNewInstance(getActivity(), data, colors);

            // Render the chart off-screen at the image size and show it as a bitmap
            int imageSize = mDonutImage.getLayoutParams().height;
            // The size comes from the layout params height, so the chart is square and depends on
            // that height being a concrete pixel value.
            pieChartGraphicalView.measure(
                    View.MeasureSpec.makeMeasureSpec(imageSize, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(imageSize, View.MeasureSpec.EXACTLY));
            pieChartGraphicalView.layout(0,
                    0,
                    pieChartGraphicalView.getMeasuredWidth(),
                    pieChartGraphicalView.getMeasuredHeight());

            mDonutImage.setImageBitmap(pieChartGraphicalView.toBitmap());

            mStatGrid.setAdapter(new DayStatAdapter(getActivity(), mStatData));
            // One column per entry keeps every entry on a single row, lined up under the chart's
            // order.
            mStatGrid.setNumColumns(mStatData.size());
        }
    }

    public void setData(List<SpreadData> data){
        mStatData = data;
        refresh();
    }

}
