/*
 * A child fragment of a groove-setup flow that lets the user pick the target value for the
 * groove's swing parameter. The target is either a reference swing's value as it stands, or that
 * value plus a custom offset stepped with the up and down buttons. All state is read and written
 * through the parent fragment, cast to GrooveFragment in onAttach, so mCallback must be set before
 * onCreateView runs. onCreateView builds the views and waits for the first global layout pass
 * before adding the embedded SwingListFragment. While resumed, the fragment listens through
 * ChangeWatcher for a primary swing selection and forwards it to the parent, and updateView
 * redraws the toggle image, the visible target view and the formatted target value.
 */
package com.bravonia.spconsumer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

public class GrooveSelectModelFragment extends BugfixedFragment implements
		IBackButtonInterceptor, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
		ChangeWatcher.ChangeListener {

	/**
	 * The two ways of choosing the target: Swing shows the swing list frame, while Custom shows
	 * the custom target view instead.
	 */
	private enum ModelReferenceType {
		Swing, Custom
	}

	/**
	 * Bundle key under which the enum name of the chosen mode survives recreation.
	 */
	private static String MODEL_REFERENCE_TYPE_KEY = "model_reference_type";

	private TextView mTitleTextView;
	private TextView mSubtitleTextView;
	private ImageView mModelSelectionImageView;
	private View mCustomTargetView;
	private View mSwingTargetView;
	private Button mNextButton;
	private Button mBackButton;
	private Button mUpButton;
	private Button mDownButton;
	private SwingListFragment mSwingListFragment;

	private GrooveFragment mCallback;
	/**
	 * Starts as Swing and is overwritten in onCreate, either from saved state or with Swing again.
	 */
	private ModelReferenceType mModelReferenceType = ModelReferenceType.Swing;

	public static GrooveSelectModelFragment newInstance() {
		GrooveSelectModelFragment fragment = new GrooveSelectModelFragment();
		return fragment;
	}

	public GrooveSelectModelFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (GrooveFragment) getParentFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException(getParentFragment().toString()
					+ " must implement GrooveFragment");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mCallback = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			// The default covers a missing key; valueOf throws IllegalArgumentException if the
			// stored string is not a constant name.
			mModelReferenceType = ModelReferenceType.valueOf(savedInstanceState
					.getString(MODEL_REFERENCE_TYPE_KEY,
							ModelReferenceType.Swing.name()));
		} else {
			mModelReferenceType = ModelReferenceType.Swing;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_groove_select_model,
				container, false);

		// onGlobalLayout commits the swing list fragment into its frame once the hierarchy has
		// been laid out, then removes this listener, so it runs once per view.
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);

		// Offset the bottom of the layout by the degree of overlap
		{
			View bottomHalf = view.findViewById(R.id.select_model_container);
			bottomHalf.setTranslationY(mCallback.getOverlap());
		}

		SwingParameterKey key = mCallback.getGroove().getParameterKey();

		// Reuses the instance the child fragment manager restored under its class-name tag, the
		// same tag onGlobalLayout commits it with. Only when none exists is a new one built,
		// filtered on the groove's parameter key.
		mSwingListFragment = (SwingListFragment) getChildFragmentManager()
				.findFragmentByTag(SwingListFragment.class.getName());
		if (mSwingListFragment == null) {
			Bundle bundle = new Bundle();
			bundle.putString(
					"com.bravonia.spconsumer.parameterswingfilter.parameterKey",
					key.name());

			mSwingListFragment = SwingListFragment
					.newInstance(ParameterSwingFilter.class.getName(), bundle,
							true, false);
		}

		mSwingTargetView = view.findViewById(R.id.swingdisplay_swinglistframe);
		
		mTitleTextView = (TextView) view.findViewById(androidx.loader.R.id.title);
		mTitleTextView
				.setText("Select a target for "
						+ ParameterInfoManager
								.getShortTitleForKey(key));

		mSubtitleTextView = (TextView) view.findViewById(R.id.subtitle);
		mSubtitleTextView.setText("##");

		mModelSelectionImageView = (ImageView) view.findViewById(R.id.model_selection_view);
		mModelSelectionImageView.setOnClickListener(this);
		
		mCustomTargetView = view.findViewById(R.id.custom_target_view);
		mCustomTargetView.setOnClickListener(this);
		mCustomTargetView.setVisibility(mModelReferenceType == ModelReferenceType.Swing ? View.INVISIBLE : View.VISIBLE);
		
		mBackButton = (Button) view.findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);
		
		mNextButton = (Button) view.findViewById(R.id.next_button);
		mNextButton.setOnClickListener(this);
		
		mUpButton = (Button)view.findViewById(R.id.up_button);
		mUpButton.setOnClickListener(this);
		
		mDownButton = (Button)view.findViewById(R.id.down_button);
		mDownButton.setOnClickListener(this);

		// Sets the toggle image, which target view is visible and the real subtitle text, which
		// replaces the text set above.
		updateView();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Removes the listener in case onGlobalLayout never ran before the view was torn down.
		getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

		super.onDestroyView();
		
		// Dropping view references keeps the destroyed hierarchy from being held while the
		// fragment instance outlives its view.
		mSwingListFragment = null;
		mCustomTargetView = null;
		mSwingTargetView = null;
		mTitleTextView = null;
		mSubtitleTextView = null;
		mModelSelectionImageView = null;
		mNextButton = null;
		mBackButton = null;
		mUpButton = null;
		mDownButton = null;
	}

	@Override
	public boolean onBackPressed() {
		// A back press is consumed by minimizing the swing list until its minimization progress is
		// exactly 1. After that, false leaves the press unhandled by this fragment.
		if (mSwingListFragment.getMinimizationProgress() != 1f) {
			mSwingListFragment.minimize();
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		// Registering here and unregistering in onPause limits selection events to the time the
		// fragment is in the foreground and its views exist.
		ChangeWatcher
				.registerListener(this,
						"com.bravonia.spconsumer.swinglistfragment.primaryswingselected");
		super.onResume();
	}

	@Override
	public void onPause() {
		ChangeWatcher
				.unregisterListener(this,
						"com.bravonia.spconsumer.swinglistfragment.primaryswingselected");
		super.onPause();
	}

	private void updateView() {
		
		if (mModelReferenceType == ModelReferenceType.Swing) {
			mModelSelectionImageView.setImageResource(R.drawable.groove2_toggle2);
			mCustomTargetView.setVisibility(View.INVISIBLE);
			mSwingTargetView.setVisibility(View.VISIBLE);
		} else {
			mModelSelectionImageView.setImageResource(R.drawable.groove2_toggle1);
			mCustomTargetView.setVisibility(View.VISIBLE);
			mSwingTargetView.setVisibility(View.INVISIBLE);
		}
		
		// The shown target is the reference swing's value for the key plus the custom offset; for
		// example, a reference of 12.0 and an offset of 1.5 give 13.5, passed to the key's
		// formatter.
		SwingParameterKey key = mCallback.getGroove().getParameterKey();
		float referenceValue = mCallback.getGroove().getReferenceSwing().getSwingParameter(key);
		float offset = mCallback.getGroove().getParameterValueCustomOffset();
		float value = referenceValue + offset;
		
		ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(key);
		
		String subtitle = formatter.formatWithoutContext(value);
		mSubtitleTextView.setText(subtitle);
	}
	
	private void onModelTypeClicked() {
		mModelReferenceType = mModelReferenceType == ModelReferenceType.Swing ? ModelReferenceType.Custom : ModelReferenceType.Swing;
		
		// Switching back to Swing resets the offset to 0 through the parent, so the subtitle then
		// shows the reference swing's own value.
		if (mModelReferenceType == ModelReferenceType.Swing) {
			// Make sure that any previously customized offset is cleared
			mCallback.grooveFragmentDidSelectParameterOffset(this, 0f);
		}
		
		updateView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(MODEL_REFERENCE_TYPE_KEY,
				mModelReferenceType.name());
	}

	private void onNextButtonClicked() {
		mCallback.grooveFragmentDidSelectNext(this);
	}

	private void onBackButtonClicked() {
		mCallback.grooveFragmentDidSelectBack(this);
	}
	
	/**
	 * Adds the key's offset delta to the offset stored in the groove and hands the sum to the
	 * parent; for example, an offset of 0.5 with a delta of 0.5 becomes 1.0. updateView reads the
	 * offset back from the groove, so the display shows whatever the parent stored.
	 */
	private void onUpButtonClicked() {
		float offset = mCallback.getGroove().getParameterValueCustomOffset();
		offset += mCallback.getGroove().getParameterKey().getOffsetDelta();
		mCallback.grooveFragmentDidSelectParameterOffset(this, offset);
		updateView();
	}
	
	private void onDownButtonClicked() {
		float offset = mCallback.getGroove().getParameterValueCustomOffset();
		offset -= mCallback.getGroove().getParameterKey().getOffsetDelta();
		mCallback.grooveFragmentDidSelectParameterOffset(this, offset);
		updateView();
	}

	@Override
	public void onClick(View view) {
		// Dispatch compares view identity against the fields that onCreateView assigned.
		if (view == mModelSelectionImageView) {
			onModelTypeClicked();
		} else if (view == mBackButton) {
			onBackButtonClicked();
		} else if (view == mNextButton) {
			onNextButtonClicked();
		} else if (view == mUpButton) {
			onUpButtonClicked();
		} else if (view == mDownButton) {
			onDownButtonClicked();
		}
	}

	@Override
	public void onGlobalLayout() {
		// Puts the swing list fragment into its frame under its class name, the tag onCreateView
		// looks it up by after recreation.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();

		transaction.replace(R.id.swingdisplay_swinglistframe,
				mSwingListFragment, mSwingListFragment.getClass().getName())
				.commit();

		getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	@Override
	public void onDataChange(String dataID, Object[] dataBits) {
		if (dataID
				.equals("com.bravonia.spconsumer.swinglistfragment.primaryswingselected")) {
			// The first element is cast to GolfSwing; a null swing is ignored and neither the
			// parent nor the view changes.
			GolfSwing swing = (GolfSwing) dataBits[0];
			if (swing != null) {
				mCallback.grooveFragmentDidSelectSwing(this, swing);
				updateView();
			}
		}
	}
}
