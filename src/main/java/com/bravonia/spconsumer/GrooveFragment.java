/*
 * Runs the groove workflow as a scene pane on top and a step pane below that moves through the
 * State steps, with one cached child fragment per step. Step fragments report each choice through
 * the grooveFragmentDid callbacks, which update the shared Groove and swing list and then refresh
 * the scene through configureView. The chosen swing parameter is stored in activity preferences
 * separately for putting and swing mode: it is read when the view is created or the mode changes,
 * and written on pause. A putting-mode change, seen either as a ChangeWatcher notification while
 * resumed or as a flag mismatch on resume, reloads the preferred groove and restarts at the first
 * step.
 */
package com.bravonia.spconsumer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.persistence.Groove;
import com.bravonia.spconsumer.persistence.GrooveConsistencyLevel;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.bravonia.swig.golfswingkit.GSClub_e.GSClubTypeIron;
import static com.bravonia.swig.golfswingkit.GSClub_e.GSClubTypePutter;
import static junit.framework.Assert.assertNotNull;
import static junit.framework.Assert.assertTrue;

public class GrooveFragment extends BugfixedFragment implements IBackButtonInterceptor, ChangeWatcher.ChangeListener {
	/**
	 * Two preference keys, so each mode remembers its own last parameter by enum name.
	 */
	private static final String PUTTING_MODE_GROOVE_PARAMETER_KEY = "putting_mode_groove_parameter";
	private static final String SWING_MODE_GROOVE_PARAMETER_KEY = "swing_mode_groove_parameter";
	/**
	 * Next and back move by ordinal, so the declaration order here is the order of the workflow
	 * steps.
	 */
	public enum State {
		SelectGroove,
		SelectModel,
		SelectTolerance,
		Session,
	}
	private State mState;
	private Groove mGroove;
	/**
	 * Caches step fragments by state, so a revisited state reuses its instance and next/back can
	 * compare the sender by identity; cleared on view creation, restart and destroy.
	 */
	private Map<State, Fragment> mFragments = new HashMap<>();
	/**
	 * Swings transferred during Session; cleared each time Session is entered.
	 */
	private List<GolfSwing> mSwings = new ArrayList<>();
	private FrameLayout mGrooveSceneContainer;
	private FrameLayout mGrooveStepContainer;
	private GrooveSceneFragment mSceneFragment;
	/**
	 * The mode in force when mGroove was built; onResume compares it with the current mode, and
	 * onPause uses it to pick the preference key.
	 */
	private boolean mPuttingModeEnabled;

	public static GrooveFragment newInstance() {
		Bundle args = new Bundle();
		GrooveFragment frag = new GrooveFragment();
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Reads both stored names, falling back to PuttHeadSpeed and ClubheadSpeed, checks each
	 * against its club type's key set, then returns the one for the current mode; valueOf throws
	 * IllegalArgumentException if a stored name matches no constant.
	 */
	private SwingParameterKey getPreferredSwingParameterKey() {
		final SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		final SwingParameterKey puttingModeGrooveParameter = SwingParameterKey.valueOf(
				prefs.getString(PUTTING_MODE_GROOVE_PARAMETER_KEY, SwingParameterKey.PuttHeadSpeed.name()));
		assertTrue(SwingParameterKey.AllKeysForClubType(GSClubTypePutter).contains(puttingModeGrooveParameter));
		final SwingParameterKey swingModeGrooveParameter = SwingParameterKey.valueOf(
				prefs.getString(SWING_MODE_GROOVE_PARAMETER_KEY, SwingParameterKey.ClubheadSpeed.name()));
		assertTrue(SwingParameterKey.AllKeysForClubType(GSClubTypeIron).contains(swingModeGrooveParameter));
		return Globals.I.getIsPuttingMode() ? puttingModeGrooveParameter : swingModeGrooveParameter;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Recorded together with the groove, so onPause later saves the key under the matching
		// mode.
		mPuttingModeEnabled = Globals.I.getIsPuttingMode();
		SwingParameterKey parameterKey = getPreferredSwingParameterKey();
		mGroove = Groove.grooveForParameterKey(parameterKey);
		mState = State.SelectGroove;
		mFragments.clear();
		ViewGroup mainView = (ViewGroup)inflater.inflate(R.layout.fragment_groove, container, false);
		mGrooveSceneContainer = (FrameLayout) mainView.findViewById(R.id.groove_scene_container);
		mGrooveStepContainer = (FrameLayout) mainView.findViewById(R.id.groove_step_container);

		// The child manager may already hold a scene fragment under this tag, for example after
		// recreation; it is reused and only given the new key.
		mSceneFragment = ((GrooveSceneFragment) (getChildFragmentManager().findFragmentByTag(GrooveSceneFragment.class.getName())));
		if (null == mSceneFragment) {
			mSceneFragment = GrooveSceneFragment.newInstance(parameterKey);
		}
		else {
			mSceneFragment.setParameterKey(parameterKey);
		}

		// Both panes are set in one transaction; the step pane starts on the SelectGroove
		// fragment, because mState was just reset.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.groove_scene_container, mSceneFragment, GrooveSceneFragment.class.getName())
				.replace(R.id.groove_step_container, getFragmentForState(mState))
				.commit();

		assertNotNull(mGrooveSceneContainer);
		assertNotNull(mGrooveStepContainer);
		assertNotNull(mSceneFragment);

		return mainView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only view-bound state is dropped here; mSwings, mState and mPuttingModeEnabled survive
		// until the next onCreateView.
		mGroove = null;
		mFragments.clear();
		mGrooveSceneContainer = null;
		mGrooveStepContainer = null;
		mSceneFragment = null;
	}

	private void configureView() {
		mSceneFragment.configureView();
	}
	@Override
	public boolean onBackPressed() {
		// Only the current step may consume the back press; returning false leaves handling to the
		// caller.
		Fragment fragment = getFragmentForState(getState());
		if(fragment instanceof IBackButtonInterceptor && ((IBackButtonInterceptor) fragment).onBackPressed()) {
			return true;
		}
		return false;
	}


	@Override
	public void onResume() {
		super.onResume();

		((MainActivity)getActivity()).showActionBarParamInfoAction(false);
		((MainActivity)getActivity()).setActionBarTitle("Groove", null, null);

		// Mode notifications are received only between onResume and onPause.
		ChangeWatcher.registerListener(this, "com.bravonia.spconsumer.persistence.puttingmode");

		// A change made while paused produced no notification, so it is caught here by comparing
		// the flags.
		if (mPuttingModeEnabled != Globals.I.getIsPuttingMode()){
			onPuttingModeChanged();
		}

		configureView();
	}

	@Override
	public void onPause() {
		super.onPause();
		ChangeWatcher.unregisterListener(this, "com.bravonia.spconsumer.persistence.puttingmode");
		// Saves the groove's key under the mode recorded in mPuttingModeEnabled; the asserts check
		// that the key belongs to that mode's club type, and commit writes synchronously.
		final SharedPreferences.Editor prefs = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
		final SwingParameterKey parameterKey = mGroove.getParameterKey();
		if (mPuttingModeEnabled) {
			assertTrue(SwingParameterKey.AllKeysForClubType(GSClubTypePutter).contains(parameterKey));
			prefs.putString(PUTTING_MODE_GROOVE_PARAMETER_KEY, parameterKey.name());
		}
		else {
			assertTrue(SwingParameterKey.AllKeysForClubType(GSClubTypeIron).contains(parameterKey));
			prefs.putString(SWING_MODE_GROOVE_PARAMETER_KEY, parameterKey.name());
		}
		prefs.commit();
	}

	/* package */ void onPuttingModeChanged() {
		// Refreshes the flag, builds the groove from the new mode's stored key, points the scene
		// at it and restarts the steps.
		mPuttingModeEnabled = Globals.I.getIsPuttingMode();
		mGroove = Groove.grooveForParameterKey(getPreferredSwingParameterKey());
		mSceneFragment.setParameterKey(mGroove.getParameterKey());
		this.restartGroove();
	}

	private void restartGroove() {
		this.setState(State.SelectGroove);
		// Clearing the cache makes every step, including SelectGroove, start over with a new
		// fragment.
		mFragments.clear();
		Fragment fragment = getSelectGrooveFragment();
		getChildFragmentManager().beginTransaction().replace(R.id.groove_step_container, fragment).commit();
		this.configureView();
	}
	/* package */ State getState() {
		return mState;
	}
	private void setState(State state) {
		if(mState != state) {
			mState = state;
		}
	}
	public Groove getGroove() {
		return mGroove;
	}
	/* package */ List<GolfSwing> getSwings() {
		return mSwings;
	}

	public boolean getPuttingModeEnabled() {
		return mPuttingModeEnabled;
	}

	/**
	 * Each getter creates its fragment on first request and caches it in mFragments.
	 */
	private Fragment getFragmentForState(State state) {
		Fragment fragment = null;
		switch (state) {
			case SelectGroove:
				fragment = getSelectGrooveFragment();
				break;
			case SelectModel:
				fragment = getSelectModelFragment();
				break;
			case SelectTolerance:
				fragment = getSelectToleranceFragment();
				break;
			case Session:
				fragment = getSessionFragment();
				break;
		}
		return fragment;
	}
	private Fragment getSelectToleranceFragment() {
		Fragment fragment = mFragments.get(State.SelectTolerance);
		if(null == fragment) {
			fragment = GrooveSelectToleranceFragment.newInstance();
			mFragments.put(State.SelectTolerance, fragment);
		}
		return fragment;
	}
	private Fragment getSelectGrooveFragment() {
		Fragment fragment = mFragments.get(State.SelectGroove);
		if(null == fragment) {
			fragment = GrooveSelectGrooveFragment.newInstance();
			mFragments.put(State.SelectGroove, fragment);
		}
		return fragment;
	}
	private Fragment getSelectModelFragment() {
		Fragment fragment = mFragments.get(State.SelectModel);
		if(null == fragment) {
			fragment = GrooveSelectModelFragment.newInstance();
			mFragments.put(State.SelectModel, fragment);
		}
		return fragment;
	}
	private Fragment getSessionFragment() {
		Fragment fragment = mFragments.get(State.Session);
		if(null == fragment) {
			fragment = GrooveSessionFragment.newInstance();
			mFragments.put(State.Session, fragment);
		}
		return fragment;
	}

	public void grooveFragmentDidSelectGroove(Fragment sender, Groove newGroove) {
		// Reselecting an equal groove keeps the current object, with its reference swing, offset
		// and level, and skips the refresh.
		if(!mGroove.equals(newGroove)) {
			mGroove = newGroove;
			mSceneFragment.setParameterKey(mGroove.getParameterKey());
			configureView();
		}
	}
	public void grooveFragmentDidSelectSwing(Fragment sender, GolfSwing swing) {
		assertNotNull("GrooveFragment must always receive a non-null swing", swing);
		// These setters mutate the shared mGroove that the scene and the steps read.
		mGroove.setReferenceSwing(swing);
		configureView();
	}
	public void grooveFragmentDidSelectParameterOffset(Fragment sender, float offset) {
		mGroove.setParameterValueCustomOffset(offset);
		configureView();
	}

	public void grooveFragmentDidSelectConsistencyLevel(Fragment sender, GrooveConsistencyLevel level) {
		mGroove.setCurrentLevel(level);
		configureView();
	}
	public void grooveFragmentDidTransferSwing(Fragment sender, GolfSwing swing) {
		// Transfers are accepted only during the Session step.
		assertTrue(mState == State.Session);
		mSwings.add(swing);
		configureView();
	}

	public void grooveFragmentDidSelectNext(Fragment sender) {
		// If a replace was still pending, running it returns true and this request is dropped, so
		// a second tap can't advance from a fragment that is no longer current.
		if(getChildFragmentManager().executePendingTransactions()) {
			// Don't change anything if this change would've resulted in something whacky
			return;
		}
		if (sender != getFragmentForState(getState())) {
			throw new IllegalStateException("Only the current fragment: " + sender.getClass().toString() + "may select next.");
		}
		// Moves to the next constant, e.g. SelectModel (ordinal 1) to SelectTolerance (2).
		State newState = State.values()[getState().ordinal() + 1];
		getChildFragmentManager().beginTransaction().replace(R.id.groove_step_container, this.getFragmentForState(newState)).commit();
		this.setState(newState);
		// Entering Session starts with an empty swing list.
		if (newState == State.Session) {
			mSwings.clear();
		}
		this.configureView();
	}

	public void grooveFragmentDidSelectBack(Fragment sender) {
		if (getChildFragmentManager().executePendingTransactions()) {
			// Don't change anything if this change would've resulted in something whacky
			return;
		}
		if (sender != getFragmentForState(getState())) {
			throw new IllegalStateException("Only the current fragment: " + sender.getClass().toString() + "may select back.");
		}
		// Moves to the previous constant, e.g. SelectTolerance (2) back to SelectModel (1).
		State newState = State.values()[getState().ordinal() - 1];
		// The step being left is removed from the cache, so going forward again creates a fresh
		// fragment, while the restored step keeps its cached instance.
		mFragments.remove(getState());
		getChildFragmentManager().beginTransaction().replace(R.id.groove_step_container, this.getFragmentForState(newState)).commit();
		this.setState(newState);
		this.configureView();
	}

	@Override
	public void onDataChange(String notification, Object[] array) {
		if(notification.equals("com.bravonia.spconsumer.persistence.puttingmode")) {
			onPuttingModeChanged();
		}
	}

	public float getOverlap() {
		// Uses the height from the scene container's layout params, not its measured height,
		// widened to float.
		return mGrooveSceneContainer.getLayoutParams().height;
	}

}
