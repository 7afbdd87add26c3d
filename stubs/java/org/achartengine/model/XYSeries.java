/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The points of one line series, in the order they were added, plus text annotations placed at
 * data coordinates.
 */
public class XYSeries {
    private final List<double[]> mPoints = new ArrayList<>();
    private final List<String> mAnnotationTexts = new ArrayList<>();
    private final List<double[]> mAnnotationPoints = new ArrayList<>();
    private double mMinX;
    private double mMaxX;
    private double mMinY;
    private double mMaxY;

    /** Makes an empty series; the title is not shown by this stand-in. */
    public XYSeries(String title) {
        resetRange();
    }

    /** Adds the point (x, y) at the end of the series. */
    public void add(double x, double y) {
        mPoints.add(new double[] { x, y });
        mMinX = Math.min(mMinX, x);
        mMaxX = Math.max(mMaxX, x);
        mMinY = Math.min(mMinY, y);
        mMaxY = Math.max(mMaxY, y);
    }

    /** Removes every point and every annotation. */
    public void clear() {
        mPoints.clear();
        mAnnotationTexts.clear();
        mAnnotationPoints.clear();
        resetRange();
    }

    /**
     * Adds a text drawn with its baseline at y and, with the renderer's text alignment, its left
     * end, centre or right end at x.
     */
    public void addAnnotation(String text, double x, double y) {
        mAnnotationTexts.add(text);
        mAnnotationPoints.add(new double[] { x, y });
    }

    /**
     * The range getters return the extremes of the points. An empty series returns
     * {@code Double.MAX_VALUE} for minima and {@code -Double.MAX_VALUE} for maxima, so that
     * Math.min/Math.max with another series' value give that other value.
     */
    public double getMinX() {
        return mMinX;
    }

    /** See {@link #getMinX()}. */
    public double getMaxX() {
        return mMaxX;
    }

    /** See {@link #getMinX()}. */
    public double getMinY() {
        return mMinY;
    }

    /** See {@link #getMinX()}. */
    public double getMaxY() {
        return mMaxY;
    }

    /** Returns the number of points. */
    public int getItemCount() {
        return mPoints.size();
    }

    /** Returns the x of point {@code index}. */
    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    /** Returns the y of point {@code index}. */
    public double getY(int index) {
        return mPoints.get(index)[1];
    }

    /** Returns the number of annotations. */
    public int getAnnotationCount() {
        return mAnnotationTexts.size();
    }

    /** Returns the text of annotation {@code index}. */
    public String getAnnotationAt(int index) {
        return mAnnotationTexts.get(index);
    }

    /** Returns the x of annotation {@code index}. */
    public double getAnnotationX(int index) {
        return mAnnotationPoints.get(index)[0];
    }

    /** Returns the y of annotation {@code index}. */
    public double getAnnotationY(int index) {
        return mAnnotationPoints.get(index)[1];
    }

    private void resetRange() {
        mMinX = Double.MAX_VALUE;
        mMaxX = -Double.MAX_VALUE;
        mMinY = Double.MAX_VALUE;
        mMaxY = -Double.MAX_VALUE;
    }
}
