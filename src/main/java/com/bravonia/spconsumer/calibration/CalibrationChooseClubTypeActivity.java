/*
 * Hosts the club-type chooser fragment and passes results back up the chain of calibration
 * screens. Any non-cancelled result from a screen it started becomes this activity's result and
 * closes it.
 */
package com.bravonia.spconsumer.calibration;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.skyhawke.skypro.R;

public class CalibrationChooseClubTypeActivity extends FragmentActivity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_calibration_choose_club_type );

		FragmentManager fm = getSupportFragmentManager();
		// The fragment is added only on first creation, because after recreation the fragment
		// manager restores the previous one and adding again would stack a duplicate.
		if( savedInstanceState == null )
			fm.beginTransaction()
					.add( R.id.container, new CalibrationChooseClubTypeFragment() )
					.commit();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch( item.getItemId() )
		{
			case android.R.id.home:
				// CLEAR_TOP brings back an existing preface screen and drops the screens above it.
				Intent i = new Intent(this, CalibrationPrefaceActivity.class);
				i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivityForResult( i, 0 );
				return( true );
		}
		return( super.onOptionsItemSelected( item ) );
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// A cancelled child leaves this screen open for another choice; any other code travels
		// upward.
		if( resultCode != RESULT_CANCELED )
		{
			setResult( resultCode );
			finish();
		}
	}
}
