/*
 * Builds a doughnut chart view for a set of values and their slice colors, using achartengine.
 * getNewInstance swaps in a single placeholder slice when there is nothing to show. It then wraps
 * the values in a one-category series with blank labels. The series is paired with a renderer from
 * getRenderer, which holds one series renderer per color and takes its background from the current
 * theme.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.AbstractChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChartView extends GraphicalView {

    private PieChartView(Context context, AbstractChart chart) {
        super(context, chart);
    }

    public static GraphicalView getNewInstance(Context context, double[] values, int[] colors) {
        // Nothing to show: draw a single grey ring instead
        if (values == null || sumArray(values) == 0) {
            values = new double[]{1.0d};
            colors = new int[] {Color.parseColor("#EBEBEB")};
        }
        // One empty label per value keeps the labels and values arrays the same length, since the
        // series add call takes them as pairs.
        String[] labels = new String[values.length];
        for(int i = 0; i < values.length; ++i) {
            labels[i] = new String();
        }
        MultipleCategorySeries categorySeries = new MultipleCategorySeries("Chart");
        categorySeries.add(labels, values);

        return ChartFactory.getDoughnutChartView(context, categorySeries, getRenderer(colors, context));
    }

    private static DefaultRenderer getRenderer(int[] colors, Context context) {
        DefaultRenderer dRenderer = new DefaultRenderer();

        // Series renderers are added in the order of the colors array; nothing here ties its
        // length to the number of values.
        for (int color: colors) {
            SimpleSeriesRenderer sRenderer = new SimpleSeriesRenderer();
            sRenderer.setColor(color);
            sRenderer.setHighlighted(true);
            dRenderer.addSeriesRenderer(sRenderer);
        }

        TypedValue typedValue = new TypedValue();
        int[] attribute = {android.R.attr.colorBackground};
        // Reads the theme's colorBackground, falling back to white if it is not defined; recycle
        // releases the TypedArray after the single read.
        TypedArray array = context.obtainStyledAttributes(typedValue.data, attribute);
        int colorBackground = array.getColor(0, android.graphics.Color.WHITE);
        array.recycle();


        dRenderer.setShowLabels(false);
        dRenderer.setShowLegend(false);
        dRenderer.setPanEnabled(false);
        dRenderer.setZoomEnabled(false);
        dRenderer.setBackgroundColor(colorBackground);
        dRenderer.setScale(1.4f);

        return dRenderer;
    }

    private static double sumArray(double[] array) {
        double sum = 0;
        for (double i: array) {
            sum += i;
        }
        return sum;
    }
}
