/*
 * Asks, in a non-cancellable alert, whether to switch from auto-calibration to manual calibration,
 * and reports the answer to a host through CalibrationTroublesDialogListener. onCreate picks the
 * host (the parent fragment if there is one, otherwise the activity) and casts it to the listener.
 * The dialog must therefore be attached to a host that implements the interface before any button
 * can fire. "Try Manual" calls the positive callback, while "Keep Trying" and any cancel call the
 * negative one.
 */
package com.bravonia.spconsumer.calibration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;

public class CalibrationTroublesDialog extends DialogFragment
{
	// public interfaces
	
	public interface CalibrationTroublesDialogListener
	{
		public void onCalibrationTroublesPositiveClicked(CalibrationTroublesDialog dialog);
		public void onCalibrationTroublesNegativeClicked(CalibrationTroublesDialog dialog);
	}

	
	// as usual, protected member variables
	protected CalibrationTroublesDialogListener mListener;

	
	// factory method for dialog creation
	public static CalibrationTroublesDialog newInstance()
	{
		CalibrationTroublesDialog calibrationTroublesDialog = new CalibrationTroublesDialog();
		return calibrationTroublesDialog;
	}
	
	
	// overrides
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// ensure that the parent fragment or activity implemented the callback interface
		try
		{
			Fragment parentFragment = getParentFragment();
			if (parentFragment != null)
			{
				// A parent fragment takes precedence: if it exists but does not implement the
				// listener, the cast fails even when the activity does.
				mListener = (CalibrationTroublesDialogListener)parentFragment;
			}
			else
			{
				mListener = (CalibrationTroublesDialogListener)(getActivity());
			}
		}
		catch (ClassCastException  e)
		{
			// The rethrown exception names the host that failed the cast, and the dialog cannot be
			// created without a listener.
			throw new ClassCastException(String.valueOf(getParentFragment() != null ? getParentFragment() : getActivity()) + " must implement RenameSwingDialogListener");
		}
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// don't allow cancel
		setCancelable(false);
		
		// get activity context
		Context context = getActivity();
		
        // use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setPositiveButton("Try Manual", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
		        mListener.onCalibrationTroublesPositiveClicked(CalibrationTroublesDialog.this);
			}
		});

        builder.setNegativeButton("Keep Trying", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
		        mListener.onCalibrationTroublesNegativeClicked(CalibrationTroublesDialog.this);
			}
		});

        // Cancellation is turned off on the fragment, the builder and the dialog, so back presses
        // and outside touches do not dismiss it. If a cancel still occurs, it is reported the same
        // way as Keep Trying.
        builder.setOnCancelListener( new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
		        mListener.onCalibrationTroublesNegativeClicked(CalibrationTroublesDialog.this);
			}
		});

        builder.setCancelable(false);
        
        builder.setIcon(R.drawable.man_calibration_prompt);

        builder.setTitle("Auto-Calibration is having some difficulties.");
        
        builder.setMessage("Would you like to calibrate manually?");

        // create the AlertDialog object and return it (must cancel the cancelable work-around)
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }
	
}
