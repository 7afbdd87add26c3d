/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a line chart. Series i is drawn with series renderer i, later series over
 * earlier ones.
 */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> mSeries = new ArrayList<>();

    /** Adds a series after the ones already added. */
    public void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    /** Returns the number of series. */
    public int getSeriesCount() {
        return mSeries.size();
    }

    /** Returns series {@code index}. */
    public XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }
}
