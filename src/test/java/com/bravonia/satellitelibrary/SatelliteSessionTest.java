/*
 * Tests SatelliteSession rules by feeding it datagrams directly through onIapReceive and reading
 * what it sends through an AccessoryPipe. The pipe acknowledges each data frame, so the link stops
 * resending them. A dynamic proxy stands in for both the event handler and the stream delegate,
 * recording each call by name. It also captures the bytes of a completed collection. Tests run
 * timing rules forward with AppTestSupport.idle, and use the pipe's per-type datagram counts to
 * see what the session asked of the sensor.
 */
package com.bravonia.satellitelibrary;

import static com.bravonia.satellitelibrary.AccessoryPipe.datagram;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.bravonia.spconsumer.AppTestSupport;
import com.bravonia.stubs.device.FakeSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The session's rules over the iAP link: collection sections taken only in sequence, a stalled collection
 * request ended by its watchdog (and repeated while the sensor is saving), the device-info timeout, and
 * club settings written again until the sensor echoes them.
 */
@RunWith(RobolectricTestRunner.class)
public class SatelliteSessionTest {

    /** The calls the session made to its event handler and stream delegate, by method name. */
    private final List<String> mEvents = new ArrayList<String>();
    /**
     * Second argument of the last collectionTransferCompleted call: the whole collection stream.
     */
    private byte[] mCompleted;
    private SatelliteSession mSession;
    private AccessoryPipe mPipe;

    @Before
    public void setUp() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SatelliteSession.EventHandler.class, SatelliteSession.StreamDelegate.class},
                (proxy, method, args) -> {
                    // A String second argument, such as a failure reason, is appended to the name,
                    // giving entries such as "collectionTransferFailed noGetCollection".
                    mEvents.add(method.getName() + (args != null && args.length > 1 && args[1] instanceof String ? " " + args[1] : ""));
                    if (method.getName().equals("collectionTransferCompleted")) {
                        mCompleted = (byte[]) args[1];
                    }
                    return null;
                });
        mSession = new SatelliteSession(adapter.getRemoteDevice("E8:CE:06:00:00:0A"),
                (SatelliteSession.EventHandler) recorder, (SatelliteSession.StreamDelegate) recorder);
        // Acknowledging is on, so the session's frames are taken as delivered and are not sent
        // again.
        mPipe = new AccessoryPipe(mSession.mIapSocket.mBTWrapper, true);
    }

    @After
    public void tearDown() throws Exception {
        mSession.close();
        AppTestSupport.forgetStatics();
    }

    @Test
    public void collectionSectionsAreTakenInSequenceOnly() {
        // The stream is a 0xFF byte, a little-endian length of 600 (0x58, 0x02) and 600 body
        // bytes, 603 bytes in all.
        byte[] stream = new byte[3 + 600];
        stream[0] = (byte) 0xFF;
        stream[1] = (byte) 600;
        stream[2] = (byte) (600 >> 8);
        for (int i = 3; i < stream.length; i++) {
            stream[i] = (byte) i;
        }
        mSession.requestLastCollection(false);
        receive(FakeSensor.GET_COLLECTION_P, 0, 0, 1, 0, 0, 0);
        assertEquals(Arrays.asList("onSSCollectionCount", "collectionTransferStarted"), mEvents);

        receive(FakeSensor.COLLECTION_SECTION_S, 0, Arrays.copyOfRange(stream, 0, 300));
        // Sequence 2 arrives where 1 is expected; it must be ignored rather than appended.
        receive(FakeSensor.COLLECTION_SECTION_S, 2, Arrays.copyOfRange(stream, 300, 603));   // out of sequence
        assertTrue(mEvents.toString(), !mEvents.contains("collectionTransferCompleted"));
        // The correct second section completes the stream: 300 + 303 = 603 bytes, equal to the
        // built stream.
        receive(FakeSensor.COLLECTION_SECTION_S, 1, Arrays.copyOfRange(stream, 300, 603));

        assertArrayEquals(stream, mCompleted);
        assertTrue(mEvents.toString(), !mEvents.contains("collectionTransferFailed"));
    }

    @Test
    public void aRequestMadeWhileACollectionStreamsIsSentAfterIt() {
        mSession.requestLastCollection(false);
        receive(FakeSensor.GET_COLLECTION_P, 0, 0, 1, 0, 0, 0);
        mSession.requestSelfTest();
        // Declared length 2 with the two bytes 7 and 8, so this single section completes the
        // collection.
        receive(FakeSensor.COLLECTION_SECTION_S, 0, 0xFF, 2, 0, 7, 8);              // the whole stream
        AppTestSupport.idle(2100);                                                  // the flush's retry
        // The self test, requested mid-stream, is sent exactly once, after the collection.
        assertTrue(FakeSensor.pumpUntil(() -> sent(FakeSensor.SELF_TEST_P) == 1, 3000));
    }

    @Test
    public void stalledCollectionRequestsFailAfterTheWatchdogAndAreRepeatedWhileTheSensorSaves() throws IOException {
        mSession.requestLastCollection(false);
        // 9.9 s without a response: the watchdog has not fired yet.
        AppTestSupport.idle(9900);
        assertTrue(mEvents.isEmpty());
        AppTestSupport.idle(200);
        // By 10.1 s the request has failed with the missing-response reason.
        assertEquals(Arrays.asList("collectionTransferStarted", "collectionTransferFailed noGetCollection"), mEvents);

        mEvents.clear();
        mSession.requestLastCollection(false);
        receive(FakeSensor.GET_COLLECTION_P, 0, 0, 1, 255, 0, 0);                    // saving: ask again in 1 s
        AppTestSupport.idle(1100);
        // Three collection requests in all: the one from the first part, this one, and its repeat
        // after the saving reply.
        assertTrue(FakeSensor.pumpUntil(() -> sent(FakeSensor.GET_COLLECTION_P) == 3, 5000));
        receive(FakeSensor.GET_COLLECTION_P, 0, 0, 1, 0, 0, 0);
        // 9 s pass after the reply, and the section below resets the watchdog before its 10 s run
        // out.
        AppTestSupport.idle(9000);
        // Declares 100 bytes but carries 2, so the stream stays incomplete and the transfer keeps
        // waiting.
        receive(FakeSensor.COLLECTION_SECTION_S, 0, 0xFF, 100, 0, 1, 2);            // each packet re-arms it
        AppTestSupport.idle(9900);
        // 18.9 s since the reply without a failure shows that the section re-armed the watchdog.
        assertTrue(mEvents.toString(), mEvents.contains("collectionTransferStarted") && !mEvents.toString().contains("Failed"));
        AppTestSupport.idle(200);
        // With no further section, the re-armed watchdog ends the transfer with a transferFail
        // reason.
        assertEquals("collectionTransferFailed transferFail", mEvents.get(mEvents.size() - 1));
    }

    @Test
    public void deviceInfoRequestTimesOutWithoutAReply() {
        mSession.onIapHandshakeComplete();                                           // asks for device info
        byte[] info = new byte[80];
        info[0] = 1;
        receive(FakeSensor.DEVICE_INFO_P, 0, info);
        // The reply arrived, so 6 s of idle time brings no timeout.
        AppTestSupport.idle(6000);
        assertTrue(mEvents.toString(), mEvents.contains("onSSHandshakeComplete"));
        assertTrue(mEvents.toString(), !mEvents.contains("onSSDeviceInfoTimeout"));

        mSession.requestDeviceInfo();
        // This request gets no reply; the timeout fires between 4.9 and 5.1 s later.
        AppTestSupport.idle(4900);
        assertTrue(!mEvents.contains("onSSDeviceInfoTimeout"));
        AppTestSupport.idle(200);
        assertTrue(mEvents.contains("onSSDeviceInfoTimeout"));
    }

    @Test
    public void clubSettingsAreWrittenAgainUntilTheSensorEchoesThem() throws IOException {
        mSession.onIapHandshakeComplete();                                           // starts the timeout pulse
        mSession.writeClubSettingsForClub(2, 1234, new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
        // Two club datagrams mean the first write has already been repeated.
        assertTrue(FakeSensor.pumpUntil(() -> sent(FakeSensor.CLUB_P) == 2, 8000));
        byte[] club = null;
        for (byte[] d : mPipe.datagrams()) {
            // Keeps the payload of the last club datagram, skipping its 4-byte header.
            club = d[0] == FakeSensor.CLUB_P ? Arrays.copyOfRange(d, 4, d.length) : club;
        }
        assertEquals(42, club.length);

        receive(FakeSensor.CLUB_P, 0, club);
        // Gives the echo 300 ms to be handled before the sent count is taken.
        FakeSensor.pumpUntil(() -> false, 300);
        int sent = sent(FakeSensor.CLUB_P);
        FakeSensor.pumpUntil(() -> false, 4500);
        // No further club write during 4.5 s once the echo matched.
        assertEquals(sent, sent(FakeSensor.CLUB_P));
        assertTrue(mEvents.contains("onSSClubInfo"));
    }

    /** The session receives one datagram from the link. */
    private void receive(int type, int seq, int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        // Each int is cut to its low byte.
        receive(type, seq, p);
    }

    private void receive(int type, int seq, byte[] payload) {
        // Goes straight to the session's receive callback with a datagram header, with no iAP
        // frame around it.
        mSession.onIapReceive(datagram(type, seq, payload));
    }

    private int sent(int type) {
        try {
            // Counts datagrams of the type in every frame the app has sent so far.
            return mPipe.sent(type);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
