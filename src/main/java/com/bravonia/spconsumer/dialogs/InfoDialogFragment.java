package com.bravonia.spconsumer.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Single-button notice. It has no listener, so the host gets no result back.
 */
public class InfoDialogFragment extends DialogFragment
{
	/**
	 * Creates and returns a new instance of this fragment
	 * 
	 * @param title Title of the dialog
	 * @param prompt Prompt string
	 * @param buttonLabel Button label
	 * 
	 * @return The new instance of this fragment
	 */
    public static InfoDialogFragment newInstance(String title, String prompt, String buttonLabel)
    {
    	InfoDialogFragment dialog = new InfoDialogFragment();
    	
    	Bundle args = new Bundle();
    	
    	// Kept in the arguments bundle so the text survives fragment re-creation.
    	args.putString("title", title);
    	args.putString("prompt", prompt);
    	args.putString("button", buttonLabel);
    	
    	dialog.setArguments(args);
    	
    	return dialog;
    }

    
    
    
    
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
    	final Bundle args = getArguments();
        
        // Build the dialog and set up the button click handlers
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
               // Only a positive button exists, and it just closes the dialog.
               public void onClick(DialogInterface dialog, int which) {
                   switch (which){
                   case DialogInterface.BUTTON_POSITIVE:
                	   InfoDialogFragment.this.dismiss();
                       break;
                   }
               }
        };
        
        // Return the newly created dialog
        return new AlertDialog.Builder(getActivity())
        .setTitle(args.getString("title"))
        .setMessage(args.getString("prompt"))
        .setPositiveButton(args.getString("button"), clickListener)
        .create();
    }
}
