/*
 * Exposes a native golf swing analysis library to Java as static methods. Each method converts its
 * Java arguments to native form, makes exactly one call into GolfSwingKitJNI, and converts the
 * result back. Proxy objects are reduced to raw native addresses with getCPtr, and enum arguments
 * to integer codes with swigValue. Integer status codes come back as GSErr values through
 * GSErr.swigToEnum. Most analysis calls take a swing handle from GSCreateSwing, plus a frame index
 * for per-sample values; the calibration calls share a handle from GSCreateFaceNormalCalibration.
 * Handles wrapped with the ownership flag false are not released by their proxies, and each such
 * creator is paired with a GSFree method that hands the handle back to native code.
 */
package com.bravonia.swig.golfswingkit;

/**
 * Implementing GolfSwingKitConstants makes that interface's constants usable here without
 * qualification. The class declares no fields, so it holds no Java-side state; all of its members
 * are static and forward to GolfSwingKitJNI.
 */
public class GolfSwingKit implements GolfSwingKitConstants {
  /**
   * Each axis vector goes through a paired _set and _get native entry point. No copy is kept in
   * Java, so every getter call returns whatever the native side currently holds, including changes
   * made by an earlier setter call.
   */
  public static void setGSXAxis(double value[]) {
    GolfSwingKitJNI.GSXAxis_set(value);
  }

  /**
   * The returned array comes straight from the native getter, so callers should not expect it to
   * be cached or reused between calls.
   */
  public static double[] getGSXAxis() {
    return GolfSwingKitJNI.GSXAxis_get();
  }

  /**
   * The Y axis follows the same set/get pattern as the X axis. Java does not check the array
   * length, so any length rule is enforced only on the native side.
   */
  public static void setGSYAxis(double value[]) {
    GolfSwingKitJNI.GSYAxis_set(value);
  }

  public static double[] getGSYAxis() {
    return GolfSwingKitJNI.GSYAxis_get();
  }

  /**
   * Same pattern for the Z axis. A value written here becomes visible to any later getGSZAxis call
   * because both go through native storage.
   */
  public static void setGSZAxis(double value[]) {
    GolfSwingKitJNI.GSZAxis_set(value);
  }

  public static double[] getGSZAxis() {
    return GolfSwingKitJNI.GSZAxis_get();
  }

  /**
   * The negative-axis accessors mirror the positive ones and use their own native entry points, so
   * setting a positive axis does not touch these values on the Java side.
   */
  public static void setGSXAxisNeg(double value[]) {
    GolfSwingKitJNI.GSXAxisNeg_set(value);
  }

  public static double[] getGSXAxisNeg() {
    return GolfSwingKitJNI.GSXAxisNeg_get();
  }

  public static void setGSYAxisNeg(double value[]) {
    GolfSwingKitJNI.GSYAxisNeg_set(value);
  }

  public static double[] getGSYAxisNeg() {
    return GolfSwingKitJNI.GSYAxisNeg_get();
  }

  public static void setGSZAxisNeg(double value[]) {
    GolfSwingKitJNI.GSZAxisNeg_set(value);
  }

  public static double[] getGSZAxisNeg() {
    return GolfSwingKitJNI.GSZAxisNeg_get();
  }

  /**
   * GSZero3 and GSZero4 use the same set/get pairing as the axis vectors, and Java applies no
   * length check to the array in either direction.
   */
  public static void setGSZero3(double value[]) {
    GolfSwingKitJNI.GSZero3_set(value);
  }

  public static double[] getGSZero3() {
    return GolfSwingKitJNI.GSZero3_get();
  }

  public static void setGSZero4(double value[]) {
    GolfSwingKitJNI.GSZero4_set(value);
  }

  public static double[] getGSZero4() {
    return GolfSwingKitJNI.GSZero4_get();
  }

  /**
   * The measurements proxy is passed alongside its own address, which keeps the Java object
   * reachable for the duration of the native call. The integer result is mapped onto a GSErr
   * constant.
   */
  public static GSErr GSCheckClubMeasurements(GSClubMeasurements_t measurements) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSCheckClubMeasurements(GSClubMeasurements_t.getCPtr(measurements), measurements));
  }

  /**
   * A zero native address yields null rather than a wrapper. Otherwise the char-pointer table is
   * wrapped with ownership false, so this proxy never releases it.
   */
  public static SWIGTYPE_p_p_char getGsErrorCodeStrings() {
    long cPtr = GolfSwingKitJNI.gsErrorCodeStrings_get();
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_char(cPtr, false);
  }

  /**
   * Only the enum's integer code crosses to native code, and nothing is returned to Java.
   */
  public static void GSPrintErrorCode(GSErr ec) {
    GolfSwingKitJNI.GSPrintErrorCode(ec.swigValue());
  }

  /**
   * The native result is a struct returned by value and wrapped with ownership true. The new proxy
   * is therefore marked as the owner of its native copy, independent of the swing it was computed
   * from.
   */
  public static GSLinearInterpolationWindow_t_ GSGetIndexFraction(SWIGTYPE_p_GSSwing_t_ swing, int sampleIndex) {
    return new GSLinearInterpolationWindow_t_(GolfSwingKitJNI.GSGetIndexFraction(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), sampleIndex), true);
  }

  /**
   * This lookup needs only the key's integer code and no swing handle, so it can be called before
   * any swing exists.
   */
  public static GSParameterType_t GSGetParameterTypeForKey(GSParameterKey_t key) {
    return GSParameterType_t.swigToEnum(GolfSwingKitJNI.GSGetParameterTypeForKey(key.swigValue()));
  }

  /**
   * The returned GSParameter_t is a fresh owned proxy built from a by-value native result; it does
   * not alias storage inside the swing.
   */
  public static GSParameter_t GSGetParameterForKey(SWIGTYPE_p_GSSwing_t_ swing, GSParameterKey_t key) {
    return new GSParameter_t(GolfSwingKitJNI.GSGetParameterForKey(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), key.swigValue()), true);
  }

  /**
   * The input parameter is passed as both address and proxy. The result is a separate owned
   * object, so param itself is left as its own proxy and is not rewrapped.
   */
  public static GSParameter_t GSParameterAddOffset(GSParameter_t param, float offset) {
    return new GSParameter_t(GolfSwingKitJNI.GSParameterAddOffset(GSParameter_t.getCPtr(param), param, offset), true);
  }

  /**
   * frameNum selects the sample the transform uses. Both in and out arrays are handed straight to
   * native code, and the returned code reports success or failure.
   */
  public static GSErr GSTransformFromBodyToLab(SWIGTYPE_p_GSSwing_t_ swing, double in[], double out[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSTransformFromBodyToLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), in, out, frameNum));
  }

  /**
   * This is the lab-to-body direction with the same argument order as the body-to-lab call: swing,
   * input array, output array, frame.
   */
  public static GSErr GSTransformFromLabToBody(SWIGTYPE_p_GSSwing_t_ swing, double in[], double out[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSTransformFromLabToBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), in, out, frameNum));
  }

  /**
   * Unlike the lab transforms, the grip transforms take no frame index, so no time is sent to
   * native code for them.
   */
  public static GSErr GSTransformFromBodyToGrip(SWIGTYPE_p_GSSwing_t_ swing, double in[], double out[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSTransformFromBodyToGrip(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), in, out));
  }

  public static GSErr GSTransformFromGripToBody(SWIGTYPE_p_GSSwing_t_ swing, double in[], double out[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSTransformFromGripToBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), in, out));
  }

  /**
   * pitch, yaw and roll are opaque native float pointers rather than Java floats, because Java
   * primitives cannot be passed by reference. The caller must supply wrappers around native float
   * storage to receive values.
   */
  public static GSErr GSGetShaftAngles(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pitch, SWIGTYPE_p_float yaw, SWIGTYPE_p_float roll, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetShaftAngles(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pitch), SWIGTYPE_p_float.getCPtr(yaw), SWIGTYPE_p_float.getCPtr(roll), frameNum));
  }

  /**
   * The angle-data proxy is sent as its address together with the object, and the single angle
   * result goes to the native float behind pOut.
   */
  public static GSErr GSGetShaftAngle(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pOut, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetShaftAngle(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pOut), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  public static GSErr GSGetShaftLean(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pOut, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetShaftLean(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pOut), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  /**
   * matOut is passed directly as the destination array for the matrix at frameNum; the status code
   * is the only Java-side result.
   */
  public static GSErr GSGetBodyToLabMatrix(SWIGTYPE_p_GSSwing_t_ swing, double matOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetBodyToLabMatrix(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), matOut, frameNum));
  }

  public static GSErr GSGetFaceNormalLab(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetFaceNormalLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  /**
   * Despite the parameter name pitch, the value written is whatever this entry point produces; the
   * argument pattern matches GSGetShaftAngle.
   */
  public static GSErr GSGetShaftAngleAngleToTargetLine(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pitch, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetShaftAngleAngleToTargetLine(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pitch), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  public static GSErr GSGetShaftDirection(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pitch, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetShaftDirection(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pitch), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  /**
   * This call takes no frame index, unlike most angle queries around it, so it does not depend on
   * a caller-chosen sample.
   */
  public static GSErr GSGetBackswingSwingLength(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pitch, GSParameterTypeAngleData_t param) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetBackswingSwingLength(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pitch), GSParameterTypeAngleData_t.getCPtr(param), param));
  }

  /**
   * The result arrives in the native int behind timeIndex, and desiredPathDistance is sent as a
   * double.
   */
  public static GSErr GSGetTimeForClubHeadPathDistance(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_int timeIndex, double desiredPathDistance) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetTimeForClubHeadPathDistance(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_int.getCPtr(timeIndex), desiredPathDistance));
  }

  /**
   * swingPart is reduced to its integer code, and the found time is written to the native int
   * behind time.
   */
  public static GSErr GSGetTimeForAddressPlaneAngle(SWIGTYPE_p_GSSwing_t_ swing, float desiredPlaneAngle, GSSwingPart_e swingPart, SWIGTYPE_p_int time) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetTimeForAddressPlaneAngle(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), desiredPlaneAngle, swingPart.swigValue(), SWIGTYPE_p_int.getCPtr(time)));
  }

  /**
   * The three face-angle calls share one shape: swing, output float pointer named pOneOffell,
   * angle-data parameters and frame.
   */
  public static GSErr GSGetFaceAngleToTargetLine(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pOneOffell, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetFaceAngleToTargetLine(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pOneOffell), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  public static GSErr GSGetFaceAngleToAddressFaceNormal(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pOneOffell, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetFaceAngleToAddressFaceNormal(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pOneOffell), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  public static GSErr GSGetFaceAngleToPath(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pOneOffell, GSParameterTypeAngleData_t param, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetFaceAngleToPath(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pOneOffell), GSParameterTypeAngleData_t.getCPtr(param), param, frameNum));
  }

  /**
   * The body, lab and clip angular velocity calls take identical arguments and differ only in the
   * native entry point they reach.
   */
  public static GSErr GSGetAngularVelocityBody(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetAngularVelocityBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  public static GSErr GSGetAngularVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetAngularVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  public static GSErr GSGetAngularVelocityClip(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetAngularVelocityClip(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  /**
   * Returns a single rate through the float pointer instead of an array, still with a GSErr
   * status.
   */
  public static GSErr GSGetFaceClosingRate(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float rate, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetFaceClosingRate(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(rate), frameNum));
  }

  /**
   * The acceleration and velocity queries that follow all share the pattern swing, output array,
   * frame, and all report through GSErr.
   */
  public static GSErr GSGetClipAccelerationLab(SWIGTYPE_p_GSSwing_t_ swing, double accelVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClipAccelerationLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), accelVectorOut, frameNum));
  }

  public static GSErr GSGetRigidShaftTipAccelerationLab(SWIGTYPE_p_GSSwing_t_ swing, double accelVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetRigidShaftTipAccelerationLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), accelVectorOut, frameNum));
  }

  public static GSErr GSGetClipVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double velVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClipVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), velVectorOut, frameNum));
  }

  public static GSErr GSGetHandVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double velVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetHandVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), velVectorOut, frameNum));
  }

  public static GSErr GSGetClubHeadVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double velVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubHeadVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), velVectorOut, frameNum));
  }

  /**
   * This call has three outputs at once: the vector array, the speed float and the time int. It
   * takes no frame index because the time is an output here.
   */
  public static GSErr GSGetClubheadMaxVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double velVectorOut[], SWIGTYPE_p_float maxSpeed, SWIGTYPE_p_int time) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubheadMaxVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), velVectorOut, SWIGTYPE_p_float.getCPtr(maxSpeed), SWIGTYPE_p_int.getCPtr(time)));
  }

  public static GSErr GSGetClubHeadVelocityBody(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubHeadVelocityBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  public static GSErr GSGetRigidShaftTipVelocityBody(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetRigidShaftTipVelocityBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  public static GSErr GSGetRigidShaftTipVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetRigidShaftTipVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  /**
   * Same argument list as GSGetClubHeadVelocityBody. Only the native entry point differs, which is
   * how the deflection variant is chosen.
   */
  public static GSErr GSGetClubHeadVelocityBodyWithDeflection(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubHeadVelocityBodyWithDeflection(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum));
  }

  /**
   * pointX and pointY are forwarded as floats after frameNum, in that order. The Java signature is
   * the only place this ordering is fixed on the Java side.
   */
  public static GSErr GSGetClubFacePointVelocityLab(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], int frameNum, float pointX, float pointY) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubFacePointVelocityLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, frameNum, pointX, pointY));
  }

  /**
   * Returns the native float unchanged. Unlike most calls here, it carries no GSErr status.
   */
  public static float GSGetClubheadSpeedMPH(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSGetClubheadSpeedMPH(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  /**
   * The position queries down to GSGetClubheadPositionWithDeflectionLab share one form: swing,
   * output array, frame, with a GSErr result.
   */
  public static GSErr GSGetClipPositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClipPositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  /**
   * distToClip is a float placed before frameNum, which differs from the vector-then-frame order
   * of the neighboring position calls.
   */
  public static GSErr GSGetPositionAtDistanceToClipLab(SWIGTYPE_p_GSSwing_t_ swing, double vecOut[], float distToClip, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetPositionAtDistanceToClipLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), vecOut, distToClip, frameNum));
  }

  public static GSErr GSGetHandPositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetHandPositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  public static GSErr GSGetButtPositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetButtPositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  public static GSErr GSGetRigidTipPositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetRigidTipPositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  public static GSErr GSGetClubHeadPositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubHeadPositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  public static GSErr GSGetClubCenterFacePositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubCenterFacePositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  public static GSErr GSGetClubheadPositionWithDeflectionLab(SWIGTYPE_p_GSSwing_t_ swing, double posVectorOut[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubheadPositionWithDeflectionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posVectorOut, frameNum));
  }

  /**
   * This is a plain float return with no status code, so a caller cannot tell failure from a valid
   * value through this method alone.
   */
  public static float GSGetFloorVerticalOffset(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSGetFloorVerticalOffset(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  /**
   * Fits over the frame range startFrame to endFrame. center and axis are arrays, while c1, m1 and
   * m2 are native double pointers that must wrap native storage.
   */
  public static GSErr GSFitPositionAtDistanceFromClipToCircle(SWIGTYPE_p_GSSwing_t_ swing, double center[], SWIGTYPE_p_double c1, SWIGTYPE_p_double m1, SWIGTYPE_p_double m2, double axis[], int startFrame, int endFrame, float distToClip) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSFitPositionAtDistanceFromClipToCircle(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), center, SWIGTYPE_p_double.getCPtr(c1), SWIGTYPE_p_double.getCPtr(m1), SWIGTYPE_p_double.getCPtr(m2), axis, startFrame, endFrame, distToClip));
  }

  /**
   * Same fit as the call above, minus the axis array and the clip distance; the frame range
   * arguments come last.
   */
  public static GSErr GSFitHandPositionToCircle(SWIGTYPE_p_GSSwing_t_ swing, double center[], SWIGTYPE_p_double c1, SWIGTYPE_p_double m1, SWIGTYPE_p_double m2, int startFrame, int endFrame) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSFitHandPositionToCircle(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), center, SWIGTYPE_p_double.getCPtr(c1), SWIGTYPE_p_double.getCPtr(m1), SWIGTYPE_p_double.getCPtr(m2), startFrame, endFrame));
  }

  /**
   * The path distance is written through a native double pointer, not returned as a Java double.
   */
  public static GSErr GSGetClubheadPathDistance(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_double velPathDist, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubheadPathDistance(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_double.getCPtr(velPathDist), frameNum));
  }

  /**
   * No frame argument is passed, so this position is per swing rather than per sample.
   */
  public static GSErr GSGetBallPositionLab(SWIGTYPE_p_GSSwing_t_ swing, double posBall[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetBallPositionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), posBall));
  }

  /**
   * The output order here is roll, pitch, yaw. It differs from GSGetShaftAngles, which takes
   * pitch, yaw, roll, so arguments must not be swapped between them.
   */
  public static GSErr GSGetClubHeadRotation(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float roll, SWIGTYPE_p_float pitch, SWIGTYPE_p_float yaw, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubHeadRotation(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(roll), SWIGTYPE_p_float.getCPtr(pitch), SWIGTYPE_p_float.getCPtr(yaw), frameNum));
  }

  /**
   * The dynamic loft, attack angle and path direction calls share the angle-data parameter pattern
   * of the shaft and face angle calls.
   */
  public static GSErr GSGetDynamicLoft(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pLoft, GSParameterTypeAngleData_t dataParams, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetDynamicLoft(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pLoft), GSParameterTypeAngleData_t.getCPtr(dataParams), dataParams, frameNum));
  }

  /**
   * Returns its angle through one float pointer and needs no angle-data parameters.
   */
  public static GSErr GSGetDirectionalInfluence(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pInfluenceAngleDegrees, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetDirectionalInfluence(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pInfluenceAngleDegrees), frameNum));
  }

  public static GSErr GSGetClubShaftRollAngle(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pRollAngleDegrees, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubShaftRollAngle(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pRollAngleDegrees), frameNum));
  }

  public static GSErr GSGetAttackAngle(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pAttackAngle, GSParameterTypeAngleData_t dataParams, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetAttackAngle(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pAttackAngle), GSParameterTypeAngleData_t.getCPtr(dataParams), dataParams, frameNum));
  }

  public static GSErr GSGetPathDirection(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float pPathDirection, GSParameterTypeAngleData_t dataParams, int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetPathDirection(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(pPathDirection), GSParameterTypeAngleData_t.getCPtr(dataParams), dataParams, frameNum));
  }

  /**
   * Returns a raw int rather than a GSErr, even though it also writes three float pointers. The
   * int is passed through without enum mapping.
   */
  public static int GSGetApproximateImpactLocation(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float x, SWIGTYPE_p_float y, SWIGTYPE_p_float z) {
    return GolfSwingKitJNI.GSGetApproximateImpactLocation(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(x), SWIGTYPE_p_float.getCPtr(y), SWIGTYPE_p_float.getCPtr(z));
  }

  /**
   * The tempo ratio and transition factor calls need only the swing and one output pointer; no
   * frame is chosen.
   */
  public static GSErr GSGetTempoRatio(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float ratio) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetTempoRatio(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(ratio)));
  }

  /**
   * midWristThirdDownSwingAxis is a plain array passed alongside the float output. Wrist break and
   * wrist release share this exact shape.
   */
  public static GSErr GSGetWristBreak(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float wristbreak, double midWristThirdDownSwingAxis[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetWristBreak(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(wristbreak), midWristThirdDownSwingAxis));
  }

  public static GSErr GSGetWristRelease(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float wristrelease, double midWristThirdDownSwingAxis[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetWristRelease(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(wristrelease), midWristThirdDownSwingAxis));
  }

  /**
   * normalizedSwingPlaneMode is an int forwarded unchanged, so any allowed values are defined only
   * by the native side.
   */
  public static GSErr GSGetSwingPlaneOld(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float swingPlaneUp, SWIGTYPE_p_float swingPlaneForward, double midWristThirdDownSwingAxis[], int normalizedSwingPlaneMode) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetSwingPlaneOld(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(swingPlaneUp), SWIGTYPE_p_float.getCPtr(swingPlaneForward), midWristThirdDownSwingAxis, normalizedSwingPlaneMode));
  }

  /**
   * Shares normalizedSwingPlaneMode with GSGetSwingPlaneOld, but writes a single normal vector
   * instead of two float angles.
   */
  public static GSErr GSGetSwingPlaneNormal(SWIGTYPE_p_GSSwing_t_ swing, double swingPlaneNormalVector[], int normalizedSwingPlaneMode) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetSwingPlaneNormal(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), swingPlaneNormalVector, normalizedSwingPlaneMode));
  }

  public static GSErr GSGetTransitionFactor(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float transitionFactor) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetTransitionFactor(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(transitionFactor)));
  }

  /**
   * The lab and body launch calls each fill two arrays; which array gets which vector depends only
   * on argument position.
   */
  public static GSErr GSGetLaunchDetailsLab(SWIGTYPE_p_GSSwing_t_ swing, double launchVectorOut[], double shaftPlaneNormal[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetLaunchDetailsLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), launchVectorOut, shaftPlaneNormal));
  }

  public static GSErr GSGetLaunchDetailsBody(SWIGTYPE_p_GSSwing_t_ swing, double launchVectorBodyOut[], double launchVectorLabOut[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetLaunchDetailsBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), launchVectorBodyOut, launchVectorLabOut));
  }

  /**
   * Takes no swing handle and works only on the vectors and spin rates given, so it can run
   * without any swing object.
   */
  public static GSErr GSGetBallPath(double shaftVector[], double launchVector[], double shaftPlaneNormalVector[], float backSpinRate, float sideSpinRate) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetBallPath(shaftVector, launchVector, shaftPlaneNormalVector, backSpinRate, sideSpinRate));
  }

  /**
   * The body and lab deflection queries take the same arguments and are selected solely by entry
   * point.
   */
  public static GSErr GSGetClubheadDeflection(SWIGTYPE_p_GSSwing_t_ swing, double defVector[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubheadDeflection(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), defVector, frameNum));
  }

  public static GSErr GSGetClubheadDeflectionLab(SWIGTYPE_p_GSSwing_t_ swing, double defVector[], int frameNum) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetClubheadDeflectionLab(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), defVector, frameNum));
  }

  /**
   * Two swing handles are passed, template first then test, and a float score is returned directly
   * with no status code.
   */
  public static float GSCorrelateSwings(SWIGTYPE_p_GSSwing_t_ templateSwing, SWIGTYPE_p_GSSwing_t_ testSwing) {
    return GolfSwingKitJNI.GSCorrelateSwings(SWIGTYPE_p_GSSwing_t_.getCPtr(templateSwing), SWIGTYPE_p_GSSwing_t_.getCPtr(testSwing));
  }

  /**
   * Both outputs are native float pointers, x and y; the result is a GSErr status.
   */
  public static GSErr GSGetArmLength(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_float x, SWIGTYPE_p_float y) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetArmLength(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_float.getCPtr(x), SWIGTYPE_p_float.getCPtr(y)));
  }

  public static float GSGetGolfBallRadius(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSGetGolfBallRadius(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  /**
   * The answer is an int rather than a boolean, so callers compare it themselves; it is forwarded
   * without conversion.
   */
  public static int GSIsRightHanded(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSIsRightHanded(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  /**
   * The vector, address plane normal and club are returned by value and wrapped as owned proxies,
   * so each call yields an independent object.
   */
  public static GSVector3_t GSGetClubVectorBody(SWIGTYPE_p_GSSwing_t_ swing) {
    return new GSVector3_t(GolfSwingKitJNI.GSGetClubVectorBody(SWIGTYPE_p_GSSwing_t_.getCPtr(swing)), true);
  }

  public static GSVector3_t GSGetAddressPlaneNormal(SWIGTYPE_p_GSSwing_t_ hnd) {
    return new GSVector3_t(GolfSwingKitJNI.GSGetAddressPlaneNormal(SWIGTYPE_p_GSSwing_t_.getCPtr(hnd)), true);
  }

  public static GSClub_t GSGetClub(SWIGTYPE_p_GSSwing_t_ hnd) {
    return new GSClub_t(GolfSwingKitJNI.GSGetClub(SWIGTYPE_p_GSSwing_t_.getCPtr(hnd)), true);
  }

  /**
   * generationFunc must be a wrapped native function pointer; a Java lambda cannot be used. A zero
   * result becomes null, and a non-null series is wrapped without ownership.
   */
  public static GSTimeSeries_t GSCreateTimeSeries(SWIGTYPE_p_GSSwing_t_ handle, SWIGTYPE_p_f_p_GSSwing_t__p_double_int__GSErrorCode_e_ generationFunc, int startTimeIdx, int endTimeIdx) {
    long cPtr = GolfSwingKitJNI.GSCreateTimeSeries(SWIGTYPE_p_GSSwing_t_.getCPtr(handle), SWIGTYPE_p_f_p_GSSwing_t__p_double_int__GSErrorCode_e_.getCPtr(generationFunc), startTimeIdx, endTimeIdx);
    return (cPtr == 0) ? null : new GSTimeSeries_t(cPtr, false);
  }

  /**
   * The proxy is passed together with its address, so it stays reachable until the native free
   * call returns.
   */
  public static void GSFreeTimeSeries(GSTimeSeries_t p) {
    GolfSwingKitJNI.GSFreeTimeSeries(GSTimeSeries_t.getCPtr(p), p);
  }

  /**
   * The six time getters return sample indices as plain ints straight from native code, with no
   * status code.
   */
  public static int GSTimeSwingStart(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSTimeSwingStart(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  public static int GSTimeMidBackswing(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSTimeMidBackswing(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  public static int GSTimeTopOfBackswing(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSTimeTopOfBackswing(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  public static int GSTimeMidDownswing(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSTimeMidDownswing(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  public static int GSTimeImpact(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSTimeImpact(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  public static int GSTimeSwingEnd(SWIGTYPE_p_GSSwing_t_ swing) {
    return GolfSwingKitJNI.GSTimeSwingEnd(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  /**
   * Java has no unsigned int, so the timestamp is read back through an opaque native pointer
   * rather than returned as a number.
   */
  public static GSErr GSGetSwingTimestampInSeconds(SWIGTYPE_p_GSSwing_t_ swing, SWIGTYPE_p_unsigned_int timestamp) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSGetSwingTimestampInSeconds(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), SWIGTYPE_p_unsigned_int.getCPtr(timestamp)));
  }

  /**
   * clubHash is an int sent unchanged; the GSErr result reports whether native code accepted it.
   */
  public static GSErr GSOverrideClubHash(SWIGTYPE_p_GSSwing_t_ swing, int clubHash) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSOverrideClubHash(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), clubHash));
  }

  /**
   * Both hash methods return the native int directly. The measurement form also passes the proxy
   * to keep it reachable during the call.
   */
  public static int GSHashClubMeasurements(GSClubMeasurements_t clubMeasurements) {
    return GolfSwingKitJNI.GSHashClubMeasurements(GSClubMeasurements_t.getCPtr(clubMeasurements), clubMeasurements);
  }

  /**
   * The six club values are forwarded as floats in this fixed positional order, and reordering
   * them changes what native code receives.
   */
  public static int GSHashClubParameters(float Clip_to_Body_Pitch, float Clip_To_Body_Yaw, float Clip_To_Body_Roll, float Club_length, float Club_swing_weight_Dsix, float Club_Loft) {
    return GolfSwingKitJNI.GSHashClubParameters(Clip_to_Body_Pitch, Clip_To_Body_Yaw, Clip_To_Body_Roll, Club_length, Club_swing_weight_Dsix, Club_Loft);
  }

  /**
   * imuData is passed as a raw byte array, and the hash is written into the native int behind
   * swingHash.
   */
  public static GSErr GSHashFromSwingIMUData(SWIGTYPE_p_int swingHash, byte[] imuData) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSHashFromSwingIMUData(SWIGTYPE_p_int.getCPtr(swingHash), imuData));
  }

  /**
   * A zero address means creation failed and yields null. Otherwise the handle is wrapped without
   * ownership, so the proxy itself never frees the swing.
   */
  public static SWIGTYPE_p_GSSwing_t_ GSCreateSwing() {
    long cPtr = GolfSwingKitJNI.GSCreateSwing();
    return (cPtr == 0) ? null : new SWIGTYPE_p_GSSwing_t_(cPtr, false);
  }

  /**
   * sampleRateHz and sensorSens are Java shorts, limited to -32768..32767. The two void pointers
   * must be wrapped native addresses.
   */
  public static GSErr GSSetDeviceParameters(SWIGTYPE_p_GSSwing_t_ swing, short sampleRateHz, short sensorSens, SWIGTYPE_p_void sampleRateChangeFunction, SWIGTYPE_p_void compParams) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSSetDeviceParameters(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), sampleRateHz, sensorSens, SWIGTYPE_p_void.getCPtr(sampleRateChangeFunction), SWIGTYPE_p_void.getCPtr(compParams)));
  }

  /**
   * The club proxy travels with its address. The status code tells whether the swing accepted the
   * club.
   */
  public static GSErr GSSetClub(SWIGTYPE_p_GSSwing_t_ swing, GSClub_t club) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSSetClub(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), GSClub_t.getCPtr(club), club));
  }

  /**
   * The raw IMU byte array is the only input besides the swing handle. The swing queries above
   * read from the swing this call fills.
   */
  public static GSErr GSCalculateSwingFromIMUData(SWIGTYPE_p_GSSwing_t_ swing, byte[] imuData) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSCalculateSwingFromIMUData(SWIGTYPE_p_GSSwing_t_.getCPtr(swing), imuData));
  }

  /**
   * Reports a status for the given swing handle, passed under the name result, without taking any
   * other input.
   */
  public static GSErr GSSwingValidationError(SWIGTYPE_p_GSSwing_t_ result) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSSwingValidationError(SWIGTYPE_p_GSSwing_t_.getCPtr(result)));
  }

  /**
   * Takes a pointer-to-handle wrapper, unlike GSFreeSwing2, which takes the handle itself; these
   * are two distinct native entry points.
   */
  public static void GSFreeSwing(SWIGTYPE_p_p_GSSwing_t_ swing) {
    GolfSwingKitJNI.GSFreeSwing(SWIGTYPE_p_p_GSSwing_t_.getCPtr(swing));
  }

  public static void GSFreeSwing2(SWIGTYPE_p_GSSwing_t_ swing) {
    GolfSwingKitJNI.GSFreeSwing2(SWIGTYPE_p_GSSwing_t_.getCPtr(swing));
  }

  /**
   * Loft and lie go in as floats, and the native float is returned unchanged.
   */
  public static float GSLieftFromLoftAndLie(float loft, float lie) {
    return GolfSwingKitJNI.GSLieftFromLoftAndLie(loft, lie);
  }

  /**
   * The validity answer comes back as a raw int rather than a boolean or GSErr.
   */
  public static int GSCalibrateIsLieftValidForLie(float lie, float lieft) {
    return GolfSwingKitJNI.GSCalibrateIsLieftValidForLie(lie, lieft);
  }

  /**
   * matOut and axis are arrays passed directly, and flags is an int forwarded unchanged.
   */
  public static GSErr GSCalibrateMostProbableClipToBodyMatrix(double matOut[], double axis[], float loft, float lie, float lieft, int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSCalibrateMostProbableClipToBodyMatrix(matOut, axis, loft, lie, lieft, flags));
  }

  public static GSErr GSCalibrateClipToBodyWithFaceNormalLoftLie(double matOut[], double faceNormal[], float loft, int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSCalibrateClipToBodyWithFaceNormalLoftLie(matOut, faceNormal, loft, flags));
  }

  public static GSErr GSCalibrateClipToBodyWithFaceNormalLie(double matOut[], double faceNormal[], float lie, int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSCalibrateClipToBodyWithFaceNormalLie(matOut, faceNormal, lie, flags));
  }

  /**
   * The packed-matrix decoders write flags through a native int pointer, so the caller gets flags
   * back as an output.
   */
  public static GSErr GSClipToBodyMatrixFromPackedMatrix(double matOut[], SWIGTYPE_p_int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSClipToBodyMatrixFromPackedMatrix(matOut, SWIGTYPE_p_int.getCPtr(flags)));
  }

  public static GSErr GSFaceNormalVectorFromPackedClipToBodyMatrix(double vec[], SWIGTYPE_p_int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSFaceNormalVectorFromPackedClipToBodyMatrix(vec, SWIGTYPE_p_int.getCPtr(flags)));
  }

  public static GSErr GSLieFromPackedClipToBodyMatrix(SWIGTYPE_p_float pOut, SWIGTYPE_p_int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSLieFromPackedClipToBodyMatrix(SWIGTYPE_p_float.getCPtr(pOut), SWIGTYPE_p_int.getCPtr(flags)));
  }

  public static GSErr GSLoftFromPackedClipToBodyMatrix(SWIGTYPE_p_float pOut, SWIGTYPE_p_int flags) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSLoftFromPackedClipToBodyMatrix(SWIGTYPE_p_float.getCPtr(pOut), SWIGTYPE_p_int.getCPtr(flags)));
  }

  /**
   * The shaft and face sample adders share one shape. maxSize is an int forwarded unchanged, and
   * no length check is made on gyro in Java.
   */
  public static GSErr GSAddShaftGyroSampleToFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, double gyro[], int maxSize) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSAddShaftGyroSampleToFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), gyro, maxSize));
  }

  public static GSErr GSAddFaceGyroSampleToFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, double gyro[], int maxSize) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSAddFaceGyroSampleToFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), gyro, maxSize));
  }

  /**
   * Update, reset and the state getter operate only on the calibration handle.
   */
  public static GSErr GSUpdateFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSUpdateFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc)));
  }

  public static void GSResetFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    GolfSwingKitJNI.GSResetFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  /**
   * The native state code is mapped onto a GSFaceNormalCalibrationState_t constant.
   */
  public static GSFaceNormalCalibrationState_t GSFaceNormalCalibrationState(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GSFaceNormalCalibrationState_t.swigToEnum(GolfSwingKitJNI.GSFaceNormalCalibrationState(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc)));
  }

  public static int GSFaceNormalCalibrationUpdatedLag(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationUpdatedLag(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  /**
   * The calibration metric getters from here on return native floats or ints directly, with no
   * status code.
   */
  public static float GSFaceNormalCalibrationPearsonCorrelationCoefficient(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationPearsonCorrelationCoefficient(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationLieft(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationLieft(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  /**
   * The normal is written into the given array, and GSErr reports the outcome.
   */
  public static GSErr GSFaceNormalCalibrationGetNormal(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, double normal[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSFaceNormalCalibrationGetNormal(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), normal));
  }

  public static float GSFaceNormalCalibrationFullRotationCalibrationProgress(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationFullRotationCalibrationProgress(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationIronProgress(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationIronProgress(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationWoodProgress(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationWoodProgress(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationIronsLimitedByAmbiguousRotation(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationIronsLimitedByAmbiguousRotation(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationWoodsLimitedByAmbiguousRotation(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationWoodsLimitedByAmbiguousRotation(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static int GSFaceNormalCalibrationMovementTooSlow(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationMovementTooSlow(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationDotProductSum(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationDotProductSum(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationAmbiguousRegionAngle(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationAmbiguousRegionAngle(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationMeanResidualUpperBoundAngle(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationMeanResidualUpperBoundAngle(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  /**
   * eig is a plain array handed to native code, paired with a GSErr status like
   * GSFaceNormalCalibrationGetNormal.
   */
  public static GSErr GSFaceNormalCalibrationGetSortedNormalizedEigenvalues(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, double eig[]) {
    return GSErr.swigToEnum(GolfSwingKitJNI.GSFaceNormalCalibrationGetSortedNormalizedEigenvalues(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), eig));
  }

  public static int GSFaceNormalCalibrationIsSlipping(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationIsSlipping(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationDebugValue(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationDebugValue(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static float GSFaceNormalCalibrationGyroMagnitudeProductSum(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationGyroMagnitudeProductSum(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  public static int GSFaceNormalCalibrationNumberOfPlotRecords(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationNumberOfPlotRecords(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  /**
   * recordIndex is forwarded without any Java range check, including in the three plot-value
   * getters that follow.
   */
  public static double GSFaceNormalCalibrationShaftPlotXValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, int recordIndex) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationShaftPlotXValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), recordIndex);
  }

  public static double GSFaceNormalCalibrationShaftPlotYValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, int recordIndex) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationShaftPlotYValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), recordIndex);
  }

  public static double GSFaceNormalCalibrationFacePlotXValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, int recordIndex) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationFacePlotXValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), recordIndex);
  }

  public static double GSFaceNormalCalibrationFacePlotYValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc, int recordIndex) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationFacePlotYValueForRecordIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc), recordIndex);
  }

  /**
   * The graph start index is a plain int read from the calibration handle.
   */
  public static int GSFaceNormalCalibrationGraphStartIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    return GolfSwingKitJNI.GSFaceNormalCalibrationGraphStartIndex(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

  /**
   * A zero address becomes null. A valid handle is wrapped without ownership, so the proxy never
   * frees it.
   */
  public static SWIGTYPE_p_GSFaceNormalCalibration_t_ GSCreateFaceNormalCalibration() {
    long cPtr = GolfSwingKitJNI.GSCreateFaceNormalCalibration();
    return (cPtr == 0) ? null : new SWIGTYPE_p_GSFaceNormalCalibration_t_(cPtr, false);
  }

  /**
   * Hands only the raw address to native code, and the Java proxy is left as it was.
   */
  public static void GSFreeFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_ fnc) {
    GolfSwingKitJNI.GSFreeFaceNormalCalibration(SWIGTYPE_p_GSFaceNormalCalibration_t_.getCPtr(fnc));
  }

}
