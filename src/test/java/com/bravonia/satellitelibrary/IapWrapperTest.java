/*
 * Tests the iAP link wrapper from the accessory's side of the socket, which is driven through an
 * AccessoryPipe built with acknowledgements off, so each test writes its own acknowledgement
 * frames. Frames from the test go through the pipe into the app's reader. The app's replies are
 * gathered by expect(), which compares them as hex strings with frames built by
 * AccessoryPipe.frame. Handshake completions and delivered payloads are recorded by the event
 * handler given in setUp. The last test builds its own socket and BluetoothWrapper.
 */
package com.bravonia.satellitelibrary;

import static com.bravonia.satellitelibrary.AccessoryPipe.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.stubs.device.FakeSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The iAP link's rules (the app plays the phone's side): each handshake step answered only in the
 * accessory's transaction order, frames taken only with a good checksum and the next transaction id
 * (and acknowledged), the app's data frames sent again until acknowledged; a link closed with writes
 * queued ends its writer quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class IapWrapperTest {

    /**
     * Payloads handed to onIapReceive, in arrival order; the data-frame tests compare their
     * entries one by one.
     */
    private final List<byte[]> mReceived = new ArrayList<byte[]>();
    private int mHandshakes;
    private IAPWrapper mIap;
    private AccessoryPipe mPipe;

    @Before
    public void setUp() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        mIap = new IAPWrapper(adapter.getRemoteDevice("E8:CE:06:00:00:09"), new IAPWrapper.EventHandler() {
            @Override
            public void onIapHandshakeComplete() {
                mHandshakes++;
            }

            @Override
            public void onIapError(IOException e) {
            }

            @Override
            public void onIapReceive(byte[] buf) {
                mReceived.add(buf);
            }

            @Override
            public void onIapDataSent(int id, Object pktCtx) {
            }
        }, 0);
        // Acknowledgements are off here, so frames from the app stay unanswered unless a test
        // writes a 0x41 frame itself, as the resend tests need.
        mPipe = new AccessoryPipe(mIap.mBTWrapper, false);
    }

    @After
    public void tearDown() throws Exception {
        mIap.close();
        // Runs after close(), so statics are cleared only once the link is shut.
        AppTestSupport.forgetStatics();
    }

    @Test
    public void handshakeStepsAreAnsweredInTheAccessorysTransactionOrder() throws IOException {
        mPipe.write(frame(0x38, 1));                                   // StartIDPS out of order: ignored
        mPipe.write(frame(0x38, 0));                                   // StartIDPS
        expect("55 04 00 02 00 38 c2");
        mPipe.write(frame(0x39, 1, b(1, 2, 7, 0)));                    // SetFIDTokenValues, one token
        expect(hex(frame(0x3A, 1, b(1, 3, 7, 0, 0))));
        mPipe.write(frame(0x3B, 2, b(0)));                             // EndIDPS
        expect(hex(frame(0x3C, 2, b(0))), hex(frame(0x14, 0)));
        mPipe.write(frame(0x15, 7, b(2, 0, 0, 0)));                    // RetDevAuthenticationInfo
        expect("55 03 00 16 00 e7", hex(frame(0x17, 7, b(6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 1))));
        mPipe.write(frame(0x18, 7, b(0, 0)));                          // RetDevAuthenticationSignature
        expect(hex(frame(0x19, 7, b(0))));
        mPipe.write(frame(0x11, 4));                                   // RequestTransportMaxPayloadSize, wrong id
        mPipe.write(frame(0x11, 3));
        expect(hex(frame(0x12, 3, b(1, 0xFA))), hex(frame(0x3F, 1, b(0, 1, 1))));
        // The app has answered every step but has not reported the handshake, because the
        // data-session frame it just sent is still waiting for its AccessoryAck.
        assertEquals(0, mHandshakes);
        mPipe.write(frame(0x41, 1, b(0, 0x3F)));                       // AccessoryAck of the data session
        AppTestSupport.idle(100);
        assertEquals(1, mHandshakes);
    }

    @Test
    public void dataFramesNeedAGoodChecksumAndTheNextTransactionId() throws IOException {
        // Incrementing the last byte spoils the checksum, so the frame is dropped even though it
        // carries transaction id 0, the next expected one.
        byte[] bad = frame(0x42, 0, b(0, 1, 0xAA));
        bad[bad.length - 1]++;
        mPipe.write(b(1, 2, 3));                                        // noise before a frame start
        mPipe.write(bad);
        mPipe.write(frame(0x42, 5, b(0, 1, 0xBB)));                     // not the next transaction id
        byte[] split = frame(0x42, 0, b(0, 1, 0xCC));
        // The split falls after 0x55, the length and the lingo, so the app must hold a partial
        // header until the second read arrives.
        mPipe.write(Arrays.copyOfRange(split, 0, 4));                   // one frame in two reads
        mPipe.write(Arrays.copyOfRange(split, 4, split.length));
        // 302 data bytes make the length 4 + 302 = 306, which is above 255, so frame() uses the
        // 0x55 00 hi lo length form. The first two bytes (0, 1) are the same lead-in the short
        // frames carry.
        byte[] longData = new byte[302];
        longData[1] = 1;
        Arrays.fill(longData, 2, 302, (byte) 0x5A);
        mPipe.write(frame(0x42, 1, longData));                          // three-byte length form

        assertTrue(FakeSensor.pumpUntil(() -> mReceived.size() == 2, 5000));
        assertArrayEquals(b(0xCC), mReceived.get(0));
        // Only the bytes after the two lead-in bytes reach the handler, just as b(0xCC) is the
        // payload of the split frame.
        assertArrayEquals(Arrays.copyOfRange(longData, 2, 302), mReceived.get(1));
        // Only the two frames that were taken are acknowledged, with ids 0 and 1. The noise, the
        // bad checksum and the id-5 frame get no answer.
        expect(hex(frame(0x02, 0, b(0, 0x42))), hex(frame(0x02, 1, b(0, 0x42))));
    }

    @Test
    public void aBadFrameHoldsNoGoodOneReadWithItAndIdsGoOnPast0x7FFF() throws IOException {
        // Moves the expected receive id to 0x8000, one past the largest positive 16-bit value, so
        // the good frame's id is accepted only if the app does not treat it as negative.
        mIap.mIapRxTransId = 0x8000;
        byte[] bad = frame(0x42, 0x8000, b(0, 1, 0xAA));
        bad[bad.length - 1]++;
        byte[] good = frame(0x42, 0x8000, b(0, 1, 0xCC));
        byte[] both = Arrays.copyOf(bad, bad.length + good.length);
        System.arraycopy(good, 0, both, bad.length, good.length);
        mPipe.write(both);                                              // one read

        // Both frames arrive in a single read; the good one must still be found after the bad one
        // is dropped.
        assertTrue(FakeSensor.pumpUntil(() -> mReceived.size() == 1, 3000));
        assertArrayEquals(b(0xCC), mReceived.get(0));
    }

    @Test
    public void dataFramesAreSentAgainUntilAcknowledged() throws IOException {
        mIap.sendPacket(b(1, 2, 3));
        mIap.sendPacket(b(4, 5));
        // Each payload is sent with the same two lead-in bytes (0, 1) ahead of it, and the
        // transaction ids rise from 0.
        expect(hex(frame(0x43, 0, b(0, 1, 1, 2, 3))), hex(frame(0x43, 1, b(0, 1, 4, 5))));
        mPipe.write(frame(0x41, 0, b(0, 0x43)));                        // only the first is acknowledged

        // later(2) skips the two first sends; the second frame must show up again because it was
        // never acknowledged.
        assertTrue(FakeSensor.pumpUntil(() -> later(2).contains("00 01 04 05 "), 8000));
        // The acknowledged first frame must never be resent; the message argument prints the later
        // frames if it is.
        assertTrue(later(2), !later(2).contains("00 01 01 02 03 "));
    }

    @Test
    public void longDataFramesAreSentWholeAndARefusedFrameIsSentAgain() throws IOException {
        byte[] data = new byte[262];
        data[1] = 1;
        Arrays.fill(data, 2, 262, (byte) 0x5A);
        // 260 payload bytes plus the two lead-in bytes give 262 data bytes and a length of 266, so
        // the frame needs the three-byte length form.
        mIap.sendPacket(Arrays.copyOfRange(data, 2, 262));
        expect(hex(frame(0x43, 0, data)));                              // three-byte length form
        // Status 4 in the acknowledgement is a failure, so the frame counts as refused and not
        // delivered.
        mPipe.write(frame(0x41, 0, b(4, 0x43)));                        // acknowledged with a failure

        // The resend is recognised by its first six data bytes, the lead-in followed by four 0x5A
        // bytes.
        assertTrue(FakeSensor.pumpUntil(() -> later(1).contains(hex(Arrays.copyOf(data, 6))), 8000));
    }

    @Test
    public void closingWithWritesQueuedEndsTheWriterWithoutAnException() throws Exception {
        // The writer runs on its own thread, so exceptions it throws are caught through the
        // default handler instead of failing the test directly.
        List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("E8:CE:06:00:00:0A")
                    .createInsecureRfcommSocketToServiceRecord(UUID.fromString(FakeSensor.SERVICE_UUID));
            // spaced as the app's sessions space their packets (SatelliteSession.kIntervalBetweenPackets)
            BluetoothWrapper wrapper = new BluetoothWrapper(socket, new Handler(Looper.getMainLooper()), 50);
            // 40 writes at 50 ms each queue about 2 s of output.
            for (int i = 0; i < 40; i++) {
                wrapper.write(new byte[] {(byte) i});
            }
            // the first is out (the pipe wakes its reader within 1 s), most of the 2 s queue waits
            assertEquals(0, shadowOf(socket).getOutputStreamSink().read());
            // Closes while most writes are still queued; the 200 ms sleep gives the writer thread
            // time to notice and end.
            wrapper.close();
            Thread.sleep(200);
        } finally {
            // Puts back the previous handler even if the body fails, so later tests are not
            // affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Compares with an empty list so a failure prints the exceptions that were caught.
        assertEquals(new ArrayList<Throwable>(), uncaught);
    }

    /** Waits for the app's next frames and checks them. */
    private void expect(String... frames) throws IOException {
        // Only frames after this count are compared, so frames from earlier steps are not checked
        // again.
        int seen = mPipe.mFrames.size();
        assertTrue("no answer", FakeSensor.pumpUntil(() -> frames().size() >= seen + frames.length, 5000));
        // The condition never holds, so this always waits the full 200 ms. Any extra frame the app
        // sends lands in the list and makes the equality fail.
        FakeSensor.pumpUntil(() -> false, 200);                         // time for any further frame
        List<String> got = new ArrayList<String>();
        for (byte[] f : frames().subList(seen, mPipe.mFrames.size())) {
            got.add(hex(f));
        }
        assertEquals(Arrays.asList(frames), got);
    }

    /** Every frame the app sent so far. */
    private List<byte[]> frames() {
        try {
            return mPipe.frames();
        } catch (IOException e) {
            // Rethrown unchecked so the waiting lambdas and later() can call it without declaring
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    /** The app's frames after the first {@code n}, in hex. */
    private String later(int n) {
        List<byte[]> all = frames();
        // Throws IndexOutOfBoundsException if fewer than n frames have arrived yet.
        return hex(all.subList(n, all.size()));
    }

    /**
     * Keeps only the low byte of each int, so values such as 0xFA and 0xCC fit.
     */
    private static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) {
            // Writes lowercase two-digit hex with single spaces, the same form as the literal
            // frames in the tests.
            s.append(s.length() == 0 ? "" : " ").append(String.format("%02x", x & 0xFF));
        }
        return s.toString();
    }

    private static String hex(List<byte[]> frames) {
        StringBuilder s = new StringBuilder();
        for (byte[] f : frames) {
            // Every frame ends with " | ", so a byte run searched for in the result cannot match
            // across two frames.
            s.append(hex(f)).append(" | ");
        }
        return s.toString();
    }
}
