/*
 * Shows the first alert settings step by inflating its fixed layout into the container; it holds
 * no state and adds no logic of its own.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;

public class AlertSettingsChooseTypeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alert_settings_choose_type, container, false);
    }

}
