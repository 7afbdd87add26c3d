/*
 * Shows a frameless dialog with three camera-view choices (down the line, top view, front view)
 * and reports the tapped choice to a host. In onCreate it resolves the host as the parent
 * fragment, or the activity when there is none, and fails fast if that host does not implement the
 * listener interface. onCreateView inflates the layout, keeps the three button views and routes
 * all their clicks to this fragment. onClick compares the tapped view against the stored buttons,
 * calls the matching listener method and then dismisses the dialog.
 */
package com.bravonia.spconsumer.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.Globals;

public class CameraDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Listener interface
     */
    public interface CameraDialogListener {
        public void onCameraDialogTopViewClicked(CameraDialogFragment dialog);
        public void onCameraDialogFrontViewClicked(CameraDialogFragment dialog);
        public void onCameraDialogDownTheLineClicked(CameraDialogFragment dialog);
    }


    
    
    
    /**
     * Kept as fields only so onClick can tell the buttons apart by reference.
     */
    protected View mDownTheLineButton;
    protected View mTopViewButton;
    protected View mFrontViewButton;
    
    /**
     * Set in onCreate, before any view exists, so it is in place before any click can arrive.
     */
    protected CameraDialogListener mListener;
    
    
    
    
    
    /**
     * Creates and returns a new instance of this fragment
     * 
     * @return The new instance of this fragment
     */
    public static CameraDialogFragment newInstance()
    {
    	CameraDialogFragment dialog = new CameraDialogFragment();
    	return dialog;
    }
    
    
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run in onCreate, before the dialog is built, for the no-frame style and custom
        // theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CameraDialogTheme);
        
    	// A parent fragment takes priority over the activity, so a dialog shown from a child
    	// fragment manager reports to that fragment.
    	try {
    		Fragment parentFrag = getParentFragment();
    		if (parentFrag != null)
    			mListener = (CameraDialogListener)parentFrag;
    		else mListener = (CameraDialogListener)getActivity();
    	}
        catch (ClassCastException e) {
            // The rethrown exception names the actual host object, making a missing interface easy
            // to spot.
            throw new ClassCastException(String.valueOf(getParentFragment() != null ? getParentFragment() : getActivity()) + " must implement CameraDialogListener");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View v = inflater.inflate(R.layout.swingdisplay_cameradialog, container, false);

        mDownTheLineButton = v.findViewById(R.id.cameradialog_downtheline);
        mTopViewButton = v.findViewById(R.id.cameradialog_topview);
        mFrontViewButton = v.findViewById(R.id.cameradialog_frontview);
        
        TextView downTheLineText = (TextView)v.findViewById(R.id.cameradialog_downthelinetext);
        TextView topViewText = (TextView)v.findViewById(R.id.cameradialog_topviewtext);
        TextView frontViewText = (TextView)v.findViewById(R.id.cameradialog_frontviewtext);
        
        // All three buttons share one listener, which is this fragment's onClick.
        mDownTheLineButton.setOnClickListener(this);
        mTopViewButton.setOnClickListener(this);
        mFrontViewButton.setOnClickListener(this);
        
        // Set up typefaces
        downTheLineText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        topViewText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        frontViewText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        
        // Tapping outside the dialog cancels it without calling any listener method.
        getDialog().setCanceledOnTouchOutside(true);

        return v;
    }
    
    @Override
    public void onClick(View view)
    {
    	// Only three views are registered, so the final else branch handles the front view button.
    	if (view == mDownTheLineButton)
    		mListener.onCameraDialogDownTheLineClicked(this);
    	else if (view == mTopViewButton)
    		mListener.onCameraDialogTopViewClicked(this);
    	else mListener.onCameraDialogFrontViewClicked(this);
    	
    	// Dismissal follows the listener call, so the host receives its callback while the dialog
    	// is still attached.
    	dismiss();
    }
}
