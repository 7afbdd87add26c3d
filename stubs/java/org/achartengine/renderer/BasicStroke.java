/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.renderer;

/**
 * How a series line is stroked. A renderer without a stroke draws a solid line.
 */
public class BasicStroke {
    /** A dashed line: 10 px on, 10 px off. */
    public static final BasicStroke DASHED = new BasicStroke(new float[] { 10f, 10f });

    private final float[] mIntervals;

    private BasicStroke(float[] intervals) {
        mIntervals = intervals;
    }

    /** Returns the on/off lengths in pixels, as a dash path effect takes them. */
    public float[] getIntervals() {
        return mIntervals.clone();
    }
}
