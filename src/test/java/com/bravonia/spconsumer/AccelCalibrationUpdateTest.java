package com.bravonia.spconsumer;

import static org.junit.Assert.assertEquals;

import com.bravonia.stubs.device.FakeSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Accelerometer calibration update: the stationary values a sensor reports on connect, and again after it
 * says new ones are ready, lead to a new accelerometer calibration and covariance written back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccelCalibrationUpdateTest {

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.reset();
    }

    @Test
    public void stationaryValuesLeadToANewCalibrationWrittenBack() {
        FakeSensor sensor = new FakeSensor("Range Sensor", "E8:CE:06:00:00:06")
                .setStationaryAccel(new short[][] {{8, 996, -12}, {10, 1001, -9}, {7, 999, -11}, {9, 1003, -10}});

        SensorTestSupport.comeOn(sensor);
        SensorTestSupport.await("the first update", () -> offsetsAre(sensor, 8.5f, 999.75f, -10.5f)
                && sensor.getPsKey(FakeSensor.KEY_ACCEL_COVARIANCE) != null);
        assertEquals(84, sensor.getPsKey(FakeSensor.KEY_ACCEL_COVARIANCE).length);
        assertEquals(0.001f, floatAt(sensor.getCalibration(FakeSensor.ACCEL), 0), 0f);

        sensor.setStationaryAccel(new short[][] {{20, 1010, 5}, {22, 1012, 7}});
        sensor.sendStationaryValuesReady();
        SensorTestSupport.await("the second update", () -> offsetsAre(sensor, 21f, 1011f, 6f));
    }

    /** True if the sensor's accelerometer calibration has these offsets (its last three floats). */
    private static boolean offsetsAre(FakeSensor sensor, float x, float y, float z) {
        byte[] cal = sensor.getCalibration(FakeSensor.ACCEL);
        return floatAt(cal, 36) == x && floatAt(cal, 40) == y && floatAt(cal, 44) == z;
    }

    private static float floatAt(byte[] b, int offset) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getFloat(offset);
    }
}
