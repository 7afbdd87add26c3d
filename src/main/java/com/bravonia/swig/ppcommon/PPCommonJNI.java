/*
 * Declares the Java entry points into the native ppcommon library. Every method is a static native
 * declaration with no Java body, and the static initializer loads the library once before any of
 * them can run. Most methods take one of four shapes: readers and writers for native values named
 * with _get and _set; vector and matrix routines that take Java primitive arrays plus trailing int
 * arguments; new_ and delete_ pairs that hand out and take back raw long handles; and field
 * accessors that take such a handle together with its Java proxy object. Data crosses as Java
 * arrays or as long handles, and nothing here checks an argument before native code receives it.
 */
package com.bravonia.swig.ppcommon;

/**
 * Declares no instance fields, so creating an instance gains nothing and every call goes through
 * the static methods. The class is public, so any code in the program can reach these entry points
 * directly.
 */
public class PPCommonJNI {
  private static final String moduleName = "ppcommon";

  // The native library is required; the process exits if it cannot be loaded.
  static {
    // Because this runs in a static initializer, the load happens when the class is first
    // initialized, normally at the first call to any method below. No separate setup call is
    // needed.
    try {
      // System.loadLibrary takes the bare name and searches java.library.path for the platform
      // file, for example libppcommon.so on Linux or ppcommon.dll on Windows. Symbols are resolved
      // per call, so if the library loads but lacks one of the methods below, that method still
      // fails with UnsatisfiedLinkError when it is first called.
      System.loadLibrary("ppcommon");
    } catch (UnsatisfiedLinkError e) {
      // System.mapLibraryName supplies the platform file name. On Linux the message begins "Native
      // code library libppcommon.so failed to load:" and is followed by the JVM's reason, which
      // can show whether the file was not found or could not be linked.
      System.err.println("Native code library " + System.mapLibraryName("ppcommon") + " failed to load: " + e.getMessage());
      // Status 1 ends the whole JVM, not just this class. An application that touches any method
      // here without the library therefore stops at this point and gets no exception it could
      // catch.
      System.exit(1);
    }
  }

  /**
   * These are getters with no matching setter, and each int is read from native code at runtime.
   * Because of that, the value is not a compile-time constant in Java and cannot be a case label
   * in a switch, so compare it with if tests instead.
   */
  public final static native int GSTrue_get();
  public final static native int GSFalse_get();
  /**
   * Named like the success code of the int-returning routines below. Comparing a routine's result
   * with this value instead of a literal keeps Java callers in step with whatever the native side
   * defines.
   */
  public final static native int PPSuccess_get();
  /**
   * Each of the eight axis and zero values has a get that returns a double[] and a set that takes
   * one, so Java can read and overwrite the native value. This code does not show whether a
   * returned array shares storage with native memory, so change a value only through the matching
   * _set, never by writing into an array that a get returned.
   */
  public final static native double[] PPXAxis_get();
  public final static native void PPXAxis_set(double[] jarg1);
  public final static native double[] PPXAxisNeg_get();
  public final static native void PPXAxisNeg_set(double[] jarg1);
  public final static native double[] PPYAxis_get();
  public final static native void PPYAxis_set(double[] jarg1);
  public final static native double[] PPYAxisNeg_get();
  public final static native void PPYAxisNeg_set(double[] jarg1);
  public final static native double[] PPZAxis_get();
  public final static native void PPZAxis_set(double[] jarg1);
  public final static native double[] PPZAxisNeg_get();
  public final static native void PPZAxisNeg_set(double[] jarg1);
  public final static native double[] PPZero3_get();
  public final static native void PPZero3_set(double[] jarg1);
  public final static native double[] PPZero4_get();
  public final static native void PPZero4_set(double[] jarg1);
  /**
   * Mixes precisions: both arrays are double[] but the third argument is float. A double literal
   * therefore needs a suffix or cast, for example 0.1f, or the call will not compile. The result
   * is an int rather than void.
   */
  public final static native int GSVectorLowPassD(double[] jarg1, double[] jarg2, float jarg3, int jarg4);
  /**
   * Most float routines have a companion ending in D with the same argument order, with double[]
   * in place of float[] and double scalars in place of float. Nothing in these declarations checks
   * the int arguments against the array lengths, so any such check rests entirely with native
   * code.
   */
  public final static native void GSVectorAbsoluteValue(float[] jarg1, float[] jarg2, int jarg3);
  public final static native void GSVectorAbsoluteValueD(double[] jlongarg1, double[] jlongarg2, int jarg3);
  /**
   * Returns the magnitude as a value instead of writing it into an array, so only one array and
   * one int are sent to native code.
   */
  public final static native float GSVectorMagnitude(float[] jarg1, int jarg2);
  public final static native double GSVectorMagnitudeD(double[] jlongarg1, int jarg2);
  /**
   * The float GSVectorNormalize declared further down returns void, but this double form returns
   * an int. Only the double path gives the caller a result to check.
   */
  public final static native int GSVectorNormalizeD(double[] jlongarg1, double[] jlongarg2, int jarg3);
  /**
   * Projection exists only in double form here. Single-precision data can first be widened with
   * GSVectorSingleToDouble.
   */
  public final static native void GSVectorProjectD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native float GSVectorDotProduct(float[] jarg1, float[] jarg2, int jarg3);
  /**
   * Neither cross-product form takes a size argument, unlike the dot products beside it, so no
   * Java-side int limits how far native code reads. The arrays must be at least as long as the
   * native routine expects.
   */
  public final static native void GSVectorCrossProduct(float[] jlongarg1, float[] jlongarg2, float[] jlongarg3);
  public final static native double GSVectorDotProductD(double[] jlongarg1, double[] jlongarg2, int jarg3);
  public final static native void GSVectorCrossProductD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3);
  /**
   * Like the cross products, both angle forms take two arrays and no size. Each returns a scalar
   * of its own precision.
   */
  public final static native float GSVectorAngleToVector(float[] jlongarg1, float[] jlongarg2);
  public final static native double GSVectorAngleToVectorD(double[] jlongarg1, double[] jlongarg2);
  /**
   * SumElements and SumMags each come in float and double forms. Each takes one array and an int
   * and returns a scalar.
   */
  public final static native float GSVectorSumElements(float[] jarg1, int jarg2);
  public final static native double GSVectorSumElementsD(double[] jlongarg1, int jarg2);
  public final static native float GSVectorSumMags(float[] jarg1, int jarg2);
  public final static native double GSVectorSumMagsD(double[] jlongarg1, int jarg2);
  /**
   * Inputs and output are separate parameters, and Java allows the same array to be passed for
   * more than one of them. Whether that aliasing works depends on the native routine, so keep the
   * arrays distinct unless that is known.
   */
  public final static native void GSVectorAdd(float[] jarg1, float[] jarg2, float[] jarg3, int jarg4);
  public final static native void GSVectorAddD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native void GSVectorSubtract(float[] jarg1, float[] jarg2, float[] jarg3, int jarg4);
  /**
   * Both submatrix copies take two arrays and four ints in the same order. The double form is
   * declared further down.
   */
  public final static native void GSVectorSubmatrixCopy(float[] jarg1, float[] jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native void GSVectorSubtractD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native void GSVectorScalarMultiply(float[] jarg1, float[] jarg2, float jarg3, int jarg4);
  public final static native void GSVectorScalarMultiplyD(double[] jlongarg1, double[] jlongarg2, double jarg3, int jarg4);
  /**
   * Scalar add exists only in double form in this class, as does GSVectorScalarSubtractD further
   * down.
   */
  public final static native void GSVectorScalarAddD(double[] jlongarg1, double[] jlongarg2, double jarg3, int jarg4);
  /**
   * The four multiply-scalar-add routines differ only in their last operand. The Vector forms take
   * a third array and the Scalar forms take a second scalar, and every form ends with an int.
   */
  public final static native void GSVectorMultiplyScalarAddVector(float[] jlongarg1, float[] jlongarg2, float jarg3, float[] jlongarg4, int jarg5);
  public final static native void GSVectorMultiplyScalarAddScalar(float[] jlongarg1, float[] jlongarg2, float jarg3, float jarg4, int jarg5);
  public final static native void GSVectorMultiplyScalarAddVectorD(double[] jlongarg1, double[] jlongarg2, double jarg3, double[] jlongarg4, int jarg5);
  public final static native void GSVectorMultiplyScalarAddScalarD(double[] jlongarg1, double[] jlongarg2, double jarg3, double jarg4, int jarg5);
  /**
   * Division by a scalar comes in float and double forms. The Java side does nothing special with
   * a zero divisor and passes it on as is.
   */
  public final static native void GSVectorScalarDivide(float[] jarg1, float[] jarg2, float jarg3, int jarg4);
  public final static native void GSVectorScalarDivideD(double[] jlongarg1, double[] jlongarg2, double jarg3, int jarg4);
  public final static native void GSVectorSubmatrixCopyD(double[] jlongarg1, double[] jlongarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  /**
   * Both square-style transposes take a single int. GSMatrixTransposeOutOfPlaceD takes two, so
   * this form carries only one dimension.
   */
  public final static native void GSMatrixTranspose(float[] jarg1, float[] jarg2, int jarg3);
  public final static native void GSMatrixTransposeD(double[] jlongarg1, double[] jlongarg2, int jarg3);
  /**
   * The float matrix product takes one int. The product that takes three ints exists only as
   * GSMatrixMatrixRectangularMultiplyD.
   */
  public final static native void GSMatrixMatrixMultiply(float[] jarg1, float[] jarg2, float[] jarg3, int jarg4);
  /**
   * No size argument is passed, so the Java call gives native code only the array itself. The
   * determinant comes back as a scalar of matching precision.
   */
  public final static native float GSMatrixDeterminant(float[] jarg1);
  public final static native double GSMatrixDeterminantD(double[] jlongarg1);
  /**
   * Takes two double[] arguments and no size.
   */
  public final static native void GSMatrixMakeCrossProductLeftMatrixD(double[] jlongarg1, double[] jlongarg2);
  public final static native void GSMatrixMatrixMultiplyD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native void GSMatrixUnpackSymmetricMatrix(double[] jlongarg1, double[] jlongarg2, int jarg3);
  public final static native void GSMatrixPackSymmetricMatrix(double[] jlongarg1, double[] jlongarg2, int jarg3);
  public final static native void GSMatrixMakeDiagonalMatrix(double[] jlongarg1, double[] jlongarg2, int jarg3);
  /**
   * The quaternion helpers here and below take two or three double[] arguments, no size, and
   * return void. Any result must therefore come back through an array argument or native state.
   */
  public final static native void GSQuaterionToRotationMatrix(double[] jlongarg1, double[] jlongarg2);
  public final static native void GSQuaternionProductMatrix(double[] jlongarg1, double[] jlongarg2);
  public final static native void GSQuaternionProductMatrixBar(double[] jlongarg1, double[] jlongarg2);
  public final static native void GSQuaternionFromVector(double[] jlongarg1, double[] jlongarg2);
  /**
   * Rotation from a vector comes in float and double forms. Each takes two arrays and a scalar of
   * matching precision.
   */
  public final static native void GSMatrixRotationFromVector(float[] jarg1, float[] jarg2, float jarg3);
  public final static native void GSMatrixRotationFromVectorD(double[] jarg1, double[] jarg2, double jarg3);
  /**
   * Both random-number routines take a Java long, which can hold any 64-bit value, and pass it
   * through unchanged. Both return float.
   */
  public final static native float GSRandomNumberUniform(long jarg1);
  public final static native float GSRandomNumberGaussian(long jarg1);
  public final static native void GSVectorScalarSubtractD(double[] jlongarg1, double[] jlongarg2, double jarg3, int jarg4);
  public final static native void GSQuaternionMultiply(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3);
  /**
   * Named for the no-error result of the Gauss-Jordan solver declared next. It is read at runtime
   * like the other int constants.
   */
  public final static native int GJ_NO_ERROR_get();
  /**
   * Returns an int that can be compared with GJ_NO_ERROR_get(). Its three arrays and one int are
   * not checked before the call.
   */
  public final static native int GSGaussJordanEliminationSolverD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  /**
   * This is the only matrix product with three int arguments. If those ints do not match the array
   * lengths, nothing catches it before native code runs.
   */
  public final static native void GSMatrixMatrixRectangularMultiplyD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4, int jarg5, int jarg6);
  /**
   * This and the frame-transformation routine below take several double[] arrays and ints and
   * return an int. A caller learns of a native failure only by inspecting that value.
   */
  public final static native int GSEigenvaluesAndEigenvectors(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native int GSMatrixFrameTransformationFromEquivalentWorldVectors(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4, int jarg5);
  public final static native void GSMatrixOrthogonalityTest(float[] jarg1, float[] jarg2, int jarg3);
  public final static native int GSNilTime_get();
  public final static native void GSMatrixTransposeOutOfPlaceD(double[] jlongarg1, double[] jlongarg2, int jarg3, int jarg4);
  /**
   * The weighted mean takes three arrays, two scalars of matching precision and an int, in float
   * and double forms.
   */
  public final static native void GSVectorVectorWeightedMean(float[] jlongarg1, float[] jlongarg2, float[] jlongarg3, float jarg4, float jarg5, int jarg6);
  public final static native void GSVectorVectorWeightedMeanD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, double jarg4, double jarg5, int jarg6);
  public final static native void GSMatrixFromOuterProductD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native void GSMatrixOrthogonalityTestD(double[] jlongarg1, double[] jlongarg2, int jarg3);
  public final static native void GSVectorNormalize(float[] jarg1, float[] jarg2, int jarg3);
  /**
   * Starts with a long that has no proxy object beside it, followed by four floats. No Java type
   * is tied to that long, so the compiler accepts any number there.
   */
  public final static native float GSNewtonsMethod(long jarg1, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void GSMatrixMakeIdentity(double[] jlongarg1, int jarg2);
  /**
   * This is the widest signature in the class: double[], int and int[] arguments followed by five
   * long values, all positional. The five adjacent longs share one type, so the compiler cannot
   * catch two of them swapped.
   */
  public final static native int GSMrqMinD(double[] jlongarg1, int jarg2, double[] jlongarg3, double[] jlongarg4, int jarg5, double[] jlongarg6, int[] jarg7, int jarg8, long jarg9, long jarg10, long jarg11, long jarg12, long jarg13);
  /**
   * Both offset routines take long values paired with ints and return int, with no Java arrays.
   * The longs are raw values that the JVM neither checks nor keeps alive.
   */
  public final static native int GSOffsetBetweenSignalsD(long jarg1, int jarg2, long jarg3, int jarg4, long jarg5);
  public final static native int GSOffsetBetweenSignalsUsingNormalizedCrossCorrelationD(long jarg1, int jarg2, long jarg3, int jarg4, long jarg5);
  /**
   * new_ returns a long that the JVM does not track, and the garbage collector never frees what a
   * bare long refers to. Pass the handle to delete_ once when you are done with it.
   */
  public final static native long new_PPResampledIMUTimeSeries_t();
  public final static native void delete_PPResampledIMUTimeSeries_t(long jarg1);
  /**
   * Each field accessor takes the handle together with the PPResampledIMUTimeSeries_t proxy that
   * holds it. The int result, the float actualSamplingRate and the int resampledLength each have a
   * set and a get.
   */
  public final static native void PPResampledIMUTimeSeries_t_result_set(long jarg1, PPResampledIMUTimeSeries_t jarg1a, int jarg2);
  public final static native int PPResampledIMUTimeSeries_t_result_get(long jarg1, PPResampledIMUTimeSeries_t jarg1a);
  public final static native void PPResampledIMUTimeSeries_t_actualSamplingRate_set(long jarg1, PPResampledIMUTimeSeries_t jarg1a, float jarg2);
  public final static native float PPResampledIMUTimeSeries_t_actualSamplingRate_get(long jarg1, PPResampledIMUTimeSeries_t jarg1a);
  public final static native void PPResampledIMUTimeSeries_t_resampledLength_set(long jarg1, PPResampledIMUTimeSeries_t jarg1a, int jarg2);
  public final static native int PPResampledIMUTimeSeries_t_resampledLength_get(long jarg1, PPResampledIMUTimeSeries_t jarg1a);
  /**
   * resampledSeries is set and read as a long, not an array. Reading it gives another raw handle
   * rather than Java data.
   */
  public final static native void PPResampledIMUTimeSeries_t_resampledSeries_set(long jarg1, PPResampledIMUTimeSeries_t jarg1a, long jarg2);
  public final static native long PPResampledIMUTimeSeries_t_resampledSeries_get(long jarg1, PPResampledIMUTimeSeries_t jarg1a);
  /**
   * This routine, and several spline and least-squares routines further down, take their data as
   * long values rather than Java arrays. No Java array crosses the boundary for those arguments.
   */
  public final static native int GSCubicSplineSolve(long jarg1, long jarg2, long jarg3, int jarg4, long jarg5, int jarg6, int jarg7);
  /**
   * Mixes float[] arguments with bare long values. Its float scalars need float literals or casts.
   */
  public final static native void GSrkqs(float[] jarg1, float[] jarg2, int jarg3, long jarg4, float jarg5, float jarg6, float[] jarg7, long jarg8, long jarg9, long jarg10);
  public final static native double log2d(double jarg1);
  /**
   * Each conversion puts the array of the target type first and the integer source array second.
   * Java byte and short are signed, so a reading of 200 stored in a byte arrives as -56, and 40000
   * stored in a short arrives as -25536. Any unsigned interpretation would have to happen in
   * native code.
   */
  public final static native void GSVectorInt8ToFloat(float[] jarg1, byte[] jarg2, int jarg3);
  public final static native void GSVectorInt8ToDouble(double[] jlongarg1, byte[] jarg2, int jarg3);
  public final static native void GSMedFit(double[] jlongarg1, double[] jlongarg2, int jarg3, long jarg4, long jarg5, long jarg6);
  public final static native void GSVectorInt32ToFloat(float[] jarg1, int[] jarg2, int jarg3);
  public final static native void GSVectorInt32ToDouble(double[] jlongarg1, int[] jarg2, int jarg3);
  public final static native void GSVectorInt16ToFloat(float[] jarg1, short[] jarg2, int jarg3);
  public final static native void GSVectorInt16ToDouble(double[] jlongarg1, short[] jarg2, int jarg3);
  /**
   * Mean and variance each take one double[] and an int and return a scalar.
   */
  public final static native double GSVectorMeanD(double[] jlongarg1, int jarg2);
  public final static native double GSVectorVarianceD(double[] jlongarg1, int jarg2);
  /**
   * The mean-vector forms take two arrays and three ints, and the ints are passed on unchecked.
   */
  public final static native void GSVectorMeanVector(float[] jarg1, float[] jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void GSVectorMeanVectorD(double[] jlongarg1, double[] jlongarg2, int jarg3, int jarg4, int jarg5);
  /**
   * The copies take two arrays of the same element type and an int. Java's own System.arraycopy
   * does the same without a native call.
   */
  public final static native void GSVectorCopyD(double[] jlongarg1, double[] jlongarg2, int jarg3);
  public final static native void GSVectorCopy(float[] jarg1, float[] jarg2, int jarg3);
  /**
   * Takes two bare longs and two double[] arrays. Unlike the structure accessors, the longs carry
   * no proxy object.
   */
  public final static native void GSMatrixOrthogonalityCharacterizationD(long jarg1, long jarg2, double[] jlongarg3, double[] jlongarg4);
  /**
   * These record-kind ints are fetched from the library on each call. If a caller caches them in
   * its own static final fields, its class initialization makes these native calls, which first
   * forces this class to load the library.
   */
  public final static native int SWING_UTC_get();
  public final static native int SWING_SETUP_get();
  public final static native int IMU_DATA_get();
  public final static native int MAG_DATA_get();
  public final static native int VSR_DATA_get();
  public final static native int MAG_CALIBRATION_get();
  public final static native int GYRO_CALIBRATION_get();
  public final static native int ACCEL_CALIBRATION_get();
  public final static native int CLUB_SETTINGS_get();
  public final static native int TARGET_LINE_AIM_get();
  public final static native int RECORDS_DATA_TRANSFER_get();
  public final static native int SENSOR_TEMPERATURE_get();
  /**
   * Accessors for the top-level raw record structure. Each set takes the structure's handle and
   * proxy, then a member handle with a proxy of the matching nested type. Each get returns only a
   * long, so the caller receives a raw handle rather than an object.
   */
  public final static native void GSRawDataRecords_t_UTC_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSUTCDataRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_UTC_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_targetLineAim_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_targetLineAim_get(long jarg1, GSRawDataRecords_t jarg1a);
  /**
   * Returns a handle to a new GSRawDataRecords_t. Release it with delete_GSRawDataRecords_t,
   * because the JVM does not free the native memory a long refers to.
   */
  public final static native long new_GSRawDataRecords_t();
  public final static native void delete_GSRawDataRecords_t(long jarg1);
  public final static native void GSRawDataRecords_t_IMUSamples_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSIMUDataRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_IMUSamples_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_magSamples_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSMagDataRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_magSamples_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_VSRSamples_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSVSRDataRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_VSRSamples_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_magCalibration_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_magCalibration_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_gyroCalibration_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_gyroCalibration_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_accelCalibration_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_accelCalibration_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_swingSetup_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSSwingSetupRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_swingSetup_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_sensorTemperatures_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_sensorTemperatures_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_clubSettings_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSClubSettingsRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_clubSettings_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_deviceID_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSDeviceIDRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_deviceID_get(long jarg1, GSRawDataRecords_t jarg1a);
  public final static native void GSRawDataRecords_t_impactTimestamp_set(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, GSRawDataRecords_t.GSImpactTimestampDataRecord_t jarg2a);
  public final static native long GSRawDataRecords_t_impactTimestamp_get(long jarg1, GSRawDataRecords_t jarg1a);
  /**
   * Each nested record type has its own new_ here that returns a long, and its delete_ is declared
   * further down. Keep every handle paired with the delete_ of its own type.
   */
  public final static native long new_GSRawDataRecords_t_GSDeviceIDRecord_t();
  /**
   * Every nested record declares an int size field with a set and a get, alongside its payload
   * fields.
   */
  public final static native void GSRawDataRecords_t_GSDeviceIDRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSDeviceIDRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSDeviceIDRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSDeviceIDRecord_t jarg1a);
  /**
   * An array field is set by passing a whole Java array and read back as a Java array. Nothing
   * here states the field's length, so pass arrays of the length the native structure holds.
   */
  public final static native void GSRawDataRecords_t_GSDeviceIDRecord_t_deviceIdData_set(long jarg1, GSRawDataRecords_t.GSDeviceIDRecord_t jarg1a, short[] jarg2);
  public final static native short[] GSRawDataRecords_t_GSDeviceIDRecord_t_deviceIdData_get(long jarg1, GSRawDataRecords_t.GSDeviceIDRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSClubSettingsRecord_t();
  public final static native void GSRawDataRecords_t_GSClubSettingsRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSClubSettingsRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a);
  /**
   * mClipToHead is an int[] field, like mScale and vOffset in the sensor calibration record. The
   * double-precision calibration parameters further down use double[] for the same names.
   */
  public final static native void GSRawDataRecords_t_GSClubSettingsRecord_t_mClipToHead_set(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a, int[] jarg2);
  public final static native int[] GSRawDataRecords_t_GSClubSettingsRecord_t_mClipToHead_get(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a);
  /**
   * ID is a single short, while the fields around it are arrays.
   */
  public final static native void GSRawDataRecords_t_GSClubSettingsRecord_t_ID_set(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSClubSettingsRecord_t_ID_get(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSClubSettingsRecord_t_length_set(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSClubSettingsRecord_t_length_get(long jarg1, GSRawDataRecords_t.GSClubSettingsRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSSensorCalibrationRecord_t();
  public final static native void GSRawDataRecords_t_GSSensorCalibrationRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSSensorCalibrationRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSensorCalibrationRecord_t_mScale_set(long jarg1, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg1a, int[] jarg2);
  public final static native int[] GSRawDataRecords_t_GSSensorCalibrationRecord_t_mScale_get(long jarg1, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSensorCalibrationRecord_t_vOffset_set(long jarg1, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg1a, int[] jarg2);
  public final static native int[] GSRawDataRecords_t_GSSensorCalibrationRecord_t_vOffset_get(long jarg1, GSRawDataRecords_t.GSSensorCalibrationRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSSensorTemperaturesRecord_t();
  public final static native void GSRawDataRecords_t_GSSensorTemperaturesRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSSensorTemperaturesRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSensorTemperaturesRecord_t_mag_set(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSensorTemperaturesRecord_t_mag_get(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSensorTemperaturesRecord_t_gyro_set(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSensorTemperaturesRecord_t_gyro_get(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSensorTemperaturesRecord_t_accel_set(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSensorTemperaturesRecord_t_accel_get(long jarg1, GSRawDataRecords_t.GSSensorTemperaturesRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSSwingSetupRecord_t();
  /**
   * The swing setup record holds two int sample counts, a short mean and a short varp for gyro,
   * accel and mag on each axis, two padding fields and a short[] secondsAgo. Each has its own set
   * and get.
   */
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSSwingSetupRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_numIMUSamples_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSSwingSetupRecord_t_numIMUSamples_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_numMagSamples_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSSwingSetupRecord_t_numMagSamples_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_padding1_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_padding1_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  /**
   * Each axis value is a Java short, ranging from -32768 to 32767. Passing an int needs a cast,
   * and (short) 70000 stores 4464.
   */
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_x_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_x_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_y_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_y_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_z_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_mean_z_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_x_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_x_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_y_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_y_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_z_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_gyro_varp_z_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_x_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_x_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_y_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_y_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_z_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_accel_mean_z_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_x_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_x_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_y_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_y_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_z_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_accel_varp_z_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_x_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_x_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_y_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_y_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_z_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_mag_mean_z_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_x_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_x_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_y_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_y_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_z_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_mag_varp_z_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_secondsAgo_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short[] jarg2);
  public final static native short[] GSRawDataRecords_t_GSSwingSetupRecord_t_secondsAgo_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSSwingSetupRecord_t_padding_set(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a, short jarg2);
  public final static native short GSRawDataRecords_t_GSSwingSetupRecord_t_padding_get(long jarg1, GSRawDataRecords_t.GSSwingSetupRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSTargetLineAimRecord_t();
  public final static native void GSRawDataRecords_t_GSTargetLineAimRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSTargetLineAimRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a);
  /**
   * IMUSample and magSample are set and read as bare longs with no proxy, unlike the top-level
   * record accessors. secondsBeforeSwing is a short[].
   */
  public final static native void GSRawDataRecords_t_GSTargetLineAimRecord_t_IMUSample_set(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a, long jarg2);
  public final static native long GSRawDataRecords_t_GSTargetLineAimRecord_t_IMUSample_get(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSTargetLineAimRecord_t_secondsBeforeSwing_set(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a, short[] jarg2);
  public final static native short[] GSRawDataRecords_t_GSTargetLineAimRecord_t_secondsBeforeSwing_get(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSTargetLineAimRecord_t_magSample_set(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a, long jarg2);
  public final static native long GSRawDataRecords_t_GSTargetLineAimRecord_t_magSample_get(long jarg1, GSRawDataRecords_t.GSTargetLineAimRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSUTCDataRecord_t();
  public final static native void GSRawDataRecords_t_GSUTCDataRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSUTCDataRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSUTCDataRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSUTCDataRecord_t jarg1a);
  /**
   * seconds is a signed 64-bit Java long, so the Java side does not limit it to 32 bits.
   */
  public final static native void GSRawDataRecords_t_GSUTCDataRecord_t_seconds_set(long jarg1, GSRawDataRecords_t.GSUTCDataRecord_t jarg1a, long jarg2);
  public final static native long GSRawDataRecords_t_GSUTCDataRecord_t_seconds_get(long jarg1, GSRawDataRecords_t.GSUTCDataRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSUTCDataRecord_t_padding_set(long jarg1, GSRawDataRecords_t.GSUTCDataRecord_t jarg1a, short[] jarg2);
  public final static native short[] GSRawDataRecords_t_GSUTCDataRecord_t_padding_get(long jarg1, GSRawDataRecords_t.GSUTCDataRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSVSRDataRecord_t();
  public final static native void GSRawDataRecords_t_GSVSRDataRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSVSRDataRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSVSRDataRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSVSRDataRecord_t jarg1a);
  /**
   * data is a short[] that is set and read as a whole.
   */
  public final static native void GSRawDataRecords_t_GSVSRDataRecord_t_data_set(long jarg1, GSRawDataRecords_t.GSVSRDataRecord_t jarg1a, short[] jarg2);
  public final static native short[] GSRawDataRecords_t_GSVSRDataRecord_t_data_get(long jarg1, GSRawDataRecords_t.GSVSRDataRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSImpactTimestampDataRecord_t();
  public final static native void GSRawDataRecords_t_GSImpactTimestampDataRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSImpactTimestampDataRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSImpactTimestampDataRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSImpactTimestampDataRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSImpactTimestampDataRecord_t_timeStampFields_set(long jarg1, GSRawDataRecords_t.GSImpactTimestampDataRecord_t jarg1a, short[] jarg2);
  public final static native short[] GSRawDataRecords_t_GSImpactTimestampDataRecord_t_timeStampFields_get(long jarg1, GSRawDataRecords_t.GSImpactTimestampDataRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSIMUDataRecord_t();
  public final static native void GSRawDataRecords_t_GSIMUDataRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSIMUDataRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSIMUDataRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSIMUDataRecord_t jarg1a);
  /**
   * samples in the IMU and mag records are set and read as long values, not arrays.
   */
  public final static native void GSRawDataRecords_t_GSIMUDataRecord_t_samples_set(long jarg1, GSRawDataRecords_t.GSIMUDataRecord_t jarg1a, long jarg2);
  public final static native long GSRawDataRecords_t_GSIMUDataRecord_t_samples_get(long jarg1, GSRawDataRecords_t.GSIMUDataRecord_t jarg1a);
  public final static native long new_GSRawDataRecords_t_GSMagDataRecord_t();
  public final static native void GSRawDataRecords_t_GSMagDataRecord_t_size_set(long jarg1, GSRawDataRecords_t.GSMagDataRecord_t jarg1a, int jarg2);
  public final static native int GSRawDataRecords_t_GSMagDataRecord_t_size_get(long jarg1, GSRawDataRecords_t.GSMagDataRecord_t jarg1a);
  public final static native void GSRawDataRecords_t_GSMagDataRecord_t_samples_set(long jarg1, GSRawDataRecords_t.GSMagDataRecord_t jarg1a, long jarg2);
  public final static native long GSRawDataRecords_t_GSMagDataRecord_t_samples_get(long jarg1, GSRawDataRecords_t.GSMagDataRecord_t jarg1a);
  /**
   * The three default-scale setters each take a calibration handle, its proxy and an int, and
   * return void. Any effect therefore lands in native state.
   */
  public final static native void GSSetDefaultAccelScaleCalibration(long jarg1, GSCalibrationParameters_t jarg1a, int jarg2);
  public final static native void GSSetDefaultGyroScaleCalibration(long jarg1, GSCalibrationParameters_t jarg1a, int jarg2);
  public final static native void GSSetDefaultMagScaleCalibration(long jarg1, GSCalibrationParameters_t jarg1a, int jarg2);
  /**
   * Double-precision calibration parameters. mScale and vOffset are double[] fields set and read
   * as whole arrays, and the structure is released with delete_GSCalibrationParameters_t.
   */
  public final static native long new_GSCalibrationParameters_t();
  public final static native void delete_GSCalibrationParameters_t(long jarg1);
  public final static native void GSCalibrationParameters_t_mScale_set(long jarg1, GSCalibrationParameters_t jarg1a, double[] jarg2);
  public final static native double[] GSCalibrationParameters_t_mScale_get(long jarg1, GSCalibrationParameters_t jarg1a);
  public final static native void GSCalibrationParameters_t_vOffset_set(long jarg1, GSCalibrationParameters_t jarg1a, double[] jarg2);
  public final static native double[] GSCalibrationParameters_t_vOffset_get(long jarg1, GSCalibrationParameters_t jarg1a);
  /**
   * A point with three double fields, each with its own set and get. No accessor moves all three
   * at once, so reading a point takes three native calls.
   */
  public final static native long new_GSPoint3D_t();
  public final static native void delete_GSPoint3D_t(long jarg1);
  public final static native void GSPoint3D_t_x_set(long jarg1, GSPoint3D_t jarg1a, double jarg2);
  public final static native double GSPoint3D_t_x_get(long jarg1, GSPoint3D_t jarg1a);
  public final static native void GSPoint3D_t_y_set(long jarg1, GSPoint3D_t jarg1a, double jarg2);
  public final static native double GSPoint3D_t_y_get(long jarg1, GSPoint3D_t jarg1a);
  public final static native void GSPoint3D_t_z_set(long jarg1, GSPoint3D_t jarg1a, double jarg2);
  public final static native double GSPoint3D_t_z_get(long jarg1, GSPoint3D_t jarg1a);
  /**
   * Takes the raw records handle and proxy, then a long and an int, and returns an int. That value
   * is the only outcome a caller sees.
   */
  public final static native int GSParseRecordsInRawData(long jarg1, GSRawDataRecords_t jarg1a, long jarg2, int jarg3);
  /**
   * Two GSPoint3D_t proxies travel among bare long values, with an int last. The first proxy
   * follows the first long.
   */
  public final static native void GSFindBoundSphere(long jarg1, GSPoint3D_t jarg1a, long jarg2, long jarg3, GSPoint3D_t jarg4, int jarg5);
  /**
   * The vector-matrix products come in plain and transposed forms, each in float and double. Each
   * takes three arrays and one int, while the rectangular double form takes two ints.
   */
  public final static native void GSVectorMatrixMultiply(float[] jarg1, float[] jarg2, float[] jarg3, int jarg4);
  public final static native void GSVectorMatrixMultiplyD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native void GSVectorMatrixTransposeMultiply(float[] jarg1, float[] jarg2, float[] jarg3, int jarg4);
  public final static native void GSVectorMatrixTransposeMultiplyD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4);
  public final static native void GSVectorMatrixRectangularMultiplyD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, int jarg4, int jarg5);
  /**
   * Linear interpolation takes three arrays, a scalar of matching precision and an int.
   */
  public final static native void GSVectorLinearInterpolate(float[] jarg1, float[] jarg2, float[] jarg3, float jarg4, int jarg5);
  public final static native void GSVectorLinearInterpolateD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, double jarg4, int jarg5);
  /**
   * Destructors for the eleven nested record types. Each takes the long returned by its own new_
   * declared above.
   */
  public final static native void delete_GSRawDataRecords_t_GSTargetLineAimRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSUTCDataRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSIMUDataRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSMagDataRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSSensorCalibrationRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSSwingSetupRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSSensorTemperaturesRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSClubSettingsRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSDeviceIDRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSVSRDataRecord_t(long jarg1);
  public final static native void delete_GSRawDataRecords_t_GSImpactTimestampDataRecord_t(long jarg1);
  /**
   * Returns a Java byte, which is signed, so a native result of 255 would read as -1.
   */
  public final static native byte GSUpdateCalibrationWithTransferredRecord(long jarg1, GSCalibrationParameters_t jarg1a, long jarg2);
  /**
   * Takes two calibration handles with their proxies and returns void.
   */
  public final static native void GSUpdateCalibrationWithTransferredCalibration(long jarg1, GSCalibrationParameters_t jarg1a, long jarg2, GSCalibrationParameters_t jarg2a);
  /**
   * Mixes a calibration handle and proxy, two bare longs, a double[] and two ints, and returns an
   * int.
   */
  public final static native int GSUpdateAccelCalibrationWithStationaryVectors(long jarg1, GSCalibrationParameters_t jarg1a, long jarg2, long jarg3, double[] jlongarg4, int jarg5, int jarg6);
  /**
   * Single-precision counterpart of the calibration parameters, with float[] mScale and vOffset.
   * In the two converters below, the structure of the target precision comes first.
   */
  public final static native long new_GSCalibrationParametersSinglePrecision_t();
  public final static native void delete_GSCalibrationParametersSinglePrecision_t(long jarg1);
  public final static native void GSCalibrationParametersSinglePrecision_t_mScale_set(long jarg1, GSCalibrationParametersSinglePrecision_t jarg1a, float[] jarg2);
  public final static native float[] GSCalibrationParametersSinglePrecision_t_mScale_get(long jarg1, GSCalibrationParametersSinglePrecision_t jarg1a);
  public final static native void GSCalibrationParametersSinglePrecision_t_vOffset_set(long jarg1, GSCalibrationParametersSinglePrecision_t jarg1a, float[] jarg2);
  public final static native float[] GSCalibrationParametersSinglePrecision_t_vOffset_get(long jarg1, GSCalibrationParametersSinglePrecision_t jarg1a);
  public final static native void GSCalibrationParametersDoubleToSingle(long jarg1, GSCalibrationParametersSinglePrecision_t jarg1a, long jarg2, GSCalibrationParameters_t jarg2a);
  public final static native void GSCalibrationParametersSingleToDouble(long jarg1, GSCalibrationParameters_t jarg1a, long jarg2, GSCalibrationParametersSinglePrecision_t jarg2a);
  /**
   * Array-level precision conversion, with the array of the target type first. A float holds about
   * seven significant decimal digits, so double values lose precision going that way.
   */
  public final static native void GSVectorSingleToDouble(double[] jlongarg1, float[] jarg2, int jarg3);
  public final static native void GSVectorDoubleToSingle(float[] jarg1, double[] jlongarg2, int jarg3);
  /**
   * Takes an int[] first and the double[] values second, then two ints.
   */
  public final static native void GSVectorSortIndexesD(int[] jlongarg1, double[] jlongarg2, int jarg3, int jarg4);
  /**
   * The calibrate routines take a calibration handle, a double[] and one or two short[] arrays.
   * The AccelGyro form takes two calibration handles.
   */
  public final static native void GSCalibrateVectorMag(long jarg1, GSCalibrationParameters_t jarg1a, double[] jlongarg2, short[] jarg3);
  public final static native void GSCalibrateVectorGyro(long jarg1, GSCalibrationParameters_t jarg1a, double[] jlongarg2, short[] jarg3, short[] jarg4);
  public final static native void GSCalibrateVectorAccel(long jarg1, GSCalibrationParameters_t jarg1a, double[] jlongarg2, short[] jarg3, short[] jarg4);
  public final static native void GSCalibrateVectorAccelGyro(long jarg1, GSCalibrationParameters_t jarg1a, long jarg2, GSCalibrationParameters_t jarg2a, double[] jlongarg3, short[] jarg4, short[] jarg5);
  /**
   * Returns a long, so the result comes back as a raw handle. The _andReturnCal variant also takes
   * two calibration handles with their proxies.
   */
  public final static native long GSCreateCalibratedImuTimelineFromRawData(long jarg1, long jarg2, int jarg3, int jarg4, long jarg5);
  public final static native long GSCreateCalibratedImuTimelineFromRawData_andReturnCal(long jarg1, long jarg2, int jarg3, int jarg4, long jarg5, long jarg6, GSCalibrationParameters_t jarg6a, long jarg7, GSCalibrationParameters_t jarg7a);
  public final static native long GSCreateUncalibratedIMUTimelineFromVSRData(long jarg1, int jarg2, long jarg3);
  /**
   * Takes two float arguments and returns a double.
   */
  public final static native double GSGammaQ(float jarg1, float jarg2);
  public final static native int DEVICE_ID_get();
  /**
   * Takes two bare longs and a double and returns a double.
   */
  public final static native double yPointEstimatator_quadratic(long jarg1, long jarg2, double jarg3);
  /**
   * Takes three byte[] arrays and an int. Data of any other element type must be packed into bytes
   * by the caller in whatever layout the native routine reads.
   */
  public final static native int GSUpdateAccelCalibrationWrapper(byte[] jarg1, byte[] jarg2, byte[] jarg3, int jarg4);
  public final static native int MAJOR_VERSION_1_get();
  /**
   * Takes a long, an int and a float and returns a long, another raw handle the JVM does not
   * track.
   */
  public final static native long PPResampledTimeSeries(long jarg1, int jarg2, float jarg3);
  public final static native int GSDoubleSampleRateHalfKernel(long jarg1);
  /**
   * The polynomial routines take double[] arrays with int sizes. The extrapolate forms return int,
   * while evaluation returns void.
   */
  public final static native void GSVectorPolynomialEvaluation(double[] jlongarg1, double[] jlongarg2, int jarg3, double[] jlongarg3, int jarg4);
  public final static native int GSLinearLeastSquares(long jarg1, long jarg2, long jarg3, int jarg4, int jarg5);
  public final static native int GSCubicSplineInterp(long jarg1, long jarg2, long jarg3, long jarg4, long jarg5, long jarg6, int jarg7, int jarg8);
  public final static native int GSVectorPolynomialExtrapolateD(double[] jlongarg1, double[] jlongarg2, int jarg3, double[] jlongarg3, double[] jlongarg4, int jarg5, int jarg6);
  /**
   * This is the largest polynomial signature: eight double[] arguments interleaved with four ints.
   * The jlongarg and jarg numbers overlap, so count positions rather than trusting the names.
   */
  public final static native int GSVectorPolynomialExtrapolate_withWeightAndDerivD(double[] jlongarg1, double[] jlongarg2, int jarg3, double[] jlongarg3, double[] jlongarg4, double[] jlongarg5, int jarg6, double[] jlongarg6, double[] jlongarg7, double[] jlongarg8, int jarg7, int jarg8);
  public final static native int GSCubicSplineD(long jarg1, long jarg2, long jarg3, long jarg4, int jarg5, int jarg6);
  /**
   * Takes a long and a byte[] and returns an int.
   */
  public final static native int GSGetSwingTimestampInSecondsFromSwingIMUData(long jarg1, byte[] jarg2);
  /**
   * Takes five long values and three ints in mixed order and returns an int.
   */
  public final static native int GSViterbi(long jarg1, long jarg2, int jarg3, int jarg4, long jarg5, long jarg6, long jarg7, int jarg8);
  /**
   * Takes three double[] arrays, a double and an int, and returns a double.
   */
  public final static native double GSVectorAngleInRangeToVectorD(double[] jlongarg1, double[] jlongarg2, double[] jlongarg3, double jarg4, int jarg5);
  /**
   * The last of the runtime int constants, read the same way as SWING_UTC_get and the others.
   */
  public final static native int IMPACT_TIME_get();
}
