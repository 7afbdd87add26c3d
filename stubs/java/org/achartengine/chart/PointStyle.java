/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.chart;

/**
 * Shape drawn at each data point of a line series. The app only asks for circles.
 */
public enum PointStyle {
    /** A circle of the renderer's point size around the point. */
    CIRCLE
}
