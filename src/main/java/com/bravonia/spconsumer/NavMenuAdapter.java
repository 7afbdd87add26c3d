/*
 * Adapts an array of navigation menu rows to a list, where each row decides its own clickability,
 * id, view type and view. An item's view type is a layout resource id, or the ignore value for
 * self-drawn rows. The constructor maps each distinct layout id to a dense index, numbered by
 * first appearance. getItemViewType and getViewTypeCount report these indices rather than the raw
 * ids. SimpleMenuItem draws a text row from a LayoutInfo, and CustomMenuItem is a base for rows
 * that build their own view.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import junit.framework.Assert;

/**
* Menu Adapter for the Navigation Menu
*
*/
public class NavMenuAdapter extends ResourceAdapter 
{
    /**
     * getViewType returns a layout id or IGNORE_ITEM_VIEW_TYPE, not an adapter index; the adapter
     * translates it.
     */
    public static interface NavMenuItem 
    {
        boolean isClickable();
        long getItemId();

        int getViewType();
        View getView(Context context, View convertView, ViewGroup parent);
    }

    protected Context mContext;
    protected NavMenuItem[] mItems;
    /**
     * Layout id to dense index, filled once in the constructor and never changed afterwards.
     */
    protected SparseIntArray mViewTypeMap = new SparseIntArray();

    /**
     * Defaults suit self-drawn rows: not clickable, id -1, and the ignore view type, so the
     * adapter neither maps nor counts them.
     */
    public static abstract class CustomMenuItem implements NavMenuItem 
    {
        @Override
        public boolean isClickable() { return false; }

        @Override
        public long getItemId() { return -1; }

        @Override
        public int getViewType() { return ResourceAdapter.IGNORE_ITEM_VIEW_TYPE; }
    }

    public static class SimpleMenuItem implements NavMenuItem
    {
        public long mItemId;
        /**
         * Defaults to true, so the three-argument constructor yields a clickable item.
         */
        public boolean mIsUserInteractionEnabled = true;
        public String mValue;
        public LayoutInfo mLayoutInfo;

        public SimpleMenuItem(boolean aIsUserInteractionEnabled, long aItemId, String aValue, LayoutInfo layoutInfo) {
            super();
            mItemId = aItemId;
            mValue = aValue;
            mIsUserInteractionEnabled = aIsUserInteractionEnabled;
            mLayoutInfo = layoutInfo;
        }

        public SimpleMenuItem(long aItemId, String aValue, LayoutInfo layoutInfo) {
            super();
            mItemId = aItemId;
            mValue = aValue;
            mLayoutInfo = layoutInfo;
        }

        @Override
        public boolean isClickable() { 
            return mIsUserInteractionEnabled;
        }

        @Override
        public long getItemId()
        {
            return mItemId;
        }

        @Override
        public int getViewType()
        {
            // The layout id doubles as the view type key; an id equal to the ignore value would be
            // treated as an unmapped row, so it is rejected.
            if (mLayoutInfo.layoutId == ResourceAdapter.IGNORE_ITEM_VIEW_TYPE)
            {
                throw new IllegalStateException("ERROR! Did not ever expect layout ID to equal IGNORE_ITEM_VIEW_TYPE");
            } 
            return mLayoutInfo.layoutId;
        }

        @Override
        public View getView(Context context, View convertView, ViewGroup parent)
        {
            View v = ResourceAdapter.loadView(context, convertView, mLayoutInfo.layoutId, parent);
            TextView textView;
            try
            {
                // A textViewResourceId of 0 means the layout root is itself the TextView;
                // otherwise the TextView is looked up inside the layout.
                if (mLayoutInfo.textViewResourceId == 0) 
                {
                  textView = (TextView) v;
                }
                else
                {
                  textView = (TextView) v.findViewById(mLayoutInfo.textViewResourceId);
                }
            }
            catch (ClassCastException e)
            {
                Log.e("SimpleMenuItem","You must supply a resource ID for a TextView");
                throw new IllegalStateException(
                        "SimpleMenuItem requires the resource ID to be a TextView", e);
            }

            textView.setText(mValue);

            // Typeface is optional; with null the layout's own typeface stays.
            if (mLayoutInfo.typeface != null)
            {
              textView.setTypeface(mLayoutInfo.typeface);
            }

            return v;
        }
    }

    /**
     * Describes a SimpleMenuItem row: the layout to load, the TextView id inside it (0 means the
     * root), and an optional typeface.
     */
    public static class LayoutInfo
    {
        public int layoutId;
        public int textViewResourceId;
        public Typeface typeface;
    }

    public NavMenuAdapter(Context context, NavMenuItem[] mItems) 
    {
        super(context);
        this.mContext = context;
        this.mItems = mItems;

        // Example: items with types A, B, ignore, A give the map {A:0, B:1} and a view type count
        // of 2.
        for (NavMenuItem item : mItems)
        {
            int type = item.getViewType();
            if (type == ResourceAdapter.IGNORE_ITEM_VIEW_TYPE) continue;
            // A repeated layout id keeps the index from its first appearance.
            if (mViewTypeMap.indexOfKey(type) >= 0) continue;
            mViewTypeMap.put(type, mViewTypeMap.size());
        }
    }

    /**
     * Linear scan that returns the first matching position; an unknown id fails the assertion
     * instead of returning -1.
     */
    public int getPositionOfItemId(long matchingItemId)
    {
        int pos = -1;
        for (int i=0;i<mItems.length;i++)
        {
            if (mItems[i].getItemId() == matchingItemId)
            {
                pos = i;
                break;
            }
        }
        Assert.assertTrue(pos != -1);
        return pos;
    }

    @Override
    public int getCount() 
    {
        return mItems.length;
    }

    @Override
    public Object getItem(int i) 
    {
        return mItems[i];
    }

    @Override
    public long getItemId(int i) 
    {
        return mItems[i].getItemId();
    }

    @Override
    public boolean hasStableIds() 
    {
        return true;
    }

    @Override
    public boolean isEnabled(int position) 
    {
        // Rows that are not clickable report as disabled, so the list does not treat them as
        // selectable.
        return mItems[position].isClickable();
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = mItems[position].getViewType();
        // The ignore value passes through unchanged; any other layout id becomes its dense index,
        // for example B becomes 1.
        if (type == IGNORE_ITEM_VIEW_TYPE) return type;
        else return mViewTypeMap.get(mItems[position].getViewType());
    }

    @Override
    public int getViewTypeCount() 
    {
        // Counts only the distinct mapped layouts; rows with the ignore type are not counted.
        return mViewTypeMap.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // Each item builds its own row using the context given to the constructor.
        return mItems[position].getView(mContext, convertView, parent);
    }

}
