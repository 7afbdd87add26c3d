/*
 * Shows one swing parameter as a title and a formatted value on a page of a focus-mode pager. The
 * parameter key arrives as an enum ordinal in the arguments, and the parent fragment must
 * implement SwingDataSource, since the fragment casts getParentFragment to it. While resumed the
 * fragment is registered with the parent, and each change notification rereads the parent's swing
 * and reformats the value. A value with non-blank context text fills separate value and context
 * views; otherwise one combined view shows the value alone.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.ParameterFormatter;
import com.bravonia.spconsumer.swingparameters.ParameterInfoManager;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;

public class FocusParamFragment extends BugfixedFragment
		implements ChangeWatcher.ChangeListener {
	
	//////////////////////////////////////////////////////////////////////////////////////
	public interface SwingDataSource {
		/**
		 * The source calls onDataChange on the listener whenever the swing returned by
		 * getSwingForDisplay changes.
		 */
		public void registerListener(ChangeWatcher.ChangeListener listener);
		public void unregisterListener(ChangeWatcher.ChangeListener listener);
		public GolfSwing getSwingForDisplay();
	}
	//////////////////////////////////////////////////////////////////////////////////////
	
	private static final String CLASS_SIMPLE_NAME = new Object() {}.getClass().getEnclosingClass().getSimpleName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME;
	
	/**
	 * Argument key holding the parameter's ordinal.
	 */
	public static final String PARAM_SWINGPARAMKEY = "com.bravonia.spconsumer.focusmodefragment.swingparamfragment.swingparamkey";
	
	private SwingParameterKey mParamKey;
	private TextView mTitleTextView;
	private TextView mValueTextView;
	private TextView mContextTextView;
	private TextView mValueWithContextTextView;

	static FocusParamFragment newInstance(SwingParameterKey key) {
		Bundle args = new Bundle();
		// Stored as an ordinal, so the index is decoded against the same SwingParameterKey order
		// in onCreateView.
		args.putInt(PARAM_SWINGPARAMKEY, key.ordinal());
		FocusParamFragment fragment = new FocusParamFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	/// init and cleanup
	//////////////////////////////////////////////////////////////////////////////////////////
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View out = inflater.inflate(R.layout.focusmode_fragment_param, null);
		mTitleTextView = (TextView)out.findViewById(R.id.focusmode_param_title);
		mValueTextView = (TextView)out.findViewById(R.id.focusmode_param_value);
		mContextTextView = (TextView)out.findViewById(R.id.focusmode_param_valuecontext);
		mValueWithContextTextView = (TextView)out.findViewById(R.id.focusmode_param_valuewithcontext);
				
		Bundle args = getArguments();
		// Requires the arguments set by newInstance; the stored ordinal indexes values() directly.
		mParamKey = SwingParameterKey.values()[args.getInt(PARAM_SWINGPARAMKEY)];
		String title = ParameterInfoManager.getTitleForKey(mParamKey);
		mTitleTextView.setText(title);
		
		// Both value views share the bold typeface that Globals loads once and caches.
		mValueTextView.setTypeface(Globals.I.Fonts.getHelveticaNeueBold());
		mValueWithContextTextView.setTypeface(Globals.I.Fonts.getHelveticaNeueBold());
		
		return out;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mTitleTextView = null;
		mValueTextView = null;
		mContextTextView = null;
		mValueWithContextTextView = null;
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/// fragment lifecycle
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public void onResume() {
		
		((SwingDataSource)this.getParentFragment()).registerListener(this);
		// Refresh on resume, since notifications sent while paused were not received.
		updateViews();
		super.onResume();
	}

	@Override
	public void onPause() {

		// Pairs with the registration in onResume, so a paused page gets no updates.
		super.onPause();
		((SwingDataSource)this.getParentFragment()).unregisterListener(this);
	}

	//////////////////////////////////////////////////////////////////////////////
	/// ChangeListener methods
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public void onDataChange(String changeKey, Object[] extraInfo) {
		
		updateViews();
	}
	
	//////////////////////////////////////////////////////////////////////////////
	/// private methods
	//////////////////////////////////////////////////////////////////////////////
	
	private void updateViews() {
		
		// The parent's last valid swing, or null before one exists.
		GolfSwing swing = ((SwingDataSource)this.getParentFragment()).getSwingForDisplay();
		String[] valueAndContextStr = null;
		// Shown whenever there is no swing or the swing lacks this parameter.
		String valueStr = "No Data";
		String contextStr = null;
		
		if (swing != null) {
			// Null when this swing carries no value for the key.
			Float paramAsFloat = swing.getSwingParameter(mParamKey);
			if (paramAsFloat != null) {
				ParameterFormatter formatter = ParameterFormatter.getFormatterForParamKey(mParamKey);
				// Element 0 is the value text and element 1 its context text.
				valueAndContextStr = formatter.formatWithSeparateContext(paramAsFloat);
				valueStr = valueAndContextStr[0];
				contextStr = valueAndContextStr[1];
			}
		}
		
		// Null or whitespace-only context, e.g. "  ", uses the single combined view.
		if (contextStr == null || contextStr.matches("^\\s*$")) {
			// update the long form value
			mValueWithContextTextView.setText(valueStr);
			
			// INVISIBLE keeps the hidden views' space, so the layout does not shift between the
			// two modes.
			mValueTextView.setVisibility(View.INVISIBLE);
			mContextTextView.setVisibility(View.INVISIBLE);
			mValueWithContextTextView.setVisibility(View.VISIBLE);
		} else {			
			// give the context less room when the value is long
			LinearLayout.LayoutParams valueContextLayoutParams = (LinearLayout.LayoutParams)mContextTextView.getLayoutParams();
			// A value longer than three characters halves the context's weight: "12.5" gives 0.5,
			// "45" gives 1.
			if (valueStr.length() > 3) {
				valueContextLayoutParams.weight = .5f;
			} else {
				valueContextLayoutParams.weight = 1f;
			}
			// Setting the params again makes the layout apply the new weight.
			mContextTextView.setLayoutParams(valueContextLayoutParams);
			
			// update the value and context
			mValueTextView.setText(valueStr);
			// Context text is always shown upper-cased.
			mContextTextView.setText(contextStr.toUpperCase());
			
			mValueWithContextTextView.setVisibility(View.INVISIBLE);
			mValueTextView.setVisibility(View.VISIBLE);
			mContextTextView.setVisibility(View.VISIBLE);
		}
	}
}
