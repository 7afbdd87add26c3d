package com.bravonia.spconsumer.calibration;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.skyhawke.skypro.R;
import com.bravonia.skyprokit.clubs.PPClubType;

public class CalibrationManualActivity extends FragmentActivity
{
	// basic information for the class
	private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
	/**
	 * The anonymous class's enclosing class is this activity, so EXTRA_CLUBTYPE becomes
	 * "com.bravonia.spconsumer.calibration.CalibrationManualActivity.clubtype".
	 */
	private static final String CLASS_NAME = new Object(){}.getClass().getEnclosingClass().getName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME;
	
	// public constants
	
	public static final String EXTRA_CLUBTYPE = CLASS_NAME + ".clubtype";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// After recreation, the fragment manager restores the fragment under the tag given to
		// replace(), which is its class name. The lookup below then reuses it, and the intent's
		// club type is read only for a new fragment.
		setContentView(R.layout.activity_calibration_manual);
		
		// get fragment manager
		FragmentManager fm = getSupportFragmentManager();

		// look for the fragment first
		Fragment fragment = fm.findFragmentByTag(CalibrationManualFragment.class.getName());
		
		// create one if it doesn't exist
		if (fragment == null)
		{
			// get the club type from the intent
			PPClubType clubType = (PPClubType) getIntent().getSerializableExtra(EXTRA_CLUBTYPE);
			
			// create the fragment
			fragment = CalibrationManualFragment.newInstance(clubType);
		}

		// start a transaction
        fm.beginTransaction().replace(R.id.container, fragment, fragment.getClass().getName()).commit();
	}

    /**
     * A canceled result returns the user to this screen. Any other code is passed to the caller,
     * and this activity ends.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		// for now, if it's anything but RESULT_CANCELED, just end this activity
		if (resultCode != RESULT_CANCELED)
		{
	        setResult(resultCode);
			finish();
		}
    }


}
