/*
 * Runs a step-by-step flow that ends by registering the device named by the ESN intent extra to a
 * customer ID. Each step is a fragment that transitionToState pushes onto a back stack entry named
 * after its State, so a failure can pop back to a named step. New accounts collect email, name,
 * password and gender, then chain CreateAccountTask, GetUserInfoTask and the registration task
 * through listener callbacks; the login path chains LoginTask into the same two later tasks. The
 * collected fields live on the activity and survive recreation, and one progress dialog spans the
 * network chain until registration succeeds or an alert's OK dismisses it.
 */
package com.bravonia.spconsumer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravalia.CreateAccountTask;
import com.dravalia.GetUserInfoTask;
import com.dravalia.LoginTask;
import com.dravalia.RegisterSkyProTask;
import com.skyhawke.skypro.R;
import com.bravonia.satellitelibrary.SatelliteObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junit.framework.Assert;

public class SkyProRegistrationActivity extends FragmentActivity implements
        CreateAccountTask.CreateAccountTaskListener,
        GetUserInfoTask.GetUserInfoTaskListener,
        RegisterSkyProTask.RegisterSkyProTaskListener,
        LoginTask.LoginTaskListener
{

    /**
     * Intent extra key for the device serial string; onCreate requires it to be present.
     */
    public static final String ESN_KEY = "esn_key";

    public enum Gender
    {
        Male,
        Female
    }

    /**
     * Steps of the flow; each name doubles as the name of its back stack entry, which is what
     * popping by name relies on.
     */
    public enum State
    {
        Preface,
        Email,
        Name,
        Password,
        Gender,
        Create,
        Login;

        private List<State> mCreateAccountStates;

        /**
         * Returns the create-account steps from Email to Create in order; the list is built on the
         * first call and cached on whichever constant it is called on.
         */
        public List<State> getCreateAccountState()
        {
            if(mCreateAccountStates == null)
            {
                mCreateAccountStates = new ArrayList<State>();
                mCreateAccountStates.add(Email);
                mCreateAccountStates.add(Name);
                mCreateAccountStates.add(Password);
                mCreateAccountStates.add(Gender);
                mCreateAccountStates.add(Create);
            }
            return mCreateAccountStates;
        }
    }

    ;

    /**
     * Current step, starting at Preface; it is saved and restored so that recreation resumes at
     * the same step.
     */
    private State mState = State.Preface;
    /**
     * Caches one fragment per step so that returning to a step reuses its instance; it is not
     * saved, so it starts empty after recreation.
     */
    private HashMap<State, Fragment> mFragments = new HashMap<State, Fragment>();

    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mPassword;
    private Gender mGender;
    private String mEsn;
    /**
     * Set from the user info response and later compared with the registration response.
     */
    private Integer mCustomerId;

    private ProgressDialog mProgressDialog;


    private State getState()
    {
        return mState;
    }

    private void setState(State state)
    {
        if (mState != state)
        {
            mState = state;
        }
    }

    /**
     * Returns the cached fragment for a state, or makes one through that state's factory and
     * caches it; the switch covers all seven states.
     */
    private Fragment getFragmentForState(State state)
    {
        Fragment retVal = mFragments.get(state);
        if (retVal == null)
        {
            switch (state)
            {
                case Create:
                    retVal = SkyProRegistrationCreateFragment.newInstance();
                    break;
                case Email:
                    retVal = SkyProRegistrationEmailFragment.newInstance();
                    break;
                case Gender:
                    retVal = SkyProRegistrationGenderFragment.newInstance();
                    break;
                case Login:
                    retVal = SkyProRegistrationLoginFragment.newInstance();
                    break;
                case Name:
                    retVal = SkyProRegistrationNameFragment.newInstance();
                    break;
                case Password:
                    retVal = SkyProRegistrationPasswordFragment.newInstance();
                    break;
                case Preface:
                    retVal = SkyProRegistrationPrefaceFragment.newInstance();
                    break;
            }
            mFragments.put(state, retVal);
        }
        return retVal;
    }

    /**
     * Replaces the visible step and pushes a back stack entry named targetState.name(); commit
     * only schedules the transaction, so mState changes before the new fragment is shown.
     */
    public void transitionToState(State targetState)
    {
        Fragment targetFragment = getFragmentForState(targetState);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.skypro_registration_fragment_container, targetFragment)
                .addToBackStack(targetState.name())
                .commit();
        setState(targetState);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skypro_registration);

        // The ESN is required: assertNotNull throws when the extra is missing, and
        // onRegistrationSucceeded compares against this value.
        mEsn = getIntent().getStringExtra(ESN_KEY);
        Assert.assertNotNull(mEsn);

        // Only on first launch is the Preface fragment added, with tag "base" and no back stack
        // entry, so it stays beneath every step that is pushed later.
        if (savedInstanceState == null)
        {
            Fragment initialFragment = getFragmentForState(getState());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.skypro_registration_fragment_container, initialFragment, "base")
                    .commit();
        }
        else
        {
            // The fragment manager restores the screens; the step and the entries come back here.
            mState = (State) savedInstanceState.getSerializable("state");
            mEmail = savedInstanceState.getString("email");
            mFirstName = savedInstanceState.getString("firstName");
            mLastName = savedInstanceState.getString("lastName");
            mPassword = savedInstanceState.getString("password");
            mGender = (Gender) savedInstanceState.getSerializable("gender");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate; mCustomerId and mEsn are not stored
        // here, and mEsn is read again from the intent.
        outState.putSerializable("state", mState);
        outState.putString("email", mEmail);
        outState.putString("firstName", mFirstName);
        outState.putString("lastName", mLastName);
        outState.putString("password", mPassword);
        outState.putSerializable("gender", mGender);
    }

    //region SkyProRegistrationPrefaceFragment.Callback
    //------------------------------------------------------------------------------------------------------------------
    public void registrationFragmentDidSelectLogin(Fragment sender)
    {
        // Unwinds the back stack to the entry named "base" (flag 0 leaves that entry in place),
        // then pushes the login step.
        getSupportFragmentManager().popBackStack("base", 0);
        transitionToState(State.Login);
    }

    //endregion SkyProRegistrationPrefaceFragment.Callback



    //region SkyProRegistrationEmailFragment.Callback
    //------------------------------------------------------------------------------------------------------------------

    //region SkyProRegistrationLoginFragment.Callback
    //------------------------------------------------------------------------------------------------------------------

    public void registrationFragmentDidSelectLogin(Fragment sender, String email, String password)
    {
        // Shows an indeterminate spinner, held in mProgressDialog, until registration succeeds or
        // an alert's OK dismisses it; the login result comes back through onLoginSucceeded or
        // onLoginFailed.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Logging in :) ");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();

        LoginTask loginTask = new LoginTask(email, password);
        loginTask.setLoginTaskListener(this);
        loginTask.execute();
    }

    public void registrationFragmentDidSelectCreateAccount(Fragment sender)
    {
        transitionToState(State.Email);
    }

    //endregion SkyProRegistrationLoginFragment.Callback

    public void registrationFragmentDidProvideEmail(Fragment sender, String email)
    {
        Assert.assertNotNull(email);
        // Each input step stores its value and pushes the next step in the order Email, Name,
        // Password, Gender.
        mEmail = email;
        transitionToState(State.Name);
    }

    //endregion SkyProRegistrationEmailFragment.Callback


    //region SkyProRegistrationNameFragment.Callback
    //------------------------------------------------------------------------------------------------------------------
    public void registrationFragmentDidProvideName(Fragment sender, String firstName, String lastName)
    {
        Assert.assertNotNull(firstName);
        Assert.assertNotNull(lastName);
        mFirstName = firstName;
        mLastName = lastName;
        transitionToState(State.Password);
    }

    //endregion SkyProRegistrationNameFragment.Callback


    //region SkyProRegistrationPasswordFragment.Callback
    //------------------------------------------------------------------------------------------------------------------
    public void registrationFragmentDidProvidePassword(Fragment sender, String password)
    {
        Assert.assertNotNull(password);
        mPassword = password;
        transitionToState(State.Gender);
    }

    //endregion SkyProRegistrationPasswordFragment.Callback

    //region SkyProRegistrationGenderFragment.Callback
    //------------------------------------------------------------------------------------------------------------------
    public void registrationFragmentDidProvideGender(Fragment sender, Gender gender)
    {
        mGender = gender;
        // Any value other than Male, a null gender included, maps to Female.
        CreateAccountTask.Gender createAccountGender = (mGender == Gender.Male) ? CreateAccountTask.Gender.Male : CreateAccountTask.Gender.Female;

        // Starts account creation with the fields gathered by earlier steps; of these, only gender
        // was not asserted non-null.
        CreateAccountTask task = new CreateAccountTask("YOUR_API_KEY", mEmail, mPassword, mEmail, createAccountGender, mFirstName, mLastName);
        task.setCreateAccountTaskListener(this);
        task.execute();

        // The dialog is shown after execute and stays up through the user info and registration
        // tasks that follow.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Creating Account :) ");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    //endregion SkyProRegistrationGenderFragment.Callback


    //region CreateAccountTask.CreateAccountTaskListener
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreateSucceeded(CreateAccountTask task, String peToken)
    {
        // The token from account creation feeds the user info lookup, which in turn leads into
        // registration.
        GetUserInfoTask getUserInfoTask = new GetUserInfoTask("YOUR_API_KEY", peToken);
        getUserInfoTask.setGetUserInfoTaskListener(this);
        getUserInfoTask.execute();
    }

    @Override
    public void onCreateFailed(CreateAccountTask task, CreateAccountTask.CreateResponse response)
    {
        // A null response shows the generic alert, whose OK finishes the activity; a non-null one
        // shows the server's message and keeps the activity open.
        if(response != null)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Oops");
            alertDialogBuilder.setMessage(response.message);
            // OK closes both this alert and the progress dialog, leaving the user on the current
            // step or on the step popped to below.
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int id)
                {
                    dialog.dismiss();
                    if( mProgressDialog != null )
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
            alertDialogBuilder.show();
            // These error codes send the user back to the email step
            if(response.code.equals("1001") || response.code.equals("1003") || response.code.equals("1008") || response.code.equals("1009")
                    || response.code.equals("1010") || response.code.equals("1011") || response.code.equals("1012") || response.code.equals("1013")
                    || response.code.equals("1014") )
            {
                // Flag 0 pops back to the Email entry and keeps it showing, while the entered
                // fields remain on the activity for a retry.
                getSupportFragmentManager().popBackStack(State.Email.name(), 0);
            }
        }
        else
        {
            showGenericAlertDialog();
        }
    }


    //endregion CreateAccountTask.CreateAccountTaskListener



    //region GetUserInfoTask.GetUserInfoTaskListener
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void onGetUserInfoSucceeded(GetUserInfoTask task, GetUserInfoTask.UserInfoResponse response)
    {
        // Keeps the customer ID so that onRegistrationSucceeded can compare it with the server's
        // answer.
        mCustomerId = response.data.id;
        RegisterSkyProTask registerSkyProTask = new RegisterSkyProTask(mEsn, mCustomerId);
        registerSkyProTask.setRegisterSkyProTaskListener(this);
        registerSkyProTask.execute();
    }


    @Override
    public void onGetUserInfoFailed(GetUserInfoTask task, GetUserInfoTask.UserInfoResponse response)
    {
        showGenericAlertDialog();
    }
    //endregion GetUserInfoTask.GetUserInfoTaskListener

    //region RegisterSkyProTask.RegisterSkyProTaskListener
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void onRegistrationSucceeded(RegisterSkyProTask task, RegisterSkyProTask.RegistrationResponse response)
    {
        // Registration success ends the network chain, so the spinner is dismissed here.
        if( mProgressDialog != null )
        {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        SatelliteObject satelliteObj = Globals.I.SatelliteManager.getCurrentSatelliteObject();
        // All three must match: the customer ID as text, the ESN echoed by the server, and the
        // current device's hardware ID with colons removed, so "AB:CD:EF" becomes "ABCDEF" and
        // must equal mEsn.
        if(mCustomerId.toString().equals(response.data.customerId) && mEsn.equals(response.data.esn) && satelliteObj.getHardwareId().replace(":", "").equals(mEsn))
        {
            // Only on a full match is the registration stored on the device object, persisted, and
            // sent through the current session together with the device name.
            satelliteObj.setRegistrationInfo(mCustomerId.toString());
            satelliteObj.saveChanges();
            Globals.I.SatelliteManager.getCurrentSession().writeNameAndRegistration(satelliteObj.getName(), mCustomerId.toString());
        }
        // The activity finishes whether or not the values matched.
        finish();
    }


    @Override
    public void onRegistrationFailed(RegisterSkyProTask task, RegisterSkyProTask.RegistrationResponse response)
    {
        showGenericAlertDialog();
    }
    //endregion RegisterSkyProTask.RegisterSkyProTaskListener

    private void showGenericAlertDialog()
    {
        // Used for every failure that has no specific message; OK dismisses both dialogs and
        // finishes the activity, which abandons the flow.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Uh oh!");
        alertDialogBuilder.setMessage("We're experiencing network errors. Lets try this again later.");
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                    dialog.dismiss();
                    if( mProgressDialog != null )
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    finish();
            }
        });
        alertDialogBuilder.show();
    }

    //region LoginTask.LoginTaskListener
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void onLoginSucceeded(LoginTask task, String peToken)
    {
        // Login rejoins the create path here: its token drives the same user info and registration
        // chain.
        GetUserInfoTask getUserInfoTask = new GetUserInfoTask("YOUR_API_KEY", peToken);
        getUserInfoTask.setGetUserInfoTaskListener(this);
        getUserInfoTask.execute();
    }

    @Override
    public void onLoginFailed(LoginTask task, LoginTask.LoginResponse response)
    {
        if( response == null ) {
            showGenericAlertDialog();
        }
        else if(response.code.equals("1018") || response.code.equals("1000"))
        {
            // For these two codes the server's message is shown and the activity stays open so the
            // user can retry; other codes and a null response end the flow through the generic
            // alert.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Oops");
            builder.setMessage(response.message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    if( mProgressDialog != null )
                    {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
            builder.show();
        }
        else {
            showGenericAlertDialog();
        }
    }
    //endregion LoginTask.LoginTaskListener
}
