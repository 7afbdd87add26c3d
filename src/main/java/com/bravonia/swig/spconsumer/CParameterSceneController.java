/*
 * Extends the golf scene controller with parameter-specific native state. Key info, snap points,
 * consistency settings, value offsets, dimming and annotation visibility are pushed into one
 * native controller through SPConsumerJNI, and getParameterForSwing reads a result back for a
 * given swing. Each object carries two pointers, the base class's converted one and its own, and
 * delete releases its own before handing on to the base.
 */
package com.bravonia.swig.spconsumer;

import com.bravonia.swig.golfswingkit.GSParameterKey_t;
import com.bravonia.swig.golfswingkit.GSParameter_t;
import com.bravonia.swig.skyprokit.CSP3DGolfSceneController;
import com.bravonia.swig.sp3d.CSP3DCameraIntrinsics;
import com.bravonia.swig.sp3d.CSP3DSwingProtocol;

public class CParameterSceneController extends CSP3DGolfSceneController {
    private transient long swigCPtr;

    /**
     * The base class receives the pointer as converted by the upcast call, while this class keeps
     * the unconverted value for its own native calls.
     */
    public CParameterSceneController(long cPtr, boolean cMemoryOwn) {
        super(SPConsumerJNI.CParameterSceneController_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(CParameterSceneController obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Frees this class's native controller at most once, reading the inherited ownership flag, and
     * then always calls super.delete(); by that point the flag is already false.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SPConsumerJNI.delete_CParameterSceneController(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public GSParameter_t getParameterForSwing(CSP3DSwingProtocol swingProtocol) {
        // Passes the swing protocol both as a raw pointer, which is 0 for null, and as an object.
        // The result is wrapped with ownership true, so the returned wrapper is marked as owning
        // its native parameter, while getCameraIntrinsics below marks its result as not owned.
        return new GSParameter_t(SPConsumerJNI.CParameterSceneController_getParameterForSwing(swigCPtr, this, CSP3DSwingProtocol.getCPtr(swingProtocol), swingProtocol), true);
    }

    public CSP3DCameraIntrinsics getCameraIntrinsics() {
        return new CSP3DCameraIntrinsics(SPConsumerJNI.CParameterSceneController_getCameraIntrinsics(swigCPtr, this), false);
    }

    public void setParamKeyInfo(boolean hasKeyInfo, String keyDescription, GSParameterKey_t paramKeyValue, boolean addOffset, float valueMin, float valueMax) {
        // The key enum is converted to its integer code first, so a null paramKeyValue throws
        // NullPointerException before the native call.
        SPConsumerJNI.CParameterSceneController_setParamKeyInfo(swigCPtr, this, hasKeyInfo, keyDescription, paramKeyValue.swigValue(), addOffset, valueMin, valueMax);
    }

    public void setSnapPointInfo(boolean useSnapPoints, double maxSnapPointDistanceFromTopPlane, double rightVectorXMinDistanceFromTopPlane, double rightVectorXMaxDistanceFromTopPlane, double[] snapPoints) {
        SPConsumerJNI.CParameterSceneController_setSnapPointInfo(swigCPtr, this, useSnapPoints, maxSnapPointDistanceFromTopPlane, rightVectorXMinDistanceFromTopPlane, rightVectorXMaxDistanceFromTopPlane, snapPoints);
    }

    public void setConsistencyParameters(float impactOffset, float impactOffsetSigma, boolean useFaceAngle, float faceAngleAutoAssignOffset, boolean useClubPath, float clubPathAutoAssignOffset) {
        SPConsumerJNI.CParameterSceneController_setConsistencyParameters(swigCPtr, this, impactOffset, impactOffsetSigma, useFaceAngle, faceAngleAutoAssignOffset, useClubPath, clubPathAutoAssignOffset);
    }

    public void clearConsistencyParameters() {
        SPConsumerJNI.CParameterSceneController_clearConsistencyParameters(swigCPtr, this);
    }

    public void updateClubTransforms() {
        SPConsumerJNI.CParameterSceneController_updateClubTransforms(swigCPtr, this);
    }

    public void hackViewSnapPointsForPuttFaceAngleImpact() {
        SPConsumerJNI.CParameterSceneController_hackViewSnapPointsForPuttFaceAngleImpact(swigCPtr, this);
    }

    public void setParameterValueOffset(float valueOffset) {
        SPConsumerJNI.CParameterSceneController_setParameterValueOffset(swigCPtr, this, valueOffset);
    }

    public void setBackgroundElementDimmingAlpha(float alpha) {
        SPConsumerJNI.CParameterSceneController_setBackgroundElementDimmingAlpha(swigCPtr, this, alpha);
    }

    public void setAnnotationVisibility(float parameterValue, boolean readoutVisible) {
        SPConsumerJNI.CParameterSceneController_setAnnotationVisibility(swigCPtr, this, parameterValue, readoutVisible);
    }

    public void setCompareSwingTransformProgress(float progress) {
        SPConsumerJNI.CParameterSceneController_setCompareSwingTransformProgress(swigCPtr, this, progress);
    }

    public CParameterSceneController() {
    this(SPConsumerJNI.new_CParameterSceneController(), true);
  }

}
