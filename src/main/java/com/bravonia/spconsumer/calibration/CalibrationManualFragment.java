/*
 * Shows the manual calibration intro for one club type and, on Continue, starts
 * CalibrationConfirmClubActivity marked as manual with that club type. The club type travels as a
 * serializable argument under CalibrationManualActivity.EXTRA_CLUBTYPE: newInstance stores it and
 * onCreate reads it back into mClubType. onCreate therefore requires arguments, so the fragment
 * must be created through newInstance. The fragment listens to the global satellite manager from
 * onCreate to onDestroy. Both the action bar cancel item and removal of the captured session
 * finish the activity with result code 4.
 */
package com.bravonia.spconsumer.calibration;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.Globals;

public class CalibrationManualFragment extends BugfixedFragment implements SatelliteManager.SatelliteManagerListener
{
	// as usual, protected member variables
	protected SatelliteSession mSatelliteSession;
	protected PPClubType mClubType;
	protected MenuItem mCancelItem;


	// fragment creation

	// factory method
	public static CalibrationManualFragment newInstance(PPClubType clubType)
	{
		CalibrationManualFragment fragment = new CalibrationManualFragment();
		Bundle args = new Bundle();
		// A null clubType is stored as null and read back as null in onCreate. The framework keeps
		// these arguments when it re-creates the fragment, unlike plain fields.
		args.putSerializable(CalibrationManualActivity.EXTRA_CLUBTYPE, clubType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// get club type
		mClubType = (PPClubType)getArguments().getSerializable(CalibrationManualActivity.EXTRA_CLUBTYPE);
		
		// set up
		setHasOptionsMenu(true);
		
		// register satellite manager listener
		Globals.I.SatelliteManager.addSatelliteListener(this);

		// get satellite session
		mSatelliteSession = Globals.I.SatelliteManager.getCurrentSession();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// unregister satellite manager listener
		Globals.I.SatelliteManager.removeSatelliteListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        getActivity().setTitle("Manual Calibration");
		
		// inflate layout
		View view = inflater.inflate(R.layout.fragment_calibration_manual, container, false);

		// get widgets
		TextView title = (TextView)view.findViewById(R.id.manualcalibration_title);
		View continueButton = view.findViewById(R.id.manualcalibration_continue);
		
		// set fonts
		title.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
		
		// wire button click callback
		continueButton.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onContinueClicked();
			}
		});

		// done
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
        // add custom view
        getActivity().getActionBar().setDisplayShowHomeEnabled(false);
        // Shows the up affordance without the home icon and turns on both the standard title and
        // the custom view. The activity title becomes "Auto" while the custom view reads "Manual
        // Calibration".
        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        getActivity().getActionBar().setDisplayUseLogoEnabled(false);
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        getActivity().setTitle("Auto");
        ActionBar.LayoutParams params  = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(params);
        textView.setText("Manual Calibration");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        getActivity().getActionBar().setCustomView(textView);
        // mCancelItem is replaced each time the menu is built, and onOptionsItemSelected matches
        // it by reference, so only the item from the latest menu counts as cancel.
        mCancelItem = menu.add("cancel");
        mCancelItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);		
	}
	
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Items other than cancel, including the up button, go to the superclass handling.
		if (item == mCancelItem)
		{
			cancel();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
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
		// Only removal of the session captured in onCreate, compared by reference, ends the flow.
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
	
	private void onContinueClicked()
	{
		// show confirm club activity
		launchConfirmClubActivity();
	}
	
	private void launchConfirmClubActivity()
	{
		Intent intent = new Intent(getActivity(), CalibrationConfirmClubActivity.class);
		intent.putExtra(CalibrationConfirmClubActivity.EXTRA_ISMANUAL, true);
		intent.putExtra(CalibrationConfirmClubActivity.EXTRA_CLUBTYPE, mClubType);
		// The confirm activity receives true under EXTRA_ISMANUAL plus the club type taken from
		// the arguments, which may be null.
		startActivityForResult(intent, 0); // request code 0
	}

	private void cancel()
	{
		// Result code 4 differs from RESULT_CANCELED. The calibration activities' onActivityResult
		// methods pass on and finish for any code other than RESULT_CANCELED.
		getActivity().setResult(4);
		getActivity().finish();
	}
}
