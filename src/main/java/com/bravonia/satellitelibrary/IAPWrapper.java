package com.bravonia.satellitelibrary;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Serializes and deserializes packets with Apple's iAP protocol.
 */
public class IAPWrapper implements Closeable {
    /**
     * How long to wait for a packet, in milliseconds.
     */
    private static final int PACKET_TIMEOUT = 3000;// 3 seconds
    /**
     * An object of this class will get called when we receive an iAP session packet.
     */
    protected EventHandler mEventHandler;
    /**
     * Keeps track of the transaction ID of the next packet to send.
     */
    protected int mIapTxTransId;
    /**
     * Keeps track of the next transaction ID we expect to receive.
     */
    protected int mIapRxTransId;
    /**
     * Wraps the RFCOMM socket that we used to connect to the device.
     */
    protected BluetoothWrapper mBTWrapper;
    /**
     * A list of packets that have NOT yet been acknowledged by the IAP device.
     */
    protected List<IapPacketCtx> mOutstandingPackets;
    /**
     * Used to wait for timeouts.
     */
    protected Handler mPacketTimeoutHandler;
    /**
     * Buffer that stores incoming received packets.
     */
    protected ByteArrayOutputStream mBuffer;
    /**
     * The buffer ID for packets sent directly from the user of this library.
     * Used for internal tracking only.
     */
    private static final int IAP_BUFID_USER = 1;
    /**
     * The buffer ID for packets sent internally from this library.
     * Used for internal tracking only.
     */
    private static final int IAP_BUFID_INTERNAL = -1;
    /**
     * The class simple name
     */
    private static final String CLASS_SIMPLE_NAME = new Object() {
    }
            .getClass()
            .getEnclosingClass()
            .getSimpleName();
    /**
     * This class's log tag.
     */
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;
    /**
     * IAP service UUID
     */
    public static final UUID UUID_IAP = UUID.fromString("00000000-deca-fade-deca-deafdecacaff");

    /**
     * A constructor to set everything up.
     *
     * @param device            the device to create an IAP session with.
     * @param eh                an event handler
     * @param idleDisconnectMs  passed on to the {@link BluetoothWrapper}
     * @throws IOException  if the RFCOMM channel creation fails
     */
    public IAPWrapper(BluetoothDevice device, EventHandler eh, long idleDisconnectMs) throws IOException {
        // initialization
        mIapRxTransId = 0;
        mIapTxTransId = 0;
        mOutstandingPackets = new LinkedList<>();
        mPacketTimeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                IapPacketCtx ipc;

                synchronized (mOutstandingPackets) {
                    Iterator<IapPacketCtx> iter = mOutstandingPackets.iterator();
                    long now = System.currentTimeMillis();

                    while (iter.hasNext()) {
                        ipc = iter.next();

                        if (ipc.sentTime != 0) {
                            if (now - ipc.sentTime >= PACKET_TIMEOUT) {
                                // the packet timed out. resend now
                                Log.w(LOG_TAG, "Packet txId " + ipc.lastTxTransId + " timed out! Resending.");
                                sendUserPacket(ipc, false);
                            }
                        }
                    }
                }
            }
        };
        mBuffer = new ByteArrayOutputStream(4096);
        mEventHandler = eh;

        // create an rfcomm socket
        BluetoothSocket sock = device.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00000000-deca-fade-deca-deafdecacaff"));
        mBTWrapper = new BluetoothWrapper(sock, mBtHandler, idleDisconnectMs);
    }

    /**
     * See {@link com.bravonia.satellitelibrary.IAPWrapper#IAPWrapper(BluetoothDevice, EventHandler, long)}.
     *
     * This constructor defaults to a 0 idle timeout.
     *
     * @param device            the device to create an IAP session with.
     * @param eh                an event handler
     * @throws IOException  if the RFCOMM channel creation fails
     */
    public IAPWrapper(BluetoothDevice device, EventHandler eh) throws IOException {
        this(device, eh, 0);
    }

    /**
     * Close all bluetooth channels immediately.
     * @throws IOException if closing the channel fails
     */
    public void close() throws IOException {
        mPacketTimeoutHandler.removeCallbacksAndMessages(null);

        if (mBTWrapper != null) {
            mBTWrapper.close();
            mBTWrapper = null;
        }
    }

    /**
     * Queue a packet for sending.
     *
     * @param data  the packet to send.
     */
    public void sendPacket(byte[] data) {
        sendPacket(data, IAP_BUFID_INTERNAL, null);
    }

    /**
     * Queue a packet for sending.
     *
     * @param data  the packet to send.
     * @param id    an identifier that is passed back through {@link EventHandler#onIapDataSent(int, Object)}.
     */
    public void sendPacket(byte[] data, int id, Object savedContext) {
        sendUserPacket(new IapPacketCtx(data, id, savedContext), true);
    }

    /**
     * Queue a packet for sending.
     *
     * @param ipc   the packet to send.
     * @param track   whether to track packet acknowledgements.
     */
    private void sendUserPacket(IapPacketCtx ipc, boolean track) {
        synchronized (mOutstandingPackets) {
            ipc.sentTime = 0;
            if (track) {
                mOutstandingPackets.add(ipc);
            }

            ipc.lastTxTransId = mIapTxTransId;
            mIapTxTransId = incTransId(mIapTxTransId);

            int packetSize = ipc.packetData.length + 9; // 9 bytes overhead
            int payloadAndCmdSize = packetSize - 3;
            byte[] packet = new byte[payloadAndCmdSize > 0xFF ? packetSize + 2 : packetSize];
            int idx = 0;

            packet[idx++] = (byte) 0x55;
            if (payloadAndCmdSize > 0xFF) {
                packet[idx++] = 0x0;
                packet[idx++] = (byte) (payloadAndCmdSize >>> 8);
            }
            packet[idx++] = (byte) (payloadAndCmdSize & 0xFF);
            packet[idx++] = 0x0;
            packet[idx++] = 0x43;
            packet[idx++] = (byte) (ipc.lastTxTransId >>> 8);
            packet[idx++] = (byte) (ipc.lastTxTransId & 0xFF);
            packet[idx++] = 0x0;
            packet[idx++] = 0x1;
            System.arraycopy(ipc.packetData, 0, packet, idx, ipc.packetData.length);
            idx += ipc.packetData.length;
            // checksum
            writeChecksum(packet);

            Log.d(LOG_TAG, "sendUserPacket txTransId: " + ipc.lastTxTransId);

            mBTWrapper.write(packet, IAP_BUFID_USER, ipc);
        }
    }

    /**
     * Queue a packet for sending, but instead of using a proper packet queue,
     * use the internal handler's message id to store the pointer to the
     * unprocessed iap payload object.
     *
     * @param data      the unprocessed internal iap packet to send.
     */
    private void sendNonUserPacket(byte[] data) {
        sendNonUserPacket(data, 0, data.length);
    }

    /**
     * Queue a packet for sending, but instead of using a proper packet queue,
     * use the internal handler's message id to store the pointer to the
     * unprocessed iap payload object.
     *
     * @param data      the unprocessed internal iap packet to send.
     */
    private void sendNonUserPacket(byte[] data, int start, int len) {
        mBTWrapper.write(data, start, len, IAP_BUFID_INTERNAL, data);
    }

    /**
     * Format a byte array like {@link java.util.Arrays#toString(byte[])}, but don't print everything.
     *
     * @param bytes     the array to print
     * @param maxbytes  the max number of bytes to print.
     * @return the formatted string
     */
    protected String formatByteArray(byte[] bytes, int maxbytes) {
        String text = "";

        for (int i = 0; i < maxbytes && i < bytes.length; i++) {
            text += String.format("0x%x ", bytes[i]);
        }

        if (bytes.length > maxbytes) {
            text += "...";
        }

        return text;
    }

    /**
     * An event handler that the mBTWrapper (BluetoothWrapper) object will call when something happens.
     */
    public final Handler mBtHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleBtNotification(msg);
        }
    };

    /**
     * Handles Bluetooth notifications. Gets called by the message dispatcher for multiple events.
     *
     * @param msg the last message.
     */
    protected void handleBtNotification(Message msg) {
        IapPacketCtx ipcx;

        switch (msg.what) {
            case 0: // connected
                Log.v(LOG_TAG, "MSG_CONNECTED");
                break;
            case 1: // read
                handleRead((byte[]) msg.obj, msg.arg1);
                break;
            case 2: // write
                if (msg.arg1 == IAPWrapper.IAP_BUFID_USER) {
                    ipcx = (IapPacketCtx) msg.obj;
                    ipcx.sentTime = System.currentTimeMillis();
                    mPacketTimeoutHandler.sendEmptyMessageDelayed(0, PACKET_TIMEOUT + 200);

                    Log.v(LOG_TAG, "MSG_WRITE: txTransId=" + ipcx.lastTxTransId);
                    mEventHandler.onIapDataSent(ipcx.packetId, ipcx.packetCtx);
                } else {
                    byte[] b = (byte[]) msg.obj;
                    Log.v(LOG_TAG, String.format("MSG_WRITE (iap packet): [%s]", formatByteArray(b, 12)));
                }
                break;
            case 3: // error
                Log.v(LOG_TAG, "MSG_ERROR - " + ((IOException) msg.obj).getMessage());
                mEventHandler.onIapError((IOException) msg.obj);
                break;
        }
    }

    /**
     * Runs iAP packet checksum and dispatches.
     *
     * @param buf   the buffer that's very likely to contain packet(s)
     * @param len   the length of the above buffer.
     */
    protected void handleRead(byte[] buf, int len) {
        int i;
        mBuffer.write(buf, 0, len);

        while (true) {
            buf = mBuffer.toByteArray();
            // find start byte
            for (i = 0; i < buf.length && buf[i] != (byte)0x55; i++) {
            }
            if (i == buf.length) {
                break;
            }
            // if we are on the last byte, don't message about failed checksum.
            if (++i == buf.length) {
                break;
            }

            byte checksum = 0;

            int packetLength = buf[i] & 0xFF;
            checksum += buf[i++];
            // if we're on the last byte and there is >1 byte portions to the payload length, don't message about
            // failed checksum.
            if (packetLength == 0) {
                if (i == buf.length) {
                    break;
                }
                packetLength = ((buf[i] & 0xFF) << 8);
                checksum += buf[i++];
                if (i == buf.length) {
                    break;
                }
                packetLength |= (buf[i] & 0xFF);
                checksum += buf[i++];
            }

            if (i + packetLength >= buf.length) {
                // not enough bytes. don't message about failed checksum.
                break;
            }

            // guaranteed to have enough to process the whole packet. do that.
            byte[] payload = new byte[packetLength];

            for (int j = 0; j < packetLength; j++) {
                checksum += buf[i];

                payload[j] = buf[i++];
            }

            // grab checksum
            checksum += buf[i++];
            // memmove
            mBuffer.reset();
            mBuffer.write(buf, i, buf.length - i);

            // verify checksum
            if (checksum != 0) {
                Log.w(LOG_TAG, String.format("Checksum failed! Packet payload starts with: [%s]",
                        formatByteArray(buf, 32)));
                continue;
            } else {
                // correct. pass packet to dispatcher.
                handleIapPayload(payload);
            }
        }
    }

    /**
     * Dispatch iap packets to their specific handlers.
     *
     * @param payload   iap packet responses have a command being either a generic response or a specific response.
     */
    protected void handleIapPayload(byte[] payload) {
        if (payload.length < 4) {
            Log.w(LOG_TAG, "Packet dropped: payload too short (" + payload.length + " bytes)");
            return;
        }

        if ((int) payload[0] != 0) {
            Log.w(LOG_TAG, "Packet dropped: IAP non-general lingo " + payload[0]);
            return;
        }

        IapCommand ipc = new IapCommand();

        ipc.command = payload[1];
        ipc.transIdHi = payload[2];
        ipc.transIdLo = payload[3];
        ipc.transId = ((ipc.transIdHi & 0xFF) << 8) | (ipc.transIdLo & 0xFF);
        ipc.data = new byte[payload.length - 4];
        System.arraycopy(payload, 4, ipc.data, 0, ipc.data.length);

        Log.d(LOG_TAG, "handleIapPayload: "+ String.format("0x%x", payload[1]) + " transId: " + ipc.transId);

        switch (payload[1]) {
            case (byte)0x11: // request transport max payload size
                handleRequestTransportMaxPayloadSize(ipc);
                break;
            case (byte)0x15: // ret dev authentication info
                handleRetDevAuthenticationInfo(ipc);
                break;
            case (byte)0x18: // ret dev authentication signature
                handleRetDevAuthenticationSignature(ipc);
                break;
            case (byte)0x38: // startIDpS
                handleStartIDPS(ipc);
                break;
            case (byte)0x39: // SetFIDTokenValues
                handleSetFIDTokenValues(ipc);
                break;
            case (byte)0x3b: // EndIDPS
                handleEndIDPS(ipc);
                break;
            case (byte)0x41: // devack
                handleDevAck(ipc);
                break;
            case (byte)0x42: // DevDataTransfer
                handleDevDataTransfer(ipc);
                break;
            default:
                Log.w(LOG_TAG, String.format("Received packet with unknown cmd ID: 0x%x", payload[1]));
                break;
        }
    }

    /** Handle StartIDPS by acknowledging it. */
    private void handleStartIDPS(IapCommand ic){
        Log.v(LOG_TAG, "Got StartIDPS");
        {
            // verify transaction id
            if (ic.transId != mIapRxTransId) {
                Log.i(LOG_TAG, "handleStartIDPS - Rx trans ID " + ic.transId +
                        " doesn't match expected " + mIapRxTransId + ", ignoring packet");
                return;
            } else {
                // set the next expected rx transaction id
                mIapRxTransId = incTransId(mIapRxTransId);
            }

            // send response
            Log.v(LOG_TAG, "Sending ack to StartIDPS");
            sendNonUserPacket(new byte[] {(byte) 0x55, 0x4, 0, 0x2, 0, 0x38, (byte)0xc2});
        }
    }

    /** Handle SetFIDTokenValues by acknowledging each token. */
    private void handleSetFIDTokenValues(IapCommand ic){
        final int maxResponseSize = 512;

        Log.v(LOG_TAG, "Got SetFIDTokenValues");
        {
            // verify transaction id
            if (ic.transId != mIapRxTransId) {
                Log.i(LOG_TAG, "handleSetFIDTokenValues - Rx trans ID " + ic.transId +
                        " doesn't match expected " + mIapRxTransId + ", ignoring packet");
                return;
            } else {
                // set the next expected rx transaction id
                mIapRxTransId = incTransId(mIapRxTransId);
            }

            // send response
            byte[] out = new byte[maxResponseSize];
            int i = 0, l = 0, bi = 1, ai;
            out[l++] = 0x55;
            out[l++] = 0;
            out[l++] = 0;
            out[l++] = 0x3a;
            out[l++] = ic.transIdHi;
            out[l++] = ic.transIdLo;
            if (ic.data.length < 1) {
                Log.w(LOG_TAG, "handleSetFIDTokenValues - empty payload, ignoring packet");
                return;
            }
            ai = ic.data[0] & 0xFF;
            out[l++] = (byte)ai;
            for (i = 0; i < ai; i++) {
                int tokenStart = bi + 1;
                if (tokenStart + 1 >= ic.data.length) {
                    Log.w(LOG_TAG, "handleSetFIDTokenValues - token " + i + " exceeds payload, ignoring packet");
                    return;
                }
                bi = tokenStart + (ic.data[bi] & 0xFF); // next token: skip length byte and data
                byte ttid = ic.data[tokenStart];        // token type id
                byte fit = ic.data[tokenStart + 1];     // FID index

                switch (fit) {
                    case 0x0: // attached accessory
                    case 0x1: // doc method
                    case 0x5: // bundle id
                    case 0x7: // loc id
                    case 0x8: // loc region
                    {
                        byte[] resp = new byte[] {0x3, ttid, fit, 0x0};
                        int respLen = resp.length;
                        if (l + respLen >= maxResponseSize) {
                            Log.w(LOG_TAG, "handleSetFIDTokenValues - response too large, ignoring packet");
                            return;
                        }
                        System.arraycopy(resp, 0, out, l, respLen);
                        l += respLen;
                        break;
                    }
                    case 0x2: // lang ids to repriorities
                    case 0x3: // country/lang id
                    case 0x4: // positioning
                    {
                        if (tokenStart + 2 >= ic.data.length) {
                            Log.w(LOG_TAG, "handleSetFIDTokenValues - token " + i + " exceeds payload, ignoring packet");
                            return;
                        }
                        byte[] resp = new byte[] {0x4, ttid, fit, 0x0, ic.data[tokenStart + 2]};
                        int respLen = resp.length;
                        if (l + respLen >= maxResponseSize) {
                            Log.w(LOG_TAG, "handleSetFIDTokenValues - response too large, ignoring packet");
                            return;
                        }
                        System.arraycopy(resp, 0, out, l, respLen);
                        l += respLen;
                        break;
                    }
                }
            }
            out[1] = (byte)(l - 2);
            // calculate and write checksum in passing
            out[l] = getChecksum(out, l);
            l += 1;
            Log.v(LOG_TAG, "Sending response to SetFIDBlaBla");
            sendNonUserPacket(out, 0, l);
        }
    }

    /** Handle EndIDPS by starting the auth challenge. */
    private void handleEndIDPS(IapCommand ic){
        Log.v(LOG_TAG, "Got END IDPS");
        {
            // verify transaction id
            if (ic.transId != mIapRxTransId) {
                Log.i(LOG_TAG, "handleEndIDPS - Rx trans ID " + ic.transId +
                        " doesn't match expected " + mIapRxTransId + ", ignoring packet");
                return;
            } else {
                // set the next expected rx transaction id
                mIapRxTransId = incTransId(mIapRxTransId);
            }

            // check if the payload has failure code (non-zero first byte)
            if (ic.data.length > 0 && ic.data[0] != 0) {
                // there was an error, but there is no error packet we can send.
                Log.w(LOG_TAG, "Device sent non-success status " + ic.data[0] + " for EndIDPS, dropping packet...");
            }

            // tell the device with ReturnIDPSStatus
            Log.v(LOG_TAG, "Sending IDPSStatus");
            byte[] returnIdpsStatus = new byte[] {(byte) 0x55, 0x5, 0, 0x3c, ic.transIdHi, ic.transIdLo, 0, (byte)0xff};
            writeChecksum(returnIdpsStatus);
            sendNonUserPacket(returnIdpsStatus);

            // start Auth process by issuing GetDevAuthenticationInfo
            Log.v(LOG_TAG, "Sending getDevAuthenticationInfo");
            byte[] getDevAuthenticationInfo = new byte[] {(byte) 0x55, 0x4, 0, 0x14,
                    (byte) (mIapTxTransId >>> 8), (byte) (mIapTxTransId & 0xFF), (byte)0xff};
            writeChecksum(getDevAuthenticationInfo);
            sendNonUserPacket(getDevAuthenticationInfo);

            // increment tx type id
            mIapTxTransId = incTransId(mIapTxTransId);
        }
    }

    /** Handle Auth Info Response by requesting a signature from the ipod device */
    private void handleRetDevAuthenticationInfo(IapCommand ic){
        {
            if (ic.data.length < 4) {
                Log.w(LOG_TAG, "handleRetDevAuthenticationInfo - payload too short, ignoring packet");
                return;
            }
            {
                int authRevision = (ic.data[2] & 0xFF);
                int authMinorRevision = (ic.data[3] & 0xFF);

                if (authRevision < authMinorRevision) {
                    // invoke AckDevAuthenticationInfo with the fail code
                    byte[] ackDevAuthenticationInfo = new byte[] {(byte) 0x55, 0x6, 0, 0x2,
                            ic.transIdHi, ic.transIdLo, 0, 0x15, (byte)0xff};
                    writeChecksum(ackDevAuthenticationInfo);
                    sendNonUserPacket(ackDevAuthenticationInfo);
                } else {
                    // invoke AckDevAuthenticationInfo with success code, then request the signature.
                    Log.v(LOG_TAG, "Sending AckDevAuthenticationInfo and GetDevAuthenticationSignature");
                    {
                        byte[] ackDevAuthenticationInfo = new byte[] {(byte) 0x55, 0x3, 0,
                                0x16, 0, (byte)0xff};
                        writeChecksum(ackDevAuthenticationInfo);
                        sendNonUserPacket(ackDevAuthenticationInfo);
                    }
                    {
                        byte[] getDevAuthenticationSignature = new byte[19 + 9];
                        // header.
                        byte[] header = new byte[] {(byte) 0x55, 25, 0,
                                0x17, ic.transIdHi, ic.transIdLo};
                        System.arraycopy(header, 0, getDevAuthenticationSignature, 0, header.length);
                        // GetDevAuthenticationSignature parameters
                        for (int i = 6; i < 26; i++) {
                            getDevAuthenticationSignature[i] = (byte) (i);// fixed challenge data to sign
                        }
                        getDevAuthenticationSignature[26] = 0x1;
                        // checksum
                        writeChecksum(getDevAuthenticationSignature);
                        sendNonUserPacket(getDevAuthenticationSignature);
                    }
                }
            }
        }
    }

    /** Handle Dev Auth Signature response by Ack'ing it. */
    private void handleRetDevAuthenticationSignature(IapCommand ic){
        {
            // the signature is not verified; tell the device it passed with the success code
            Log.v(LOG_TAG, "Sending AckDevAuthenticationSignature");
            byte[] ackDevAuthenticationSignature = new byte[] {(byte) 0x55, 0x5, 0, 0x19, ic.transIdHi, ic.transIdLo, 0, (byte)0xff};
            writeChecksum(ackDevAuthenticationSignature);
            sendNonUserPacket(ackDevAuthenticationSignature);
        }
    }

    /** Handle the RequestTransportMaxPayloadSize command, and write out the packet response. */
    private void handleRequestTransportMaxPayloadSize(IapCommand ic){
        {
            // verify transaction id
            if (ic.transId != mIapRxTransId) {
                Log.i(LOG_TAG, "handleRequestTransportMaxPayloadSize - Rx trans ID " + ic.transId +
                        " doesn't match expected " + mIapRxTransId + ", ignoring packet");
                return;
            } else {
                // set the next expected rx transaction id
                mIapRxTransId = incTransId(mIapRxTransId);
            }

            // report a max transport payload size of 0x1FA
            Log.v(LOG_TAG, "Sending ReturnTransportMaxPacketSize, OpenDataSessionForProtocol");
            byte[] returnTransportMaxPacketSize = new byte[] {0x55, 6, 0, 0x12, ic.transIdHi, ic.transIdLo,
                    0x1, (byte)0xfa, (byte)0xff};
            writeChecksum(returnTransportMaxPacketSize);
            sendNonUserPacket(returnTransportMaxPacketSize);

            // also send the open data session packet right away
            byte[] openDataSessionForProtocol = new byte[10];
            int idx = 0;

            openDataSessionForProtocol[idx++] = (byte) 0x55;
            openDataSessionForProtocol[idx++] = 7;
            openDataSessionForProtocol[idx++] = 0;
            openDataSessionForProtocol[idx++] = (byte) 0x3F;
            openDataSessionForProtocol[idx++] = (byte) (mIapTxTransId >>> 8);
            openDataSessionForProtocol[idx++] = (byte) (mIapTxTransId & 0xFF);
            openDataSessionForProtocol[idx++] = 0;
            openDataSessionForProtocol[idx++] = 1;
            openDataSessionForProtocol[idx++] = 1;
            openDataSessionForProtocol[idx++] = (byte) 0xFF;
            // checksum
            writeChecksum(openDataSessionForProtocol);
            sendNonUserPacket(openDataSessionForProtocol);

            // increment tx type id
            mIapTxTransId = incTransId(mIapTxTransId);
        }
    }

    /** Handle a device ack. This mainly means asking the serial layer to stop tracking the previously transmitted packet. */
    private void handleDevAck(IapCommand ic){
        if (ic.data.length < 2) {
            Log.w(LOG_TAG, "handleDevAck - payload too short, ignoring packet");
            return;
        }
        Log.d(LOG_TAG, "handleDevAck: "+ ic.data[1] + " transId: " + ic.transId);

        //check parameter and stop if it's non-success
        if (ic.data[0] != 0) {
            // This error should not be silently ignored, so log it and leave the packet outstanding.
            Log.e(LOG_TAG, "IAP dev ACK was non-success (status " + ic.data[0] + ") for command " + ic.data[1]);
            return;
        }

        // remove from outstanding packets with corresponding transid
        synchronized (mOutstandingPackets) {
            Iterator<IapPacketCtx> iter = mOutstandingPackets.iterator();
            IapPacketCtx ipc;

            while (iter.hasNext()) {
                ipc = iter.next();
                if (ipc.lastTxTransId == ic.transId) {
                    iter.remove();
                }
            }
        }

        // call callback if we succeeded at handshaking
        if (ic.data[1] == 0x3f) {
            mEventHandler.onIapHandshakeComplete();
        }
    }

    /** Handle a device data transfer. (i.e. handle a new response to our data request packets). */
    private void handleDevDataTransfer(IapCommand ic){
        {
            if (ic.data.length < 2) {
                Log.w(LOG_TAG, "handleDevDataTransfer - payload too short, ignoring packet");
                return;
            }

            // verify transaction id
            if (ic.transId != mIapRxTransId) {
                Log.i(LOG_TAG, "handleDevDataTransfer - Rx trans ID " + ic.transId +
                        " doesn't match expected " + mIapRxTransId + ", ignoring packet");
                if (ic.data.length > 2) {
                    Log.v(LOG_TAG, "First bytes of discarded packet: " + formatByteArray(ic.data, 32));
                }
                return;
            } else {
                // set the next expected rx transaction id
                mIapRxTransId = incTransId(mIapRxTransId);
            }

            // send ACK on above transid
            byte[] ackPacket = new byte[] {(byte) 0x55, 0x6, 0, 0x2, ic.transIdHi, ic.transIdLo, 0, 0x42, (byte)0xff};
            writeChecksum(ackPacket);
            sendNonUserPacket(ackPacket);

            // strip the first two bytes
            byte[] sealedData = new byte[ic.data.length - 2];

            System.arraycopy(ic.data, 2, sealedData, 0, sealedData.length);
            mEventHandler.onIapReceive(sealedData);
        }
    }

    /**
     * Sets the 1-byte checksum in a byte array.
     * @param buf   the buffer to set the checksum in.
     */
    protected void writeChecksum(byte[] buf) {
        buf[buf.length - 1] = getChecksum(buf, buf.length - 1);
    }

    /**
     * Checksums are 2s complement of the data summed, skipping the start byte.
     * @param buf    the packet
     * @param count  the number of bytes to cover
     * @return the checksum byte
     */
    protected byte getChecksum(byte[] buf, int count) {
        byte b = 0;

        for (int i = 1; i < count; i++) {
            b += buf[i];
        }

        return (byte) (-b);
    }


    /**
     * Generates the next transaction ID.
     */
    protected int incTransId(int i) {
        return (i >= 0xFFFF) ? 0 : (i + 1);
    }

    /**
     * A class that stores packet contexts.
     * This stores data for outstanding packets (i.e. packets that haven't been acked yet).
     */
    protected class IapPacketCtx {
        /**
         * The last transmission's transaction ID.
         */
        public int lastTxTransId;
        /**
         * When the packet was last written, or 0 if it hasn't been written yet.
         */
        public long sentTime;
        /**
         * The packet data to send.
         */
        public byte[] packetData;
        /**
         * The number of times this packet has retransmitted.
         */
        public int retryCount;
        /**
         * An ID that is passed back through {@link EventHandler#onIapDataSent(int, Object)}.
         */
        public int packetId;
        /**
         * The packet context as passed to {@link #sendPacket(byte[], int, Object)},
         * unchanged.
         */
        public Object packetCtx;

        /**
         * @param data       some data
         * @param pktId      an id
         * @param savedCtx   a packet context
         */
        public IapPacketCtx(byte[] data, int pktId, Object savedCtx) {
            sentTime = 0;
            retryCount = 0;
            packetData = data;
            packetId = pktId;
            packetCtx = savedCtx;
        }
    }

    /**
     * A helper class storing IAPCommands. Only used internally.
     */
    protected class IapCommand {
        /**
         * The IAP command.
         */
        public byte command;
        /**
         * The high transaction id byte.
         */
        public byte transIdHi;
        /**
         * The low transaction id byte.
         */
        public byte transIdLo;
        /**
         * The transaction ID.
         */
        public int transId;
        /**
         * The payload itself.
         */
        public byte[] data;
    }

    /**
     * Used to handle events that IAPWrapper generates.
     */
    public interface EventHandler {
        /**
         * Called when the IAP handshake has completed (successfully).
         */
        void onIapHandshakeComplete();

        /**
         * Called when an IO error has occurred.
         * @param e error information
         */
        void onIapError(IOException e);

        /**
         * Called when the iAP device returns data.
         * @param buf   whatever data the device returned
         */
        void onIapReceive(byte[] buf);

        /**
         * Called after a packet is transmitted to the iAP device.
         *
         * @param id    the ID passed to {@link IAPWrapper#sendPacket(byte[], int, Object)}.
         * @param pktCtx  the packet context passed to {@link IAPWrapper#sendPacket(byte[], int, Object)}.
         */
        void onIapDataSent(int id, Object pktCtx);
    }
}
