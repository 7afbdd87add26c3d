/*
 * Shows the calibration learn-more screen by placing one CalibrationLearnMoreFragment into the
 * layout's container.
 */
package com.bravonia.spconsumer.calibration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.skyhawke.skypro.R;

public class CalibrationLearnMoreActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calibration_learn_more);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is looked up by its class-name tag so one restored after recreation is
        // reused, and replace keeps a single instance in the container.
        Fragment calibrationLearnMoreFragment = fragmentManager.findFragmentByTag(CalibrationLearnMoreFragment.class.getName());
        if (calibrationLearnMoreFragment == null) {
            calibrationLearnMoreFragment = CalibrationLearnMoreFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(R.id.container, calibrationLearnMoreFragment, calibrationLearnMoreFragment.getClass().getName()).commit();
    }
}
