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
 * A class that is loaded to ask the user for his/her email and
 * password to login
 *
 */
public class SkyProRegistrationLoginFragment extends BugfixedFragment implements View.OnClickListener, TextWatcher {

    /**
     * Set in onAttach. The login click handler calls it without a null check.
     */
    SkyProRegistrationActivity mCallback; // The activity to which this class attaches

    private Button mLoginButton; // The "Login" button
    private EditText mEmailEditText; // The text field where the user will put his email
    private EditText mPasswordEditText; // The text field where the user will put his password


    // Return a new instance of this fragment
    public static Fragment newInstance() {
        return new SkyProRegistrationLoginFragment();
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
        View view = inflater.inflate(R.layout.fragment_skyproregistration_login, container, false);

        // Instantiate the login button, then register an action for it
        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mLoginButton.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.titleTextView)).setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Instantiate the email text field and provide it's typeface
        mEmailEditText = (EditText) view.findViewById(R.id.emailEditText);
        mEmailEditText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Register this class as TextChangeListener for this field
        mEmailEditText.addTextChangedListener(this);

        // Instantiate the password text field and provide it's typeface
        mPasswordEditText = (EditText) view.findViewById(R.id.passwordEditText);
        mPasswordEditText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Register this class as TextChangeListener for this field
        mPasswordEditText.addTextChangedListener(this);

        // Check if we can activate the login button
        if(mEmailEditText.getEditableText().length() > 0 && mPasswordEditText.getEditableText().length() > 0) {
            // Sets the starting visibility. After this, onTextChanged keeps it in step with both
            // fields.
            mLoginButton.setVisibility(View.VISIBLE);

            // Otherwise deactivate it
        } else mLoginButton.setVisibility(View.INVISIBLE);

        // Register the login button's onClick
        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setOnClickListener(this);

        return view;
    }

    /**
     * Determines whether the login button should be shown.
     * If both fields (email and password) are filled in, the button
     * is shown. Otherwise, it is hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Check if we can activate the login button
        if(mEmailEditText.getEditableText().length() > 0 && mPasswordEditText.getEditableText().length() > 0) {
            // One watcher serves both fields, so s is ignored and both fields are re-checked on
            // every edit to either one. Length is not trimmed, so a field of only spaces counts as
            // filled.
            mLoginButton.setVisibility(View.VISIBLE);

            // Otherwise deactivate it
        } else mLoginButton.setVisibility(View.INVISIBLE);
    }

    /**
     * If login was chosen, we grab the email and password, then try to pass that onto the activity to handle
     */
    @Override
    public void onClick(View v) {
        // v is not checked, because the login button is the only view using this listener here.
        // Email and password are sent exactly as typed, without trimming.
        mCallback.registrationFragmentDidSelectLogin(this, mEmailEditText.getEditableText().toString(), mPasswordEditText.getEditableText().toString());
    }

    /**
     * Required by TextWatcher. Only onTextChanged is used.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void afterTextChanged(Editable s) { }

}
