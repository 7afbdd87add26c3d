package com.bravonia.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the golf-club sensor: a Bluetooth device that the phone (Robolectric) has paired, which
 * answers the app's Hyperion requests (stubs/FORMATS.md, "Hyperion datagrams") over the socket the app
 * opens (see {@link ShadowSensorBluetoothDevice} and {@link IapLink}), holds swings to transfer, keeps
 * what the app writes (name, registration, club settings, calibration, PS keys, key values) and can send
 * the notices a sensor sends on its own.
 */
public class FakeSensor {

    /** Hyperion datagram types: position in the app's hdp_datagram_types_e, counted from 1. */
    public static final int DEVICE_INFO_P = 1, SLEEP_P = 2, CURRENT_TIME = 3, PS_KEY_ACCESS_P = 4,
            STATIONARY_ACCEL_VALUES_P = 5, SELF_TEST_P = 6, ENUM_COLLECTIONS_P = 7, GET_COLLECTION_P = 8,
            DELETE_COLLECTIONS_P = 9, SET_CALIBRATION_P = 10, GET_CALIBRATION_P = 11, PANIC_P = 12, CLUB_P = 13,
            DONT_SLEEP_P = 14, LOGS_P = 15, SET_VALUE_P = 16, BATTERY_S = 17, STREAM_COLLECTION_S = 18,
            NEW_COLLECTION_S = 19, LOGS_S = 20, GENERIC_NOTIFICATION_S = 21, COLLECTION_SECTION_S = 22,
            DONT_SLEEP_STREAM_UPDATE_S = 23, NACK = 24, ACK = 25;
    /** Sensor indexes, PS access modes and notification ids, in the app's enum order. */
    public static final int ACCEL = 0, GYRO = 1, MAG = 2;
    public static final int PS_STORE = 0, PS_RETRIEVE = 1, PS_FULL_RETRIEVE = 2;
    public static final int NEW_GTAP = 0, OFF_CLUB = 1, STATIONARY_ACCEL_VALUES_READY = 2;
    /** PS keys the app reads: club settings, accelerometer covariance, firmware key values. */
    public static final int KEY_CLUB_SETTINGS = 8, KEY_ACCEL_COVARIANCE = 25, KEY_VALUES = 30;
    /** The service the app connects to; a device needs UUIDs to be taken for a sensor. */
    public static final String SERVICE_UUID = "00000000-deca-fade-deca-deafdecacaff";

    private static final int VERSION_MAJOR = 1;
    private static final int VERSION_MINOR = 2;
    private static final int SECTION_BYTES = 480;
    /**
     * The app acks each data frame and spaces its own packets 50 ms apart (SatelliteSession's
     * kIntervalBetweenPackets): a stream faster than 20 samples a second would queue its requests behind
     * the acks for good.
     */
    private static final int STREAM_INTERVAL_MS = 60;
    private static final Map<String, FakeSensor> sSensors = new ConcurrentHashMap<String, FakeSensor>();

    private final String mAddress;
    private String mBtName;
    private String mName;
    private String mRegistration = "Registered";
    private int mMilliVolts = 4000;
    private int mChargerStatus;
    private int mPowerDownVoltage = 3400;
    private final List<byte[]> mSwings = new ArrayList<byte[]>();
    private final Map<Integer, byte[]> mPsKeys = new HashMap<Integer, byte[]>();
    private final Map<Integer, byte[]> mCalibration = new HashMap<Integer, byte[]>();
    private final Map<Short, Integer> mKeyValues = new LinkedHashMap<Short, Integer>();
    private final List<Integer> mReceived = new ArrayList<Integer>();
    private short[][] mStationaryAccel = {{8, 996, -12}, {10, 1001, -9}, {7, 999, -11}, {9, 1003, -10}};
    private short[] mGyroStream = {0, 0, 0};
    private long mCurrentTime;
    private int mResetCount;
    private long mStreamStart;
    private long mStreamUntil;
    private long mNextSample;
    private boolean mStreamAccel;
    private boolean mStreamGyro;
    private volatile IapLink mLink;

    /** A sensor with Bluetooth and Hyperion name {@code name} at {@code address} (app takes "E8:CE:06..."). */
    public FakeSensor(String name, String address) {
        mBtName = name;
        mName = name;
        mAddress = address.toUpperCase();
        // calibrations: float mScale[9] (mrad/s and mg per count to rad/s and g), float vOffset[3]
        ByteBuffer cal = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 9; i++) {
            cal.putFloat(i % 4 == 0 ? 0.001f : 0f);
        }
        mCalibration.put(ACCEL, cal.array());
        mCalibration.put(GYRO, cal.array().clone());
        FakeSensor old = sSensors.put(mAddress, this);
        if (old != null) {
            old.hangUp();
        }
    }

    /** The sensor registered at an address, or null. */
    public static FakeSensor forAddress(String address) {
        return sSensors.get(address.toUpperCase());
    }

    /** Drops every sensor's link and forgets all sensors (between tests). */
    public static void removeAll() {
        for (FakeSensor s : sSensors.values()) {
            s.hangUp();
        }
        sSensors.clear();
    }

    public String getAddress() {
        return mAddress;
    }

    // ---- set-up ----

    /** Adds one swing's raw data (FF lenLo lenHi + payload). */
    public synchronized FakeSensor addSwing(byte[] raw) {
        mSwings.add(raw.clone());
        return this;
    }

    /** Sets the club settings (42 bytes: u16 head type, u32 club hash, 9 float mClipToBody) or none (null). */
    public synchronized FakeSensor setClubSettings(byte[] settings) {
        if (settings == null) {
            mPsKeys.remove(KEY_CLUB_SETTINGS);
        } else {
            mPsKeys.put(KEY_CLUB_SETTINGS, Arrays.copyOf(settings, 42));
        }
        return this;
    }

    /** Sets club settings for a club of this hash, identity mClipToBody; text swings read later carry it. */
    public synchronized FakeSensor setClubHash(int hash) {
        ByteBuffer b = ByteBuffer.allocate(42).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 2).putInt(hash);
        for (int i = 0; i < 9; i++) {
            b.putFloat(i % 4 == 0 ? 1f : 0f);
        }
        mPsKeys.put(KEY_CLUB_SETTINGS, b.array());
        return this;
    }

    public synchronized FakeSensor setRegistration(String registration) {
        mRegistration = registration;
        return this;
    }

    public synchronized FakeSensor setBattery(int milliVolts, int chargerStatus, int powerDownVoltage) {
        mMilliVolts = milliVolts;
        mChargerStatus = chargerStatus;
        mPowerDownVoltage = powerDownVoltage;
        return this;
    }

    /** Sets the stationary accelerometer triplets (counts) the sensor reports. */
    public synchronized FakeSensor setStationaryAccel(short[][] triplets) {
        mStationaryAccel = triplets;
        return this;
    }

    /** Sets the gyro counts streamed while the app keeps the sensor awake. */
    public synchronized FakeSensor setGyroStream(short x, short y, short z) {
        mGyroStream = new short[] {x, y, z};
        return this;
    }

    // ---- the phone's view: pairing and radio ----

    /** Turns the phone's Bluetooth on and pairs this sensor (bonded, named, with UUIDs). */
    public BluetoothDevice pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mAddress);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(mBtName);
        shadowDevice.setUuids(new ParcelUuid[] {ParcelUuid.fromString(SERVICE_UUID)});
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<BluetoothDevice>(adapter.getBondedDevices());
        bonded.add(device);
        shadowAdapter.setBondedDevices(bonded);
        return device;
    }

    /** The sensor comes on in range: the phone broadcasts the ACL connection (pair first). */
    public void comeOn() {
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED);
    }

    /** The sensor goes away: its link stops answering and the phone broadcasts the ACL disconnection. */
    public void goAway() {
        hangUp();
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED);
    }

    /** True while a link is up (the app opened the data session and has not closed the socket). */
    public boolean isConnected() {
        IapLink link = mLink;
        return link != null && link.isReady();
    }

    /** Takes the other end of a socket the app opened to this sensor; a previous link is dropped. */
    void attach(BluetoothSocket socket) {
        hangUp();
        synchronized (this) {
            mStreamUntil = 0;
        }
        mLink = new IapLink(this, socket);
        mLink.start();
    }

    private void hangUp() {
        IapLink link = mLink;
        if (link != null) {
            link.hangUp();
        }
    }

    private void broadcast(String action) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mAddress);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /**
     * Runs the main looper in step with real time (the link runs on real threads) until {@code done} holds;
     * false after {@code timeoutMs}.
     */
    public static boolean pumpUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }

    // ---- notices the sensor sends on its own (false if not connected) ----

    /** Records a swing and reports the new swing count. */
    public boolean recordSwing(byte[] raw) {
        int count;
        synchronized (this) {
            mSwings.add(raw.clone());
            count = mSwings.size();
        }
        return send(NEW_COLLECTION_S, new byte[] {(byte) count});
    }

    public boolean sendBattery(int milliVolts, int chargerStatus, int powerDownVoltage) {
        setBattery(milliVolts, chargerStatus, powerDownVoltage);
        return send(BATTERY_S, battery());
    }

    public boolean sendOffClub() {
        return send(GENERIC_NOTIFICATION_S, new byte[] {OFF_CLUB});
    }

    public boolean sendStationaryValuesReady() {
        return send(GENERIC_NOTIFICATION_S, new byte[] {STATIONARY_ACCEL_VALUES_READY});
    }

    private boolean send(int type, byte[] payload) {
        IapLink link = mLink;
        return link != null && link.queue(type, payload);
    }

    // ---- what the app wrote ----

    public synchronized String getName() {
        return mName;
    }

    public synchronized String getRegistration() {
        return mRegistration;
    }

    /** The 42 club-settings bytes, or null if the sensor holds no club calibration. */
    public synchronized byte[] getClubSettings() {
        return mPsKeys.get(KEY_CLUB_SETTINGS);
    }

    /** The club hash of the club settings (0 without). */
    public synchronized int getClubHash() {
        byte[] c = mPsKeys.get(KEY_CLUB_SETTINGS);
        return c == null ? 0 : ByteBuffer.wrap(c, 2, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /** The 48 calibration bytes of a sensor ({@link #ACCEL}, {@link #GYRO}), or null. */
    public synchronized byte[] getCalibration(int sensor) {
        return mCalibration.get(sensor);
    }

    /** The bytes stored in a PS key, or null. */
    public synchronized byte[] getPsKey(int key) {
        return mPsKeys.get(key);
    }

    /** The firmware key values set by the app (key as the app sends it, e.g. -10). */
    public synchronized Map<Short, Integer> getKeyValues() {
        return new LinkedHashMap<Short, Integer>(mKeyValues);
    }

    public synchronized int getSwingCount() {
        return mSwings.size();
    }

    public synchronized int getResetCount() {
        return mResetCount;
    }

    /** The UTC seconds the app last sent as current time (0 if none). */
    public synchronized long getCurrentTime() {
        return mCurrentTime;
    }

    /** The type of every datagram received from the app, in order. */
    public synchronized List<Integer> getReceivedTypes() {
        return new ArrayList<Integer>(mReceived);
    }

    public synchronized boolean isStreaming() {
        return mStreamUntil != 0;
    }

    // ---- Hyperion requests (link thread) ----

    /** Handles the datagrams of one data frame: u8 type | u8 seq | u16 len | payload. */
    void onHyperion(IapLink link, byte[] d) throws IOException {
        int i = 0;
        while (i + 4 <= d.length) {
            int len = (d[i + 2] & 0xFF) | ((d[i + 3] & 0xFF) << 8);
            byte[] p = Arrays.copyOfRange(d, i + 4, Math.min(d.length, i + 4 + len));
            handle(link, d[i] & 0xFF, p);
            i += 4 + len;
        }
    }

    private synchronized void handle(IapLink link, int type, byte[] p) throws IOException {
        mReceived.add(type);
        ByteBuffer le = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
        switch (type) {
            case DEVICE_INFO_P:
                if (p.length >= 80) {   // rename: name and registration only
                    mName = str(p, 2);
                    mRegistration = str(p, 42);
                } else {
                    link.send(type, deviceInfo());
                }
                break;
            case CURRENT_TIME:
                mCurrentTime = p.length >= 4 ? ByteBuffer.wrap(p).getInt() & 0xFFFFFFFFL : 0;
                break;
            case STATIONARY_ACCEL_VALUES_P: {
                ByteBuffer b = ByteBuffer.allocate(1 + 6 * mStationaryAccel.length);
                b.put((byte) mStationaryAccel.length);
                for (short[] t : mStationaryAccel) {
                    b.putShort(t[0]).putShort(t[1]).putShort(t[2]);
                }
                link.send(type, b.array());
                break;
            }
            case SELF_TEST_P:   // {u8 version; u16 accel x, y, z; u8 gyro id; u8 flash id}
                link.send(type, new byte[] {1, 0, 0, 0, 0, 0, 0, 1, 1});
                break;
            case LOGS_P:
                link.send(type, new byte[50]);
                break;
            case ENUM_COLLECTIONS_P:
                link.send(type, new byte[] {(byte) mSwings.size(), 0, 0});
                break;
            case DELETE_COLLECTIONS_P:
                mSwings.clear();
                break;
            case GET_COLLECTION_P:
                sendCollection(link, p.length > 0 ? p[0] : 0);
                break;
            case GET_CALIBRATION_P: {
                int sensor = p.length > 0 ? p[0] & 0xFF : 0;
                byte[] cal = mCalibration.get(sensor);
                byte[] reply = new byte[cal == null ? 1 : 49];
                reply[0] = (byte) sensor;
                if (cal != null) {
                    System.arraycopy(cal, 0, reply, 1, 48);
                }
                link.send(type, reply);
                break;
            }
            case SET_CALIBRATION_P:
                if (p.length == 49) {
                    mCalibration.put(p[0] & 0xFF, Arrays.copyOfRange(p, 1, 49));
                }
                break;
            case PS_KEY_ACCESS_P:
                psKeyAccess(link, p);
                break;
            case CLUB_P:   // stored, then echoed as the app's check expects
                mPsKeys.put(KEY_CLUB_SETTINGS, Arrays.copyOf(p, 42));
                link.send(type, p);
                break;
            case SET_VALUE_P:
                if (p.length >= 6) {
                    mKeyValues.put(le.getShort(0), le.getInt(2));
                }
                break;
            case DONT_SLEEP_P: {
                int seconds = p.length > 0 ? p[0] & 0xFF : 0;
                mStreamAccel = p.length > 1 && p[1] != 0;
                mStreamGyro = p.length > 2 && p[2] != 0;
                long now = System.currentTimeMillis();
                if (mStreamUntil == 0) {
                    mStreamStart = now;
                    mNextSample = now;
                }
                mStreamUntil = seconds > 0 ? now + seconds * 1000L : 0;
                break;
            }
            case PANIC_P:
                mResetCount++;
                break;
            default:
                break;
        }
    }

    /** Streams the oldest swing: the GET_COLLECTION_P answer, then its sections numbered 0, 1, ... */
    private void sendCollection(IapLink link, int location) throws IOException {
        if (mSwings.isEmpty()) {
            link.send(GET_COLLECTION_P, new byte[] {(byte) location, 0, 0, 0, 0});
            return;
        }
        byte[] raw = mSwings.get(0);
        link.send(GET_COLLECTION_P, new byte[] {(byte) location, (byte) mSwings.size(), 0,
                (byte) raw.length, (byte) (raw.length >> 8)});
        for (int off = 0, seq = 0; off < raw.length; off += SECTION_BYTES, seq++) {
            link.send(COLLECTION_SECTION_S, seq, Arrays.copyOfRange(raw, off, Math.min(raw.length, off + SECTION_BYTES)));
        }
        mSwings.remove(0);
    }

    /** PS key access {u8 key; u8 mode; u8 reserved; u8 payloadSize; payload[86]}: store, or answer a read. */
    private void psKeyAccess(IapLink link, byte[] p) throws IOException {
        if (p.length < 90) {
            return;
        }
        int key = p[0] & 0xFF;
        if (p[1] == PS_STORE) {
            mPsKeys.put(key, Arrays.copyOfRange(p, 4, 4 + Math.min(86, p[3] & 0xFF)));
            return;
        }
        byte[] data = mPsKeys.get(key);
        if (key == KEY_VALUES) {   // entries: BE int16 -key, BE int32 holding a signed 24-bit value
            ByteBuffer b = ByteBuffer.allocate(6 * Math.min(14, mKeyValues.size()));
            for (Map.Entry<Short, Integer> e : mKeyValues.entrySet()) {
                if (b.remaining() >= 6) {
                    b.putShort((short) -e.getKey()).putInt(e.getValue() & 0xFFFFFF);
                }
            }
            data = b.array();
        }
        byte[] reply = new byte[90];
        reply[0] = (byte) key;
        reply[1] = p[1];
        if (data != null) {
            reply[3] = (byte) data.length;
            System.arraycopy(data, 0, reply, 4, Math.min(86, data.length));
        }
        link.send(PS_KEY_ACCESS_P, reply);
    }

    /** Sends gyro (and accel) samples while the app keeps the sensor awake; link thread. */
    synchronized void tick(IapLink link) throws IOException {
        long now = System.currentTimeMillis();
        if (mStreamUntil == 0 || now < mNextSample) {
            return;
        }
        if (now >= mStreamUntil) {
            mStreamUntil = 0;
            return;
        }
        mNextSample += STREAM_INTERVAL_MS;
        short time = (short) (now - mStreamStart);
        if (mStreamGyro) {
            link.send(DONT_SLEEP_STREAM_UPDATE_S, streamUpdate(mGyroStream, time, GYRO));
        }
        if (mStreamAccel) {
            link.send(DONT_SLEEP_STREAM_UPDATE_S, streamUpdate(mStationaryAccel[0], time, ACCEL));
        }
    }

    /** Stream update {X, Y, Z, time as big-endian 16-bit; u8 sensor}. */
    private static byte[] streamUpdate(short[] v, short time, int sensor) {
        return ByteBuffer.allocate(9).putShort(v[0]).putShort(v[1]).putShort(v[2]).putShort(time).put((byte) sensor).array();
    }

    /** Device info, 80 bytes: versions, name[32], battery, enum collections, registration[32], device id[6]. */
    private byte[] deviceInfo() {
        byte[] d = new byte[80];
        d[0] = VERSION_MAJOR;
        d[1] = VERSION_MINOR;
        putStr(d, 2, mName);
        System.arraycopy(battery(), 0, d, 34, 5);
        d[39] = (byte) mSwings.size();
        putStr(d, 42, mRegistration);
        String[] hex = mAddress.split(":");
        for (int i = 0; i < 6 && i < hex.length; i++) {
            d[74 + i] = (byte) Integer.parseInt(hex[i], 16);
        }
        return d;
    }

    /** Battery {u16 milliVolts; u8 charger status; u16 power-down voltage}. */
    private synchronized byte[] battery() {
        return ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) mMilliVolts).put((byte) mChargerStatus).putShort((short) mPowerDownVoltage).array();
    }

    private static void putStr(byte[] d, int off, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, d, off, Math.min(31, b.length));
    }

    private static String str(byte[] d, int off) {
        int n = 0;
        while (n < 32 && d[off + n] != 0) {
            n++;
        }
        return new String(d, off, n, StandardCharsets.UTF_8);
    }
}
