/*
 * Runs the face-normal calibration of a club-mounted sensor by combining phone gyroscope samples
 * with shaft gyroscope samples from the satellite device in one native calibration object.
 * startCalibration creates that object, registers this controller with the satellite manager and
 * starts phone accelerometer and gyroscope streaming. Each phone gyro event feeds queued samples
 * into the native object, reads back its state and notifies registered children. Accelerometer
 * events are turned into pitch and roll for the children. finishCalibration stores the result,
 * sends a club hash to the satellite, frees the native object and, two seconds later, writes a
 * key-value table to the current session.
 */
package com.bravonia.spconsumer.calibration;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import com.bravonia.jnicommon.JNICommon;
import com.bravonia.satellitelibrary.SatelliteManager;
import com.bravonia.satellitelibrary.SatelliteObject;
import com.bravonia.satellitelibrary.SatelliteSession;
import com.bravonia.skyprokit.clubs.PPClubForCalibration;
import com.bravonia.skyprokit.clubs.PPClubType;
import com.bravonia.spconsumer.Globals;
import com.bravonia.swig.golfswingkit.GSErr;
import com.bravonia.swig.golfswingkit.GSFaceNormalCalibrationState_t;
import com.bravonia.swig.golfswingkit.GSVector3_t;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSFaceNormalCalibration_t_;
import com.bravonia.swig.ppcommon.GSCalibrationParametersSinglePrecision_t;
import com.bravonia.swig.ppcommon.GSCalibrationParameters_t;
import com.bravonia.swig.ppcommon.PPCommon;
import com.bravonia.swig.ppcommon.hardware_major_versions_e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The same object receives two sources of samples: phone sensors through SensorEventListener, and
 * satellite gyro samples once startCalibration registers it as the satellite manager's calibration
 * controller.
 */
public class CalibrationController implements SensorEventListener, SatelliteManager.FaceNormalCalibrationController {

    /**
     * Holds the club and clip-to-body matrix given to finishCalibration; the array is kept by
     * reference, so later writes by the caller show through.
     */
    public class CalibrationResult {
        private PPClubForCalibration mClub;
        private float[] mMClipToBody;

        public CalibrationResult(PPClubForCalibration club, float[] mClipToBody) {
            mClub = club;
            mMClipToBody = mClipToBody;
        }

        public PPClubForCalibration getClub() { return mClub; }
        public float[] getClipToBodyMatrix() { return mMClipToBody; }
    }

    /**
     * Callback order: attitude after each successful accelerometer orientation, gyro for each
     * phone gyro event while calibrating, correlation when the lag was updated or the state is
     * Correlate, and calibration while the state is Calibrate.
     */
    public interface CalibrationControllerChild {
        void smartphoneAttitudeUpdateAvailable(CalibrationController controller);
        void smartphoneGyroUpdateAvailable(CalibrationController controller);
        void correlationUpdateAvailable(CalibrationController controller);
        void calibrationUpdateAvailable(CalibrationController controller);
    }

    public static final int CALIBRATION_RESULT_SUCCESS = 2;
    public static final int CALIBRATION_RESULT_FAIL = 3;
    public static final int CALIBRATION_RESULT_CANCEL = 4;
    static final int CALIBRATION_RESULT_INVALID = 101;

    /**
     * The anonymous class's enclosing class yields this class's simple name without a hardcoded
     * string.
     */
    private static final String CLASS_SIMPLE_NAME = new Object(){}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = CLASS_SIMPLE_NAME;

    private static CalibrationController sInstance = null;

    /**
     * Lazily creates one instance, so every caller shares the same children, native object and
     * results.
     */
    public static CalibrationController getInstance() {
        if (sInstance == null) {
            sInstance = new CalibrationController();
        }
        return sInstance;
    }

    protected CalibrationController() {
    }

    private void setCalibrationResult(CalibrationResult result) {
        mCalibrationResult = result;
    }

    public CalibrationResult getCalibrationResult() {
        return mCalibrationResult;
    }

    /**
     * The list is created on first use, and duplicates (by equals) are skipped so a child gets
     * each callback once.
     */
    void addChild(CalibrationControllerChild child) {
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        if (!mChildren.contains(child)) {
            mChildren.add(child);
        }
    }

    void removeChild(CalibrationControllerChild child) {
        mChildren.remove(child);
    }

    float[] getLastOrientationEvent() {
        return mLastOrientationEvent;
    }

    SensorEvent getLastGyroscopeEvent() {
        return mLastGyroscopeEvent;
    }

    /**
     * Order matters: old state is reset, the previous native object is freed and replaced, the
     * gyro time origin is cleared, the controller is registered before the satellite starts
     * sending, and mCalibrating is set last so phone gyro events are ignored until everything is
     * ready.
     */
    void startCalibration(Context context) {
        mContext = context;
        resetCalibrationVariables();
        if (mCalibration != null) {
            GolfSwingKit.GSFreeFaceNormalCalibration(mCalibration);
            mCalibration = null;
        }
        mCalibration = GolfSwingKit.GSCreateFaceNormalCalibration();
        mFirstGyroscopeEventTimestamp = 0;
        // Registering before startClubCalibration lets the first shaft samples reach
        // satelliteReceivedGyroSample.
        Globals.I.SatelliteManager.setCalibrationController(this);
        Globals.I.SatelliteManager.startClubCalibration();
        startPhoneSensorStreaming();
        mCalibrating = true;
    }

    /**
     * Stopping the phone sensors also drops queued gyro events and frees the native object; the
     * stored result is left as it was.
     */
    void stopCalibration() {
        stopPhoneSensorStreaming();
        Globals.I.SatelliteManager.stopClubCalibration();
    }

    void finishCalibration(PPClubForCalibration club, float[] mClipToBody){
        // The hash covers length, loft, lie, both center-face offsets and the leading-edge offset,
        // each cast to float before hashing.
        final int clubHash = GolfSwingKit.GSHashClubParameters((float) club.getLength(), (float) club.getManufacturedLoftAngle(), (float) club.getManufacturedLieAngle(),
                (float) club.getCenterFaceOffsetX(), (float) club.getCenterFaceOffsetZ(), (float) club.getLeadingEdgeOffsetY());
        // The result is stored before the satellite is told to stop, so getCalibrationResult
        // reflects this club from here on.
        setCalibrationResult(new CalibrationResult(club, mClipToBody));
        Globals.I.SatelliteManager.stopClubCalibrationWithHash(clubHash, mClipToBody);
        stopPhoneSensorStreaming();

        //sensor constants for putters
        final List<int[]> sensorConstants = new ArrayList<>(Arrays.asList(
                new int[][] {
                        {-10, 100},
                        {-11, 125},
                        {-13, 300},
                                {-15, 100},
                        {-16, 20},
                        {-18, 2},
                        {-19, 21},
                        {-20, 2},
                        {-26, 0},
                        {-27, -600}
                }));
        //sensor constants for all other club types
        final List<int[]> sensorConstantsDriver = new ArrayList<>(Arrays.asList(
                new int[][] {
                        {-10, 146},
                        {-11, 800},
                        {-13, 2000},
                                {-15, 200},
                        {-16, 120},
                        {-18, 4},
                        {-19, 26},
                        {-20, 6},
                        {-26, 500},
                        {-27, -600}
                }));

        // Both tables are built fresh on every call, so these changes never accumulate; with a
        // magnitude of 80, entry 3 becomes 130 in the putter table and 230 in the other, and the
        // putter table's entry 9 becomes -1400.
        if (mSavedGyroOffsetXYMag > 50) {
            //raise thresholds when the gyro offset is high
            sensorConstants.get(3)[1] = (int) (50.0 + mSavedGyroOffsetXYMag);
            sensorConstantsDriver.get(3)[1] = (int)(150.0 + mSavedGyroOffsetXYMag);
            sensorConstants.get(9)[1] = -1400;
        }

        // Only PUTTER uses the first table; every other club type gets the second.
        final List<int[]> sensorConstantsForIMUs = (club.getClubType() == PPClubType.PUTTER ? sensorConstants : sensorConstantsDriver);

        //write the sensor constants to the current session after a delay
        mDelayedInvokeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SatelliteSession currentSession = Globals.I.SatelliteManager.getCurrentSession();
                if (currentSession != null) {
                    currentSession.writeDeviceKeyValues(sensorConstantsForIMUs);
                }
            }
        }, 2000);
    }

    /**
     * Clears the native calibration state, the calibrating flag and any previous result.
     */
    private void resetCalibrationVariables() {
        GolfSwingKit.GSResetFaceNormalCalibration(mCalibration);
        mCalibrating = false;
        setCalibrationResult(null);
    }

    /**
     * These getters return values copied in onSensorChanged after the most recent phone gyro
     * batch; before the first batch they hold zero.
     */
    float getWoodCalibrationProgress() {
        return mWoodCalibrationProcess;
    }

    float getIronCalibrationProgress() {
        return mIronCalibrationProcess;
    }

    float getLieft() {
        return mLieft;
    }

    double[] getVImuFaceNormal() {
        return mVImuFaceNormal;
    }

    double getDotProductSum() { return mDotProductSum; }

    /**
     * Exact comparison with GSTrue, so any other integer, zero included, reads as false.
     */
    boolean getIsSlipping() {
        return mSlipping == PPCommon.GSTrue;
    }

    boolean getIsLimitedByAmbiguousRotationWoods() {
        return mLimitedByAmbiguousRotationWoods == PPCommon.GSTrue;
    }

    boolean getIsLimitedByAmbiguousRotationIrons() {
        return mLimitedByAmbiguousRotationIrons == PPCommon.GSTrue;
    }

    float getCurrentPearsonCorrelationCoefficient() {
        return mCurrentPearsonCorrelationCoefficient;
    }

    /**
     * Unlike the other flags, any nonzero value counts as true here.
     */
    boolean getIsMovementTooSlow() {
        return mMovementTooSlow != 0;
    }

    /**
     * Needs mContext from startCalibration; the period is given in microseconds, 0.01 × 1e6 =
     * 10000, and both sensors report to this one listener.
     */
    private void startPhoneSensorStreaming() {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mGyroscopeSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        int delayUS = (int)(0.01f * 1e6); //10 ms in uS
        mSensorManager.registerListener(this, mAccelSensor, delayUS);
        mSensorManager.registerListener(this, mGyroscopeSensor, delayUS);
    }

    /**
     * Unregisters every sensor for this listener, discards queued gyro events and frees the native
     * object; setting it to null makes later satellite samples skip the add.
     */
    private void stopPhoneSensorStreaming() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (mEnqueuedGyroSamples != null) {
            mEnqueuedGyroSamples.synchronizedDequeue();
        }
        if (mCalibration != null) {
            GolfSwingKit.GSFreeFaceNormalCalibration(mCalibration);
            mCalibration = null;
        }
    }

    /*****************************************************
     * Implement SatelliteManager.FaceNormalCalibrationController
     ****************************************************/

    @Override
    public void satelliteReceivedAccelSample(SatelliteObject satellite, SatelliteManager.SatelliteSensorSample sample, byte[] bytes) {
    }

    @Override
    public void satelliteReceivedGyroSample(SatelliteObject satellite, SatelliteManager.SatelliteSensorSample sample, byte[] gyroScaleState) {
        GSCalibrationParameters_t gs = new GSCalibrationParameters_t();
        PPCommon.GSSetDefaultGyroScaleCalibration(gs, hardware_major_versions_e.swigToEnum(satellite.getVersionMajor()));
        if (gyroScaleState != null) {
            if (gyroScaleState.length == 96) {
                // The bytes are copied into native memory, read as the parameter struct, applied
                // to gs, then freed.
                long mem = JNICommon.AllocMemWithBytes(gyroScaleState, 0, gyroScaleState.length);
                PPCommon.GSUpdateCalibrationWithTransferredCalibration(gs, JNICommon.typeFromCPtr(GSCalibrationParameters_t.class, mem));
                JNICommon.FreeMem(mem);
            } else if (gyroScaleState.length == 48) {
                /*
                 * GSUpdateCalibrationWithTransferredCalibration() requires double precision parameters,
                 * so single precision parameters are converted first.
                 */
                long mem = JNICommon.AllocMemWithBytes(gyroScaleState, 0, gyroScaleState.length);
                GSCalibrationParametersSinglePrecision_t singlePrecision = JNICommon.typeFromCPtr(GSCalibrationParametersSinglePrecision_t.class, mem);
                GSCalibrationParameters_t doublePrecision = new GSCalibrationParameters_t();
                PPCommon.GSCalibrationParametersSingleToDouble(doublePrecision, singlePrecision);
                PPCommon.GSUpdateCalibrationWithTransferredCalibration(gs, doublePrecision);
                doublePrecision.delete();
                JNICommon.FreeMem(mem);
            }
        }
        double[] calibratedGyroSample = new double[3];

        // The raw x, y, z shorts become calibrated doubles; the second argument is all zeros.
        PPCommon.GSCalibrateVectorGyro(gs, calibratedGyroSample, new short[]{sample.getX(), sample.getY(), sample.getZ()}, new short[]{0, 0, 0});
        //magnitude of the gyro offset from elements 0 and 2
        double[] actualOffset = gs.getVOffset();
        // Offsets of 30 and 40 give 50, which does not exceed the threshold in finishCalibration;
        // each sample overwrites the value, so finishCalibration sees the last one.
        mSavedGyroOffsetXYMag = Math.sqrt(Math.pow(actualOffset[0], 2) + Math.pow(actualOffset[2], 2));

        // After a stop or finish the native object is null, so late samples are not added.
        if (mCalibration != null) {
            GSErr err = GolfSwingKit.GSAddShaftGyroSampleToFaceNormalCalibration(mCalibration, calibratedGyroSample,  sample.getTimestamp());
            if ( err != GSErr.GSSuccess) {
                Log.w(LOG_TAG, String.format("GSAddShaftGyroSampleToFaceNormalCalibration returned %s in satelliteReceivedGyroSample", err.toString()));
            }
        }
        // The parameter struct is rebuilt and released on every sample.
        gs.delete();
    }

    /*
     * Implement SensorEventListener
     */

    private void synthesizeOrientationEvent() {
        // No orientation can be built before the first accelerometer event.
        if (mLastAccelEvent == null) {
            return;
        }

        float rotation[] = new float[9];
        float identity[] = new float[9];
        // The accelerometer values serve as gravity, with a fixed (0, 0, 1) geomagnetic argument;
        // when the call returns false the stored event is dropped and children are not notified.
        if (!SensorManager.getRotationMatrix(rotation, identity, mLastAccelEvent.values, new float[]{0, 0, 1})) {
            mLastAccelEvent = null;
            return;
        }

        // orientation contains: azimuth, pitch and roll
        mLastOrientationEvent = new float[3];
        // getOrientation fills azimuth, pitch and roll in radians into a new array, so a child
        // holding the previous array keeps the old values.
        SensorManager.getOrientation(rotation, mLastOrientationEvent);
        // Pitch 0.5 rad becomes about 28.65 degrees; the next line turns roll 0.5 rad into about
        // -28.65, and azimuth stays in radians.
        mLastOrientationEvent[1] = (float) (mLastOrientationEvent[1] * (180.0 / Math.PI));
        // roll is converted to degrees with its sign inverted
        mLastOrientationEvent[2] = (float) (mLastOrientationEvent[2] * (-180.0 / Math.PI));

        // Attitude updates are sent whether or not a calibration is running.
        for (CalibrationControllerChild child : mChildren) {
            child.smartphoneAttitudeUpdateAvailable(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer events are processed even when not calibrating, so attitude keeps
        // updating.
        if (event.sensor.equals(mAccelSensor)){
            /*
             * synthesize an orientation event from the accelerometer event
             */
            mLastAccelEvent = event;
            synthesizeOrientationEvent();
        } else if (event.sensor.equals(mGyroscopeSensor)) {
            if (!mCalibrating) {
                return;
            }
            mLastGyroscopeEvent = event;
            // Children are notified before the native update, so getters still return the previous
            // batch's values during this callback.
            for (CalibrationControllerChild child : mChildren) {
                child.smartphoneGyroUpdateAvailable(this);
            }
            // The first gyro event after startCalibration becomes the time origin; zero means no
            // origin yet.
            if (mFirstGyroscopeEventTimestamp == 0) {
                mFirstGyroscopeEventTimestamp = event.timestamp;
            }

            // The nanosecond timestamp difference is divided by 1000: 5,000,000 ns since the
            // origin gives 5000.
            long millis = ((long) event.timestamp - mFirstGyroscopeEventTimestamp) / 1000;

            // The value is later cast to int, so calibration stops once it reaches
            // Integer.MAX_VALUE.
            if (millis >= (long)Integer.MAX_VALUE){
                stopCalibration();
                return;
            }

            // Enqueue and drain both lock the queue; the drained copy includes this event and any
            // added since the last drain.
            mEnqueuedGyroSamples.synchronizedEnqueue(event);
            for (SensorEvent sensorEvent : mEnqueuedGyroSamples.synchronizedDequeue()) {

                // Each queued event gets its own elapsed value from the same origin.
                millis = ((long) sensorEvent.timestamp - mFirstGyroscopeEventTimestamp) / 1000;

                double[] gyroValues = {sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]};

                GolfSwingKit.GSAddFaceGyroSampleToFaceNormalCalibration(mCalibration, gyroValues, (int) (millis));
            }

            //run the calibration update and read back its results
            GolfSwingKit.GSUpdateFaceNormalCalibration(mCalibration);
            // Every result field is overwritten after each batch; the normal and eigenvalue arrays
            // are filled in place, so the array from getVImuFaceNormal changes with each update.
            mState = GolfSwingKit.GSFaceNormalCalibrationState(mCalibration);
            mLieft = GolfSwingKit.GSFaceNormalCalibrationLieft(mCalibration);
            GolfSwingKit.GSFaceNormalCalibrationGetNormal(mCalibration, mVImuFaceNormal);
            mIronCalibrationProcess = GolfSwingKit.GSFaceNormalCalibrationIronProgress(mCalibration);
            mWoodCalibrationProcess = GolfSwingKit.GSFaceNormalCalibrationWoodProgress(mCalibration);
            mLimitedByAmbiguousRotationIrons = GolfSwingKit.GSFaceNormalCalibrationIronsLimitedByAmbiguousRotation(mCalibration);
            mLimitedByAmbiguousRotationWoods = GolfSwingKit.GSFaceNormalCalibrationWoodsLimitedByAmbiguousRotation(mCalibration);
            mMovementTooSlow = GolfSwingKit.GSFaceNormalCalibrationMovementTooSlow(mCalibration);
            mFullRotationCalibrationProgress = GolfSwingKit.GSFaceNormalCalibrationFullRotationCalibrationProgress(mCalibration);
            GolfSwingKit.GSFaceNormalCalibrationGetSortedNormalizedEigenvalues(mCalibration, mVSortedNormalizedEigenvalues);
            mDotProductSum = GolfSwingKit.GSFaceNormalCalibrationDotProductSum(mCalibration);

            mAmbiguousRegionAngle = GolfSwingKit.GSFaceNormalCalibrationAmbiguousRegionAngle(mCalibration);
            mMeanResidualUpperBoundAngle = GolfSwingKit.GSFaceNormalCalibrationMeanResidualUpperBoundAngle(mCalibration);

            mSlipping = GolfSwingKit.GSFaceNormalCalibrationIsSlipping(mCalibration);
            mDebug = GolfSwingKit.GSFaceNormalCalibrationDebugValue(mCalibration);

            mCurrentPearsonCorrelationCoefficient = GolfSwingKit.GSFaceNormalCalibrationPearsonCorrelationCoefficient(mCalibration);
            mGyroMagnitudeProductSum = GolfSwingKit.GSFaceNormalCalibrationGyroMagnitudeProductSum(mCalibration);
            // Correlation callbacks fire when the lag was just updated or while in the Correlate
            // state; calibration callbacks fire only in the Calibrate state, so a batch may
            // trigger both, either or neither.
            if (PPCommon.GSTrue == GolfSwingKit. GSFaceNormalCalibrationUpdatedLag(mCalibration) ||
                mState == GSFaceNormalCalibrationState_t.GSFaceNormalCalibrationStateCorrelate) {
                for (CalibrationControllerChild child : mChildren) {
                    child.correlationUpdateAvailable(this);
                }
            }

            if (mState == GSFaceNormalCalibrationState_t.GSFaceNormalCalibrationStateCalibrate){
                for (CalibrationControllerChild child : mChildren) {
                    child.calibrationUpdateAvailable(this);
                }
            }
        }
    }

    /**
     * Logs one line per plot record, offset by the graph start index, as shaft x, shaft y, face x,
     * face y.
     */
    public void debugPrintCalibration() {
        int recordCount = GolfSwingKit.GSFaceNormalCalibrationNumberOfPlotRecords(mCalibration);
        for (int i = 0; i < recordCount; i++) {
            int sampleIndex = GolfSwingKit.GSFaceNormalCalibrationGraphStartIndex(mCalibration) + i;
            double faceX = GolfSwingKit.GSFaceNormalCalibrationFacePlotXValueForRecordIndex(mCalibration, sampleIndex);
            double faceY = GolfSwingKit.GSFaceNormalCalibrationFacePlotYValueForRecordIndex(mCalibration, sampleIndex);
            double shaftX = GolfSwingKit.GSFaceNormalCalibrationShaftPlotXValueForRecordIndex(mCalibration, sampleIndex);
            double shaftY = GolfSwingKit.GSFaceNormalCalibrationShaftPlotYValueForRecordIndex(mCalibration, sampleIndex);
            Log.i("calibrationPlot", shaftX + ", " + shaftY + ", " + faceX + "," + faceY);
        }
        Log.w("calibrationPlot", "End of Plot");
    }

    /**
     * Add and drain lock on the list itself; drain returns a copy and clears it, so the caller
     * iterates without holding the lock.
     */
    private class SynchronizedArrayList<E> extends ArrayList<E> {
        private static final long serialVersionUID = 42L;

        public boolean synchronizedEnqueue(E e) {
            synchronized (this) {
                return super.add(e);
            }
        }

        public ArrayList<E> synchronizedDequeue() {
            synchronized (this) {
                ArrayList<E> samples = new ArrayList<>(this);
                clear();
                return samples;
            }
        }
    }

    /*****************************************************
     * DEBUG FUNCTIONS
     ****************************************************/

    public SWIGTYPE_p_GSFaceNormalCalibration_t_ getCalibrationForDebug() {
        // Returns the live native handle, which is null before startCalibration and after a stop
        // or finish.
        return mCalibration;
    }

    /********************
     * IGNORED FUNCTIONS
     *******************/
    @Override
    public void onAccuracyChanged(Sensor sensor, int acuracy) {}

    /************************
     * INSTANCE VARIABLES
     ***********************/

    private SensorManager mSensorManager;
    private Sensor mAccelSensor;
    private Sensor mGyroscopeSensor;
    /**
     * Set true at the end of startCalibration; cleared only when resetCalibrationVariables runs.
     */
    private boolean mCalibrating;
    private CalibrationResult mCalibrationResult;

    private SensorEvent mLastAccelEvent;
    private float[] mLastOrientationEvent;
    private SensorEvent mLastGyroscopeEvent;
    /**
     * A Handler built with no arguments posts to the looper of the thread that constructed the
     * controller.
     */
    private Handler mDelayedInvokeHandler= new Handler();

    private SynchronizedArrayList<SensorEvent> mEnqueuedGyroSamples = new SynchronizedArrayList<>();
    /**
     * Phone gyro time origin in nanoseconds; zero means unset.
     */
    private long mFirstGyroscopeEventTimestamp;
    private Context mContext;

    private List<CalibrationControllerChild> mChildren;
    /**
     * Created in startCalibration and freed and nulled when streaming stops.
     */
    private SWIGTYPE_p_GSFaceNormalCalibration_t_ mCalibration;
    private GSFaceNormalCalibrationState_t mState;
    private float mLieft;
    private double[] mVImuFaceNormal = new double[3];
    private float mIronCalibrationProcess;
    private float mWoodCalibrationProcess;
    private float mLimitedByAmbiguousRotationIrons;
    private float mLimitedByAmbiguousRotationWoods;
    private float mDebug;
    private double mDotProductSum;
    private double mGyroMagnitudeProductSum;
    private GSVector3_t mViosLeastPopulatedRotationAxis;
    private double[] mVSortedNormalizedEigenvalues = new double[3];
    private float mAmbiguousRegionAngle;
    private float mMeanResidualUpperBoundAngle;
    private float mCurrentPearsonCorrelationCoefficient;
    private float mFullRotationCalibrationProgress;
    private int mMovementTooSlow;
    private int mSlipping;

    /**
     * XY offset magnitude from the latest satellite gyro sample, read by finishCalibration.
     */
    private double mSavedGyroOffsetXYMag;

}
