/*
 * Draws a bitmap clipped to an oval with a white outline ring, inset from its bounds by a margin.
 * The bitmap fills the oval through a clamped shader and the ring is stroked on the same oval, so
 * resizing only changes the oval rectangle.
 */
package com.bravonia.spconsumer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundDrawable extends Drawable {
    private final int mIntrinsicWidth;
    private final int mIntrinsicHeight;
    private final int mMargin;
    private final float mBorder;

    private final RectF mRect = new RectF();
    private final BitmapShader mBitmapShader;
    private final Paint mPaint;
    private final Paint mOutlinePaint;

    public RoundDrawable(Bitmap bitmap, float aBorderSize, int margin) {
        super();

        // No shader matrix is set, so the bitmap is drawn at its own pixel size from the canvas
        // origin; CLAMP repeats edge pixels wherever the oval reaches past the bitmap.
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(mBitmapShader);

        mOutlinePaint = new Paint();
        mOutlinePaint.setAntiAlias(true);
        mOutlinePaint.setColor(Color.WHITE);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(aBorderSize);

        mMargin = margin;
        mBorder = aBorderSize;

        mIntrinsicWidth = bitmap.getWidth();
        mIntrinsicHeight = bitmap.getHeight();

    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by margin plus half the stroke, because a stroke is centred on the path: bounds
        // 100 by 100, margin 4 and border 2 give an oval from 5 to 95, with the ring reaching from
        // 4 to 96.
        mRect.set(0 + mMargin + mBorder/2.0f, 0 + mMargin + mBorder/2.0f, bounds.width() - mMargin - mBorder/2.0f, bounds.height() - mMargin - mBorder/2.0f);
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first so the outline ring is painted over the bitmap's edge.
        canvas.drawOval(mRect, mPaint);
        canvas.drawOval(mRect, mOutlinePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter reach only the bitmap fill; the white outline keeps its own
        // paint.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the oval stays transparent.
        return PixelFormat.TRANSLUCENT;
    }


}
