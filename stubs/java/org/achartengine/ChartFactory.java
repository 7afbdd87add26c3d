/*
 * Stand-in for the AChartEngine charting library, written from the app's calls.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes chart views. The views keep the given series and renderers and draw what they hold at
 * each repaint.
 */
public final class ChartFactory {
    private ChartFactory() {
    }

    /** Returns a view drawing the dataset's series as lines, filled areas and points. */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }

    /** Returns a view drawing the series' values as pie slices. */
    public static GraphicalView getPieChartView(Context context, CategorySeries series,
            DefaultRenderer renderer) {
        return new GraphicalView(context, series, renderer);
    }
}
