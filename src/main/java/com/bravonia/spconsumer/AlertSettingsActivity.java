/*
 * Runs a small screen flow for alert settings: a type-choosing fragment first, then a parameter
 * list for putts or full swings. mState mirrors which step is showing. Each forward step replaces
 * the content view and pushes a back stack entry named after the new state, so after recreation
 * the state is rebuilt from the name of the top entry. Back presses pop that named entry and step
 * the state down one ordinal, and the activity is left only from the first step.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.skyhawke.skypro.R;

public class AlertSettingsActivity extends FragmentActivity {
    /**
     * Tracks the visible step and must stay in step with the back stack, whose entry names are
     * State names.
     */
    private State mState;

    private enum State {
        ChooseType, ChooseParameter, EditParameter
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_settings);

        mState = State.ChooseType;
        // On recreation the fragment manager brings the saved fragments back itself, so no new
        // fragment is added; with no back stack entries the state stays ChooseType.
        if (savedInstanceState != null) {
            // The fragment manager restores the screens and back stack; the state follows the top entry.
            FragmentManager fm = getSupportFragmentManager();
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                mState = State.valueOf(fm.getBackStackEntryAt(count - 1).getName());
            }
            return;
        }
        AlertSettingsChooseTypeFragment chooseTypeFrag =
                (AlertSettingsChooseTypeFragment) getSupportFragmentManager()
                        .findFragmentByTag(mState.name());
        if (chooseTypeFrag == null) {
            chooseTypeFrag = new AlertSettingsChooseTypeFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, chooseTypeFrag, mState.name())
                .commit();
    }

    /**
     * Acts only from the first step, so repeated taps cannot stack a second parameter screen; the
     * View argument is unused.
     */
    public void onPuttingSettingsClicked(View puttingButton) {
        if (mState != State.ChooseType) {
            return;
        }

        // Reuses a fragment still held under the ChooseParameter tag; setParameterType works even
        // before its view exists, since onCreateView reads the stored type.
        AlertSettingsChooseParameterFragment chooseParamFrag =
                (AlertSettingsChooseParameterFragment) getSupportFragmentManager()
                        .findFragmentByTag(State.ChooseParameter.name());
        if (chooseParamFrag == null) {
            chooseParamFrag = new AlertSettingsChooseParameterFragment();
        }
        chooseParamFrag.setParameterType(AlertSettingsChooseParameterFragment.ParameterType.Putt);

        mState = State.ChooseParameter;
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, chooseParamFrag, State.ChooseParameter.name())
                .addToBackStack(State.ChooseParameter.name())
                .commit();
    }

    public void onFullSwingsSettingsClicked(View fullSwingButton) {
        if (mState != State.ChooseType) {
            return;
        }

        AlertSettingsChooseParameterFragment chooseParamFrag =
                (AlertSettingsChooseParameterFragment) getSupportFragmentManager()
                        .findFragmentByTag(State.ChooseParameter.name());
        if (chooseParamFrag == null) {
            chooseParamFrag = new AlertSettingsChooseParameterFragment();
        }
        chooseParamFrag.setParameterType(AlertSettingsChooseParameterFragment.ParameterType.FullSwing);

        mState = State.ChooseParameter;
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, chooseParamFrag, State.ChooseParameter.name())
                .addToBackStack(State.ChooseParameter.name())
                .commit();
    }

    @Override
    public void onBackPressed() {
        if (mState == State.ChooseType) {
            // handle it like a normal activity
            super.onBackPressed();
        } else {
            // return to the previous fragment state
            getSupportFragmentManager().popBackStack(mState.name(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Relies on declaration order: popping ChooseParameter (ordinal 1) leaves ChooseType
            // (ordinal 0).
            mState = State.values()[mState.ordinal() - 1];
        }
    }
}
