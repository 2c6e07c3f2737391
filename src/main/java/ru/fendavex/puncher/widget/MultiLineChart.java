/*
 * Draws several colored line series over a set number of horizontal rows. setData stores the
 * series, records the smallest and largest x among their points, and sets the row count. onDraw
 * draws the row grid with captions, then joins each series' points in order with dots and lines in
 * the series color. X values are scaled across the width between those bounds. Y values are in row
 * units, so a y equal to the row count lands on the top line.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

public class MultiLineChart extends View {
    private static final String TAG = MultiLineChart.class.getSimpleName();

    /**
     * Three rows are used until setData sets another count, which must be above zero because
     * onDraw divides the height by it.
     */
    private int rowCount = 3;
    private int pointRadius;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint textPaint;
    private List<ChartSeries> series;
    private int gridColor = Color.parseColor("#dcdcdc");

    private int paddingY;
    private int paddingX;

    /**
     * Both bounds start at the opposite extremes, so the first point sets both of them.
     */
    private long maxX = Long.MIN_VALUE;
    private long minX = Long.MAX_VALUE;

    public MultiLineChart(Context context) {
        super(context);

        initPaints();
    }

    public MultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public MultiLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints();
    }

    private void initPaints() {
        gridPaint = new Paint(Paint.DITHER_FLAG);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(dpToPx(0.5f));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dpToPx(2f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(10));
        textPaint.setColor(gridColor);

        pointRadius = dpToPx(5f);
        paddingY = dpToPx(10f);
    }

    public int dpToPx(float dp) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return Math.round(dm.xdpi / DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    public void setData(int rowCount, List<ChartSeries> series) {
        this.series = series;

        for (ChartSeries chartSeries : series) {
            for (ChartEntity entity : chartSeries.entities) {
                minX = Math.min(minX, entity.xValue);
                maxX = Math.max(maxX, entity.xValue);
            }
        }

        // widen a single-point range so the x scale never divides by zero
        if (maxX == minX) {
            minX = maxX - 1;
            maxX += 1;
        }

        this.rowCount = rowCount;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = getHeight() - paddingY * 2;
        int rowWidth = getWidth() - paddingX * 2;

        float rowY = rowHeight / rowCount;

        for (int i = 0; i <= rowCount; i++) {
            float y = paddingY + i * rowY;
            canvas.drawLine(paddingX, y, rowWidth, y, gridPaint);

            // Captions count rows down from the top, reading 3, 2, 1 for three rows; the bottom
            // line has no caption.
            if (rowCount - i > 0) {
                String caption = String.valueOf(rowCount - i);
                canvas.drawText(caption, paddingX + 10, y + rowY / 2 + 5, textPaint);
            }
        }

        if (series == null) {
            return;
        }

        for (ChartSeries ser : series) {
            int color = ser.color;
            ChartEntity[] entities = ser.entities;

            float lastX = -1;
            float lastY = -1;
            for (ChartEntity entity : entities) {
                // For example, bounds 0 and 10 with a width of 500 put x = 3 at 150; a single
                // point at x = 5 gets bounds 4 and 6 and lands at mid-width.
                float x = (entity.xValue - minX) * rowWidth / (maxX - minX);
                // With three rows, 300 px of plot height and 10 px of padding, y = 1 lands at 10 +
                // 2 * 300 / 3 = 210.
                float y = paddingY + ((rowCount - entity.yValue) * rowHeight / rowCount);

                linePaint.setColor(color);
                canvas.drawCircle(x, y, pointRadius, linePaint);

                // -1 marks the first point of a series, which gets a dot but no connecting line.
                if (lastX != -1) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }

                lastX = x;
                lastY = y;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
