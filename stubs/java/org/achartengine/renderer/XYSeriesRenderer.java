/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * How one line series is drawn: line colour, width and stroke, filled areas, point shape and the
 * look of its annotations.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /**
     * A filled area between the line and a base: the bottom of the plot, or the zero line.
     */
    public static class FillOutsideLine {
        /** Where the filled area ends. */
        public enum Type {
            /** From the line down to the bottom of the plot. */
            BELOW,
            /** Between the line and y = 0 (kept inside the plot), over the whole line. */
            BOUNDS_ALL
        }

        private final Type mType;
        private int mColor = Color.argb(125, 0, 0, 200);

        /** Makes a fill of the given type. */
        public FillOutsideLine(Type type) {
            mType = type;
        }

        /** Returns the fill type. */
        public Type getType() {
            return mType;
        }

        /** Sets the fill colour (ARGB). */
        public void setColor(int color) {
            mColor = color;
        }

        /** Returns the fill colour. */
        public int getColor() {
            return mColor;
        }
    }

    private final List<FillOutsideLine> mFills = new ArrayList<>();
    private float mLineWidth = 1f;
    private BasicStroke mStroke = null;
    private PointStyle mPointStyle = null;
    private boolean mFillPoints = false;
    private int mAnnotationsColor = Color.LTGRAY;
    private Paint.Align mAnnotationsTextAlign = Paint.Align.LEFT;
    private float mAnnotationsTextSize = 10f;

    /** Adds a filled area, drawn under the line. */
    public void addFillOutsideLine(FillOutsideLine fill) {
        mFills.add(fill);
    }

    /** Returns the filled areas in the order added. */
    public List<FillOutsideLine> getFillOutsideLines() {
        return mFills;
    }

    /** Sets the line width in pixels. */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /** Returns the line width in pixels. */
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Sets the line's stroke; null (the default) is a solid line. */
    public void setStroke(BasicStroke stroke) {
        mStroke = stroke;
    }

    /** Returns the line's stroke, or null for solid. */
    public BasicStroke getStroke() {
        return mStroke;
    }

    /** Sets the shape drawn at each point; null (the default) draws no points. */
    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    /** Returns the point shape, or null. */
    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    /** Sets whether point shapes are filled (true) or outlined (false). */
    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    /** Returns whether point shapes are filled. */
    public boolean isFillPoints() {
        return mFillPoints;
    }

    /** Sets the colour of the series' annotation texts. */
    public void setAnnotationsColor(int color) {
        mAnnotationsColor = color;
    }

    /** Returns the annotation text colour. */
    public int getAnnotationsColor() {
        return mAnnotationsColor;
    }

    /** Sets which end of an annotation text sits at its x. */
    public void setAnnotationsTextAlign(Paint.Align align) {
        mAnnotationsTextAlign = align;
    }

    /** Returns the annotation text alignment. */
    public Paint.Align getAnnotationsTextAlign() {
        return mAnnotationsTextAlign;
    }

    /** Sets the annotation text size in pixels. */
    public void setAnnotationsTextSize(float size) {
        mAnnotationsTextSize = size;
    }

    /** Returns the annotation text size in pixels. */
    public float getAnnotationsTextSize() {
        return mAnnotationsTextSize;
    }
}
