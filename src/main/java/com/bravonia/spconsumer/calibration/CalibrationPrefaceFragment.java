/*
 * Shows the calibration preface with why and when explanations, a do-not-show-again checkbox and a
 * get-started button. Both clicks arrive through the fragment's single onClick and are dispatched
 * by view id. Get started launches CalibrationChooseClubTypeActivity for a result. The checkbox
 * writes the inverse of its checked state to the global preface-enabled preference, which also
 * sets its initial state. The fragment listens to the global satellite manager from onCreate to
 * onDestroy, and the cancel menu item or removal of the session captured at creation finishes the
 * activity with result code 4.
 */
package com.bravonia.spconsumer.calibration;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skyhawke.skypro.R;
import com.bravonia.ppcommon.BugfixedFragment;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.Globals;

public class CalibrationPrefaceFragment extends BugfixedFragment implements SatelliteManager.SatelliteManagerListener, View.OnClickListener
{
    // as usual, protected member variables
    protected SatelliteSession mSatelliteSession;
    protected MenuItem mCancelItem;


    // fragment creation

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // set up
        setHasOptionsMenu(true);

        // register satellite manager listener
        Globals.I.SatelliteManager.addSatelliteListener(this);

        // get satellite session
        mSatelliteSession = Globals.I.SatelliteManager.getCurrentSession();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // unregister satellite manager listener
        Globals.I.SatelliteManager.removeSatelliteListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getActivity().setTitle("Calibrate");

        // inflate layout
        View view = inflater.inflate(R.layout.fragment_calibration_preface, container, false);

        // get widgets
        TextView whyCalibrateTitle = (TextView) view.findViewById(R.id.calibration_preface_why_calibrate);
        TextView whyCalibrateAnswer = (TextView) view.findViewById(R.id.calibration_preface_why_calibrate_answer);
        TextView whenCalibrateTitle = (TextView) view.findViewById(R.id.calibration_preface_when_calibrate);
        TextView whenCalibrateAnswer = (TextView) view.findViewById(R.id.calibration_preface_when_calibrate_answer);
        CheckBox donotshow = (CheckBox) view.findViewById(R.id.calibration_preface_donotshow);
        Button nextButton = (Button) view.findViewById(R.id.calibration_preface_button_get_started);

        // set fonts
        whyCalibrateTitle.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
        // setTextSize without a unit uses scaled pixels, so these sizes follow the user's font
        // scale, unlike the 20 dip action bar text.
        whyCalibrateTitle.setTextSize(23);
        whyCalibrateAnswer.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
        whyCalibrateAnswer.setTextSize(16);
        whenCalibrateTitle.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
        whenCalibrateTitle.setTextSize(23);
        whenCalibrateAnswer.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
        whenCalibrateAnswer.setTextSize(16);
        donotshow.setTypeface(Globals.I.Fonts.getHelveticaNeueMedium());
        donotshow.setTextSize(14);
        // The box shows the inverse of the preference: with the preface enabled, it starts
        // unchecked.
        donotshow.setChecked(!Globals.I.getIsCalibrationPrefaceEnabled());

        // wire button click callback
        donotshow.setOnClickListener(this);
        // Both widgets share this fragment as listener, so onClick must tell them apart by id.
        nextButton.setOnClickListener(this);

        // done
        return view;
    }

    /**
     * Reached from onClick for the get-started button; the view argument is not used.
     */
    public void onNextButtonClicked(View view)
    {
        // show choose club type activity
        Intent intent = new Intent(getActivity(), CalibrationChooseClubTypeActivity.class);
        startActivityForResult(intent, 0); // request code 0
    }

    public void onDoNotShowAgainClicked(View view)
    {
        // Reads the state after the tap: checking the box stores false (preface disabled), and
        // unchecking stores true. The cast relies on onClick routing only the checkbox's id here.
        boolean checked = ((CheckBox) view).isChecked();
        Globals.I.setIsCalibrationPrefaceEnabled(!checked);
    }

    @Override
    public void onClick(View view)
    {
        // Views with neither id are ignored.
        if (view.getId() == R.id.calibration_preface_donotshow)
            onDoNotShowAgainClicked(view);
        else if (view.getId() == R.id.calibration_preface_button_get_started)
            onNextButtonClicked(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // hide home affordances
        getActivity().getActionBar().setDisplayShowTitleEnabled(false);
        // Hides the standard title so only the centered custom "Calibrate" view shows.
        getActivity().getActionBar().setDisplayUseLogoEnabled(false);

        // add custom view
        getActivity().getActionBar().setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams params  = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(params);
        textView.setText("Calibrate");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
        getActivity().getActionBar().setCustomView(textView);
        // menu.add returns a new item each time the menu is built. mCancelItem keeps the latest
        // one, which onOptionsItemSelected compares by reference.
        mCancelItem = menu.add("cancel");
        mCancelItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item == mCancelItem)
        {
            cancel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // SatelliteManagerListener implementation

    @Override
    public void onSMSessionReady(SatelliteSession session)
    {
    }

    @Override
    public void onSMCurrentSessionChange(SatelliteSession previousSession, SatelliteSession currentSession)
    {
    }

    @Override
    public void onSMSessionRemoved(SatelliteSession session)
    {
        // Compares by reference with the session captured in onCreate; removal of any other
        // session is ignored.
        if (session == mSatelliteSession)
            cancel();
    }

    @Override
    public void onSMSwingCountUpdate(SatelliteSession session, int newSwingCount)
    {
    }

    @Override
    public void onSMOffClubDetected(SatelliteSession session)
    {
    }


    @Override
    public void onSMNoClubCalibrationForNewSatellite(SatelliteSession session)
    {
    }


    // implementation

    private void cancel()
    {
        // Result code 4 sets this exit apart from RESULT_CANCELED, the one code
        // CalibrationPrefaceActivity's onActivityResult ignores.
        getActivity().setResult(4);
        getActivity().finish();
    }
}
