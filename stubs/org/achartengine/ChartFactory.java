// Stand-in for achartengine (not available here): builds chart views.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.DoughnutChart;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Builds a doughnut chart view without achartengine's check, which throws IllegalArgumentException
 * on null or mismatched dataset and renderer.
 */
public final class ChartFactory {

    private ChartFactory() {
    }

    public static GraphicalView getDoughnutChartView(Context context,
            MultipleCategorySeries dataset, DefaultRenderer renderer) {
        return new GraphicalView(context, new DoughnutChart(dataset, renderer));
    }
}
