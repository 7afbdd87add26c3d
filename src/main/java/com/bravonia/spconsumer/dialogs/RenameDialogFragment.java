package com.bravonia.spconsumer.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;

/**
 * Text-entry dialog. The Rename button passes the typed text to the parent fragment, or to the
 * activity when there is no parent fragment.
 */
public class RenameDialogFragment extends DialogFragment {
    private static final String EXTRA_PROMPT = "prompt";
    private static final String EXTRA_EDITPROMPT = "editprompt";

	// This interface is implemented by classes that want to know when the 
    // 		Rename button is hit
    public interface RenameDialogListener {
    	public void onRenameDialogPositiveClick(RenameDialogFragment dialog, String newName);
    }

    
    
    
    
    /**
     * Resolved in onCreate, together with the two prompts below.
     */
    RenameDialogListener mListener;
    String mPrompt;
    String mEditPrompt;
    
    
    
    
    
	/**
	 * Creates and returns a new instance of this fragment
	 * 
	 * @param prompt Prompt string
	 * @param editPrompt Edit box prompt
	 * 
	 * @return The new instance of this fragment
	 */
    public static RenameDialogFragment newInstance(String prompt, String editPrompt)
    {
    	RenameDialogFragment dialog = new RenameDialogFragment();
    	
    	Bundle args = new Bundle();
    	args.putString(EXTRA_PROMPT, prompt);
    	args.putString(EXTRA_EDITPROMPT, editPrompt);
    	dialog.setArguments(args);
    	
    	return dialog;
    }
    
    
    
    
    
    /**
     * onActivityCreated runs after onCreateDialog, so getDialog() and its window exist by this
     * point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        super.onActivityCreated(savedInstanceState);

        // Automatically open the keyboard when the dialog shows
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	try {
        	// Try getting the parent for this one
    		Fragment parentFrag = getParentFragment();
    		if (parentFrag != null)
    			mListener = (RenameDialogListener)parentFrag;
    		else mListener = (RenameDialogListener)getActivity();
    		
    		// The arguments are read once and cached for onCreateDialog.
    		mPrompt = getArguments().getString(EXTRA_PROMPT);
    		mEditPrompt = getArguments().getString(EXTRA_EDITPROMPT);
        } catch (ClassCastException e) {
            // The callback host doesn't implement the interface
            Object host = (getParentFragment() != null) ? getParentFragment() : getActivity();
            throw new ClassCastException(String.valueOf(host) + " must implement RenameSwingDialogListener");
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) 
    {
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.swinginfo_renameswingdialog, null);
        EditText editText = (EditText)view.findViewById(R.id.swinginfo_renameEditText);
        // A hint rather than text, so the field starts empty. An untouched field yields an empty
        // name.
        editText.setHint(mEditPrompt);

        // Build and return the dialog
        return new AlertDialog.Builder(getActivity())
        		.setTitle(mPrompt)
        		.setView(view)
        		.setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Send the positive button event back to the listener
                        mListener.onRenameDialogPositiveClick(RenameDialogFragment.this, getNewName());
                    }
                })
        		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // The dialog closes without telling the listener.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Don't do anything
                    }
                })
                .create();
    }
    
    /**
     * Reads from the dialog's own view, so it works only while the dialog exists.
     */
    public String getNewName() {
        return ((EditText)getDialog().findViewById(R.id.swinginfo_renameEditText)).getText().toString();
    }
}
