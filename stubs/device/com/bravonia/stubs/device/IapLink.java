package com.bravonia.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One RFCOMM connection of a {@link FakeSensor}: plays the accessory side of the app's iAP link on the
 * socket's pipes, from one long-lived thread that keeps draining what the app writes (the pipes hold 1024
 * bytes) and does all the writing to the app. Frames: 0x55 | len (or 00 lenHi lenLo) | 00 cmd tidHi tidLo
 * data | checksum; Hyperion datagrams ride in data frames (0x43 from the app, 0x42 to it) after two
 * session bytes 00 01.
 */
class IapLink extends Thread {

    private final FakeSensor mSensor;
    private final BluetoothSocket mSocket;
    private final PipedOutputStream mToApp;
    private final PipedInputStream mFromApp;
    private final ConcurrentLinkedQueue<byte[]> mQueued = new ConcurrentLinkedQueue<byte[]>();
    private final ByteArrayOutputStream mRx = new ByteArrayOutputStream();
    private volatile boolean mRunning = true;
    private volatile boolean mReady;
    private boolean mSeenConnected;
    private byte[] mLastDatagram;
    /** The accessory's own transaction id, checked by the app: 0-3 in the handshake, then 4, 5, ... */
    private int mTid;
    private int mSeq;

    IapLink(FakeSensor sensor, BluetoothSocket socket) {
        super("fake-sensor " + sensor.getAddress());
        ShadowBluetoothSocket shadow = shadowOf(socket);
        mSensor = sensor;
        mSocket = socket;
        mToApp = shadow.getInputStreamFeeder();
        mFromApp = shadow.getOutputStreamSink();
        setDaemon(true);
    }

    /** True once the app opened the data session. */
    boolean isReady() {
        return mReady && mRunning;
    }

    /** Ends the thread without closing the pipes, as a sensor that goes out of range. */
    void hangUp() {
        mRunning = false;
    }

    /** Queues a Hyperion datagram for the link thread to send; false if the link is not up. */
    boolean queue(int type, byte[] payload) {
        if (!isReady()) {
            return false;
        }
        mQueued.add(datagram(type, 0, payload));
        return true;
    }

    /** Sends a Hyperion datagram at once with a running sequence number; link thread only. */
    void send(int type, byte[] payload) throws IOException {
        sendDatagram(datagram(type, mSeq++, payload));
    }

    /** Sends a Hyperion datagram with the given sequence number; link thread only. */
    void send(int type, int seq, byte[] payload) throws IOException {
        sendDatagram(datagram(type, seq, payload));
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        try {
            sendFrame(0x38, mTid++, new byte[0]);   // StartIDPS
            while (mRunning) {
                boolean busy = false;
                int n = mFromApp.available();
                if (n > 0) {
                    n = mFromApp.read(buf, 0, Math.min(n, buf.length));
                    mRx.write(buf, 0, n);
                    parseFrames();
                    busy = true;
                } else if (mSocket.isConnected()) {
                    mSeenConnected = true;
                } else if (mSeenConnected) {
                    break;   // the app closed the socket
                }
                byte[] d;
                while (mReady && (d = mQueued.poll()) != null) {
                    d[1] = (byte) mSeq++;
                    sendDatagram(d);
                    busy = true;
                }
                if (mReady) {
                    mSensor.tick(this);
                }
                if (!busy) {
                    Thread.sleep(2);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app's end is gone
        }
        mRunning = false;
    }

    /** Takes every complete frame with a good checksum out of the received bytes. */
    private void parseFrames() throws IOException {
        byte[] b = mRx.toByteArray();
        int i = 0;
        while (true) {
            while (i < b.length && (b[i] & 0xFF) != 0x55) {
                i++;
            }
            int p = i + 1;
            if (p >= b.length) {
                break;
            }
            int len = b[p++] & 0xFF;
            if (len == 0) {
                if (p + 2 > b.length) {
                    break;
                }
                len = ((b[p] & 0xFF) << 8) | (b[p + 1] & 0xFF);
                p += 2;
            }
            if (p + len >= b.length) {
                break;
            }
            int sum = 0;
            for (int k = i + 1; k <= p + len; k++) {
                sum += b[k];
            }
            if ((sum & 0xFF) == 0 && len >= 2) {
                onFrame(Arrays.copyOfRange(b, p, p + len));
                i = p + len + 1;
            } else {
                i++;
            }
        }
        mRx.reset();
        mRx.write(b, i, b.length - i);
    }

    /** Answers one app frame (payload: lingo, cmd, tid, data) with the accessory's next handshake step. */
    private void onFrame(byte[] f) throws IOException {
        int cmd = f[1] & 0xFF;
        int tid = f.length >= 4 ? ((f[2] & 0xFF) << 8) | (f[3] & 0xFF) : 0;
        switch (cmd) {
            case 0x02:   // iPodAck: the one without tid acknowledges StartIDPS; data acks need nothing
                if (f.length == 4 && f[3] == 0x38) {
                    sendFrame(0x39, mTid++, new byte[] {0});   // SetFIDTokenValues, no tokens
                }
                break;
            case 0x3A:   // RetFIDTokenValueACKs
                sendFrame(0x3B, mTid++, new byte[] {0});   // EndIDPS, success
                break;
            case 0x14:   // GetDevAuthenticationInfo
                sendFrame(0x15, tid, new byte[] {2, 0, 0, 0});
                break;
            case 0x17:   // GetDevAuthenticationSignature
                sendFrame(0x18, tid, new byte[] {0, 0});
                break;
            case 0x19:   // AckDevAuthenticationSignature
                sendFrame(0x11, mTid++, new byte[0]);   // RequestTransportMaxPayloadSize
                break;
            case 0x3F:   // OpenDataSessionForProtocol
                sendFrame(0x41, tid, new byte[] {0, 0x3F});
                mReady = true;
                break;
            case 0x43:   // iPodDataTransfer: ack, then the Hyperion datagrams after the session bytes
                sendFrame(0x41, tid, new byte[] {0, 0x43});
                byte[] d = Arrays.copyOfRange(f, Math.min(6, f.length), f.length);
                // a frame the app re-sends (its ack came late) carries the same datagram again
                if (!Arrays.equals(d, mLastDatagram)) {
                    mLastDatagram = d;
                    mSensor.onHyperion(this, d);
                }
                break;
            default:
                break;
        }
    }

    private static byte[] datagram(int type, int seq, byte[] payload) {
        byte[] d = new byte[4 + payload.length];
        d[0] = (byte) type;
        d[1] = (byte) seq;
        d[2] = (byte) payload.length;
        d[3] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, d, 4, payload.length);
        return d;
    }

    private void sendDatagram(byte[] d) throws IOException {
        byte[] data = new byte[2 + d.length];
        data[1] = 1;
        System.arraycopy(d, 0, data, 2, d.length);
        sendFrame(0x42, mTid, data);
        mTid = (mTid + 1) & 0xFFFF;
    }

    private void sendFrame(int cmd, int tid, byte[] data) throws IOException {
        int len = 4 + data.length;
        ByteArrayOutputStream f = new ByteArrayOutputStream(len + 5);
        f.write(0x55);
        if (len > 255) {
            f.write(0);
            f.write(len >> 8);
        }
        f.write(len);
        f.write(0);
        f.write(cmd);
        f.write(tid >> 8);
        f.write(tid);
        f.write(data);
        byte[] b = f.toByteArray();
        int sum = 0;
        for (int i = 1; i < b.length; i++) {
            sum += b[i];
        }
        f.write(-sum);
        mToApp.write(f.toByteArray());
        mToApp.flush();
    }
}
