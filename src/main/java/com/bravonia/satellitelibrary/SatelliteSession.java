/*
 * Manages one Bluetooth connection to a sensor device. Outgoing requests are encoded as datagrams
 * by the native Hyperion context, queued in its outbox and sent over an IAPWrapper socket by
 * flushHyperionOutbox. Bytes received in onIapReceive are parsed by the same context, and
 * drainHyperionInbox passes the parsed datagrams to per-type handlers that call the EventHandler,
 * StreamDelegate or SelfTestHandler. After the transport handshake, device info is requested; its
 * response triggers sending the current time and a stationary accelerometer request before
 * onSSHandshakeComplete. A stored collection arrives as numbered sections that are joined into one
 * byte array, and outbound sends are deferred while that transfer runs. Retries, watchdogs and
 * delayed checks are Handler messages on mDelayedInvokeHandler, and close() cancels them all and
 * frees the native context.
 */
package com.bravonia.satellitelibrary;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bravonia.jnicommon.JNICommon;
import com.bravonia.swig.hyperion.Hyperion;
import com.bravonia.swig.hyperion.SWIGTYPE_p_htc_context_t;
import com.bravonia.swig.hyperion.SWIGTYPE_p_void;
import com.bravonia.swig.hyperion.hdp_battery_t;
import com.bravonia.swig.hyperion.hdp_club_t;
import com.bravonia.swig.hyperion.hdp_container_t;
import com.bravonia.swig.hyperion.hdp_datagram_header_t;
import com.bravonia.swig.hyperion.hdp_datagram_t;
import com.bravonia.swig.hyperion.hdp_datagram_types_e;
import com.bravonia.swig.hyperion.hdp_device_info_t;
import com.bravonia.swig.hyperion.hdp_dont_sleep_stream_update_t;
import com.bravonia.swig.hyperion.hdp_dont_sleep_t;
import com.bravonia.swig.hyperion.hdp_enum_collections_t;
import com.bravonia.swig.hyperion.hdp_generic_notification_ids_e;
import com.bravonia.swig.hyperion.hdp_generic_notification_t;
import com.bravonia.swig.hyperion.hdp_get_calibration_t;
import com.bravonia.swig.hyperion.hdp_get_collection_t;
import com.bravonia.swig.hyperion.hdp_logs_t;
import com.bravonia.swig.hyperion.hdp_new_collection_t;
import com.bravonia.swig.hyperion.hdp_ps_access_mode_e;
import com.bravonia.swig.hyperion.hdp_ps_key_access_t;
import com.bravonia.swig.hyperion.hdp_self_test_t;
import com.bravonia.swig.hyperion.hdp_sensor_indexes_e;
import com.bravonia.swig.hyperion.hdp_set_value_t;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IAPWrapper.EventHandler so the socket delivers its handshake completion, received
 * data and errors to this object.
 */
public class SatelliteSession implements IAPWrapper.EventHandler, Closeable {

	/**
	 * Takes the enclosing class of an anonymous Object subclass, so the value is this class's
	 * simple name without spelling it out.
	 */
	private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
	private static final String LOG_TAG = CLASS_SIMPLE_NAME;
	
	/**
	 * Passed to the IAPWrapper constructor in the SatelliteSession constructor.
	 */
	private static final int kIntervalBetweenPackets = 50;
	
	/**
	 * Period of the MSG_GENERALTIMEOUT_PULSE timer and also the minimum age at which a general
	 * timeout entry fires. Age is only checked on each pulse, so an entry fires between 2000 and
	 * about 4000 ms after it was added. Example: an entry added at t=500 ms, after a pulse at t=0,
	 * is 1500 ms old at the t=2000 pulse and fires at t=4000, aged 3500 ms.
	 */
	private static final int kGeneralPacketTimeout = 2000;
	
	/**
	 * Delay between writing key values with HDP_SET_VALUE_P and reading them back through
	 * PS_KEY_KALIMBA_KEY_VALUES_1 to verify them. Each write that actually sends something
	 * restarts this delay.
	 */
	private static final int kKeyValueCheckDelay = 3000;
	/**
	 * Watchdog period for collection requests. Every packet received while it is pending re-arms
	 * it, so it fires only after this long without any incoming data.
	 */
	private static final int kWatchdogTimerInterval = 10000;
	
	/**
	 * Time allowed for a device info response after requestDeviceInfo before onSSDeviceInfoTimeout
	 * is reported.
	 */
	private static final int kDeviceInfoPacketTimeout = 5000;
	
	/// wait at least N seconds before retrying flushHyperionOutbox
	private static final int kFlushOutboxRetryDelay = 2000;
	
	public static final String kErrorNoGetCollectionResponse = "noGetCollection";	// no response to our HDP_GET_COLLECTION request (watchdog fired)
	public static final String kErrorStreamTransferFailed = "transferFail";			// watchdog fired while a stream transfer was in progress
	public static final String kErrorSatelliteDisconnected = "satelliteDisconnected"; // session was closed while a stream transfer was in progress

	protected BluetoothDevice mDevice;
	protected EventHandler mHandler;
	protected StreamDelegate mStreamDelegate;
	protected SelfTestHandler mSelfTestHandler;
	/**
	 * Native protocol context that encodes outgoing datagrams into its outbox and parses incoming
	 * bytes into its inbox; close() frees it and sets it to null.
	 */
	protected SWIGTYPE_p_htc_context_t mHyperionContext;
	protected IAPWrapper mIapSocket;
	/**
	 * Step counter advanced by continueHandshake: 0 before the transport handshake, 1 while
	 * waiting for device info, 2 or more once the handshake is complete.
	 */
	protected int mHandshakeState;
	protected long mLastOutboxFlushTime;
	/**
	 * Set only by close(); callers read it through isClosed().
	 */
	protected boolean mIsClosed;
	
	ByteArrayOutputStream mCollectionRcvHeader;		                   // status byte, and two bytes for length; read this piece first
	/**
	 * Non-null exactly while a collection stream is being received, and both flushHyperionOutbox
	 * and the watchdog test it to decide whether a transfer is in progress. It holds the 3 header
	 * bytes too, so its size is compared with mCollectionRcvLength, which also counts them.
	 */
	ByteArrayOutputStream mCollectionRcvBuffer;
	int mCollectionRcvTransId;                                         // transaction ID of the next expected packet
	/**
	 * Records whether collectionTransferStarted has been delivered for the current request, so the
	 * failure paths send it first and the delegate sees Started before Failed.
	 */
	boolean mStreamDelegateStartedMessageSent;
	short mCollectionRcvType;                                          // first byte in stream; must be 0xFF
	/**
	 * Total expected stream size in bytes: the 16-bit length from the header plus the 3 header
	 * bytes.
	 */
	int mCollectionRcvLength;
	
	protected List<GeneralTimeoutEntry> mGeneralTimeoutList;           // array of outstanding timeout events, which can be terminated by receipt of a specific datagram
	/**
	 * Last value written per key by writeDeviceKeyValues. Entries are never removed, so each later
	 * read-back is compared with the most recent write for that key.
	 */
	protected Map<Short, Integer> mPsKeyValuesRecentlyWritten;
	/**
	 * Values read back from the device. A key is dropped when a new value is written for it and
	 * set again when the next read-back arrives; writes equal to a verified value are skipped.
	 */
	protected Map<Short, Integer> mPsKeyValuesVerified;
	
	// delayed-invoke handler message codes
	private static final int MSG_GENERALTIMEOUT_PULSE = 1;
	/**
	 * Codes for messages posted on mDelayedInvokeHandler. Each what value selects one branch of
	 * its handleMessage switch, and close() removes all six.
	 */
	private static final int MSG_KEYVALUE_DELAYED_CHECK = 2;
	private static final int MSG_GETCOLLECTION_WATCHDOG = 3;
	private static final int MSG_GETCOLLECTION_RESCHEDULE = 4;
	private static final int MSG_FLUSHOUTBOX_RETRY = 5;
	private static final int MSG_DEVICEINFO_TIMEOUT = 6;
	
	// callback handler
	protected final Handler mDelayedInvokeHandler;
	
	/**
	 * Inner non-static exception, so creating one needs an enclosing SatelliteSession instance.
	 */
	public class BadArgumentException extends Exception {
		private static final long serialVersionUID = -5148150396762077371L;
		
		public BadArgumentException(String description) {
			super(description);
		}
	}
	
	/**
	 * Receives the result of requestLastCollection. For each transfer, collectionTransferStarted
	 * comes first, followed by any number of progress calls and then collectionTransferCompleted
	 * or collectionTransferFailed.
	 */
	public interface StreamDelegate {
		/**
		 * progress is the bytes received so far divided by the expected total including the 3-byte
		 * header, so it ends at 1.0 or above on the last section.
		 */
		void collectionTransferProgress(SatelliteSession context, float progress);
		void collectionTransferStarted(SatelliteSession context);
		
		/// notify that the stream transfer completed successfully
		void collectionTransferCompleted(SatelliteSession context, byte[] streamData);
		
		/// notify that an error prevented stream transfer from proceeding further; the stream was lost
		void collectionTransferFailed(SatelliteSession context, String errorCode);
	}
	
	/**
	 * Device event callbacks, run synchronously from the packet dispatch in drainHyperionInbox,
	 * except onSSError (socket errors) and onSSDeviceInfoTimeout (timer). A slow implementation
	 * therefore delays the processing of later packets.
	 */
	public interface EventHandler
	{
		void onSSHandshakeComplete(SatelliteSession context);
		void onSSError(SatelliteSession context, IOException e);
		/**
		 * The boolean is true only when the datagram is at least 80 bytes long; a shorter response
		 * still delivers the struct.
		 */
		void onSSDeviceInfo(SatelliteSession context, hdp_device_info_t deviceInfo, boolean successful);
		/**
		 * data is the 42-byte club record, or null when the response had another length.
		 */
		void onSSClubInfo(SatelliteSession context, byte[] data);
		void onSSBatteryInfo(SatelliteSession context, hdp_battery_t batteryInfo);
		void onSSLogs(SatelliteSession context, hdp_logs_t logs);
		void onSSNewCollection(SatelliteSession context);
		void onSSOffClubNotification(SatelliteSession context);
		/**
		 * data is the 48 bytes after the sensor byte when the response is exactly 49 bytes long,
		 * and null otherwise.
		 */
		void onSSCalibrationInfo(SatelliteSession context, byte[] data, short sensor);
		/**
		 * data holds the response's 16-bit values after its first byte, converted to little-endian
		 * order.
		 */
		void onSSStationaryAccelValues(SatelliteSession context, byte[] data);
		void onSSCollectionCount(SatelliteSession context, int count);
		void onSSDontSleepStreamUpdate(SatelliteSession context, hdp_dont_sleep_stream_update_t update);
		/**
		 * Receives a copy of all verified key values, and only when no recently written key
		 * disagrees with the device.
		 */
		void onSSKeyValueData(SatelliteSession context, Map<Short,Integer> keyValuePairs);
		void onSSDeviceInfoTimeout(SatelliteSession context);
		void onSSCalibrationCovariance(SatelliteSession context, byte[] data, short sensor);
	}
	
	/**
	 * Optional: self-test responses are dropped while no handler is set.
	 */
	public interface SelfTestHandler {
		void onSSSelfTestResult(SatelliteSession context, hdp_self_test_t testResults);
	}
	
	/**
	 * Must run on a thread with a Looper, because the no-argument Handler constructor binds
	 * mDelayedInvokeHandler to the current thread's Looper. All timer callbacks later run on that
	 * thread.
	 */
	public SatelliteSession(BluetoothDevice device, EventHandler handler, StreamDelegate streamDelegate) throws IOException {
		// initialize internal variables
		mCollectionRcvHeader = null;
		mCollectionRcvBuffer = null;
		
		mStreamDelegateStartedMessageSent = false;
		mSelfTestHandler = null;
		mHandshakeState = 0;
		mLastOutboxFlushTime = 0;
		mIsClosed = false;
		mGeneralTimeoutList = new ArrayList<GeneralTimeoutEntry>();
		mPsKeyValuesRecentlyWritten = new HashMap<Short, Integer>();
		mPsKeyValuesVerified = new HashMap<Short, Integer>();
		
		// One switch handles every delayed message. Only the pulse case posts itself again, so the
		// general timeout check repeats every kGeneralPacketTimeout until close() removes it.
		mDelayedInvokeHandler = new Handler() {
			public void handleMessage(Message m) {
				switch (m.what) {
					case MSG_GENERALTIMEOUT_PULSE:
						generalTimeoutTimerFired();
						// delay another check so we can keep checking in awhile
						sendEmptyMessageDelayed(MSG_GENERALTIMEOUT_PULSE, kGeneralPacketTimeout);
						break;
					case MSG_KEYVALUE_DELAYED_CHECK:
						// Delayed verification: reading the key-value PS key back makes
						// rcvHdpPsKeyAccessResponse compare the result with
						// mPsKeyValuesRecentlyWritten.
						requestPsValueForKey(PPSatellitePSKeyIndexes.PS_KEY_KALIMBA_KEY_VALUES_1.val());
						break;
					case MSG_FLUSHOUTBOX_RETRY:
						flushHyperionOutbox();
						break;
					case MSG_GETCOLLECTION_WATCHDOG:
						getCollectionWatchdogElapsed();
						break;
					case MSG_GETCOLLECTION_RESCHEDULE:
						// Repeats the request after the device answered a collection request with
						// type 255; this also arms a new watchdog.
						requestLastCollection(false);
						break;
					case MSG_DEVICEINFO_TIMEOUT:
						deviceInfoTimedOut();
						break;
					default:
						;
				}
			}
		};
		
		mDevice = device;
		mHandler = handler;
		mStreamDelegate = streamDelegate;
		// Created before the socket, since onIapReceive and flushHyperionOutbox both use it.
		mHyperionContext = Hyperion.HTCGetContext();
		mIapSocket = new IAPWrapper(device, this, kIntervalBetweenPackets);
	}
	
	/**
	 * A stream still in progress is reported to the delegate as kErrorSatelliteDisconnected,
	 * preceded by collectionTransferStarted if that was not yet sent. Each resource is set to null
	 * after release, so a second call only removes timer messages.
	 */
	public void close() throws IOException {
		mIsClosed = true;
		
		if (null != mCollectionRcvBuffer) {
			mCollectionRcvBuffer.close();
			mCollectionRcvBuffer = null;
			
			// The header stream is non-null whenever the buffer is, because beginReceiveCollection
			// creates both together.
			mCollectionRcvHeader.close();
			mCollectionRcvHeader = null;
			
			if (! mStreamDelegateStartedMessageSent) {
				mStreamDelegate.collectionTransferStarted(this);
			}
			
			mStreamDelegate.collectionTransferFailed(this, kErrorSatelliteDisconnected);
		}
		
		if (null != mIapSocket) {
			mIapSocket.close();
			mIapSocket = null;
		}
		
		if (null != mHyperionContext) {
			Hyperion.HTCFreeContext(mHyperionContext);
			mHyperionContext = null;
		}
		
		// kill any outstanding timers
		mDelayedInvokeHandler.removeMessages(MSG_GENERALTIMEOUT_PULSE);
		mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_RESCHEDULE);
		mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_WATCHDOG);
		mDelayedInvokeHandler.removeMessages(MSG_KEYVALUE_DELAYED_CHECK);
		mDelayedInvokeHandler.removeMessages(MSG_FLUSHOUTBOX_RETRY);
		mDelayedInvokeHandler.removeMessages(MSG_DEVICEINFO_TIMEOUT);
	}
	
	public boolean isClosed() {
		return this.mIsClosed;
	}
	
	public String getBTName() {
		return mDevice.getName();
	}
	
	public String getBTAddress() {
		return mDevice.getAddress();
	}
	
	public void setSelfTestHandler(SelfTestHandler selfTestHandler) {
		mSelfTestHandler = selfTestHandler;
	}
	
	/**
	 * Advances one step per call. Step 0 runs when the transport handshake completes and step 1
	 * when the device info response arrives. Any later device info response falls to the default
	 * branch, so the handshake completes once per session.
	 */
	private void continueHandshake(Object argument) {
		int currentState = mHandshakeState++;
		switch (currentState) {
			case 0:
				requestDeviceInfo();
				break;
			case 1:
				// The time and stationary accel requests are queued and flushed before
				// onSSHandshakeComplete, so any requests the handler sends go out after them.
				sendCurrentTime();
				requestAccelerometerStationaryData();
				
				mHandler.onSSHandshakeComplete(this);
				break;
			default:
				// do nothing
		}
	}
	
	/**
	 * The timestamp is taken now. The entry is not scheduled on its own; each pulse compares its
	 * age with kGeneralPacketTimeout.
	 */
	private void addGeneralTimeout(int forType, GeneralTimeoutCondition c) {
		mGeneralTimeoutList.add(new GeneralTimeoutEntry(forType, c, System.currentTimeMillis()));
	}
	
	/**
	 * Removes an entry only when the datagram type matches and the entry's condition accepts the
	 * datagram. Matches are collected first and removed afterwards, so the list is not changed
	 * while it is being iterated. Runs for every inbound datagram before that datagram is
	 * dispatched.
	 */
	private void removeGeneralTimeoutsForPacket(hdp_datagram_t datagram) {
		List<GeneralTimeoutEntry> toRemove = new ArrayList<GeneralTimeoutEntry>();
		for (GeneralTimeoutEntry e : mGeneralTimeoutList) {
			if (e.packetType == datagram.getHeader().getType() && e.condition.checkCondition(datagram)) {
				toRemove.add(e);
			}
		}
		for (GeneralTimeoutEntry e : toRemove) {
			mGeneralTimeoutList.remove(e);
		}
	}
	
	/**
	 * Collects entries at least kGeneralPacketTimeout old, then calls onTimeout on each and
	 * removes it. Looping over a separate list lets onTimeout add new entries, as the club write
	 * retry does, without disturbing the loop. The outbox is flushed afterwards because a timeout
	 * handler may have queued datagrams.
	 */
	private void generalTimeoutTimerFired() {
		List<GeneralTimeoutEntry> toNotify = new ArrayList<GeneralTimeoutEntry>(mGeneralTimeoutList.size());
		for (GeneralTimeoutEntry e : mGeneralTimeoutList) {
			if ((System.currentTimeMillis() - e.timestamp) >= kGeneralPacketTimeout) {
				toNotify.add(e);
			}
		}
		for (GeneralTimeoutEntry e : toNotify) {
			e.condition.onTimeout();
			mGeneralTimeoutList.remove(e);
		}
		
		if (toNotify.size() > 0) {
			flushHyperionOutbox();
		}
	}
	
	/**
	 * Runs only after kWatchdogTimerInterval with no received packet while a collection request is
	 * pending. The error code is kErrorNoGetCollectionResponse when no stream was started and
	 * kErrorStreamTransferFailed when one was partly received.
	 */
	private void getCollectionWatchdogElapsed() {
		Log.w(LOG_TAG, "WARNING: Get collection watchdog timer fired");
		String errorDescription = (null == mCollectionRcvBuffer) ? kErrorNoGetCollectionResponse : kErrorStreamTransferFailed;
		
		if (! mStreamDelegateStartedMessageSent) {
			mStreamDelegate.collectionTransferStarted(this);
		}
		mStreamDelegate.collectionTransferFailed(this, errorDescription);
		
		// reset the input parser so that partially received packets don't
		// corrupt packets received afterwards; a late response from the device may be lost
		Hyperion.HTCResetInputParser(mHyperionContext);
		
		// Removing the reschedule message as well stops a pending retry from sending the request
		// again after the failure was reported.
		mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_WATCHDOG);
		mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_RESCHEDULE);
		
		endReceiveCollection();
	}

	private void deviceInfoTimedOut() {
		mHandler.onSSDeviceInfoTimeout(this);
	}

	/**
	 * A null pointer is passed to the native layer as address 0; requests without a payload use it
	 * with length 0.
	 */
	protected void htcSendNewDatagram(hdp_datagram_types_e type, Long pointer, int length) {
		Log.v(LOG_TAG, "Sending request: " + type.toString());
		long pointserVal = (pointer != null) ? pointer.longValue() : 0;
		Hyperion.HTCSendNewDatagram(mHyperionContext, type.swigValue(), 
				JNICommon.typeFromCPtr(SWIGTYPE_p_void.class, pointserVal), length);
	}
	
	/**
	 * Sends the current Unix time in seconds as 4 bytes in ByteBuffer's default big-endian order.
	 * The native buffer is released right after the send and flush.
	 */
	public void sendCurrentTime() {
		long seconds = System.currentTimeMillis() / 1000;
		// Narrowing to int keeps the low 32 bits of the seconds count.
		int seconds_int = (int) seconds;
		
		byte[] dataBytes = new byte[4];
		ByteBuffer buffer = ByteBuffer.wrap(dataBytes);
		buffer.putInt(seconds_int);
		
		long dataPointer = JNICommon.AllocMem(4);
		JNICommon.WriteMem(dataBytes, dataPointer, 0, 4);
		
		htcSendNewDatagram(hdp_datagram_types_e.HDP_CURRENT_TIME, dataPointer, 4);
		flushHyperionOutbox();
		
		JNICommon.FreeMem(dataPointer);
	}
	
	/**
	 * Request the device to stay awake for the specified number of seconds.
	 * While awake, the device streams gyroscope values; passing 0 stops the streaming.
	 * 
	 * @param noSleepSeconds
	 */
	public void requestNoSleep(short noSleepSeconds) {
		
		hdp_dont_sleep_t dont_sleep = new hdp_dont_sleep_t();
		
		dont_sleep.setNoSleepSeconds(noSleepSeconds);
		
		// The gyro stream is enabled only while staying awake; accel streaming is off in both
		// branches.
		if(noSleepSeconds > 0) { //request no sleep so we need stream data streaming
			dont_sleep.setStreamAccel((short) 0);
			dont_sleep.setStreamGyro((short) 1);
		} else { //request to stop no sleep so we don't need any streaming
			dont_sleep.setStreamAccel((short) 0);
			dont_sleep.setStreamGyro((short) 0);
		}
		
		htcSendNewDatagram(hdp_datagram_types_e.HDP_DONT_SLEEP_P, JNICommon.getCPtr(dont_sleep), 3);
		
		flushHyperionOutbox();
	}
	
	/**
	 * This should be called automatically, not sure if developer will need to directly request this
	 */
	public void requestDeviceInfo() {
		htcSendNewDatagram(hdp_datagram_types_e.HDP_DEVICE_INFO_P, null, 0);
		flushHyperionOutbox();
		
		// rcvHdpDeviceInfoResponse cancels this message. If no response arrives within
		// kDeviceInfoPacketTimeout, the handler gets onSSDeviceInfoTimeout and the handshake stays
		// at step 1.
		mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_DEVICEINFO_TIMEOUT, kDeviceInfoPacketTimeout);
	}
	
	public void requestNumberOfSwings() {
		// The reply arrives as HDP_ENUM_COLLECTIONS_P and is reported through onSSCollectionCount.
		htcSendNewDatagram(hdp_datagram_types_e.HDP_ENUM_COLLECTIONS_P, null, 0);
		flushHyperionOutbox();
	}
	
	/**
	 * Request a reset of the device
	 */
	public void requestDeviceReset() {
		htcSendNewDatagram(hdp_datagram_types_e.HDP_PANIC_P, null, 0);
		flushHyperionOutbox();
	}
	
	/**
	 * Request the list of errors on the device; response is handled asynchronously.
	 */
	public void requestErrorLogs() {
		htcSendNewDatagram(hdp_datagram_types_e.HDP_LOGS_P, null, 0);
		flushHyperionOutbox();
	}
	
	/**
	 * Request to run the self tests on the device
	 */
	public void requestSelfTest() {
		htcSendNewDatagram(hdp_datagram_types_e.HDP_SELF_TEST_P, null, 0);
		flushHyperionOutbox();
	}

	/**
	 * Request the current club settings from the device; response is handled asynchronously.
	 */
	public void requestClubSettings() {
		// The club record comes back as a PS_KEY_CLUB_SETTINGS response and is delivered through
		// onSSClubInfo, the same callback a club datagram uses.
		requestPsValueForKey(PPSatellitePSKeyIndexes.PS_KEY_CLUB_SETTINGS.val());
	}

	/**
	 * Request the stationary accelerometer data from the device. Response is handled asynchronously.
	 */
	public void requestAccelerometerStationaryData() {
		htcSendNewDatagram(hdp_datagram_types_e.HDP_STATIONARY_ACCEL_VALUES_P, null, 0);
		flushHyperionOutbox();
	}
	
	/**
	 * Request the current calibration data for the specified sensor.
	 * Response is handled asynchronously.
	 * @param sensor
	 */
	public void requestCurrentCalibrationForSensor(hdp_sensor_indexes_e sensor) {		
		hdp_get_calibration_t getCalibration = new hdp_get_calibration_t();
		getCalibration.setSensor((short) sensor.swigValue());
		
		htcSendNewDatagram(hdp_datagram_types_e.HDP_GET_CALIBRATION_P, JNICommon.getCPtr(getCalibration), 1);
		flushHyperionOutbox();
		
		getCalibration.delete();
	}
	
	public void requestCalibrationCovarianceForSensor(hdp_sensor_indexes_e sensor) {
		// The reply is reported through onSSCalibrationCovariance with sensor HDP_ACCEL.
		this.requestPsValueForKey(PPSatellitePSKeyIndexes.PS_KEY_ACCEL_CALIBRATION_COVARIANCE.val());
	}
	
	/**
	 * Reads a PS key with HDP_PS_RETRIEVE. The reply is handled in rcvHdpPsKeyAccessResponse,
	 * which branches on the key. The datagram length of 90 is the same one setPsKey uses for a
	 * store request.
	 */
	public void requestPsValueForKey(short key) {
		hdp_ps_key_access_t psKey = new hdp_ps_key_access_t();
		
		psKey.setPsKey(key);
		psKey.setAccessMode((short) hdp_ps_access_mode_e.HDP_PS_RETRIEVE.swigValue());
		htcSendNewDatagram(hdp_datagram_types_e.HDP_PS_KEY_ACCESS_P, JNICommon.getCPtr(psKey), 90);
		flushHyperionOutbox();
		
		psKey.delete();
	}
	
	/**
	 * Request the device to delete all stored swing data, then request the new collection count
	 */
	public void requestDeleteAllSwings() {
		// Both datagrams are queued before one flush, so the delete request goes out ahead of the
		// count request, and the new count arrives through onSSCollectionCount.
		htcSendNewDatagram(hdp_datagram_types_e.HDP_DELETE_COLLECTIONS_P, null, 0);
		htcSendNewDatagram(hdp_datagram_types_e.HDP_ENUM_COLLECTIONS_P, null, 0);
		
		flushHyperionOutbox();
	}
	
	/**
	 * Request the last collection stored on the device; the collection is
	 * streamed back in collection sections and handled asynchronously.
	 */
	public void requestLastCollection(boolean automatic) {
		Log.i(LOG_TAG, "Requesting to get last collection");
		
		hdp_get_collection_t hdp_get_collection = new hdp_get_collection_t();
		
		// automatic sends location 255, otherwise 0. rcvHdpGetCollectionResponse skips the
		// empty-result shortcut when the response's location is 255.
		hdp_get_collection.setLocation((short) (automatic ? 255 : 0));
		
		htcSendNewDatagram(hdp_datagram_types_e.HDP_GET_COLLECTION_P, JNICommon.getCPtr(hdp_get_collection), 5);
		flushHyperionOutbox();
		hdp_get_collection.delete();
		
		// to detect a device that is unresponsive to HDP_GET_COLLECTION requests
		// after N seconds, start a timer; if no data comes before N seconds,
		// and if no receive operations have been triggered, fire the stream delegate
		// with a watchdog shot error
		mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_GETCOLLECTION_WATCHDOG, kWatchdogTimerInterval);
	}

	/**
	 * Packs a 42-byte little-endian club record: a 2-byte head type, a 4-byte serial number and
	 * nine 4-byte floats (2 + 4 + 36 = 42), the size rcvHdpClubResponse accepts. Throws
	 * IllegalStateException unless exactly nine floats are given.
	 */
	public void writeClubSettingsForClub(int clubHeadType, int serialNumber, float[] mClipToBody) {
		if (mClipToBody.length != 9) {
			throw new IllegalStateException("MClipToBody must have 9 elements");
		}
		
		ByteBuffer buffer = ByteBuffer.allocate(42).order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short)clubHeadType);
		buffer.putInt(serialNumber);
		
		for (int i = 0; i < mClipToBody.length; i++) {
			buffer.putFloat(mClipToBody[i]);
		}
		
		byte[] data = buffer.array();
				
		writeClubSettings(data);
	}
	
	/**
	 * Sends raw club bytes and registers a general timeout that resends the same bytes when no
	 * matching HDP_CLUB_P datagram arrives in time. Each retry registers a new entry, so retries
	 * repeat until a match is seen, the session object is gone, or close() stops the pulse.
	 */
	public void writeClubSettings(byte[] data) {
		Log.i(LOG_TAG, "Writing club data to device");
		
		long dataPointer = JNICommon.AllocMemWithBytes(data, 0, data.length);
		htcSendNewDatagram(hdp_datagram_types_e.HDP_CLUB_P, dataPointer, data.length);
		flushHyperionOutbox();
		
		JNICommon.FreeMem(dataPointer);
		
		// our checking condition is, if a club info packet comes back which matches our ID, length
		// and first clip-to-head value, return true and 'stop' the timeout; otherwise the write is retried
		addGeneralTimeout(hdp_datagram_types_e.HDP_CLUB_P.swigValue(), new GeneralTimeoutCondition() {
			
			protected hdp_club_t savedClub;
			protected long savedClubCPtr;
			protected byte[] savedData;
			
			protected WeakReference<SatelliteSession> weakThis; 
			
			// Holds the session weakly, so a pending entry does not keep a session alive. It also
			// copies the data into native memory so the copy can be read as an hdp_club_t for
			// comparison.
			public GeneralTimeoutCondition init(SatelliteSession context, byte[] data) {
				this.weakThis = new WeakReference<SatelliteSession>(context);
				this.savedData = data;
				this.savedClubCPtr = JNICommon.AllocMemWithBytes(savedData, 0, savedData.length);
				this.savedClub = JNICommon.typeFromCPtr(hdp_club_t.class, savedClubCPtr);
				
				return this;
			}
			
			// Reads the incoming datagram payload as a club record. On a match the native copy is
			// released, because removeGeneralTimeoutsForPacket then drops the entry and onTimeout
			// never runs for it.
			@Override
			public boolean checkCondition(hdp_datagram_t datagram) {
				long cPtr2 = JNICommon.getCPtr(datagram.getData());

				hdp_club_t clubInfo = JNICommon.typeFromCPtr(hdp_club_t.class, cPtr2);
				
				boolean check = clubInfo.getID() == savedClub.getID() && clubInfo.getLength() == savedClub.getLength() && clubInfo.getMClipToHead()[0] == savedClub.getMClipToHead()[0];
				if (check) {
					JNICommon.FreeMem(savedClubCPtr);
				}
				return check;
			}

			// Resends through the session if it still exists. The resend makes its own copy and
			// entry, so this entry's native copy is freed here.
			@Override
			public void onTimeout() {
				Log.w(LOG_TAG, "set club info timed out");
				SatelliteSession context = weakThis.get();
				if (null != context) {
					context.writeClubSettings(savedData);
				}
				
				JNICommon.FreeMem(savedClubCPtr);
			}
		}.init(this, data));
	}
	
	/**
	 * Puts one sensor byte in front of the data, so the datagram length is data.length + 1. With
	 * 48 calibration bytes that is 49, the length rcvHdpGetCalibrationResponse expects from the
	 * device.
	 */
	public void writeCalibrationData(byte[] data, hdp_sensor_indexes_e sensor) {
		int allocSize = 1 + data.length;
		
		// storage for data is specific sensor code + rawCalibrationData
		long dataPointer = JNICommon.AllocMem(allocSize);
		JNICommon.WriteMem(new byte[] {(byte) sensor.swigValue()}, dataPointer, 0, 1);
		JNICommon.WriteMem(data, dataPointer + 1, 0, data.length);
		
		htcSendNewDatagram(hdp_datagram_types_e.HDP_SET_CALIBRATION_P, dataPointer, allocSize);
		flushHyperionOutbox();
		
		JNICommon.FreeMem(dataPointer);
	}
	
	/**
	 * Covariance is stored as a PS key, so setPsKey's limits apply: an even length below 86 bytes.
	 */
	public void writeCalibrationCovariance(byte[] data, hdp_sensor_indexes_e sensor) {
		if (sensor != hdp_sensor_indexes_e.HDP_ACCEL) {
			throw new IllegalArgumentException("writeCalibrationCovariance - only valid on sensor HDP_ACCEL");
		}
		setPsKey(data, PPSatellitePSKeyIndexes.PS_KEY_ACCEL_CALIBRATION_COVARIANCE);
	}
	
	/**
	 * Wraps one pair in a list; the key is later narrowed to short for the verification maps.
	 */
	public void writeDeviceKeyValue(short k, int v) {
		List<int[]> keyValuePairs = new ArrayList<int[]>(1);
		keyValuePairs.add(new int[] { k, v });
		writeDeviceKeyValues(keyValuePairs);
	}
	
	public void writeDeviceKeyValues(List<int[]> keyValuePairs) {
		// if the last value verified on the device is the same as the value to write, skip the write;
		// that way, calling this function repeatedly doesn't update the device unnecessarily
		
		hdp_set_value_t setValue = new hdp_set_value_t();
		
		// Set when at least one pair is actually sent; only then is the read-back check scheduled
		// or restarted.
		boolean sendDelayedCheck = false;
		for (int[] kv : keyValuePairs) {
			// One struct is reused for every pair; each HDP_SET_VALUE_P datagram is queued from
			// its current contents before the next pair overwrites them.
			setValue.setKey(kv[0]);
			setValue.setValue(kv[1]);
			
			// any value that is actually written sets off the delayed check timer, which reads the
			// values back from the device after kKeyValueCheckDelay
			boolean skipValue = mPsKeyValuesVerified.containsKey((short)kv[0]) && mPsKeyValuesVerified.get((short)kv[0]) == kv[1];
			if (! skipValue) {
				htcSendNewDatagram(hdp_datagram_types_e.HDP_SET_VALUE_P, JNICommon.getCPtr(setValue), 6);
				sendDelayedCheck = true;
				// Dropping the verified entry means repeating this write is no longer skipped
				// until the device confirms the value.
				mPsKeyValuesVerified.remove((short)kv[0]);
				mPsKeyValuesRecentlyWritten.put((short)kv[0], kv[1]);
				
			}
		}
		
		setValue.delete();
		
		if (sendDelayedCheck) {
			// Removing the message first restarts the delay, so a burst of writes leads to one
			// read-back kKeyValueCheckDelay after the last write.
			mDelayedInvokeHandler.removeMessages(MSG_KEYVALUE_DELAYED_CHECK);
			mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_KEYVALUE_DELAYED_CHECK, kKeyValueCheckDelay);
		}
		flushHyperionOutbox();
	}
	
	
	
	/**
	 * Store data in the given PS key on the device.
	 * @param data even number of bytes, fewer than 86
	 * @param psKeyIndex
	 */
	public void setPsKey(byte[] data, PPSatellitePSKeyIndexes psKeyIndex) {
		// check some basic requirements
		if ( (data.length & 0x0001) > 0) {
			// Example: 6 bytes passes, 7 fails the bit-0 test and 86 fails the size test, so the
			// largest accepted length is 84.
			throw new IllegalArgumentException("setPsKey - data length must be even");
		}
		if (data.length >= 86) {
			throw new IllegalArgumentException("setPsKey - data length must be < 86");
		}

		hdp_ps_key_access_t psKey = new hdp_ps_key_access_t();
		psKey.setPsKey(psKeyIndex.val());
		psKey.setAccessMode((short)hdp_ps_access_mode_e.HDP_PS_STORE.swigValue());
		psKey.setPayloadSize((short)data.length);
		
		// the payload is a fixed-length array, so copy the data into one
		byte[] fixedLengthPayload = new byte[86];
		// Bytes after data.length stay zero; the device gets the real size through setPayloadSize.
		for (int i = 0; i < data.length; i++) {
			fixedLengthPayload[i] = data[i];
		}
		
		psKey.setPayload(fixedLengthPayload);
		
		htcSendNewDatagram(hdp_datagram_types_e.HDP_PS_KEY_ACCESS_P, JNICommon.getCPtr(psKey), 90);
		flushHyperionOutbox();
		
		psKey.delete();
	}

	/**
	 * Validation runs inside the try, so the finally block deletes the native struct on both the
	 * exception and success paths. The datagram is sent with length 80, the length at which
	 * rcvHdpDeviceInfoResponse reports extended info.
	 */
	public void writeNameAndRegistration(String name, String registration) {
		hdp_device_info_t deviceInfo = new hdp_device_info_t();

		try {
			if (null == name) {
				throw new IllegalArgumentException("writeNameAndRegistration - name cannot be null");
			}
			if (SatelliteManager.isValidSatelliteName(name) != SatelliteManager.SatelliteNameError.None) {
				throw new IllegalArgumentException("writeNameAndRegistration - invalid name!");
			}
		
			deviceInfo.setName(name);
			
			// null is OK, an empty registration is written instead
			if (null != registration) {
				if (! SatelliteManager.isValidRegistration(registration)) {
					throw new IllegalArgumentException("writeNameAndRegistration - invalid registration!");
				}
				deviceInfo.setRegistrationInfo(registration);
			} else {
				deviceInfo.setRegistrationInfo("");
			}
			
			htcSendNewDatagram(hdp_datagram_types_e.HDP_DEVICE_INFO_P, JNICommon.getCPtr(deviceInfo), 80);
			flushHyperionOutbox();
		} finally {
			deviceInfo.delete();
		}
	}

	
	/**
	 * The loop ends when HTCPopOutbox returns a null native pointer. While mCollectionRcvBuffer is
	 * non-null nothing is sent: one retry is kept pending kFlushOutboxRetryDelay later, replacing
	 * any earlier one, and the queued datagrams wait in the native outbox.
	 */
	protected void flushHyperionOutbox() {
		while (true) {
			if (null != mCollectionRcvBuffer) {
				Log.i(LOG_TAG, "Attempted to send data while receiving stream from satellite, queueing retry");
				// while the device is streaming a collection, don't send further data
				// until the stream has finished transferring
				mDelayedInvokeHandler.removeMessages(MSG_FLUSHOUTBOX_RETRY);
				mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_FLUSHOUTBOX_RETRY, kFlushOutboxRetryDelay);
				return;
			}
			
			hdp_container_t container = Hyperion.HTCPopOutbox(mHyperionContext, 0);
			if (0 == JNICommon.getCPtr(container)) {
				// no more data
				break;
			}
			
			// Copies the container's bytes into a Java array before passing them to the socket.
			byte[] dataBuf = JNICommon.ReadMem(JNICommon.getCPtr(container.getData()), container.getLen());
			mIapSocket.sendPacket(dataBuf);
		}
	}
	
	/**
	 * Each popped datagram first clears the general timeouts it satisfies, then goes to the
	 * handler for its type. The outbox is flushed after every datagram because handlers such as
	 * rcvHdpGenericNotification and rcvHdpPsKeyAccessResponse can queue new requests. Unknown
	 * types are only logged.
	 */
	protected void drainHyperionInbox() {
		while (true) {
			hdp_datagram_t packet = Hyperion.HTCPopInbox(mHyperionContext);
			if (0 == JNICommon.getCPtr(packet)) {
				break;
			}
			
			removeGeneralTimeoutsForPacket(packet);
			
			hdp_datagram_header_t header = packet.getHeader();
			long dataPtr = JNICommon.getCPtr(packet.getData());
			short type = header.getType();
			int length = header.getLength();
			
			Log.d(LOG_TAG, String.format("Datagram type: 0x%x", (int) type));
			
			if (type == hdp_datagram_types_e.HDP_DEVICE_INFO_P.swigValue()) {
				rcvHdpDeviceInfoResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_BATTERY_S.swigValue()) {
				rcvHdpBattery(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_CLUB_P.swigValue()) {
				rcvHdpClubResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_GET_CALIBRATION_P.swigValue()) {
				rcvHdpGetCalibrationResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_STATIONARY_ACCEL_VALUES_P.swigValue()) {
				rcvHdpStationaryAccelValuesResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_ENUM_COLLECTIONS_P.swigValue()) {
				rcvHdpEnumCollectionsResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_NEW_COLLECTION_S.swigValue()) {
 				rcvHdpNewCollection(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_GENERIC_NOTIFICATION_S.swigValue()) {
				rcvHdpGenericNotification(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_LOGS_P.swigValue()) {
				rcvHdpLogsResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_SELF_TEST_P.swigValue()) {
				rcvHdpSelfTestResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_DONT_SLEEP_STREAM_UPDATE_S.swigValue()) {
				rcvHdpDontSleepStreamUpdate(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_LOGS_S.swigValue()) {
				// HDP_LOGS_S is handled as a swing rejection, separately from the HDP_LOGS_P logs
				// response.
				rcvHdpSwingRejected(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_PS_KEY_ACCESS_P.swigValue()) {
				rcvHdpPsKeyAccessResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_GET_COLLECTION_P.swigValue()) {
				rcvHdpGetCollectionResponse(dataPtr, length);
			} else if (type == hdp_datagram_types_e.HDP_COLLECTION_SECTION_S.swigValue()) {
				// Sections carry their sequence number, which rcvHdpCollectionSection uses to
				// check their order.
				rcvHdpCollectionSection(dataPtr, length, header.getSeq_no());
			} else {
				Log.w(LOG_TAG, "Unknown packet received from device: " + String.valueOf(type));
			}
			
			flushHyperionOutbox();
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Handlers for packets received from satellite
	///////////////////////////////////////////////////////////////////////////
	
	private void rcvHdpDeviceInfoResponse(long dataPtr, int length) {
		// Cancels the timeout armed by requestDeviceInfo before reporting, so
		// onSSDeviceInfoTimeout is not sent once a response has arrived.
		mDelayedInvokeHandler.removeMessages(MSG_DEVICEINFO_TIMEOUT);
		
		hdp_device_info_t deviceInfo = JNICommon.typeFromCPtr(hdp_device_info_t.class, dataPtr);
		
		// Example: a 40-byte response reports false and an 80-byte one reports true.
		boolean includesExtendedInfo = length >= 80;
		
		mHandler.onSSDeviceInfo(this, deviceInfo, includesExtendedInfo); 
		
		// the device info also carries the number of stored collections
		mHandler.onSSCollectionCount(this, deviceInfo.getEnumCollections().getNumCollections());
		
		// Advances the handshake; only the first response after the transport handshake has an
		// effect here.
		continueHandshake(null);
	}
	
	private void rcvHdpBattery(long dataPtr, int length) {
		hdp_battery_t batteryInfo = JNICommon.typeFromCPtr(hdp_battery_t.class, dataPtr);
		
		mHandler.onSSBatteryInfo(this, batteryInfo);
	}

	private void rcvHdpClubResponse(long dataPtr, int length) {
		// 42 bytes is the club record size built by writeClubSettingsForClub; any other length is
		// reported as null.
		if (42 == length) {
			byte[] data = JNICommon.ReadMem(dataPtr, length);

			mHandler.onSSClubInfo(this, data);
		} else {
			mHandler.onSSClubInfo(this, null);
		}
	}
	
	private void rcvHdpGetCalibrationResponse(long dataPtr, int length) {
		hdp_get_calibration_t getCalibration = JNICommon.typeFromCPtr(hdp_get_calibration_t.class, dataPtr);
		
		short sensor = getCalibration.getSensor();
		
		byte[] calibData;
		if (49 == length) {
			// Skips the 1-byte sensor field at the start of the payload.
			calibData = JNICommon.ReadMem(dataPtr + 1, 48);
		} else {
			calibData = null;
		}
		
		mHandler.onSSCalibrationInfo(this, calibData, sensor);
	}
	
	/**
	 * Skips the first byte and rewrites each following big-endian 16-bit value in little-endian
	 * order. Example: length 7 gives 6 data bytes and three values. With an odd data count, as for
	 * length 8, the unpaired last byte is not copied and stays zero in the output.
	 */
	private void rcvHdpStationaryAccelValuesResponse(long dataPtr, int length) {
		// Guards the length - 1 sizes below, which would be negative for an empty datagram.
		if (length < 1) {
			Log.w(LOG_TAG, "Stationary accel values bad datagram");
			return;
		}
		
		byte[] rawValues = JNICommon.ReadMem(dataPtr, length);
		
		ByteBuffer bigEndianBuf = ByteBuffer.wrap(rawValues, 1, length - 1).order(ByteOrder.BIG_ENDIAN);
		ByteBuffer littleEndianBuf = ByteBuffer.allocate(length - 1).order(ByteOrder.LITTLE_ENDIAN);
		while (bigEndianBuf.remaining() >= 2) {
			short value = bigEndianBuf.getShort();
			littleEndianBuf.putShort(value);
		}
		
		byte[] leRawValues = littleEndianBuf.array();
		
		mHandler.onSSStationaryAccelValues(this, leRawValues);
	}
	
	private void rcvHdpEnumCollectionsResponse(long dataPtr, int length) {
		// Only a null data pointer is rejected; the length is not checked.
		if (0 == dataPtr) {
			Log.w(LOG_TAG, "Enum response bad datagram");
			return;
		}
		
		hdp_enum_collections_t enumCollections = JNICommon.typeFromCPtr(hdp_enum_collections_t.class, dataPtr);
		
		mHandler.onSSCollectionCount(this, enumCollections.getNumCollections());
	}
	
	private void rcvHdpNewCollection(long dataPtr, int length) {
		hdp_new_collection_t newCollection = JNICommon.typeFromCPtr(hdp_new_collection_t.class, dataPtr);
		
		// A new-collection datagram must be exactly one byte long. The count is reported before
		// onSSNewCollection.
		if (1 != length) {
			Log.w(LOG_TAG, "new collection bad datagram");
			return;
		}
		
		mHandler.onSSCollectionCount(this, newCollection.getNumCollections());
		
		mHandler.onSSNewCollection(this);
	}

	private void rcvHdpGenericNotification(long dataPtr, int length) {
		hdp_generic_notification_t notification = JNICommon.typeFromCPtr(hdp_generic_notification_t.class, dataPtr);
		
		short notificationId = notification.getID();
		// Other notification IDs are ignored. The stationary-values notice triggers a fetch, and
		// its reply reaches onSSStationaryAccelValues.
		if (notificationId == hdp_generic_notification_ids_e.HDP_OFF_CLUB.swigValue()) {
			mHandler.onSSOffClubNotification(this);
		} else if (notificationId == hdp_generic_notification_ids_e.HDP_STATIONARY_ACCEL_VALUES_READY.swigValue()) {
			this.requestAccelerometerStationaryData();
		}
		
	}

	private void rcvHdpLogsResponse(long dataPtr, int length) {
		
		hdp_logs_t logsResponse = JNICommon.typeFromCPtr(hdp_logs_t.class, dataPtr);
		
		mHandler.onSSLogs(this, logsResponse);
	}
	
	private void rcvHdpSelfTestResponse(long dataPtr, int length) {
		hdp_self_test_t selfTest = JNICommon.typeFromCPtr(hdp_self_test_t.class, dataPtr);
			
		if (null != mSelfTestHandler) {
			mSelfTestHandler.onSSSelfTestResult(this, selfTest);
		}
	}
	
	private void rcvHdpDontSleepStreamUpdate(long dataPtr, int length) {
		hdp_dont_sleep_stream_update_t streamUpdate = JNICommon.typeFromCPtr(hdp_dont_sleep_stream_update_t.class, dataPtr);
		
		mHandler.onSSDontSleepStreamUpdate(this, streamUpdate);
	}
	
	private void rcvHdpSwingRejected(long dataPtr, int length) {
		hdp_logs_t logsResponse = JNICommon.typeFromCPtr(hdp_logs_t.class, dataPtr);
		
		// Only the first rejection code in the struct is logged; nothing is passed to the handler.
		short rejectionReason = logsResponse.getRejectedSwingCodes()[0];
		Log.i(LOG_TAG, "Swing rejection code: " + String.valueOf(rejectionReason));
	}
	
	/**
	 * Branches on the PS key. Club settings go to onSSClubInfo and accel covariance goes to
	 * onSSCalibrationCovariance. The key-value block drives write verification, and any other key
	 * is written to the log as hex.
	 */
	private void rcvHdpPsKeyAccessResponse(long dataPtr, int length) {
		hdp_ps_key_access_t psKeyAccessResponse = JNICommon.typeFromCPtr(hdp_ps_key_access_t.class, dataPtr);
		
		short psKey = psKeyAccessResponse.getPsKey();
		if (psKey == PPSatellitePSKeyIndexes.PS_KEY_CLUB_SETTINGS.val()) {
			if (42 == psKeyAccessResponse.getPayloadSize()) {
				byte[] data = Arrays.copyOf(psKeyAccessResponse.getPayload(), 42);

				this.mHandler.onSSClubInfo(this, data);
			} else {
				this.mHandler.onSSClubInfo(this, null);
			}
		} else if (psKey == PPSatellitePSKeyIndexes.PS_KEY_ACCEL_CALIBRATION_COVARIANCE.val()) {
			// send the data in the payload, which will be an accel calibration covariance matrix
			byte[] payload = psKeyAccessResponse.getPayload();
			// The payload is cut to the reported size, clamped by boundedPayloadSize.
			byte[] data = Arrays.copyOf(payload, boundedPayloadSize(psKeyAccessResponse, payload));
			this.mHandler.onSSCalibrationCovariance(this, data, (short)hdp_sensor_indexes_e.HDP_ACCEL.swigValue());
		} else if (psKey == PPSatellitePSKeyIndexes.PS_KEY_KALIMBA_KEY_VALUES_1.val()) {
			List<int[]> keyValuesDifferentFromExpected = new ArrayList<int[]>();
			
			// the payload can have multiple key values in it, 6 bytes each
			byte[] payload = psKeyAccessResponse.getPayload();
			// Each 6-byte record is a 2-byte key followed by 4 bytes read as a big-endian int at
			// offset +2. The loop's second bound keeps each 6-byte read inside the array even when
			// the reported size is larger. Example: a reported size of 12 gives records at offsets
			// 0 and 6.
			int payloadSize = boundedPayloadSize(psKeyAccessResponse, payload);
			ByteBuffer byteBuf = ByteBuffer.wrap(payload);
			final int step = 6;
			for (int i = 0; i < payloadSize && i + step <= payload.length; i += step) {
				// The stored key is negated: a record holding -5 is treated as key 5.
				short key = (short) - byteBuf.getShort(i);
				// Bit 23 is the sign of the 24-bit value. Example: 0x00FFFFFE becomes 0xFFFFFFFE,
				// which is -2, so it compares equal to a stored -2.
				int value = byteBuf.getInt(i + 2);
				
				// value parsed from buffer is a signed 24 bit number, whereas the value we stored
				// is a signed 32 bit number
				if ((value & 0x00800000) != 0) {
					// value is negative, we need to set the top bits to 1 (for two's complement representation)
					value = value | 0xFF000000;
				}
				
				// if we have recently written over this key, and its value isn't equal to the value returned from the device
				// then we have not been able to store that value, and we need to repeat the latest send
				
				// update value of mPsKeyValuesVerified
				mPsKeyValuesVerified.put(key, Integer.valueOf(value));
				
				// Keys not written in this session are recorded as verified but never cause a
				// rewrite. A mismatch queues the expected value, not the device's value, for
				// rewriting.
				if (mPsKeyValuesRecentlyWritten.containsKey(key)) {
					int expected = mPsKeyValuesRecentlyWritten.get(key);
					if (value != expected) {
						keyValuesDifferentFromExpected.add(new int[] {key, expected});
					}
				}
			}

			// A rewrite also restarts the delayed check, so verification repeats until the device
			// agrees, and onSSKeyValueData is held back until then.
			if (keyValuesDifferentFromExpected.size() > 0) {
				writeDeviceKeyValues(keyValuesDifferentFromExpected);
			} else {
				// all written key values are verified; send them to the app
				mHandler.onSSKeyValueData(this, new HashMap<Short, Integer>(mPsKeyValuesVerified));
			}
		} else {
			// print out payload to log for debugging
			Log.i(LOG_TAG, "Contents of PSStore " + psKeyAccessResponse.getPsKey() + ":");
			byte[] payload = psKeyAccessResponse.getPayload();
			int payloadSize = boundedPayloadSize(psKeyAccessResponse, payload);
			for (int i = 0; i < payloadSize; i++) {
				Log.i(LOG_TAG, String.format("%02X", payload[i]));
			}
		}
	}
	
	/**
	 * Clamps the reported payload size to the range 0 to payload.length. Example: a reported 100
	 * against an 86-byte array gives 86, and a negative value gives 0.
	 */
	private static int boundedPayloadSize(hdp_ps_key_access_t psKeyAccess, byte[] payload) {
		return Math.max(0, Math.min((int) psKeyAccess.getPayloadSize(), payload.length));
	}
	
	/**
	 * A response of type 255 cancels the watchdog and repeats the request after 1000 ms. Otherwise
	 * the count is reported. With no collections and a location other than 255, the delegate gets
	 * Started, then Completed with null; in all other cases streaming begins.
	 */
	private void rcvHdpGetCollectionResponse(long dataPtr, int length) {
		hdp_get_collection_t getCollection = JNICommon.typeFromCPtr(hdp_get_collection_t.class, dataPtr);
		if (255 == getCollection.getType()) {
			mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_WATCHDOG);
			
			Log.i(LOG_TAG, "Requested swing during saving, scheduling re-request");
			// requested swing during saving; put in 1 second delay to re-request the data
			mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_GETCOLLECTION_RESCHEDULE, 1000);
		} else {
			mHandler.onSSCollectionCount(this, getCollection.getNumCollections());

			if (getCollection.getNumCollections() <= 0 && getCollection.getLocation() != 255) {
				mStreamDelegate.collectionTransferStarted(this);
				mStreamDelegateStartedMessageSent = true;
				mStreamDelegate.collectionTransferCompleted(this, null);
				
				mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_WATCHDOG);
			} else {
				// beginReceiveCollection resets the started flag, so it must run before the flag
				// is set here.
				beginReceiveCollection();
				mStreamDelegate.collectionTransferStarted(this);
				mStreamDelegateStartedMessageSent = true;
			}
		}
	}
	
	
	/**
	 * Sections must arrive numbered 0, 1, 2 and so on. An out-of-order or duplicate section is
	 * dropped without advancing the counter, so every later section is dropped too until the
	 * transfer is ended.
	 */
	private void rcvHdpCollectionSection(long dataPtr, int length, short transId) {
		if (transId != mCollectionRcvTransId) {
			Log.w(LOG_TAG, String.format("Collection section transId %d differs from expected value (%d); ignoring packet", transId, mCollectionRcvTransId));
			return;
		}
		if (null == mCollectionRcvBuffer) {
			Log.w(LOG_TAG, "WARNING: HDP_COLLECTION_SECTION_S packet received while not in streaming mode.");
			return;
		}
		
		// copy data into stream

		byte[] collectionData = JNICommon.ReadMem(dataPtr, length);
		
		mCollectionRcvTransId++;
		
		// if there is not enough data in the header, we get the data to fill the 3-byte
		// header
		if (mCollectionRcvHeader.size() < 3) {
			// read a chunk for the header buffer
			mCollectionRcvHeader.write(collectionData, 0, Math.min(3 - mCollectionRcvHeader.size(), collectionData.length));
			
			if (mCollectionRcvHeader.size() >= 3) {
				// now we have enough data; we can parse it into the metadata variables
				byte[] headerBlob = mCollectionRcvHeader.toByteArray();
				// The mask keeps the byte unsigned, so 0xFF reads as 255 rather than -1.
				mCollectionRcvType = (short) ((short)headerBlob[0] & 0xFF);
				
				// A wrong first byte throws out of the receive path; the section is not skipped.
				if (0xFF != mCollectionRcvType) {
					throw new IllegalStateException(String.format("CRASHING: mCollectionRcvType = 0x%02X instead of 0xFF", mCollectionRcvType));
				}
				
				// The length is little-endian, with byte 1 low and byte 2 high. Example: header FF
				// 10 27 gives 0x2710 = 10000, so 10003 bytes are expected in total.
				mCollectionRcvLength = (((short)headerBlob[2] & 0xFF) << 8) | ((short)headerBlob[1] & 0xFF);
				mCollectionRcvLength += 3; // add three bytes for the header 
			}
		}
		// The whole section goes into the main buffer, header bytes included; the header stream
		// only holds the first 3 bytes for parsing.
		mCollectionRcvBuffer.write(collectionData, 0, collectionData.length);
		
		if (mCollectionRcvHeader.size() >= 3) {
			// Progress is reported only once the header is complete, since the expected length is
			// unknown before that.
			float progress = mCollectionRcvBuffer.size() / (float) mCollectionRcvLength;
			mStreamDelegate.collectionTransferProgress(this, progress);
		}
		
		// Completion uses >=, so a final section longer than needed still completes, and its extra
		// bytes are kept in the delivered array.
		if (mCollectionRcvBuffer.size() >= mCollectionRcvLength) {
			byte[] completeStreamData = mCollectionRcvBuffer.toByteArray();
			
			// Receive state is cleared before the delegate call. A delegate that immediately
			// requests another collection therefore starts from a fresh buffer, and outbox flushes
			// are no longer deferred.
			endReceiveCollection();
			mStreamDelegate.collectionTransferCompleted(this, completeStreamData);
		}
		
	}
	
	/**
	 * Does nothing while a transfer is already in progress, so a repeated get-collection response
	 * keeps the existing buffer and sequence counter. 20000 is only the starting capacity; the
	 * stream grows as needed.
	 */
	private void beginReceiveCollection() {
		if (null == mCollectionRcvBuffer) {
			mCollectionRcvHeader = new ByteArrayOutputStream(3);
			mCollectionRcvBuffer = new ByteArrayOutputStream(20000);
			mCollectionRcvTransId = 0;
			
			mStreamDelegateStartedMessageSent = false;
		}
	}
	
	/**
	 * Cancels the watchdog and drops the buffer, which ends the send deferral in
	 * flushHyperionOutbox. The header stream is left in place and replaced by the next
	 * beginReceiveCollection.
	 */
	private void endReceiveCollection() {
		mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_WATCHDOG);
		try {
			mCollectionRcvBuffer.close();
		} catch (Exception e) {
			Log.w(LOG_TAG, "Failed to close mCollectionRcvBuffer");
		}
		mCollectionRcvBuffer = null;
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Callback methods for IAPWrapper
	///////////////////////////////////////////////////////////////////////////
	

	@Override
	public void onIapError(IOException e) {
		// Transport errors go straight to the handler; the session is not closed here.
		mHandler.onSSError(this, e);
	}

	/**
	 * Starts the repeating general timeout pulse, then runs handshake step 0, the device info
	 * request.
	 */
	@Override
	public void onIapHandshakeComplete() {
		Log.d(LOG_TAG, "onHandshakeComplete");
		
		mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_GENERALTIMEOUT_PULSE, kGeneralPacketTimeout);
		
		// the transport handshake is done; continue with the device handshake
		continueHandshake(null);
	}

	@Override
	public void onIapDataSent(int totalBytesSent, Object o) {}
	
	/**
	 * Copies the received bytes into native memory, lets the parser consume them, frees the copy,
	 * then drains any complete datagrams the parser produced. The watchdog is re-armed only if
	 * already pending, so receiving data never starts one.
	 */
	@Override
	public void onIapReceive(byte[] message) {
		Log.d(LOG_TAG, "onReceive");
		
		// if we have a pending get-collection request, bump up the timeout again, we got a packet
		if (mDelayedInvokeHandler.hasMessages(MSG_GETCOLLECTION_WATCHDOG)) {
			mDelayedInvokeHandler.removeMessages(MSG_GETCOLLECTION_WATCHDOG);
			mDelayedInvokeHandler.sendEmptyMessageDelayed(MSG_GETCOLLECTION_WATCHDOG, kWatchdogTimerInterval);
		}
		
		hdp_container_t container = new hdp_container_t();
		
		long dataMem = JNICommon.AllocMemWithBytes(message, 0, message.length);
		SWIGTYPE_p_void messageVoidPtr = JNICommon.typeFromCPtr(SWIGTYPE_p_void.class, dataMem);
		
		container.setData(messageVoidPtr);
		container.setLen(message.length);
		
		// Parsing happens before the free. Partial datagrams stay in the parser between calls,
		// which is why the watchdog resets it.
		Hyperion.HTCParseInput(mHyperionContext, container);
		
		JNICommon.FreeMem(dataMem);
		
		container.delete();
		
		drainHyperionInbox();
	}

	
	///////////////////////////////////////////////////////////////////////////
	// Helper data structures
	///////////////////////////////////////////////////////////////////////////
	
	protected interface GeneralTimeoutCondition {
		/**
		 * checkCondition is called only for datagrams of the entry's packet type; returning true
		 * removes the entry without calling onTimeout.
		 */
		boolean checkCondition(hdp_datagram_t datagram);
		void onTimeout();
	}
	
	/// Outstanding timeout event; fires after kGeneralPacketTimeout unless a matching datagram arrives first
	protected class GeneralTimeoutEntry {
		/**
		 * packetType is compared with the datagram header type in removeGeneralTimeoutsForPacket;
		 * timestamp is the creation time in epoch milliseconds.
		 */
		public int packetType;
		public GeneralTimeoutCondition condition;
		public long timestamp;
		
		public GeneralTimeoutEntry(int packetType, GeneralTimeoutCondition condition, long timestamp) {
			this.packetType = packetType;
			this.condition = condition;
			this.timestamp = timestamp;
		}
	}
	
	/**
	 * Key numbers used in PS key access requests and responses; val() returns them as short to
	 * match the datagram fields.
	 */
	private enum PPSatellitePSKeyIndexes {
		PS_KEY_ACCEL_CALIBRATION (0),
		PS_KEY_GYRO_CALIBRATION (1),
		PS_KEY_MAG_CALIBRATION (2),

		PS_KEY_START_SECTOR (4),
		PS_KEY_NUM_SECTORS (5),
		PS_KEY_LOGGED_ERRORS (6),
		PS_KEY_REJECTED_SWING_LOG(7),
		PS_KEY_CLUB_SETTINGS (8),
		PS_KEY_KALIMBA_CALLED_ERROR (9),
		PS_KEY_NUM_ERRORS (10),
		PS_KEY_DEVICE_NAME (11),
		PS_KEY_STATIONARY_ACCEL_VALUES (12),
		PS_KEY_SELF_TEST_RESULTS (13),
		PS_KEY_TOTAL_SWING_COUNT (14),
		PS_KEY_CONNECTION_COUNT (15),
		PS_KEY_CHARGER_TRIM (16),
		PS_KEY_BATTERY_READING_OFFSET (17),

		PS_KEY_REGISTRATION_INFO (19),
		PS_KEY_FIRMWARE_VERSION (20),
		
		PS_KEY_ACCEL_CALIBRATION_COVARIANCE (25), 
		
		PS_KEY_KALIMBA_KEY_VALUES_1 (30);
		
		
		private short value;
		private PPSatellitePSKeyIndexes(int value) { this.value = (short)value; }
		public short val() { return value; }
	}
}
