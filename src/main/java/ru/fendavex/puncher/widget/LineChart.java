/*
 * Draws a line chart over horizontal bands, one band per color given to setData. onDraw first
 * draws the vertical grid lines, the band lines and the band numbers. It then plots the values
 * once per band, clipping each pass to that band and using the band's color. As a result, the line
 * changes color as it crosses from one band to the next. A null value splits the line into
 * separate runs.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

public class LineChart extends View {
    private int rowCount;
    private int pointRadius;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint textPaint;
    private int gridColor = Color.parseColor("#dcdcdc");

    private List<Float> values;

    private int paddingX;

    private int[] colors;

    /**
     * Sets how many vertical grid lines are drawn; setData replaces it with the number of values.
     */
    private int pointCount = 12;
    private int maxValue;

    private int paddingY;

    public LineChart(Context context) {
        super(context);

        initPaints();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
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

    /**
     * Converts dp to pixels using the horizontal screen dpi divided by 160; for example, at 320
     * dpi, 2 dp becomes 4 px.
     */
    public int dpToPx(float dp) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return Math.round(dm.xdpi / DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    /**
     * colors must not be null, because its length sets the number of bands; values must not be
     * null either.
     */
    public void setData(int maxValue, int[] colors, List<Float> values) {
        this.maxValue = maxValue;
        this.rowCount = colors.length;
        this.colors = colors;
        this.values = values;
        this.pointCount = this.values.size();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rowHeight = getHeight() - paddingY * 2;
        int rowWidth = getWidth() - paddingX * 2;

        float colWidth = pointCount > 1 ? rowWidth / (pointCount - 1) : 0;
        // Before setData there are no bands or values: only the empty grid is drawn.
        float rowY = rowCount > 0 ? rowHeight / rowCount : 0;

        // draw columns
        for (int i = 1; i < pointCount; i++) {
            float x = paddingX + i * colWidth;
            canvas.drawLine(x, paddingY, x, paddingY + rowHeight, gridPaint);
        }

        // Band captions count down from the top, so three bands read 3, 2, 1; the bottom line,
        // where i equals rowCount, gets no caption.
        for (int i = 0; i <= rowCount; i++) {
            float y = paddingY + i * rowY;
            canvas.drawLine(paddingX, y, rowWidth, y, gridPaint);

            if (rowCount - i > 0) {
                String caption = String.valueOf(rowCount - i);
                canvas.drawText(caption, paddingX + 10, y + rowY / 2 + 5, textPaint);
            }
        }

        if (values == null || values.size() == 0) {
            return;
        }

        float pointX = values.size() > 1 ? rowWidth / (values.size() - 1) : 0;
        for (int row = 0; row < rowCount; row++) {
            canvas.save();

            // The first band's clip starts at the view's top edge and the last band's clip ends at
            // its bottom edge, so points inside the padding are still drawn.
            int clipTop = row == 0 ? 0 : row * (int) rowY + paddingY;
            int clipBottom = row + 1 == rowCount ? getHeight() : (row + 1) * (int) rowY + paddingY;

            canvas.clipRect(0, clipTop, rowWidth, clipBottom, Region.Op.INTERSECT);

            float lastX = -1;
            float lastY = -1;
            for (int col = 0; col < values.size(); col++) {
                Float value = values.get(col);
                // A null value draws nothing and forgets the previous point, so no segment bridges
                // the gap.
                if (value == null) {
                    lastX = -1;
                    lastY = -1;
                    continue;
                }

                float x = paddingX + col * pointX;
                // Maps maxValue to the top of the plot area and 0 to its bottom; for example,
                // height 220 with 10 px padding, maxValue 5 and value 2 gives 10 + 3 * 200 / 5 =
                // 130.
                float y = paddingY + ((maxValue - values.get(col)) * rowHeight / maxValue);
                linePaint.setColor(colors[row]);
                canvas.drawCircle(x, y, pointRadius, linePaint);

                if (lastX != -1) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }

                lastX = x;
                lastY = y;
            }

            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

}
