package com.bravonia.spconsumer.calibration;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.skyhawke.skypro.R;

public class CalibrationPrefaceActivity extends FragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calibration_preface);

		// add the preface fragment if necessary
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction()
			.add(R.id.container, new CalibrationPrefaceFragment())
			.commit();
		}
	}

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
