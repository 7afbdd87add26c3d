/*
 * Builds the rows of a sectioned swing list. refreshSwings queries the stored swings, sorted by
 * section key, transfer date and shot number, and drops any that the optional filter rejects. It
 * then turns the rest into interleaved header and row items through the two abstract factory
 * methods. The Android adapter methods read only mItems and hand view creation, clickability and
 * view type to each item. Subclasses set mFilter and mForceIncludeDemoSwings before calling
 * refreshSwings.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;

import java.util.ArrayList;
import java.util.List;

public abstract class SwingListAdapterBase extends ResourceAdapter {


    public enum ItemType {
        HEADER,
        ROW
    }

    public interface Item {

        View getView(int position, View convertView, ViewGroup parent);

        boolean isClickable();

        int getViewType();
    }

    /**
     * Flat list in display order with headers and rows mixed, so an adapter position indexes this
     * list directly.
     */
    List<Item> mItems = new ArrayList<Item>();

    List<GolfSwing> mQueriedSwings;
    boolean mForceIncludeDemoSwings;
    SwingFilter mFilter;

    protected SwingListAdapterBase(Context context) {
        super(context);
    }

    public int getCount() {
        return mItems.size();
    }

    public Object getItem(int index) {
        return mItems.get(index);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * An index past the end reports not enabled instead of throwing; in range, the item itself
     * decides whether it can be clicked.
     */
    public boolean isEnabled(int index) {
        return index < mItems.size()
                ? mItems.get(index).isClickable()
                : false;
    }

    public int getItemViewType(int position) {
        return mItems.get(position).getViewType();
    }
    /**
     * One view type per ItemType value, so there are two, and each item's getViewType must return
     * 0 or 1 for Android's view recycling to work.
     */
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return mItems.get(position).getView(position, convertView, parent);
    }

    protected abstract Item createHeaderItem(GolfSwing swing);

    protected abstract Item createRowItem(GolfSwing swing);

    public void refreshSwings() {
        mItems = new ArrayList<Item>();

        mQueriedSwings = DatabaseHelper.queryForSwings(
                false,
                false,
                mForceIncludeDemoSwings,
                new String[]{"sectionKey", "transferDate", "shotNumber"},
                new boolean[]{false, false, false});
        if(mFilter != null) {
            // Matches are gathered first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            List<GolfSwing> temp = new ArrayList<GolfSwing>();
            for(GolfSwing swing : mQueriedSwings) {
                if(mFilter.filterOut(swing)) {
                    temp.add(swing);
                }
            }
            mQueriedSwings.removeAll(temp);
        }
        // A header is added whenever the section key changes: keys 5, 5, 7 give header, row, row,
        // header, row. Because this starts at 0, a first swing whose section key is 0 gets no
        // header.
        long lastSectionKey =  0;
        for(GolfSwing swing : mQueriedSwings) {
            if(lastSectionKey != swing.getSectionKey())    {
                lastSectionKey = swing.getSectionKey();
                mItems.add(createHeaderItem(swing));
            }
            mItems.add(createRowItem(swing));
        }
        // The attached list view rereads the count and the views only after this notification.
        notifyDataSetChanged();
    }


}
