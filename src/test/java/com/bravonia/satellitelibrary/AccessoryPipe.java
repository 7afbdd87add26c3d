package com.bravonia.satellitelibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import com.bravonia.stubs.device.FakeSensor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The accessory's end of a socket the app opened, driven by a test: writes iAP frames to the app, reads
 * the app's frames (acknowledging its data frames as a sensor does) and builds Hyperion datagrams in the
 * stand-in's layout (u8 type | u8 seq | u16 length | payload).
 */
final class AccessoryPipe {

    private final BluetoothWrapper mWrapper;
    private final PipedOutputStream mToApp;
    private final PipedInputStream mFromApp;
    private final ByteArrayOutputStream mRx = new ByteArrayOutputStream();
    private final boolean mAck;
    /** Every frame the app sent, whole (0x55 ... checksum). */
    final List<byte[]> mFrames = new ArrayList<byte[]>();

    /** The accessory end of the wrapper's socket; {@code ack}: acknowledge the app's data frames. */
    AccessoryPipe(BluetoothWrapper wrapper, boolean ack) {
        BluetoothSocket socket = wrapper.mSocket;
        mWrapper = wrapper;
        mAck = ack;
        mToApp = shadowOf(socket).getInputStreamFeeder();
        mFromApp = shadowOf(socket).getOutputStreamSink();
    }

    /** An iAP frame: 0x55, length (00 hi lo above 255), lingo 0, command, transaction id, data, checksum. */
    static byte[] frame(int cmd, int tid, byte... data) {
        int len = 4 + data.length;
        ByteArrayOutputStream f = new ByteArrayOutputStream();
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
        f.write(data, 0, data.length);
        byte[] b = f.toByteArray();
        int sum = 0;
        for (int i = 1; i < b.length; i++) {
            sum += b[i];
        }
        f.write(-sum);
        return f.toByteArray();
    }

    /** A Hyperion datagram in the stand-in's layout. */
    static byte[] datagram(int type, int seq, byte... payload) {
        byte[] d = new byte[4 + payload.length];
        d[0] = (byte) type;
        d[1] = (byte) seq;
        d[2] = (byte) payload.length;
        d[3] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, d, 4, payload.length);
        return d;
    }

    /** Writes bytes to the app and waits until its reader has taken them (so each write is one read). */
    void write(byte[] bytes) throws IOException {
        mToApp.write(bytes);
        mToApp.flush();
        assertTrue("the app did not read", FakeSensor.pumpUntil(() -> available() == 0, 5000));
    }

    private int available() {
        try {
            return mWrapper.mInStream.available();
        } catch (IOException e) {
            return 0;
        }
    }

    /** Takes what the app wrote so far into {@link #mFrames}, acknowledging data frames (0x43) if asked. */
    List<byte[]> frames() throws IOException {
        int n = mFromApp.available();
        if (n > 0) {
            byte[] buf = new byte[n];
            n = mFromApp.read(buf, 0, n);
            mRx.write(buf, 0, n);
        }
        byte[] b = mRx.toByteArray();
        int i = 0;
        while (b.length - i >= 4) {
            int len = b[i + 1] & 0xFF;
            int start = i + 2;
            if (len == 0) {
                len = ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
                start = i + 4;
            }
            if (start + len >= b.length) {
                break;
            }
            byte[] f = Arrays.copyOfRange(b, i, start + len + 1);
            mFrames.add(f);
            if (mAck && b[start + 1] == 0x43) {
                mToApp.write(frame(0x41, ((b[start + 2] & 0xFF) << 8) | (b[start + 3] & 0xFF), (byte) 0, (byte) 0x43));
                mToApp.flush();
            }
            i = start + len + 1;
        }
        mRx.reset();
        mRx.write(b, i, b.length - i);
        return mFrames;
    }

    /** The Hyperion datagram of each data frame the app sent so far. */
    List<byte[]> datagrams() throws IOException {
        List<byte[]> out = new ArrayList<byte[]>();
        for (byte[] f : frames()) {
            int start = f[1] == 0 ? 4 : 2;
            if (f[start + 1] == 0x43) {
                out.add(Arrays.copyOfRange(f, start + 6, f.length - 1));
            }
        }
        return out;
    }

    /** How many datagrams of a type the app sent so far. */
    int sent(int type) throws IOException {
        int n = 0;
        for (byte[] d : datagrams()) {
            n += (d[0] & 0xFF) == type ? 1 : 0;
        }
        return n;
    }
}
