/*
 * Builds the club-confirmation fragment from four intent extras and shows it in the container. Any
 * non-cancelled result from a child screen is passed upward and this activity finishes.
 */
package com.bravonia.spconsumer.calibration;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.skyhawke.skypro.R;
import com.bravonia.skyprokit.clubs.PPClubType;

public class CalibrationConfirmClubActivity extends FragmentActivity
{
	/**
	 * The anonymous subclass's enclosing class yields this class's names without hard-coding them.
	 */
	@SuppressWarnings("unused")
	private static final String				CLASS_SIMPLE_NAME	= new Object() {}.getClass().getEnclosingClass().getSimpleName();
	/**
	 * Extra keys are prefixed with the full class name, e.g. EXTRA_CLUBTYPE becomes
	 * "com.bravonia.spconsumer.calibration.CalibrationConfirmClubActivity.clubtype".
	 */
	private static final String				CLASS_NAME			= new Object() {}.getClass().getEnclosingClass().getName();
	@SuppressWarnings("unused")
	private static final String				LOG_TAG				= CLASS_SIMPLE_NAME;

	/**
	 * Callers must use these constants as keys for the extras that onCreate reads.
	 */
	public static final String				EXTRA_LIEFT			= CLASS_NAME + ".lieft";
	public static final String				EXTRA_CLUBTYPE		= CLASS_NAME + ".clubtype";
	public static final String				EXTRA_VIMUFACENORMAL= CLASS_NAME + ".vimufacenormal";
	public static final String				EXTRA_ISMANUAL		= CLASS_NAME + ".ismanual";
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_calibration_confirm_club );

		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager restores the fragment under its class-name tag,
		// and reusing it keeps its state instead of rebuilding it from the intent.
		Fragment frag = fm.findFragmentByTag( CalibrationConfirmClubFragment.class.getName() );
		if( frag == null )
		{
			Intent i = getIntent();
			// Missing extras fall back to 0 for the float and false for the flag. The club type
			// and the array come through as null.
			frag = CalibrationConfirmClubFragment.newInstance(
					i.getFloatExtra(EXTRA_LIEFT, 0),
					(PPClubType)i.getSerializableExtra(EXTRA_CLUBTYPE),
					i.getDoubleArrayExtra(EXTRA_VIMUFACENORMAL),
					i.getBooleanExtra(EXTRA_ISMANUAL,false) );
		}
		
		// The tag is the class name, so the lookup above finds this fragment after the next
		// recreation.
		fm.beginTransaction()
				.replace( R.id.container, frag, frag.getClass().getName() )
				.commit();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// A cancelled child keeps this screen open; any other code is passed on.
		if( resultCode != RESULT_CANCELED )
		{
			setResult( resultCode );
			finish();
		}
	}
}
