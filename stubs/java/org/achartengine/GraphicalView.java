/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A view that draws a line chart or a pie chart from the series and renderers it was made with.
 * Changes to them show after {@link #repaint()}.
 */
public class GraphicalView extends View {
    /** The pie's diameter as a share of the view's shorter edge. */
    private static final float PIE_SIZE = 0.87f;

    private final XYMultipleSeriesDataset mDataset;
    private final CategorySeries mCategories;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    /** Makes a line chart view; see {@link ChartFactory#getLineChartView}. */
    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        mDataset = dataset;
        mCategories = null;
        mRenderer = renderer;
    }

    /** Makes a pie chart view; see {@link ChartFactory#getPieChartView}. */
    GraphicalView(Context context, CategorySeries categories, DefaultRenderer renderer) {
        super(context);
        mDataset = null;
        mCategories = categories;
        mRenderer = renderer;
    }

    /** Redraws the chart from the current series and settings; callable from any thread. */
    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub always paints the background colour, unlike AChartEngine, which paints it only
        // when the renderer's apply-background-colour setting is on.
        canvas.drawColor(mRenderer.getBackgroundColor());
        int[] margins = mRenderer.getMargins();
        mRect.set(margins[1], margins[0], getWidth() - margins[3], getHeight() - margins[2]);
        if (mRect.width() <= 0 || mRect.height() <= 0) {
            return;
        }
        if (mDataset != null) {
            drawLineChart(canvas, (XYMultipleSeriesRenderer) mRenderer);
        } else {
            drawPieChart(canvas);
        }
    }

    /**
     * Draws each series with its renderer: filled areas, then the line, points and annotations.
     * x spans the data; y spans the renderer's min/max where set, else the data.
     */
    private void drawLineChart(Canvas canvas, XYMultipleSeriesRenderer renderer) {
        // The x range always comes from the data here, with any x-axis min/max set on the renderer
        // ignored, unlike AChartEngine, whose line chart uses those bounds when they are set.
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            minX = Math.min(minX, series.getMinX());
            maxX = Math.max(maxX, series.getMaxX());
            minY = Math.min(minY, series.getMinY());
            maxY = Math.max(maxY, series.getMaxY());
        }
        if (!Double.isNaN(renderer.getYAxisMin())) {
            minY = renderer.getYAxisMin();
        }
        if (!Double.isNaN(renderer.getYAxisMax())) {
            maxY = renderer.getYAxisMax();
        }
        if (minX > maxX || minY > maxY) {
            return;
        }
        // A single value gets a span of 1 around it, so it lands mid-plot.
        if (minX == maxX) {
            minX -= 0.5;
            maxX += 0.5;
        }
        if (minY == maxY) {
            minY -= 0.5;
            maxY += 0.5;
        }
        RectF plot = mRect;
        float scaleX = (float) (plot.width() / (maxX - minX));
        float scaleY = (float) (plot.height() / (maxY - minY));
        // Base of BOUNDS_ALL fills: the zero line, kept inside the plot.
        float zeroY = Math.max(plot.top, Math.min(plot.bottom, plot.bottom + (float) minY * scaleY));

        if (renderer.isShowAxes()) {
            mPaint.reset();
            mPaint.setColor(Color.LTGRAY);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, mPaint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, mPaint);
        }
        // This stub writes only three numbers: the top and bottom of the y range and the right end
        // of x. It draws no axis ticks, grid, titles or legend, unlike AChartEngine, which spreads
        // several labels along each axis and draws a legend by default.
        if (renderer.isShowLabels()) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.LTGRAY);
            mPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
            canvas.drawText(format(maxY), plot.left + 2, plot.top + mPaint.getTextSize(), mPaint);
            canvas.drawText(format(minY), plot.left + 2, plot.bottom - 2, mPaint);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(format(maxX), plot.right - 2, plot.bottom - 2, mPaint);
        }

        int count = Math.min(mDataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int i = 0; i < count; i++) {
            XYSeries series = mDataset.getSeriesAt(i);
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            int n = series.getItemCount();
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int j = 0; j < n; j++) {
                xs[j] = plot.left + (float) (series.getX(j) - minX) * scaleX;
                ys[j] = plot.bottom - (float) (series.getY(j) - minY) * scaleY;
            }

            if (n >= 2) {
                for (XYSeriesRenderer.FillOutsideLine fill : seriesRenderer.getFillOutsideLines()) {
                    float baseY = fill.getType() == XYSeriesRenderer.FillOutsideLine.Type.BELOW
                            ? plot.bottom : zeroY;
                    mPath.reset();
                    mPath.moveTo(xs[0], baseY);
                    for (int j = 0; j < n; j++) {
                        mPath.lineTo(xs[j], ys[j]);
                    }
                    mPath.lineTo(xs[n - 1], baseY);
                    mPath.close();
                    mPaint.reset();
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(fill.getColor());
                    canvas.drawPath(mPath, mPaint);
                }

                mPath.reset();
                mPath.moveTo(xs[0], ys[0]);
                for (int j = 1; j < n; j++) {
                    mPath.lineTo(xs[j], ys[j]);
                }
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(seriesRenderer.getColor());
                mPaint.setStrokeWidth(seriesRenderer.getLineWidth());
                if (seriesRenderer.getStroke() != null) {
                    mPaint.setPathEffect(new DashPathEffect(seriesRenderer.getStroke().getIntervals(), 0));
                }
                canvas.drawPath(mPath, mPaint);
            }

            if (seriesRenderer.getPointStyle() != null) {
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(seriesRenderer.getColor());
                for (int j = 0; j < n; j++) {
                    canvas.drawCircle(xs[j], ys[j], renderer.getPointSize(), mPaint);
                }
            }

            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setColor(seriesRenderer.getAnnotationsColor());
            mPaint.setTextAlign(seriesRenderer.getAnnotationsTextAlign());
            mPaint.setTextSize(seriesRenderer.getAnnotationsTextSize());
            for (int j = 0; j < series.getAnnotationCount(); j++) {
                canvas.drawText(series.getAnnotationAt(j),
                        plot.left + (float) (series.getAnnotationX(j) - minX) * scaleX,
                        plot.bottom - (float) (series.getAnnotationY(j) - minY) * scaleY, mPaint);
            }
        }
    }

    /**
     * Draws one slice per value, clockwise from the start angle, in the centred square of side
     * PIE_SIZE x the shorter edge (the square GrooveTempoView draws its wedge in). Slice i takes
     * renderer i's colour or gradient; with labels on, its value is written at its middle.
     */
    private void drawPieChart(Canvas canvas) {
        double total = 0;
        for (int i = 0; i < mCategories.getItemCount(); i++) {
            total += Math.max(0, mCategories.getValue(i));
        }
        if (total <= 0 || mRenderer.getSeriesRendererCount() == 0) {
            return;
        }
        float side = PIE_SIZE * Math.min(mRect.width(), mRect.height());
        RectF pie = new RectF(mRect.centerX() - side / 2, mRect.centerY() - side / 2,
                mRect.centerX() + side / 2, mRect.centerY() + side / 2);
        float angle = mRenderer.getStartAngle();
        for (int i = 0; i < mCategories.getItemCount(); i++) {
            float sweep = (float) (360.0 * Math.max(0, mCategories.getValue(i)) / total);
            SimpleSeriesRenderer slice = mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount());
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.FILL);
            if (slice.isGradientEnabled()) {
                mPaint.setShader(new LinearGradient(pie.centerX(),
                        pie.top + (float) slice.getGradientStartValue() * side, pie.centerX(),
                        pie.top + (float) slice.getGradientStopValue() * side,
                        slice.getGradientStartColor(), slice.getGradientStopColor(), Shader.TileMode.CLAMP));
            } else {
                mPaint.setColor(slice.getColor());
            }
            canvas.drawArc(pie, angle, sweep, true, mPaint);

            // Slice labels here are the values written inside the pie, at a quarter of the side
            // from its centre. AChartEngine instead writes each category's name outside the pie
            // with a leader line, and this stub does not keep those names.
            if (mRenderer.isShowLabels()) {
                double middle = Math.toRadians(angle + sweep / 2);
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.WHITE);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
                canvas.drawText(format(mCategories.getValue(i)),
                        pie.centerX() + (float) Math.cos(middle) * side / 4,
                        pie.centerY() + (float) Math.sin(middle) * side / 4, mPaint);
            }
            angle += sweep;
        }
    }

    private static String format(double value) {
        return String.format("%.2f", value);
    }
}
