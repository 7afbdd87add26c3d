package com.bravonia.spconsumer;

import android.app.ActionBar;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flurry.android.FlurryAgent;
import com.kopfgeldjaeger.ratememaybe.SPRatingHelper;
import com.skyhawke.skypro.R;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteObject;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.skyprokit.clubs.PPClubForCalibration;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.calibration.CalibrationChooseClubTypeActivity;
import com.bravonia.spconsumer.calibration.CalibrationController;
import com.bravonia.spconsumer.calibration.CalibrationPrefaceActivity;
import com.bravonia.spconsumer.dialogs.ActionDialogFragment;
import com.bravonia.spconsumer.dialogs.InfoDialogFragment;
import com.bravonia.spconsumer.dialogs.PuttingModeDialogFragment;
import com.bravonia.spconsumer.dialogs.RenameDialogFragment;
import com.bravonia.spconsumer.dialogs.SelectDeviceDialogFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.Device;
import com.bravonia.spconsumer.persistence.GolfClub;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.services.ReprocessService;
import com.bravonia.swig.golfswingkit.GSErr;
import com.bravonia.swig.golfswingkit.GolfSwingKit;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MainActivity 
extends FragmentActivity 
implements RenameDialogFragment.RenameDialogListener,
		   SatelliteManager.SatelliteManagerListener,
		   SatelliteManager.SwingTransferListener,
		   ActionDialogFragment.ActionDialogListener,
		   ChangeWatcher.ChangeListener {

	///////////////////////////////////////////////////////////////////////////
	// Static Fields (Constants)
	
	private static final String CLASS_SIMPLE_NAME = new Object() {}.getClass().getEnclosingClass().getSimpleName();
	/**
	 * The anonymous class gives the enclosing class without naming it. CLASS_NAME is the fully
	 * qualified name, so the extra key becomes
	 * "com.bravonia.spconsumer.MainActivity.CalibrationComplete".
	 */
	private static final String CLASS_NAME = new Object() {}.getClass().getEnclosingClass().getName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME; 
	
	///////////////////////////////////////////////////////////////////////////
	// Constants

	// StartActivityForResult request codes
	private static final int REQUEST_ENABLEBLUETOOTH = 0;
	private static final int REQUEST_CALIBRATION = 1;

	// StartActivityForResult extra keys
	public static final String EXTRA_CALIBRATIONCOMPLETE = CLASS_NAME + ".CalibrationComplete";

	// Menu Sections
	private static final int MENUSECTION_ANALYZE = -1; // Negative IDs since they are never selectable.
	private static final int MENUSECTION_SETTINGS = -2;
	private static final int MENUSECTION_SUPPORT = -3;

	// Menu Items
	private static final int MENUITEM_SWING = 100;
	private static final int MENUITEM_PLANE = 101;
	private static final int MENUITEM_GROOVE = 102;
	private static final int MENUITEM_FOCUS = 103;
	private static final int MENUITEM_PRODATA = 104;
	private static final int MENUITEM_PUTTINGMODE = 200;
	private static final int MENUITEM_ALERTSETTINGS = 201;
	private static final int MENUITEM_PROFILE = 202;
	private static final int MENUITEM_VOLUME = 203;
	private static final int MENUITEM_HELP = 301;
	private static final int MENUITEM_ORDER = 302;
	private static final int MENUITEM_Version = 303;
	private static final int MENUSECTION_Version = 303;

	// Dialog Actions
	private static final int DIALOGACTION_CALIBRATE = 1; 
	private static final int DIALOGACTION_SWINGTRANSFER = 2;
	
	///////////////////////////////////////////////////////////////////////////
	// Public Types
	
	public interface CalibrationCompletionListener
	{
		// Asks the listener to have the UI transition to a state where it can
		// receive swings to display.
		public void showReadyToSwing();
	}
	
	public interface NavButtonAction 
	{
		public void onNavButtonClicked();
	}

	///////////////////////////////////////////////////////////////////////////
	// Private Fields

	// Miscellaneous internal state.
	private boolean mNeedToShowRetryCalibrationDialogOnPostResume = false;
	private boolean mNeedToInvokeCalibrationCompletedOnPostResume = false;
	boolean mCurrentSessionHasHadOffClubEventSinceLastCalibration = false;

	List<DialogFragment> mAutoDismissDialogs;
	Handler mDelayedInvokeHandler = new Handler();
	NavButtonAction mUpNavAction = null;
	NavButtonAction mRightNavAction = null;

	// NavDrawer
	private DrawerLayout mDrawerLayout;
	private ViewGroup mNavDrawer;
	private ViewGroup mDevicesDrawer;
	private ListView mNavMenuList;
	private Fragment mCurrentAnalysisFragment;
	private int mCurrentAnalysisFragmentMenuItem;

	// Fragments
	private SwingViewFragment mSwingViewFragment;
	private PlaneViewFragment mPlaneViewFragment;
	private Fragment mFocusModeFragment;
	private Fragment mProDataFragment;
	private Fragment mGrooveModeFragment;

	// DevicesDrawer
	DevicesMenuAdapter mDevicesMenuAdapter;
	private TextView mDevicesDrawerTitleText;

	// ActionBar
	private ImageButton mNavButton;
	private ImageButton mDevicesActionButton;
	private ImageButton mParamInfoActionButton;
	private ImageView mParamInfoAlertsImageView;
	private TextView mTitleText;
	private TextView mTitleText1;
	private TextView mTitleText2;
	private Button mUpNavButton;
	private Button mRightNavButton;
	
	///////////////////////////////////////////////////////////////////////////
	// Public Instance Methods
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setupDefaultActionBar();
		
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// Each creation of this activity starts ReprocessService, asking only for out-of-date
		// work.
		Intent intent = new Intent(this.getApplicationContext(), ReprocessService.class);
		intent.putExtra("OUT_OF_DATE_ONLY_EXTRA", true);
		this.startService(intent);

		// Keep the screen awake while this activity is showing
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Make sure we have Bluetooth enabled
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A null adapter means the device has no Bluetooth, and then no enable prompt is shown.
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				// Bluetooth adapter isn't enabled. Ask the user to enable it
				Intent btEnabled = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(btEnabled, REQUEST_ENABLEBLUETOOTH);
			}
		}

		// Lookup all the views
		lookupViewHandles(); 

		// This must run before setupDrawers. setupDevicesDrawer calls updateDevicesDrawer, which
		// calls updateActionBar, and that dereferences mDevicesActionButton, which is only
		// assigned here.
		setupDefaultActionBar();

		// Set up the drawers
		setupDrawers();

		// Look up the analysis fragments, creating any that don't exist yet
		FragmentManager fm = getSupportFragmentManager();
		// Lookups use the class name as the tag, the same tag changeAnalysisFragment passes to
		// replace. After the activity is recreated, fragments the FragmentManager restored are
		// reused instead of duplicated.
		mSwingViewFragment = (SwingViewFragment)fm.findFragmentByTag(SwingViewFragment.class.getName());
		mPlaneViewFragment = (PlaneViewFragment)fm.findFragmentByTag(PlaneViewFragment.class.getName());
		mFocusModeFragment = fm.findFragmentByTag(FocusModeFragment.class.getName()); 
		mProDataFragment = fm.findFragmentByTag(ProDataFragment.class.getName());
		mGrooveModeFragment = fm.findFragmentByTag(GrooveFragment.class.getName());
		if (mSwingViewFragment == null) mSwingViewFragment = SwingViewFragment.newInstance();
		if (mPlaneViewFragment == null) mPlaneViewFragment = PlaneViewFragment.newInstance();
		if (mFocusModeFragment == null) mFocusModeFragment = FocusModeFragment.newInstance();
		if (mProDataFragment == null) mProDataFragment = ProDataFragment.newInstance();
		if (mGrooveModeFragment == null) mGrooveModeFragment = GrooveFragment.newInstance();

		// Display analysis pane 
		mCurrentAnalysisFragmentMenuItem = -1;
		// The initial fragment is not added to the back stack, so pressing back from it falls
		// through to the activity's default back handling.
		changeAnalysisFragment(MENUITEM_SWING, false);

		// Set the nav menu to have swing selected
		mNavMenuList.setItemChecked(1, true);

		// Initialize the alert status indicator
		mParamInfoAlertsImageView.setBackgroundResource(R.drawable.alert_icon_0);

		// Sign up for our fragment back stack change watcher
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override public void onBackStackChanged()
			{ 
				// Back stack pops must update the menu highlight and mCurrentAnalysisFragment.
				MainActivity.this.onBackStackChanged(); 
			} 
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// View event propagation
		Globals I = Globals.I;
		// Listeners are added in onResume and removed in onPause, so satellite and data callbacks
		// only arrive while the activity is in the foreground.
		I.SatelliteManager.addSatelliteListener(this); 
		I.SatelliteManager.addTransferListener(this);

		// Persistence
		ChangeWatcher.registerListener(this, "com.bravonia.spconsumer.persistence.puttingmode", "com.bravonia.spconsumer.swinglistfragment.primaryswingselected");
		
		// Initialize our devices drawer contents
		updateDevicesDrawer();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// View event propagation
		Globals I = Globals.I;
		I.SatelliteManager.removeSatelliteListener(this);
		I.SatelliteManager.removeTransferListener(this);

		// Persistence
		ChangeWatcher.unregisterListener(this, "com.bravonia.spconsumer.persistence.puttingmode", "com.bravonia.spconsumer.swinglistfragment.primaryswingselected");
	}
	
	@Override
	protected void onStart() {
		
		// Log Flurry session information if that is enabled
		if (Globals.I.isFlurryEnabled())
		{
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		}
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		
		// Log Flurry session information if that is enabled
		if (Globals.I.isFlurryEnabled())
		{
			FlurryAgent.onEndSession(this);
		}

		// Dialogs are dismissed before super.onStop, as autoDismissDialogs requires.
		autoDismissDialogs();

		super.onStop();
	}
	
	@Override
	protected void onPostResume() {
		
		super.onPostResume();

		// Check to see if we need to show the retry calibration dialog.
		if(mNeedToShowRetryCalibrationDialogOnPostResume)
		{
			showCalibratePrompt("Calibrate Club", "Oops, calibration failed. Please try again!");
			// Reset our flag.
			mNeedToShowRetryCalibrationDialogOnPostResume = false;
		}

		// If we returned from calibration, hook back up to the UI
		if (mNeedToInvokeCalibrationCompletedOnPostResume) {
			mNeedToInvokeCalibrationCompletedOnPostResume = false;
			try
			{
				((CalibrationCompletionListener)mCurrentAnalysisFragment).showReadyToSwing();				
			}
			catch (ClassCastException e)
			{
				// Intentionally blank. Leave the UI as it is if the current analysis
				// fragment can't be updated.			
			}			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Check what request we're responding to
		switch (requestCode) {

		// Calibration request
		case REQUEST_CALIBRATION:
			// Calibration results:
			// 2 = success
			// 3 = failed
			// RESULT_CANCELED and anything else are ignored
			
			// Carve out the cancelled outcome
			if (resultCode != RESULT_CANCELED)
			{
				// Check for success
				if (resultCode == 2) {
					// Complete the saving of the face normal calibration.
					completeFaceNormalCalibration();
					
					// Setting this defers showReadyToSwing to onPostResume, when the analysis
					// fragment is resumed.
					mNeedToInvokeCalibrationCompletedOnPostResume = true;
					// A fresh calibration allows the off-club prompt to appear again.
					mCurrentSessionHasHadOffClubEventSinceLastCalibration = false;
				}
				
				// Check for failure
				else if (resultCode == 3)
				{
					// The retry calibration dialog will be fired up as part of onPostResume(), so
					// just set the flag here.
					mNeedToShowRetryCalibrationDialogOnPostResume = true;
				}
			}
			break;

		case REQUEST_ENABLEBLUETOOTH:
			// Declining only shows a tip. The activity continues without Bluetooth.
			if (resultCode != RESULT_OK) {
				Toast.makeText(getApplicationContext(), "Tip: Bluetooth needs to be enabled to transfer data from your SkyPro device.", Toast.LENGTH_LONG).show();
			}
			break;
		}    
		
		// FragmentActivity's implementation forwards results to fragments that started their own
		// requests, so it is called for every request code.
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// Bluetooth Event Code
	
	@Override
	public void onSMSessionReady(SatelliteSession session) {
		updateDevicesDrawer(); // TODO: make session specific
	}

	@Override
	public void onSMSessionRemoved(SatelliteSession session) {
		updateDevicesDrawer(); // TODO: Make session specific
	}
	
	@Override
	public void onSMCurrentSessionChange(SatelliteSession originalSession, SatelliteSession currentSession) {
		updateDevicesDrawer();
		
		// Check for new device registration
		if (currentSession != null) doRegistrationStuff();
		
		// If we've connected to a Satellite, check that satellite's untransferred swing count
		if (currentSession != null)
		{
			SatelliteObject so = Globals.I.SatelliteManager.getSatelliteObject(currentSession);
			// This requires getSatelliteObject to return non-null for a non-null session.
			int untransferredSwings = so.getUntransferredSwingCount();
			if (untransferredSwings > 0)
			{
				String deviceName = Globals.I.SatelliteManager.getSatelliteObject(currentSession).getName();
				
				// Gather all the info we need so the user can perform the appropriate action
				Bundle userContext = new Bundle();
				userContext.putString("deviceid", Globals.I.SatelliteManager.getSatelliteObject(currentSession).getHardwareId());
				userContext.putString("devicename", deviceName);
				
				// The name is escaped because it is inserted into markup passed to Html.fromHtml.
				// The count is formatted with %d.
				String escapedDeviceName = Html.escapeHtml(deviceName);
				
				// Create the confirmation
				CharSequence title = "Untransferred Swings";
				CharSequence message = Html.fromHtml(String.format("There are <b>%d</b> untransferred swing(s) on <b>%s</b>. Do you want to transfer or delete them?", untransferredSwings, escapedDeviceName));
				int actionId = DIALOGACTION_SWINGTRANSFER;
				String primaryLabel = "Transfer swings";
				String secondaryLabel = "Delete swings";
				DialogFragment confirm = ActionDialogFragment.newInstance(title, message, primaryLabel, secondaryLabel, actionId, userContext);
				
				confirm.show(getSupportFragmentManager(), "transferSwings");
			}	
		
		}

	
		// Reset our session-bound flags
		mCurrentSessionHasHadOffClubEventSinceLastCalibration = false;
	}

	@Override
	public void onSMNoClubCalibrationForNewSatellite(SatelliteSession session) {
		// Just show the calibrate prompt
		String primaryMessage = "<b>" + Html.escapeHtml(Globals.I.SatelliteManager.getSatelliteObject(session).getName()) + "</b> has connected. Please make sure to calibrate your club before taking swings.";
		showCalibratePrompt("Calibrate Club", Html.fromHtml(primaryMessage));
	}

	@Override
	public void onSMOffClubDetected(SatelliteSession session) {
		// Only prompt once per session until the next calibration
		if (!mCurrentSessionHasHadOffClubEventSinceLastCalibration) {
			// Compose the notification message
			String message = "<b>" + Html.escapeHtml(Globals.I.SatelliteManager.getSatelliteObject(session).getName()) + "</b> detected that it was taken off a club. Please recalibrate it before taking more swings.";

			mCurrentSessionHasHadOffClubEventSinceLastCalibration = true;
			Globals.I.Sounds.play(R.raw.needs_calibration);
			showCalibratePrompt("Calibrate Club", Html.fromHtml(message));
		}
	}

	
	@Override
	public void onSMSwingCountUpdate(SatelliteSession session, int currentCount) {
	}

	@Override
	public void onSMSwingTransferBegin(int numSwings) {
		// Get current club from the satellite object and switch putting mode on/off accordingly.
		PPClubForCalibration currentClub = ((Device)Globals.I.SatelliteManager.getCurrentSatelliteObject()).getCurrentClub();
		autoSwitchPuttingMode(currentClub);
	}

	@Override
	public void onSMSwingTransferProgress(float currentTransferPercent) {
	}

	@Override
	public void onSMSwingTransferComplete(List<Object> swings) {
		// NOTE: the param swings is a list of Object and not GolfSwing objects, but the objects themselves are GolfSwings.

		// Make sure we actually have swings
		if (swings.isEmpty())
			return;

		// Dismiss any dialogs left over from earlier swings
		autoDismissDialogs();

		// Check whether the most recent swing came through reconstruction
		// just fine.
		boolean swingsAreValid = false;

		// Only the last swing in the batch decides the prompt. Earlier invalid swings in the same
		// transfer are not reported.
		GolfSwing mostRecentSwing = (GolfSwing) swings.get(swings.size() - 1);
		swingsAreValid = mostRecentSwing.getValid();

		if (!swingsAreValid)
		{
			// The most recent swing is invalid. Provide a reason to
			// the user (that information is available in the
			// GolfSwing's 'invalidInfo' field)
			GolfSwing.InvalidSwingInfo invalidSwingInfo = (GolfSwing.InvalidSwingInfo) mostRecentSwing.getField(GolfSwing.Fields.invalidInfo);

			if(invalidSwingInfo == null) {
				Log.e(LOG_TAG, "No info available about why swing reconstruction failed!");
			}
			else {
				// Cal-centric errors
				boolean isCalibrationError = false;

				// These errors indicate bad or missing club calibration and lead to a
				// recalibration prompt. Every other error gets the generic dialog instead.
				Set<GSErr> swingCalibrationErrors = new HashSet<GSErr>(Arrays.asList(
						GSErr.GSInvalidClubLength,
						GSErr.GSInvalidClubLoft,
						GSErr.GSInvalidClubLie,
						GSErr.GSInvalidClubCenterFaceOffsetX,
						GSErr.GSInvalidClubCenterFaceOffsetZ,
						GSErr.GSInvalidClubLeadingEdgeOffsetY,
						GSErr.GSInvalidMClipToBodyMatrix,
						GSErr.GSNoMClipToBodyMatrix,
						GSErr.GSClubParametersMismatch));

				GSErr err = invalidSwingInfo.getErr();

				isCalibrationError = swingCalibrationErrors.contains(err);

				if (isCalibrationError)
				{
					showCalibratePrompt("Calibrate Club", "Please calibrate your club before taking any more swings.");
				}
				else {
					// Present a generic error dialog
					InfoDialogFragment errorDialog = InfoDialogFragment.newInstance("Error", "Sorry, there was an error calculating your swing", "OK");
					errorDialog.show(getSupportFragmentManager(), "swingerror");
					// This dialog is registered for dismissal in onStop, so it does not linger
					// after the activity goes to the background.
					addDialogFragmentToAutoDismiss(errorDialog);

					// TODO: Split this off into more friendly popups
					String errCodeName = err.toString();
					Log.w(LOG_TAG, "WARNING: Non-calibration error code returned from getTimeline(): " + errCodeName);
				}
			}
		}

		// If the swing reconstructed, give the option to rate.
		if (swingsAreValid) {
			// Generate and run the rating helper
			SPRatingHelper ratingHelper = new SPRatingHelper(this);
			ratingHelper.setPromptMinimums(100, 14, 100, 14);
			ratingHelper.setRunWithoutPlayStore(true);
			ratingHelper.run();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Data Changes

	@Override
	public void onDataChange(String entityType, Object[] args) {
		// Putting mode changed, refresh the nav menu
		if (entityType.equals("com.bravonia.spconsumer.persistence.puttingmode")) {
			((NavMenuAdapter)mNavMenuList.getAdapter()).notifyDataSetChanged();
		}

		// Primary swing changed, show its alert count (clamped to 0..9)
		if (entityType.equals("com.bravonia.spconsumer.swinglistfragment.primaryswingselected")) {
			// The first argument is the newly selected primary swing and may be null.
			GolfSwing primarySwing = (GolfSwing) args[0];
			// The clamp matches the available drawables alert_icon_0 through alert_icon_9. For
			// example, 12 shows alert_icon_9, -1 shows alert_icon_0, and a null swing shows 0.
			int alertCount = (primarySwing != null ? Math.min(Math.max(primarySwing.getAlertCount().intValue(), 0), 9) : 0);
			String alertIconName = "alert_icon_" + alertCount;
			// getIdentifier returns 0 when no drawable has that name. The clamp above keeps the
			// name within the 0 to 9 set.
			int alertIconId = getResources().getIdentifier(alertIconName, "drawable", getPackageName());
			mParamInfoAlertsImageView.setBackgroundResource(alertIconId);
		}
	}

	
	/////////////////////////////////////////////////////////////////////////////
	// Dialogs
	
	@Override
	public void onActionPositiveClicked(ActionDialogFragment dialog) {

		// Go ahead and check that we're still talking to the same device
		// that opened the dialog.
		if (Globals.I.SatelliteManager.getCurrentSatelliteObject() != null  && 
			TextUtils.equals(Globals.I.SatelliteManager.getCurrentSatelliteObject().getHardwareId(), dialog.getUserContext().getString("deviceid"))) {

			// Go ahead and execute the action.
			int actionId = dialog.getActionId();
			if (actionId == DIALOGACTION_CALIBRATE) {
				presentFaceNormalCalibrationActivity();
				
				// Close the drawers as well
				mDrawerLayout.closeDrawers();
			} 
			else if (actionId == DIALOGACTION_SWINGTRANSFER) {
				Globals.I.SatelliteManager.transferAllSwings();
			}
		
		} 
		else {
			// Put out a toast that we no longer have the device that instigated the dialog
			Toast.makeText(this, Html.fromHtml("Oops, we aren't connected to <b>" + Html.escapeHtml(dialog.getUserContext().getString("devicename")) + "</b> anymore!"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActionNegativeClicked(ActionDialogFragment dialog) {

		int actionId = dialog.getActionId();
		if (actionId == DIALOGACTION_CALIBRATE) {
			// Do nothing
		} 
		else if (actionId == DIALOGACTION_SWINGTRANSFER) {
			// Delete the swings from the currently connected device - 
			// Ensure correct device is connected - Otherwise with user intervention, the wrong device
			// could get untransferred swings deleted if the wrong device is currently connected.
			if (Globals.I.SatelliteManager.getCurrentSatelliteObject() != null  && 
				TextUtils.equals(Globals.I.SatelliteManager.getCurrentSatelliteObject().getHardwareId(), dialog.getUserContext().getString("deviceid")))
			{
				Globals.I.SatelliteManager.deleteAllSwings();
			} 
			else {
				// Put out a toast that we no longer have the device that instigated the dialog
				Toast.makeText(this, Html.fromHtml("Oops, we aren't connected to <b>" + Html.escapeHtml(dialog.getUserContext().getString("devicename")) + "</b> anymore!"), Toast.LENGTH_LONG).show();
			}
			
		}
	}
	
	@Override
	public void onRenameDialogPositiveClick(RenameDialogFragment dialog, String input) {
		// Hand the name off to the SatelliteManager
		SatelliteManager.SatelliteNameError error = Globals.I.SatelliteManager.renameCurrentSatellite(input);

		// Only the listed errors show a toast. Any other value, including success, falls to
		// default and does nothing.
		switch(error) {
		case IllegalCharacter:
			Toast.makeText(this, "Sorry, that is an invalid name.", Toast.LENGTH_LONG).show();
			break;
		case TooLong:
			Toast.makeText(this, "Sorry, that is an invalid name.\nNames must be less than 32 characters.", Toast.LENGTH_LONG).show();
			break;
		case TooShort:
		case Unknown:
			Toast.makeText(this, "Sorry, that is an invalid name.", Toast.LENGTH_LONG).show();
			break;		
		default:
			break;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// Fragment Related

	@Override
	public void onBackPressed()
	{
		// Give the current fragment a chance to intercept the back press
		// and handle it appropriately if it is something it needs to 
		// handle
		if (mCurrentAnalysisFragment instanceof IBackButtonInterceptor)
		{
			IBackButtonInterceptor backButtonInterceptor = (IBackButtonInterceptor)mCurrentAnalysisFragment;
			// A true return consumes the press, so nested managers and the activity never see it.
			if (backButtonInterceptor.onBackPressed())
			{
				return;
			}
		}
		
		// Find all the fragments currently hosted by our activity, and their fragment child managers
		// and give every one a chance to intercept the back press. We do so in a nested manner so that
		// the most appropriate back action will happen.
		if (onBackPressed(getSupportFragmentManager()))
		{
			return;
		}
		
		// No fragment handled it, so go ahead and call the FragmentActivity superclass's behavior
		super.onBackPressed();
	}
	
	/**
	 * onBackPressed - Helper method to give any current fragments in the presentation hierarchy a chance to
	 * intercept back button presses.
	 * 
	 * @param fm	The FragmentManager whose Fragment hierarchy you want to have a chance to pop back (the call will recurse 
	 * into all children managers first)
	 * @return True if the back press was handled. If true, normal back action should not occur.
	 */
	private boolean onBackPressed(FragmentManager fm)
	{
		if (fm != null)
		{
			// Get the list of current fragments.
			List<Fragment> currentFragmentList = fm.getFragments();

			// The search is depth-first through visible fragments' child managers. The deepest
			// manager with a back stack pops first, so nested navigation unwinds before outer
			// navigation.
			if(currentFragmentList != null && currentFragmentList.size() > 0) {

				// Give each visible fragment's child manager a chance first
				for (Fragment currentFragment : currentFragmentList)
				{
					if (currentFragment != null)
					{
						// Skip fragments that aren't visible
						if (currentFragment.isVisible() && onBackPressed(currentFragment.getChildFragmentManager()))
						{
							// The action was handled, stop further handling.
							return true;
						}
					}
				}
			}
			// If we made it this far, none of the children handled the back button event,
			// or there were no children.
			if (fm.getBackStackEntryCount() > 0)
			{
				// The current manager can go back in its stack, so do that.
				fm.popBackStack();
				
				return true;
			}
		}
		
		return false;
		
	}
	
	private void onBackStackChanged()
	{
		// Go ahead and update the nav menu item selection
		refreshNavMenuSelection();
	}

	
	private void refreshNavMenuSelection()
	{
		NavMenuAdapter navAdapter = (NavMenuAdapter)mNavMenuList.getAdapter();

		// Figure out which analysis fragment is currently visible
		if (mSwingViewFragment.isVisible())
		{
			int positionToSelect = navAdapter.getPositionOfItemId(MENUITEM_SWING);
			mNavMenuList.setItemChecked(positionToSelect, true);
			mCurrentAnalysisFragment = mSwingViewFragment;
			mCurrentAnalysisFragmentMenuItem = MENUITEM_SWING;
		}
		else if (mPlaneViewFragment.isVisible())
		{
			int positionToSelect = navAdapter.getPositionOfItemId(MENUITEM_PLANE);
			mNavMenuList.setItemChecked(positionToSelect, true);
			mCurrentAnalysisFragment = mPlaneViewFragment;
			mCurrentAnalysisFragmentMenuItem = MENUITEM_PLANE;
		}
		else if (mGrooveModeFragment.isVisible())
		{
			int positionToSelect = navAdapter.getPositionOfItemId(MENUITEM_GROOVE);
			mNavMenuList.setItemChecked(positionToSelect, true);
			mCurrentAnalysisFragment = mGrooveModeFragment;
			mCurrentAnalysisFragmentMenuItem = MENUITEM_GROOVE;
		}
		else if (mFocusModeFragment.isVisible())
		{
			int positionToSelect = navAdapter.getPositionOfItemId(MENUITEM_FOCUS);
			mNavMenuList.setItemChecked(positionToSelect, true);
			mCurrentAnalysisFragment = mFocusModeFragment;
			mCurrentAnalysisFragmentMenuItem = MENUITEM_FOCUS;
		}
		else if (mProDataFragment.isVisible())
		{
			int positionToSelect = navAdapter.getPositionOfItemId(MENUITEM_PRODATA);
			mNavMenuList.setItemChecked(positionToSelect, true);
			mCurrentAnalysisFragment = mProDataFragment;
			mCurrentAnalysisFragmentMenuItem = MENUITEM_PRODATA;
		}
	}
	

	public void onTogglePuttingModeClicked(View v) {
		Switch isPuttingModeSwitch = (Switch)v;

		// Apply the switch's new state as the putting mode
		Globals.I.setIsPuttingMode(isPuttingModeSwitch.isChecked());

		// Close the nav menu after a short delay
		mDelayedInvokeHandler.postDelayed(new Runnable() {
			// The drawer closes 350 ms after the toggle rather than at once.
			public void run() {
				mDrawerLayout.closeDrawer(mNavDrawer);
			}
		}, 350);
	}

	///////////////////////////////////////////////////////////////////////////
	// Nav Drawer
	
	protected void onNavMenuItemSelected(long menuItemId) {

		// Switch on the nav menu id
		int menuItem = (int)menuItemId; 
		switch (menuItem) {
		case MENUITEM_SWING:
		case MENUITEM_PLANE:
		case MENUITEM_GROOVE:
		case MENUITEM_FOCUS:
		case MENUITEM_PRODATA:
			// Change the current analysis fragment
			changeAnalysisFragment(menuItem);
			break;

		// Selecting this row does nothing here. The row's switch applies the change.
		case MENUITEM_PUTTINGMODE:
			// Handled by the putting mode switch
			break;

		case MENUITEM_ALERTSETTINGS:
			Intent intent = new Intent(this, AlertSettingsActivity.class);
			startActivity(intent);
			break;

		case MENUITEM_PROFILE:
			break;

		case MENUITEM_VOLUME:
			// Volume doesn't need to do anything.
			break;

		case MENUITEM_HELP:
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			break;

		case MENUITEM_ORDER:
			Intent orderIntent = new Intent(Intent.ACTION_VIEW);
			orderIntent.setData(Uri.parse("http://shop.example/order_redirect"));
			startActivity(orderIntent);
			break;

		}


		// Refresh the nav menu item selection, if need be.
		refreshNavMenuSelection();


		// Close the drawer
		mDrawerLayout.closeDrawers();
	}

	/**
	 * doRegistrationStuff - checks whether the current device needs registration. If it isn't
	 * registered, the mobile device has a network connection and the prompt hasn't been shown
	 * for this device within the last week, the device registration activity is started.
	 */
	void doRegistrationStuff()
	{
		SatelliteObject so = Globals.I.SatelliteManager.getCurrentSatelliteObject();
		// This requires a current satellite object with non-null registration info, because equals
		// is called on it directly.
		String deviceRegistrationInfo = so.getRegistrationInfo();

		// If we have old firmware, pop out now as we have no manner of doing registration
		// with it
		if (deviceRegistrationInfo.equals("FirmwarePredatesRegistration"))
		{
			return;
		}

		// The device counts as registered if it has registration info
		boolean deviceIsRegistered = false;
		try
		{
			// Any non-empty registration info counts as registered. The content is not inspected.
			if (deviceRegistrationInfo.length() > 0)
			{
				deviceIsRegistered = true;
			}			
		}
		catch (Exception ex)
		{
			deviceIsRegistered = false;
		}

		// Check if we have a network connection
		NetworkInfo currentNetwork = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean isConnected = ((currentNetwork == null) ? false : currentNetwork.isConnected());

		// Clean the esn so it's ready for use as part of the preference key.
		String esn = so.getHardwareId().replace(":", "");
		
		// The key is per device, so each esn gets its own one-week deferral.
		String storedDateToRegisterAfterKey = "not_to_register_" + esn + "_before_date";

		Long storedDateToRegisterAfter = getPreferences(MODE_PRIVATE).getLong(storedDateToRegisterAfterKey, 0);
		
		Long currentTimeToRegisterBeforeCheck = System.currentTimeMillis();
		
		// With no stored value the default is 0, so the first check for a device always qualifies.
		// After that the window reopens only once the stored time has passed.
		boolean shouldRegisterDevice = currentTimeToRegisterBeforeCheck > storedDateToRegisterAfter;
		
		// The deferral is written only when the prompt is about to be shown. Any later check for
		// this device within the week is skipped.
		if (shouldRegisterDevice && !deviceIsRegistered && isConnected) {
			// Defer the next prompt for this device by a week.
			Long aWeekFromNowInMillis = currentTimeToRegisterBeforeCheck + 7 * 24 * 60 * 60 * 1000;
			getPreferences(MODE_PRIVATE).edit().putLong(storedDateToRegisterAfterKey, aWeekFromNowInMillis).commit();
		}
		
		// Only prompt for unregistered devices when connected and not deferred
		if (!deviceIsRegistered && isConnected && shouldRegisterDevice)
		{
			// Kick off the registration activity w/ the esn as an arg.
			Intent intent = new Intent(this, SkyProRegistrationActivity.class);
			intent.putExtra("esn_key", esn);
			this.startActivity(intent);
		}
	}

	protected void onDevicesMenuItemSelected(long menuItemId) {
		// The cases are the item ids reported by the devices list adapter. Unknown ids are
		// ignored.
		switch((int)menuItemId) {
		case 0:
			// Scan for devices
			new SelectDeviceDialogFragment().show(getSupportFragmentManager(), "selectdevice");
			break;

		case 1:
			// Calibrate
			presentFaceNormalCalibrationActivity();

			// Close the devices drawer as well
			mDrawerLayout.closeDrawer(mDevicesDrawer);
			break;

		case 2:
			// Rename
			RenameDialogFragment.newInstance("Rename device to...", "New name for your SkyPro").show(getSupportFragmentManager(), "renamedevice");
			break;

		case 3:
		{
			// Register
			SatelliteObject so = Globals.I.SatelliteManager.getCurrentSatelliteObject();
			String esn = so.getHardwareId().replace(":", "");
			
			Intent intent = new Intent(this, SkyProRegistrationActivity.class);
			intent.putExtra("esn_key", esn);
			this.startActivity(intent);
			break;
		}
			
		case 4:
			// Factory reset
			Globals.I.SatelliteManager.getCurrentSession().requestDeviceReset();
			break;

		case 5:
			// Connect all paired devices
			Toast.makeText(this.getApplicationContext(), "Attempting to connect paired devices...", Toast.LENGTH_LONG).show();
			Globals.I.SatelliteManager.connectAllDevices();
			break;
			
		case 6:
			// Bluetooth settings
			onOpenBluetoothSettingsButtonClicked(null);
			break;

		default:
			break;
		}
	}

	/**
	 * showCalibratePrompt - shows the calibrate dialog for the current device, replacing any existing one.
	 */
	private void showCalibratePrompt(CharSequence title, CharSequence message) 
	{
		// Check for existing calibrate dialog - we kill it, since now we know that
		// we /really/ need a calibration done.
		Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("calibrateclub");
		if (existingFragment != null) {
			((DialogFragment)existingFragment).dismiss();
		}
		
		// Gather all the info we need so the user can perform the appropriate action
		Bundle userContext = new Bundle();
		// This requires a current satellite object. Its id is stored so the click handlers can
		// check that the same device is still connected.
		userContext.putString("deviceid", Globals.I.SatelliteManager.getCurrentSatelliteObject().getHardwareId());
		userContext.putString("devicename", Globals.I.SatelliteManager.getCurrentSatelliteObject().getName());

		// Create the calibrate prompt.
		CharSequence primaryMessage = message;
		int actionId = DIALOGACTION_CALIBRATE;
		String primaryLabel = "Calibrate";
		String secondaryLabel = "Cancel";
		DialogFragment calibratePrompt = ActionDialogFragment.newInstance(title, primaryMessage, primaryLabel, secondaryLabel, actionId, userContext);

		calibratePrompt.show(getSupportFragmentManager(), "calibrateclub");
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Dialogs

	/**
	 * addDialogFragmentToAutoDismiss - registers a dialog to be dismissed when the activity stops, so we don't 
	 * end up with a bunch of dialogs being shown late after the activity has been moved to the 
	 * background.
	 * 
	 * @param dialog
	 */
	private void addDialogFragmentToAutoDismiss(DialogFragment dialog)
	{
		// The list is created lazily, and autoDismissDialogs tolerates null.
		if (mAutoDismissDialogs == null)
		{
			mAutoDismissDialogs = new ArrayList<DialogFragment>();
		}
		
		mAutoDismissDialogs.add(dialog);
	}

	
	/**
	 * autoDismissDialogs - dismisses all the dialogs registered for auto dismissal. Call right before
	 * the base class implementation of onStop.
	 */
	private void autoDismissDialogs()
	{
		if (mAutoDismissDialogs != null)
		{
			for (DialogFragment dialog : mAutoDismissDialogs)
			{
				// dismissAllowingStateLoss is needed because this runs from onStop, when instance
				// state may already be saved.
				dialog.dismissAllowingStateLoss();
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// View Management
	

	/**
	 * lookupViewHandles - Helper method to look up all necessary views we're going to manipulate.
	 */
	private void lookupViewHandles() {
		// Look up all the necessary views
		mDrawerLayout = (DrawerLayout)findViewById(R.id.main_drawerlayoutroot);
		mNavDrawer = (ViewGroup)findViewById(R.id.main_navdrawer);
		mDevicesDrawer = (ViewGroup)findViewById(R.id.main_devicesdrawer);
	}

	/**
	 * setupDefaultActionBar - Helper method to get the default action bar into a 
	 * nice state. Should be called when the UI needs to present with default settings.
	 */
	public void setupDefaultActionBar() {

		// A null mDevicesActionButton marks that one-time setup has not run yet. Later calls, such
		// as the one from onCreateOptionsMenu, only refresh the Bluetooth icon.
		if (mDevicesActionButton == null) 
		{
			
			// The up action is cleared only during first setup. Later calls keep whatever action a
			// fragment installed.
			mUpNavAction = null;
			
			// We haven't completed one-time action bar initialization, so do that now.
			ActionBar actionBar = this.getActionBar();

			// Show only the custom view
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

			// Set the custom view
			actionBar.setCustomView(R.layout.actionbar_main);
			View actionView = actionBar.getCustomView();

			// Look up the items on the actionbar that require clicking or tapping
			mNavButton = (ImageButton)actionView.findViewById(R.id.actionbar_navmenubutton); 
			mDevicesActionButton = (ImageButton)actionView.findViewById(R.id.actionbar_devicesbutton);
			mParamInfoActionButton = (ImageButton)actionView.findViewById(R.id.actionbar_paraminfobutton);
			mParamInfoAlertsImageView = (ImageView)actionView.findViewById(R.id.actionbar_paraminfobutton_alertsimageview);
			mTitleText = (TextView)actionView.findViewById(R.id.actionbar_title);
			mTitleText1 = (TextView)actionView.findViewById(R.id.actionbar_title1);
			mTitleText2 = (TextView)actionView.findViewById(R.id.actionbar_title2);
			mUpNavButton = (Button)actionView.findViewById(R.id.actionbar_upnav);
			mRightNavButton = (Button)actionView.findViewById(R.id.actionbar_rightbutton);
			
			// Set the appropriate fonts
			mTitleText.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
			mTitleText1.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
			mTitleText2.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());
			mUpNavButton.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());
			mRightNavButton.setTypeface(Globals.I.Fonts.getHelveticaNeueCondensedBold());


			// Set the button callbacks

			mNavButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleDrawer(mNavDrawer);

				}
			});

			mDevicesActionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleDrawer(mDevicesDrawer);		
				}
			});

			mParamInfoActionButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					presentSwingInfoActivity();
				}
			});

			mUpNavButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					if (MainActivity.this.mUpNavAction != null)
					{
						MainActivity.this.mUpNavAction.onNavButtonClicked();
					}
				}
			});

			 mRightNavButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v)
					{
						if (MainActivity.this.mRightNavAction != null)
						{
							MainActivity.this.mRightNavAction.onNavButtonClicked();
						}
					}
				});

		}

		updateActionBar();
	}
	

	private void setupDrawers() {
		// Set up the pull out navigation menu
		setupNavDrawer();

		// Set up the pull out devices menu
		setupDevicesDrawer();

		// The listener keeps the two drawers mutually exclusive when one is opened by swipe.
		// toggleDrawer does the same for button taps.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View p, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View v) {
				// Close the other drawer
				if (v == mNavDrawer) {
					mDrawerLayout.closeDrawer(mDevicesDrawer);
				}
				else if (v == mDevicesDrawer) {
					mDrawerLayout.closeDrawer(mNavDrawer);
				}
			}
			@Override
			public void onDrawerClosed(View v) {

			}
		});

	}

	private void setupNavDrawer() {

		Typeface defaultFont = Globals.I.Fonts.getITCAvantGardeStdBkCn();

		// Headers
		NavMenuAdapter.LayoutInfo headerLayout = new NavMenuAdapter.LayoutInfo();
		headerLayout.layoutId = R.layout.drawerlist_header;
		headerLayout.typeface = defaultFont;

		// Regular menu items
		NavMenuAdapter.LayoutInfo regularLayout = new NavMenuAdapter.LayoutInfo();
		regularLayout.layoutId = R.layout.drawerlist_row;
		regularLayout.typeface = defaultFont;
		NavMenuAdapter.NavMenuItem[] navMenuItems = {
				// Analyze
				new NavMenuAdapter.SimpleMenuItem(false, MENUSECTION_ANALYZE, "ANALYZE", headerLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_SWING, "Swing", regularLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_PLANE, "Plane", regularLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_GROOVE, "Groove", regularLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_FOCUS, "Focus", regularLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_PRODATA, "Pro Data Table", regularLayout),

				// Settings
				new NavMenuAdapter.SimpleMenuItem(false, MENUSECTION_SETTINGS, "SETTINGS", headerLayout),
				new PuttModeMenuItem(),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_ALERTSETTINGS, "Alert Settings", regularLayout),

				// Support
				new NavMenuAdapter.SimpleMenuItem(false, MENUSECTION_SUPPORT, "SUPPORT", headerLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_HELP, "Help", regularLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_ORDER, "Order a SkyPro", regularLayout),
				new NavMenuAdapter.SimpleMenuItem(false, MENUSECTION_Version, "VersionInfo", headerLayout),
				new NavMenuAdapter.SimpleMenuItem(MENUITEM_Version, "1.2 (30)", regularLayout)
		};

		// Create the nav menu adapter
		NavMenuAdapter navMenuAdapter = new NavMenuAdapter(this, navMenuItems);


		// Initialize the nav menu list
		mNavMenuList = (ListView)findViewById(R.id.navdrawer_list);
		mNavMenuList.setAdapter(navMenuAdapter);
		mNavMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onNavMenuItemSelected(id);
			}
		});

	}

	private void setupDevicesDrawer() {
		// Set up the devices menu list
		mDevicesMenuAdapter = new DevicesMenuAdapter(this);
		ListView devicesMenuList = (ListView)findViewById(R.id.devicesdrawer_menulist);
		devicesMenuList.setAdapter(mDevicesMenuAdapter);
		devicesMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onDevicesMenuItemSelected(id);
			}

		});

		// Get references to the TextViews that change
		mDevicesDrawerTitleText = (TextView)findViewById(R.id.devicesdrawer_title);

		// Update the text that actually changes
		updateDevicesDrawer();

	}

	private void updateActionBar() {
		if (Globals.I.SatelliteManager.getCurrentSatelliteObject() != null)
		{
			mDevicesActionButton.setImageResource(R.drawable.ic_action_bluetooth_connected);
		}
		else
		{
			mDevicesActionButton.setImageResource(R.drawable.ic_action_bluetooth);
		}
	}

	public void updateDevicesDrawer() {
		// Attempt to retrieve the current satellite
		SatelliteObject so = Globals.I.SatelliteManager.getCurrentSatelliteObject();

		if (so != null) {
			mDevicesDrawerTitleText.setText(so.getName());
		} 
		else {
			mDevicesDrawerTitleText.setText(R.string.SkyProNotConnected);
		}

		// Device list
		mDevicesMenuAdapter.notifyDataSetChanged();

		// Action bar
		updateActionBar();
	}

	////////////////////////////////////////////////////////////////////////
	// Button Callbacks

	public void onOpenBluetoothSettingsButtonClicked(View v) {
		Intent device_list_intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS );
		// FLAG_ACTIVITY_NEW_TASK opens system Bluetooth settings in its own task.
		device_list_intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		startActivity( device_list_intent );
	}

	public void toggleDrawer(View drawerToToggle) {
		if (mDrawerLayout.isDrawerOpen(drawerToToggle)) {
			mDrawerLayout.closeDrawer(drawerToToggle);
		}
		else {
			mDrawerLayout.openDrawer(drawerToToggle);
			closeOtherDrawer(drawerToToggle); 
		}
	}

	/**
	 * Any view other than the nav drawer is treated as the devices drawer.
	 */
	private void closeOtherDrawer(View currentDrawer) {
		if (currentDrawer == mNavDrawer) {
			mDrawerLayout.closeDrawer(mDevicesDrawer);
		}
		else {
			mDrawerLayout.closeDrawer(mNavDrawer);
		}	
	}

	public void showNavButton(boolean newVis) {
		// INVISIBLE keeps the button's space, so the title layout does not shift.
		mNavButton.setVisibility((newVis ? View.VISIBLE : View.INVISIBLE));

	}

	public void showDevicesButton(boolean newVis) {
		mDevicesActionButton.setVisibility((newVis ? View.VISIBLE : View.INVISIBLE));
	}

	public void showActionBarParamInfoAction(boolean newVis) {
		// GONE removes the button from layout. The alerts overlay is changed together with it.
		mParamInfoActionButton.setVisibility((newVis ? View.VISIBLE : View.GONE));

		// This view needs to follow the action button
		mParamInfoAlertsImageView.setVisibility((newVis ? View.VISIBLE : View.GONE));
	}

	public void showUpNavButton(boolean newVis, CharSequence newText, NavButtonAction newAction)
	{
		if (newVis)
		{
			mUpNavButton.setText(newText);
			mUpNavButton.setVisibility(View.VISIBLE);
			mUpNavAction = newAction;
		}
		else
		{
			// Hiding also clears the action, so a stale callback cannot run.
			mUpNavButton.setVisibility(View.INVISIBLE);
			mUpNavAction = null;
		}
	}
	
	public void showRightNavButton(boolean newVis, CharSequence newText, NavButtonAction newAction)
	{
		if (newVis)
		{
			mRightNavButton.setText(newText);
			mRightNavButton.setVisibility(View.VISIBLE);
			mRightNavAction = newAction;
		}
		else
		{
			mRightNavButton.setVisibility(View.INVISIBLE);
			mRightNavAction = null;
		}
	}
	
	/**
	 * setActionBarTitle - sets the action bar title lines.
	 * 
	 * @param newTitle the first title string, or null to hide it
	 */
	public void setActionBarTitle(String newTitle, String newTitle1, String newTitle2)
	{
		// Make the TextView visible/invisible depending on if the passed in parameter is a valid string
		mTitleText.setVisibility((newTitle != null ? View.VISIBLE : View.INVISIBLE));
		mTitleText1.setVisibility((newTitle1 != null ? View.VISIBLE : View.INVISIBLE));
		mTitleText2.setVisibility((newTitle2 != null ? View.VISIBLE : View.INVISIBLE));

		// Setting this unconditionally is fine.
		mTitleText.setText(newTitle);
		mTitleText1.setText(newTitle1);
		mTitleText2.setText(newTitle2);
	}
	
	/**
	 * This returns an opaque map meant only for restoreActionBarState. Keys and value types must
	 * stay in step between the two methods. When considerTitle is false, the title lines are not
	 * saved, and a restore leaves them as they are.
	 */
	public Object saveActionBarState(boolean considerTitle)
	{
		Map<String, Object> savedState = new HashMap<String, Object>();

		ActionBar actionBar = this.getActionBar();

		savedState.put("displayOptions", actionBar.getDisplayOptions());
		savedState.put("displayTitle", actionBar.getTitle());

		savedState.put("navButtonVisibility", mNavButton.getVisibility());
		savedState.put("deviceButtonVisibility", mDevicesActionButton.getVisibility());
		savedState.put("paramInfoVisibility", mParamInfoActionButton.getVisibility());
		savedState.put("upNavVisibility", mUpNavButton.getVisibility());
		savedState.put("upNavText", mUpNavButton.getText());
		savedState.put("upNavAction", mUpNavAction);
		savedState.put("rightNavVisibility", mRightNavButton.getVisibility());
		savedState.put("rightNavText", mRightNavButton.getText());
		savedState.put("rightNavAction", mRightNavAction);

		savedState.put("saveTitle", considerTitle);

		if (considerTitle)
		{
			savedState.put("titleTextVisibility", mTitleText.getVisibility());
			savedState.put("titleTextVisibility1", mTitleText1.getVisibility());
			savedState.put("titleTextVisibility2", mTitleText2.getVisibility());
			savedState.put("titleText", mTitleText.getText());
			savedState.put("titleText1", mTitleText1.getText());
			savedState.put("titleText2", mTitleText2.getText());
		}

		return savedState;
	}
	
	@SuppressWarnings("unchecked") public void restoreActionBarState(Object savedState)
	{
		// Passing anything other than a map produced by saveActionBarState throws
		// ClassCastException or NullPointerException while unboxing.
		Map<String, Object> savedStateTyped = (Map<String, Object>)savedState;

		ActionBar actionBar = this.getActionBar();

		actionBar.setDisplayOptions((Integer)savedStateTyped.get("displayOptions"));
		actionBar.setTitle((CharSequence)savedStateTyped.get("displayTitle"));

		mNavButton.setVisibility((Integer)savedStateTyped.get("navButtonVisibility"));
		mDevicesActionButton.setVisibility((Integer)savedStateTyped.get("deviceButtonVisibility"));
		mParamInfoActionButton.setVisibility((Integer)savedStateTyped.get("paramInfoVisibility"));
		// The alerts overlay has no saved entry of its own. It follows the param-info button's
		// saved visibility.
		mParamInfoAlertsImageView.setVisibility((Integer)savedStateTyped.get("paramInfoVisibility"));

		mUpNavButton.setVisibility((Integer)savedStateTyped.get("upNavVisibility"));
		mUpNavButton.setText((CharSequence)savedStateTyped.get("upNavText"));
		mUpNavAction = (NavButtonAction)savedStateTyped.get("upNavAction");

		mRightNavButton.setVisibility((Integer)savedStateTyped.get("rightNavVisibility"));
		mRightNavButton.setText((CharSequence)savedStateTyped.get("rightNavText"));
		mRightNavAction = (NavButtonAction)savedStateTyped.get("rightNavAction");

		Boolean hasSavedTitle = (Boolean)savedStateTyped.get("saveTitle");
		// The "saveTitle" entry is always present in maps from saveActionBarState, so unboxing it
		// is well defined.
		if (hasSavedTitle)
		{
			mTitleText.setVisibility((Integer)savedStateTyped.get("titleTextVisibility"));
			mTitleText1.setVisibility((Integer)savedStateTyped.get("titleTextVisibility1"));
			mTitleText2.setVisibility((Integer)savedStateTyped.get("titleTextVisibility2"));
			mTitleText.setText((CharSequence)savedStateTyped.get("titleText"));
			mTitleText1.setText((CharSequence)savedStateTyped.get("titleText1"));
			mTitleText2.setText((CharSequence)savedStateTyped.get("titleText2"));
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Activity Presentation
	
	public void presentFaceNormalCalibrationActivity() 
	{
		// We need to decide whether to show our face normal calibration preface or 
		// not.
		if (Globals.I.getIsCalibrationPrefaceEnabled())
		{
			Intent calibrationPrefaceIntent = new Intent(this, CalibrationPrefaceActivity.class);
			startActivityForResult(calibrationPrefaceIntent, REQUEST_CALIBRATION);
		}
		else
		{		
			Intent calibrateClubIntent = new Intent(this, CalibrationChooseClubTypeActivity.class);
			startActivityForResult(calibrateClubIntent, REQUEST_CALIBRATION);
		}
	}
	
	public void presentSwingInfoActivity() {
		// This always toggles the swing fragment, whichever analysis fragment is showing.
		mSwingViewFragment.toggleSwingInfo();
	}

	
	/**
	 * changeAnalysisFragment - changes the analysis fragment.
	 * 
	 * @param menuItemId
	 */
	private void changeAnalysisFragment(int menuItemId) {
		changeAnalysisFragment(menuItemId, true);
	}
	
	private void changeAnalysisFragment(int menuItemId, boolean addToBackStack) {
		// If the chosen fragment is the current one, do nothing
		if (menuItemId == mCurrentAnalysisFragmentMenuItem)
		{
			return;
		}
		
		FragmentManager fm = getSupportFragmentManager();
		// The tag takes the form "changeAnalysisFragment_101" for Plane. Locale.US keeps the
		// digits ASCII in every locale.
		String fragmentTransactionTag = String.format(Locale.US, "changeAnalysisFragment_%d", menuItemId);
		
		// Create a new transaction for the change
		FragmentTransaction ft = fm.beginTransaction();
		
		// Set custom animation
		ft.setCustomAnimations(R.animator.fadefromblack,
				R.animator.fadetoblack,
				R.animator.fadefromblack,
				R.animator.fadetoblack);

		// The destination fragment we need to swap out
		Fragment destinationFragment = null;

		// Select the fragment to display
		switch (menuItemId) {
		case MENUITEM_SWING:
			destinationFragment = mSwingViewFragment;
			break;

		case MENUITEM_PLANE:
			destinationFragment = mPlaneViewFragment; 
			break;

		case MENUITEM_GROOVE:
			destinationFragment = mGrooveModeFragment; 
			break;

		case MENUITEM_FOCUS:
			destinationFragment = mFocusModeFragment;
			break;

		case MENUITEM_PRODATA:
			destinationFragment = mProDataFragment;
			break;

		default:
			break;
		}

		// Perform the change
		if (destinationFragment != null) {
			mCurrentAnalysisFragment = destinationFragment;
			mCurrentAnalysisFragmentMenuItem = menuItemId;
			// The tag is the class name so onCreate can find this fragment again after recreation.
			ft.replace(R.id.main_contentframe, destinationFragment, destinationFragment.getClass().getName());
		}
		
		if (addToBackStack)
		{
			ft.addToBackStack(fragmentTransactionTag);
		}

		// Commit the transaction
		ft.commit();
	}

	/**
	 * completeFaceNormalCalibration - after we return from calibration, store the calibration result
	 * on the current device.
	 */
	public void completeFaceNormalCalibration() {
		CalibrationController calController = CalibrationController.getInstance(); 

		CalibrationController.CalibrationResult calResult = calController.getCalibrationResult(); 

		PPClubForCalibration calibrationClub = calResult.getClub();

		// The 3x3 clip to body rotation matrix
		float [] mClipToClubRotMatrix = calResult.getClipToBodyMatrix();

		// Get our current satellite
		SatelliteObject so = Globals.I.SatelliteManager.getCurrentSatelliteObject();

		// This requires the current satellite object to be a Device and the calibrated club to be
		// a GolfClub. Any other type throws ClassCastException here, before the timestamp or
		// calibration data is written.
		Device device = (Device)so;
		device.setCurrentClub((GolfClub)calibrationClub);
		device.setLastCalibrationTimestamp(System.currentTimeMillis());

		// Stored calibration layout:
		// hash algorithm version (32 bit int, currently 2)
		// hash of the club parameters (32 bit int)
		// clip to body matrix (9 floats)
		final int GOLF_CLUB_HASH_ALGO_VERSION = 2;
		// Stored calibration layout, 44 bytes in all: 4 for the hash algorithm version, 4 for the
		// club parameter hash, and 9 * Float.SIZE / 8 = 9 * 32 / 8 = 36 for the 3x3 matrix.
		// ByteBuffer.wrap writes big-endian by default, so whatever reads this blob back must use
		// the same byte order and field order.
		byte[] calStoreBuffer = new byte[4 + 4 + 9 * Float.SIZE / 8];
		ByteBuffer bB = ByteBuffer.wrap(calStoreBuffer);

		// Each club parameter is narrowed to float before hashing. A change in any of the six
		// values, even below float precision of the source double, can change the stored hash.
		int hashCode = GolfSwingKit.GSHashClubParameters((float)calibrationClub.getLength(), (float)calibrationClub.getManufacturedLoftAngle(), 
				(float)calibrationClub.getManufacturedLieAngle(), (float)calibrationClub.getCenterFaceOffsetX(), 
				(float)calibrationClub.getCenterFaceOffsetZ(), (float)calibrationClub.getLeadingEdgeOffsetY());

		// The version is written first so a reader can tell which hashing scheme produced the
		// following int. It must change whenever GSHashClubParameters' inputs or algorithm change.
		bB.putInt(GOLF_CLUB_HASH_ALGO_VERSION);
		bB.putInt(hashCode);


		// Exactly nine floats are written. The matrix returned by the calibration result must hold
		// at least nine values, or putFloat's index throws ArrayIndexOutOfBoundsException before
		// anything is saved to the device.
		for(int i = 0; i < 9; i++) {
			bB.putFloat(mClipToClubRotMatrix[i]);
		}
		byte[] castableCalStoreBuffer = bB.array();

		device.setSavedFaceNormalCalibrationData(castableCalStoreBuffer);

		// Nothing above is persisted until this call. The setters and the calibration blob are
		// saved together.
		device.saveChanges();
		
		
		// Start a new section for swing capture.
		Globals.I.SwingSectioner.startNewCurrentSection();
		
		Globals.I.setHasCalibrated(true);

		// Check if we need to flip the putting mode while we are at it
		autoSwitchPuttingMode(calibrationClub);
	}

	/**
	 * A null club leaves putting mode unchanged. Only a PUTTER club turns the mode on, and any
	 * other club type turns it off.
	 */
	private void autoSwitchPuttingMode(PPClubForCalibration club) {

		// If we have no club, don't do anything
		if (club == null)
			return;

		// Check for putting mode
		boolean newPuttingMode = club.getClubType() == PPClubType.PUTTER;

		// If we don't match the current putting mode
		if (newPuttingMode != Globals.I.getIsPuttingMode()) {
			// Change the putting mode
			Globals.I.setIsPuttingMode(newPuttingMode);

			// If the puttingmode_donotshow flag isn't set, show the 
			// dialog.
			if (Globals.I.getPersistedBoolean("puttingmode_donotshow", false) == false) {
				final boolean puttingMode = newPuttingMode;

				// The dialog is posted rather than shown directly, so it is created after the
				// current callback returns. It is skipped while the "puttingmode_donotshow"
				// preference is true.
				mDelayedInvokeHandler.post(new Runnable() {
					public void run() {
						PuttingModeDialogFragment.newInstance(puttingMode).show(getSupportFragmentManager(), "puttingmodedialog");
					}
				});
			}
		}
	}


	///////////////////////////////////////////////////////////////////////////
	// Nested Types
	
	private static class PuttModeMenuItem extends NavMenuAdapter.CustomMenuItem
	{
		/**
		 * This row reflects the current putting mode. It is redrawn when onDataChange calls
		 * notifyDataSetChanged on the puttingmode topic.
		 */
		@Override public View getView(Context context, View convertView, ViewGroup parent) 
		{
			// Inflate the convertView
			convertView = ResourceAdapter.loadView(context, convertView,  R.layout.drawerlist_row_puttingmode, parent);

			// Look up the elements
			TextView title = (TextView)convertView.findViewById(R.id.navdrawer_puttingmode_text);

			// Look up our switch
			Switch toggle = (Switch)convertView.findViewById(R.id.navdrawer_puttingmode_switch);

			// Set the font
			title.setTypeface(Globals.I.Fonts.getITCAvantGardeStdBkCn());

			// Set the switch state
			if (Globals.I.getIsPuttingMode())
				toggle.setChecked(true);
			else
				toggle.setChecked(false);

			return convertView;
		}
	}
}
