/*
 * Shows the latest recorded swing as three side-by-side paged carousels, each page a
 * FocusParamFragment showing one parameter. While resumed it listens to ChangeWatcher for swing
 * and putting-mode keys, and each notification reloads the last swing from DatabaseHelper. A valid
 * swing is kept in mCurrentSwingForDisplay and signalled under a per-instance key that the child
 * pages subscribe to through the SwingDataSource methods. The swing's state also chooses which
 * overlay is shown: transfer progress, the invalid screen, or neither. A putting-mode change
 * rebuilds every pager's page list, and a ready-to-swing request that arrives before the view
 * exists is held in a flag until onCreateView.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.DatabaseHelper;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FocusModeFragment extends BugfixedFragment
		implements ChangeWatcher.ChangeListener, View.OnClickListener, FocusParamFragment.SwingDataSource, MainActivity.CalibrationCompletionListener {
	
	/**
	 * Holds the views of one pager frame: the pager, its two arrows, the overlay painted over the
	 * pages while a swing transfers, and that overlay's progress bar.
	 */
	public static class PagerWithOverlay {
		public View frame;
		public ViewPager pager;
		public View arrowLeft;
		public View paramOverlay;
		public View progressBar;
		public View arrowRight;
	}
	
	/**
	 * The anonymous subclass's enclosing class yields this class's simple name without writing it
	 * out; it prefixes the change key built in onCreate.
	 */
	private static final String CLASS_SIMPLE_NAME = new Object() {}.getClass().getEnclosingClass().getSimpleName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME;
	protected Context mCtx;
	protected String mChangeWatcherKey;
	protected PagerWithOverlay[] mPagers;
	protected View mInvalidScreen;
	protected View mReadyToSwingImage;
	/**
	 * Set only when a loaded swing's getValid() is true, so a later invalid or transferring swing
	 * leaves the previous valid values on the pages; null until the first valid swing.
	 */
	protected GolfSwing mCurrentSwingForDisplay;
	/**
	 * Set by showReadyToSwing when it is called before the view exists; onCreateView reads it to
	 * show the image.
	 */
	protected boolean mDelayedReadyToSwing = false;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the fragment; onPause uses it for the delayed hide.
	 */
	protected Handler mDelayedInvokeHandler = new Handler();
	
	public static FocusModeFragment newInstance() {
		Bundle args = new Bundle();
		FocusModeFragment fragment = new FocusModeFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	/// init / cleanup
	//////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this.getActivity();
		// Appending the identity hash gives this instance its own key, e.g. "FocusModeFragment"
		// followed by the hash digits, so its child pages hear only this fragment's signals.
		mChangeWatcherKey = CLASS_SIMPLE_NAME + System.identityHashCode(FocusModeFragment.this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mCtx = null;
		mChangeWatcherKey = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View out = inflater.inflate(R.layout.fragment_focusmode, null);

		mInvalidScreen = out.findViewById(R.id.focusmode_invalidscreen);
		mReadyToSwingImage = out.findViewById(R.id.focusmode_readytoswing);

		// store the pager frames and the pagers themselves for easy access
		mPagers = new PagerWithOverlay[3];
		for (int i=0; i<mPagers.length; i++) mPagers[i] = new PagerWithOverlay();
		mPagers[0].frame = out.findViewById(R.id.focusmode_pagerframe1);
		mPagers[1].frame = out.findViewById(R.id.focusmode_pagerframe2);
		mPagers[2].frame = out.findViewById(R.id.focusmode_pagerframe3);
		mPagers[0].pager = (ViewPager)out.findViewById(R.id.focusmode_pager1);
		mPagers[1].pager = (ViewPager)out.findViewById(R.id.focusmode_pager2);
		mPagers[2].pager = (ViewPager)out.findViewById(R.id.focusmode_pager3);

		for (int i=0; i<mPagers.length; i++) {
			// Looked up inside each frame, so every frame must contain the same four child ids.
			mPagers[i].paramOverlay = mPagers[i].frame.findViewById(R.id.focusmode_pager_paramoverlay);
			mPagers[i].arrowLeft = mPagers[i].frame.findViewById(R.id.focusmode_pager_left);
			mPagers[i].arrowRight = mPagers[i].frame.findViewById(R.id.focusmode_pager_right);
			mPagers[i].progressBar = mPagers[i].frame.findViewById(R.id.focusmode_pager_progressbar);

			// Each pager gets its own adapter and list of page fragments; using the child fragment
			// manager makes this fragment the pages' getParentFragment, which they cast to
			// SwingDataSource.
			mPagers[i].pager.setAdapter(new FocusPagerAdapter(getChildFragmentManager()));
			mPagers[i].arrowLeft.setOnClickListener(this);
			mPagers[i].arrowRight.setOnClickListener(this);
			mPagers[i].arrowLeft.setVisibility(View.INVISIBLE); // start off on first page so left arrow won't start visible

			// Final copy of the loop index so the listener below targets its own pager.
			final int index = i;
			mPagers[i].pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Arrows hide at the ends: with 5 pages, position 0 hides the left arrow and
					// position 4 hides the right one.
					if (position == 0)
						mPagers[index].arrowLeft.setVisibility(View.INVISIBLE);
					else
						mPagers[index].arrowLeft.setVisibility(View.VISIBLE);
					
					if (position == mPagers[index].pager.getAdapter().getCount()-1)
						mPagers[index].arrowRight.setVisibility(View.INVISIBLE);
					else
						mPagers[index].arrowRight.setVisibility(View.VISIBLE);
				}
			});
		}

		if (mDelayedReadyToSwing)
			mReadyToSwingImage.setVisibility(View.VISIBLE);
		
		return out;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references lets the delayed hide posted in onPause see null instead of
		// touching a discarded view.
		mPagers = null;
		mInvalidScreen = null;
		mReadyToSwingImage = null;
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	/// fragment life cycle
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onResume() {
		
		// Listens only while resumed; onPause removes the same four keys.
		ChangeWatcher.registerListener(this,
				"com.bravonia.spconsumer.persistence.swingsadded",
				"com.bravonia.spconsumer.persistence.swingsdestroyed",
				"com.bravonia.spconsumer.persistence.swingschanged",
				"com.bravonia.spconsumer.persistence.puttingmode"
				);
		
		// Passes true here, while change notifications pass false to queryForLastSwing.
		updateWithLatestSwing(true);
		((MainActivity)this.getActivity()).showActionBarParamInfoAction(false);
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		ChangeWatcher.unregisterListener(this,
				"com.bravonia.spconsumer.persistence.swingsadded",
				"com.bravonia.spconsumer.persistence.swingsdestroyed",
				"com.bravonia.spconsumer.persistence.swingschanged",
				"com.bravonia.spconsumer.persistence.puttingmode"
				);
		
		// hide the ready-to-swing image after a short delay, if the view still exists
		mDelayedInvokeHandler.postDelayed(new Runnable() {
			@Override public void run() {
				// The view may be destroyed during the 1000 ms delay, and onDestroyView then nulls
				// this field.
				if (mReadyToSwingImage != null)
					mReadyToSwingImage.setVisibility(View.INVISIBLE);
			}
		}, 1000);
		
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/// public methods
	//////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void showReadyToSwing() {
	
		// Before the view exists, remember the request so onCreateView can apply it.
		if (mReadyToSwingImage != null)
			mReadyToSwingImage.setVisibility(View.VISIBLE);
		else
			mDelayedReadyToSwing = true;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/// ChangeWatcher.ChangeListener
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public void onDataChange(String changeKey, Object[] extraInfo) {
		
		// special handling for putting-mode change
		if (changeKey.equals("com.bravonia.spconsumer.persistence.puttingmode")) {
			// this is saying the user changed whether putter or not
			for (int i=0; i<mPagers.length; i++) {
				// The cast holds because onCreateView gives every pager a FocusPagerAdapter.
				FocusPagerAdapter adapter = (FocusPagerAdapter)(mPagers[i].pager.getAdapter());
				adapter.onPuttingModeChanged();
			}
		}
		
		// once we have data, remove the waiting for swing view
		else if (changeKey.equals("com.bravonia.spconsumer.persistence.swingschanged")
				|| changeKey.equals("com.bravonia.spconsumer.persistence.swingsadded")) {
			// Added or changed swings hide the ready-to-swing image; a destroyed-swings signal
			// leaves it as it is.
			mReadyToSwingImage.setVisibility(View.INVISIBLE);
		}
		
		// Every key, including putting mode, ends in a refresh from the stored latest swing.
		updateWithLatestSwing(false);
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/// view.OnClickListener
	//////////////////////////////////////////////////////////////////////////////
	
	@Override
	public void onClick(View v) {
		
		// Tests every pager's arrows; a view matches at most one of them.
		for (int i=0; i<mPagers.length; i++) {
			if (v == mPagers[i].arrowLeft) scrollPager(mPagers[i].pager, -1);
			else if (v == mPagers[i].arrowRight) scrollPager(mPagers[i].pager, +1);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/// private methods
	//////////////////////////////////////////////////////////////////////////////
	
	private void scrollPager(ViewPager pager, int direction) {
		
		// Wraps around: with 5 pages, left from 0 gives -1, Java's -1 % 5 is -1, plus 5 is 4;
		// right from 4 gives 5 % 5 = 0.
		int newPosInf = pager.getCurrentItem() + direction;
		int numItems = pager.getAdapter().getCount();
		int ml = newPosInf % numItems;
		if (ml < 0) ml += numItems;
		pager.setCurrentItem(ml);
	}
	
	/**
	 * Supplies one FocusParamFragment per parameter key of the current club type, in the order
	 * SwingParameterGrouping sorts them.
	 */
	private class FocusPagerAdapter extends FragmentStatePagerAdapter {
	
		List<FocusParamFragment> mParamFrags;
		
		public FocusPagerAdapter(FragmentManager fm) {
			// Only the current page reaches onResume, so only that page registers as a listener
			// and refreshes; the others stay started.
			super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
			updateParamFrags();
		}

		@Override
		public Fragment getItem(int index) {
			// Returns the instance built in updateParamFrags rather than creating a new one.
			return mParamFrags.get(index);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// After a rebuild the old fragments are absent from the new list, so POSITION_NONE
			// makes the pager drop them and fetch the new ones.
			int index = mParamFrags.indexOf(object);
			return (index == -1) ? POSITION_NONE : index;
		}

		@Override
		public int getCount() {
			return mParamFrags.size();
		}
		
		public void onPuttingModeChanged() {
			
			updateParamFrags();
			// The list must be rebuilt before notifying, since the pager then re-queries getCount
			// and getItemPosition.
			notifyDataSetChanged();
		}
		
		public void updateParamFrags() {
			
			mParamFrags = new ArrayList<FocusParamFragment>();
			// Putting mode selects the putter's keys; otherwise the iron's key list is used.
			List<SwingParameterKey> keys = SwingParameterKey.AllKeysForClubType(Globals.I.getIsPuttingMode() ? GSClub_e.GSClubTypePutter : GSClub_e.GSClubTypeIron);
			// Going through a set removes duplicate keys; the order comes from getSortedKeys.
			Set<SwingParameterKey> keySet = new HashSet<SwingParameterKey>(keys);
			List<SwingParameterKey> sortedKeys = SwingParameterGrouping.getSortedKeys(keySet);
			for (SwingParameterKey key : sortedKeys) {
				mParamFrags.add(FocusParamFragment.newInstance(key));
			}
		}
		
		/**
		 * Not calling super skips restoring saved page fragments, so the freshly built list is
		 * used instead.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// saved state is ignored
		}
		
	};
	
	private void updateWithLatestSwing(boolean queryForLatestSwing) {
		
		// Returns null when there is no swing, which leads to the "No Data" title.
		GolfSwing swing = DatabaseHelper.queryForLastSwing(queryForLatestSwing);
		
		if (swing != null && swing.getValid()) {
			mCurrentSwingForDisplay = swing;
			// Only valid swings are signalled; pages then read getSwingForDisplay.
			ChangeWatcher.signalChange(mChangeWatcherKey);
		}
		
		if (swing != null) {
			// The title comes from any non-null swing, even a transferring or invalid one.
			String title = swing.getName();
			((MainActivity)this.getActivity()).setActionBarTitle(title, null, null);
			// Transferring wins over invalid: a transferring swing whose getValid() is false shows
			// progress, not the invalid screen.
			if (swing.getTransferring()) {
				showTransferringIndicators(true);
				showInvalidScreen(false);
			} else if (swing.getValid() == false) {
				showTransferringIndicators(false);
				showInvalidScreen(true);
			} else {
				showTransferringIndicators(false);
				showInvalidScreen(false);
			}
		} else {
			((MainActivity)this.getActivity()).setActionBarTitle("No Data", null, null);
			showTransferringIndicators(false);
			showInvalidScreen(false);
		}
	}
	
	/**
	 * An opaque white overlay with a spinner covers the page values during transfer; a transparent
	 * one lets them show.
	 */
	private void showTransferringIndicators(boolean show) {
	
		if (show) {
			for (int i=0; i<mPagers.length; i++) {
				mPagers[i].paramOverlay.setBackgroundResource(android.R.color.white);
				mPagers[i].progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			for (int i=0; i<mPagers.length; i++) {
				mPagers[i].progressBar.setVisibility(View.INVISIBLE);
				mPagers[i].paramOverlay.setBackgroundResource(android.R.color.transparent);
			}
		}
	}
	
	private void showInvalidScreen(boolean show) {
		
		// GONE takes the invalid screen out of the layout, not just out of sight.
		mInvalidScreen.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	//////////////////////////////////////////////////
	/// FocusParamFragment.SwingDataSource
	//////////////////////////////////////////////////
	
	@Override
	public void registerListener(ChangeWatcher.ChangeListener listener) {
		// Pages subscribe to this instance's key, which updateWithLatestSwing signals.
		ChangeWatcher.registerListener(listener, mChangeWatcherKey);
	}
	
	@Override
	public void unregisterListener(ChangeWatcher.ChangeListener listener) {
		ChangeWatcher.unregisterListener(listener, mChangeWatcherKey);
	}
	
	@Override
	public GolfSwing getSwingForDisplay() {
		// Null until a valid swing has loaded; FocusParamFragment then shows "No Data".
		return mCurrentSwingForDisplay;
	}
}
