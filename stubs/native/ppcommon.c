/*
 * Stand-in for the native library "ppcommon" (PPCommonJNI), written from the app's callers: the constants
 * the app reads, plain vector maths, the gyro/accel calibration structs and their updates, and the timestamp
 * of raw swing data (stubs/FORMATS.md). Only the natives the app reaches are here.
 */
#include <jni.h>
#include "standins.h"

#define PPC(name) Java_com_bravonia_swig_ppcommon_PPCommonJNI_##name

/* PPErr, in the order of PPErr.java (PPSuccess = 0). */
enum {
    PPSuccess, PPFail, PPParameterMissing, PPInvalidParameter, PPSwingNoRawData, PPRecordNotFound,
    PPInvalidRawData, PPIncompleteRawData, PPRawDataTooShort
};

/* hardware_major_versions_e: MAJOR_VERSION_1 is 1, so a device's major version is its enum value. */
#define MAJOR_VERSION_1 1

/* Calibration: calibrated = mScale (row-major 3x3) . (adc - vOffset); vOffset in raw counts. */
typedef struct {
    double mScale[9];
    double vOffset[3];
} GSCalibrationParameters_t;

/* The device's 48-byte form of the same. */
typedef struct {
    float mScale[9];
    float vOffset[3];
} GSCalibrationParametersSinglePrecision_t;

#define CAL(p) ((GSCalibrationParameters_t *)(intptr_t)(p))
#define CALS(p) ((GSCalibrationParametersSinglePrecision_t *)(intptr_t)(p))

JNIEXPORT jint JNICALL PPC(GSTrue_1get)(JNIEnv *env, jclass c) {
    return 1;
}

JNIEXPORT jint JNICALL PPC(GSFalse_1get)(JNIEnv *env, jclass c) {
    return 0;
}

JNIEXPORT jint JNICALL PPC(GSNilTime_1get)(JNIEnv *env, jclass c) {
    return -1;
}

JNIEXPORT jint JNICALL PPC(PPSuccess_1get)(JNIEnv *env, jclass c) {
    return PPSuccess;
}

JNIEXPORT jint JNICALL PPC(MAJOR_1VERSION_11_1get)(JNIEnv *env, jclass c) {
    return MAJOR_VERSION_1;
}

/* Reads up to n elements of a Java double[] into v (at most 16); returns how many were read. */
static int get_vec(JNIEnv *env, jdoubleArray a, double *v, int n) {
    int len;
    memset(v, 0, sizeof(double) * (n > 0 && n <= 16 ? n : 16));
    if (!a) {
        return 0;
    }
    len = (*env)->GetArrayLength(env, a);
    n = n < 0 ? 0 : n > 16 ? 16 : n;
    n = n < len ? n : len;
    (*env)->GetDoubleArrayRegion(env, a, 0, n, v);
    return n;
}

/* Writes up to n elements of v back into a Java double[] (as far as it is long). */
static void set_vec(JNIEnv *env, jdoubleArray a, const double *v, int n) {
    int len;
    if (!a) {
        return;
    }
    len = (*env)->GetArrayLength(env, a);
    n = n < 0 ? 0 : n > 16 ? 16 : n;
    (*env)->SetDoubleArrayRegion(env, a, 0, n < len ? n : len, v);
}

JNIEXPORT jdouble JNICALL PPC(GSVectorMagnitudeD)(JNIEnv *env, jclass c, jdoubleArray a, jint n) {
    double v[16], s = 0;
    int i, k = get_vec(env, a, v, n);
    for (i = 0; i < k; i++) {
        s += v[i] * v[i];
    }
    return sqrt(s);
}

/* out = in / |in|; returns 1 (GSTrue), or 0 with out zeroed when in has no length. */
JNIEXPORT jint JNICALL PPC(GSVectorNormalizeD)(JNIEnv *env, jclass c, jdoubleArray out, jdoubleArray in, jint n) {
    double v[16], s = 0;
    int i, k = get_vec(env, in, v, n);
    for (i = 0; i < k; i++) {
        s += v[i] * v[i];
    }
    s = sqrt(s);
    for (i = 0; i < k; i++) {
        v[i] = s > 0 ? v[i] / s : 0;
    }
    set_vec(env, out, v, k);
    return s > 0;
}

JNIEXPORT void JNICALL PPC(GSVectorCrossProductD)(JNIEnv *env, jclass c, jdoubleArray out, jdoubleArray a,
        jdoubleArray b) {
    double u[16], v[16], w[3];
    get_vec(env, a, u, 3);
    get_vec(env, b, v, 3);
    w[0] = u[1] * v[2] - u[2] * v[1];
    w[1] = u[2] * v[0] - u[0] * v[2];
    w[2] = u[0] * v[1] - u[1] * v[0];
    set_vec(env, out, w, 3);
}

/* Angle between two 3-vectors in radians (0 when either has no length). */
JNIEXPORT jdouble JNICALL PPC(GSVectorAngleToVectorD)(JNIEnv *env, jclass c, jdoubleArray a, jdoubleArray b) {
    double u[16], v[16], d, nu, nv;
    get_vec(env, a, u, 3);
    get_vec(env, b, v, 3);
    d = u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
    nu = sqrt(u[0] * u[0] + u[1] * u[1] + u[2] * u[2]);
    nv = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    if (nu == 0 || nv == 0) {
        return 0;
    }
    d /= nu * nv;
    return acos(d > 1 ? 1 : d < -1 ? -1 : d);
}

JNIEXPORT void JNICALL PPC(GSVectorAddD)(JNIEnv *env, jclass c, jdoubleArray out, jdoubleArray a, jdoubleArray b,
        jint n) {
    double u[16], v[16];
    int i, k = get_vec(env, a, u, n);
    get_vec(env, b, v, n);
    for (i = 0; i < k; i++) {
        u[i] += v[i];
    }
    set_vec(env, out, u, k);
}

JNIEXPORT void JNICALL PPC(GSVectorSubtractD)(JNIEnv *env, jclass c, jdoubleArray out, jdoubleArray a,
        jdoubleArray b, jint n) {
    double u[16], v[16];
    int i, k = get_vec(env, a, u, n);
    get_vec(env, b, v, n);
    for (i = 0; i < k; i++) {
        u[i] -= v[i];
    }
    set_vec(env, out, u, k);
}

JNIEXPORT void JNICALL PPC(GSVectorScalarMultiplyD)(JNIEnv *env, jclass c, jdoubleArray out, jdoubleArray in,
        jdouble s, jint n) {
    double u[16];
    int i, k = get_vec(env, in, u, n);
    for (i = 0; i < k; i++) {
        u[i] *= s;
    }
    set_vec(env, out, u, k);
}

JNIEXPORT void JNICALL PPC(GSVectorCopyD)(JNIEnv *env, jclass c, jdoubleArray dest, jdoubleArray src, jint n) {
    double u[16];
    set_vec(env, dest, u, get_vec(env, src, u, n));
}

JNIEXPORT jlong JNICALL PPC(new_1GSCalibrationParameters_1t)(JNIEnv *env, jclass c) {
    return (jlong)(intptr_t)calloc(1, sizeof(GSCalibrationParameters_t));
}

JNIEXPORT void JNICALL PPC(delete_1GSCalibrationParameters_1t)(JNIEnv *env, jclass c, jlong p) {
    free(CAL(p));
}

JNIEXPORT void JNICALL PPC(delete_1GSCalibrationParametersSinglePrecision_1t)(JNIEnv *env, jclass c, jlong p) {
    free(CALS(p));
}

JNIEXPORT jdoubleArray JNICALL PPC(GSCalibrationParameters_1t_1vOffset_1get)(JNIEnv *env, jclass c, jlong p,
        jobject o) {
    jdoubleArray a = (*env)->NewDoubleArray(env, 3);
    if (a && p) {
        (*env)->SetDoubleArrayRegion(env, a, 0, 3, CAL(p)->vOffset);
    }
    return a;
}

/*
 * Default gyro calibration: the raw swing data and the gyro stream count in mrad/s, so the scale is 1/1000
 * on the diagonal (rad/s out) for every hardware version, with no offset.
 */
JNIEXPORT void JNICALL PPC(GSSetDefaultGyroScaleCalibration)(JNIEnv *env, jclass c, jlong p, jobject o, jint hw) {
    GSCalibrationParameters_t *g = CAL(p);
    if (g) {
        memset(g, 0, sizeof *g);
        g->mScale[0] = g->mScale[4] = g->mScale[8] = 0.001;
    }
}

/* Takes the transferred offsets, and the transferred scale when it holds any non-zero element. */
JNIEXPORT void JNICALL PPC(GSUpdateCalibrationWithTransferredCalibration)(JNIEnv *env, jclass c, jlong p,
        jobject o, jlong q, jobject qo) {
    GSCalibrationParameters_t *g = CAL(p), *t = CAL(q);
    int i, scale = 0;
    if (!g || !t) {
        return;
    }
    for (i = 0; i < 9; i++) {
        scale |= t->mScale[i] != 0;
    }
    if (scale) {
        memcpy(g->mScale, t->mScale, sizeof g->mScale);
    }
    memcpy(g->vOffset, t->vOffset, sizeof g->vOffset);
}

JNIEXPORT void JNICALL PPC(GSCalibrationParametersSingleToDouble)(JNIEnv *env, jclass c, jlong p, jobject o,
        jlong q, jobject qo) {
    GSCalibrationParameters_t *g = CAL(p);
    GSCalibrationParametersSinglePrecision_t *s = CALS(q);
    int i;
    if (!g || !s) {
        return;
    }
    for (i = 0; i < 9; i++) {
        g->mScale[i] = s->mScale[i];
    }
    for (i = 0; i < 3; i++) {
        g->vOffset[i] = s->vOffset[i];
    }
}

/* out = mScale . (adc - vOffset); the temperature is not used. */
JNIEXPORT void JNICALL PPC(GSCalibrateVectorGyro)(JNIEnv *env, jclass c, jlong p, jobject o, jdoubleArray out,
        jshortArray adc, jshortArray temp) {
    GSCalibrationParameters_t *g = CAL(p);
    jshort a[3] = {0, 0, 0};
    double d[3], v[3];
    int r;
    if (!g || !adc || (*env)->GetArrayLength(env, adc) < 3) {
        return;
    }
    (*env)->GetShortArrayRegion(env, adc, 0, 3, a);
    for (r = 0; r < 3; r++) {
        d[r] = a[r] - g->vOffset[r];
    }
    for (r = 0; r < 3; r++) {
        v[r] = g->mScale[3 * r] * d[0] + g->mScale[3 * r + 1] * d[1] + g->mScale[3 * r + 2] * d[2];
    }
    set_vec(env, out, v, 3);
}

static float get_f32(const unsigned char *p) {
    uint32_t u = standin_u32(p);
    float f;
    memcpy(&f, &u, sizeof f);
    return f;
}

static void put_f32(unsigned char *p, float f) {
    uint32_t u;
    int i;
    memcpy(&u, &f, sizeof u);
    for (i = 0; i < 4; i++) {
        p[i] = (unsigned char)(u >> (8 * i));
    }
}

/*
 * Accelerometer calibration update from the stationary samples (little-endian i16 x, y, z each, raw counts
 * of mg): the offsets (params bytes 36..47, three floats) become the samples' mean; a scale that is all zero
 * (params bytes 0..35, nine floats) becomes 1/1000 on the diagonal (g out); the first three floats of the
 * 84-byte covariance become the variances of that mean. Both arrays are written back. PPRawDataTooShort
 * without a sample, PPInvalidParameter for short arrays.
 */
JNIEXPORT jint JNICALL PPC(GSUpdateAccelCalibrationWrapper)(JNIEnv *env, jclass c, jbyteArray params,
        jbyteArray cov, jbyteArray stationary, jint hw) {
    unsigned char pb[48], cb[84], *sb;
    double sum[3] = {0, 0, 0}, sq[3] = {0, 0, 0};
    int n, i, k, scale = 0;
    if (!params || !cov || !stationary || (*env)->GetArrayLength(env, params) < 48
            || (*env)->GetArrayLength(env, cov) < 84) {
        return PPInvalidParameter;
    }
    n = (*env)->GetArrayLength(env, stationary) / 6;
    if (n <= 0) {
        return PPRawDataTooShort;
    }
    sb = malloc(6 * (size_t)n);
    (*env)->GetByteArrayRegion(env, stationary, 0, 6 * n, (jbyte *)sb);
    (*env)->GetByteArrayRegion(env, params, 0, 48, (jbyte *)pb);
    (*env)->GetByteArrayRegion(env, cov, 0, 84, (jbyte *)cb);
    for (i = 0; i < n; i++) {
        for (k = 0; k < 3; k++) {
            double v = (int16_t)standin_u16(sb + 6 * i + 2 * k);
            sum[k] += v;
            sq[k] += v * v;
        }
    }
    free(sb);
    for (k = 0; k < 9; k++) {
        scale |= get_f32(pb + 4 * k) != 0;
    }
    if (!scale) {
        for (k = 0; k < 9; k++) {
            put_f32(pb + 4 * k, k % 4 == 0 ? 0.001f : 0.0f);
        }
    }
    for (k = 0; k < 3; k++) {
        double mean = sum[k] / n, var = sq[k] / n - mean * mean;
        put_f32(pb + 36 + 4 * k, (float)mean);
        put_f32(cb + 4 * k, (float)((var > 0 ? var : 0) / n));
    }
    (*env)->SetByteArrayRegion(env, params, 0, 48, (const jbyte *)pb);
    (*env)->SetByteArrayRegion(env, cov, 0, 84, (const jbyte *)cb);
    return PPSuccess;
}

/* Writes the UTC seconds of raw swing data (stubs/FORMATS.md) to *out as a u32. */
JNIEXPORT jint JNICALL PPC(GSGetSwingTimestampInSecondsFromSwingIMUData)(JNIEnv *env, jclass c, jlong out,
        jbyteArray data) {
    StandinRaw raw;
    jsize len;
    unsigned char *b;
    int err;
    if (!data) {
        return PPSwingNoRawData;
    }
    len = (*env)->GetArrayLength(env, data);
    b = malloc(len > 0 ? (size_t)len : 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)b);
    err = standin_raw_header(b, (size_t)len, &raw);
    free(b);
    if (err != GSSuccess) {
        return err == GSIncompleteRawData ? PPIncompleteRawData : PPInvalidRawData;
    }
    if (out) {
        unsigned char *p = (unsigned char *)(intptr_t)out;
        int i;
        for (i = 0; i < 4; i++) {
            p[i] = (unsigned char)(raw.utcSeconds >> (8 * i));
        }
    }
    return PPSuccess;
}
