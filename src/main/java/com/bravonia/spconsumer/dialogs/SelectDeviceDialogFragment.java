/*
 * Lists the currently connected satellite sessions by device name and makes the tapped one the
 * current session. The names are built in the same order as the session list, so a tapped row
 * index maps directly to its session.
 */
package com.bravonia.spconsumer.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.spconsumer.Globals;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceDialogFragment extends DialogFragment {
	
	public static SelectDeviceDialogFragment newInstance()
	{
		SelectDeviceDialogFragment fragment = new SelectDeviceDialogFragment();

		// An empty bundle is set so getArguments() does not return null.
		fragment.setArguments(new Bundle());
		
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select a SkyPro");

		// The list is captured as final so the click handler indexes the same snapshot that
		// produced the names, even if connections change while the dialog is open.
		final List<SatelliteSession> sessions = Globals.I.SatelliteManager.getConnectedSessions();
		List<String> deviceNames = new ArrayList<String>();
		for (SatelliteSession session : sessions)
		{
			deviceNames.add(Globals.I.SatelliteManager.getSatelliteObject(session).getName());
		}
		builder.setItems(deviceNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SatelliteSession session = sessions.get(which);
				// A session that closed after the list was built is ignored, and the current
				// session stays as it was.
				if (!session.isClosed())
					Globals.I.SatelliteManager.setCurrentSession(session);
			}
		});

        return builder.create();
	}
}
