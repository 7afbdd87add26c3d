/*
 * Shows a table of swing parameters: a child SwingListFragment lists swings, a TwoWayView whose
 * row items are ProDataColumnView cells shows per-swing columns, and a header column labels each
 * parameter row for either putter or non-putter keys. Scroll callbacks from the list and the
 * TwoWayView are mirrored into each other, and two one-shot flags keep each programmatic scroll
 * from being echoed back. While resumed, ChangeWatcher events either refresh header visibility and
 * adapter contents or update the primary and compare swings named in the action bar title. A
 * sticky column pins the compare swing to the left or right edge when it leaves the visible range,
 * placed using the root width captured after the first layout.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;

import java.util.HashSet;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class ProDataFragment extends BugfixedFragment implements  ChangeWatcher.ChangeListener , IBackButtonInterceptor {
    /**
     * Takes the enclosing class of an anonymous subclass, so the name resolves at runtime to
     * ProDataFragment without spelling it out.
     */
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    @SuppressWarnings("unused")
    private static final String CLASS_NAME = new Object(){}.getClass().getEnclosingClass().getName();
    @SuppressWarnings("unused")
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;


    /* ====== Member functions ===================================================================*/

    public static ProDataFragment newInstance() {
        ProDataFragment fragment = new ProDataFragment();
        // The bundle is empty; no arguments are read back in the shown code.
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Set in onCreate, before onCreateView, so the adapter and sticky column built there receive a
     * live context.
     */
    private Context mCtx;
    /**
     * One-shot guards for scroll syncing: each is set just before this fragment scrolls the other
     * view programmatically and is cleared on the next scroll callback of the view it guards.
     */
    private boolean mManuallySetScrollTWV;
    private boolean mManuallySetScrollSwingList;

    private View mRootView;
    private ProDataHeaderView mHeaderViewPutter;
    private ProDataHeaderView mHeaderViewNonPutter;

    /**
     * Filled by mLayoutListener after the first layout pass; until then both are 0, so a
     * right-pinned sticy column would be placed at a negative x.
     */
    private int mViewWidthPx, mViewHeightPx;

    private GolfSwing mPrimarySwing,mCompareSwing;

    private SwingListFragment mSwingListFragment = null;
    private TwoWayView mTWV;
    private MyTwoWayAdapter mTWVAdapter;
    private FrameLayout mStickyColumnFrame;
    private ProDataColumnView mStickyColumn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached so the adapter and sticky column can be constructed without calling getActivity()
        // again.
        mCtx = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCtx = null;     // Avoid memory leak
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_prodata, container, false);


        {
            // Putter header: keys are deduplicated through a HashSet, then ordered by
            // SwingParameterGrouping, and label i gets the title of key i, so the header row count
            // always matches the key count.
            List<SwingParameterKey> groupKeys = SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypePutter);
            groupKeys = SwingParameterGrouping.getSortedKeys(new HashSet<>(groupKeys));
            mHeaderViewPutter = new ProDataHeaderView(getActivity(), groupKeys.size());
            for (int i = 0; i < groupKeys.size(); ++i) {
                SwingParameterKey key = groupKeys.get(i);
                TextView tv = mHeaderViewPutter.getTextViews().get(i);
                tv.setText(ParameterInfoManager.getTitleForKey(key));
            }
        }
        {
            // Non-putter header uses the GSClubTypeUnknown key set, the same set
            // SectionHeader.getView uses for every club type other than PUTTER.
            List<SwingParameterKey> groupKeys = SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypeUnknown);
            groupKeys = SwingParameterGrouping.getSortedKeys(new HashSet<>(groupKeys));
            mHeaderViewNonPutter = new ProDataHeaderView(getActivity(), groupKeys.size());
            for (int i = 0; i < groupKeys.size(); ++i) {
                SwingParameterKey key = groupKeys.get(i);
                TextView tv = mHeaderViewNonPutter.getTextViews().get(i);
                tv.setText(ParameterInfoManager.getTitleForKey(key));
            }
        }

        LinearLayout sectionHeaderRoot = (LinearLayout) mRootView.findViewById(R.id.prodata_sectionHeader_container);
        sectionHeaderRoot.addView(mHeaderViewPutter);
        sectionHeaderRoot.addView(mHeaderViewNonPutter);
        // Both headers are added once and only visibility is toggled, here and again in refresh(),
        // so switching putting mode needs no re-inflation.
        if (Globals.I.getIsPuttingMode()) {
            mHeaderViewPutter.setVisibility(View.VISIBLE);
            mHeaderViewNonPutter.setVisibility(View.GONE);
        }
        else {
            mHeaderViewPutter.setVisibility(View.GONE);
            mHeaderViewNonPutter.setVisibility(View.VISIBLE);
        }

        FragmentManager fm = getChildFragmentManager();

        // Reuses the child fragment the FragmentManager restored under its class-name tag, so
        // recreation does not stack a second list; the replace below uses the same tag.
        mSwingListFragment = (SwingListFragment) fm.findFragmentByTag(SwingListFragment.class.getName());
        if (mSwingListFragment == null)
        {
            mSwingListFragment = SwingListFragment.newInstance();
        }

        // The listener is attached whether the fragment is new or restored, so list scrolls always
        // reach onSwingListScroll.
        mSwingListFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onSwingListScroll(view, firstVisibleItem);
            }
        });

        mTWV = (TwoWayView) mRootView.findViewById(R.id.twoWayView);
        mTWV.setOnScrollListener(new TwoWayView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(TwoWayView view, int scrollState) {

            }

            @Override
            public void onScroll(TwoWayView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onTwoWayViewScroll(view, firstVisibleItem);
            }
        });
        // The adapter is built with the context cached in onCreate; refresh() later reads it back
        // from mTWV rather than from this field.
        mTWVAdapter = new MyTwoWayAdapter(mCtx);
        mTWV.setAdapter(mTWVAdapter);

        mStickyColumnFrame = (FrameLayout) mRootView.findViewById(R.id.prodata_stickycolumn_container);
        mStickyColumn = new ProDataColumnView(mCtx);
        mStickyColumn.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mStickyColumnFrame.addView(mStickyColumn);

        FragmentTransaction transaction = fm.beginTransaction();
        // The child transaction is committed asynchronously, so mSwingListView may still be null
        // when early scroll callbacks arrive; onTwoWayViewScroll checks for that.
        transaction.replace(R.id.prodata_swinglistframe, mSwingListFragment, mSwingListFragment.getClass().getName()).commit();

        setupActionBar();

        // Registered on every view creation; the listener removes itself after the first layout,
        // and onDestroyView removes it too in case that never ran.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

         return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);

        // Dropping view references after the view is destroyed keeps the fragment from holding the
        // old hierarchy while it sits on the back stack.
        mSwingListFragment = null;
        mTWVAdapter = null;
        mTWV = null;
        mHeaderViewPutter = null;
        mHeaderViewNonPutter = null;
        mStickyColumn = null;
        mStickyColumnFrame = null;
        mRootView = null;
    }




    @Override
    public void onResume() {
        // Registration happens before refresh() so changes arriving from this point on are
        // delivered; the second set adds the primary and compare selection events from the swing
        // list.
        ChangeWatcher.registerListener(this, "com.bravonia.spconsumer.persistence.swingsadded", "com.bravonia.spconsumer.persistence.swingschanged", "com.bravonia.spconsumer.persistence.swingsdestroyed", "com.bravonia.spconsumer.persistence.puttingmode");
        ChangeWatcher.registerListener(this, "com.bravonia.spconsumer.persistence.swingsadded", "com.bravonia.spconsumer.persistence.swingschanged", "com.bravonia.spconsumer.persistence.swingsdestroyed", "com.bravonia.spconsumer.persistence.puttingmode",
                "com.bravonia.spconsumer.swinglistfragment.primaryswingselected","com.bravonia.spconsumer.swinglistfragment.compareswingselected");
        // Called in onResume, so the views made in onCreateView already exist when refresh()
        // touches the headers and adapter.
        refresh();

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the full event set in onPause, the mirror of the registration made in
        // onResume.
        ChangeWatcher.unregisterListener(this, "com.bravonia.spconsumer.persistence.swingsadded", "com.bravonia.spconsumer.persistence.swingschanged", "com.bravonia.spconsumer.persistence.swingsdestroyed", "com.bravonia.spconsumer.persistence.puttingmode",
                "com.bravonia.spconsumer.swinglistfragment.primaryswingselected","com.bravonia.spconsumer.swinglistfragment.compareswingselected");
    }


    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the swing list is not fully minimized (progress other than
        // 1.0); a second press then falls through to the default handling.
        if (mSwingListFragment.getMinimizationProgress() != 1.0f) {
            mSwingListFragment.minimize();
            return true;
        }
        return false;
    }

    @Override
    public void onDataChange(String aListenString, Object[] aParams)
    {
        // Selection events carry the chosen GolfSwing as the first parameter; every other
        // subscribed event (swings added, changed, destroyed, putting mode) just triggers a full
        // refresh.
        if (aListenString.equals("com.bravonia.spconsumer.swinglistfragment.primaryswingselected")) {
            setPrimarySwing((GolfSwing) aParams[0]);
        }
        else if (aListenString.equals("com.bravonia.spconsumer.swinglistfragment.compareswingselected")) {
            setCompareSwing((GolfSwing) aParams[0]);
        }
        else {
            refresh();
        }
    }

    private void setupActionBar() {
        // Setup action bar
        ((MainActivity) getActivity()).showActionBarParamInfoAction(false);
        ((MainActivity) getActivity()).showNavButton(true);
        ((MainActivity) getActivity()).showDevicesButton(true);
        ((MainActivity) getActivity()).showUpNavButton(false, null, null);
        updateTitle();
    }

    private void updateTitle()
    {
        // Three title cases: both swings set gives a two-name title with an empty main slot, only
        // the primary gives its name alone, and otherwise (including compare-only) the
        // no-swing-selected string is shown.
        boolean singleSetTitle = (mPrimarySwing != null && mCompareSwing != null);
        if (singleSetTitle) {
            ((MainActivity) getActivity()).setActionBarTitle(null, mPrimarySwing.getName(), mCompareSwing.getName());
        }
        else if (mPrimarySwing != null) {
            ((MainActivity) getActivity()).setActionBarTitle(mPrimarySwing.getName(), null, null);
        }
        else {
            ((MainActivity) getActivity()).setActionBarTitle(getResources().getString(R.string.noswingselected), null, null);
        }
    }

    private void setPrimarySwing(GolfSwing aPrimarySwing)
    {
        mPrimarySwing = aPrimarySwing;
        updateTitle();
    }
    private void setCompareSwing(GolfSwing aCompareSwing)
    {
        mCompareSwing = aCompareSwing;
        updateTitle();
    }

    /**
     * Re-applies putting-mode header visibility and asks the adapter to reload its swings; needs
     * onCreateView to have run, because it dereferences the header views and mTWV.
     */
    private void refresh()
    {
        if (Globals.I.getIsPuttingMode()) {
            mHeaderViewPutter.setVisibility(View.VISIBLE);
            mHeaderViewNonPutter.setVisibility(View.GONE);
        }
        else {
            mHeaderViewPutter.setVisibility(View.GONE);
            mHeaderViewNonPutter.setVisibility(View.VISIBLE);
        }

        MyTwoWayAdapter twvAdapter = (MyTwoWayAdapter) mTWV.getAdapter();
        twvAdapter.refreshSwings();
    }

    public void onTwoWayViewScroll(TwoWayView view, int firstVisibleItem)
    {
        // Skipped until the child list view exists, since both the sticky column update and the
        // selection sync need it.
        if (mSwingListFragment == null || mSwingListFragment.mSwingListView == null) return;
        updateStickyColumn();
        // See onSwingListScroll
        if (!mManuallySetScrollTWV) {
            // The offset passed on is the left edge of the first visible TwoWayView child, 0 when
            // there are no children; the matching swing list position is set with that offset.
            View v = view.getChildAt(0);
            int otherOffset = (v == null) ? 0 : v.getLeft();
            mManuallySetScrollSwingList = true;
            mSwingListFragment.setSelectionFromTop(firstVisibleItem, otherOffset);
        }
        // Cleared on every callback, so a flag set by onSwingListScroll suppresses exactly one
        // echo from the TwoWayView.
        mManuallySetScrollTWV = false;
    }
    public void onSwingListScroll(AbsListView view, int firstVisibleItem)
    {
        if (mTWV == null) return;
        // Only bother synchronizing the other listview scroll when the scroll event did not originate
        // from this process. If we allow it from both ends, it'll be shaky positioning.
        if (!mManuallySetScrollSwingList) {
            View v = view.getChildAt(0);
            // Takes the top edge of the first visible list child, or 0 with no children, and gives
            // it to the TwoWayView as its offset for the same first position.
            int otherOffset = (v == null) ? 0 : v.getTop();
            mManuallySetScrollTWV = true;
            mTWV.setSelectionFromOffset(firstVisibleItem, otherOffset);
        }
        mManuallySetScrollSwingList = false; // Return to neutral state.
    }

    private void updateStickyColumn()
    {
        // Position of the compare swing in the TwoWayView; a negative value means no compare swing
        // and hides the sticky column.
        int selectedPosTWV = mSwingListFragment.getCompareSwingIndex();
        if (selectedPosTWV >= 0) {

            int firstVisiblePosTWV = mTWV.getFirstVisiblePosition();
            int lastVisiblePosTWV = mTWV.getLastVisiblePosition();
            // Three cases: at or before the first visible position pins the column at the left
            // edge, inside the visible range hides it, and at or past the last visible position
            // pins it to the right.
            if (selectedPosTWV <= firstVisiblePosTWV) {
                mStickyColumnFrame.setVisibility(View.VISIBLE);
                // Relies on the adapter item at the compare index being a ColumnCell, so its swing
                // can be drawn in the sticky column.
                MyTwoWayAdapter.ColumnCell cell = (MyTwoWayAdapter.ColumnCell) mTWVAdapter.getItem(selectedPosTWV);
                mStickyColumn.configureForSwing(cell.mSwing, selectedPosTWV);
                mStickyColumnFrame.setTranslationX(0);
            }
            else if (selectedPosTWV >= firstVisiblePosTWV && selectedPosTWV < lastVisiblePosTWV) {
                // Just don't display anything if the currently selected one is visible.
                mStickyColumnFrame.setVisibility(View.INVISIBLE);
            }
            else {
                mStickyColumnFrame.setVisibility(View.VISIBLE);
                MyTwoWayAdapter.ColumnCell cell = (MyTwoWayAdapter.ColumnCell) mTWVAdapter.getItem(selectedPosTWV);
                mStickyColumn.configureForSwing(cell.mSwing, selectedPosTWV);
                // Right pinning puts the frame one cell width from the right: with a root width of
                // 1080 px and a cell dimension of 200 px the frame moves to x = 880.
                int w = getResources().getDimensionPixelSize(R.dimen.swinglist_itemcell_height);
                mStickyColumnFrame.setTranslationX(mViewWidthPx - w);
            }
        }
        else {
            mStickyColumnFrame.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds SectionHeader items for header entries and ColumnCell items for row entries; which
     * swings become which is decided by SwingListAdapterBase.
     */
    private static class MyTwoWayAdapter extends SwingListAdapterBase {

        @Override
        public Item createHeaderItem(GolfSwing aSwing) {
            return new SectionHeader(aSwing);
        }

        @Override
        public Item createRowItem(GolfSwing aSwing) {
            return new ColumnCell(aSwing);
        }

        public MyTwoWayAdapter(Context aContext) {
            super(aContext);
        }

        /* ====== ItemType implementation (ColumnCell) ===========================================================*/

        private class ColumnCell implements Item
        {
            /**
             * Read directly by updateStickyColumn through the enclosing fragment, which is why it
             * is kept on the cell.
             */
            private GolfSwing mSwing;

            public ColumnCell(GolfSwing aSwing)
            {
                super();
                mSwing = aSwing;
            }


            @Override
            public int getViewType() {
                return ItemType.ROW.ordinal();
            }

            @Override
            public View getView(int position,
                                View convertView,
                                ViewGroup parent)
            {
                ProDataColumnView columnView;
                // A recycled view is reused only when it is already a ProDataColumnView; any other
                // type gets a fresh column view.
                if (null == convertView || !(convertView instanceof ProDataColumnView))
                {
                    columnView = new ProDataColumnView(mContext);
                }
                else {
                    columnView = (ProDataColumnView) convertView;
                }

                // Binding runs on every call, so a recycled column view always shows the swing for
                // the current position.
                columnView.configureForSwing(mSwing, position);


                return columnView;
            }

            @Override
            public boolean isClickable() {
                return false;
            }
        }

        /* ====== ItemType implementation (SectionHeader) ========================================================*/

        private class SectionHeader implements Item
        {
            private GolfSwing mSwing;

            public SectionHeader(GolfSwing aSwing)
            {
                super();
                mSwing = aSwing;
            }

            @Override
            public int getViewType() {
                return ItemType.HEADER.ordinal();
            }


            @Override
            public View getView(int position,
                                View convertView,
                                ViewGroup parent)
            {
                // With no club type the header falls back to an empty placeholder View.
                PPClubType clubType = mSwing.getClub().getClubType();
                if (null == clubType) {
                    return new View(mContext);
                }


                List<SwingParameterKey> groupKeys;
                // PUTTER uses the putter key set and every other type the non-putter set, the same
                // two sets the fragment's header columns use, so section rows line up with header
                // labels.
                switch (clubType) {
                    case PUTTER: {
                        groupKeys = SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypePutter);
                        break;
                    }
                    default: {
                        groupKeys = SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypeUnknown);
                        break;
                    }
                }
                groupKeys = SwingParameterGrouping.getSortedKeys(new HashSet<>(groupKeys));
                ProDataSectionHeaderView view = null;
                // A recycled view of another type throws ClassCastException here and leaves view
                // null; a null convertView casts to null without throwing.
                try {
                    view = (ProDataSectionHeaderView)convertView;
                }
                catch (ClassCastException e) {
                    // ok, it just wasn't correct
                }
                // A recycled header is kept only if it has one child per key; after switching
                // between putter and non-putter sets a new header with the right count is built.
                if (view == null || view.getChildCount() != groupKeys.size()) {
                    return new ProDataSectionHeaderView(mContext, groupKeys.size());
                }
                return view;
            }

            @Override
            public boolean isClickable() {
                return false;
            }
        }


    }




    /**
     * Records the root size once after the first global layout, then removes itself so later
     * relayouts do not overwrite the values.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            mViewWidthPx = mRootView.getWidth();
            mViewHeightPx = mRootView.getHeight();

            // We turn off the layout watcher after this first pass.
            ViewTreeObserver obs = mRootView.getViewTreeObserver();
            obs.removeOnGlobalLayoutListener(this);
        }
    };



}
