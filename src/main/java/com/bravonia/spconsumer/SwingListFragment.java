/*
 * A fragment that lists stored golf swings under dated section headers and lets the user pick a
 * primary swing and an optional compare swing. Each choice is announced through ChangeWatcher. The
 * same view either fills the screen or folds into a narrow bar: an ObjectAnimator drives the
 * "minimizationProgress" property, which rotates the root view by up to -90 degrees and slides it
 * sideways, showing a drawing-cache snapshot in place of the live list while it moves. Edit mode
 * lets rows be checked and deleted after a confirmation dialog. onCreateView wires up the adapter,
 * a one-shot global layout listener then measures the view, adds the sticky compare cell and the
 * ellipsis tab, and snaps to the minimized state, while onResume and onPause register and
 * unregister for database change categories.
 */
package com.bravonia.spconsumer;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.dialogs.ActionDialogFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own list click, scroll, change-watcher and dialog listener, so these callbacks all
 * share the primary and compare selection, the edit-mode flag and the minimization state below.
 */
public class SwingListFragment extends BugfixedFragment implements AdapterView.OnItemClickListener, ChangeWatcher.ChangeListener, ActionDialogFragment.ActionDialogListener, AbsListView.OnScrollListener {

    /**
     * Category names passed to ChangeWatcher.signalChange together with the newly chosen swing,
     * which is null when the selection is cleared.
     */
    public static final String EVENT_PRIMARYSWING_SELECTED = "com.bravonia.spconsumer.swinglistfragment.primaryswingselected";
    public static final String EVENT_COMPARESWING_SELECTED = "com.bravonia.spconsumer.swinglistfragment.compareswingselected";

    /**
     * Menu item ids matched against item.getItemId() in onContextItemSelected.
     */
    public static final int CONTEXT_MENU_COMPARE_ID = 10;
    public static final int CONTEXT_MENU_FAVORITE_ID = 20;
    public static final int CONTEXT_MENU_SHARE_ID = 30;

    /**
     * Argument keys written by newInstance and read back in onCreateView and onCreateContextMenu.
     */
    public static final String FILTER_CLASS_KEY = "com.bravonia.spconsumer.swinglistfragment.filter_key";
    public static final String FILTER_BUNDLE_KEY = "com.bravonia.spconsumer.swinglistfragment.filter_bundle_key";
    public static final String COMPARE_MODE_ENABLED_KEY = "com.bravonia.spconsumer.swinglistfragment.compare_mode_enabled";
    public static final String FORCE_INCLUDE_DEMO_KEY = "com.bravonia.spconsumer.swinglistfragment.force_include_demo";

    /**
     * Message code handled by mDelayedInvokeHandler to run minimize() later.
     */
    private static final int MSG_MINIMIZE = 0;

    /**
     * Duration in milliseconds of a full swing between maximized and minimized; a partial run is
     * scaled by the distance still to cover.
     */
    private static final long MINIMIZATION_DURATION = 500L;
    /**
     * Duration in milliseconds of a full teaser rotation, scaled the same way when a rotation is
     * interrupted.
     */
    private static final long TEASER_ROTATION_DURATION = 300L;

    /**
     * Height of the bar left visible when minimized, read from a dimension resource in the layout
     * listener and used for the pivot and the sideways translation.
     */
    private float mMinimizedSwingBarHeightPx;

    /**
     * Root view size captured once in onGlobalLayout; the translation, padding, ellipsis and
     * sticky-cell positions are all computed from these values.
     */
    private int mViewWidthPx, mViewHeightPx;
    /**
     * 0 means fully maximized and 1 fully minimized; written only through setMinimizationProgress.
     */
    private float mMinimizationProgress;
    /**
     * +1 while minimizing and -1 while maximizing, so that setMinimizationProgress runs the
     * finishing work only when progress reaches the end that matches the current direction.
     */
    private int mMinimizationDirection;
    /**
     * Running minimize or maximize animator; cancelled before a new one starts and set to null
     * once an end is reached.
     */
    private ObjectAnimator mSwingListAnimator = null;

    /**
     * Opaque action bar state from MainActivity.saveActionBarState, kept while the list is
     * maximized and handed back by undoActionBar.
     */
    private Object mSavedActionBarState;

    protected ViewGroup mRootView;
    /**
     * Overlay that shows the compare swing's row pinned to the top or bottom edge while that row
     * is scrolled out of view; it is null until the first layout pass creates it.
     */
    protected SwingListCellView mStickyCell;
    /**
     * Tab shown at the end of the minimized bar; tapping it calls maximize(). Created in the
     * layout listener.
     */
    protected View mEllipsisView;
    protected ListView mSwingListView;
    protected View mBottomBarView;
    protected View mDeleteButton;
    /**
     * Holds the drawing-cache snapshot of the root view while the minimize or maximize animation
     * is in progress.
     */
    protected ImageView mStaticImage;

    private ObjectAnimator mTeaserAnimator = null;
    /**
     * 0 for the maximized layout of the teaser frames and 1 for the minimized, rotated layout.
     */
    private float mTeaserRotationProgress;

    /**
     * One-shot listener: it is set to null after either callback fires, so it must be set again
     * before each transition that should be reported.
     */
    private MinimizationHandler mMinimizationListener = null;
    /**
     * Optional listener that receives every scroll event after this fragment has handled it.
     */
    private AbsListView.OnScrollListener mOnScrollListener = null;

    private GolfSwing mPrimarySwing;
    private GolfSwing mCompareSwing;
    /**
     * Adapter position of the compare swing, or -1 when there is none; updateStickyCell decides
     * where the sticky cell goes from this value.
     */
    private int mCompareItemIndex = -1;

    protected SwingListAdapter mSwingListAdapter;

    /**
     * Swings announced as added whose transfer was still running; when a later change shows the
     * transfer is done, the swing is removed from here and selected as primary.
     */
    private List<GolfSwing> mTransferringSwings = new ArrayList<GolfSwing>();

    /**
     * Read by Row.isClickable and updateStickyCell; change it only through setEditMode so the
     * checkboxes, delete button and action bar stay in step.
     */
    public boolean mIsEditMode;

    /**
     * Handler bound to the Looper of the thread that creates the fragment; it lets requestMinimize
     * defer minimize() through the message queue instead of running it inside the current
     * callback.
     */
    private Handler mDelayedInvokeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MINIMIZE:
                    minimize();
                    break;
            }
        };
    };

    /**
     * Removes itself after its first run, so the sticky cell and ellipsis are added only once per
     * view.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new SwingListLayoutListener();

    private enum AppearanceType {
        NORMAL, PRIMARY, COMPARE, DISABLED
    }

    /**
     * Creates a fragment with no filter, demo swings not forced and compare mode enabled.
     */
    public static SwingListFragment newInstance() {
        // No filtering, demo swings not forced, compare mode enabled.
        return SwingListFragment.newInstance(null, null, false, true);
    }

    /**
     * The name of the SwingFilter class to use for this instance of a
     * SwingListFragment, or null for default SwingFilter behavior. The
     * filterClassName must be a fully qualified class name. The filterBundle
     * parameter (which may be null) is passed to the SwingFilter constructor,
     * allowing for user-specific filter configuration parameters.
     */
    public static SwingListFragment newInstance(String filterClassName, Bundle filterBundle,
            boolean forceIncludeDemoSwings, boolean compareModeEnabled) {
        // The options travel as fragment arguments, so they are available again when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(FILTER_CLASS_KEY, filterClassName);
        args.putBundle(FILTER_BUNDLE_KEY, filterBundle);
        args.putBoolean(COMPARE_MODE_ENABLED_KEY, compareModeEnabled);
        args.putBoolean(FORCE_INCLUDE_DEMO_KEY, forceIncludeDemoSwings);

        SwingListFragment fragment = new SwingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept public and without parameters because Android recreates fragments through this
     * constructor; configuration goes through newInstance.
     */
    public SwingListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.fragment_swinglist, null);
        mRootView = (ViewGroup) containerView;

        mSwingListView = (ListView) containerView.findViewById(R.id.swinglist_list);
        mSwingListView.setOnItemClickListener(this);
        // A long press opens the menu built in onCreateContextMenu, and the choice comes back
        // through onContextItemSelected.
        registerForContextMenu(mSwingListView);

        mSwingListAdapter = new SwingListAdapter(getActivity());

        // The filter class is loaded by name and must be a SwingFilter with a public constructor
        // taking a Bundle; any failure, such as a missing class or constructor, a wrong type or an
        // exception from the constructor, becomes an IllegalStateException.
        try {
            String filterClassName = getArguments().getString(FILTER_CLASS_KEY);

            if (filterClassName != null) {
                Class<?> clazz = Class.forName(filterClassName);
                Constructor<?> constructor = clazz.getConstructor(Bundle.class);
                Bundle filterBundle = getArguments().getBundle(FILTER_BUNDLE_KEY);
                // The filter bundle may be null and is passed to the constructor as it is.
                mSwingListAdapter.mFilter = (SwingFilter) constructor.newInstance(filterBundle);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to set filter");
        }

        // Read by the rows and by the sticky cell when they build their SwingListCellView.
        mSwingListAdapter.mForceIncludeDemoSwings = getArguments().getBoolean(FORCE_INCLUDE_DEMO_KEY);
        mSwingListView.setAdapter(mSwingListAdapter);
        mSwingListView.setOnScrollListener(this);

        mStaticImage = (ImageView) containerView.findViewById(R.id.swinglist_staticimage);

        mBottomBarView = containerView.findViewById(R.id.swinglist_actionbarbottom);
        mDeleteButton = containerView.findViewById(R.id.swinglist_actionbarbottom_delete);
        // Sets the delete button's starting enabled state and alpha from whichever adapter rows
        // are checked.
        updateDeleteButton();
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteButtonClicked();
            }
        });

        // The size-dependent setup waits for this listener because the root view has no width or
        // height until it has been laid out.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

        return containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Covers the case where the view is destroyed before its first layout, when the listener
        // has not yet removed itself.
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        // Cancelling the animators stops property updates to views that are about to be released.
        if (mSwingListAnimator != null)
            mSwingListAnimator.cancel();
        if (mTeaserAnimator != null)
            mTeaserAnimator.cancel();
        // Views and the adapter are dropped here; onCreateView builds fresh ones if the view is
        // created again.
        mRootView = null;
        mEllipsisView = null;
        mSwingListView = null;
        mBottomBarView = null;
        mDeleteButton = null;
        mStickyCell = null;
        mSwingListAdapter = null;
        mOnScrollListener = null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Defaults to true when the argument is missing, so the Compare entry is shown unless
        // compare mode was turned off explicitly.
        if (getArguments().getBoolean(COMPARE_MODE_ENABLED_KEY, true))
            menu.add(0, CONTEXT_MENU_COMPARE_ID, 0, "Compare");

        menu.add(0, CONTEXT_MENU_FAVORITE_ID, 0, "Favorite");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast assumes the menu was opened on an adapter view; the position is the list
        // position of the long-pressed row.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        if (item.getItemId() == CONTEXT_MENU_COMPARE_ID) {
            // Choosing the current primary swing as compare is ignored, but the list is still
            // minimized.
            SwingListAdapter.Row dataElement = (SwingListAdapter.Row) mSwingListView.getItemAtPosition(position);
            GolfSwing swing = dataElement.getSwing();

            if (swing != mPrimarySwing)
                setCompareSwing(swing, position);
            // A zero delay still goes through the handler, so minimize() runs after this menu
            // callback returns.
            requestMinimize(0);
        } else if (item.getItemId() == CONTEXT_MENU_FAVORITE_ID) {
            SwingListAdapter.Row dataElement = (SwingListAdapter.Row) mSwingListView.getItemAtPosition(position);
            GolfSwing swing = dataElement.getSwing();
            // Toggles and saves the favorite flag, then the swingschanged signal comes back into
            // onDataChange while the fragment is resumed and refreshes the list.
            swing.setFavorite(!swing.getFavorite());
            swing.saveChanges();

            ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingschanged", swing);
        } else if (item.getItemId() == CONTEXT_MENU_SHARE_ID) {
            Toast.makeText(getActivity(), "share action", Toast.LENGTH_SHORT).show();
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> list, View view, int position, long id) {
        // Outside edit mode a tap either clears the compare swing, when the tapped row is that
        // swing, or makes the row the primary swing, and then the list minimizes; in edit mode a
        // tap only toggles the row's check mark.
        SwingListAdapter.Row dataElement = (SwingListAdapter.Row) mSwingListView.getItemAtPosition(position);

        if (!mIsEditMode) {
            GolfSwing swing = dataElement.getSwing();
            // Tapping the swing that is already primary selects it again and signals the primary
            // event again.
            if (swing == mCompareSwing)
                setCompareSwing(null, -1);
            else
                setPrimarySwing(swing);

            requestMinimize(0);
        } else {
            // The checked state lives on the Row item rather than on the view, so it survives view
            // recycling.
            dataElement.setChecked(!dataElement.getChecked());
            mSwingListAdapter.notifyDataSetChanged();
            updateDeleteButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same four categories are unregistered in onPause, so changes are only handled while
        // the fragment is resumed.
        ChangeWatcher.registerListener(this, "com.bravonia.spconsumer.persistence.swingsadded",
                "com.bravonia.spconsumer.persistence.swingschanged", "com.bravonia.spconsumer.persistence.swingsdestroyed",
                "com.bravonia.spconsumer.persistence.puttingmode");

        // The refresh comes first so the default-selection loop below sees the current query
        // results.
        mSwingListAdapter.refreshSwings();

        // When nothing is selected yet, the first valid swing in query order becomes primary; if
        // no swing is valid, the primary stays null.
        if (mPrimarySwing == null && mSwingListAdapter.mQueriedSwings != null && mSwingListAdapter.mQueriedSwings.size() > 0) {
            for (GolfSwing swing : mSwingListAdapter.mQueriedSwings) {
                if (swing.getValid()) {
                    setPrimarySwing(swing);
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ChangeWatcher.unregisterListener(this, "com.bravonia.spconsumer.persistence.swingsadded",
                "com.bravonia.spconsumer.persistence.swingschanged", "com.bravonia.spconsumer.persistence.swingsdestroyed",
                "com.bravonia.spconsumer.persistence.puttingmode");
    }

    @Override
    public void onDataChange(String category, Object[] objects) {
        // Refreshing first lets the fallback and contains checks below work on the updated query
        // results.
        mSwingListAdapter.refreshSwings();

        if (category.equals("com.bravonia.spconsumer.persistence.swingsadded")) {
            // Track newly added swings until their transfer completes
            GolfSwing swing = (GolfSwing) objects[0];
            mTransferringSwings.add(swing);
        } else if (category.equals("com.bravonia.spconsumer.persistence.swingsdestroyed")) {
            // For each destroyed swing the compare selection is cleared, whichever swing was
            // destroyed, and the primary is replaced only when it was the destroyed swing.
            for (Object obj : objects) {
                GolfSwing swing = (GolfSwing) obj;

                if (swing == mPrimarySwing) {
                    setPrimarySwing(null);
                }
                setCompareSwing(null, -1);

                // The fallback takes the first valid queried swing.
                if (mPrimarySwing == null && mSwingListAdapter.mQueriedSwings.size() > 0) {
                    for (GolfSwing candidate : mSwingListAdapter.mQueriedSwings) {
                        if (candidate.getValid()) {
                            setPrimarySwing(candidate);
                            break;
                        }
                    }
                }

                // Drops a destroyed swing from tracking so a later change cannot select it.
                if (mTransferringSwings.contains(swing)) {
                    mTransferringSwings.remove(swing);
                }
            }
        } else if (category.equals("com.bravonia.spconsumer.persistence.swingschanged")) {
            GolfSwing swing = (GolfSwing) objects[0];

            // Acts only on a tracked swing whose transferring flag is now false.
            if (mTransferringSwings.contains(swing) && !swing.getTransferring()) {
                // no longer transferring! Automatically select it
                mTransferringSwings.remove(swing);
                // The swing is selected only if it is still among the current query results, for
                // example after a filter has excluded it.
                if (mSwingListAdapter.mQueriedSwings.contains(swing)) {
                    setPrimarySwing(swing);
                }
            }
        } else if (category.equals("com.bravonia.spconsumer.persistence.puttingmode")) {
            // Changing putting mode clears the compare swing and resets the primary to the first
            // valid queried swing, or to null when none is valid.
            setCompareSwing(null, -1);
            GolfSwing swing = null;
            for (GolfSwing swingToCheck : mSwingListAdapter.mQueriedSwings) {
                if (swingToCheck.getValid()) {
                    swing = swingToCheck;
                    break;
                }
            }
            setPrimarySwing(swing);
        }
    }

    /**
     * Builds the prompt from the count, for example 1 gives "Delete 1 swing?" and 3 gives "Delete
     * 3 swings?"; nothing is shown when no row is checked.
     */
    public void onDeleteButtonClicked() {
        List<GolfSwing> selectedSwings = getSelectedSwings();
        if (selectedSwings.size() > 0) {
            ActionDialogFragment.newInstance(
                    String.format("Delete %d swing%s?", selectedSwings.size(),
                            selectedSwings.size() > 1 ? "s" : ""), null, "Delete", "Cancel", 0).show(
                    getChildFragmentManager(), "deleteSwings");
        }
    }

    @Override
    public void onActionPositiveClicked(ActionDialogFragment dialog) {
        // Deletes the rows that are checked at the moment of confirmation.
        deleteSelectedSwings();
    }

    @Override
    public void onActionNegativeClicked(ActionDialogFragment dialog) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null)
            mOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The sticky cell is repositioned on every scroll callback before the event is forwarded.
        updateStickyCell();
        if (mOnScrollListener != null)
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Starts invisible until updateStickyCell finds an off-screen compare row; tapping it clears
     * the compare swing and minimizes the list.
     */
    private SwingListCellView createStickyCell() {
        SwingListCellView cell = new SwingListCellView(getActivity(), mSwingListAdapter.mForceIncludeDemoSwings, this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        cell.setLayoutParams(params);
        cell.setVisibility(View.INVISIBLE);
        cell.setClickable(true);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCompareSwing(null, -1);
                requestMinimize(0);
            }
        });

        return cell;
    }

    /**
     * Pivot at the top-left and a 90 degree rotation make the tab's width run downward; the
     * translation then places it flush with the right edge, for example with a width of 1080 px, a
     * tab width of 100 px and a bar height of 150 px it covers x from 930 to 1080 and y from 980
     * to 1080.
     */
    private View createEllipsisView() {
        Resources resources = getResources();
        int ellipsisSizePx = resources.getDimensionPixelSize(R.dimen.swinglist_ellipsis_width);
        int ellipsisHeightPx = resources.getDimensionPixelSize(R.dimen.swinglist_minimized_height);

        ImageView ellipsisView = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ellipsisSizePx, ellipsisHeightPx);
        ellipsisView.setLayoutParams(params);
        ellipsisView.setPivotX(0);
        ellipsisView.setPivotY(0);
        ellipsisView.setRotation(90);
        ellipsisView.setTranslationX(mViewWidthPx);
        ellipsisView.setTranslationY(mViewWidthPx - ellipsisSizePx);
        ellipsisView.setBackgroundColor(resources.getColor(R.color.sp_darkgray));
        ellipsisView.setImageResource(R.drawable.ic_action_overflow);
        ellipsisView.setScaleType(ImageView.ScaleType.CENTER);

        return ellipsisView;
    }

    /**
     * The handler is cleared after one minimized or maximized callback.
     */
    public void setMinimizationHandler(MinimizationHandler handler) {
        mMinimizationListener = handler;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Each call queues its own message; extra ones are harmless because minimize() returns at once
     * when progress is already 1.
     */
    public void requestMinimize(long delayMillis) {
        mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_MINIMIZE, delayMillis);
    }

    /**
     * Leaves edit mode and restores the saved action bar before animating from the current
     * progress to 1; the duration covers only the remaining distance, for example from progress
     * 0.4 it is 500 * 0.6 = 300 ms.
     */
    public void minimize() {
        float currentProgress = getMinimizationProgress();
        if (currentProgress == 1) // full minimized
            return;

        mMinimizationDirection = 1;
        setEditMode(false);
        undoActionBar();

        long duration = (long) (MINIMIZATION_DURATION * (1 - currentProgress));

        if (mSwingListAnimator != null)
        	mSwingListAnimator.cancel();
        // ObjectAnimator finds setMinimizationProgress and getMinimizationProgress by this
        // property name, so renaming those methods breaks the animation.
        mSwingListAnimator = ObjectAnimator.ofFloat(this, "minimizationProgress", new float[] {
                currentProgress, 1 });
        mSwingListAnimator.setDuration(duration);
        mSwingListAnimator.start();
    }

    /**
     * Animates from the current progress back to 0 with a duration in proportion to that progress,
     * for example 0.4 gives 200 ms; the action bar is set up only when progress reaches 0.
     */
    public void maximize() {
        float currentProgress = getMinimizationProgress();
        if (currentProgress == 0) // full maximized
            return;

        mMinimizationDirection = -1;

        long duration = (long) (MINIMIZATION_DURATION * currentProgress);

        if (mSwingListAnimator != null)
        	mSwingListAnimator.cancel();
        mSwingListAnimator = ObjectAnimator.ofFloat(this, "minimizationProgress", new float[] {
                currentProgress, 0 });
        mSwingListAnimator.setDuration(duration);
        mSwingListAnimator.start();
    }

    public void setMinimizationProgress(float progress) {
        // The layout listener resets mMinimizationProgress to 0 before asking for 1, so this check
        // does not skip its first call.
        if (mMinimizationProgress == progress) // no change
            return;

        mMinimizationProgress = progress;

        // Reached when the view was destroyed while the animator was still delivering values.
        if (mRootView == null || getActivity() == null) {
            // The view is gone while the animation is still delivering
            // progress updates. Cancel the animator.
        	mSwingListAnimator.cancel();
        	mSwingListAnimator = null;
            return;
        }

        // Rotates about the pivot set in the layout listener, at the right edge just above the bar
        // height; progress 0.5 gives -45 degrees.
        mRootView.setRotation(-90 * progress);

        // The shift grows with progress, for example a height of 1920 px, a width of 1080 px and a
        // bar of 150 px give 690 px at progress 1 and 345 px at 0.5.
        float forwardTranslation = (mViewHeightPx - mViewWidthPx - mMinimizedSwingBarHeightPx) * progress;
        mRootView.setTranslationX(forwardTranslation);

        // Finishing a maximize installs the action bar, reports once to the handler, turns the
        // teasers back and swaps the snapshot for the live, unpadded list without the ellipsis.
        if (progress == 0 && mMinimizationDirection < 0) // full maximized
        {
        	mSwingListAnimator = null;
            // We just finished maximizing the SwingListFragment.
            setupActionBar();
            if (mMinimizationListener != null) {
                mMinimizationListener.onSwingListMaximized();
                mMinimizationListener = null;
            }

            rotateTeaserForMaximized();

            // The image is cleared before the drawing cache is destroyed, so the ImageView no
            // longer refers to the cache's bitmap.
            mStaticImage.setVisibility(View.INVISIBLE);
            mStaticImage.setImageBitmap(null);
            mRootView.setDrawingCacheEnabled(false);
            mRootView.destroyDrawingCache();

            mSwingListView.setPadding(0, 0, 0, 0);
            mSwingListView.setVisibility(View.VISIBLE);
            mEllipsisView.setVisibility(View.INVISIBLE);
        } else if (progress == 1 && mMinimizationDirection > 0) // full minimized
        {
        	mSwingListAnimator = null;
            if (mMinimizationListener != null) {
                mMinimizationListener.onSwingListMinimized();
                mMinimizationListener = null;
            }

            rotateTeaserForMinimized();

            // Taking the same example of 1920 by 1080 px and a 100 px tab, the bottom padding
            // becomes 1920 - 1080 + 100 = 940 px.
            int ellipsisSizePx = getResources().getDimensionPixelSize(R.dimen.swinglist_ellipsis_width);

            // Pad the list as soon as minimizing finishes so that there is
            // room beneath the last cell.
            mSwingListView.setPadding(0, 0, 0, mViewHeightPx - mViewWidthPx + ellipsisSizePx);

            mStaticImage.setVisibility(View.INVISIBLE);
            mStaticImage.setImageBitmap(null);
            mRootView.setDrawingCacheEnabled(false);
            mRootView.destroyDrawingCache();

            mSwingListView.setVisibility(View.VISIBLE);
            mEllipsisView.setVisibility(View.VISIBLE);
        } else if (progress != 1) {
            // We're somewhere in between.
            if (mStaticImage.getVisibility() != View.VISIBLE) {
                // TODO: These take too long for animation.
                mSwingListView.setPadding(0, 0, 0, 0); // shrink
                mEllipsisView.setVisibility(View.INVISIBLE);
                mRootView.setDrawingCacheEnabled(true);
                mRootView.invalidate();
                mRootView.buildDrawingCache();

                // The snapshot replaces the live list for the rest of the animation, so the list
                // is not drawn again on each frame.
                Bitmap staticSwingBar = mRootView.getDrawingCache();

                mStaticImage.setImageBitmap(staticSwingBar);
                mStaticImage.setVisibility(View.VISIBLE);
                mSwingListView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public float getMinimizationProgress() {
        return mMinimizationProgress;
    }

    /**
     * Scrolls the list so that the given position sits at the given pixel offset from the top.
     */
    public void setSelectionFromTop(int index, int offset) {
        mSwingListView.setSelectionFromTop(index, offset);
    }

    /**
     * Resumes from the value of any previous teaser animation; a value of 0.25 leaves 300 * 0.75 =
     * 225 ms to reach 1.
     */
    public void rotateTeaserForMinimized() {
        float currentRotationProgress = 0;
        long duration = TEASER_ROTATION_DURATION;
        if (mTeaserAnimator != null) {
        	currentRotationProgress = ((Float) mTeaserAnimator.getAnimatedValue()).floatValue();
        	duration = (long)(TEASER_ROTATION_DURATION * (1 - currentRotationProgress));
        	mTeaserAnimator.cancel();
        }
        
        // Drives setTeaserRotation through the "teaserRotation" property name.
        mTeaserAnimator = ObjectAnimator.ofFloat(this, "teaserRotation", new float[] {
                currentRotationProgress, 1 });
        mTeaserAnimator.setInterpolator(new LinearInterpolator());
        mTeaserAnimator.setDuration(duration);
        mTeaserAnimator.start();
    }

    /**
     * The mirror of rotateTeaserForMinimized heading toward 0; a value of 0.25 leaves 300 * 0.25 =
     * 75 ms.
     */
    public void rotateTeaserForMaximized() {
        float currentRotationProgress = 1;
        long duration = TEASER_ROTATION_DURATION;
        if (mTeaserAnimator != null) {
        	currentRotationProgress = ((Float) mTeaserAnimator.getAnimatedValue()).floatValue();
        	duration = (long)(TEASER_ROTATION_DURATION * currentRotationProgress);
        	mTeaserAnimator.cancel();
        }

        mTeaserAnimator = ObjectAnimator.ofFloat(this, "teaserRotation", new float[] {
                currentRotationProgress, 0 });
        mTeaserAnimator.setInterpolator(new LinearInterpolator());
        mTeaserAnimator.setDuration(duration);
        mTeaserAnimator.start();
    }

    /**
     * Only rows currently attached to the list are updated; each row's teaser frame turns by up to
     * 90 degrees while its size changes from 55 by 65 dp to 65 by 55 dp, so progress 0.5 gives 45
     * degrees and 60 by 60 dp.
     */
    public void setTeaserRotation(float progress) {
        mTeaserRotationProgress = progress;

        int count = mSwingListView.getChildCount();
        for (int itemNum = 0; itemNum < count; ++itemNum) {
            View childView = mSwingListView.getChildAt(itemNum);
            View teaserView = childView.findViewById(R.id.swinglist_itemcell_teaserframe);
            if (teaserView != null) {
                teaserView.setRotation(90 * progress);

                // Swap the teaser view's width and height as it rotates.
                float antiprogress = 1 - progress;
                // getLayoutParams is typed as ViewGroup.LayoutParams, so this copy keeps only
                // width and height, which is why the two RelativeLayout rules are added again.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        teaserView.getLayoutParams());
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        antiprogress * 55 + progress * 65, getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        antiprogress * 65 + progress * 55, getResources().getDisplayMetrics());
                teaserView.setLayoutParams(params);
                // Shifts the teaser right by up to 5 dp at full rotation.
                teaserView.setTranslationX(progress
                        * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                                .getDisplayMetrics()));
            }
        }
    }

    public float getTeaserRotation() {
        return mTeaserRotationProgress;
    }

    public GolfSwing getPrimarySwing() {
        return mPrimarySwing;
    }

    public GolfSwing getCompareSwing() {
        return mCompareSwing;
    }

    public int getCompareSwingIndex() {
        return mCompareItemIndex;
    }

    /**
     * Refreshes and signals on every call, even when the swing is unchanged or null.
     */
    private void setPrimarySwing(GolfSwing swing) {
        mPrimarySwing = swing;
        mSwingListAdapter.notifyDataSetChanged();
        updateDeleteButton();
        ChangeWatcher.signalChange(EVENT_PRIMARYSWING_SELECTED, swing);
    }

    /**
     * The index is stored before the unchanged-swing check, so passing the same swing at a new
     * position still updates mCompareItemIndex.
     */
    private void setCompareSwing(GolfSwing swing, int itemIndex) {
        mCompareItemIndex = (swing != null) ? itemIndex : -1;

        if (swing == mCompareSwing)
            return;

        mCompareSwing = swing;

        mSwingListAdapter.notifyDataSetChanged();
        updateDeleteButton();
        updateStickyCell();
        ChangeWatcher.signalChange(EVENT_COMPARESWING_SELECTED, swing);
    }

    /**
     * Saves the current action bar so that minimize can restore it, hides the activity's other
     * controls and installs the non-edit buttons; the host activity must be a MainActivity.
     */
    private void setupActionBar() {
        MainActivity activity = (MainActivity) getActivity();
        mSavedActionBarState = activity.saveActionBarState(false);
        activity.showActionBarParamInfoAction(false);
        activity.showDevicesButton(false);
        activity.showNavButton(false);
        setupActionBarForEditMode(false);
    }

    /**
     * Edit mode shows a Done button and the bottom bar holding the delete button; otherwise Edit
     * enters edit mode, Dismiss minimizes and the bottom bar is gone.
     */
    private void setupActionBarForEditMode(boolean isEditMode) {
        if (isEditMode) {
            ((MainActivity) getActivity()).showRightNavButton(true, "Done",
                    new MainActivity.NavButtonAction() {
                        @Override
                        public void onNavButtonClicked() {
                            setEditMode(false);
                        }
                    });
            ((MainActivity) getActivity()).showUpNavButton(false, null, null);
            mBottomBarView.setVisibility(View.VISIBLE);
        } else {
            ((MainActivity) getActivity()).showRightNavButton(true, "Edit",
                    new MainActivity.NavButtonAction() {
                        @Override
                        public void onNavButtonClicked() {
                            setEditMode(true);
                        }
                    });
            ((MainActivity) getActivity()).showUpNavButton(true, "Dismiss",
                    new MainActivity.NavButtonAction() {
                        @Override
                        public void onNavButtonClicked() {
                            minimize();
                        }
                    });
            mBottomBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the saved state once, then clears it so a second call does nothing.
     */
    private void undoActionBar() {
        if (mSavedActionBarState != null) {
            ((MainActivity) getActivity()).restoreActionBarState(mSavedActionBarState);
            mSavedActionBarState = null;
        }
    }

    /**
     * Every switch clears all check marks, so both entering and leaving edit mode start with
     * nothing checked and the delete button disabled.
     */
    private void setEditMode(boolean isEditMode) {
        if (mIsEditMode == isEditMode)
            return;

        mIsEditMode = isEditMode;

        mSwingListAdapter.clearCheckboxes();
        mSwingListAdapter.notifyDataSetChanged();
        updateStickyCell();
        updateDeleteButton();
        setupActionBarForEditMode(isEditMode);
    }

    /**
     * Pins the compare row to the top edge while it is at or above the first visible position,
     * hides the overlay while the row lies from the first to just before the last visible
     * position, and pins it to the bottom edge otherwise, so a row at the last visible position
     * still gets the overlay.
     */
    public void updateStickyCell() {
        if (mStickyCell == null)
            return;

        if (mCompareItemIndex < 0) {
            // There is no compare swing.  Don't show.
            mStickyCell.setVisibility(View.INVISIBLE);
            return;
        }

        int first = mSwingListView.getFirstVisiblePosition();
        int last = mSwingListView.getLastVisiblePosition();

        if (mCompareItemIndex <= first) {
            mStickyCell.setVisibility(View.VISIBLE);
            mStickyCell.configureForRow((SwingListAdapter.Row) mSwingListAdapter.getItem(mCompareItemIndex));
            mStickyCell.setTranslationY(0);
        } else if (mCompareItemIndex >= first && mCompareItemIndex < last) {
            mStickyCell.setVisibility(View.INVISIBLE);
        } else {
            // If it's not an earlier item in the list and it's not between
            // first and last, it must be past.
            mStickyCell.setVisibility(View.VISIBLE);
            mStickyCell.configureForRow((SwingListAdapter.Row) mSwingListAdapter.getItem(mCompareItemIndex));
            int rowHeightPx = getResources().getDimensionPixelSize(R.dimen.swinglist_itemcell_height);
            // When minimized the bottom edge is the view width less the ellipsis tab; otherwise it
            // is the full height, for example 1920 - 200 = 1720 px with 200 px rows, less the
            // action bar button size in edit mode so the overlay sits above the bottom bar.
            if (getMinimizationProgress() == 1) {
                int ellipsisSizePx = getResources().getDimensionPixelSize(R.dimen.swinglist_ellipsis_width);
                mStickyCell.setTranslationY(mViewWidthPx - rowHeightPx - ellipsisSizePx);
            } else {
                if (mIsEditMode) {
                    int actionBarButtonSizePx = getResources().getDimensionPixelSize(R.dimen.actionbar_button_size);
                    mStickyCell.setTranslationY(mViewHeightPx - rowHeightPx - actionBarButtonSizePx);
                } else {
                    mStickyCell.setTranslationY(mViewHeightPx - rowHeightPx);
                }
            }
        }
    }

    /**
     * A disabled delete button is drawn at half alpha.
     */
    public void updateDeleteButton() {
        mDeleteButton.setEnabled(mSwingListAdapter.areAnyItemsChecked());
        mDeleteButton.setAlpha(mSwingListAdapter.areAnyItemsChecked() ? 1 : 0.5f);
    }

    /**
     * Walks every adapter item in order and collects the swings of checked rows; headers are
     * skipped.
     */
    private List<GolfSwing> getSelectedSwings() {
        List<GolfSwing> deleteSwings = new ArrayList<GolfSwing>();
        for (int i = 0; i < mSwingListAdapter.getCount(); i++) {
            Object obj = mSwingListAdapter.getItem(i);
            if (obj instanceof SwingListAdapter.Row) {
                SwingListAdapter.Row row = (SwingListAdapter.Row) obj;
                if (row.getChecked())
                    deleteSwings.add(row.getSwing());
            }
        }

        return deleteSwings;
    }

    /**
     * Demo swings stay in the database with a deleted flag, while the other swings are removed
     * through the DAO one at a time.
     */
    private void deleteSelectedSwings() {
        List<GolfSwing> deleteSwings = getSelectedSwings();

        // Demo swings are only flagged as deleted; other swings are removed
        // from the database.
        RuntimeExceptionDao swingDao = DatabaseHelper.getGolfSwingDao();
        for (GolfSwing swing : deleteSwings) {
            if (!swing.getIsDemo()) {
                swingDao.delete(Arrays.asList(swing));
            } else {
                swing.setIsDeletedDemoSwing(true);
                swing.saveChanges();
            }
        }

        // mark these swings as destroyed
        ChangeWatcher.signalChange("com.bravonia.spconsumer.persistence.swingsdestroyed",
                deleteSwings.toArray());
    }

    /**
     * Inner, non-static adapter, so rows can read the fragment's edit mode and the refresh can
     * update the fragment's delete button.
     */
    public class SwingListAdapter extends SwingListAdapterBase {
        protected SwingListAdapter(Context context) {
            super(context);
        }

        @Override
        public void refreshSwings() {
            // The delete button is re-evaluated after each refresh of the items.
            super.refreshSwings();
            updateDeleteButton();
        }

        @Override
        public SwingListAdapterBase.Item createHeaderItem(GolfSwing swing) {
            String leftText = (swing.getSectionCustomUserName() != null) ? swing
                    .getSectionCustomUserName()
                    : getFriendlyStringFromDateMillis(swing.getTransferDate());
            String rightText = (!swing.getIsDemo()) ? swing.getClub().getLocalizedName() : "";
            return new Header(leftText, rightText);
        }

        @Override
        public SwingListAdapterBase.Item createRowItem(GolfSwing swing) {
            return new Row(swing);
        }

        // Clears the checked state of every row.
        public void clearCheckboxes() {
            // Clears the checked flag on every row and leaves headers alone.
            for (SwingListAdapterBase.Item item : mItems) {
                if (item instanceof Row) {
                    Row row = (Row) item;
                    row.setChecked(false);
                }
            }
        }

        /**
         * Returns true as soon as one checked row is found.
         */
        public boolean areAnyItemsChecked() {
            for (SwingListAdapterBase.Item item : mItems) {
                if (item instanceof Row) {
                    Row row = (Row) item;
                    if (row.getChecked())
                        return true;
                }
            }

            return false;
        }        

        /**
         * Pairs a swing with its checked state, which stays on the item while list views are
         * recycled.
         */
        public class Row implements SwingListAdapterBase.Item {
            private GolfSwing mSwing;
            private boolean mIsChecked;

            public Row(GolfSwing swing) {
                mSwing = swing;
            }

            public GolfSwing getSwing() {
                return mSwing;
            }

            @Override
            public boolean isClickable() {
                // In edit mode every row is clickable except demo swings when demo swings are
                // forced into the list; outside edit mode only valid swings are.
                if (mIsEditMode && mForceIncludeDemoSwings && mSwing.getIsDemo())
                    return false;

                if (mIsEditMode)
                    return true;

                // When not in edit mode, we only care if this is a valid swing
                // or not...
                return (mSwing != null && mSwing.getValid());
            }

            @Override
            public int getViewType() {
                return SwingListAdapterBase.ItemType.ROW.ordinal();
            }

            public void setChecked(boolean isChecked) {
                mIsChecked = isChecked;
            }

            public boolean getChecked() {
                return mIsChecked;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = null;

                // Reuses a recycled SwingListCellView when one is offered, otherwise builds a new
                // one; both paths configure it for this row.
                if (convertView != null && convertView instanceof SwingListCellView) {
                    v = (SwingListCellView) convertView;
                    ((SwingListCellView) v).configureForRow(this);
                } else {
                    v = new SwingListCellView(mContext, mForceIncludeDemoSwings, SwingListFragment.this);
                    ((SwingListCellView) v).configureForRow(this);
                }

                return v;
            }
        }

        /**
         * Section header item showing a left and a right label; it never accepts clicks.
         */
        public class Header implements SwingListAdapterBase.Item {
            private String mLeftText;
            private String mRightText;

            public Header(String leftText, String rightText) {
                mLeftText = leftText;
                mRightText = rightText;
            }

            @Override
            public int getViewType() {
                return SwingListAdapterBase.ItemType.HEADER.ordinal();
            }

            @Override
            public boolean isClickable() {
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = loadView(convertView, R.layout.swinglist_headercell, parent);

                TextView tvLeftText = (TextView) view.findViewById(R.id.swinglist_headercell_lefttext);
                TextView tvRightText = (TextView) view.findViewById(R.id.swinglist_headercell_righttext);

                // TODO: Avoid these on a scrolling list view.
                tvLeftText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());
                tvRightText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBoldCn());

                // Both labels are upper-cased with the default locale.
                tvLeftText.setText(mLeftText.toUpperCase());
                tvRightText.setText(mRightText.toUpperCase());

                return view;
            }
        }
    }

    /**
     * Receives one callback when a minimize or maximize animation reaches its end.
     */
    public interface MinimizationHandler {
        public void onSwingListMinimized();

        public void onSwingListMaximized();
    }

    /**
     * Compares the transfer time with midnight boundaries, newest first, using a strict after() so
     * a time exactly at midnight falls into the older bucket; for example on a Wednesday a
     * transfer on Monday morning is not after Tuesday midnight but is after Monday midnight, so it
     * yields "Two days ago".
     */
    private static String getFriendlyStringFromDateMillis(long transferDateMillis) {
        Calendar transferDate = new GregorianCalendar();
        transferDate.setTimeInMillis(transferDateMillis);

        Calendar nowDate = new GregorianCalendar();
        Calendar tomorrowDate = new GregorianCalendar(nowDate.get(Calendar.YEAR), nowDate
                .get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));
        tomorrowDate.add(Calendar.DATE, 1);

        // A future transfer time gets the full date through DateFormatHelper with a pattern
        // including year, month and day.
        if (transferDate.after(nowDate))
            return DateFormatHelper.formatBest(transferDate.getTime(), "yyyyMMMMdd");

        Calendar todayDate = new GregorianCalendar(nowDate.get(Calendar.YEAR), nowDate
                .get(Calendar.MONTH), nowDate.get(Calendar.DAY_OF_MONTH));
        if (transferDate.after(todayDate))
            return "Today";

        Calendar yesterdayDate = (Calendar) todayDate.clone();
        yesterdayDate.add(Calendar.DATE, -1);
        if (transferDate.after(yesterdayDate))
            return "Yesterday";

        Calendar twoDaysAgoDate = (Calendar) yesterdayDate.clone();
        twoDaysAgoDate.add(Calendar.DATE, -1);
        if (transferDate.after(twoDaysAgoDate))
            return "Two days ago";

        // Five days before the two-days-ago boundary is midnight a week ago, so on a Wednesday a
        // transfer on the previous Thursday yields "Last Thursday".
        Calendar weekAgoDate = (Calendar) twoDaysAgoDate.clone();
        weekAgoDate.add(Calendar.DATE, -5);
        if (transferDate.after(weekAgoDate))
            return "Last " + transferDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

        // Older transfers from this month show the weekday, month and day, those from earlier this
        // year the month and day, and anything older the year as well.
        Calendar thisMonthDate = new GregorianCalendar(nowDate.get(Calendar.YEAR), nowDate
                .get(Calendar.MONTH), 1);
        if (transferDate.after(thisMonthDate))
            return DateFormatHelper.formatBest(transferDate.getTime(), "EEEEMMMMdd");

        Calendar thisYearDate = new GregorianCalendar(nowDate.get(Calendar.YEAR), 0, 1);
        if (transferDate.after(thisYearDate))
            return DateFormatHelper.formatBest(transferDate.getTime(), "MMMMdd");

        return DateFormatHelper.formatBest(transferDate.getTime(), "yyyyMMMMdd");
    }

    /**
     * Runs once after the first layout: it records the size, pivots the root at its right edge
     * just above the bar height, adds the sticky cell and the ellipsis, and snaps to the minimized
     * state without animating.
     */
    private class SwingListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    	@Override
        public void onGlobalLayout() {
            mViewWidthPx = mRootView.getWidth();
            mViewHeightPx = mRootView.getHeight();

            Resources resources = getResources();
            mMinimizedSwingBarHeightPx = resources.getDimension(R.dimen.swinglist_minimized_height);

            mRootView.setPivotX(mViewWidthPx);
            mRootView.setPivotY(mViewHeightPx - mMinimizedSwingBarHeightPx);

            mStickyCell = createStickyCell();
            mRootView.addView(mStickyCell);

            mEllipsisView = createEllipsisView();
            mEllipsisView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    maximize();
                }
            });
            mRootView.addView(mEllipsisView);

            mMinimizationDirection = 1; // We're going to minimize
            // Progress is reset to 0 so that setMinimizationProgress(1) passes its no-change check
            // and runs the full minimized branch.
            mMinimizationProgress = 0;
            mTeaserRotationProgress = 0;

            setMinimizationProgress(1);
            // Applies the rotated teaser layout right away rather than waiting for the animator
            // started in the minimized branch.
            setTeaserRotation(1);

            // Removing itself stops later layout passes from adding another sticky cell and
            // ellipsis.
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
