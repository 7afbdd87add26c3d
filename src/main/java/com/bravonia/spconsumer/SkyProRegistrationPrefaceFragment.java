package com.bravonia.spconsumer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;

/**
 * A class that is loaded to show the preface of the registration process
 *
 */
public class SkyProRegistrationPrefaceFragment extends BugfixedFragment implements View.OnClickListener {

    /**
     * Set in onAttach. Both buttons report through it.
     */
    SkyProRegistrationActivity mCallback; // The activity to which this class attaches

    /**
     * Kept as fields so onClick can tell the two buttons apart by identity.
     */
    Button mCreateAccountButton;
    Button mLoginButton;

    // Return a new instance of this fragment
    public static Fragment newInstance() {
        return new SkyProRegistrationPrefaceFragment();
    }

    // Called when the fragment is attached to an activity
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Set the parent activity as our callback
        try {
            // Fails for any host but SkyProRegistrationActivity. It is rethrown as
            // IllegalStateException so the fragment never runs without its callback.
            mCallback = (SkyProRegistrationActivity) activity;
        } catch (Exception e){
            throw new IllegalStateException("This fragment expects to be attached to SkyProRegistrationActivity");
        }
    }

    @Override
    // Android calls this method when we need to create and present the views inside the fragment
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate out layout for this fragment
        View view = inflater.inflate(R.layout.fragment_skyproregistration_preface, container, false);

        // Set the custom font for the views
        ((TextView) view.findViewById(R.id.titleTextView)).setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        ((TextView) view.findViewById(R.id.bodyTextView)).setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Instantiate the create-account button, then register an action for it
        mCreateAccountButton = (Button) view.findViewById(R.id.createAccountButton);
        // Both buttons share this fragment as listener. onClick compares the clicked view with
        // these fields.
        mCreateAccountButton.setOnClickListener(this);
        mCreateAccountButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Instantiate the login button, then register an action for it
        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setOnClickListener(this);
        mLoginButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        return view;
    }

    /** When the user clicks on the "create account" button or the "login button", we pass
    * that choice onto the activity to handle
    */
    @Override
    public void onClick(View v) {

        // Report back to the activity what action the user had selected
        if(v == mCreateAccountButton) mCallback.registrationFragmentDidSelectCreateAccount(this);
        else if(v == mLoginButton) mCallback.registrationFragmentDidSelectLogin(this);
    }
}
