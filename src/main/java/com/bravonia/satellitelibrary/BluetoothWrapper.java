/*
 * Wraps a Bluetooth socket with two threads started by the constructor: a reader that connects the
 * socket and posts each received chunk, and a writer that sends queued buffers in order. Results
 * reach the caller only as Handler messages: MSG_CONNECTED after connecting, MSG_READ per chunk,
 * MSG_WRITE per sent buffer and MSG_ERROR on I/O failure. The reader releases
 * mWriteWorkerConnectedSignal after connecting, so nothing is sent before then. close sets mClosed
 * and releases both semaphores so a blocked writer wakes and exits.
 */
package com.bravonia.satellitelibrary;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

public class BluetoothWrapper implements Closeable {

	public static final int MSG_CONNECTED = 0;
	public static final int MSG_READ = 1;
	public static final int MSG_WRITE = 2;
	public static final int MSG_ERROR = 3;

	protected BluetoothSocket mSocket;
	protected InputStream mInStream;
	protected OutputStream mOutStream;
	protected Handler mEventHandler;
	protected Queue<QueuedWriteBuffer> mWriteQueue;
	protected Semaphore mWriteWorkerConnectedSignal = new Semaphore(0);
	protected Semaphore mWriteWorkerDataSignal = new Semaphore(0);
	protected volatile boolean mClosed = false;
	/**
	 * Milliseconds the writer sleeps after each buffer. The two-argument constructor passes 0,
	 * meaning no pause.
	 */
	protected long mPacketSpacing;

	public BluetoothWrapper(BluetoothSocket socket, Handler eventHandler, long packetSpacing) throws IOException {

		mSocket = socket;
		mInStream = mSocket.getInputStream();
		mOutStream = mSocket.getOutputStream();
		mPacketSpacing = packetSpacing;
		mEventHandler = eventHandler;
		mWriteQueue = new ConcurrentLinkedQueue<QueuedWriteBuffer>();
		Thread thread1 = new Thread() {
			public void run() {
				readThreadFunc();
			}
		};
		Thread thread2 = new Thread() {
			public void run() {
				writeThreadFunc();
			}
		};
		thread1.start();
		thread2.start();
	}

	public BluetoothWrapper(BluetoothSocket socket, Handler eventHandler) throws IOException {
		this(socket, eventHandler, 0);
	}

	public void close() throws IOException {
		if (!mClosed) {
			mClosed = true;
			mInStream.close();
			mOutStream.close();
			mInStream = null;
			mOutStream = null;
			mSocket.close();
			mSocket = null;
			// Releasing both semaphores wakes the writer whether it is still waiting for the
			// connection or for data, so it can see mClosed and leave its loop.
			mWriteWorkerConnectedSignal.release();
			mWriteWorkerDataSignal.release();
		}
	}

	public void write(byte[] buf, int offset, int count, int bufId, Object bufCtx) {

		// The queue entry copies the bytes, so the caller may reuse buf as soon as write returns.
		// The data semaphore gets one permit per queued buffer.
		mWriteQueue.add(new QueuedWriteBuffer(buf, offset, count, bufId, bufCtx));
		mWriteWorkerDataSignal.release();
	}

	public void write(byte[] buf, int bufId, Object bufCtx) {
		write(buf, 0, buf.length, bufId, bufCtx);
	}

	public void write(byte[] buf) {
		// Uses id -1 and a null context, which come back unchanged in this buffer's MSG_WRITE
		// message.
		write(buf, -1, null);
	}

	public void readThreadFunc() {
		byte[] buffer = new byte[4096];  // buffer store for the stream
		int bytes; // bytes returned from read()
		// close nulls mInStream; a read racing it fails on the closed stream instead
		InputStream inStream = mInStream;

		try {
			// If connect throws, only MSG_ERROR is posted and the connected signal is never
			// released, so the writer stays blocked until close.
			mSocket.connect();
			mWriteWorkerConnectedSignal.release();

			mEventHandler.obtainMessage(MSG_CONNECTED).sendToTarget();

			// Keep listening to the InputStream until an exception occurs
			while (!mClosed) {
				// Read from the InputStream
				bytes = inStream.read(buffer);
				// read returns -1 at end of stream. Raising IOException sends that case through
				// the same MSG_ERROR path as other failures.
				if (bytes < 0) {
					throw new IOException("end of stream");
				}

				// The buffer is reused on the next read, so each message carries its own copy of
				// exactly the bytes read. For example, a 10-byte read posts arg1 10 with a 10-byte
				// array.
				mEventHandler.obtainMessage(MSG_READ, bytes, 0,
							    Arrays.copyOf(buffer, bytes)).sendToTarget();
			}
		} catch (IOException e) {
			mEventHandler.obtainMessage(MSG_ERROR, e).sendToTarget();
		}
	}

	public void writeThreadFunc() {
		// close nulls mOutStream; a write racing it fails on the closed stream instead
		OutputStream outStream = mOutStream;
		try {
			// Block until we've been signaled that the connection has occurred
			mWriteWorkerConnectedSignal.acquire();

			while (!mClosed) {

				// Each wake-up drains every queued buffer, so permits can outnumber pending
				// buffers. A leftover permit just causes one pass over an empty queue.
				while (!mClosed && !mWriteQueue.isEmpty()) {

					QueuedWriteBuffer writeBuf = mWriteQueue.remove();
					outStream.write(writeBuf.getBuf());
					mEventHandler.obtainMessage(MSG_WRITE, writeBuf.getBufId(),
								    0, writeBuf.getBufCtx()).sendToTarget();
					Thread.sleep(mPacketSpacing);
				}

				// Block until there's data to write. Number of permits is equal to number of data items available.
				mWriteWorkerDataSignal.acquire();
			}
			System.out.println("writeThreadFunc exiting.");
		} catch (IOException e) {
			mEventHandler.obtainMessage(MSG_ERROR, e).sendToTarget();
			System.out.println("writeThreadFunc ioexception");
			e.printStackTrace();
		} catch (InterruptedException e) {
			System.out.println("write thread interrupted, exiting");
		}
	}

	protected static class QueuedWriteBuffer {

		protected byte[] mBuf;
		protected int mBufId;
		protected Object mBufCtx;

		public QueuedWriteBuffer(byte[] buf, int offset, int count, int bufId, Object bufCtx) {

			mBuf = new byte[count];
			// Throws IndexOutOfBoundsException on the caller's thread when offset plus count
			// exceeds buf, before anything is queued.
			System.arraycopy(buf, offset, mBuf, 0, count);
			mBufId = bufId;
			mBufCtx = bufCtx;
		}

		public byte[] getBuf() {
			return mBuf;
		}

		public int getBufId() {
			return mBufId;
		}

		public Object getBufCtx() {
			return mBufCtx;
		}
	}
}
