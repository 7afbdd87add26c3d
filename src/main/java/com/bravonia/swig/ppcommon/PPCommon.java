/*
 * Exposes native vector, matrix, quaternion, fitting, signal, calibration and IMU-timeline
 * routines to Java as static methods. Each method forwards its arguments to the matching
 * PPCommonJNI native call and returns any result. The class holds no fields, so all state,
 * including the values behind the axis get/set pairs, lives on the native side. Java arrays cross
 * directly, while opaque pointer wrappers are reduced to raw addresses with getCPtr and enums are
 * reduced with swigValue. Integer status codes come back as PPErr through swigToEnum, and native
 * pointers returned to Java are wrapped only when non-zero.
 */
package com.bravonia.swig.ppcommon;

/**
 * Implementing PPCommonConstants lets callers reach the shared constants through PPCommon as well;
 * every member is static and no constructor is declared, so instances serve no purpose beyond
 * that.
 */
public class PPCommon implements PPCommonConstants {
    /**
     * Returns the native double unchanged; zero, negative or NaN inputs are not screened in Java,
     * so their outcome is whatever the native routine produces.
     */
    public static double log2d(double x) {
        return PPCommonJNI.log2d(x);
    }

    /**
     * The nine set/get pairs from here to getPPZero4 share one pattern: set hands the array to the
     * native side and get returns an array from it. No Java field sits between them, so a get
     * reflects only native state, never an array object kept by this class.
     */
    public static void setPPXAxis(double[] value) {
        PPCommonJNI.PPXAxis_set(value);
    }

    public static double[] getPPXAxis() {
        return PPCommonJNI.PPXAxis_get();
    }

    public static void setPPYAxis(double[] value) {
        PPCommonJNI.PPYAxis_set(value);
    }

    public static double[] getPPYAxis() {
        return PPCommonJNI.PPYAxis_get();
    }

    public static void setPPZAxis(double[] value) {
        PPCommonJNI.PPZAxis_set(value);
    }

    public static double[] getPPZAxis() {
        return PPCommonJNI.PPZAxis_get();
    }

    public static void setPPXAxisNeg(double[] value) {
        PPCommonJNI.PPXAxisNeg_set(value);
    }

    public static double[] getPPXAxisNeg() {
        return PPCommonJNI.PPXAxisNeg_get();
    }

    public static void setPPYAxisNeg(double[] value) {
        PPCommonJNI.PPYAxisNeg_set(value);
    }

    public static double[] getPPYAxisNeg() {
        return PPCommonJNI.PPYAxisNeg_get();
    }

    public static void setPPZAxisNeg(double[] value) {
        PPCommonJNI.PPZAxisNeg_set(value);
    }

    public static double[] getPPZAxisNeg() {
        return PPCommonJNI.PPZAxisNeg_get();
    }

    /**
     * setPPZero3 and setPPZero4 accept any double[] length; Java does not check the size against
     * what the native variable holds.
     */
    public static void setPPZero3(double[] value) {
        PPCommonJNI.PPZero3_set(value);
    }

    public static double[] getPPZero3() {
        return PPCommonJNI.PPZero3_get();
    }

    public static void setPPZero4(double[] value) {
        PPCommonJNI.PPZero4_set(value);
    }

    public static double[] getPPZero4() {
        return PPCommonJNI.PPZero4_get();
    }

    /**
     * The three integer-to-float conversions take output first, input second and the count last.
     * No length check runs in Java before the native call, so numElements must not exceed the
     * length of either array.
     */
    public static void GSVectorInt8ToFloat(float[] out, byte[] in, int numElements) {
        PPCommonJNI.GSVectorInt8ToFloat(out, in, numElements);
    }

    public static void GSVectorInt16ToFloat(float[] out, short[] in, int numElements) {
        PPCommonJNI.GSVectorInt16ToFloat(out, in, numElements);
    }

    public static void GSVectorInt32ToFloat(float[] out, int[] in, int numElements) {
        PPCommonJNI.GSVectorInt32ToFloat(out, in, numElements);
    }

    /**
     * The float vector helpers from here to GSVectorDotProduct keep the destination-first,
     * count-last layout. The count is passed as given, so a count larger than an array is not
     * caught on the Java side before the native code runs.
     */
    public static void GSVectorAdd(float[] out, float[] in0, float[] in1, int numElements) {
        PPCommonJNI.GSVectorAdd(out, in0, in1, numElements);
    }

    public static void GSVectorSubtract(float[] out, float[] in0, float[] in1, int numElements) {
        PPCommonJNI.GSVectorSubtract(out, in0, in1, numElements);
    }

    /**
     * mSize is the only size argument, so the lengths of outVec, inVec and inMat all follow from
     * it natively; the caller must size all three arrays to whatever mSize implies there.
     */
    public static void GSVectorMatrixMultiply(float[] outVec, float[] inVec, float[] inMat, int mSize) {
        PPCommonJNI.GSVectorMatrixMultiply(outVec, inVec, inMat, mSize);
    }

    public static void GSVectorMatrixTransposeMultiply(float[] outVec, float[] inVec, float[] inMat, int mSize) {
        PPCommonJNI.GSVectorMatrixTransposeMultiply(outVec, inVec, inMat, mSize);
    }

    /**
     * The scalar is forwarded as is; a zero scalar in the divide variant below gets no Java guard,
     * so its result is set by native float arithmetic.
     */
    public static void GSVectorScalarMultiply(float[] outVec, float[] inVec, float scalar, int numElements) {
        PPCommonJNI.GSVectorScalarMultiply(outVec, inVec, scalar, numElements);
    }

    public static void GSVectorScalarDivide(float[] outVec, float[] inVec, float scalar, int numElements) {
        PPCommonJNI.GSVectorScalarDivide(outVec, inVec, scalar, numElements);
    }

    /**
     * Unlike its neighbours it takes no count, so the native routine fixes how many entries it
     * reads and writes, and all three arrays must be at least that long.
     */
    public static void GSVectorCrossProduct(float[] outVec, float[] inVec1, float[] inVec2) {
        PPCommonJNI.GSVectorCrossProduct(outVec, inVec1, inVec2);
    }

    public static void GSVectorAbsoluteValue(float[] outVec, float[] inVec, int numElements) {
        PPCommonJNI.GSVectorAbsoluteValue(outVec, inVec, numElements);
    }

    /**
     * bgn and end are forwarded untouched next to numSamples. Their valid range, and whether end
     * is inclusive, are fixed natively, and no Java check keeps bgn at or below end.
     */
    public static void GSVectorMeanVector(float[] outMean, float[] inVec, int numSamples, int bgn, int end) {
        PPCommonJNI.GSVectorMeanVector(outMean, inVec, numSamples, bgn, end);
    }

    public static void GSVectorVectorWeightedMean(float[] outVec, float[] inVec0, float[] inVec1, float weight0, float weight1, int numElements) {
        PPCommonJNI.GSVectorVectorWeightedMean(outVec, inVec0, inVec1, weight0, weight1, numElements);
    }

    public static void GSVectorNormalize(float[] out, float[] in, int numElements) {
        PPCommonJNI.GSVectorNormalize(out, in, numElements);
    }

    /**
     * Output and input dimensions are passed separately, so the two shapes may differ. Java never
     * compares them, so all four values must agree with the actual lengths of out and in.
     */
    public static void GSVectorSubmatrixCopy(float[] out, float[] in, int numRows_out, int numCols_out, int numRows_in, int numCols_in) {
        PPCommonJNI.GSVectorSubmatrixCopy(out, in, numRows_out, numCols_out, numRows_in, numCols_in);
    }

    public static void GSVectorCopy(float[] dest, float[] src, int numElements) {
        PPCommonJNI.GSVectorCopy(dest, src, numElements);
    }

    public static void GSVectorMultiplyScalarAddVector(float[] outVec, float[] in0, float multScalar, float[] in1, int numElements) {
        PPCommonJNI.GSVectorMultiplyScalarAddVector(outVec, in0, multScalar, in1, numElements);
    }

    public static void GSVectorMultiplyScalarAddScalar(float[] outVec, float[] in0, float multScalar, float addScalar, int numElements) {
        PPCommonJNI.GSVectorMultiplyScalarAddScalar(outVec, in0, multScalar, addScalar, numElements);
    }

    public static void GSVectorLinearInterpolate(float[] vOut, float[] p1, float[] p2, float frac, int N) {
        PPCommonJNI.GSVectorLinearInterpolate(vOut, p1, p2, frac, N);
    }

    /**
     * The float reductions here return the native float directly. With numElements zero, the
     * returned value is whatever the native routine defines, since there is no Java special case.
     */
    public static float GSVectorSumMags(float[] vec, int numElements) {
        return PPCommonJNI.GSVectorSumMags(vec, numElements);
    }

    public static float GSVectorSumElements(float[] vec, int numElements) {
        return PPCommonJNI.GSVectorSumElements(vec, numElements);
    }

    public static float GSVectorMagnitude(float[] vec, int numElements) {
        return PPCommonJNI.GSVectorMagnitude(vec, numElements);
    }

    /**
     * There is no count argument, so the vector length is fixed natively; shorter arrays are not
     * rejected in Java.
     */
    public static float GSVectorAngleToVector(float[] in0, float[] in1) {
        return PPCommonJNI.GSVectorAngleToVector(in0, in1);
    }

    /**
     * Only the array crosses, with no size, so the matrix dimension is fixed by the native routine
     * and mat must be at least that large.
     */
    public static float GSMatrixDeterminant(float[] mat) {
        return PPCommonJNI.GSMatrixDeterminant(mat);
    }

    public static float GSVectorDotProduct(float[] in0, float[] in1, int numElements) {
        return PPCommonJNI.GSVectorDotProduct(in0, in1, numElements);
    }

    /**
     * timeDelta is a float here and a double in GSMatrixRotationFromVectorD, so the two variants
     * cannot share argument arrays.
     */
    public static void GSMatrixRotationFromVector(float[] putRotMatHere, float[] rotationVectorWithTheta, float timeDelta) {
        PPCommonJNI.GSMatrixRotationFromVector(putRotMatHere, rotationVectorWithTheta, timeDelta);
    }

    public static void GSMatrixMatrixMultiply(float[] out, float[] m1, float[] m2, int numElements) {
        PPCommonJNI.GSMatrixMatrixMultiply(out, m1, m2, numElements);
    }

    public static void GSMatrixTranspose(float[] out, float[] in, int numElements) {
        PPCommonJNI.GSMatrixTranspose(out, in, numElements);
    }

    public static void GSMatrixOrthogonalityTest(float[] out, float[] in, int numElements) {
        PPCommonJNI.GSMatrixOrthogonalityTest(out, in, numElements);
    }

    /**
     * The conversions from here to GSVectorInt32ToDouble mirror the float group above but write a
     * double[] output. Any widening happens natively, since only the arrays and the count cross.
     */
    public static void GSVectorSingleToDouble(double[] out, float[] in, int numElements) {
        PPCommonJNI.GSVectorSingleToDouble(out, in, numElements);
    }

    public static void GSVectorDoubleToSingle(float[] out, double[] in, int numElements) {
        PPCommonJNI.GSVectorDoubleToSingle(out, in, numElements);
    }

    public static void GSVectorInt8ToDouble(double[] out, byte[] in, int numElements) {
        PPCommonJNI.GSVectorInt8ToDouble(out, in, numElements);
    }

    public static void GSVectorInt16ToDouble(double[] out, short[] in, int numElements) {
        PPCommonJNI.GSVectorInt16ToDouble(out, in, numElements);
    }

    public static void GSVectorInt32ToDouble(double[] out, int[] in, int numElements) {
        PPCommonJNI.GSVectorInt32ToDouble(out, in, numElements);
    }

    /**
     * The double-precision variants, marked by the trailing D, keep the same destination-first,
     * count-last layout as the float group, so ported calls change only array types and the method
     * suffix.
     */
    public static void GSVectorAddD(double[] out, double[] in0, double[] in1, int numElements) {
        PPCommonJNI.GSVectorAddD(out, in0, in1, numElements);
    }

    public static void GSVectorSubtractD(double[] out, double[] in0, double[] in1, int numElements) {
        PPCommonJNI.GSVectorSubtractD(out, in0, in1, numElements);
    }

    public static void GSVectorMatrixMultiplyD(double[] outVec, double[] inVec, double[] inMat, int mSize) {
        PPCommonJNI.GSVectorMatrixMultiplyD(outVec, inVec, inMat, mSize);
    }

    /**
     * It takes both mSize and nSize, unlike GSVectorMatrixMultiplyD, so inMat need not be square.
     * Which dimension governs inVec and which governs outVec is decided natively, so the caller
     * must size both to match.
     */
    public static void GSVectorMatrixRectangularMultiplyD(double[] outVec, double[] inVec, double[] inMat, int mSize, int nSize) {
        PPCommonJNI.GSVectorMatrixRectangularMultiplyD(outVec, inVec, inMat, mSize, nSize);
    }

    public static void GSVectorMatrixTransposeMultiplyD(double[] outVec, double[] inVec, double[] inMat, int mSize) {
        PPCommonJNI.GSVectorMatrixTransposeMultiplyD(outVec, inVec, inMat, mSize);
    }

    public static void GSVectorScalarMultiplyD(double[] outVec, double[] inVec, double scalar, int numElements) {
        PPCommonJNI.GSVectorScalarMultiplyD(outVec, inVec, scalar, numElements);
    }

    public static void GSVectorScalarDivideD(double[] outVec, double[] inVec, double scalar, int numElements) {
        PPCommonJNI.GSVectorScalarDivideD(outVec, inVec, scalar, numElements);
    }

    /**
     * The scalar add and subtract variants exist only in double precision; the float group above
     * has no counterpart for them.
     */
    public static void GSVectorScalarAddD(double[] outVec, double[] inVec, double scalar, int numElements) {
        PPCommonJNI.GSVectorScalarAddD(outVec, inVec, scalar, numElements);
    }

    public static void GSVectorScalarSubtractD(double[] outVec, double[] inVec, double scalar, int numElements) {
        PPCommonJNI.GSVectorScalarSubtractD(outVec, inVec, scalar, numElements);
    }

    public static void GSVectorCrossProductD(double[] outVec, double[] inVec1, double[] inVec2) {
        PPCommonJNI.GSVectorCrossProductD(outVec, inVec1, inVec2);
    }

    public static void GSVectorProjectD(double[] outVec, double[] inVec1, double[] inVec2, int numElements) {
        PPCommonJNI.GSVectorProjectD(outVec, inVec1, inVec2, numElements);
    }

    public static void GSVectorAbsoluteValueD(double[] outVec, double[] inVec, int mSize) {
        PPCommonJNI.GSVectorAbsoluteValueD(outVec, inVec, mSize);
    }

    /**
     * It takes a matrix with nRow, nCol and outputRow, a different parameter set from the float
     * GSVectorMeanVector. The two are therefore not drop-in replacements for each other.
     */
    public static void GSVectorMeanVectorD(double[] outVec, double[] inMat, int nRow, int nCol, int outputRow) {
        PPCommonJNI.GSVectorMeanVectorD(outVec, inMat, nRow, nCol, outputRow);
    }

    public static void GSVectorVectorWeightedMeanD(double[] outVec, double[] inVec1, double[] inVec2, double w1, double w2, int numElements) {
        PPCommonJNI.GSVectorVectorWeightedMeanD(outVec, inVec1, inVec2, w1, w2, numElements);
    }

    /**
     * Unlike the float GSVectorNormalize, which returns nothing, this returns the native int
     * unchanged. The meaning of that int is defined natively and is not translated to PPErr here.
     */
    public static int GSVectorNormalizeD(double[] out, double[] in, int numElements) {
        return PPCommonJNI.GSVectorNormalizeD(out, in, numElements);
    }

    /**
     * sortOrder is a raw int rather than an enum, so no Java type check limits it to the orders
     * the native routine accepts.
     */
    public static void GSVectorSortIndexesD(int[] sortedIndexes, double[] values, int numValues, int sortOrder) {
        PPCommonJNI.GSVectorSortIndexesD(sortedIndexes, values, numValues, sortOrder);
    }

    public static void GSVectorSubmatrixCopyD(double[] out, double[] in, int numRows_out, int numCols_out, int numRows_in, int numCols_in) {
        PPCommonJNI.GSVectorSubmatrixCopyD(out, in, numRows_out, numCols_out, numRows_in, numCols_in);
    }

    public static void GSVectorCopyD(double[] dest, double[] src, int numElements) {
        PPCommonJNI.GSVectorCopyD(dest, src, numElements);
    }

    public static void GSVectorMultiplyScalarAddVectorD(double[] outVec, double[] in0, double multScalar, double[] in1, int numElements) {
        PPCommonJNI.GSVectorMultiplyScalarAddVectorD(outVec, in0, multScalar, in1, numElements);
    }

    public static void GSVectorMultiplyScalarAddScalarD(double[] outVec, double[] in0, double multScalar, double addScalar, int numElements) {
        PPCommonJNI.GSVectorMultiplyScalarAddScalarD(outVec, in0, multScalar, addScalar, numElements);
    }

    public static void GSVectorLinearInterpolateD(double[] vOut, double[] p1, double[] p2, double frac, int N) {
        PPCommonJNI.GSVectorLinearInterpolateD(vOut, p1, p2, frac, N);
    }

    public static double GSVectorSumMagsD(double[] vec, int numElements) {
        return PPCommonJNI.GSVectorSumMagsD(vec, numElements);
    }

    public static double GSVectorSumElementsD(double[] vec, int numElements) {
        return PPCommonJNI.GSVectorSumElementsD(vec, numElements);
    }

    public static double GSVectorMagnitudeD(double[] in0, int numElements) {
        return PPCommonJNI.GSVectorMagnitudeD(in0, numElements);
    }

    public static double GSVectorAngleToVectorD(double[] in0, double[] in1) {
        return PPCommonJNI.GSVectorAngleToVectorD(in0, in1);
    }

    /**
     * dThresh and numElements are forwarded alongside the three arrays, so vMin and vMax must be
     * at least as long as vec for the count given.
     */
    public static double GSVectorAngleInRangeToVectorD(double[] vec, double[] vMin, double[] vMax, double dThresh, int numElements) {
        return PPCommonJNI.GSVectorAngleInRangeToVectorD(vec, vMin, vMax, dThresh, numElements);
    }

    public static double GSMatrixDeterminantD(double[] mat) {
        return PPCommonJNI.GSMatrixDeterminantD(mat);
    }

    public static double GSVectorDotProductD(double[] in0, double[] in1, int numElements) {
        return PPCommonJNI.GSVectorDotProductD(in0, in1, numElements);
    }

    /**
     * Variance and mean return the native double directly; an mSize of zero meets no Java guard.
     */
    public static double GSVectorVarianceD(double[] mAry, int mSize) {
        return PPCommonJNI.GSVectorVarianceD(mAry, mSize);
    }

    public static double GSVectorMeanD(double[] mAry, int mSize) {
        return PPCommonJNI.GSVectorMeanD(mAry, mSize);
    }

    /**
     * The arguments are float while the result is double, so callers holding doubles must narrow
     * them before the call.
     */
    public static double GSGammaQ(float a, float x) {
        return PPCommonJNI.GSGammaQ(a, x);
    }

    public static void GSMatrixRotationFromVectorD(double[] putRotMatHere, double[] rotationVectorWithTheta, double timeDelta) {
        PPCommonJNI.GSMatrixRotationFromVectorD(putRotMatHere, rotationVectorWithTheta, timeDelta);
    }

    public static void GSMatrixMatrixMultiplyD(double[] out, double[] m1, double[] m2, int numElements) {
        PPCommonJNI.GSMatrixMatrixMultiplyD(out, m1, m2, numElements);
    }

    /**
     * The three dimensions m, p and n are forwarded unchecked, so the lengths of out, A1 and A2
     * must match the shapes the native side derives from them.
     */
    public static void GSMatrixMatrixRectangularMultiplyD(double[] out, double[] A1, double[] A2, int m, int p, int n) {
        PPCommonJNI.GSMatrixMatrixRectangularMultiplyD(out, A1, A2, m, p, n);
    }

    public static void GSMatrixTransposeD(double[] out, double[] in, int numElements) {
        PPCommonJNI.GSMatrixTransposeD(out, in, numElements);
    }

    /**
     * Separate mSize and nSize allow a non-square input, so out must be sized for the swapped
     * shape; for example, mSize 2 and nSize 3 means six entries in both arrays.
     */
    public static void GSMatrixTransposeOutOfPlaceD(double[] out, double[] in, int mSize, int nSize) {
        PPCommonJNI.GSMatrixTransposeOutOfPlaceD(out, in, mSize, nSize);
    }

    public static void GSMatrixOrthogonalityTestD(double[] out, double[] in, int numElements) {
        PPCommonJNI.GSMatrixOrthogonalityTestD(out, in, numElements);
    }

    /**
     * output and input are opaque pointer wrappers, not arrays, so they must come from native
     * memory; getCPtr reduces each one to a raw address, while wMin and wMax cross as Java arrays.
     */
    public static void GSMatrixOrthogonalityCharacterizationD(SWIGTYPE_p_double output, SWIGTYPE_p_double input, double[] wMin, double[] wMax) {
        PPCommonJNI.GSMatrixOrthogonalityCharacterizationD(SWIGTYPE_p_double.getCPtr(output), SWIGTYPE_p_double.getCPtr(input), wMin, wMax);
    }

    public static void GSMatrixFromOuterProductD(double[] Mout, double[] a, double[] b, int numElements) {
        PPCommonJNI.GSMatrixFromOuterProductD(Mout, a, b, numElements);
    }

    public static void GSMatrixMakeIdentity(double[] Aout, int mSize) {
        PPCommonJNI.GSMatrixMakeIdentity(Aout, mSize);
    }

    public static void GSMatrixMakeDiagonalMatrix(double[] Aout, double[] d, int numElements) {
        PPCommonJNI.GSMatrixMakeDiagonalMatrix(Aout, d, numElements);
    }

    /**
     * The pack and unpack pair take d and S in opposite order; swapping the two calls passes the
     * arrays the wrong way round, and it still compiles.
     */
    public static void GSMatrixPackSymmetricMatrix(double[] d, double[] S, int mSize) {
        PPCommonJNI.GSMatrixPackSymmetricMatrix(d, S, mSize);
    }

    public static void GSMatrixUnpackSymmetricMatrix(double[] S, double[] d, int mSize) {
        PPCommonJNI.GSMatrixUnpackSymmetricMatrix(S, d, mSize);
    }

    public static void GSMatrixMakeCrossProductLeftMatrixD(double[] Nout, double[] vector) {
        PPCommonJNI.GSMatrixMakeCrossProductLeftMatrixD(Nout, vector);
    }

    /**
     * The native int result is mapped to PPErr by swigToEnum. numVectors and pointsPerVector are
     * forwarded with the two vector lists, which must be sized to match both counts.
     */
    public static PPErr GSMatrixFrameTransformationFromEquivalentWorldVectors(double[] Nout, double[] srcVectorList, double[] destVectorList, int numVectors, int pointsPerVector) {
        return PPErr.swigToEnum(PPCommonJNI.GSMatrixFrameTransformationFromEquivalentWorldVectors(Nout, srcVectorList, destVectorList, numVectors, pointsPerVector));
    }

    /**
     * weight is a float even though both vectors are double, and valid is a plain int; the int
     * result is returned without translation.
     */
    public static int GSVectorLowPassD(double[] Dvec, double[] Ivec, float weight, int valid) {
        return PPCommonJNI.GSVectorLowPassD(Dvec, Ivec, weight, valid);
    }

    /**
     * idum wraps a native long, so any state kept between calls lives behind that pointer rather
     * than in Java. Passing the same wrapper to successive calls keeps working on the same native
     * value.
     */
    public static float GSRandomNumberUniform(SWIGTYPE_p_long idum) {
        return PPCommonJNI.GSRandomNumberUniform(SWIGTYPE_p_long.getCPtr(idum));
    }

    public static float GSRandomNumberGaussian(SWIGTYPE_p_long idum) {
        return PPCommonJNI.GSRandomNumberGaussian(SWIGTYPE_p_long.getCPtr(idum));
    }

    /**
     * The quaternion routines take arrays with no counts, so their lengths are fixed natively;
     * each puts its destination array first.
     */
    public static void GSQuaternionFromVector(double[] quatOut, double[] vector3) {
        PPCommonJNI.GSQuaternionFromVector(quatOut, vector3);
    }

    public static void GSQuaternionProductMatrix(double[] D, double[] q) {
        PPCommonJNI.GSQuaternionProductMatrix(D, q);
    }

    public static void GSQuaternionProductMatrixBar(double[] D, double[] q) {
        PPCommonJNI.GSQuaternionProductMatrixBar(D, q);
    }

    public static void GSQuaterionToRotationMatrix(double[] D, double[] q) {
        PPCommonJNI.GSQuaterionToRotationMatrix(D, q);
    }

    public static void GSQuaternionMultiply(double[] pOut, double[] p, double[] q) {
        PPCommonJNI.GSQuaternionMultiply(pOut, p, q);
    }

    /**
     * pOrder and pNumExtrapolatedValues are the only sizes given. The method returns void, so
     * unlike the two extrapolation calls below it reports no PPErr.
     */
    public static void GSVectorPolynomialEvaluation(double[] yExtrapolated, double[] aParameterVec, int pOrder, double[] xapVec, int pNumExtrapolatedValues) {
        PPCommonJNI.GSVectorPolynomialEvaluation(yExtrapolated, aParameterVec, pOrder, xapVec, pNumExtrapolatedValues);
    }

    /**
     * Both the count of data points and pDegreesFreedom are plain ints, so an out-of-range value
     * reaches the native fit unchecked; the outcome is returned as a PPErr.
     */
    public static PPErr GSVectorPolynomialExtrapolateD(double[] yExtrapolated, double[] aParameterVec, int pOrder, double[] xVec, double[] yVec, int pNumValues, int pDegreesFreedom) {
        return PPErr.swigToEnum(PPCommonJNI.GSVectorPolynomialExtrapolateD(yExtrapolated, aParameterVec, pOrder, xVec, yVec, pNumValues, pDegreesFreedom));
    }

    /**
     * pNumValues follows xVec, yVec and weights, while pNumExtrapolatedValues follows xapVec,
     * yapVec and wapVec. Both are plain ints, so swapping them compiles but passes the wrong count
     * for each set.
     */
    public static PPErr GSVectorPolynomialExtrapolate_withWeightAndDerivD(double[] yExtrapolated, double[] aParameterVec, int pOrder, double[] xVec, double[] yVec, double[] weights, int pNumValues, double[] xapVec, double[] yapVec, double[] wapVec, int pNumExtrapolatedValues, int pDegreesFreedom) {
        return PPErr.swigToEnum(PPCommonJNI.GSVectorPolynomialExtrapolate_withWeightAndDerivD(yExtrapolated, aParameterVec, pOrder, xVec, yVec, weights, pNumValues, xapVec, yapVec, wapVec, pNumExtrapolatedValues, pDegreesFreedom));
    }

    /**
     * All three buffers are pointer wrappers, so temp must be native memory large enough for the
     * native routine; the lengths l1 and l2 are the only sizes sent.
     */
    public static int GSOffsetBetweenSignalsD(SWIGTYPE_p_double c1, int l1, SWIGTYPE_p_double c2, int l2, SWIGTYPE_p_double temp) {
        return PPCommonJNI.GSOffsetBetweenSignalsD(SWIGTYPE_p_double.getCPtr(c1), l1, SWIGTYPE_p_double.getCPtr(c2), l2, SWIGTYPE_p_double.getCPtr(temp));
    }

    public static int GSOffsetBetweenSignalsUsingNormalizedCrossCorrelationD(SWIGTYPE_p_double inX, int numSamplesX, SWIGTYPE_p_double inY, int numSamplesY, SWIGTYPE_p_double results) {
        return PPCommonJNI.GSOffsetBetweenSignalsUsingNormalizedCrossCorrelationD(SWIGTYPE_p_double.getCPtr(inX), numSamplesX, SWIGTYPE_p_double.getCPtr(inY), numSamplesY, SWIGTYPE_p_double.getCPtr(results));
    }

    /**
     * The native result is wrapped with true as the second argument, which under the SWIG proxy
     * convention marks the struct's native memory as owned by the new Java object.
     */
    public static PPResampledIMUTimeSeries_t PPResampledTimeSeries(SWIGTYPE_p_GSCalibratedIMUDataSample_t sampleList, int actual_sample_length, float target_sample_rate) {
        return new PPResampledIMUTimeSeries_t(PPCommonJNI.PPResampledTimeSeries(SWIGTYPE_p_GSCalibratedIMUDataSample_t.getCPtr(sampleList), actual_sample_length, target_sample_rate), true);
    }

    /**
     * double_kernel wraps a pointer to a pointer, which lets the native side place an address
     * behind it; the int result comes back untranslated.
     */
    public static int GSDoubleSampleRateHalfKernel(SWIGTYPE_p_p_double double_kernel) {
        return PPCommonJNI.GSDoubleSampleRateHalfKernel(SWIGTYPE_p_p_double.getCPtr(double_kernel));
    }

    public static PPErr GSLinearLeastSquares(SWIGTYPE_p_double x, SWIGTYPE_p_double y, SWIGTYPE_p_double p, int npts, int order) {
        return PPErr.swigToEnum(PPCommonJNI.GSLinearLeastSquares(SWIGTYPE_p_double.getCPtr(x), SWIGTYPE_p_double.getCPtr(y), SWIGTYPE_p_double.getCPtr(p), npts, order));
    }

    public static PPErr GSEigenvaluesAndEigenvectors(double[] Vd, double[] VL, double[] Am, int nterms) {
        return PPErr.swigToEnum(PPCommonJNI.GSEigenvaluesAndEigenvectors(Vd, VL, Am, nterms));
    }

    /**
     * userInitFun wraps a native function pointer, so only a native function address can be
     * supplied; a Java lambda or object cannot be passed here.
     */
    public static float GSNewtonsMethod(SWIGTYPE_p_f_float_p_float_p_float__void userInitFun, float xlo, float xhi, float tol, float growthRate) {
        return PPCommonJNI.GSNewtonsMethod(SWIGTYPE_p_f_float_p_float_p_float__void.getCPtr(userInitFun), xlo, xhi, tol, growthRate);
    }

    /**
     * matrixAtemp, b and x cross as Java arrays sized by n, and the int result is returned as is
     * rather than as a PPErr.
     */
    public static int GSGaussJordanEliminationSolverD(double[] matrixAtemp, double[] b, double[] x, int n) {
        return PPCommonJNI.GSGaussJordanEliminationSolverD(matrixAtemp, b, x, n);
    }

    /**
     * Data and parameters go as Java arrays, while covar, alpha, chisq and fail_cnt are pointer
     * wrappers, so anything stored behind them can only be read from native memory. funcs is
     * another native function pointer.
     */
    public static PPErr GSMrqMinD(double[] x, int ndata, double[] y, double[] sig, int pOrder, double[] a, int[] ia, int ma, SWIGTYPE_p_double covar, SWIGTYPE_p_double alpha, SWIGTYPE_p_double chisq, SWIGTYPE_p_f_a___double_int_a___double_p_double_a___double_int__void funcs, SWIGTYPE_p_int fail_cnt) {
        return PPErr.swigToEnum(PPCommonJNI.GSMrqMinD(x, ndata, y, sig, pOrder, a, ia, ma, SWIGTYPE_p_double.getCPtr(covar), SWIGTYPE_p_double.getCPtr(alpha), SWIGTYPE_p_double.getCPtr(chisq), SWIGTYPE_p_f_a___double_int_a___double_p_double_a___double_int__void.getCPtr(funcs), SWIGTYPE_p_int.getCPtr(fail_cnt)));
    }

    /**
     * The method returns void and aa, b and abdev are pointer wrappers, so any result must be read
     * from the native memory they point to.
     */
    public static void GSMedFit(double[] x, double[] y, int ndata, SWIGTYPE_p_double aa, SWIGTYPE_p_double b, SWIGTYPE_p_double abdev) {
        PPCommonJNI.GSMedFit(x, y, ndata, SWIGTYPE_p_double.getCPtr(aa), SWIGTYPE_p_double.getCPtr(b), SWIGTYPE_p_double.getCPtr(abdev));
    }

    /**
     * Every matrix and the path are native pointers, and vprobCallback is a native function
     * pointer; N_hidden, N_observed and T_length are the only sizes sent.
     */
    public static PPErr GSViterbi(SWIGTYPE_p_int viterbi_path, SWIGTYPE_p_float visible, int N_hidden, int N_observed, SWIGTYPE_p_float transition_matrix, SWIGTYPE_p_float emission_matrix, SWIGTYPE_p_f_int_p_float_int__float vprobCallback, int T_length) {
        return PPErr.swigToEnum(PPCommonJNI.GSViterbi(SWIGTYPE_p_int.getCPtr(viterbi_path), SWIGTYPE_p_float.getCPtr(visible), N_hidden, N_observed, SWIGTYPE_p_float.getCPtr(transition_matrix), SWIGTYPE_p_float.getCPtr(emission_matrix), SWIGTYPE_p_f_int_p_float_int__float.getCPtr(vprobCallback), T_length));
    }

    /**
     * y, dydx and yout are Java arrays sized by n, while x, hnext and hdid are native float
     * pointers; derivs must be a native function address.
     */
    public static void GSrkqs(float[] y, float[] dydx, int n, SWIGTYPE_p_float x, float htry, float eps, float[] yout, SWIGTYPE_p_float hnext, SWIGTYPE_p_float hdid, SWIGTYPE_p_f_float_a___float_a___float__void derivs) {
        PPCommonJNI.GSrkqs(y, dydx, n, SWIGTYPE_p_float.getCPtr(x), htry, eps, yout, SWIGTYPE_p_float.getCPtr(hnext), SWIGTYPE_p_float.getCPtr(hdid), SWIGTYPE_p_f_float_a___float_a___float__void.getCPtr(derivs));
    }

    /**
     * openNaturalClamp is a plain int, not an enum, so Java does not restrict it to the modes the
     * native solver accepts.
     */
    public static PPErr GSCubicSplineSolve(SWIGTYPE_p_double time, SWIGTYPE_p_double nodeAsVectorOfValuesComputedByInterpolate, SWIGTYPE_p_double u, int N, SWIGTYPE_p_double cubicSplineNodesVectorOfSplines, int openNaturalClamp, int M) {
        return PPErr.swigToEnum(PPCommonJNI.GSCubicSplineSolve(SWIGTYPE_p_double.getCPtr(time), SWIGTYPE_p_double.getCPtr(nodeAsVectorOfValuesComputedByInterpolate), SWIGTYPE_p_double.getCPtr(u), N, SWIGTYPE_p_double.getCPtr(cubicSplineNodesVectorOfSplines), openNaturalClamp, M));
    }

    /**
     * The same time, node and spline pointers used by GSCubicSplineSolve are passed here along
     * with N, so the two calls must agree on those buffers and counts.
     */
    public static PPErr GSCubicSplineInterp(SWIGTYPE_p_double time, SWIGTYPE_p_double nodeAsVectorOfValuesComputedByInterpolate, SWIGTYPE_p_double cubicSplineNodesVectorOfSplines, SWIGTYPE_p_double tv, SWIGTYPE_p_double v, SWIGTYPE_p_double h, int N, int P) {
        return PPErr.swigToEnum(PPCommonJNI.GSCubicSplineInterp(SWIGTYPE_p_double.getCPtr(time), SWIGTYPE_p_double.getCPtr(nodeAsVectorOfValuesComputedByInterpolate), SWIGTYPE_p_double.getCPtr(cubicSplineNodesVectorOfSplines), SWIGTYPE_p_double.getCPtr(tv), SWIGTYPE_p_double.getCPtr(v), SWIGTYPE_p_double.getCPtr(h), N, P));
    }

    public static PPErr GSCubicSplineD(SWIGTYPE_p_double pV, SWIGTYPE_p_double Y, SWIGTYPE_p_double coef, SWIGTYPE_p_double splines, int n, int plot_npts) {
        return PPErr.swigToEnum(PPCommonJNI.GSCubicSplineD(SWIGTYPE_p_double.getCPtr(pV), SWIGTYPE_p_double.getCPtr(Y), SWIGTYPE_p_double.getCPtr(coef), SWIGTYPE_p_double.getCPtr(splines), n, plot_npts));
    }

    /**
     * x and y are pointer wrappers with no count, so the number of points read is fixed natively.
     */
    public static double yPointEstimatator_quadratic(SWIGTYPE_p_double x, SWIGTYPE_p_double y, double pX) {
        return PPCommonJNI.yPointEstimatator_quadratic(SWIGTYPE_p_double.getCPtr(x), SWIGTYPE_p_double.getCPtr(y), pX);
    }

    /**
     * Each GSPoint3D_t argument crosses twice, as its address and as the Java object. Passing the
     * object keeps it reachable, so its native memory cannot be collected while the call runs,
     * which the address alone would not ensure.
     */
    public static void GSFindBoundSphere(GSPoint3D_t pThreeDPoints, SWIGTYPE_p_double pRadius, GSPoint3D_t pCentre, int pNumPoints) {
        PPCommonJNI.GSFindBoundSphere(GSPoint3D_t.getCPtr(pThreeDPoints), pThreeDPoints, SWIGTYPE_p_double.getCPtr(pRadius), GSPoint3D_t.getCPtr(pCentre), pCentre, pNumPoints);
    }

    /**
     * localRecords crosses as both address and object for the same reachability reason, and
     * p_mspRxBuffer is a raw pointer whose usable length is given only by msp_rx_data_size.
     */
    public static PPErr GSParseRecordsInRawData(GSRawDataRecords_t localRecords, SWIGTYPE_p_void p_mspRxBuffer, int msp_rx_data_size) {
        return PPErr.swigToEnum(PPCommonJNI.GSParseRecordsInRawData(GSRawDataRecords_t.getCPtr(localRecords), localRecords, SWIGTYPE_p_void.getCPtr(p_mspRxBuffer), msp_rx_data_size));
    }

    /**
     * The timestamp is returned through a native unsigned int pointer, since Java has no unsigned
     * int type, while the records cross as a byte[].
     */
    public static PPErr GSGetSwingTimestampInSecondsFromSwingIMUData(SWIGTYPE_p_unsigned_int localTimeStamp_secs, byte[] localRecords) {
        return PPErr.swigToEnum(PPCommonJNI.GSGetSwingTimestampInSecondsFromSwingIMUData(SWIGTYPE_p_unsigned_int.getCPtr(localTimeStamp_secs), localRecords));
    }

    /**
     * Each calibration struct crosses as address plus object; the single/double converters differ
     * only in which struct type is the first, destination, argument.
     */
    public static void GSCalibrationParametersSingleToDouble(GSCalibrationParameters_t outDoubleParams, GSCalibrationParametersSinglePrecision_t inSingleParams) {
        PPCommonJNI.GSCalibrationParametersSingleToDouble(GSCalibrationParameters_t.getCPtr(outDoubleParams), outDoubleParams, GSCalibrationParametersSinglePrecision_t.getCPtr(inSingleParams), inSingleParams);
    }

    public static void GSCalibrationParametersDoubleToSingle(GSCalibrationParametersSinglePrecision_t outSingleParams, GSCalibrationParameters_t inDoubleParams) {
        PPCommonJNI.GSCalibrationParametersDoubleToSingle(GSCalibrationParametersSinglePrecision_t.getCPtr(outSingleParams), outSingleParams, GSCalibrationParameters_t.getCPtr(inDoubleParams), inDoubleParams);
    }

    /**
     * hardwareVersion.swigValue() turns the enum into the int the native code takes, so a null
     * hardwareVersion throws NullPointerException in Java before any native call is made.
     */
    public static void GSSetDefaultAccelScaleCalibration(GSCalibrationParameters_t outParams, hardware_major_versions_e hardwareVersion) {
        PPCommonJNI.GSSetDefaultAccelScaleCalibration(GSCalibrationParameters_t.getCPtr(outParams), outParams, hardwareVersion.swigValue());
    }

    public static void GSSetDefaultGyroScaleCalibration(GSCalibrationParameters_t outParams, hardware_major_versions_e hardwareVersion) {
        PPCommonJNI.GSSetDefaultGyroScaleCalibration(GSCalibrationParameters_t.getCPtr(outParams), outParams, hardwareVersion.swigValue());
    }

    public static void GSSetDefaultMagScaleCalibration(GSCalibrationParameters_t outParams, hardware_major_versions_e hardwareVersion) {
        PPCommonJNI.GSSetDefaultMagScaleCalibration(GSCalibrationParameters_t.getCPtr(outParams), outParams, hardwareVersion.swigValue());
    }

    /**
     * The result arrives as a Java byte, which is signed. Callers expecting values from 128 to 255
     * should mask with 0xFF; for example, 200 would arrive as -56.
     */
    public static byte GSUpdateCalibrationWithTransferredRecord(GSCalibrationParameters_t inOutParams, SWIGTYPE_p_GSSensorCalibrationRecord_t inCalibrationRecord) {
        return PPCommonJNI.GSUpdateCalibrationWithTransferredRecord(GSCalibrationParameters_t.getCPtr(inOutParams), inOutParams, SWIGTYPE_p_GSSensorCalibrationRecord_t.getCPtr(inCalibrationRecord));
    }

    public static void GSUpdateCalibrationWithTransferredCalibration(GSCalibrationParameters_t inOutParams, GSCalibrationParameters_t inParams) {
        PPCommonJNI.GSUpdateCalibrationWithTransferredCalibration(GSCalibrationParameters_t.getCPtr(inOutParams), inOutParams, GSCalibrationParameters_t.getCPtr(inParams), inParams);
    }

    /**
     * params crosses as address plus object, while adc and temperature cross as short[] arrays; no
     * count is sent, so their lengths are fixed natively.
     */
    public static void GSCalibrateVectorAccel(GSCalibrationParameters_t params, double[] vout, short[] adc, short[] temperature) {
        PPCommonJNI.GSCalibrateVectorAccel(GSCalibrationParameters_t.getCPtr(params), params, vout, adc, temperature);
    }

    public static void GSCalibrateVectorGyro(GSCalibrationParameters_t params, double[] vout, short[] adc, short[] temperature) {
        PPCommonJNI.GSCalibrateVectorGyro(GSCalibrationParameters_t.getCPtr(params), params, vout, adc, temperature);
    }

    /**
     * Two separate parameter structs are passed, one for each sensor, and unlike the single-sensor
     * calls there is no temperature argument.
     */
    public static void GSCalibrateVectorAccelGyro(GSCalibrationParameters_t accelParams, GSCalibrationParameters_t gyroParams, double[] vout, short[] adcAccel, short[] adcGyro) {
        PPCommonJNI.GSCalibrateVectorAccelGyro(GSCalibrationParameters_t.getCPtr(accelParams), accelParams, GSCalibrationParameters_t.getCPtr(gyroParams), gyroParams, vout, adcAccel, adcGyro);
    }

    public static void GSCalibrateVectorMag(GSCalibrationParameters_t params, double[] vout, short[] adc) {
        PPCommonJNI.GSCalibrateVectorMag(GSCalibrationParameters_t.getCPtr(params), params, vout, adc);
    }

    /**
     * A zero address comes back as null, so callers must check for null before use. Any other
     * address is wrapped as is, and nothing in this method frees the memory it points to.
     */
    public static SWIGTYPE_p_GSCalibratedIMUDataSample_t GSCreateCalibratedImuTimelineFromRawData(SWIGTYPE_p_int sensorCodes, SWIGTYPE_p_void IMUData, int numSamples, int status, SWIGTYPE_p_PPErrorCode_e_ pPCountRecordsError) {
        long cPtr = PPCommonJNI.GSCreateCalibratedImuTimelineFromRawData(SWIGTYPE_p_int.getCPtr(sensorCodes), SWIGTYPE_p_void.getCPtr(IMUData), numSamples, status, SWIGTYPE_p_PPErrorCode_e_.getCPtr(pPCountRecordsError));
        return (cPtr == 0) ? null : new SWIGTYPE_p_GSCalibratedIMUDataSample_t(cPtr, false);
    }

    /**
     * It takes the same arguments as the call above plus inputCal and returnedCal, each passed as
     * address and object, with the same null-on-zero handling of the result.
     */
    public static SWIGTYPE_p_GSCalibratedIMUDataSample_t GSCreateCalibratedImuTimelineFromRawData_andReturnCal(SWIGTYPE_p_int sensorCodes, SWIGTYPE_p_void IMUData, int numSamples, int status, SWIGTYPE_p_PPErrorCode_e_ pPCountRecordsError, GSCalibrationParameters_t inputCal, GSCalibrationParameters_t returnedCal) {
        long cPtr = PPCommonJNI.GSCreateCalibratedImuTimelineFromRawData_andReturnCal(SWIGTYPE_p_int.getCPtr(sensorCodes), SWIGTYPE_p_void.getCPtr(IMUData), numSamples, status, SWIGTYPE_p_PPErrorCode_e_.getCPtr(pPCountRecordsError), GSCalibrationParameters_t.getCPtr(inputCal), inputCal, GSCalibrationParameters_t.getCPtr(returnedCal), returnedCal);
        return (cPtr == 0) ? null : new SWIGTYPE_p_GSCalibratedIMUDataSample_t(cPtr, false);
    }

    /**
     * pRetCode is a native int pointer, so the status code must be read from native memory. A zero
     * result address becomes null.
     */
    public static SWIGTYPE_p_PPIMUDataSample_t GSCreateUncalibratedIMUTimelineFromVSRData(SWIGTYPE_p_unsigned_char IMUData, int numSamples, SWIGTYPE_p_int pRetCode) {
        long cPtr = PPCommonJNI.GSCreateUncalibratedIMUTimelineFromVSRData(SWIGTYPE_p_unsigned_char.getCPtr(IMUData), numSamples, SWIGTYPE_p_int.getCPtr(pRetCode));
        return (cPtr == 0) ? null : new SWIGTYPE_p_PPIMUDataSample_t(cPtr, false);
    }

    /**
     * All three buffers cross as byte[] arrays, and the hardware version becomes its int value; a
     * null enum throws NullPointerException first.
     */
    public static PPErr GSUpdateAccelCalibrationWrapper(byte[] pIn, byte[] pOut, byte[] diagnostics, hardware_major_versions_e hardwareVersion) {
        return PPErr.swigToEnum(PPCommonJNI.GSUpdateAccelCalibrationWrapper(pIn, pOut, diagnostics, hardwareVersion.swigValue()));
    }

    /**
     * pVectors and pMeans are native pointers while pOutputRec is a Java array. pNumVectors is the
     * only count sent, and the native int result is mapped to PPErr.
     */
    public static PPErr GSUpdateAccelCalibrationWithStationaryVectors(GSCalibrationParameters_t pInputCal, SWIGTYPE_p_double pVectors, SWIGTYPE_p_double pMeans, double[] pOutputRec, int pNumVectors, hardware_major_versions_e hardwareVersion) {
        return PPErr.swigToEnum(PPCommonJNI.GSUpdateAccelCalibrationWithStationaryVectors(GSCalibrationParameters_t.getCPtr(pInputCal), pInputCal, SWIGTYPE_p_double.getCPtr(pVectors), SWIGTYPE_p_double.getCPtr(pMeans), pOutputRec, pNumVectors, hardwareVersion.swigValue()));
    }
}
