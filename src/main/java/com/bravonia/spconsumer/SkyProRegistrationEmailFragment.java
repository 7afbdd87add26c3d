/*
 * Shows the email step of registration and reports back to the hosting activity. The continue
 * button appears only while the email field has text, and clicking it hands the trimmed email to
 * the activity, which stores it and moves to the name step. The login button asks the activity to
 * switch to the login step instead. The activity reference is captured in onAttach and used by
 * onClick, so clicks rely on the fragment being attached.
 */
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

public class SkyProRegistrationEmailFragment extends BugfixedFragment
        implements View.OnClickListener {

    private Button mLoginButton;
    private Button mContinueButton;
    /**
     * Set in onAttach; the fragment calls the activity's handlers directly through it.
     */
    SkyProRegistrationActivity mCallback;
    private EditText mEmailEditText;

    //region Construction
    //--------------------------------------------------------------------------------------------------
    public static Fragment newInstance()
    {
        return new SkyProRegistrationEmailFragment();
    }

    //--------------------------------------------------------------------------------------------------
    //endregion Construction

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Any failed cast, such as a ClassCastException from a different host, is rethrown as
        // IllegalStateException.
        try
        {
            mCallback = (SkyProRegistrationActivity)activity;

        }
        catch (Exception e)
        {
            throw new IllegalStateException("This fragment expects to be attached to SkyProRegistrationActivity");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View retval = inflater.inflate(R.layout.fragment_skyproregistration_email, container, false);

        mContinueButton = (Button) retval.findViewById(R.id.continueButton);
        mContinueButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mContinueButton.setOnClickListener(this);

        TextView titleTextView = (TextView) retval.findViewById(R.id.titleTextView);
        titleTextView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        mEmailEditText = (EditText) retval.findViewById(R.id.emailEditText);
        mEmailEditText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mEmailEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Visibility follows the untrimmed length, so text made only of spaces still shows
                // the button.
                if(s.length() > 0)
                {
                    mContinueButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    mContinueButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Do nothing
            }
        });
        // Applies the same rule once at creation, because the watcher only fires on later edits
        // and the field may already hold restored text.
        if(mEmailEditText.getEditableText().length() > 0)
        {
            mContinueButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mContinueButton.setVisibility(View.INVISIBLE);
        }


        mLoginButton = (Button) retval.findViewById(R.id.loginButton);
        mLoginButton.setOnClickListener(this);

        return retval;
    }


    @Override
    public void onClick(View v)
    {
        // Both buttons share this listener, so they are told apart by identity.
        if(v == mContinueButton)
        {
            String emailStr = mEmailEditText.getText().toString().trim();
            mCallback.registrationFragmentDidProvideEmail(this, emailStr);
        }
        else if(v == mLoginButton)
        {
            mCallback.registrationFragmentDidSelectLogin(this);
        }
    }

    //-----------------------------------------------------------------------------------------------------

}
