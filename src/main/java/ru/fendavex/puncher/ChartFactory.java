/*
 * Builds a doughnut chart view from an array of values and matching slice colors, with fixed
 * display settings. createPieChart turns the values into one category series, buildRenderer makes
 * one series renderer per color and styles the chart, and the chart library combines the two into
 * a view. Missing or zero-sum data is swapped for a single grey slice before either step.
 */
package ru.fendavex.puncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * This class shares its simple name with the chart library's factory, so the library types are
 * written with full package names to avoid a clash.
 */
public class ChartFactory extends org.achartengine.GraphicalView {

    /**
     * An empty array sums to 0, so createPieChart treats it like missing data.
     */
    private static double sumValues(double[] values) {
        double sum = 0;
        for (double value : values) sum += value;
        return sum;
    }

    /**
     * Null values or values summing to zero, such as {2, -2}, are replaced by one slice of 1 with
     * a grey color, and colors is then ignored. Otherwise colors must hold one color per value.
     */
    public static org.achartengine.GraphicalView createPieChart(
            Context context, double[] values, int[] colors) {
        // Without data a single grey slice is drawn
        if (values == null || sumValues(values) == 0) {
            values = new double[] {1};
            colors = new int[] {Color.parseColor("#EBEBEB")};
        }

        // One key per value, since the series pairs keys and values by position; labels and legend
        // are switched off in the renderer, so keys are never shown.
        String[] keys = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            keys[i] = new String();
        }
        org.achartengine.model.MultipleCategorySeries dataset = new org.achartengine.model.MultipleCategorySeries("Chart");
        dataset.add(keys, values);

        org.achartengine.renderer.DefaultRenderer renderer = buildRenderer(colors, context);

        return org.achartengine.ChartFactory.getDoughnutChartView(context, dataset,
                renderer);
    }

    private static org.achartengine.renderer.DefaultRenderer buildRenderer(int[] colors, Context c) {
        org.achartengine.renderer.DefaultRenderer renderer = new org.achartengine.renderer.DefaultRenderer();
        // Renderers are matched to slices by position, which is why colors needs one entry per
        // value.
        for (int color : colors) {
            org.achartengine.renderer.SimpleSeriesRenderer r = new org.achartengine.renderer.SimpleSeriesRenderer();
            r.setColor(color);
            r.setHighlighted(true);
            renderer.addSeriesRenderer(r);
        }

        // Chart background follows the theme's background color
        TypedValue typedValue = new TypedValue();
        int[] colorAttribute = new int[] { android.R.attr.colorBackground };
        // The TypedArray must be recycled after reading; a theme without the attribute yields
        // white.
        TypedArray arr = c.obtainStyledAttributes(typedValue.data, colorAttribute);
        int backgroundColor = arr.getColor(0, Color.WHITE);
        arr.recycle();

        renderer.setShowLabels(false);
        renderer.setShowLegend(false);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setBackgroundColor(backgroundColor);
        renderer.setScale(1.4f);

        return renderer;
    }

    /**
     * Exists only to satisfy the parent constructor; the static factory methods never call it.
     */
    protected ChartFactory() {
        super(null, null);
    }
}
