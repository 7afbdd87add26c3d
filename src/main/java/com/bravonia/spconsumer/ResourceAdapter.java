package com.bravonia.spconsumer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base adapter that keeps the context and an inflater created from it for subclasses.
 */
public abstract class ResourceAdapter extends BaseAdapter {

    protected ResourceAdapter(Context context)
    {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Inflates only when there is no recycled view. A recycled view is returned unchecked. The
     * parent supplies layout params but the view is not attached to it.
     */
    protected View loadView(View cellView, int resourceId, ViewGroup group)
    {
        if (null == cellView) {
            // Layout trasnforms cannot run when attachToRoot is true, setting it false so they run.
            cellView = mInflater.inflate(resourceId, group, false);
        };
        // Override if not lazy loading cellView above, or set other view and bind properties
        return cellView;
    }

    /**
     * Static variant for callers that have no adapter instance.
     */
    public static View loadView(Context context, View cellView, int resourceId, ViewGroup group) {
        if (null == cellView) {
            // Layout transforms cannot run when attachToRoot is true, setting it false so they run.
            cellView = LayoutInflater.from(context).inflate(resourceId, group, false);
        };
        // Override if not lazy loading cellView above, or set other view and bind properties
        return cellView;
    }



}
