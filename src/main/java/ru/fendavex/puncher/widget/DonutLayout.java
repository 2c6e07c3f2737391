/*
 * A vertical layout that shows a pie chart and a stats grid with one cell per entry. The
 * constructors inflate its layout and bind its views. setData stores a SpreadData list and
 * redraws. The chart is rendered off screen into a bitmap for the image view. The grid gets a
 * DayStatAdapter with one column per entry, so all entries sit in a single row.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import org.achartengine.GraphicalView;
import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.ChartFactory;
import ru.fendavex.puncher.database.SpreadData;
import ru.fendavex.puncherfree.R;

public class DonutLayout extends LinearLayout {

    private static final String TAG = DonutLayout.class.getSimpleName();
    private List<SpreadData> entries;

    @InjectView(R.id.donut_image) ImageView mDonutImage;
    @InjectView(R.id.stat_grid) GridView mStatGrid;
    @InjectView(R.id.titleView) TextView mTitleView;
    /**
     * Kept so that DayStatAdapter can inflate its cells with the same inflater.
     */
    LayoutInflater inflater;

    public DonutLayout(Context context) {
        this(context, null);
    }

    public DonutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.fragment_general_donut, this, true);

        // Must come after the inflate call, because the bound views exist only once the layout is
        // attached to this view.
        ButterKnife.inject(this);
    }

    private void updateChart() {
        // A null list leaves the previous chart and grid unchanged.
        if (entries != null) {
            int[] colors = new int[entries.size()];
            double[] amounts = new double[entries.size()];

            for (int i = 0; i < entries.size(); i++) {
                amounts[i] = entries.get(i).getCount();
                colors[i] = AppUtils.getLevelColor(getContext(), entries.get(i).getCode());
            }

            GraphicalView chart = ChartFactory.createPieChart(getContext(), amounts, colors);
            // The chart is measured as a square whose side is the image's layout height, so that
            // height has to be a fixed pixel size.
            int w = mDonutImage.getLayoutParams().height;
            chart.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
            chart.layout(0, 0, chart.getMeasuredWidth(),
                    chart.getMeasuredHeight());
            mDonutImage.setImageBitmap(chart.toBitmap());

            mStatGrid.setAdapter(new DayStatAdapter(this, getContext(), entries));
            mStatGrid.setNumColumns(entries.size());
        }
    }

    public void setData(List<SpreadData> entries) {
        this.entries = entries;
        updateChart();
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}
