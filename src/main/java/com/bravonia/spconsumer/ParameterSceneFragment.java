/*
 * Shows a swing in a 3D scene that the user cannot touch, framed around one swing parameter. It
 * owns a native CParameterSceneController that lives from onCreate to onDestroy. It passes that
 * controller the primary and compare swings taken from ChangeWatcher signals, along with
 * snap-point, annotation, value-offset and consistency-range settings. Almost every setter ends in
 * configureSceneView, which does nothing until the fragment is resumed, so onResume replays the
 * last swing signals and then configures the scene. The parameter key, value offset and
 * consistency range are written to the instance-state bundle and read back on recreation.
 */
package com.bravonia.spconsumer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravonia.jnicommon.JNICommon;
import com.bravonia.skyprokit.sp3d.ISP3DSceneController;
import com.bravonia.skyprokit.sp3d.ISP3DSwingProtocol;
import com.bravonia.skyprokit.sp3d.SP3DSceneFragment;
import com.bravonia.spconsumer.persistence.ChangeWatcher;
import com.bravonia.spconsumer.persistence.GolfSwing;
import com.bravonia.spconsumer.swingparameters.SwingParameterKey;
import com.bravonia.swig.golfswingkit.GSErr;
import com.bravonia.swig.golfswingkit.GSParameterTypeDistanceData_t;
import com.bravonia.swig.golfswingkit.GSParameterType_t;
import com.bravonia.swig.golfswingkit.GSParameter_t;
import com.bravonia.swig.golfswingkit.GSVector3_t;
import com.bravonia.swig.golfswingkit.GolfSwingKit;
import com.bravonia.swig.golfswingkit.SWIGTYPE_p_GSSwing_t_;
import com.bravonia.swig.ppcommon.PPCommon;
import com.bravonia.swig.spconsumer.CParameterSceneController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ParameterSceneFragment extends SP3DSceneFragment implements ChangeWatcher.ChangeListener {
    // ClassLogger
    private static final String CLASS_SIMPLE_NAME = new Object() {}.getClass().getEnclosingClass().getSimpleName();
    private static final String LOG_TAG = ParameterSceneFragment.CLASS_SIMPLE_NAME;

    /**
     * The same Bundle key carries the parameter key's enum name in the fragment arguments and in
     * the saved instance state.
     */
    private static final String EXTRA_PARAMETER_KEY = "EXTRA_PARAMETER_KEY";

    // Change signals sent by the swing list
    private static final String PRIMARY_SWING_SELECTED = "com.bravonia.spconsumer.swinglistfragment.primaryswingselected";
    /**
     * onDataChange matches messages against these constants with ==, so a sender must pass these
     * same String instances (or equal compile-time literals, which Java interns) for a signal to
     * be recognised.
     */
    private static final String COMPARE_SWING_SELECTED = "com.bravonia.spconsumer.swinglistfragment.compareswingselected";

    /**
     * Shared by all instances and filled on first use by getSupportedParameterKeys.
     */
    private static Set<SwingParameterKey> sSupportedKeys = null;

    /**
     * Returned to the base class by getSceneController and deleted in onDestroy; the setters below
     * call into it, so they need it to exist.
     */
    protected CParameterSceneController mParameterSceneController = null;
    protected SwingParameterKey mParameterKey;
    protected GolfSwing mPrimarySwing;
    protected GolfSwing mCompareSwing;

    /**
     * Starts at 0, so a requested offset of 0 never reaches the controller (see
     * setParameterValueOffset).
     */
    private float mParameterValueOffset;

    // Consistency range parameters
    private boolean mConsistencyRangeEnabled;
    /**
     * These fields mirror the last values passed to setConsistencyParameters so that
     * onSaveInstanceState can store them; clearConsistencyRange resets only the enabled flag and
     * leaves the other values in place.
     */
    private float mCRLowerDelta;
    private float mCRUpperDelta;
    private boolean mCRHasLowerBound;
    private float mCRLowerBound;
    private boolean mCRHasUpperBound;
    private float mCRUpperBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore the parameter key and scene settings from the saved state, if
        // any. Without a saved instance state this is not a recreation and the
        // parameter key comes from the arguments.
        mParameterSceneController = new CParameterSceneController();
        // init runs before the restore block because setParameterValueOffset and
        // setConsistencyRange send their values straight to the controller.
        mParameterSceneController.init();

        if (savedInstanceState != null) {
           // Enum.valueOf throws if the stored name is missing or matches no constant, so the
           // bundle must hold a name written by onSaveInstanceState.
           setParameterKey(SwingParameterKey.valueOf(savedInstanceState.getString(EXTRA_PARAMETER_KEY)));

           // setParameterValueOffset ignores a value equal to the current one, so restoring 0
           // sends nothing to the controller.
           setParameterValueOffset(savedInstanceState.getFloat("mParameterValueOffset"));
           if (savedInstanceState.getBoolean("mConsistencyRangeEnabled")) {
               setConsistencyRange(savedInstanceState.getFloat("mCRLowerDelta"),
                                   savedInstanceState.getFloat("mCRUpperDelta"),
                                   savedInstanceState.getBoolean("mCRHasLowerBound"),
                                   savedInstanceState.getFloat("mCRLowerBound"),
                                   savedInstanceState.getBoolean("mCRHasUpperBound"),
                                   savedInstanceState.getFloat("mCRUpperBound"));
           } else {
               // Clearing explicitly tells the newly created controller that no range is active.
               clearConsistencyRange();
           }
        } else {
            // A fresh fragment needs EXTRA_PARAMETER_KEY in its arguments; without arguments
            // getArguments() returns null and this call fails.
            setParameterKey(SwingParameterKey.valueOf(getArguments().getString(EXTRA_PARAMETER_KEY)));
        }

        // Both values are set to 1.0 once per creation, and nothing else in this class changes
        // them.
        mParameterSceneController.setAnnotationVisibility(1.0f, false);
        mParameterSceneController.setCompareSwingTransformProgress(1.0f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseSceneController is empty, so the native controller is freed here, after the base
        // class has finished its own teardown.
        mParameterSceneController.delete();
        mParameterSceneController = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mParameterKey is never null at this point, because both branches of onCreate assign the
        // result of valueOf, which never returns null.
        outState.putString(EXTRA_PARAMETER_KEY, mParameterKey.toString());

        // These keys match the ones read in onCreate. The range values are written even when the
        // range is disabled, and onCreate then ignores them.
        outState.putFloat("mParameterValueOffset", mParameterValueOffset);
        outState.putBoolean("mConsistencyRangeEnabled", mConsistencyRangeEnabled);
        outState.putFloat("mCRLowerDelta", mCRLowerDelta);
        outState.putFloat("mCRUpperDelta", mCRUpperDelta);
        outState.putBoolean("mCRHasLowerBound", mCRHasLowerBound);
        outState.putFloat("mCRLowerBound", mCRLowerBound);
        outState.putBoolean("mCRHasUpperBound", mCRHasUpperBound);
        outState.putFloat("mCRUpperBound", mCRUpperBound);

        Log.i(LOG_TAG, "saved instance state!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);

        // The scene does not allow users to touch, so the scene view consumes
        // every touch event.
        mSceneView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swallow this event
                return true;  }
        });

        return superView;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Signals are received only between onResume and onPause; selections made while paused are
        // recovered through getLastSignal below.
        ChangeWatcher.registerListener(this, PRIMARY_SWING_SELECTED,
                                       COMPARE_SWING_SELECTED);
        
        // getLastSignal returns the payload of the most recent signal, or null if none was sent;
        // the first element is the selected swing.
        Object[] primaryData = ChangeWatcher.getLastSignal(PRIMARY_SWING_SELECTED);
        if (primaryData != null) {
            setPrimarySwing((ISP3DSwingProtocol)primaryData[0]);
        }
        
        Object[] compareData = ChangeWatcher.getLastSignal(COMPARE_SWING_SELECTED);
        if (compareData != null) {
            setCompareSwing((ISP3DSwingProtocol)compareData[0]);
        }

        // The setters above already configure the scene, but this call covers the case where
        // neither signal has been sent yet.
        configureSceneView();
    }

    @Override
    public void onPause() {
        super.onPause();
                
        ChangeWatcher.unregisterListener(this, PRIMARY_SWING_SELECTED,
                                         COMPARE_SWING_SELECTED);       
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        // Snap-point heights depend on the controller's camera vertical angle, so the view is
        // configured again after the surface changes.
        configureSceneView();
    }

    @Override
    public void onDataChange(String message, Object[] data) {
        // Identity comparison; see the note on COMPARE_SWING_SELECTED.
        if (message == PRIMARY_SWING_SELECTED) {
            setPrimarySwing((ISP3DSwingProtocol)data[0]);
        } else if (message == COMPARE_SWING_SELECTED) {
            setCompareSwing((ISP3DSwingProtocol)data[0]);
        }        
    }

    @Override
    protected ISP3DSceneController getSceneController() {
        return mParameterSceneController;
    }

    @Override
    protected void releaseSceneController() {
    }

    /**
     * Picks a model height and plumb-bob for the annotations. Face-angle and most putt keys use
     * fixed values of 0.3 and 0.25. For PuttShaftDirectionTop both values are the club length plus
     * 0.25, so a club length of 0.9 gives 1.15 for each. When there is no primary swing, or for
     * any other key, hasModelHeight stays false and both values are 0.
     */
    private void sendConfigureAnnotationsParamsToController() {
        float modelHeight = 0f;
        float plumbBob = 0f;
        boolean hasModelHeight = false;

        if (mParameterKey == SwingParameterKey.FaceAngleHalfBack ||
            mParameterKey == SwingParameterKey.FaceAngleHalfDown ||
            mParameterKey == SwingParameterKey.FaceAngleTop ||
            mParameterKey == SwingParameterKey.PuttFaceAngleImpact ||
            mParameterKey == SwingParameterKey.PuttPathDirectionImpact ||
            mParameterKey == SwingParameterKey.PuttRiseAngleImpact ||
            mParameterKey == SwingParameterKey.PuttLieImpact ||
            mParameterKey == SwingParameterKey.PuttLieAddress ||
            mParameterKey == SwingParameterKey.PuttLoftImpact ||
            mParameterKey == SwingParameterKey.PuttLoftAddress) {
            hasModelHeight = true;
            modelHeight = 0.3f;
            plumbBob = 0.25f;

        } else if (mParameterKey == SwingParameterKey.PuttShaftDirectionTop) {
            if (mPrimarySwing != null) {
                hasModelHeight = true;
                // plumb-bob is the club length plus 0.25
                modelHeight =
                    ((float) mPrimarySwing.getClub().getLength()) + 0.25f;
                plumbBob = modelHeight;
            }
        }

        // Sends the support flag, the key's settings name and its GolfSwingKit key together with
        // the height values.
        mParameterSceneController.setParamKeyInfo(isSupported(mParameterKey),
                                                  mParameterKey.getNameForSettingKey(),
            mParameterKey.toGSKitKey(), hasModelHeight, modelHeight, plumbBob);
    }

    /**
     * Chooses a viewpoint for the active key as an angle θ, an elevation, a radius and a lab-frame
     * point p, then sends them with setSnapPointInfo. Most cases take p from a GolfSwingKit
     * position at the parameter's time and raise z by tan(verticalAngle/2)·radius − 0.075. For
     * example, a vertical angle of 60° and a radius of 3 give 0.577·3 − 0.075 ≈ 1.657. Keys
     * without a case send enabled=false with zeros.
     */
    private void sendSnapPointParamsToController() {
        boolean enabled = false;
        double elevation = 0;
        double θ = 0;
        double radius = 0;
        double []p = new double[3];

        // s stays null when there is no primary swing wrapper; otherwise the native swing handle
        // is turned into the typed SWIG pointer the GolfSwingKit calls expect.
        SWIGTYPE_p_GSSwing_t_ s = null;

        if (mPrimarySwingWrapper != null) {
            s = JNICommon.typeFromCPtr(SWIGTYPE_p_GSSwing_t_.class,
                                       JNICommon.getCPtr(mPrimarySwingWrapper.getSwingHandle()));
        }

        // param is used by many cases and deleted just before setSnapPointInfo.
        GSParameter_t param = mParameterSceneController.getParameterForSwing(mPrimarySwingWrapper);

        switch(mParameterKey) {
            case PuttShaftAngleAddress:
            case PuttShaftAngleImpact:
                enabled = true;
                θ = 0.0;
                elevation = -180.0;
                radius = 3;

                double []tipPosition = new double[] {0.0, 0.0, 0.0};
                // The rigid tip position at the parameter's time is written into tipPosition, then
                // moved 0.2 toward negative x.
                GolfSwingKit.GSGetRigidTipPositionLab(s, tipPosition, (param.getData().getAngleType().getTime()));
                tipPosition[0] -= 0.2;

                // Raise the snap point according to the camera's vertical field of view.
                double halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));

                tipPosition[2] += (halfAngleRadians  * radius) - 0.075;

                // p is replaced by this array rather than filled, so the array allocated at the
                // top goes unused here.
                p = tipPosition;
                break;

            case PuttPathDirectionImpact:
                enabled = true;
                θ = 90.0;
                elevation = -270.0;
                radius = 1;
                p = param.getData().getAngleType().getVlAngleOrigin();
                break;

            case PuttFaceAngleImpact:
                enabled = true;
                θ = 90.0;
                elevation = -270.0;
                radius = 1;
                p = param.getData().getAngleType().getVlAngleOrigin();
                break;

            case PuttRiseAngleImpact:
            case PuttLoftAddress:
            case PuttLoftImpact:
                enabled = true;
                θ = 0.0;
                elevation = -90.0;
                radius = 1.5;

                p = param.getData().getAngleType().getVlAngleOrigin();
                halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));
                // The raise is applied to the array returned by getVlAngleOrigin, which is the one
                // sent to the controller.
                p[2] += (halfAngleRadians  * radius) - 0.075;

                break;

            case PuttLieAddress:
            case PuttLieImpact:
                enabled = true;
                θ = 0.0;
                elevation = -180.0;
                radius = 1.5;

                p = param.getData().getAngleType().getVlAngleOrigin();
                halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));
                p[2] += (halfAngleRadians  * radius) - 0.075;

                break;

            case PuttLengthTop:
                enabled = true;
                θ = 90f;
                elevation = -270f;
                radius = 2.0;
                GSParameterTypeDistanceData_t distanceData = param.getData().getDistanceType();
                double[] start = distanceData.getStartPosition();
                double[] end = distanceData.getEndPosition();

                // Set the snap point halfway between the start and end positions.
                for (int index = 0; index < 3; index++) {
                    // Midpoint per axis. For example, start (0, 0, 0) and end (1, 0.2, 0) give
                    // (0.5, 0.1, 0), and then (0.5, 0.1, 0.25) after the raise below.
                    p[index] = (start[index] + end[index]) * 0.5;
                }
                p[2] += 0.25; // Raise it up a 1/4.
                break;

            case PuttShaftLeanAddress:
            case PuttShaftLeanImpact:
                enabled = true;
                θ = 0.0f;
                elevation = -90f;
                radius = 3.0;
                // The tip position is written directly into the p array allocated at the top.
                GolfSwingKit.GSGetRigidTipPositionLab(s, p, param.getData().getAngleType().getTime());

                halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));
                p[2] += (halfAngleRadians  * radius) - 0.075;
                break;

            case PuttShaftDirectionTop:
                enabled = true;
                θ = 30f;
                elevation = -180f;
                radius = 3.0;
                GolfSwingKit.GSGetRigidTipPositionLab(s, p, param.getData().getAngleType().getTime());
                p[0] -= 0.2;

                halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));

                p[2] += (halfAngleRadians  * radius) - 0.075;
                
                break;

            case ShaftAngleAddress:
            case ShaftAngleImpact:
                enabled = true;
                θ = 0.0f;
                elevation = -180.0;
                radius = 3.0;
                GolfSwingKit.GSGetRigidTipPositionLab(s, p, param.getData().getAngleType().getTime());
                p[0] -= 0.2;

                halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));

                p[2] += (halfAngleRadians  * radius) - 0.075;
                break;

            case ShaftLeanAddress:
            case ShaftLeanImpact:
                enabled = true;
                θ = 0.0;
                elevation = -90.0;
                radius = 3.0;
                GolfSwingKit.GSGetRigidTipPositionLab(s, p, param.getData().getAngleType().getTime());

                halfAngleRadians = Math.tan(Math.toRadians(mParameterSceneController.getCameraIntrinsics().getVerticalAngle()/2.0));

                p[2] += (halfAngleRadians  * radius) - 0.075;
                break;

            case BackswingLength:
                enabled = true;
                θ = 0.0f;
                elevation = -90f;
                radius = 5.0;
                
               // The butt position is used as given, with no field-of-view raise.
               GolfSwingKit.GSGetButtPositionLab(s, p, param.getData().getAngleType().getTime());
                break;

            case FaceAngleHalfBack:
            case FaceAngleHalfDown:
                enabled = true;
                θ = 0.0f;
                elevation = 0 + -180f;

                double [] fVectorα = new double[3];
                // Compute the direction of 'face vector' at the desired time.
                GSVector3_t restFVector = GolfSwingKit.GSGetClubVectorBody(s);
                GolfSwingKit.GSTransformFromBodyToLab(s, fVectorα,
                        new double[] {restFVector.getX(), restFVector.getY(), restFVector.getZ()}, 
                        param.getData().getAngleType().getTime());
                
                // Heading of the face vector's x-y projection, shifted by −180°. For a face vector
                // (1, 0, z), atan2(1, −0.0) = 90°, so the elevation becomes −90°.
                elevation = (Math.atan2(fVectorα[0], -fVectorα[1]) * 180.0 / Math.PI) + elevation;

                radius = 2.0;
                GolfSwingKit.GSGetClubHeadPositionLab(s, p, param.getData().getAngleType().getTime());
                // Raise it above the head of the club.
                p[2] += 0.15;
                break;

            case FaceAngleTop:
                enabled = true;

                double [] at1⃗;
                at1⃗ = new double [3];

                restFVector = GolfSwingKit.GSGetClubVectorBody(s);
                GolfSwingKit.GSTransformFromBodyToLab(s, at1⃗,
                        new double[] {restFVector.getX(), restFVector.getY(), restFVector.getZ()},
                        param.getData().getAngleType().getTime());

                // Tilt of the club vector out of the x-y plane.
                θ = -Math.atan2(at1⃗[2], PPCommon.GSVectorMagnitudeD(at1⃗, 2)) * 180.0 / Math.PI;

                // Rotation of the club vector about the z axis.
                elevation = (Math.atan2(-at1⃗[0], at1⃗[1]) - Math.PI) * 180.0 / Math.PI;

                radius = 3.0;
                GolfSwingKit.GSGetRigidTipPositionLab(s, p, param.getData().getAngleType().getTime());

                break;

            case InsidePlaneAngleHalfBack:
            case InsidePlaneAngleHalfDown:
                enabled = true;
                θ = 90;
                radius = 3.0;
                elevation = 0 + -270f;

                // p is the position at distance 0.25 from the clip, at the parameter's time.
                GolfSwingKit.GSGetPositionAtDistanceToClipLab(s, p, 0.25f,
                        (param.getData().getAngleType().getTime()));
                break;

            case ShaftDirectionTop:
                enabled = true;
                
                // Compute shaft vector in the lab frame.
                double [] v = new double[3];
                double [] u = new double[3];
                double [] buttPosition = new double[3];
                // Both positions come from the same moment: the top of the backswing.
                GolfSwingKit.GSGetButtPositionLab(s, buttPosition, GolfSwingKit.GSTimeTopOfBackswing(s));
                GolfSwingKit.GSGetRigidTipPositionLab(s, u, GolfSwingKit.GSTimeTopOfBackswing(s));
                // v is the difference between the tip and butt positions, which gives the shaft
                // vector.
                PPCommon.GSVectorSubtractD(v, u, buttPosition, 3);

                double [] ꞁ = new double[] {0.0, 1.0, 0.0};

                double [] shaftRotationCross = new double[3];
                // The normal of the plane spanned by the shaft and the lab y axis is normalised,
                // so θ is the angle in degrees between that unit normal and the z axis: 0 when it
                // points straight up and 180 when straight down.
                PPCommon.GSVectorCrossProductD(shaftRotationCross, v, ꞁ);
                PPCommon.GSVectorNormalizeD(shaftRotationCross, shaftRotationCross, 3);

                θ = Math.acos(shaftRotationCross[2]) * 180.0 / Math.PI;
                radius = 3.0;
                GolfSwingKit.GSGetPositionAtDistanceToClipLab(s, p, 0.25f, param.getData().getAngleType().getTime());
                elevation = -270.0f;
                break;

            default:
                enabled = false;
                break;
        }

        // Delete parameter and send the info to the controller.
        param.delete();

        mParameterSceneController.setSnapPointInfo(enabled, θ, elevation, radius, p);
    }

    /**
     * Set the currently active parameter key. This will call
     * {@link #configureSceneView()} if necessary.
     */
    public void setParameterKey(SwingParameterKey parameterKey) {
        // Setting the key that is already active triggers no reconfiguration.
        if (parameterKey != this.mParameterKey) {
            this.mParameterKey = parameterKey;
            
            configureSceneView();
        }
    }

    @Override
    public void setPrimarySwing(ISP3DSwingProtocol primarySwing) {
        // The cast requires a GolfSwing. The field is set before the base call so that
        // configureSceneView, which reads the club length for the annotations, sees the new swing.
        mPrimarySwing = (GolfSwing)primarySwing;
        super.setPrimarySwing(primarySwing);
        this.configureSceneView();
    }

    @Override
    public void setCompareSwing(ISP3DSwingProtocol compareSwing) {
        mCompareSwing = (GolfSwing)compareSwing;
        super.setCompareSwing(compareSwing);
        this.configureSceneView();
    }

    /**
     * Turns the range on, stores the values for saved state, sends them to the controller and
     * reconfigures the scene.
     */
    public void setConsistencyRange(float lowerDelta, float upperDelta,
                                    boolean hasLowerBound, float lowerBound,
                                    boolean hasUpperBound, float upperBound) {
        mConsistencyRangeEnabled = true;
        mCRLowerDelta = lowerDelta;
        mCRUpperDelta = upperDelta;
        mCRHasLowerBound = hasLowerBound;
        mCRLowerBound = lowerBound;
        mCRHasUpperBound = hasUpperBound;
        mCRUpperBound = upperBound;

        mParameterSceneController.setConsistencyParameters(lowerDelta, upperDelta,
                                                           hasLowerBound, lowerBound,
                                                           hasUpperBound, upperBound);

        configureSceneView();
    }

    /**
     * Unlike setConsistencyRange, this does not call configureSceneView.
     */
    public void clearConsistencyRange() {
        mConsistencyRangeEnabled = false;
        mParameterSceneController.clearConsistencyParameters();
    }

    public void setParameterValueOffset(float parameterValueOffset) {
        // The comparison is exact, and an unchanged value sends nothing and triggers no
        // reconfiguration.
        if (parameterValueOffset != mParameterValueOffset) {
            mParameterSceneController.setParameterValueOffset(parameterValueOffset);
            mParameterValueOffset = parameterValueOffset;
            configureSceneView();
        }
    }

    private void configureSceneView() {
        // Calls made before onResume (for example from onCreate) only update state, and onResume
        // then configures once.
        if (!isResumed())
            return;

        // For an unsupported key the snap point, annotations and time are not updated, but club
        // transforms are still refreshed and playback is unpaused below.
        if (isSupported(mParameterKey)) {
            // Prepare the scene controller by sending information about the
            // primary swing and active parameter

            // Send information about the currently active parameter key
            sendSnapPointParamsToController();
            sendConfigureAnnotationsParamsToController();

            // Use the time of the active parameter on the primary swing as the
            // timestamp of the scene.
            GSParameter_t param = mParameterSceneController.getParameterForSwing(mPrimarySwingWrapper);

            // If the parameter could not be computed, the scene keeps its current time.
            if (param.getStatus() == GSErr.GSSuccess) {
                int timestamp;

                if (param.getType() == GSParameterType_t.GSParameterTypeAngle) {
                    timestamp = param.getData().getAngleType().getTime();
                }
                else if (param.getType() == GSParameterType_t.GSParameterTypeDistance) {
                    GSParameterTypeDistanceData_t data =
                        param.getData().getDistanceType();

                    timestamp = data.getTime();
                }
                else {
                    // Only angle and distance parameters carry a time here; any other type stops
                    // configuration with this exception.
                    throw new IllegalStateException(String.format("Parameter type %d may not be used in " +
                        "SPParameterSceneController", param.getType()));
                }

                // Moves the scene to the frame at which the parameter is measured on the primary
                // swing.
                this.setTime(timestamp, false, 0.0f);
            }

            param.delete();
        }

        // Regardless of whether or not we updated the time we want to make sure
        // that the scene controller sets the proper club positions
        mParameterSceneController.updateClubTransforms();

        // Every configuration, including one for an unsupported key, ends with the scene unpaused.
        setPaused(false);
    }

    protected boolean isSupported(SwingParameterKey key) {
        return getSupportedParameterKeys().contains(key);
    }

    private Set<SwingParameterKey> getSupportedParameterKeys() {
        // Built on first use and kept for the life of the process. Each key listed here has its
        // own case in sendSnapPointParamsToController, so a new key also needs a case there, or
        // its snap point is sent as disabled.
        if (sSupportedKeys == null) {
            sSupportedKeys = new HashSet<SwingParameterKey>(Arrays.asList(
                    SwingParameterKey.ShaftAngleAddress,
                    SwingParameterKey.ShaftAngleImpact,
                    SwingParameterKey.ShaftLeanAddress,
                    SwingParameterKey.ShaftLeanImpact,
                    SwingParameterKey.BackswingLength,
                    SwingParameterKey.FaceAngleTop,
                    SwingParameterKey.ShaftDirectionTop,
                    SwingParameterKey.FaceAngleHalfBack,
                    SwingParameterKey.FaceAngleHalfDown,
                    SwingParameterKey.InsidePlaneAngleHalfBack,
                    SwingParameterKey.InsidePlaneAngleHalfDown,
                    // Putter parameter keys
                    SwingParameterKey.PuttFaceAngleImpact,
                    SwingParameterKey.PuttPathDirectionImpact,
                    SwingParameterKey.PuttRiseAngleImpact,
                    SwingParameterKey.PuttLengthTop,
                    SwingParameterKey.PuttShaftDirectionTop,
                    SwingParameterKey.PuttLieAddress,
                    SwingParameterKey.PuttLieImpact,
                    SwingParameterKey.PuttLoftAddress,
                    SwingParameterKey.PuttLoftImpact,
                    SwingParameterKey.PuttShaftLeanImpact,
                    SwingParameterKey.PuttShaftLeanAddress,
                    SwingParameterKey.PuttShaftAngleAddress,
                    SwingParameterKey.PuttShaftAngleImpact));
        }

        return sSupportedKeys;
    }
}
