/*
 * Holds one MultiLineChart point: an x position, widened to long when stored, and a y value in row
 * units; toString prints both.
 */
package ru.fendavex.puncher.widget;

public class ChartEntity {
    public ChartEntity(int xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }
    long xValue;
    float yValue;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MultiLineChart.Entity(");
        sb.append("x=").append(xValue);
        sb.append(", y=").append(yValue);
        sb.append(')');
        return sb.toString();
    }
}
