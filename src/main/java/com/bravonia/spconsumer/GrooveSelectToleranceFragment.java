/*
 * A child fragment of the groove-setup flow where the user picks how tight the tolerance band
 * around the target is, using three medal buttons mapped to the EASY, MEDIUM and HARD levels. A
 * click passes the chosen level to the parent GrooveFragment. The current level is then read back
 * from the groove to set which button is activated, the "±" range subtitle and where a highlight
 * view slides to. A one-time layout-change listener sizes the highlight to a medal button plus its
 * margins and places it behind the current level's button, and onResume fills in each level's best
 * score.
 */
package com.bravonia.spconsumer;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.GrooveConsistencyLevel;
import com.bravonia.spconsumer.persistence.GrooveScore;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

import java.util.HashMap;

public class GrooveSelectToleranceFragment extends BugfixedFragment implements
		View.OnClickListener, View.OnLayoutChangeListener {

	/**
	 * Set from the parent fragment in onAttach and cleared in onDetach; every groove read and each
	 * selection goes through it.
	 */
	private GrooveFragment mCallback;
	private View mBackButton;
	private View mNextButton;
	private View mBronzeButton;
	private View mSilverButton;
	private View mGoldButton;
	private View mSelectedMedalBackground;
	private ObjectAnimator mAnimator;

	/**
	 * Maps each of the three levels to its button. EXPERT has no entry, so a lookup for it returns
	 * null.
	 */
	private HashMap<GrooveConsistencyLevel, View> mViewMap;

	public static GrooveSelectToleranceFragment newInstance() {
		GrooveSelectToleranceFragment f = new GrooveSelectToleranceFragment();
		return f;
	}

	public GrooveSelectToleranceFragment() {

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_groove_select_tolerance,
				container, false);

		// Size the spacer by the degree of overlap
		{
			// The spacer gets a width of 1 pixel and a height equal to the parent's overlap,
			// truncated to int.
			view.findViewById(R.id.groove_space).setLayoutParams(
					new LinearLayout.LayoutParams(1, (int) mCallback
							.getOverlap()));
		}

		mSelectedMedalBackground = view
				.findViewById(R.id.selected_consistency_background);
		// Fires after layout, once the measured sizes and X positions that onLayoutChange needs
		// are known.
		view.addOnLayoutChangeListener(this);

		mBronzeButton = view.findViewById(R.id.bronze_button);
		mBronzeButton.setOnClickListener(this);

		mSilverButton = view.findViewById(R.id.silver_button);
		mSilverButton.setOnClickListener(this);

		mGoldButton = view.findViewById(R.id.gold_button);
		mGoldButton.setOnClickListener(this);

		mViewMap = new HashMap<GrooveConsistencyLevel, View>();
		mViewMap.put(GrooveConsistencyLevel.EASY, mBronzeButton);
		mViewMap.put(GrooveConsistencyLevel.MEDIUM, mSilverButton);
		mViewMap.put(GrooveConsistencyLevel.HARD, mGoldButton);

		mBackButton = view.findViewById(R.id.back_button);
		mBackButton.setOnClickListener(this);

		mNextButton = view.findViewById(R.id.next_button);
		mNextButton.setOnClickListener(this);

		String parameterTitle = ParameterInfoManager
				.getTitleForKey(mCallback.getGroove().getParameterKey());
		TextView titleTextView = (TextView) view.findViewById(androidx.loader.R.id.title);
		titleTextView.setText("Select a range for " + parameterTitle);
		
		TextView subtitleTextView = (TextView)view.findViewById(R.id.subtitle);

		GrooveConsistencyLevel level = mCallback.getGroove().getCurrentLevel();
		subtitleTextView.setText(getRangeForConsistencylevel(level));
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Cancels a running slide so it stops driving the highlight view, whose reference is
		// cleared below.
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}

		super.onDestroyView();
		mBackButton = null;
		mNextButton = null;

		mSilverButton = null;
		mBronzeButton = null;
		mGoldButton = null;

		mSelectedMedalBackground = null;

		mViewMap = null;
	}

	/**
	 * For each of the three levels, shows "Best: " plus the short form of that level's best score,
	 * or makes the text view INVISIBLE (keeping its space) when no score is recorded. It needs
	 * getView() to be non-null, so it runs from onResume after the view exists.
	 */
	private void configureBestScoreTextViews() {

		TextView bronzeBestScoreView = (TextView) getView().findViewById(
				R.id.bronze_best);
		final GrooveScore bronzeBestScore = mCallback.getGroove()
				.getLevelInfo(GrooveConsistencyLevel.EASY).bestScore;
		if (bronzeBestScore != null) {
			bronzeBestScoreView.setText("Best: "
					+ bronzeBestScore.shortStringForm());
			bronzeBestScoreView.setVisibility(View.VISIBLE);
		} else {
			bronzeBestScoreView.setVisibility(View.INVISIBLE);
		}

		TextView silverBestScoreView = (TextView) getView().findViewById(
				R.id.silver_best);
		final GrooveScore silverBestScore = mCallback.getGroove()
				.getLevelInfo(GrooveConsistencyLevel.MEDIUM).bestScore;
		if (silverBestScore != null) {
			silverBestScoreView.setText("Best: "
					+ silverBestScore.shortStringForm());
			silverBestScoreView.setVisibility(View.VISIBLE);
		} else {
			silverBestScoreView.setVisibility(View.INVISIBLE);
		}

		TextView goldBestScoreView = (TextView) getView().findViewById(
				R.id.gold_best);
		final GrooveScore goldBestScore = mCallback.getGroove()
				.getLevelInfo(GrooveConsistencyLevel.HARD).bestScore;
		if (goldBestScore != null) {
			goldBestScoreView.setText("Best: "
					+ goldBestScore.shortStringForm());
			goldBestScoreView.setVisibility(View.VISIBLE);
		} else {
			goldBestScoreView.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View view) {
		if (view == mBackButton) {
			onBackButtonClicked();
		} else if (view == mNextButton) {
			onNextButtonClicked();
		} else if (view == mBronzeButton || view == mSilverButton
				|| view == mGoldButton) {
			onConsistencyLevelButtonClicked(view);
		}
	}

	private void onConsistencyLevelButtonClicked(View view) {

		// Defaults to EASY, so the bronze button and any other view map to it.
		GrooveConsistencyLevel level = GrooveConsistencyLevel.EASY;
		if (view == mSilverButton) {
			level = GrooveConsistencyLevel.MEDIUM;
		} else if (view == mGoldButton) {
			level = GrooveConsistencyLevel.HARD;
		}

		// The level is read back afterwards so the buttons, subtitle and highlight follow what the
		// groove actually holds, not merely what was clicked.
		mCallback.grooveFragmentDidSelectConsistencyLevel(this, level);

		level = mCallback.getGroove().getCurrentLevel();
		mBronzeButton.setActivated(level == GrooveConsistencyLevel.EASY);
		mSilverButton.setActivated(level == GrooveConsistencyLevel.MEDIUM);
		mGoldButton.setActivated(level == GrooveConsistencyLevel.HARD);

		// make sure our subtitle's kept up to date:
		TextView subtitleTextView = (TextView)getView().findViewById(R.id.subtitle);
		subtitleTextView.setText(getRangeForConsistencylevel(level));
			
		// The highlight's X target is the button's X minus its left margin, because the
		// highlight's width includes the margins; for example, a button at x=120 with a 10-pixel
		// left margin gives a translationX of 110.
		View newButton = mViewMap.get(level);
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) newButton
				.getLayoutParams();
		float originalOffset = lp.leftMargin;
		float translationX = newButton.getX() - originalOffset;

		// Cancelling first stops two animators from fighting, and the new one starts from the
		// current translation, so a selection made mid-slide turns around smoothly.
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ObjectAnimator.ofFloat(mSelectedMedalBackground,
				"translationX",
				mSelectedMedalBackground.getTranslationX(), translationX);
		mAnimator.start();
	}
	
	/**
	 * Looks up the band half-width for the level and key, then formats it with the key's formatter
	 * behind "± ". A level that matches no case leaves the range at 0.
	 */
	String getRangeForConsistencylevel(GrooveConsistencyLevel level) {
		SwingParameterKey key = mCallback.getGroove().getParameterKey();
		float range = 0;
		
		switch (level) {
		case EASY: {
			range = ParameterInfoManager.getEasyGrooveRangeForKey(key);
			break;
		}
		case MEDIUM: {
			range = ParameterInfoManager.getMediumGrooveRangeForKey(key);
			break;
		}
		case HARD: {
			range = ParameterInfoManager.getHardGrooveRangeForKey(key);
			break;
		}
		case EXPERT: {
			range = ParameterInfoManager.getExpertGrooveRangeForKey(key);
			break;
		}
		default:break;
		}
		
		ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(key);
		return "± " + formatter.formatWithoutContext(range);
	}

	private void onNextButtonClicked() {
		mCallback.grooveFragmentDidSelectNext(this);
	}

	private void onBackButtonClicked() {
		mCallback.grooveFragmentDidSelectBack(this);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		// Set the selected-medal's width/height to match that of the child
		// views:
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBronzeButton
				.getLayoutParams();
		// The bronze button's measured size and margins size the highlight for every level.
		int width = mBronzeButton.getMeasuredWidth();
		int height = mBronzeButton.getMeasuredHeight();
		int marginLeft = lp.leftMargin;
		int marginRight = lp.rightMargin;
		int marginTop = lp.topMargin;
		int marginBottom = lp.bottomMargin;

		// For example, an 80-pixel-wide button with left and right margins of 10 pixels gives a
		// 100-pixel-wide highlight.
		FrameLayout.LayoutParams previousLp = new FrameLayout.LayoutParams(
				width + marginLeft + marginRight, height + marginTop
						+ marginBottom);
		mSelectedMedalBackground.setLayoutParams(previousLp);

		// Place the selected-medal background behind the current level's
		// button:
		GrooveConsistencyLevel level = mCallback.getGroove().getCurrentLevel();
		View newButton = mViewMap.get(level);
		float offset = newButton.getX() - marginLeft;
		mSelectedMedalBackground.setTranslationX(offset);

		// Removing the listener makes the sizing one-shot; later moves come only from the click
		// animation.
		v.removeOnLayoutChangeListener(this);
	}

	@Override
	public void onResume() {
		// Best scores are refreshed each time the fragment resumes, before the superclass call.
		configureBestScoreTextViews();
		super.onResume();
	}
}
