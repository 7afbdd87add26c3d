/*
 * Builds a TwoWayView item with one grey block per parameter row: each block sits below a top
 * margin of section-header height and fills the rest of the row, the complement of the label band
 * in ProDataHeaderView.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.skyhawke.skypro.R;

import org.lucasr.twowayview.TwoWayView;

public class ProDataSectionHeaderView extends LinearLayout
{
    public ProDataSectionHeaderView(Context ctx, int numItems) {
        super(ctx);

        setOrientation(VERTICAL);
        // Uses TwoWayView layout params because this view is returned as an item of that
        // TwoWayView.
        TwoWayView.LayoutParams params = new TwoWayView.LayoutParams(TwoWayView.LayoutParams.WRAP_CONTENT, TwoWayView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        for (int i = 0; i < numItems; ++i) {
            View v = new View(ctx);

            int w = getResources().getDimensionPixelSize(R.dimen.swinglist_headercell_height);
            int rowHeight = getResources().getDimensionPixelSize(R.dimen.prodata_row_height);
            int sectionHeaderHeight = getResources().getDimensionPixelSize(R.dimen.prodata_section_header_height);

            // Block height is row height minus section-header height, e.g. 60 px minus 20 px gives
            // a 40 px block after a 20 px top margin.
            int height = (int)(rowHeight - sectionHeaderHeight);
            LayoutParams lp = new LayoutParams(w, height);
            lp.setMargins(0, sectionHeaderHeight, 0, 0);   // l,t,r,b
            v.setLayoutParams(lp);

            v.setBackgroundColor(Color.argb(0xff, 0xd2, 0xd2, 0xd2));
            addView(v);
        }
    }
}
