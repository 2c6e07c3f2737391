// Stand-in for achartengine (not available here): how one value of a chart is drawn.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Ignored: the doughnut draws highlighted slices like the others.
     */
    public void setHighlighted(boolean highlighted) {
    }
}
