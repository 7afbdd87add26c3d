/*
 * Lets the user pick the swing parameter a groove is built on, from a horizontally paged strip of
 * GrooveParameterFragment tiles, and then move on with a Next button. When its view is created it
 * copies putting mode and the current groove's key from the parent GrooveFragment and builds an
 * adapter of tiles for putter or iron keys in grouped order, with the tile for that key activated.
 * A tile reports a pick through onParameterKeySelected, which moves the activation to it and
 * passes a new Groove for the key to the parent; Next hands control to the parent too. mCallback
 * is set in onAttach and cleared in onDetach.
 */
package com.bravonia.spconsumer;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.Groove;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class GrooveSelectGrooveFragment extends BugfixedFragment
		implements View.OnClickListener {

	// UI fragment callbacks
	private GrooveFragment mCallback;
	private GrooveParameterAdapter mParameterAdapter;

	// Local selection state
	private boolean mPuttingModeEnabled;
	private SwingParameterKey mSelectedParameterKey;

	public static GrooveSelectGrooveFragment newInstance() {
		final Bundle args = new Bundle();
		final GrooveSelectGrooveFragment fragment = new GrooveSelectGrooveFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Both fields must be set before the adapter is built, because updateParamFrags reads
		// them.
		mPuttingModeEnabled = mCallback.getPuttingModeEnabled();
		mSelectedParameterKey = mCallback.getGroove().getParameterKey();
		final View root = inflater.inflate(R.layout.fragment_groove_select_grove, container, false);

		final ViewPager parameterPager = (ViewPager) root.findViewById(R.id.groove_parameter_list);
		mParameterAdapter = new GrooveParameterAdapter(getChildFragmentManager());
		parameterPager.setAdapter(mParameterAdapter);
		// The spacer's height is the parent's overlap, truncated to whole pixels.
		root.findViewById(R.id.groove_space).setLayoutParams(
				new LinearLayout.LayoutParams(1, (int) mCallback.getOverlap()));
		((Button) root.findViewById(R.id.next_button)).setOnClickListener(this);


		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mParameterAdapter = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            mCallback = (GrooveFragment) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString() + " must implement GrooveFragment");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mCallback = null;
	}
	
	public void onNextButtonClicked(final View v) {
		mCallback.grooveFragmentDidSelectNext(this);
	}

	/**
	 * The adapter must already hold a selected tile, since the old one is deactivated before the
	 * new one takes its place.
	 */
	public void onParameterKeySelected(final GrooveParameterFragment grooveParameterFragment,
									   final SwingParameterKey key) {
		Log.i("GrooveSelectGrooveFragment", "onParameterKeySelected: " + key.toString());
		mSelectedParameterKey = key;
		mParameterAdapter.mSelectedFragment.setActivated(false);
		mParameterAdapter.mSelectedFragment = grooveParameterFragment;
		mParameterAdapter.mSelectedFragment.setActivated(true);
		final Groove newGroove = Groove.grooveForParameterKey(key);
		mCallback.grooveFragmentDidSelectGroove(this, newGroove);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is compared by identity with the Next button in the current view.
		if (v == this.getView().findViewById(R.id.next_button)) {
			onNextButtonClicked(v);
		}
	}

	/**
	 * Logs every key whose drawable name, "groove2_" plus the key name in lower case, has no
	 * resource; getIdentifier returns 0 for a missing name. Locale.US keeps the lower-casing
	 * independent of the device language, so ClubheadSpeed always gives groove2_clubheadspeed.
	 */
	public static void PrintMissingImages() {
		for (SwingParameterKey k : SwingParameterKey.values()) {
			Resources resources = Globals.I.ApplicationContext.getResources();
			final String PACKAGE_NAME = Globals.I.ApplicationContext.getPackageName();
			String keyString =  "groove2_" + k.toString().toLowerCase(Locale.US);
			final int imageId = resources.getIdentifier(keyString, "drawable", PACKAGE_NAME);
			if (imageId == 0) {

				Log.i("SPK", "Attempted path: " + keyString);
			}
		}
	}

	private class GrooveParameterAdapter extends FragmentPagerAdapter {

		private List<GrooveParameterFragment> mParameterFragments;
		private GrooveParameterFragment mSelectedFragment;

		public GrooveParameterAdapter(final FragmentManager fm) {
			super(fm);

			updateParamFrags();
		}

		/**
		 * The HashSet collapses duplicate keys to one tile before grouping sorts them.
		 */
		private void updateParamFrags() {
			mParameterFragments = new ArrayList<GrooveParameterFragment>();
			final GSClub_e club = mPuttingModeEnabled ? GSClub_e.GSClubTypePutter : GSClub_e.GSClubTypeIron;
			final List<SwingParameterKey> initialKeys = SwingParameterKey.AllKeysForClubType(club);
			final Set<SwingParameterKey> paramKeySet = new HashSet<SwingParameterKey>(initialKeys);

			// Sorted into meaningful groups
			final List<SwingParameterKey> paramKeys = SwingParameterGrouping.getSortedKeys(paramKeySet);

			for (final SwingParameterKey key : paramKeys) {
				final GrooveParameterFragment frag = GrooveParameterFragment.newInstance(key);
				mParameterFragments.add(frag);
				// At most one tile matches, since the keys are distinct; if none matches,
				// mSelectedFragment stays null.
				frag.setActivated(key == mSelectedParameterKey);
				if (key == mSelectedParameterKey) {
					mSelectedFragment = frag;
				}
			}
		}

		@Override
		public Fragment getItem(int position) {
			return mParameterFragments.get(position);
		}

		@Override
		public int getCount() {
			return mParameterFragments.size();
		}

		@Override
		public Object instantiateItem(final ViewGroup container, final int position) {
			final Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// FragmentPagerAdapter may return a fragment restored by the FragmentManager instead
			// of one from this list. Such fragments take the place of this list's entry.
			if (mParameterFragments.contains(fragment)) {
				return fragment;
			} else {
				final GrooveParameterFragment restored = (GrooveParameterFragment) fragment;
				// set returns the replaced entry, which is how the activation and the selection
				// carry over to the restored fragment.
				final GrooveParameterFragment original = mParameterFragments.set(position, restored);
				restored.setActivated(original == mSelectedFragment);
				if (original == mSelectedFragment) {
					mSelectedFragment = restored;
				}
				return fragment;
			}
		}

        @Override
        public float getPageWidth(int position) {
            // Each tile takes 0.375 of the pager's width, so about two and two-thirds tiles are
            // visible at once.
            return 0.375f;
        }
	}
}
