/*
 * Draws a red and blue SemiCircleDrawable into a 20×20 bitmap in native graphics mode, so that
 * real pixels can be read back. The test then checks both halves' colours, a corner outside the
 * shape, and that draw leaves the canvas save count as it found it.
 */
package ru.fendavex.lib.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import ru.fendavex.puncher.AppTestCase;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SemiCircleDrawableTest extends AppTestCase {

    @Test
    public void fillsLeftAndRightHalvesAndLeavesTheCanvasAsItWas() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        SemiCircleDrawable drawable = new SemiCircleDrawable(Color.RED, Color.BLUE);
        drawable.setBounds(0, 0, 20, 20);

        // If draw saved the canvas without a matching restore, the count after drawing would be
        // higher than this.
        int saves = canvas.getSaveCount();
        drawable.draw(canvas);

        assertEquals(saves, canvas.getSaveCount());
        // Within the 20-pixel-wide bounds, x=4 falls in the left half and x=15 in the right; the
        // corner (0,0) lies outside the filled shape and stays transparent.
        assertEquals(Color.RED, bitmap.getPixel(4, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(15, 10));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
    }
}
