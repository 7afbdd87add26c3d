/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a pie chart, one slice per value, in the order they were added.
 */
public class CategorySeries {
    private final List<Double> mValues = new ArrayList<>();

    /** Makes an empty series; the title is not shown by this stand-in. */
    public CategorySeries(String title) {
    }

    /** Adds a slice with the given value. */
    public void add(double value) {
        mValues.add(value);
    }

    /** Removes every slice. */
    public void clear() {
        mValues.clear();
    }

    /** Returns the number of slices. */
    public int getItemCount() {
        return mValues.size();
    }

    /** Returns the value of slice {@code index}. */
    public double getValue(int index) {
        return mValues.get(index);
    }
}
