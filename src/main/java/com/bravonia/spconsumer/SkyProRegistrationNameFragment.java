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

/**
 * A class that is loaded to ask the user for his/her first and last name
 */
public class SkyProRegistrationNameFragment extends BugfixedFragment implements TextWatcher, View.OnClickListener {

    /**
     * Set in onAttach. Both click paths call it.
     */
    SkyProRegistrationActivity mCallback; // The activity to which this class attaches

    private Button mContinueButton; // The "continue" button
    private EditText mFirstEditText; // The text field where the user will put his/her first name
    private EditText mLastEditText; // The text field where the user will put his/her last name
    private Button mLoginButton; // The "login" button

    // Return a new instance of this fragment
    public static Fragment newInstance() {
        return new SkyProRegistrationNameFragment();
    }

    // Called when the fragment is attached to an activity
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Set the parent activity as our callback
        try {
            // A host other than SkyProRegistrationActivity makes the cast fail. It is rethrown as
            // IllegalStateException with a clearer message.
            mCallback = (SkyProRegistrationActivity) activity;
        } catch (Exception e){
            throw new IllegalStateException("This fragment expects to be attached to SkyProRegistrationActivity");
        }
    }

    @Override
    // Android calls this method when we need to create and present the views inside the fragment
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate out layout for this fragment
        View view = inflater.inflate(R.layout.fragment_skyproregistration_name, container, false);

        // Instantiate the continue button, then register an action for it
        mContinueButton = (Button) view.findViewById(R.id.continueButton);
        mContinueButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mContinueButton.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.titleTextView)).setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Instantiate the first-name EditText field and provide it's typeface
        mFirstEditText = (EditText) view.findViewById(R.id.firstEditText);
        mFirstEditText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Register this class as TextChangeListener for this field
        mFirstEditText.addTextChangedListener(this);

        // Instantiate the last-name EditText field and provide it's typeface
        mLastEditText = (EditText) view.findViewById(R.id.lastEditText);
        mLastEditText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Register this class as TextChangeListener for this field
        mLastEditText.addTextChangedListener(this);

        // Check if we can activate the continue button
        if(mFirstEditText.length() > 0 && mLastEditText.length() > 0) {
            // Sets the starting visibility. onTextChanged updates it after each later edit.
            mContinueButton.setVisibility(View.VISIBLE);

            // Otherwise deactivate it
        } else mContinueButton.setVisibility(View.INVISIBLE);

        // Instantiate the login button, then register an action for it
        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setOnClickListener(this);

        return view;
    }

    /**
     * If login was chosen, we pass that onto the activity to handle
     * If continue was chosen, we pass the first and last names onto to the activity to handle
     */
    @Override
    public void onClick(View v) {
        // Continue is visible only when both fields are non-empty, and an invisible button gets no
        // clicks.
        if(v == mContinueButton) {

            // Grab the first and last name
            String firstName = mFirstEditText.getText().toString().trim();
            // The names are trimmed only here. The visibility check counts untrimmed length, so a
            // name of only spaces reaches the activity as an empty string.
            String lastName = mLastEditText.getText().toString().trim();

            // Pass the data onto the activity to handle
            mCallback.registrationFragmentDidProvideName(this, firstName, lastName);
        } else if(v == mLoginButton) mCallback.registrationFragmentDidSelectLogin(this);
    }

    /**
     * Determines whether the continue button should be shown.
     * If both fields (first and last names) are filled in, the button
     * is shown. Otherwise, it is hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Check if we can activate the continue button
        if(mFirstEditText.length() > 0 && mLastEditText.length() > 0) {
            // Shared by both fields, so s is ignored and both lengths are read directly. Continue
            // needs at least one character in each.
            mContinueButton.setVisibility(View.VISIBLE);

            // Otherwise deactivate it
        } else mContinueButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Required by TextWatcher. Only onTextChanged is used.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void afterTextChanged(Editable s) { }

}
