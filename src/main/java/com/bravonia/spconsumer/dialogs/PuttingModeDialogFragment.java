/*
 * Shows a full-screen notice that the app has switched into putting mode, or back into swing mode.
 * The mode is passed in through newInstance and stored in the fragment arguments. onCreateView
 * reads it back to choose the title, message and toggle image. The OK button only dismisses the
 * dialog and sends nothing back to the caller. A "do not show again" checkbox reads and writes the
 * persisted flag puttingmode_donotshow through Globals, and saves each change as soon as it is
 * made, even if OK is never pressed.
 */
package com.bravonia.spconsumer.dialogs;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.Globals;

public class PuttingModeDialogFragment extends DialogFragment
{
	/**
	 * Creates and returns a new instance of this fragment
	 * 
	 * @param p_puttingMode True for putting mode, false for swing mode
	 * 
	 * @return The new instance of this fragment
	 */
    public static PuttingModeDialogFragment newInstance(boolean p_puttingMode)
    {
    	PuttingModeDialogFragment dialog = new PuttingModeDialogFragment();
    	
    	Bundle args = new Bundle();
    	// Kept in the arguments bundle rather than a field, so the framework restores it if the
    	// fragment is recreated.
    	args.putBoolean("putting", p_puttingMode);
    	dialog.setArguments(args);
    	
    	return dialog;
    }
    
    
    
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Combines no frame with a full-screen light theme, so the inflated layout fills the whole
        // screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
    }
    
    public View onCreateView(LayoutInflater a_inflater, ViewGroup a_container, Bundle a_savedInstanceState)
    {
    	boolean p_puttingMode = getArguments().getBoolean("putting");
    	
    	View v = a_inflater.inflate(R.layout.puttingmode_dialog, a_container, false);
    	
    	// The only action here is closing the dialog, and no result reaches the host.
    	v.findViewById(R.id.puttingmode_dialog_ok).setOnClickListener(new View.OnClickListener() { 
    		@Override
    		public void onClick(View clickedView)
    		{
    			PuttingModeDialogFragment.this.dismiss();
    		} 
    	});
    	
    	TextView titleText = (TextView)v.findViewById(R.id.puttingmode_dialog_title);
    	TextView message = (TextView)v.findViewById(R.id.puttingmode_dialog_message);
    	ImageView image = (ImageView)v.findViewById(R.id.puttingmode_dialog_image);
    	CheckBox doNotShowAgainBox = (CheckBox)v.findViewById(R.id.puttingmode_dialog_donotshow);
    	
    	titleText.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
    	message.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
    	
    	// true selects putting-mode text and the "on" toggle image; false selects swing-mode text
    	// and the "off" image.
    	if (p_puttingMode)
    	{
    		titleText.setText("Putting Mode");
    		// Html.fromHtml is used so that the <b> tags display as bold text.
    		message.setText(Html.fromHtml("You have been <b>automatically switched</b> to putting mode. " +
    				"If you wish to view your other swings, please use the toggle in the main menu:"));
    		image.setImageResource(R.drawable.puttingmode_toggle_on);
    	}
    	else
    	{
    		titleText.setText("Swing Mode");
    		message.setText(Html.fromHtml("You have been <b>automatically switched</b> out of putting mode into swing mode. " +
    				"If you wish to view your putts, please use the toggle in the main menu:"));
    		image.setImageResource(R.drawable.puttingmode_toggle_off);
    	}
    	
    	// Defaults to unchecked when the flag has never been saved.
    	doNotShowAgainBox.setChecked(Globals.I.getPersistedBoolean("puttingmode_donotshow", false));
    	doNotShowAgainBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { 
    		@Override
    		public void onCheckedChanged(CompoundButton p_buttonView, boolean p_isChecked)
    		{
    			// Each toggle is saved right away, so unchecking the box clears the flag again.
    			Globals.I.setPersistedBoolean("puttingmode_donotshow", p_isChecked);
    		} 
    	});
    	
    	return v;
    }
}
