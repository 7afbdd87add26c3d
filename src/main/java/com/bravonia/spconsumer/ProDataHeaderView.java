/*
 * Builds a vertical column of parameter labels, one TextView per row, each taking one row height
 * as label height plus bottom margin; callers replace the index placeholders through
 * getTextViews().
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;

import java.util.ArrayList;
import java.util.List;

public class ProDataHeaderView extends LinearLayout {

    private List<TextView> mTextViews;

    public ProDataHeaderView(Context ctx, int numItems) {
        super(ctx);

        setOrientation(VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setGravity(Gravity.LEFT);

        mTextViews = new ArrayList<>(numItems);
        for (int i = 0; i < numItems; ++i) {
            TextView tv = new TextView(ctx);

            // Each slot spans prodata_row_height: the label is section-header height and the
            // remainder is bottom margin, e.g. a 60 px row with a 20 px header gives a 20 px label
            // and a 40 px gap.
            int rowHeight = (int)getResources().getDimension(R.dimen.prodata_row_height);
            int sectionHeaderHeight = (int)getResources().getDimension(R.dimen.prodata_section_header_height);

            int height = sectionHeaderHeight;
            int bottomMarginHeight = rowHeight - sectionHeaderHeight;
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            lp.setMargins(0, 0, 0, bottomMarginHeight);   // l,t,r,b

            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLayoutParams(lp);
            tv.setPadding((int)getResources().getDimension(R.dimen.prodata_header_padding_left), 0, 0, 0);
            // Placeholder text is the row index; ProDataFragment overwrites it with the parameter
            // title.
            tv.setText(Integer.valueOf(i).toString());
            tv.setTextColor(Color.BLACK);
            tv.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setBackgroundColor(getResources().getColor(R.color.sp_offwhite));
            addView(tv);
            mTextViews.add(tv);
        }
    }

    /**
     * Returns the list of labels in row order, so index i matches the i-th parameter key used to
     * build the header.
     */
    public List<TextView> getTextViews() {
        return mTextViews;
    }
}
