/*
 * Feeds a ListView from one flat list that mixes swing parameter keys and section headers. Each
 * item's class decides its view type, which picks the row layout to inflate and how it is filled.
 * A section row shows the section name. A parameter row shows its short title plus Min and Max
 * limits from ParameterInfoManager, or an Off label when neither limit exists. Items of any other
 * class make getItemViewType throw.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.List;

import junit.framework.Assert;

public class AlertSettingsAdapter extends BaseAdapter {
    enum ViewType {
        SECTION, PARAMETER
    }

    private LayoutInflater mInflater;
    /**
     * Held as given, not copied; only SwingParameterKey and SwingParameterGrouping.Section items
     * are accepted.
     */
    private List<Object> mItems;

    public AlertSettingsAdapter(Context context, List<Object> items) {
        mItems = items;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps the whole list and notifies observers so every row is rebuilt.
     */
    public void setItems(List<Object> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id names a different item after setItems changes the
        // list.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, so the ListView only hands back recycled rows that were inflated for the same
        // type as the position.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum ordinal: keys map to PARAMETER (1), sections to SECTION (0).
        if (SwingParameterKey.class.isInstance(mItems.get(position))) {
            return ViewType.PARAMETER.ordinal();
        } else if (SwingParameterGrouping.Section.class.isInstance(mItems.get(position))) {
            return ViewType.SECTION.ordinal();
        } else {
            throw new IllegalStateException("unrecognized item class: "
                    + mItems.get(position).getClass().getName());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewType vType = ViewType.values()[getItemViewType(position)];
        // A non-null convertView is reused as is, relying on the view type count to match layouts.
        if (convertView == null) {
            switch (vType) {
                case PARAMETER:
                    convertView = mInflater.inflate(R.layout.listitem_alert_parameter_row,
                            parent, false);
                    break;
                case SECTION:
                    convertView = mInflater.inflate(R.layout.listitem_alert_section_row,
                            parent, false);
                    break;
            }
        }
        // Fails at once if no row view was obtained, before any findViewById call.
        Assert.assertNotNull(convertView);

        if (vType.equals(ViewType.PARAMETER)) {
            TextView paramName = (TextView) convertView.findViewById(R.id.alert_settings_parameter_name_text_view);
            TextView min = (TextView) convertView.findViewById(R.id.alert_settings_parameter_min);
            TextView max = (TextView) convertView.findViewById(R.id.alert_settings_parameter_max);
            TextView off = (TextView) convertView.findViewById(R.id.alert_settings_parameter_off);

            SwingParameterKey paramKey = (SwingParameterKey) mItems.get(position);
            paramName.setText(ParameterInfoManager.getShortTitleForKey(paramKey));
            Float minVal = ParameterInfoManager.getMinForKey(paramKey);
            Float maxVal = ParameterInfoManager.getMaxForKey(paramKey);
            // Each limit is shown only when present; e.g. min 2.5 and max null shows "Min: 2.5",
            // hides Max and hides Off.
            if (minVal != null) {
                min.setText("Min: " + ParameterInfoManager.getMinForKey(paramKey));
                min.setVisibility(View.VISIBLE);
            } else {
                min.setVisibility(View.GONE);
            }
            if (maxVal != null) {
                max.setText("Max: " + ParameterInfoManager.getMaxForKey(paramKey));
                max.setVisibility(View.VISIBLE);
            } else {
                max.setVisibility(View.GONE);
            }
            // Off appears only when the key has no limits at all.
            off.setVisibility(minVal == null && maxVal == null ? View.VISIBLE : View.GONE);
        } else if (vType.equals(ViewType.SECTION)) {
            TextView section = (TextView) convertView.findViewById(R.id.alert_settings_section_name_text_view);
            SwingParameterGrouping.Section sectionObj = (SwingParameterGrouping.Section) mItems.get(position);
            section.setText(sectionObj.getName());
        } else {
            throw new IllegalStateException("Unhandled ViewType: " + vType.name());
        }
        return convertView;
    }
}
