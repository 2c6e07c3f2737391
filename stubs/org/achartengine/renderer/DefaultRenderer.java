// Stand-in for achartengine (not available here): how a chart is drawn, with one series renderer
// per value. The stand-in draws no labels or legend and the chart view takes no touches, so those
// settings are ignored.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> seriesRenderers =
            new ArrayList<SimpleSeriesRenderer>();
    private int backgroundColor;
    private float scale = 1;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setShowLabels(boolean showLabels) {
    }

    public void setShowLegend(boolean showLegend) {
    }

    public void setPanEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }
}
