package com.bravonia.spconsumer.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Two-button dialog that reports presses to the parent fragment, or to the activity when there is
 * no parent fragment. Both are told which dialog fired so one host can serve several.
 */
public class ActionDialogFragment extends DialogFragment {
    public interface ActionDialogListener {
    	public void onActionPositiveClicked(ActionDialogFragment dialog);
    	public void onActionNegativeClicked(ActionDialogFragment dialog);
    }

	
	
	
	
	
	/**
	 * Resolved in onCreate; stays null until then.
	 */
	protected ActionDialogListener mListener;
	
	
	
	
	
	/**
	 * Creates and returns a new instance of this fragment
	 * 
	 * @param a_id Integer identifier for the type of action dialog this is. Returned with the events.
	 * @param a_title Title of the dialog
	 * @param a_prompt Prompt string
	 * @param a_positiveLabel Positive button label
	 * @param a_negativeLabel Negative button label
	 * 
	 * @return The new instance of this fragment
	 */
    public static ActionDialogFragment newInstance(CharSequence a_title, CharSequence a_prompt, CharSequence a_positiveLabel, CharSequence a_negativeLabel, int a_id)
    {
    	return newInstance(a_title, a_prompt, a_positiveLabel, a_negativeLabel, a_id, null);
    }
    
    /**
     * Creates and returns a new instance of this fragment
     * 
     * @param a_id Integer identifier for the type of action dialog this is
     * @param a_title Title of the dialog
     * @param a_prompt Prompt string
     * @param a_positiveLabel Positive button label
     * @param a_negativeLabel Negative button label
     * @param a_bundle Optional context for the listener to use when identifying this instance. Available via ActionDialogFragment.getUserContext()
     * 
     * @return The new instance of this fragment
     */
    public static ActionDialogFragment newInstance(CharSequence a_title, CharSequence a_prompt, CharSequence a_positiveLabel, CharSequence a_negativeLabel, int a_id, Bundle a_bundle)
    {
    	// Everything goes into the arguments bundle so the dialog can be rebuilt after the
    	// fragment is re-created.
    	ActionDialogFragment dialog = new ActionDialogFragment();
    	
    	Bundle args = new Bundle();
    	
    	args.putInt("id", a_id);
    	
    	args.putCharSequence("title", a_title);
    	args.putCharSequence("prompt", a_prompt);
    	args.putCharSequence("positive", a_positiveLabel);
    	args.putCharSequence("negative", a_negativeLabel);
    	// A null bundle is stored as is, so getUserContext returns null for the five-argument
    	// overload.
    	args.putBundle("usercontext", a_bundle);
    	
    	dialog.setArguments(args);
    	
    	return dialog;
    }
    
    
    
    
    
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	try {
    		Fragment parentFrag = getParentFragment();
    		// A parent fragment takes precedence over the activity as the listener.
    		if (parentFrag != null)
    			mListener = (ActionDialogListener)parentFrag;
    		else mListener = (ActionDialogListener)getActivity();
    	}
        catch (ClassCastException e) {
            throw new ClassCastException(String.valueOf(getParentFragment() != null ? getParentFragment() : getActivity()) + " must implement ActionDialogListener");
        }
    }
    
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
    	final Bundle args = getArguments();
        
        // Build the dialog and set up the button click handlers
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
               // One handler serves both buttons. Any other value of which is ignored.
               public void onClick(DialogInterface dialog, int which) {
                   switch (which){
                   case DialogInterface.BUTTON_POSITIVE:
                       mListener.onActionPositiveClicked(ActionDialogFragment.this);
                       break;
                   case DialogInterface.BUTTON_NEGATIVE:
                       mListener.onActionNegativeClicked(ActionDialogFragment.this);
                       break;
                   }
               }
        };
        
        // Return the newly created dialog
        return new AlertDialog.Builder(getActivity())
        .setTitle(args.getCharSequence("title"))
        .setMessage(args.getCharSequence("prompt"))
        .setPositiveButton(args.getCharSequence("positive"), clickListener)
        .setNegativeButton(args.getCharSequence("negative"), clickListener)
        .create();
    }
    
    /**
     * Returns the id given to newInstance, so a listener can tell dialogs apart.
     */
    public int getActionId()
    {
    	return getArguments().getInt("id");
    }
    
    /**
     * The bundle passed to newInstance, or null if none was given.
     */
    public Bundle getUserContext()
    {
    	return getArguments().getBundle("usercontext");
    }
}
