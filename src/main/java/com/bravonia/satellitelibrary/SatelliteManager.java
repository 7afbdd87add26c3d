package com.bravonia.satellitelibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravonia.swig.hyperion.hdp_battery_t;
import com.bravonia.swig.hyperion.hdp_device_info_t;
import com.bravonia.swig.hyperion.hdp_dont_sleep_stream_update_t;
import com.bravonia.swig.hyperion.hdp_logs_t;
import com.bravonia.swig.hyperion.hdp_sensor_indexes_e;
import com.bravonia.swig.ppcommon.PPCommon;
import com.bravonia.swig.ppcommon.PPErr;
import com.bravonia.swig.ppcommon.hardware_major_versions_e;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is the event handler and stream delegate for every session it creates. Swing
 * transfers run only against the single current session.
 */
public class SatelliteManager implements SatelliteSession.EventHandler, SatelliteSession.StreamDelegate {
	private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME;
	
	//MARK: - Type Definitions
	public static enum SatelliteNameError {
		None,
	    
	    TooShort,
	    IllegalCharacter,
	    TooLong,
	    
	    Unknown
	};

	public static enum SatelliteManagerSwingValidationError {
	    None,
	    NoClub,
	    InvalidSwing,
	    
	    Unknown
	};

	protected enum TransferState {
		CS_DEFAULT,
	    CS_SWING_TRANSFER,
		CS_DUMP_TRANSFER
	}

	//MARK: - Protocol definitions
	public interface SatelliteManagerListener {
	    /*
	     * Called when a session is ready to use (will never be called with a null session)
	     */
	    public void onSMSessionReady(SatelliteSession session);
	    /*
	     * Called when a previously ready session is removed (will never be called with a null session)
	     */
	    public void onSMSessionRemoved(SatelliteSession session);
	    /*
	     * Called when the current session changes. Session can be null
	     */
	    public void onSMCurrentSessionChange(SatelliteSession oldSession, SatelliteSession newSession);
	    /*
	     *  This method is called when a new stream is received, but the satellite doesn't have club
	     *   calibration data. The user should be told to put the satellite in the docking station for calibration.
	     */
	    public void onSMNoClubCalibrationForNewSatellite(SatelliteSession session);
	    /*
	     *  Indicates that the swing count on a controller has changed
	     */
	    public void onSMSwingCountUpdate(SatelliteSession session, int newSwingCount);
	    /*
	     *  This method is called when an off-club is detected on a satellite. How you
	     *  call it depends on how your UI works. This method is called during the hand-off
	     *  from control to satellite in your system.
	     */
	    public void onSMOffClubDetected(SatelliteSession session);
	};

	public interface SwingTransferListener {
	    public void onSMSwingTransferBegin(int swingCount);
	    public void onSMSwingTransferProgress(float progress);
	    //swings array is an array of application-provided swing objects filled with data from this swing transfer
	    public void onSMSwingTransferComplete(List<Object> swings);
	};

	//This method allows the UI to dictate application-specific swing objects that will be used for data storage. This is good way to allow the user to build application-specific relationships to golf swings.
	public interface SwingTransferContextAllocator {
	    //Make a new swing object. This will be stored permanently.
	    public Object SMNewAppSwingObject();
	    /*If library returns this object from SMNewCollection or SMFinalizeSwing
	     * instead of SMCompletedSwings, then this method is called.
	     *  This can happen if the controller app closes mid-transfer, or some other failure*/
	    public void SMDiscardAppSwingObject(Object obj);
	    /*Fill the supplied app-swing object with the bytes streamed from the device. This data is
	     * a raw byte dump that must be properly byte-walked to decode. This data block will not contain
	     * any data besides the swing data itself.*/
	    public void SMFinalizeSwing(Object swing, byte[] data);
	};

	//This is the important interface that allows you to source and store the saved data that the k_ headers define.
	public interface DataSource {
	    //UUID for the satellite, in its most early state available (after connection)
	    public SatelliteObject satelliteForDeviceID(String deviceID);
	};

	/*
	 *  Calibration Controller Protocol - provides a way for other objects to listen for when accelerometer
	 *   and gyro samples come in, which are only streamed in the dont-sleep calibration mode
	 */
	public interface FaceNormalCalibrationController {
	    public void satelliteReceivedGyroSample(SatelliteObject satelliteObject,
	    		SatelliteSensorSample gyroSample,
	    		byte[] rawSampleData);
	    
	    public void satelliteReceivedAccelSample(SatelliteObject satelliteObject,
	    		SatelliteSensorSample gyroSample,
	    		byte[] rawSampleData);
	};

	/*
	* Satellite Sensor Sample - for sensor swing data during stand-by
	* (Used to calibrate face normals)
	*/
	public static class SatelliteSensorSample {
	    //x,y,z are treated as unsigned data here. Re-cast if you want signed data.
	    private short mX, mY, mZ;
	    //Only sensor sample timestamp that we'll deal in outside of the swing (used for face normal calibration)
	    private int mTimestamp;
	    
	    public SatelliteSensorSample(short x, short y, short z, int timestamp)
	    {
	    	mX = x;
	    	mY = y;
	    	mZ = z;
	    	mTimestamp = timestamp;
	    }
	    
	    public short getX()
	    {
	    	return mX;
	    }
	    
	    public short getY()
	    {
	    	return mY;
	    }
	    
	    public short getZ()
	    {
	    	return mZ;
	    }
	    
	    public int getTimestamp()
	    {
	    	return mTimestamp;
	    }
	};


	//MARK: - Static (library-internal constants)
	private static final String kCalibrationCovarianceKey 		= "CalibrationCovarianceKey";
	private static final String kCalibrationParametersKey 		= "CalibrationParametersKey";
	private static final String kCalibrationStationaryDataKey	= "StationaryDataKey";

	protected static final short kSatelliteDontSleepInterval 	= 60; //Seconds

	protected static final int MSG_DELETEALLSWINGS 			= 0;
	protected static final int MSG_REQUESTNEXTSWING  		= 1;
	protected static final int MSG_DONTSLEEPTIMER 			= 2;

	protected static final int kSwingTransferSpacingDelay 	= 1000;//Milliseconds

	//MARK: Protected Members
	protected BluetoothAdapter mBTAdapter;
	protected DataSource mDataSource;
	protected SwingTransferContextAllocator mTransferAllocator;

	protected Set<SwingTransferListener> mTransferListeners;
	protected Set<SatelliteManagerListener> mSatelliteListeners;

	//Forwards Bluetooth broadcasts to onBroadcast
	protected BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onBroadcast(context, intent);
		}
	};

	//SwingLib Stuff
	protected Map<String, SatelliteSession> mSessions;//Key is Bluetooth address
	//To support a Cocoa-like 'dictionary'
	protected Map<SatelliteSession, SatelliteObject> mSatelliteFromSessionLookup;//This way we can preserve the original source object for the dictionary
	protected SatelliteSession mCurrentSession;//Nil if none available.
	protected TransferState mTransferState;
	protected LinkedList<Object> mTransferringSwings;
	protected LinkedList<Object> mCompletedSwings;

	protected int mConsecutiveStreamFails;

	/*Message handler is used to delay execution of certain commands by a small amount to give the
	 * satellite time to process prior commands*/
	protected Handler mDelayedInvokeHandler;

	//MARK: Calibration-mode specific members
	private FaceNormalCalibrationController mFaceNormalController;//Little loose; no presumption of delegate pattern

	private boolean mCurrentSessionIsBeingCalibratedForFaceNormal;
	private long mLastDontSleepStreamTimestamp;

	/*
	 * Now that we're not using the k_ headers, your init should just
	 *  pass dependencies that could potentially cause roadblocks to your app. Also make sure to do your
	 *  own Bluetooth initialization.
	 */
	public SatelliteManager(Context context,
			DataSource dataSource,
			SwingTransferContextAllocator transferAllocator)
	{
		// The application context is used, so registering the receiver does not tie the manager to
		// a shorter-lived context.
		context = context.getApplicationContext();
		
		//HACK: Warning if this Bluetooth is disabled. Make sure to set it up at startup!
		this.mBTAdapter = BluetoothAdapter.getDefaultAdapter();

		//Init members
		this.mTransferListeners = new HashSet<SwingTransferListener>();
		this.mSatelliteListeners = new HashSet<SatelliteManagerListener>();
		this.mSessions = new HashMap<String, SatelliteSession>();
		this.mSatelliteFromSessionLookup = new HashMap<SatelliteSession, SatelliteObject>();
		this.mCurrentSession = null;
		this.mTransferState = TransferState.CS_DEFAULT;
		this.mTransferringSwings = new LinkedList<Object>();
		this.mCompletedSwings = new LinkedList<Object>();
		this.mConsecutiveStreamFails = 0;

		this.mDataSource = dataSource;
		this.mTransferAllocator = transferAllocator;

		//Init message handler
		this.mDelayedInvokeHandler = new Handler(){
			// Handler() binds to the Looper of the constructing thread. These messages therefore
			// run on that thread, which needs a Looper.
			public void handleMessage(Message msg) {
				switch(msg.what)
				{
					case MSG_DELETEALLSWINGS:
						if(mCurrentSession != null)
						{
							mCurrentSession.requestDeleteAllSwings();
						}
						break;
					case MSG_REQUESTNEXTSWING:
						if(mCurrentSession != null)
						{
							mCurrentSession.requestLastCollection(false);
							//Note: If we need to expand to multi-satellite swing transfers,
							//we'll have to pull session out of object
						}
						break;
					case MSG_DONTSLEEPTIMER:
						onDontSleepTimerFired();
						break;
					default:
						Log.e(LOG_TAG, "Unknown delayed invoke message received");
				}
			}
		};

		this.mFaceNormalController = null;
		this.mCurrentSessionIsBeingCalibratedForFaceNormal = false;

		//Register for Broadcasts
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		// One receiver handles all four Bluetooth actions. onBroadcast catches and logs any
		// exception, so one bad broadcast cannot escape the receiver.
		context.registerReceiver(mReceiver, filter);
		filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
		context.registerReceiver(mReceiver, filter);
		filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		context.registerReceiver(mReceiver, filter);
		filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(mReceiver, filter);

		//Init with current devices
		connectAllDevices();
	}
	
	public void addSatelliteListener(SatelliteManagerListener listener)
	{
		mSatelliteListeners.add(listener);
	}
	public void removeSatelliteListener(SatelliteManagerListener listener)
	{
		mSatelliteListeners.remove(listener);
	}
	public void addTransferListener(SwingTransferListener listener)
	{
		mTransferListeners.add(listener);
	}
	public void removeTransferListener(SwingTransferListener listener)
	{
		mTransferListeners.remove(listener);
	}

	//MARK: - Public Methods
	public void connectAllDevices()
	{		
		if(mBTAdapter == null)
		{
			//No BTAdapter
			return;
		}
		Set<BluetoothDevice> deviceSet = mBTAdapter.getBondedDevices();
		Log.v(LOG_TAG, "Bonded devices:");
		for(BluetoothDevice device : deviceSet)
		{
			tryAddSessionForDevice(device);
		}
		Log.i(LOG_TAG, "Total devices connected: " + this.mSessions.size());
	}

	/*This can be set to nil if your app wants (at the end of a swing phase, for example). In general
	* it's best to keep one set, because swings and club calibration
	*  will be delivered as they happen*/
	public void setCurrentSession(SatelliteSession session)
	{
		// Sessions are compared by identity. Setting the same session again sends no callbacks and
		// no requests.
		if(mCurrentSession == session)
			return;
		
		SatelliteSession oldSession = mCurrentSession;
		mCurrentSession = session;

		// Switching sessions during a transfer ends it. Swings already finalized are reported
		// through onSMSwingTransferComplete.
		if(mTransferState != TransferState.CS_DEFAULT)
		{
			//Discard any current collection transfer information, but don't decrement swing count
			moveToTransferState(TransferState.CS_DEFAULT);
		}

		// When the new session is null, listeners get onSMCurrentSessionChange with null and the
		// method returns here.
		if(session == null)
		{
			for(SatelliteManagerListener listener : mSatelliteListeners)
			{
				listener.onSMCurrentSessionChange(oldSession, null);
			}
			return;
		}

		//Go ahead and request updated swing count
		SatelliteObject satelliteObject = getSatelliteObject(session);
		// The satellite object may not be mapped for the session yet. That mapping is created in
		// onSSDeviceInfo.
		if(satelliteObject != null)
		{
			satelliteObject.getUntransferredSwingCount();//Poke current value
		}

		session.requestClubSettings();//First poke to immediately get right values, second should hit if new library connected (right after connect), but not until after streams dump undumped, which is fine
		session.requestSelfTest();//Poke self-test status

		for(SatelliteManagerListener listener : mSatelliteListeners)
		{
			listener.onSMCurrentSessionChange(oldSession, mCurrentSession);
		}
	}

	public SatelliteSession getCurrentSession()
	{
		return this.mCurrentSession;
	}

	public List<SatelliteSession> getConnectedSessions()
	{        
		List<SatelliteSession> sessions = new ArrayList<SatelliteSession>();
		//Probably better to use a cheap predicate
		for(Map.Entry<String,SatelliteSession> session : mSessions.entrySet()){
			SatelliteSession currentSession = session.getValue();
			SatelliteObject satelliteObject = getSatelliteObject(currentSession);
			// Only sessions whose satellite object exists and is marked connected are listed.
			// Sessions still waiting for device info are left out.
			if(satelliteObject != null && satelliteObject.getIsConnected())//Note: We don't have an isReady method
			{
				sessions.add(currentSession);
			}
		}
		return sessions;
	}
	public SatelliteObject getCurrentSatelliteObject()
	{
		return getSatelliteObject(getCurrentSession());
	}

	/*
     * Update an actively connected satellite's name TODO: This will only work if current session?
     */
	public SatelliteNameError renameCurrentSatellite(String satelliteName)
	{
		// Validation runs before the session check. A valid name returns None even when there is
		// no current session and nothing was written.
		SatelliteNameError error = isValidSatelliteName(satelliteName);
		if(error != SatelliteNameError.None)
		{
			return error;
		}
		SatelliteSession session = mCurrentSession;
		if(session != null)
		{
			session.writeNameAndRegistration(satelliteName, getSatelliteObject(session).getRegistrationInfo());
			session.requestDeviceInfo();
		}

		return SatelliteNameError.None;
	}

	/**
	 * The delete runs 2000 ms later on the current session at that moment. If no session exists
	 * then, nothing happens.
	 */
	public void deleteAllSwings()
	{
		/*
		 * Delegate this action out of method call so that this method ASAP returns, and a few milliseconds later,
		 * the device deletes. This gives the device time to deal with the stream changes of disabling this mode.
		 */
		mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_DELETEALLSWINGS, kSwingTransferSpacingDelay*2);
	}



	/*
	 * Transfer all swings from satellite to phone. The satellite will remove all swings from its flash
	 * after successfully transferred to the phone. As an added safety measure, it will delete its swing count
	 * once it starts a transfer, to make sure that if the connection dies while suspended, the satellite
	 * knows not to resend swing data to the app later on once the session resumes.
	 */
	public void transferAllSwings()
	{
		/*
		 *  Controller-side initiates swing retrieval, only when requested by this method, to avoid pushing this
		 *  complication off on the application. Satellite is in no-sleep mode after swings complete, so it can still receive club configuration.
		 */
		if(getCurrentSatelliteObject().getUntransferredSwingCount() > 0)
		{
			// Nothing starts with zero untransferred swings. This needs a current satellite
			// object, and calling it during a transfer throws.
			moveToTransferState(TransferState.CS_SWING_TRANSFER);
		}
	}

	// MARK: - Internal Methods
	// MARK: - Name Helpers
	static SatelliteNameError isValidSatelliteName(String satelliteName)
	{
		// Characters are checked before length. A name that is both too long and holds an illegal
		// character reports IllegalCharacter. A null name throws.
		if(!isValidNameCharacters(satelliteName))
		{
			return SatelliteNameError.IllegalCharacter;
		}
		// Valid names are 1 to 31 characters long. An empty name passes the character loop and is
		// reported as TooShort.
		if(satelliteName.length() >= 32)
		{
			return SatelliteNameError.TooLong;
		}
		if(satelliteName.length() <= 0)
		{
			return SatelliteNameError.TooShort;
		}
		return SatelliteNameError.None;
	}
	static boolean isValidRegistration(String registrationString)
	{
		if(!isValidNameCharacters(registrationString))
		{
			return false;
		}
		// A registration may be empty but must stay under 32 characters.
		if(registrationString.length() >= 32)
		{
			return false;
		}
		return true;
	}
	static boolean isValidNameCharacters(String satelliteName)
	{
	    for (int i = 0; i < satelliteName.length(); i++) {
	        char c = satelliteName.charAt(i);

	        // Any Unicode letter, digit or whitespace is allowed, along with the listed
	        // punctuation characters.
	        if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && ("'\"_- !#.,+~".indexOf(c) == -1)) {
	            return false;
	        }
	    }
	    //All unicode letters, characters, and a few certain promotion-chars okay
	    return true;
	}

	// MARK: - SkyPro Device Helpers
	public boolean isSkyProDevice(BluetoothDevice device)
	{
		//Notice: later when released, check for more specific information

    	if(device.getUuids() == null)
    	{
    		Log.v(LOG_TAG, "Failed to get profile UUID's");
    		return false;
    	}

    	// Devices are accepted only when their address starts with this prefix and they report
    	// UUIDs.
    	if(!device.getAddress().startsWith("E8:CE:06"))
    	{
    		Log.v(LOG_TAG, "MAC address not in SkyPro block");
    		return false;
    	}

    	//Sufficient to check mac address? Check the GATT profile later, after connecting?
    	return true;
	}

	public String formatDeviceId(short[] deviceID)
	{
		// The array needs at least six entries. Each one prints as lowercase hex with at least two
		// digits, for example {1, 2, 3, 10, 11, 255} gives "01:02:03:0a:0b:ff".
		return String.format("%02x:%02x:%02x:%02x:%02x:%02x", deviceID[0], deviceID[1], deviceID[2], deviceID[3], deviceID[4], deviceID[5]);
	}

	// MARK: - Session notification
	// Let the delegate know we have a winner, not necessarily current
	// This method, on iOS, provided a nicer way to handle Bluetooth reflection manually
	protected void tryAddSessionForDevice(BluetoothDevice device)
	{
		Log.i(LOG_TAG, String.format("Attempting to connect: %s (%s)", device.getName(), device.getAddress()));
		//Verify it's from SkyRaider; don't even bother with running it through CoreAdapter as a session cache
	
		if(!isSkyProDevice(device))
		{
			return;
		}

		// Sessions are keyed by Bluetooth address. A second found or connected broadcast for the
		// same address is ignored.
		if(this.mSessions.containsKey(device.getAddress()))
		{
			//There is an active session with this device already
			//This catches two briefly consecutive connected broadcasts
			Log.v(LOG_TAG, "Session already initiated with device, ignoring.");
			return;
		}

		//Create and connect the session
		SatelliteSession session;
		//Do we stand to need to string parse out anything ?
		BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getAddress());
		try{
			session = new SatelliteSession(bluetoothDevice, this, this);
			Log.i(LOG_TAG, String.format("Satellite session initiated, waiting for handshake: %s (%s)", session.getBTName(), session.getBTAddress()));
		} catch(IOException e)
		{
			Log.v(LOG_TAG, String.format("Failed to create Satellite session for: %s (%s)", device.getName(), device.getAddress()));
			return;
		}

		// The session is stored only after its constructor succeeds. A failed connect leaves no
		// entry, so a later broadcast can try again.
		mSessions.put(device.getAddress(), session);
	}

	protected void closeAndRemoveSession(SatelliteSession session)
	{
		Log.i(LOG_TAG, String.format("Closing and removing session: %s (%s)", session.getBTName(), session.getBTAddress()));

		//Note: with session retrieval through NSDictionary (automatic session removal), upon reconnection, this was sometimes doing calls on sessions that had never been added
		boolean reportDisconnect = false;
		// The object's connected flag is cleared and saved before another current session is
		// chosen, so this satellite cannot be picked again.
		SatelliteObject satelliteObject = getSatelliteObject(session);
		if(satelliteObject != null)
		{
			satelliteObject.setLastConnectionTimestamp(System.currentTimeMillis());
			reportDisconnect = satelliteObject.getIsConnected();//I *think* this could go in the upper-if, but when the device sends us "Disconnected", we want to make sure we report it... look into this
			satelliteObject.setIsConnected(false);
			satelliteObject.saveChanges();
		}

		try
		{
			session.close();
		} catch (IOException e){
			Log.w(LOG_TAG, String.format("Error closing session for satellite: %s (%s)", session.getBTName(), session.getBTAddress()));
			e.printStackTrace();
		}
		// The session is removed by address before getConnectedSessions runs, so it is not a
		// candidate either way.
		this.mSessions.remove(session.getBTAddress());

		//Debug:
		Log.i(LOG_TAG, "Remaining # of sessions: " + this.mSessions.size());

		// A new current session is also chosen when none was set. The first connected session in
		// map iteration order is taken, or null if there is none.
		if(this.mCurrentSession == null || this.mCurrentSession == session)
		{
			//Take the next connected session
			Log.i(LOG_TAG, "Current session disconnected, choosing another to make current...");
			SatelliteSession newCurrentSession = null;
			List<SatelliteSession> connectedSessions = getConnectedSessions();
			if(connectedSessions.size() > 0)
			{
				newCurrentSession = connectedSessions.get(0);
			}
			if(newCurrentSession != null)
			{
				Log.i(LOG_TAG, String.format("Making current: %s (%s)", newCurrentSession.getBTName(), newCurrentSession.getBTAddress()));
			}else{
				Log.i(LOG_TAG, "No other session ready to make current.");
			}
			setCurrentSession(newCurrentSession);

		}
		// Removal is reported only for a satellite that was marked connected, meaning it had
		// delivered device info.
		if(reportDisconnect)
		{
			//TODO: Don't think we need to report this, I moved setCurrentSession above
			for(SatelliteManagerListener listener : mSatelliteListeners)
			{
				listener.onSMSessionRemoved(session);
			}
		}
		this.mSatelliteFromSessionLookup.remove(session);
	}

	// MARK: - PPSatelliteObject(Core) Glue
	public SatelliteObject getSatelliteObject(SatelliteSession session)
	{
		SatelliteObject obj = mSatelliteFromSessionLookup.get(session);
		return obj;
	}

	/*
	 *  Invoked from the events that can update the accelerometer calibration data.
	 *  Returns false while some of the calibration data is still missing.
	 */
	boolean handleAccelerometerCalibrationUpdate(SatelliteSession session)
	{
		SatelliteObject satelliteObject = getSatelliteObject(session);
		Map<String, byte[]> accelCalibDict = satelliteObject.getAccelCalibrationUpdateDict();

		byte[] stationaryData, calibrationParametersData, calibrationCovarianceData;
		// All three entries must be present. An entry holding an empty array means the satellite
		// answered with no data. A missing key means no answer has come yet.
		stationaryData = accelCalibDict.get(kCalibrationStationaryDataKey);
		calibrationParametersData = accelCalibDict.get(kCalibrationParametersKey);
		calibrationCovarianceData = accelCalibDict.get(kCalibrationCovarianceKey);

		if(stationaryData == null || calibrationCovarianceData == null || calibrationParametersData == null)
		{
			//Accel calibration is not ready for update yet (satellites may be missing data)
			return false;
		}

		if(calibrationParametersData.length == 0)
		{
			// Empty parameter and covariance entries are replaced by zero-filled buffers of fixed
			// length, 48 and 84 bytes. The wrapper call and the write-back then use those buffers.
			calibrationParametersData = new byte[48];
		}
		if(calibrationCovarianceData.length == 0)
		{
			calibrationCovarianceData = new byte[84];
		}

		// The buffers are written to the device only when the wrapper reports success. A failed
		// update still counts as evaluated.
		if(PPErr.PPSuccess == PPCommon.GSUpdateAccelCalibrationWrapper(calibrationParametersData, calibrationCovarianceData, stationaryData, hardware_major_versions_e.swigToEnum(satelliteObject.getVersionMajor())))
		{
			//Write new calibration data to device
			session.writeCalibrationData(calibrationParametersData, hdp_sensor_indexes_e.HDP_ACCEL);
			session.writeCalibrationCovariance(calibrationCovarianceData, hdp_sensor_indexes_e.HDP_ACCEL);
		}

		//Clean up after ourselves
		accelCalibDict.remove(kCalibrationStationaryDataKey);

		// Only the stationary sample is removed. Parameters and covariance stay, so the next
		// stationary sample alone triggers another update.
		return true;
	}


	// MARK: BroadcastReceiver
	public void onBroadcast(Context context, Intent intent)
	{
		try{
			String action = intent.getAction();
			if(BluetoothDevice.ACTION_FOUND.equals(action) ||
					BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
			{
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.v(LOG_TAG, String.format("OnBroadcast(Found/Connected): %s (%s)", device.getName(), device.getAddress()));
				tryAddSessionForDevice(device);
			} else
			if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
			{
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				Log.i(LOG_TAG, "Device disconnected: " + device.getName());
				SatelliteSession session = mSessions.get(device.getAddress());
				if(session != null)
				{
					closeAndRemoveSession(session);
				} else
				{
					Log.w(LOG_TAG, "WARNING: Received disconnect for a device that we didn't have a session for!");
				}
			} else
			if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
			{
				//This can happen if bluetooth is disabled, then enabled
				int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				if(btState == BluetoothAdapter.STATE_ON)
				{
					//Bluetooth just enabled, get default adapter, and try connecting current devices
					Log.i(LOG_TAG, "Bluetooth adapter was just enabled, attempting to connect devices...");
					// The adapter is fetched again because it may have been null while Bluetooth
					// was off.
					mBTAdapter = BluetoothAdapter.getDefaultAdapter();
					connectAllDevices();
				}
			}
		}catch (Exception e){
			Log.w(LOG_TAG, "OnBroadcast Error: " + e.toString());
			e.printStackTrace();
		}
	}

	public void onDontSleepTimerFired()
	{
		// The renewal chain continues only while calibration is active and a current session
		// exists. Once the session is gone, nothing is rescheduled.
		if(mCurrentSessionIsBeingCalibratedForFaceNormal)
		{
			//Re-up dont-sleep mode (Warning: check for duplication logic)
			SatelliteSession session = getCurrentSession();
			//If we've removed the device session, then stop doing work here
			if(session != null)
			{
				// The next renewal is scheduled before the request is sent. The delay is 60 × 500
				// = 30000 ms, half the 60 s no-sleep window, so the satellite is renewed before it
				// can sleep.
				mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_DONTSLEEPTIMER, kSatelliteDontSleepInterval * 500);//Half the dont-sleep interval
				session.requestNoSleep(kSatelliteDontSleepInterval);
			}
			Log.v("SatelliteManager", "Told satellite not to sleep.");
		}
	}

    //MARK: - Satellite Session Delegate Methods
	@Override
	public void onSSError(SatelliteSession session, IOException error)
	{
		Log.i(LOG_TAG, String.format("onSSError: %s (%s)", session.getBTName(), session.getBTAddress()));
		closeAndRemoveSession(session);
	}

	@Override
	public void onSSHandshakeComplete(SatelliteSession session)
	{
		Log.i(LOG_TAG, String.format("onSSHandshakeComplete: %s (%s)", session.getBTName(), session.getBTAddress()));

		if(mCurrentSession == null)
		{
			//If nobody's the current session, make the just-connected session the current one
			Log.i(LOG_TAG, String.format("Making %s (%s) current", session.getBTName(), session.getBTAddress()));
			setCurrentSession(session);
		}
	}

	@Override
	public void onSSDeviceInfo(SatelliteSession session, hdp_device_info_t deviceInfo, boolean hasRegistrationInfo) {
		Log.d(LOG_TAG, "onSSDeviceInfo");
		SatelliteObject satelliteObject = null;
		String deviceID = formatDeviceId(deviceInfo.getDeviceID());

		// The session-to-satellite mapping is created on the first device info. The data source
		// must return a non-null object for the ID.
		if(!mSatelliteFromSessionLookup.containsKey(session))
		{
			satelliteObject = mDataSource.satelliteForDeviceID(deviceID);
			//Hook now the session and the satellite
			mSatelliteFromSessionLookup.put(session, satelliteObject);
		} else
		{
			satelliteObject = getSatelliteObject(session);
		}

		satelliteObject.setName(deviceInfo.getName());
		satelliteObject.setHardwareId(deviceID);
		satelliteObject.setVersionMajor(deviceInfo.getVersionMajor());
		satelliteObject.setVersionMinor(deviceInfo.getVersionMinor());

		//Could set here that the device is now connected. Should probably be discarded upon disconnect and reloaded from NSUserDefaults.
		//We could also set when the device first connects. No, let's not do this to be consistent with workflow in a single place.
		satelliteObject.setIsConnected(true);

		satelliteObject.setBatteryMillivolts(deviceInfo.getBattery().getMilliVolts());
		satelliteObject.setChargerStatus(deviceInfo.getBattery().getChargerStatus());

		if(hasRegistrationInfo)
		{
			satelliteObject.setRegistrationInfo(deviceInfo.getRegistrationInfo());
		} else {
			satelliteObject.setRegistrationInfo("FirmwarePredatesRegistration");
		}

		satelliteObject.saveChanges();

		// Listeners get onSMSessionReady after every device info, not just the first. That
		// includes the refresh requested by renameCurrentSatellite.
		for(SatelliteManagerListener listener : mSatelliteListeners)
		{
			listener.onSMSessionReady(session);
		}
  	}

	@Override
	public void onSSDeviceInfoTimeout(SatelliteSession session) {
		Log.i(LOG_TAG, String.format("onSSDeviceInfoTimeout: %s (%s)", session.getBTName(), session.getBTAddress()));
		//If we didn't ever get device info on this connected satellite, we'll need to disconnect
		closeAndRemoveSession(session);
	}

	@Override
	public void onSSLogs(SatelliteSession session, hdp_logs_t logs) {
	}

	@Override
	public void onSSBatteryInfo(SatelliteSession session, hdp_battery_t battery) {
		Log.d(LOG_TAG, "onSSBatteryInfo");
		int milliVolts = battery.getMilliVolts();
		short chargerStatus = battery.getChargerStatus();
		//If battery info looks bogus, ignore it entirely
		if(milliVolts <= 0)
		{
			// A reading of zero or less is dropped before any state is touched.
			return;
		}

		SatelliteObject satelliteObject = getSatelliteObject(session);
		if(satelliteObject == null)
		{
			//If we get data pushed to us about our device and we're no longer connected, silently ignore it.
			return;
		}

		satelliteObject.setBatteryMillivolts(milliVolts);
		satelliteObject.setChargerStatus(chargerStatus);
		//TODO: Provide delegate event change handoff for charger status

		//These are quite arbitrary and when we get a battery curve/reference will need improving
		if(!satelliteObject.getBatteryVeryLow() && milliVolts < 3650)
		{
			// This is hysteresis. The flag turns on below 3650 mV and off above 3700 mV. Readings
			// in between keep the previous state, so a voltage hovering near one threshold does
			// not toggle it.
			satelliteObject.setBatteryVeryLow(true);
		} else
		if(satelliteObject.getBatteryVeryLow() && milliVolts > 3700)
		{
			satelliteObject.setBatteryVeryLow(false);
		}

		// Unlike the very-low flag, this flag follows each reading directly, with no hysteresis.
		if(battery.getPowerDownVoltage() > milliVolts)
		{
			satelliteObject.setBatteryBelowPowerDownLevel(true);
		}
 		else
 		{
	 		satelliteObject.setBatteryBelowPowerDownLevel(false);
 		}
	}

	@Override
	public void onSSClubInfo(SatelliteSession session, byte[] clubInfo) {
		Log.d(LOG_TAG, "onSSClubInfo");
		SatelliteObject satelliteObject = getSatelliteObject(session);

		// Non-null club info is stored. After the null branch, the stored data is always cleared,
		// so it can be restored at most once.
		if(clubInfo != null)
		{
			//We have club calibration data !
			satelliteObject.setLastFaceNormalCalibrationData(clubInfo);
		} else {
			//Restore the last known club calibration if the satellite was disconnected less than a minute ago
			if(satelliteObject.getLastFaceNormalCalibrationData() != null && System.currentTimeMillis() - satelliteObject.getLastConnectionTimestamp() < 60000L)
			{
				// The last club data is written back only if it exists and the disconnect time set
				// in closeAndRemoveSession is under 60000 ms old.
				session.writeClubSettings(satelliteObject.getLastFaceNormalCalibrationData());
			} else
			{
				//Only report this if it's the current session
				if(session == mCurrentSession)
				{
					for(SatelliteManagerListener listener : mSatelliteListeners)
					{
						listener.onSMNoClubCalibrationForNewSatellite(session);
					}
				}
			}

			//Whether cal data was found or not, we need to clear the last known club calibration data
			satelliteObject.setLastFaceNormalCalibrationData(null);
		}
	}

	@Override
	public void onSSCalibrationInfo(SatelliteSession session, byte[] calibrationInfo, short sensorIndexType) {
		Log.d(LOG_TAG, "onSSCalibrationInfo");
		SatelliteObject satelliteObject = getSatelliteObject(session);

		Map<String,byte[]> accelDict = satelliteObject.getAccelCalibrationUpdateDict();
		//We store NOT NULL empty byte array as marker in dictionary for later
		accelDict.put(kCalibrationParametersKey, calibrationInfo!=null ? calibrationInfo : new byte[0]);

		//returns true if evaluated (and thus removes the stationary data from the dictionary)
		handleAccelerometerCalibrationUpdate(session);

		if(calibrationInfo == null)
		{
			//This will only happen with gyro (read operations on invalid sensors are ignored)
			return;
		}

		if(sensorIndexType == hdp_sensor_indexes_e.HDP_GYRO.swigValue())
		{	    	
			satelliteObject.setLastGyroCalibrationData(calibrationInfo);
		} else
		if(sensorIndexType == hdp_sensor_indexes_e.HDP_ACCEL.swigValue())
		{
			satelliteObject.setLastAccelCalibrationData(calibrationInfo);
		}

		satelliteObject.saveChanges();
	}

	@Override
	public void onSSCalibrationCovariance(SatelliteSession session, byte[] covarianceData, short sensorIndexType) {
		Log.d(LOG_TAG, "onSSCalibrationCovariance");
		SatelliteObject satelliteObject = getSatelliteObject(session);
		//Notice: Gyro has covariance in some older firmwares, which we just ignore by never reading it

		satelliteObject.getAccelCalibrationUpdateDict().put(kCalibrationCovarianceKey, (covarianceData!=null) ? covarianceData : new byte[0]);

		//returns true if evaluated (and thus removes the stationary data from the dictionary)
		handleAccelerometerCalibrationUpdate(session);
	}

	@Override
	public void onSSStationaryAccelValues(SatelliteSession session, byte[] data) {
		Log.d(LOG_TAG, "onSSStationaryAccelValues");
		SatelliteObject satelliteObject = getSatelliteObject(session);

		//Note: deep copy of data, used for logging
		byte[] val = Arrays.copyOf(data, data.length);

		//Parse out the number of packets in val (6 bytes each)
		int packetCount = val.length / 6;
		//Log sample data
		{
			// The data is read as packets of 6 bytes, which are three little-endian shorts. For
			// example, 18 bytes make 3 packets and 9 shorts. A trailing partial packet is not
			// printed.
			Log.i("PPSatelliteManager", "Received stationary accel data: " + Arrays.toString(val));
			short[] shortVal = new short[val.length / 2];
			ByteBuffer.wrap(val).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortVal);

			//Fancy-print a receipt of the shortVal (this is ideally how you'd load it into Swig to verify your val came down perfectly)
			Log.i("PPSatelliteManager", "{");
			for(int i=0; i<packetCount; i++)
			{
				Log.i("PPSatelliteManager", "{" + String.valueOf(shortVal[i*3 + 0]) + ", " + String.valueOf(shortVal[i*3 + 1]) + ", " + String.valueOf(shortVal[i*3 + 2]) + "}");
			}
			Log.i("PPSatelliteManager", "}");
		}

		Map<String, byte[]> accelDict = satelliteObject.getAccelCalibrationUpdateDict();
		// The original array is stored, not the logged copy. If calibration data is still missing,
		// the accel calibration and a covariance are requested, and the stationary sample waits in
		// the map.
		accelDict.put(kCalibrationStationaryDataKey, data);

		//returns true if evaluated (and thus removes the stationary data from the dictionary)
		if(!handleAccelerometerCalibrationUpdate(session))
		{
			//Calibration update wasn't taken, that means we need to request the accel calibration data
			session.requestCurrentCalibrationForSensor(hdp_sensor_indexes_e.HDP_ACCEL);
			//Also request covariance to see if it's not on cold start (will not hit if on cold start, because it's invalid)
			session.requestCalibrationCovarianceForSensor(hdp_sensor_indexes_e.HDP_ACCEL);
		}
	}
 	
	@Override
	public void onSSKeyValueData(SatelliteSession session, Map<Short, Integer> counts) {
		Log.d(LOG_TAG, "onSSKeyValueData");
	}

	@Override
	public void onSSCollectionCount(SatelliteSession session, int count) {
		Log.d(LOG_TAG, "onSSCollectionCount: " + String.valueOf(count));
		//Write swing count to SatelliteObject for SatelliteSession
		SatelliteObject device = getSatelliteObject(session);
		//The device info may not have arrived yet, so there may be no satellite object for this session
		if(device != null)
		{
			// The count arrives before a satellite object may exist. In that case it is dropped
			// and not queued.
			device.setUntransferredSwingCount(count);
		}
	}

	@Override
	public void onSSNewCollection(SatelliteSession session) {
		Log.d(LOG_TAG, "onSSNewCollection");
		
		if(session != mCurrentSession)
		{
			/*
			 *  If we're not the current session, then we do NOT need to handle swing transfer,
			 *  we just want to make sure we record the swing count and error and return. We must
			 *  have received an out-of-currentSession collection notification or another oddity
			 */
			Log.w(LOG_TAG, String.format("WARNING: New swing message received from non-current session %s (%s)", session.getBTName(), session.getBTAddress()));
			return;
		}

		// A new collection during a transfer schedules a full delete in 2000 ms instead of
		// updating listeners.
		if(mTransferState != TransferState.CS_DEFAULT)
		{
			//If something about the state changed, and we're currently transferring swings, we will just take note and delete all swings at next chance. No, this is awfully dangerous to discard data like this. So, we'll need to think this out a bit
			Log.e(LOG_TAG, "New collection notification received unexpectedly, scheduling delete to bring to consistent state");
			deleteAllSwings();
		} else
		{
			SatelliteObject satelliteObject = getSatelliteObject(session);
			int swingCount = satelliteObject.getUntransferredSwingCount();
			for(SatelliteManagerListener listener : mSatelliteListeners)
			{
				listener.onSMSwingCountUpdate(session, swingCount);
			}
		}
	}

	@Override
	public void onSSOffClubNotification(SatelliteSession session) {
		Log.d(LOG_TAG, "onSSOffClubNotification");
		SatelliteObject satelliteObject =  getSatelliteObject(session);
		//The satellite was taken off the club, so its last club calibration no longer applies
		satelliteObject.setLastFaceNormalCalibrationData(null);

		if(mCurrentSession != session)
		{
			return;
		}

		//There are no external notifications during swing transfer
		if(mTransferState == TransferState.CS_DEFAULT)
		{
			for(SatelliteManagerListener listener : mSatelliteListeners)
			{
				listener.onSMOffClubDetected(session);
			}
		}
	}

	@Override
	public void onSSDontSleepStreamUpdate(SatelliteSession session, hdp_dont_sleep_stream_update_t update) {
		Log.d(LOG_TAG, "onSSDontSleepStreamUpdate");
		SatelliteObject satelliteObject = getSatelliteObject(session);

		if(mCurrentSession != session)
		{
			return;
		}
        
		//Timestamp remapping, unwrap satellite uint16 timestamp
		short sensorShort = (short) update.getSensorTime();
		// The satellite sends a 16-bit time in the other byte order. Writing it big-endian and
		// reading it back little-endian swaps the two bytes. The mask and the shift by 8 then
		// place it in a 24-bit range. For example, raw 0x1234 becomes 0x3412 and then 0x341200.
		int sensorInt = 0;

		//Drop the value into a bytebuffer (we want 4 bytes, for an int) using the correct order
		ByteBuffer bytes = ByteBuffer.wrap(new byte[4]);
		//value will eventually have the value of sensorInt, after pushing in the short as bytes
		sensorInt = bytes.order(ByteOrder.BIG_ENDIAN).putShort(0, sensorShort).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
		//shift left by one byte so the timestamp wraps at 2^24
		sensorInt = (sensorInt & 0xffff) << 8;

		// Zero means no sample has been seen since startClubCalibration reset it, so the first
		// sample is taken as it is.
		if(mLastDontSleepStreamTimestamp != 0)
		{
			//Breaks if no timestamps arrive for long enough that it wraps more than once
			while(sensorInt < mLastDontSleepStreamTimestamp)
			{
				/*
				 *  keep adding the wrap amount until the value is >= mLastDontSleepStreamTimestamp
				 */
				sensorInt += (1<<24);
			}
		}

		// This keeps the unwrapped value. Later samples are lifted above it, so the timestamps
		// handed to the controller never decrease. For example, last 0xFFFF00 and new 0x000100
		// give 0x1000100. The next sample, 0x000200, becomes 0x1000200.
		mLastDontSleepStreamTimestamp = sensorInt;

		//NOTE: sensorData now need to be recast as signed values, then divided by 1000
		sensorShort = bytes.order(ByteOrder.BIG_ENDIAN).putShort(0, (short) update.getSensorDataX()).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
		//TODO: THIS x/y/z need to be divided by 1000 in some way and cast to a float
		float x = sensorShort, y, z;
		
		// The same byte swap applies to each axis. The result is a signed short, so raw 0x00FF
		// reads as 0xFF00, which is -256.
		sensorShort = bytes.order(ByteOrder.BIG_ENDIAN).putShort(0, (short) update.getSensorDataY()).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
		y = sensorShort;
		sensorShort = bytes.order(ByteOrder.BIG_ENDIAN).putShort(0, (short) update.getSensorDataZ()).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
		z = sensorShort;

		SatelliteSensorSample sample = new SatelliteSensorSample((short)x, (short)y, (short)z, sensorInt);
		// A calibration controller must have been set through setCalibrationController, because it
		// is called here without a null check. Sensor types other than gyro and accel are dropped.
		if(update.getSensorType() == hdp_sensor_indexes_e.HDP_GYRO.swigValue())
		{
			mFaceNormalController.satelliteReceivedGyroSample(satelliteObject, sample, satelliteObject.getLastGyroCalibrationData());
		} else
		if(update.getSensorType() == hdp_sensor_indexes_e.HDP_ACCEL.swigValue())
		{
			mFaceNormalController.satelliteReceivedAccelSample(satelliteObject, sample, satelliteObject.getLastAccelCalibrationData());
		}
	}

	// MARK: Private Helpers: State Controller
	protected void moveToTransferState(TransferState nextState)
	{

		Log.v(LOG_TAG, String.format("Controller attempting to change state: %s -> %s", mTransferState.name(), nextState.name()));

		//Enforce the state machine
		//Fail if we're already in the requested state
		if(nextState == mTransferState)
		{
			// Asking for the current state throws. So transferAllSwings during a running transfer,
			// or any move to CS_DEFAULT while idle, is a caller error.
			throw new IllegalArgumentException(String.format("SatelliteManager tried to change state to already current state: %s", nextState.name()));
		}

		//TODO: We'll need to make sure mTransferringSwings is nil or empty
		//Clean-up previous state entirely (reverse state entry)
		switch(mTransferState)
		{
		// Leaving a swing transfer, whether it finished, failed or the session changed, hands back
		// every pre-allocated swing that was never filled. It then reports only the swings that
		// were finalized.
		case CS_SWING_TRANSFER:
			//Discard and application-specific swing objects that didn't get on-complete callbacks
			for(Object swing :mTransferringSwings)
			{
				//This should be rare if not nonexistent, doesn't happen during failure cases
				mTransferAllocator.SMDiscardAppSwingObject(swing);
				//Log here when you do, just to see frequency of this edge case
			}
			// Listeners get the live mCompletedSwings list, which is cleared right after this
			// loop. A listener that keeps the swings must copy them during the callback.
			for(SwingTransferListener listener : mTransferListeners)
			{
				listener.onSMSwingTransferComplete(mCompletedSwings);
			}
			mTransferringSwings.clear();
			mCompletedSwings.clear();
			break;
		default:
			//No exit procedure
			break;
		}

		Log.i(LOG_TAG, String.format("Controller changed state: %s -> %s", mTransferState.name(), nextState.name()));
		// The state changes only after the exit steps. The exit steps therefore still see the old
		// state and the old lists.
		mTransferState = nextState;

		switch(nextState)
		{
		// Entering swing transfer needs a non-null current session with a mapped satellite object.
		// Both are dereferenced below.
		case CS_SWING_TRANSFER:
			//TODO: Science and math the timing on this. What time does GRTP cap out at? Nevermind, opt for fast, and really small window
			/*When this swing expires, the periodic streams will be sent, which if commanded
			 * between swing transfers, could halt the swing transfer. So, only send this at the right time,
			 * and don't continue until kSwingTransferSpacingDelay milliseconds have elapsed*/
			//Note: if we can specify that we want, say, 100ms icnrements of interval timing, up that from 1 second

			//Clear transfering swingss array
			mTransferringSwings.clear();
			//Notify the delegate that we are beginning a swing-transfer from the current session
			SatelliteObject satelliteObject = getSatelliteObject(mCurrentSession);//Note: if multiple sessions, we have to rethink how to handle/specify who's starting up the swing transfer.
			int swingCount = satelliteObject.getUntransferredSwingCount();
			for(SwingTransferListener listener : mTransferListeners)
			{
				listener.onSMSwingTransferBegin(swingCount);
			}

			//Fill-out the number of pending swings indicated

			while(mTransferringSwings.size() < swingCount)
			{
				// One app swing object is pre-allocated for each untransferred swing. A count of
				// zero allocates nothing.
				mTransferringSwings.add(mTransferAllocator.SMNewAppSwingObject());
			}

			//Starts or resumes the stream. CollectionTransferCompleted(:) and collectionTransferFailed(:) and newCollectionStarted() (the GRTP callback stubs) will be called to handle outcomes
			mCurrentSession.requestLastCollection(false);
			// Only the first swing is requested here. Each later request is scheduled from
			// collectionTransferCompleted.
			break;
		default:
			//No entry procedure
			break;
		}
	}

	// MARK: - SatelliteSession StreamDelegate Handlers
	@Override
	public void collectionTransferStarted(SatelliteSession session) {
		Log.d(LOG_TAG, "collectionTransferStarted");
		if(session != mCurrentSession)
		{
			//Notice: Ensure we aren't storing bugs from broken design here
			throw new IllegalStateException("Received collection transfer start from non-current session");
		}

		// Stream callbacks are accepted only from the current session and only during a transfer.
		// Anything else throws instead of being ignored.
		if(mTransferState == TransferState.CS_SWING_TRANSFER || mTransferState == TransferState.CS_DUMP_TRANSFER)
		{
			SatelliteObject satelliteObject = getSatelliteObject(session);
			switch(mTransferState)
			{
			case CS_SWING_TRANSFER:
				// The device count may have changed since the transfer began. The pending list is
				// grown through the allocator or trimmed from the tail until it matches exactly.
				int swingCount = satelliteObject.getUntransferredSwingCount();
				/*Sanity check; SMNewCollection should have already created swing objects (should
				 * this really be necessary? No, this looks like a big deal if anything is wrong with delegate implementation)*/
				if(mTransferringSwings.size() > swingCount)
				{
					//We should receive one SMNewSwing callback for each swing indicated by the CONST_COLLECTION_COUNT. This would prevent unnecessary dump of swing objects (if we pre-allocate them).
					Log.w(LOG_TAG, "collectionTransferStarted with fewer device swings than expected/allocated");
				}
				//Scale back or enlarge as appropriate, reallocating through user interface
				while(mTransferringSwings.size() < swingCount)
				{
					mTransferringSwings.add(mTransferAllocator.SMNewAppSwingObject());
				}
				while(mTransferringSwings.size() > swingCount)
				{
					// Trimmed objects go back through SMDiscardAppSwingObject so the app can drop
					// what it allocated.
					mTransferAllocator.SMDiscardAppSwingObject(mTransferringSwings.removeLast());
				}
				break;
			case CS_DUMP_TRANSFER:
				break;
			default:
				break;
			}
		} else
		{
			throw new IllegalStateException("Received collection transfer start while in wrong state");
		}

	}

	@Override
	public void collectionTransferProgress(SatelliteSession session,
			float percentComplete) {
		Log.d(LOG_TAG, String.format("Collection transfer Progress: %f", percentComplete));
		for(SwingTransferListener listener : mTransferListeners)
		{
			listener.onSMSwingTransferProgress(percentComplete);
		}
	}

	@Override
	public void collectionTransferCompleted(SatelliteSession session, byte[] data) {
		Log.d(LOG_TAG, "collectionTransferCompleted");
		//Verify current session
		if(session != mCurrentSession)
		{
			//Notice: if we make changes where several sessions can simultaneously trigger swing transfer, then this will need to be changed to just change the session.
		  //Or, if we'really allowing multiple sessions to retrieve swings, the controller shouldn't be assuming a single current
			throw new IllegalStateException("Received collection transfer completed from non-current session");
		}
		//Verify swing deque is populated
		if(mTransferState  == TransferState.CS_SWING_TRANSFER || mTransferState == TransferState.CS_DUMP_TRANSFER)
		{
			// Any successful stream resets the failure streak, including the empty one that ends
			// the transfer.
			mConsecutiveStreamFails = 0;

			switch(mTransferState)
			{
			case CS_SWING_TRANSFER:
				// Null data is the end-of-transfer signal. Returning to CS_DEFAULT reports the
				// completed swings.
				if(data == null)
				{
					//Stream complete; no more swings to transfer, immediately restore to default state
					Log.i(LOG_TAG, String.format("No more swings to transfer"));
					moveToTransferState(TransferState.CS_DEFAULT);
				} else
				{
					//Pop from deque
					if(mTransferringSwings.size() <= 0)
					{
						//Impossible when not controller failure
						throw new IllegalStateException("collectionTransferCompleted called with empty transferring swings array");
					} else
					{
						// Swings are filled in the order they were allocated. The first pending
						// object takes the stream, moves to the completed list, and is then
						// finalized.
						byte[] streamData = data;
						Log.i(LOG_TAG, String.format("Stream completed with data length: %d", streamData.length));
						Object facedSwing = mTransferringSwings.removeFirst();
						//Ready for delegation upon complete
						mCompletedSwings.add(facedSwing);
						//Fill the swing objectd
						mTransferAllocator.SMFinalizeSwing(facedSwing, streamData);
					 //Request next swing for later, in a sufficiently spaced amount of time
					mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_REQUESTNEXTSWING, kSwingTransferSpacingDelay);
						}
				}
				break;
			case CS_DUMP_TRANSFER:
				break;
			default:
				break;
			
			}
		} else
		{
			//Unexpected transfer completion
			throw new IllegalStateException("Received collection transfer completed while in wrong state");
		}
	}

	@Override
	public void collectionTransferFailed(SatelliteSession session, String error) {
		Log.d(LOG_TAG, "collectionTransferFailed");
		//Verify session
		if(session != mCurrentSession)
		{
			throw new IllegalStateException("Received collection transfer failed from non-current session");
		}
	  
		//Operate appropriately, during swing retrieval and dump transfer
		if(mTransferState == TransferState.CS_SWING_TRANSFER || mTransferState == TransferState.CS_DUMP_TRANSFER)
		{
			//Increment fail count
			mConsecutiveStreamFails++;
			//4 consecutive-failures allowed
			if(mConsecutiveStreamFails > 4)
			{
				// The counter is reset only by a completed stream. So the fifth failure in a row,
				// and every one after it, also requests a device reset.
				mCurrentSession.requestDeviceReset();
			}

			// A failure always ends the transfer. Swings already finalized are reported, and the
			// rest are discarded.
			moveToTransferState(TransferState.CS_DEFAULT);
		} else
		{
			//Unexpected transfer failure
			throw new IllegalStateException("Received collection transfer failed while in wrong state");
		}
	}
	// MARK: - Calibration Mode Hooks

	public void setCalibrationController(FaceNormalCalibrationController calibrationController)
	{
		mFaceNormalController = calibrationController;
	}

	// MARK: Face Normals Calibration Wrapper
	public void startClubCalibration()
	{
		if(mCurrentSessionIsBeingCalibratedForFaceNormal)
		{
			//Restart a calibration already in progress
			stopClubCalibration();
		}

		SatelliteSession session = getCurrentSession();
		if(session != null)
		{
			// The flag is set only when a current session exists. Without one, the call does
			// nothing apart from stopping an earlier calibration.
			mCurrentSessionIsBeingCalibratedForFaceNormal = true;
			// A zero timestamp tells the unwrap logic that the next stream sample is the first
			// one.
			mLastDontSleepStreamTimestamp = 0;
			session.requestCurrentCalibrationForSensor(hdp_sensor_indexes_e.HDP_ACCEL);
			session.requestCurrentCalibrationForSensor(hdp_sensor_indexes_e.HDP_GYRO);
			// Firing the timer handler directly sends the first no-sleep request at once and
			// starts the 30 s renewal chain.
			onDontSleepTimerFired();
		}
	}

	public void stopClubCalibration()
	{
		// The pending renewal is removed first, so a queued timer cannot re-enable no-sleep after
		// the zero-interval request ends it.
		if(mCurrentSessionIsBeingCalibratedForFaceNormal)
		{
			//Remove the retry-extender dont-sleep-mode timer
			mDelayedInvokeHandler.removeMessages(MSG_DONTSLEEPTIMER);
			//Kill mode on satellite if we have a session
			SatelliteSession session = getCurrentSession();
			if(session != null)
			{
				session.requestNoSleep((short)0);
			}
			mCurrentSessionIsBeingCalibratedForFaceNormal = false;
		}
	}

	public void stopClubCalibrationWithHash(int clubHash, float[] faceNormals)
	{
		// Calibration mode is stopped before the club settings are written.
		stopClubCalibration();	  
		if(getCurrentSession() != null)
		{
			mCurrentSession.writeClubSettingsForClub(2, clubHash, faceNormals);
		}
	}
}
