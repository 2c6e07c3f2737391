// Stand-in for achartengine (not available here): draws each category of the series as a ring of
// slices, the i-th value in the i-th series renderer's colour, starting at the top and going
// clockwise, on the renderer's background colour. The outer radius is 0.35 of the shorter side
// times the renderer's scale; the rings together fill the outer half of that radius.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class DoughnutChart extends AbstractChart {

    private final MultipleCategorySeries dataset;
    private final DefaultRenderer renderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getBackgroundColor());
        canvas.drawRect(x, y, x + width, y + height, paint);

        float centerX = x + width / 2f;
        float centerY = y + height / 2f;
        float radius = Math.min(width, height) * 0.35f * renderer.getScale();
        int categories = dataset.getCategoriesCount();
        if (categories == 0) {
            return;
        }
        // Each ring is drawn as a stroke along the middle of its band.
        float band = radius / 2f / categories;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(band);
        for (int category = 0; category < categories; category++) {
            double[] values = dataset.getValues(category);
            double total = 0;
            for (double value : values) {
                total += value;
            }
            float middle = radius - band * category - band / 2f;
            RectF oval = new RectF(centerX - middle, centerY - middle, centerX + middle,
                    centerY + middle);
            float angle = -90;
            for (int i = 0; i < values.length; i++) {
                float sweep = (float) (values[i] / total * 360);
                paint.setColor(renderer.getSeriesRendererAt(i).getColor());
                canvas.drawArc(oval, angle, sweep, false, paint);
                angle += sweep;
            }
        }
    }
}
