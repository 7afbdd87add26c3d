package com.bravonia.spconsumer;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;

/*
 * A class that is loaded to ask the user for his/her password
 */

public class SkyProRegistrationPasswordFragment extends BugfixedFragment implements View.OnClickListener {

    /**
     * Set in onAttach. Both click paths below call it.
     */
    SkyProRegistrationActivity mCallback; // The activity to which this class attaches

    private Button mContinueButton; // The "continue" button
    private EditText mPasswordEditText; // The text field where the user will put his password
    private Button mLoginButton; // The "login" button


    // Return a new instance of this fragment
    public static Fragment newInstance() {
        return new SkyProRegistrationPasswordFragment();
    }

    // Called when the fragment is attached to an activity
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Set the parent activity as our callback
        try {
            // Any other host activity makes this cast fail. It is rethrown as
            // IllegalStateException so the error names the expected activity.
            mCallback = (SkyProRegistrationActivity) activity;
        } catch (Exception e){
            throw new IllegalStateException("This fragment expects to be attached to SkyProRegistrationActivity");
        }
    }

    @Override
    // Android calls this method when we need to create and present the views inside the fragment
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate out layout for this fragment
        View view = inflater.inflate(R.layout.fragment_skyproregistration_password, container, false);

        // Instantiate the continue button, then register an action for it
        mContinueButton = (Button) view.findViewById(R.id.continueButton);
        mContinueButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mContinueButton.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.titleTextView)).setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Instantiate the password text field and provide it's typeface
        mPasswordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        mPasswordEditText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Register a TextChangeListener for this field
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // This watcher belongs to one field only, so s is that field's text and can be checked
            // directly.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if we can activate the continue button
                if(s.length() > 0) mContinueButton.setVisibility(View.VISIBLE);

                    // Otherwise deactivate it
                else mContinueButton.setVisibility(View.INVISIBLE);
            }
            public void afterTextChanged(Editable s) { }
        });

        // Sets the starting visibility. The watcher only runs on later changes.
        if(mPasswordEditText.getEditableText().length() > 0) mContinueButton.setVisibility(View.VISIBLE);
        else mContinueButton.setVisibility(View.INVISIBLE);

        // Instantiate the login button, then register an action for it
        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setOnClickListener(this);

        return view;
    }



    /**
     * If login was chosen, we pass that onto the activity to handle
     * If continue was chosen, we pass back the password to the activity to handle
     */
    @Override
    public void onClick(View v) {
        // Continue is visible only while the field is non-empty, so an empty password cannot be
        // sent from here.
        if(v == mContinueButton) {
            // The password is passed untrimmed, so leading or trailing spaces stay part of it.
            mCallback.registrationFragmentDidProvidePassword(this, mPasswordEditText.getText().toString());
        } else if(v == mLoginButton) mCallback.registrationFragmentDidSelectLogin(this);
    }

}
