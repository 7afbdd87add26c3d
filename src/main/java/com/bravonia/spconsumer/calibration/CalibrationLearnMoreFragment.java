/*
 * Shows a calibration explanation screen with a top text, three reason texts and an okay button,
 * and ends the hosting activity when okay is tapped or when the satellite session it saw at
 * creation is removed. onCreate registers the fragment with the global satellite manager and
 * captures the current session, and onDestroy unregisters it, so the listener lives exactly as
 * long as the fragment. Tapping okay finishes with RESULT_CANCELED, while session removal finishes
 * with result code 4, so the two exits give different results. onCreateOptionsMenu replaces the
 * action bar title with a centered white text view.
 */
package com.bravonia.spconsumer.calibration;

import android.app.Activity;
import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.Globals;

public class CalibrationLearnMoreFragment extends BugfixedFragment implements SatelliteManager.SatelliteManagerListener
{
	// as usual, protected member variables
	protected SatelliteSession mSatelliteSession;


	// fragment creation

	// factory method
	public static CalibrationLearnMoreFragment newInstance()
	{
		CalibrationLearnMoreFragment fragment = new CalibrationLearnMoreFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Needed so onCreateOptionsMenu runs, since that method installs the custom action bar
		// title; no menu items are added here.
		setHasOptionsMenu(true);
		
		// register satellite manager listener
		Globals.I.SatelliteManager.addSatelliteListener(this);

		// get satellite session
		mSatelliteSession = Globals.I.SatelliteManager.getCurrentSession();
	}
	
	@Override
	public void onDestroy()
	{
		// Removing the listener pairs with the registration in onCreate. Without it the global
		// manager would keep calling a destroyed fragment, and its onSMSessionRemoved would reach
		// getActivity() after detachment.
		super.onDestroy();
		
		// unregister satellite manager listener
		Globals.I.SatelliteManager.removeSatelliteListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        // Sets the activity title, but onCreateOptionsMenu later hides the action bar title and
        // shows a custom view with the same text.
        getActivity().setTitle("About Calibration");
		
		// inflate layout
		View view = inflater.inflate(R.layout.fragment_calibration_learnmore, container, false);

		// get widgets
		TextView top = (TextView)view.findViewById(R.id.calibration_learnmore_top);
		TextView reason1 = (TextView)view.findViewById(R.id.calibration_learnmore_reason1);
		TextView reason2 = (TextView)view.findViewById(R.id.calibration_learnmore_reason2);
		TextView reason3 = (TextView)view.findViewById(R.id.calibration_learnmore_reason3);
		Button okay = (Button)view.findViewById(R.id.calibration_learnmore_okay);
		
		// set fonts
		top.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
		reason1.setTypeface(Globals.I.Fonts.getHelveticaNeueBold());
		reason2.setTypeface(Globals.I.Fonts.getHelveticaNeueBold());
		reason3.setTypeface(Globals.I.Fonts.getHelveticaNeueBold());
		
		// wire button click callback
		okay.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				exitFragment();
			}
		});

		// done
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
        // hide home affordances
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        getActivity().getActionBar().setDisplayUseLogoEnabled(false);

        // add custom view
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        // The custom view wraps its text width, fills the bar height and is centered. Its text is
        // sized 20 in density-independent pixels rather than the default scaled units.
        ActionBar.LayoutParams params  = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(params);
        textView.setText("About Calibration");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        getActivity().getActionBar().setCustomView(textView);
	}


	// SatelliteManagerListener implementation

	@Override
	public void onSMSessionReady(SatelliteSession session)
	{
	}

	@Override
	public void onSMCurrentSessionChange(SatelliteSession previousSession, SatelliteSession currentSession)
	{
	}

	@Override
	public void onSMSessionRemoved(SatelliteSession session)
	{
		// Compares by reference with the session captured in onCreate, so removing any other
		// session leaves this screen open.
		if (session == mSatelliteSession)
			cancel();
	}
	
	@Override
	public void onSMSwingCountUpdate(SatelliteSession session, int newSwingCount)
	{
	}
	
	@Override
	public void onSMOffClubDetected(SatelliteSession session)
	{
	}
	
	@Override
	public void onSMNoClubCalibrationForNewSatellite(SatelliteSession session)
	{
	}
	

	// implementation

	private void cancel()
	{
		// Result code 4 differs from RESULT_CANCELED, so whoever reads the activity result can
		// tell a lost session from the user tapping okay.
		getActivity().setResult(4);
		getActivity().finish();
	}
	
	private void exitFragment() {
        getActivity().setResult(Activity.RESULT_CANCELED);
		getActivity().finish();
	}
}
