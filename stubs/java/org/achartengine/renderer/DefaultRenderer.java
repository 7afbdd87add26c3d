/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart-wide settings and the series renderers (renderer i draws series or slice i). Used as is
 * for pie charts and extended for line charts.
 */
public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> mSeriesRenderers = new ArrayList<>();
    private int mBackgroundColor = 0;
    private int[] mMargins = { 0, 0, 0, 0 };
    private boolean mShowLabels = true;
    private float mStartAngle = 0f;

    /** Adds the renderer of the next series or slice. */
    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mSeriesRenderers.add(renderer);
    }

    /** Returns the number of series renderers. */
    public int getSeriesRendererCount() {
        return mSeriesRenderers.size();
    }

    /** Returns series renderer {@code index}. */
    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mSeriesRenderers.get(index);
    }

    /** Sets the colour (ARGB) painted behind the chart; 0 leaves it transparent. */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    /** Returns the background colour. */
    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    /** Sets the space in pixels between the view's edges and the plot: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        mMargins = margins.clone();
    }

    /** Returns the margins: top, left, bottom, right. */
    public int[] getMargins() {
        return mMargins.clone();
    }

    /** No legend is drawn by this stand-in, so turning it off changes nothing. */
    public void setShowLegend(boolean show) {
    }

    /** Sets whether values are written on the chart (slice values, axis end values). */
    public void setShowLabels(boolean show) {
        mShowLabels = show;
    }

    /** Returns whether values are written on the chart. */
    public boolean isShowLabels() {
        return mShowLabels;
    }

    /** This stand-in's charts never pan, so turning panning off changes nothing. */
    public void setPanEnabled(boolean enabled) {
    }

    /** This stand-in's charts never zoom, so turning zooming off changes nothing. */
    public void setZoomEnabled(boolean enabled) {
    }

    /** Sets the angle, in degrees clockwise from 3 o'clock, where the first pie slice begins. */
    public void setStartAngle(float angle) {
        mStartAngle = angle;
    }

    /** Returns the first slice's start angle in degrees. */
    public float getStartAngle() {
        return mStartAngle;
    }
}
