/*
 * Draws a speedometer-style dial from views inflated out of XML: a wedge-shaped consistency band
 * drawn by the nested ConsistencyView, two image needles rotated about the dial centre, and speed
 * and units labels. Every speed is mapped linearly onto a 150° to 360° sweep, in the
 * clockwise-from-the-right degrees that both Canvas arcs and View rotation use, so the band and
 * the needles line up. Child views are looked up in onFinishInflate, so the setters only work once
 * the view has been inflated from a layout holding those ids; onLayout then sizes and centres the
 * needles.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;

import junit.framework.Assert;

public class GrooveSpeedView extends RelativeLayout
{
    /**
     * The speed range 0 to 140 maps onto the angle range 150° to 360°, a sweep of 210°, so each
     * unit of speed turns 1.5°; for example 70 lands at 150 + 70 × 1.5 = 255°.
     */
    private static float MINIMUM_SPEED = 0.0f;
    private static float MAXIMUM_SPEED = 140.0f;

    private static float MINIMUM_ANGLE = 150.0f;
    private static float MAXIMUM_ANGLE = 360.0f;

    /**
     * Wedge overlay marking a speed band; setConsistencyRange stores its angles in degrees and
     * onDraw reads them back.
     */
    public static class ConsistencyView extends View
    {
        private RectF mRect = new RectF();
        private Paint mPaint = new Paint();
        private float startAngle = 0.0f;
        private float endAngle = 0.0f;

        public ConsistencyView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public void setConsistencyRange(float startValue, float endValue)
        {
            Assert.assertTrue(endValue >= startValue);
            // Converts each speed with the shared mapping, so a band of 40 to 60 gives 210° to
            // 240°. The assertion above throws on a reversed range, which keeps the sweep drawn
            // later from going negative; speeds outside 0–140 are not clamped and land beyond the
            // dial ends.
            startAngle = MINIMUM_ANGLE + (startValue - MINIMUM_SPEED) * ((MAXIMUM_ANGLE - MINIMUM_ANGLE) / (MAXIMUM_SPEED - MINIMUM_SPEED));
            endAngle = MINIMUM_ANGLE + (endValue - MINIMUM_SPEED) * ((MAXIMUM_ANGLE - MINIMUM_ANGLE) / (MAXIMUM_SPEED - MINIMUM_SPEED));

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            float length = Math.min(canvas.getWidth(), canvas.getHeight());
            // The inset square is centred: on a 200 × 200 canvas length is 200, borderWidth 26 and
            // the origin −13, so the rectangle spans 13 to 187 on both axes, a side of length −
            // borderWidth.
            float borderWidth = length * 0.13f;
            float xOrigin = (canvas.getWidth() - length - borderWidth) / 2.0f;
            float yOrigin = (canvas.getHeight() - length - borderWidth) / 2.0f;

            mRect.set(xOrigin + borderWidth, yOrigin + borderWidth, xOrigin + length, yOrigin + length);

            mPaint.setColor(Color.GREEN);

            // useCenter is true, so the band is filled as a pie slice out to the dial centre
            // rather than drawn as a thin arc.
            canvas.drawArc(mRect, startAngle, endAngle - startAngle, true, mPaint);
        }
    }

    private ConsistencyView mDialConsistencyView;
    private ImageView mPrimaryNeedle;
    private ImageView mSecondaryNeedle;
    private TextView mSpeedTextView;
    private TextView mUnitsTextView;

    private boolean mConsistencyRangeEnabled = false;
    private boolean mPrimaryNeedleEnabled = false;
    private boolean mSecondaryNeedleEnabled = false;

    public GrooveSpeedView(Context context)
    {
        super(context);
    }

    public GrooveSpeedView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GrooveSpeedView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // A layout without one of these ids leaves that field null, and the setters below then
        // fail on first use.
        mDialConsistencyView = (ConsistencyView)findViewById(R.id.groove_speed_consistency_view);
        mPrimaryNeedle = (ImageView)findViewById(R.id.groove_speed_needle_primary);
        mSecondaryNeedle = (ImageView)findViewById(R.id.groove_speed_needle_secondary);
        mSpeedTextView = (TextView)findViewById(R.id.groove_speed_speed_text);
        mUnitsTextView = (TextView)findViewById(R.id.groove_speed_units_text);

        mUnitsTextView.setText("miles per hour");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        float width = this.getMeasuredWidth();
        float height = this.getMeasuredHeight();
        // Needle length is 70% of the dial radius: a 400 × 300 view gives 300 / 2 × 0.7 = 105 px,
        // and the 9.8 length-to-thickness proportion gives a thickness of about 10.7, truncated to
        // 10.
        float length = Math.min(width, height) / 2.0f * 0.7f;

        /*
         * Size the primary needle appropriately.
         * If the size has changed, update the layout params to match.
         */
        float proportion = 9.8f;
        // Params are rebuilt only when the needle's width differs from the target, because setting
        // layout params requests another layout pass.
        if (mPrimaryNeedle.getWidth() != length)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)length, (int)(length / proportion));
            mPrimaryNeedle.setLayoutParams(params);
            // The pivot sits at the needle's left end, vertically centred, and that end is placed
            // on the view centre, so setRotation swings the needle around the dial centre like a
            // clock hand, pointing right at rotation 0.
            mPrimaryNeedle.setPivotX(0.0f);
            mPrimaryNeedle.setPivotY((length / proportion) / 2.0f);
            mPrimaryNeedle.setX(width / 2.0f);
            mPrimaryNeedle.setY(height / 2.0f - (length / proportion) / 2.0f);
        }

        /*
         * Size the secondary needle appropriately.
         * If the size has changed, update the layout params to match.
         */
        if (mSecondaryNeedle.getWidth() != length)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)length, (int)(length / proportion));
            mSecondaryNeedle.setLayoutParams(params);
            mSecondaryNeedle.setPivotX(0.0f);
            mSecondaryNeedle.setPivotY((length / proportion) / 2.0f);
            mSecondaryNeedle.setX(width / 2.0f);
            mSecondaryNeedle.setY(height / 2.0f - (length / proportion) / 2.0f);
        }
    }

    public void setConsistencyRangeEnabled(boolean enabled)
    {
        mConsistencyRangeEnabled = enabled;
        mDialConsistencyView.setVisibility(mConsistencyRangeEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setConsistencyRange(float startValue, float endValue)
    {
        mDialConsistencyView.setConsistencyRange(startValue, endValue);
    }

    public void setUnitsText(String units)
    {
        mUnitsTextView.setText(units);
    }

    public void setPrimaryNeedleEnabled(boolean enabled)
    {
        mPrimaryNeedleEnabled = enabled;
        mPrimaryNeedle.setVisibility(mPrimaryNeedleEnabled ? View.VISIBLE : View.INVISIBLE);
        // The speed label shows and hides with the primary needle, since it displays that needle's
        // value.
        mSpeedTextView.setVisibility(mPrimaryNeedleEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPrimaryNeedleSpeed(float speed)
    {
        // Uses the same mapping as the band, so the needle points at a band edge drawn for the
        // same speed. The label rounds to a whole number, so 67.6 shows "68".
        float angle = MINIMUM_ANGLE + (MAXIMUM_ANGLE - MINIMUM_ANGLE) / (MAXIMUM_SPEED - MINIMUM_SPEED) * speed;
        mPrimaryNeedle.setRotation(angle);

        mSpeedTextView.setText(String.format("%.0f", speed));
    }

    public void setSecondaryNeedleEnabled(boolean enabled)
    {
        mSecondaryNeedleEnabled = enabled;
        mSecondaryNeedle.setVisibility(mSecondaryNeedleEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSecondaryNeedleSpeed(float speed)
    {
        // The secondary needle has no text of its own; only its rotation changes.
        float angle = MINIMUM_ANGLE + (MAXIMUM_ANGLE - MINIMUM_ANGLE) / (MAXIMUM_SPEED - MINIMUM_SPEED) * speed;
        mSecondaryNeedle.setRotation(angle);
    }
}
