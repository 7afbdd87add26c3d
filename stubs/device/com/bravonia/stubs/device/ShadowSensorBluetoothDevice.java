package com.bravonia.stubs.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.UUID;

/**
 * Stands in for the radio between the phone and a stand-in sensor: Robolectric's BluetoothDevice shadow,
 * extended so that the RFCOMM socket the app opens is handed to the {@link FakeSensor} registered for the
 * device's address. Listed in src/test/resources/robolectric.properties as a shadow.
 */
@Implements(BluetoothDevice.class)
public class ShadowSensorBluetoothDevice extends ShadowBluetoothDevice {

    @RealObject
    private BluetoothDevice mRealDevice;

    /**
     * Builds the socket as the framework does (it fails while the adapter is off), then lets the sensor at
     * this address, if any, take the other end of the socket's pipes.
     */
    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = reflector(DeviceReflector.class, mRealDevice).createInsecureRfcommSocketToServiceRecord(uuid);
        FakeSensor sensor = FakeSensor.forAddress(mRealDevice.getAddress());
        if (sensor != null) {
            sensor.attach(socket);
        }
        return socket;
    }

    /** Calls the framework's own method. */
    @ForType(BluetoothDevice.class)
    interface DeviceReflector {
        @Direct
        BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException;
    }
}
