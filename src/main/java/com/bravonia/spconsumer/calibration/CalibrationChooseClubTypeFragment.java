/*
 * Shows iron, putter and wood buttons and starts calibration for the chosen club type.
 * Motion-guided calibration is used when the device has a gyroscope, and manual calibration
 * otherwise. The fragment listens to the satellite manager from onCreate until onDestroy and
 * remembers the session that was current at creation. If that session is removed, or the user taps
 * the cancel menu item, the host activity finishes with result 4. Results of the launched screens
 * go to the host activity's onActivityResult.
 */
package com.bravonia.spconsumer.calibration;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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

public class CalibrationChooseClubTypeFragment extends BugfixedFragment implements SatelliteManager.SatelliteManagerListener
{
	/**
	 * The three club buttons are kept so clubTypeButtonClicked can tell which one was pressed by
	 * reference.
	 */
	protected TextView			mIronButton;
	protected TextView			mPutterButton;
	protected TextView			mWoodButton;
	/**
	 * The menu item has no id, so onOptionsItemSelected matches it by reference.
	 */
	protected MenuItem			mCancelItem;

	/**
	 * This is the session that was current when the fragment was created; only removal of this
	 * exact session cancels the screen.
	 */
	protected SatelliteSession	mSatelliteSession;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setHasOptionsMenu( true );
		// Registration is tied to the fragment's lifetime rather than its view, so a session
		// removal is still caught while the view is torn down; onDestroy undoes it.
		Globals.I.SatelliteManager.addSatelliteListener( this );
		mSatelliteSession = Globals.I.SatelliteManager.getCurrentSession();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Globals.I.SatelliteManager.removeSatelliteListener( this );
	}

	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.fragment_calibration_choose_club_type, container, false );

		mIronButton = (TextView) view.findViewById( R.id.calibration_clubtype_iron );
		mPutterButton = (TextView) view.findViewById( R.id.calibration_clubtype_putter );
		mWoodButton = (TextView) view.findViewById( R.id.calibration_clubtype_wood );
		TextView tv2 = (TextView) view.findViewById( R.id.calibration_clubtype_whattypeofclub );
		TextView tv3 = (TextView) view.findViewById( R.id.calibration_clubtype_instructions );

		// All five labels share the same condensed bold typeface.
		mIronButton.setTypeface( Globals.I.Fonts.getHelveticaNeueCondensedBold() );
		mPutterButton.setTypeface( Globals.I.Fonts.getHelveticaNeueCondensedBold() );
		mWoodButton.setTypeface( Globals.I.Fonts.getHelveticaNeueCondensedBold() );
		tv2.setTypeface( Globals.I.Fonts.getHelveticaNeueCondensedBold() );
		tv3.setTypeface( Globals.I.Fonts.getHelveticaNeueCondensedBold() );

		// One listener serves all three buttons, and clubTypeButtonClicked sorts out the source by
		// view identity.
		View.OnClickListener ocl = new View.OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				clubTypeButtonClicked(v);
			}
		};
		
		mIronButton.setOnClickListener( ocl );
		mPutterButton.setOnClickListener( ocl );
		mWoodButton.setOnClickListener( ocl );
		
		return( view );
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
	{
		// The Up arrow shown here reaches the host activity as android.R.id.home, which reopens
		// the preface screen.
		getActivity().getActionBar().setDisplayShowHomeEnabled( false );
		getActivity().getActionBar().setDisplayHomeAsUpEnabled( true );
		getActivity().getActionBar().setDisplayShowTitleEnabled( true );
		getActivity().getActionBar().setDisplayUseLogoEnabled( false );
		getActivity().getActionBar().setDisplayShowCustomEnabled( true );
		getActivity().setTitle( "Intro" );
		// The custom title view wraps its width, fills the bar's height and is centred.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER );
		TextView tv = new TextView( getActivity() );
		tv.setLayoutParams( params );
		tv.setText( "Select Club Type" );
		tv.setGravity( Gravity.CENTER );
		tv.setTextColor( 0xFFFFFFFF );
		// Size is in dip, so it scales with screen density: 20 dip is 40 px at density 2.
		tv.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 20 );
		tv.setTypeface( Globals.I.Fonts.getITCAvantGardeStdBkCn() );
		getActivity().getActionBar().setCustomView( tv );

		mCancelItem = menu.add( "cancel" );
		mCancelItem.setShowAsActionFlags( MenuItem.SHOW_AS_ACTION_IF_ROOM );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		// Any other item, including Up, falls through to the default handling and then to the
		// activity.
		if( item == mCancelItem )
		{
			cancel();
			return( true );
		}
		return( super.onOptionsItemSelected( item ) );
	}

	/**
	 * Only session removal matters for this screen; the other listener callbacks do nothing.
	 */
	@Override
	public void onSMCurrentSessionChange( SatelliteSession oldSession, SatelliteSession newSession )
	{
	}

	@Override
	public void onSMSessionReady( SatelliteSession session )
	{
	}

	@Override
	public void onSMSessionRemoved( SatelliteSession session )
	{
		// Compared by reference, so removal of any other session is ignored.
		if( session == mSatelliteSession ) cancel();
	}

	@Override
	public void onSMNoClubCalibrationForNewSatellite( SatelliteSession session )
	{
	}

	@Override
	public void onSMSwingCountUpdate( SatelliteSession session, int count )
	{
	}

	@Override
	public void onSMOffClubDetected( SatelliteSession session )
	{
	}

	public void clubTypeButtonClicked( View view )
	{
		// UNKNOWN remains only if the view is none of the three buttons.
		PPClubType type = PPClubType.UNKNOWN;
		if     ( view == mIronButton   ) type = PPClubType.IRON;
		else if( view == mPutterButton ) type = PPClubType.PUTTER;
		else if( view == mWoodButton   ) type = PPClubType.WOOD;

		// Motion-guided calibration needs a gyroscope; otherwise fall back to manual calibration
		Sensor sensor = ((SensorManager)getActivity().getSystemService( Context.SENSOR_SERVICE ) ).getDefaultSensor( Sensor.TYPE_GYROSCOPE );
		// getDefaultSensor returns null when the device has no gyroscope.
		if( sensor != null )
		{
			Intent i = new Intent( getActivity(), CalibrationMotionGuideActivity.class );
			// The club type is passed as a Serializable extra.
			i.putExtra( "com.bravonia.spconsumer.calibration.club_type", type );
			startActivityForResult( i, 0 );
		}
		else
		{
			Intent i = new Intent( getActivity(), CalibrationManualActivity.class );
			i.putExtra( CalibrationManualActivity.EXTRA_CLUBTYPE, type );
			startActivityForResult( i, 0 );
		}
	}

	private void cancel()
	{
		// result code 4 marks the calibration as cancelled
		getActivity().setResult( 4 );
		getActivity().finish();
	}

}
