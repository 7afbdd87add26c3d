/*
 * Lays out a vertical column of text cells holding one swing's parameter values, sized as an item
 * for a TwoWayView. The sorted putter and non-putter key lists are built once and kept in static
 * fields shared by all instances. configureForSwing picks a list by the swing's club type, grows
 * or shrinks the child cells to that list's size, fills each cell with a formatted value, and
 * alternates the column background by index.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

class ProDataColumnView
    extends LinearLayout
{
    /**
     * Empty list used when there is no swing or club type, which leaves the column with no cells.
     */
    private static List<SwingParameterKey> parameterKeysNone = new ArrayList<SwingParameterKey>();
    private static List<SwingParameterKey> parameterKeysPutter;
    private static List<SwingParameterKey> parameterKeysNonPutter;

    public ProDataColumnView (Context context) {
        super(context);
        super.setOrientation(VERTICAL);
        super.setLayoutParams(new TwoWayView.LayoutParams(
            TwoWayView.LayoutParams.WRAP_CONTENT,
            TwoWayView.LayoutParams.WRAP_CONTENT
        ));
        super.setGravity(Gravity.CENTER);
        // Built lazily on the first construction; the HashSet drops duplicate keys before
        // getSortedKeys orders them by grouping.
        if (parameterKeysPutter == null) {
            parameterKeysPutter = SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypePutter);
            parameterKeysPutter = SwingParameterGrouping.getSortedKeys(new HashSet<SwingParameterKey>(parameterKeysPutter));
        }
        if (parameterKeysNonPutter == null) {
            // Keys for the unknown club type serve as the list for every club other than a putter.
            parameterKeysNonPutter = SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypeUnknown);
            parameterKeysNonPutter = SwingParameterGrouping.getSortedKeys(new HashSet<SwingParameterKey>(parameterKeysNonPutter));
        }
    }

    public void configureForSwing (GolfSwing swing, int index) {
        // A null swing gives a null club type and the empty key list, so the fill loop below never
        // calls getSwingParameter on it.
        PPClubType clubType = swing != null ? swing.getClub().getClubType() : null;
        List<SwingParameterKey> keys;
        if (clubType == null) {
            keys = parameterKeysNone;
        } else if (clubType == PPClubType.PUTTER) {
            keys = parameterKeysPutter;
        } else {
            keys = parameterKeysNonPutter;
        }
        // Cell width reuses the swing list item cell height. Each cell is row height minus header
        // height tall, with header height as its top margin, so each row adds up to exactly the
        // row height.
        final int cellWidth = getResources().getDimensionPixelSize(R.dimen.swinglist_itemcell_height);
        final int rowHeight = getResources().getDimensionPixelSize(R.dimen.prodata_row_height);
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.prodata_section_header_height);
        // Existing cells are reused; surplus cells are removed from the front, which is harmless
        // because every remaining cell's text is rewritten below.
        while (getChildCount() < keys.size()) {
            TextView cell = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(cellWidth, rowHeight - headerHeight);
            layoutParams.setMargins(0, headerHeight, 0, 0);
            cell.setLayoutParams(layoutParams);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setGravity(Gravity.CENTER);
            cell.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
            cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
            super.addView(cell);
        }
        while (getChildCount() > keys.size()) {
            super.removeViewAt(0);
        }
        for (int ii = 0; ii < keys.size(); ii++) {
            SwingParameterKey key = keys.get(ii);
            ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(key);
            ((TextView)getChildAt(ii)).setText(formatter.formatWithoutContext(swing.getSwingParameter(key)));
        }
        // Index 0 gets white and index 1 gets #FFF9F9F9, so neighbouring columns alternate.
        if (index % 2 == 0) {
            super.setBackgroundColor(Color.WHITE);
        } else {
            super.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        }
    }
}
