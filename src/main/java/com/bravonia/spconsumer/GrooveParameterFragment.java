/*
 * Shows one selectable tile in the groove chooser, giving the title and icon for one swing
 * parameter. The key is passed as an ordinal in the arguments and restored in onAttach. A click
 * forwards the key to the parent GrooveSelectGrooveFragment. The activated flag is kept in a
 * field, so it can be set before the view exists and is applied again when the view is created and
 * resumed.
 */
package com.bravonia.spconsumer;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

public class GrooveParameterFragment extends BugfixedFragment {
	public static final String SWING_PARAMETER_KEY = "com.bravonia.spconsumer.grooveparameterfragment.swingparamkey";

	private ImageView mImageView;
	private TextView mTextView;

	private SwingParameterKey mParameterKey;
	private boolean mActivated;

	static GrooveParameterFragment newInstance(SwingParameterKey parameterKey) {
		Bundle args = new Bundle();
		// Stored as an ordinal, so the enum order must match between writing and reading in
		// onAttach.
		args.putInt(SWING_PARAMETER_KEY, parameterKey.ordinal());
		GrooveParameterFragment frag = new GrooveParameterFragment();
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		final Bundle args = getArguments();
		mParameterKey = SwingParameterKey.values()[args.getInt(SWING_PARAMETER_KEY)];
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("GrooveParameterFragment", "onCreateView; parameterKey: " + mParameterKey.toString());
		// Inflated with no parent, so the root's XML layout parameters are not applied here.
		final View view = inflater.inflate(R.layout.fragment_groove_parameter_item, null);
		view.setActivated(mActivated);

		mImageView = (ImageView)view.findViewById(R.id.image);

		mTextView = (TextView) view.findViewById(androidx.loader.R.id.title);
		final String title = ParameterInfoManager.getTitleForKey(mParameterKey);
		mTextView.setText(title);
		mTextView.setTypeface(Globals.I.Fonts.getHelveticaNeueBold());

		final Resources resources = Globals.I.ApplicationContext.getResources();
		final String pkgName = Globals.I.ApplicationContext.getPackageName();
		// The drawable name comes from the lowercased key text, e.g. "ClubheadSpeed" gives
		// "groove2_clubheadspeed"; getIdentifier returns 0 when there is no such drawable, and the
		// layout's image then stays.
		final int resourceId = resources.getIdentifier("groove2_" + mParameterKey.toString().toLowerCase(), "drawable", pkgName);
		if(resourceId > 0) {
			mImageView.setImageResource(resourceId);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires this tile to be a child of GrooveSelectGrooveFragment.
				final GrooveSelectGrooveFragment fragment = (GrooveSelectGrooveFragment)getParentFragment();
				fragment.onParameterKeySelected(GrooveParameterFragment.this, mParameterKey);
			}
		});

		return view;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mTextView = null;
		mImageView = null;
	}

	public void setActivated(boolean activation){
		// The flag is kept even when no view exists yet; onCreateView and onResume apply it later.
		if (activation != mActivated) {
			mActivated = activation;
			if (getView() != null) {
				getView().setActivated(mActivated);
			}
		}
	}

	@Override
	public void onResume() {
		getView().setActivated(mActivated);
		super.onResume();
	}
}
