/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * How one series (or one pie slice) is coloured: a plain colour, or a vertical gradient between
 * two colours.
 */
public class SimpleSeriesRenderer {
    private int mColor = Color.BLUE;
    private boolean mGradientEnabled = false;
    private double mGradientStartValue = 0.0;
    private int mGradientStartColor = Color.BLUE;
    private double mGradientStopValue = 1.0;
    private int mGradientStopColor = Color.BLUE;

    /** Sets the colour of the line, points and slice (when no gradient is enabled). */
    public void setColor(int color) {
        mColor = color;
    }

    /** Returns the colour set with {@link #setColor(int)}. */
    public int getColor() {
        return mColor;
    }

    /** Turns the gradient fill of a pie slice on or off. */
    public void setGradientEnabled(boolean enabled) {
        mGradientEnabled = enabled;
    }

    /** Returns whether a pie slice is filled with the gradient. */
    public boolean isGradientEnabled() {
        return mGradientEnabled;
    }

    /**
     * Sets where the gradient starts, as a fraction of the pie's height from its top (0.0 = top),
     * and its colour there.
     */
    public void setGradientStart(double value, int color) {
        mGradientStartValue = value;
        mGradientStartColor = color;
    }

    /** Sets where the gradient stops (1.0 = bottom of the pie) and its colour there. */
    public void setGradientStop(double value, int color) {
        mGradientStopValue = value;
        mGradientStopColor = color;
    }

    /** Returns the gradient start position. */
    public double getGradientStartValue() {
        return mGradientStartValue;
    }

    /** Returns the gradient start colour. */
    public int getGradientStartColor() {
        return mGradientStartColor;
    }

    /** Returns the gradient stop position. */
    public double getGradientStopValue() {
        return mGradientStopValue;
    }

    /** Returns the gradient stop colour. */
    public int getGradientStopColor() {
        return mGradientStopColor;
    }
}
