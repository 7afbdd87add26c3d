/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.renderer;

/**
 * Line-chart settings: point size, axes and the y range. Series renderers added here should be
 * {@link XYSeriesRenderer}s.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private float mPointSize = 3f;
    private boolean mShowAxes = true;
    private double mYAxisMin = Double.NaN;
    private double mYAxisMax = Double.NaN;

    /** Sets the radius in pixels of point shapes. */
    public void setPointSize(float size) {
        mPointSize = size;
    }

    /** Returns the point radius in pixels. */
    public float getPointSize() {
        return mPointSize;
    }

    /** Sets whether the x and y axes are drawn along the plot's bottom and left edges. */
    public void setShowAxes(boolean show) {
        mShowAxes = show;
    }

    /** Returns whether the axes are drawn. */
    public boolean isShowAxes() {
        return mShowAxes;
    }

    /** This stand-in's charts never pan, so turning panning off changes nothing. */
    public void setPanEnabled(boolean enabledX, boolean enabledY) {
    }

    /** This stand-in's charts never zoom, so turning zooming off changes nothing. */
    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
    }

    /** Fixes the value at the bottom of the plot; until set, the data's smallest y is used. */
    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    /** Returns the value set for the bottom of the plot, or NaN when none was set. */
    public double getYAxisMin() {
        return mYAxisMin;
    }

    /** Fixes the value at the top of the plot; until set, the data's largest y is used. */
    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    /** Returns the value set for the top of the plot, or NaN when none was set. */
    public double getYAxisMax() {
        return mYAxisMax;
    }
}
