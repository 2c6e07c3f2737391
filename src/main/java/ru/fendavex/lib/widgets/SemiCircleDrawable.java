/*
 * Draws a disc split vertically into two filled half-discs, each in its own anti-aliased color,
 * fitted to the drawable's bounds.
 */
package ru.fendavex.lib.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SemiCircleDrawable extends Drawable {

	private Paint mPaintLeft;
	private Paint mPaintRight;
	private RectF rectF;
	
	public SemiCircleDrawable(int colorLeft, int colorRight) {
		super();
		mPaintLeft = new Paint();
		mPaintLeft.setColor(colorLeft);
		mPaintLeft.setStyle(Paint.Style.FILL);
		mPaintLeft.setAntiAlias(true);

		mPaintRight = new Paint();
		mPaintRight.setColor(colorRight);
		mPaintRight.setStyle(Paint.Style.FILL);
		mPaintRight.setAntiAlias(true);

		rectF = new RectF();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		rectF.set(getBounds());
		// Angles start at three o'clock and run clockwise, so a sweep from 90 to 270 covers the
		// left half and from 270 to 90 the right; useCenter closes each arc into a filled wedge.
		canvas.drawArc(rectF, 90, 180, true, mPaintLeft);
		canvas.drawArc(rectF, 270, 180, true, mPaintRight);
		canvas.restore();
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.UNKNOWN;
	}

}
