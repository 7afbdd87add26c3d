/*
 * Shows the grouped parameter list for either putts or full swings. The chosen type lives in
 * mParameterType, survives recreation through the saved state bundle, and decides which club
 * type's keys are loaded: putter keys for Putt, iron keys otherwise. The type can be set before or
 * after the view exists, and either way the adapter ends up with the matching items.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.skyhawke.skypro.R;
import com.bravonia.spconsumer.swingparameters.SwingParameterGrouping;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSClub_e;

import java.util.HashSet;
import java.util.List;

public class AlertSettingsChooseParameterFragment extends Fragment {
    public enum ParameterType {
        Putt, FullSwing
    }
    /**
     * Putt is the default when nothing sets a type.
     */
    private ParameterType mParameterType = ParameterType.Putt;
    private AlertSettingsAdapter mAdapter;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment restored after a rotation keeps the type it was showing.
        if (savedInstanceState != null) {
            // Reads the value written under the same key in onSaveInstanceState.
            mParameterType = (ParameterType) savedInstanceState.getSerializable("parameterType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("parameterType", mParameterType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert_settings_choose_parameter,
                container, false);

        mAdapter = new AlertSettingsAdapter(getActivity(), itemsForParameterType(mParameterType));
        mListView = view.findViewById(R.id.alert_settings_parameter_list_view);
        mListView.setAdapter(mAdapter);

        return view;
    }

    public void setParameterType(ParameterType parameterType) {
        mParameterType = parameterType;
        // Before onCreateView there is no adapter yet; the stored type is used when the view is
        // built.
        if (mAdapter != null) {
            mAdapter.setItems(itemsForParameterType(mParameterType));
            mAdapter.notifyDataSetChanged();
        }
    }

    private List<Object> itemsForParameterType(ParameterType type) {
        List<SwingParameterKey> paramKeys = type == ParameterType.Putt ?
                SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypePutter) :
                SwingParameterKey.AllKeysForClubType(GSClub_e.GSClubTypeIron);
        // The HashSet drops duplicate keys and does not keep their order; the grouping call turns
        // them into the mixed section and key list the adapter expects.
        return SwingParameterGrouping.getFlattenedSectionsAndKeys(new HashSet<>(paramKeys));
    }

}
