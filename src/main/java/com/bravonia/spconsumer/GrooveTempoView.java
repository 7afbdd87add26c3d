/*
 * Shows a swing tempo ratio as a two-slice achartengine pie with backswing and downswing labels,
 * plus a translucent wedge overlay marking a target ratio band. A ratio r is drawn as slices r and
 * 1 starting at 180°, so the boundary between them sits at 180 + r / (r + 1) × 360 degrees.
 * ConsistencyView applies that same formula to its range ends, so its wedge covers the boundaries
 * for ratios in that range. onFinishInflate styles the labels, builds the chart, slots it under
 * the overlay and sets a default 2.5–3.5 band; setTempoRatio later replaces the slice values.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;

import junit.framework.Assert;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GrooveTempoView extends RelativeLayout
{
    protected TextView mBackswingText;
    protected TextView mDownswingText;
    protected TextView mRatioText;
    protected TextView mBackswingUnits;
    protected TextView mDownswingUnits;

    protected GraphicalView mGraphView;
    protected CategorySeries mCategorySeries;

    private ConsistencyView mConsistencyView;
    private boolean mConsistencyRangeEnabled = false;

    /**
     * The default angles of 30 to 60 apply only until setConsistencyRange runs, which the outer
     * view's onFinishInflate does straight away.
     */
    public static class ConsistencyView extends View
    {
        private RectF mRect = new RectF();
        private Paint mPaintFill = new Paint();
        private Paint mPaintStroke = new Paint();
        private float startAngle = 30.0f;
        private float endAngle = 60.0f;

        public ConsistencyView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        public void setConsistencyRange(float startValue, float endValue)
        {
            Assert.assertTrue(endValue >= startValue);
            // Maps a ratio to where the ratio slice would end: 3 gives 3 / 4 × 360 + 180 = 450°,
            // the same direction as 90°. The default 2.5–3.5 band becomes about 437.1° to 460°, a
            // sweep of roughly 22.9°.
            startAngle = startValue / (startValue + 1.0f) * 360.0f + 180.0f;
            endAngle = endValue / (endValue + 1.0f) * 360.0f + 180.0f;

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            super.onDraw(canvas);

            float length = Math.min(canvas.getWidth(), canvas.getHeight());
            // This is the same centred inset square as the speed dial, with a side 13% shorter
            // than the canvas's shorter side.
            float borderWidth = length * 0.13f;
            float xOrigin = (canvas.getWidth() - length - borderWidth) / 2.0f;
            float yOrigin = (canvas.getHeight() - length - borderWidth) / 2.0f;

            mRect.set(xOrigin + borderWidth, yOrigin + borderWidth, xOrigin + length, yOrigin + length);

            // The wedge is painted twice: first a half-transparent fill (alpha 125 of 255) so the
            // chart shows through, then an opaque outline of the same shape.
            mPaintFill.setStyle(Paint.Style.FILL);
            mPaintFill.setColor(Color.GREEN);
            mPaintFill.setAlpha(125);

            mPaintStroke.setStyle(Paint.Style.STROKE);
            mPaintStroke.setColor(Color.GREEN);

            canvas.drawArc(mRect, startAngle, endAngle - startAngle, true, mPaintFill);
            canvas.drawArc(mRect, startAngle, endAngle - startAngle, true, mPaintStroke);
        }
    }

    public GrooveTempoView(Context context)
    {
        super(context);
    }

    public GrooveTempoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GrooveTempoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // A colour resource id rather than a colour value; it is resolved through
        // getResources().getColor below.
        int labelColor = android.R.color.white;

        mConsistencyView = (ConsistencyView)findViewById(R.id.groove_tempo_consistency_view);
        mBackswingText = (TextView)findViewById(R.id.parameterinfo_swingtempo_backswinglabel);
        mDownswingText = (TextView)findViewById(R.id.parameterinfo_swingtempo_downswinglabel);
        mRatioText = (TextView)findViewById(R.id.parameterinfo_swingtempo_ratiovalue);

        TextView labelView = (TextView)findViewById(R.id.parameterinfo_swingtempo_ratiolabel);

        mBackswingText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
        // The backswing label colour equals the first slice's gradient stop, and the downswing
        // colour is close to the second slice's, tying each label to its slice.
        mBackswingText.setTextColor(Color.rgb(180, 110, 0));
        mBackswingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

        mDownswingText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
        mDownswingText.setTextColor(Color.rgb(170, 70, 20));
        mDownswingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

        labelView.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
        labelView.setTextColor(getResources().getColor(labelColor));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);

        mRatioText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
        mRatioText.setTextColor(getResources().getColor(labelColor));
        mRatioText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);

        // Placeholder values 3 and 1 draw a 3:1 split until setTempoRatio is called; series
        // renderers are matched to slices in the order they are added.
        mCategorySeries = new CategorySeries("");
        mCategorySeries.add(3.0);
        mCategorySeries.add(1.0);

        DefaultRenderer renderer = new DefaultRenderer();

        SimpleSeriesRenderer seriesRenderer1 = new SimpleSeriesRenderer();
        SimpleSeriesRenderer seriesRenderer2 = new SimpleSeriesRenderer();

        seriesRenderer1.setGradientEnabled(true);
        seriesRenderer1.setGradientStart(0.0, Color.rgb(240, 170, 20));
        seriesRenderer1.setGradientStop(1.0, Color.rgb(180, 110, 0));

        seriesRenderer2.setGradientEnabled(true);
        seriesRenderer2.setGradientStart(0.0, Color.rgb(170, 70, 40));
        seriesRenderer2.setGradientStop(1.0, Color.rgb(150, 50, 20));

        renderer.addSeriesRenderer(seriesRenderer1);
        renderer.addSeriesRenderer(seriesRenderer2);

        // Starting at 180° puts the start of the first (ratio) slice on the left, the origin that
        // ConsistencyView's +180 offset assumes. Panning, zooming, the legend and labels are
        // turned off, so the chart acts as a static graphic.
        renderer.setStartAngle(180.0f);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setShowLegend(false);
        renderer.setShowLabels(false);

        mGraphView = ChartFactory.getPieChartView(this.getContext(), mCategorySeries, renderer);

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        // Insert the chart beneath the consistency overlay
        this.addView(mGraphView, this.indexOfChild(mConsistencyView), params);

        // Default target band, replacing the field defaults before the first draw.
        this.setConsistencyRange(2.5f, 3.5f);
    }

    public void setTempoRatio(float ratio)
    {
        // The series is cleared and rebuilt as ratio then 1.0 so the slices stay r:1; 2.0 gives a
        // two-thirds and one-third split. repaint redraws the chart with the new values, and the
        // label shows two decimals, so 2.987 reads "2.99".
        mCategorySeries.clear();
        mCategorySeries.add(ratio);
        mCategorySeries.add(1.0);
        mGraphView.repaint();

        mRatioText.setText(String.format("%.2f", ratio));
    }

    public void setConsistencyRangeEnabled(boolean enabled)
    {
        mConsistencyRangeEnabled = enabled;
        // INVISIBLE hides the overlay but keeps its place in the layout.
        mConsistencyView.setVisibility(mConsistencyRangeEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void setConsistencyRange(float startValue, float endValue)
    {
        mConsistencyView.setConsistencyRange(startValue, endValue);
    }
}
