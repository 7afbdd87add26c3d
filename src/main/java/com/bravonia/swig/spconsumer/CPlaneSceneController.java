/*
 * Adds top-plane angle control to the golf scene controller. The offset is stored natively, and
 * capTopPlaneAngleOffset and topPlaneAngleWithOffset return angles that the native controller
 * computes from the value passed in.
 */
package com.bravonia.swig.spconsumer;

import com.bravonia.swig.skyprokit.CSP3DGolfSceneController;

public class CPlaneSceneController extends CSP3DGolfSceneController {
    private transient long swigCPtr;

    public CPlaneSceneController(long cPtr, boolean cMemoryOwn) {
        // The base gets the upcast pointer while this class keeps the original. delete frees the
        // native object only while the inherited ownership flag is set, and then always calls
        // super.delete().
        super(SPConsumerJNI.CPlaneSceneController_SWIGUpcast(cPtr), cMemoryOwn);
        swigCPtr = cPtr;
    }

    public static long getCPtr(CPlaneSceneController obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SPConsumerJNI.delete_CPlaneSceneController(swigCPtr);
            }
            swigCPtr = 0;
        }
        super.delete();
    }

    public void configurePlaneAnnotations() {
        SPConsumerJNI.CPlaneSceneController_configurePlaneAnnotations(swigCPtr, this);
    }

    public void setTopPlaneAngleOffset(float topPlaneAngleOffset) {
        SPConsumerJNI.CPlaneSceneController_setTopPlaneAngleOffset(swigCPtr, this, topPlaneAngleOffset);
    }

    public float capTopPlaneAngleOffset(float angle) {
        return SPConsumerJNI.CPlaneSceneController_capTopPlaneAngleOffset(swigCPtr, this, angle);
    }

    public float topPlaneAngleWithOffset(float angle) {
        return SPConsumerJNI.CPlaneSceneController_topPlaneAngleWithOffset(swigCPtr, this, angle);
    }

    public CPlaneSceneController() {
    this(SPConsumerJNI.new_CPlaneSceneController(), true);
  }

}
