/*
 * Pairs a color with the points MultiLineChart joins into one line.
 */
package ru.fendavex.puncher.widget;

public class ChartSeries {
    int color;
    ChartEntity[] entities;

    public ChartSeries(int color, ChartEntity[] entities) {
        this.color = color;
        this.entities = entities;
    }
}
