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

/*
* A class that is loaded to ask the user for his/her gender
 */

public class SkyProRegistrationGenderFragment extends BugfixedFragment implements View.OnClickListener{

    /**
     * Set in onAttach. It stays null until then, so clicks depend on onAttach having already run.
     */
    SkyProRegistrationActivity mCallback; // The activity to which this class attaches

    private Button mContinueButton; // A "continue" button
    private Button mMaleButton; // A button for the gender "male"
    private Button mFemaleButton; // A button for the gender "female"
    private Button mLoginButton; // The "login" button
    /**
     * Null until male or female is tapped. After that it only switches between the two, since no
     * branch of onClick sets it back to null.
     */
    private SkyProRegistrationActivity.Gender gender;

    // Return a new instance of this fragment
    public static Fragment newInstance() {
        return new SkyProRegistrationGenderFragment();
    }

    // Called when the fragment is attached to an activity
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Set the parent activity as our callback
        try {
            // Any other host activity makes this cast fail. It is rethrown as
            // IllegalStateException because every click below calls methods on this activity.
            mCallback = (SkyProRegistrationActivity) activity;
        } catch (Exception e){
            throw new IllegalStateException("This fragment expects to be attached to SkyProRegistrationActivity");
        }
    }


    @Override // Android calls this method when we need to create and present the views inside the fragment
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate out layout for this fragment
        View view = inflater.inflate(R.layout.fragment_skyproregistration_gender, container, false);

        // Instantiate the continue button, then register an action for it
        mContinueButton = (Button) view.findViewById(R.id.continueButton);
        mContinueButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mContinueButton.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.titleTextView)).setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());

        // Instantiate the male button, then register an action for it
        mMaleButton = (Button) view.findViewById(R.id.maleButton);
        mMaleButton.setOnClickListener(this);

        // Instantiate the female button, then register an action for it
        mFemaleButton = (Button) view.findViewById(R.id.femaleButton);
        mFemaleButton.setOnClickListener(this);

        // Instantiate the login button, then register an action for it
        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBk());
        mLoginButton.setOnClickListener(this);

        // The gender is held by the fragment, not the view. If the view is rebuilt while this
        // fragment instance lives on, an earlier choice still shows the continue button here.
        if(gender != null) mContinueButton.setVisibility(View.VISIBLE);
        else mContinueButton.setVisibility(View.INVISIBLE);

        return view;
    }

    // A method that updates the gender buttons to check or uncheck them
    private void updateGenderButtons() {
        // With no choice, both buttons show their plain drawables. With a choice, exactly one
        // shows its selected drawable.
        if(gender != null) {
            // Each button is marked selected only when it matches the gender, so picking one
            // unmarks the other.
            mMaleButton.setBackgroundResource(gender == SkyProRegistrationActivity.Gender.Male ? R.drawable.register_male_selected : R.drawable.register_male);

            mFemaleButton.setBackgroundResource(gender == SkyProRegistrationActivity.Gender.Female ? R.drawable.register_female_selected : R.drawable.register_female);
        } else {
            mMaleButton.setBackgroundResource(R.drawable.register_male);
            mFemaleButton.setBackgroundResource(R.drawable.register_female);
        }
    }


    /**
     * If "male" or "female" were clicked, we set the gender value and toggle the 2 buttons.
     * If login was chosen, we pass that onto the activity to handle
     * If continue was chosen, we pass the gender selected back to the activity to handle
     */
    @Override
    public void onClick(View v) {

        // If the male button was clicked, we select male and deselect female
        if(v == mMaleButton) gender = SkyProRegistrationActivity.Gender.Male;

            // If the female button was clicked, we select female and deselect male
        else if(v == mFemaleButton) gender = SkyProRegistrationActivity.Gender.Female;

            // If the continue button was clicked, we return data to the activity to handle
        else if(v == mContinueButton && gender != null) {
            // Reached only when a gender is set, so the activity never receives null. A continue
            // tap with no gender just falls through to the refresh below.
            mCallback.registrationFragmentDidProvideGender(this, gender);

            // Otherwise, if the user clicked on the login button
        } else if(v == mLoginButton) mCallback.registrationFragmentDidSelectLogin(this);

        // If the gender buttons are set, we'll show the continue button
        if(gender != null) mContinueButton.setVisibility(View.VISIBLE);
        else mContinueButton.setVisibility(View.INVISIBLE);

        // Update the gender buttons
        updateGenderButtons();
    }

}
