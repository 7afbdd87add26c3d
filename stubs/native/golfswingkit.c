/*
 * Stand-in for the native library "golfswingkit" (GolfSwingKitJNI), written from the app's callers. A swing
 * handle (GSSwing_t, standins.h) holds the club, the device version and the samples of the raw swing data;
 * GSCalculateSwingFromIMUData finds swing start, top of backswing and impact in the samples, integrates the
 * gyro into the club's orientation and derives every parameter from it. The club is modelled as one lever
 * turning about a hub (the golfer's shoulders) on the shaft line, so positions and velocities follow from
 * the orientation. Also here: club hashes, the parameter structs, and the face-normal calibration with the
 * clip-to-body matrix it leads to. Only the natives the app reaches are here.
 */
#include <jni.h>
#include <stdio.h>
#include "standins.h"

#define GSK(name) Java_com_bravonia_swig_golfswingkit_GolfSwingKitJNI_##name
#define SW(p) STANDIN_SWING(p)
#define CLUB(p) ((GSClub_t *)(intptr_t)(p))
#define MEAS(p) ((GSClubMeasurements_t *)(intptr_t)(p))
#define PARAM(p) ((GSParameter_t *)(intptr_t)(p))
#define ANGLE(p) ((GSParameterTypeAngleData_t *)(intptr_t)(p))
#define DIST(p) ((GSParameterTypeDistanceData_t *)(intptr_t)(p))
#define VEC3(p) ((GSVector3_t *)(intptr_t)(p))
#define PTRJ(p) ((jlong)(intptr_t)(p))

/* PPCommon's GSTrue / GSFalse. */
#define GS_TRUE 1
#define GS_FALSE 0

/* ---- enum constants ---- */

JNIEXPORT jint JNICALL GSK(GSSuccess_1get)(JNIEnv *env, jclass c) { return GSSuccess; }
JNIEXPORT jint JNICALL GSK(GSClubTypeUnknown_1get)(JNIEnv *env, jclass c) { return GSClubTypeUnknown; }
/* GSSwingErrorDomains_t: device, club, failed calculation = 0, 1, 2 */
JNIEXPORT jint JNICALL GSK(GSInvalidDeviceDomain_1get)(JNIEnv *env, jclass c) { return 0; }
/* GSFaceNormalCalibrationState_t: correlate, calibrate = 0, 1 */
JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationStateCorrelate_1get)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL GSK(GSParameterKeyUnknown_1get)(JNIEnv *env, jclass c) { return GSParameterKeyUnknown; }
JNIEXPORT jint JNICALL GSK(GSParameterKeyShaftAngleAddress_1get)(JNIEnv *env, jclass c) {
    return GSParameterKeyShaftAngleAddress;
}
JNIEXPORT jint JNICALL GSK(GSParameterKeyHeadSpeedImpact_1get)(JNIEnv *env, jclass c) {
    return GSParameterKeyHeadSpeedImpact;
}
JNIEXPORT jint JNICALL GSK(GSParameterKeyTempo_1get)(JNIEnv *env, jclass c) { return GSParameterKeyTempo; }
JNIEXPORT jint JNICALL GSK(GSParameterKeyPuttLengthTop_1get)(JNIEnv *env, jclass c) {
    return GSParameterKeyPuttLengthTop;
}
JNIEXPORT jint JNICALL GSK(GSParameterKeyImpactLocationFactor_1get)(JNIEnv *env, jclass c) {
    return GSParameterKeyImpactLocationFactor;
}
JNIEXPORT jint JNICALL GSK(GSParameterKeyHeadAccelerationImpact_1get)(JNIEnv *env, jclass c) {
    return GSParameterKeyHeadAccelerationImpact;
}
JNIEXPORT jint JNICALL GSK(GSParameterKeyMask_1get)(JNIEnv *env, jclass c) { return GSParameterKeyMask; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeUnknown_1get)(JNIEnv *env, jclass c) { return GSParameterTypeUnknown; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeAngle_1get)(JNIEnv *env, jclass c) { return GSParameterTypeAngle; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeSpeed_1get)(JNIEnv *env, jclass c) { return GSParameterTypeSpeed; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeTemporal_1get)(JNIEnv *env, jclass c) { return GSParameterTypeTemporal; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeDistance_1get)(JNIEnv *env, jclass c) { return GSParameterTypeDistance; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeFactor_1get)(JNIEnv *env, jclass c) { return GSParameterTypeFactor; }
JNIEXPORT jint JNICALL GSK(GSParameterTypeAccel_1get)(JNIEnv *env, jclass c) { return GSParameterTypeAccel; }

static jdoubleArray new_vec(JNIEnv *env, double x, double y, double z) {
    double v[3];
    jdoubleArray a = (*env)->NewDoubleArray(env, 3);
    v[0] = x;
    v[1] = y;
    v[2] = z;
    if (a) {
        (*env)->SetDoubleArrayRegion(env, a, 0, 3, v);
    }
    return a;
}

JNIEXPORT jdoubleArray JNICALL GSK(GSXAxis_1get)(JNIEnv *env, jclass c) { return new_vec(env, 1, 0, 0); }
JNIEXPORT jdoubleArray JNICALL GSK(GSYAxis_1get)(JNIEnv *env, jclass c) { return new_vec(env, 0, 1, 0); }
JNIEXPORT jdoubleArray JNICALL GSK(GSZAxis_1get)(JNIEnv *env, jclass c) { return new_vec(env, 0, 0, 1); }
JNIEXPORT jdoubleArray JNICALL GSK(GSYAxisNeg_1get)(JNIEnv *env, jclass c) { return new_vec(env, 0, -1, 0); }

/* ---- structs the app fills or reads ---- */

JNIEXPORT jlong JNICALL GSK(new_1GSClub_1t)(JNIEnv *env, jclass c) { return PTRJ(calloc(1, sizeof(GSClub_t))); }
JNIEXPORT void JNICALL GSK(delete_1GSClub_1t)(JNIEnv *env, jclass c, jlong p) { free(CLUB(p)); }
JNIEXPORT void JNICALL GSK(GSClub_1t_1type_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint v) {
    CLUB(p)->type = v;
}
JNIEXPORT jint JNICALL GSK(GSClub_1t_1type_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return CLUB(p)->type;
}
JNIEXPORT void JNICALL GSK(GSClub_1t_1loftNumber_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint v) {
    CLUB(p)->loftNumber = v;
}
/* Copies the measurements into the club by value. */
JNIEXPORT void JNICALL GSK(GSClub_1t_1measurements_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jlong m,
        jobject mo) {
    if (m) {
        CLUB(p)->measurements = *MEAS(m);
    }
}

JNIEXPORT jlong JNICALL GSK(new_1GSClubMeasurements_1t)(JNIEnv *env, jclass c) {
    return PTRJ(calloc(1, sizeof(GSClubMeasurements_t)));
}
JNIEXPORT void JNICALL GSK(delete_1GSClubMeasurements_1t)(JNIEnv *env, jclass c, jlong p) { free(MEAS(p)); }
JNIEXPORT void JNICALL GSK(GSClubMeasurements_1t_1length_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jfloat v) {
    MEAS(p)->length = v;
}
JNIEXPORT void JNICALL GSK(GSClubMeasurements_1t_1manufacturedLoft_1set)(JNIEnv *env, jclass c, jlong p, jobject o,
        jfloat v) {
    MEAS(p)->manufacturedLoft = v;
}
JNIEXPORT void JNICALL GSK(GSClubMeasurements_1t_1manufacturedLie_1set)(JNIEnv *env, jclass c, jlong p, jobject o,
        jfloat v) {
    MEAS(p)->manufacturedLie = v;
}
JNIEXPORT void JNICALL GSK(GSClubMeasurements_1t_1centerFaceOffsetX_1set)(JNIEnv *env, jclass c, jlong p,
        jobject o, jfloat v) {
    MEAS(p)->centerFaceOffsetX = v;
}
JNIEXPORT void JNICALL GSK(GSClubMeasurements_1t_1centerFaceOffsetZ_1set)(JNIEnv *env, jclass c, jlong p,
        jobject o, jfloat v) {
    MEAS(p)->centerFaceOffsetZ = v;
}
JNIEXPORT void JNICALL GSK(GSClubMeasurements_1t_1leadingEdgeOffsetY_1set)(JNIEnv *env, jclass c, jlong p,
        jobject o, jfloat v) {
    MEAS(p)->leadingEdgeOffsetY = v;
}

/* Parameters, their data union and its members: the members live inside their GSParameter_t. */
JNIEXPORT void JNICALL GSK(delete_1GSParameter_1t)(JNIEnv *env, jclass c, jlong p) { free(PARAM(p)); }
JNIEXPORT void JNICALL GSK(delete_1GSParameterDataUnion_1t)(JNIEnv *env, jclass c, jlong p) { free(PARAM(p)); }
JNIEXPORT void JNICALL GSK(delete_1GSParameterTypeAngleData_1t)(JNIEnv *env, jclass c, jlong p) { free(ANGLE(p)); }
JNIEXPORT void JNICALL GSK(delete_1GSParameterTypeDistanceData_1t)(JNIEnv *env, jclass c, jlong p) { free(DIST(p)); }
JNIEXPORT jint JNICALL GSK(GSParameter_1t_1status_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return PARAM(p)->status;
}
JNIEXPORT jint JNICALL GSK(GSParameter_1t_1type_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return PARAM(p)->type;
}
JNIEXPORT jfloat JNICALL GSK(GSParameter_1t_1value_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return PARAM(p)->value;
}
JNIEXPORT jlong JNICALL GSK(GSParameter_1t_1data_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return PTRJ(&PARAM(p)->data);
}
JNIEXPORT jlong JNICALL GSK(GSParameterDataUnion_1t_1angleType_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return PTRJ(&((GSParameterDataUnion_t *)(intptr_t)p)->angleType);
}
JNIEXPORT jlong JNICALL GSK(GSParameterDataUnion_1t_1distanceType_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return PTRJ(&((GSParameterDataUnion_t *)(intptr_t)p)->distanceType);
}
JNIEXPORT jint JNICALL GSK(GSParameterTypeAngleData_1t_1time_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ANGLE(p)->time;
}
JNIEXPORT jdoubleArray JNICALL GSK(GSParameterTypeAngleData_1t_1vlAngleOrigin_1get)(JNIEnv *env, jclass c, jlong p,
        jobject o) {
    double *v = ANGLE(p)->vlAngleOrigin;
    return new_vec(env, v[0], v[1], v[2]);
}
JNIEXPORT jint JNICALL GSK(GSParameterTypeDistanceData_1t_1time_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return DIST(p)->time;
}
JNIEXPORT jdoubleArray JNICALL GSK(GSParameterTypeDistanceData_1t_1startPosition_1get)(JNIEnv *env, jclass c,
        jlong p, jobject o) {
    double *v = DIST(p)->startPosition;
    return new_vec(env, v[0], v[1], v[2]);
}
JNIEXPORT jdoubleArray JNICALL GSK(GSParameterTypeDistanceData_1t_1endPosition_1get)(JNIEnv *env, jclass c,
        jlong p, jobject o) {
    double *v = DIST(p)->endPosition;
    return new_vec(env, v[0], v[1], v[2]);
}

JNIEXPORT void JNICALL GSK(delete_1GSVector3_1t)(JNIEnv *env, jclass c, jlong p) { free(VEC3(p)); }
JNIEXPORT jdouble JNICALL GSK(GSVector3_1t_1x_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { return VEC3(p)->x; }
JNIEXPORT jdouble JNICALL GSK(GSVector3_1t_1y_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { return VEC3(p)->y; }
JNIEXPORT jdouble JNICALL GSK(GSVector3_1t_1z_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { return VEC3(p)->z; }

/* The type of a key: its type bits, Unknown for values that are no key. */
JNIEXPORT jint JNICALL GSK(GSGetParameterTypeForKey)(JNIEnv *env, jclass c, jint key) {
    return standin_key_slot(key) >= 0 ? (key & GSParameterKeyMask) : GSParameterTypeUnknown;
}

JNIEXPORT void JNICALL GSK(GSPrintErrorCode)(JNIEnv *env, jclass c, jint err) {
    fprintf(stderr, "golfswingkit: GSErr %d\n", (int)err);
}

/* ---- club hashes ---- */

/*
 * FNV-1a (32 bit) over the little-endian bit patterns of length, loft, lie, centerFaceOffsetX,
 * centerFaceOffsetZ, leadingEdgeOffsetY as floats; 0 (kept for "no hash") becomes 1. SwcWriter.java has the
 * same function.
 */
static int32_t hash_club(float len, float loft, float lie, float cfoX, float cfoZ, float leY) {
    float f[6];
    uint32_t h = 2166136261u, bits;
    int i, k;
    f[0] = len;
    f[1] = loft;
    f[2] = lie;
    f[3] = cfoX;
    f[4] = cfoZ;
    f[5] = leY;
    for (i = 0; i < 6; i++) {
        memcpy(&bits, &f[i], sizeof bits);
        for (k = 0; k < 4; k++) {
            h ^= (bits >> (8 * k)) & 0xFF;
            h *= 16777619u;
        }
    }
    return (int32_t)(h ? h : 1);
}

static int32_t hash_measurements(const GSClubMeasurements_t *m) {
    return hash_club(m->length, m->manufacturedLoft, m->manufacturedLie, m->centerFaceOffsetX,
            m->centerFaceOffsetZ, m->leadingEdgeOffsetY);
}

/* Arguments in the callers' order: length, loft, lie, centerFaceOffsetX, centerFaceOffsetZ, leadingEdgeOffsetY. */
JNIEXPORT jint JNICALL GSK(GSHashClubParameters)(JNIEnv *env, jclass c, jfloat len, jfloat loft, jfloat lie,
        jfloat cfoX, jfloat cfoZ, jfloat leY) {
    return hash_club(len, loft, lie, cfoX, cfoZ, leY);
}

JNIEXPORT jint JNICALL GSK(GSHashClubMeasurements)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return p ? hash_measurements(MEAS(p)) : 0;
}

/* Copies a Java byte[] into a new buffer (*len its length); NULL for a null array. */
static unsigned char *get_bytes(JNIEnv *env, jbyteArray a, size_t *len) {
    unsigned char *b;
    *len = 0;
    if (!a) {
        return NULL;
    }
    *len = (size_t)(*env)->GetArrayLength(env, a);
    b = malloc(*len ? *len : 1);
    if (b) {
        (*env)->GetByteArrayRegion(env, a, 0, (jsize)*len, (jbyte *)b);
    }
    return b;
}

static void put_le32(jlong addr, uint32_t v) {
    unsigned char *p = (unsigned char *)(intptr_t)addr;
    int i;
    for (i = 0; p && i < 4; i++) {
        p[i] = (unsigned char)(v >> (8 * i));
    }
}

/* Writes the club hash of raw swing data to *out (4 bytes LE); GSRecordNotFound when it holds none (0). */
JNIEXPORT jint JNICALL GSK(GSHashFromSwingIMUData)(JNIEnv *env, jclass c, jlong out, jbyteArray data) {
    StandinRaw raw;
    size_t len;
    unsigned char *b = get_bytes(env, data, &len);
    int err = standin_raw_header(b, len, &raw);
    free(b);
    put_le32(out, err == GSSuccess ? (uint32_t)raw.clubHash : 0);
    return err != GSSuccess ? err : raw.clubHash ? GSSuccess : GSRecordNotFound;
}

/* ---- the swing ---- */

JNIEXPORT jlong JNICALL GSK(GSCreateSwing)(JNIEnv *env, jclass c) {
    return PTRJ(calloc(1, sizeof(GSSwing_t)));
}

static void clear_results(GSSwing_t *s) {
    int i;
    standin_raw_free(&s->raw);
    free(s->bodyToLab);
    s->bodyToLab = NULL;
    s->computed = 0;
    s->idxStart = s->idxHalfBack = s->idxTop = s->idxHalfDown = s->idxImpact = 0;
    s->timeSwingStart = s->timeMidBackswing = s->timeTopOfBackswing = 0;
    s->timeMidDownswing = s->timeImpact = s->timeSwingEnd = 0;
    for (i = 0; i < STANDIN_KEY_COUNT; i++) {
        memset(&s->params[i], 0, sizeof s->params[i]);
        s->params[i].key = standin_slot_key(i);
        s->params[i].type = s->params[i].key & GSParameterKeyMask;
        s->params[i].status = GSParameterMissing;
    }
}

JNIEXPORT void JNICALL GSK(GSFreeSwing2)(JNIEnv *env, jclass c, jlong p) {
    if (p) {
        clear_results(SW(p));
        free(SW(p));
    }
}

static int in_range(double v, double lo, double hi) {
    return v >= lo && v <= hi;
}

/* Keeps a copy of the club; returns the first measurement out of range (offsets of 0 are fine). */
JNIEXPORT jint JNICALL GSK(GSSetClub)(JNIEnv *env, jclass c, jlong p, jlong club, jobject o) {
    GSSwing_t *s = SW(p);
    const GSClubMeasurements_t *m;
    if (!s) {
        return GSNullSwing;
    }
    if (!club) {
        return GSInvalidParameter;
    }
    s->club = *CLUB(club);
    s->hasClub = 1;
    m = &s->club.measurements;
    if (s->club.type < GSClubTypeUnknown || s->club.type >= GSClubTypeCount) return GSInvalidClubType;
    if (!in_range(m->length, 0.2, 1.6)) return GSInvalidClubLength;
    if (!in_range(m->manufacturedLoft, 0.0, 1.3)) return GSInvalidClubLoft;
    if (!in_range(m->manufacturedLie, 0.5, 1.5)) return GSInvalidClubLie;
    if (!in_range(m->centerFaceOffsetX, -0.1, 0.1)) return GSInvalidClubCenterFaceOffsetX;
    if (!in_range(m->centerFaceOffsetZ, -0.1, 0.1)) return GSInvalidClubCenterFaceOffsetZ;
    if (!in_range(m->leadingEdgeOffsetY, -0.1, 0.1)) return GSInvalidClubLeadingEdgeOffsetY;
    return GSSuccess;
}

/* The app passes the device's version major and minor; majors 0 (not yet known) to 5 are accepted. */
JNIEXPORT jint JNICALL GSK(GSSetDeviceParameters)(JNIEnv *env, jclass c, jlong p, jshort major, jshort minor,
        jlong f, jlong q) {
    GSSwing_t *s = SW(p);
    if (!s) {
        return GSNullSwing;
    }
    s->versionMajor = major;
    s->versionMinor = minor;
    return in_range(major, 0, 5) ? GSSuccess : GSInvalidDeviceVersion;
}

/* From now on the swing's club hash is this one instead of the one in its raw data. */
JNIEXPORT jint JNICALL GSK(GSOverrideClubHash)(JNIEnv *env, jclass c, jlong p, jint hash) {
    if (!p) {
        return GSNullSwing;
    }
    SW(p)->hasHashOverride = 1;
    SW(p)->hashOverride = hash;
    return GSSuccess;
}

/* 3x3 helpers, row-major. */
static void mat_mul(const double *a, const double *b, double *o) {
    int r, k;
    for (r = 0; r < 3; r++) {
        for (k = 0; k < 3; k++) {
            o[3 * r + k] = a[3 * r] * b[k] + a[3 * r + 1] * b[3 + k] + a[3 * r + 2] * b[6 + k];
        }
    }
}

static void mat_vec(const double *m, const double *v, double *o) {
    int r;
    for (r = 0; r < 3; r++) {
        o[r] = m[3 * r] * v[0] + m[3 * r + 1] * v[1] + m[3 * r + 2] * v[2];
    }
}

static double dot3(const double *a, const double *b) {
    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
}

static double norm3(const double *a) {
    return sqrt(dot3(a, a));
}

static void cross3(const double *a, const double *b, double *o) {
    o[0] = a[1] * b[2] - a[2] * b[1];
    o[1] = a[2] * b[0] - a[0] * b[2];
    o[2] = a[0] * b[1] - a[1] * b[0];
}

/* Rotation by the rotation vector w (Rodrigues). */
static void rotation(const double *w, double *o) {
    double t = norm3(w), k[3], s, v;
    int r, q;
    for (r = 0; r < 9; r++) {
        o[r] = r % 4 == 0;
    }
    if (t < 1e-12) {
        return;
    }
    k[0] = w[0] / t;
    k[1] = w[1] / t;
    k[2] = w[2] / t;
    s = sin(t);
    v = 1 - cos(t);
    for (r = 0; r < 3; r++) {
        for (q = 0; q < 3; q++) {
            o[3 * r + q] += v * k[r] * k[q] - (r == q ? v : 0);
        }
    }
    o[1] -= s * k[2];
    o[2] += s * k[1];
    o[3] += s * k[2];
    o[5] -= s * k[0];
    o[6] -= s * k[1];
    o[7] += s * k[0];
}

/* Makes the columns of m orthonormal again (Gram-Schmidt, the third from the first two). */
static void orthonormalize(double *m) {
    double a[3], b[3], z[3], n, d;
    int r;
    for (r = 0; r < 3; r++) {
        a[r] = m[3 * r];
        b[r] = m[3 * r + 1];
    }
    n = norm3(a);
    for (r = 0; r < 3; r++) {
        a[r] /= n;
    }
    d = dot3(a, b);
    for (r = 0; r < 3; r++) {
        b[r] -= d * a[r];
    }
    n = norm3(b);
    for (r = 0; r < 3; r++) {
        b[r] /= n;
    }
    cross3(a, b, z);
    for (r = 0; r < 3; r++) {
        m[3 * r] = a[r];
        m[3 * r + 1] = b[r];
        m[3 * r + 2] = z[r];
    }
}

/* Body-frame club head (centre of the face) and rigid tip; the length kept to 0.3 .. 1.6 m. */
static void club_points(const GSSwing_t *s, double head[3], double tip[3]) {
    const GSClubMeasurements_t *m = &s->club.measurements;
    double len = m->length >= 0.3 && m->length <= 1.6 ? m->length : m->length > 1.6 ? 1.6 : 0.3;
    tip[0] = 0;
    tip[1] = -len;
    tip[2] = 0;
    head[0] = tip[0] + s->handed * m->centerFaceOffsetX;
    head[1] = tip[1];
    head[2] = tip[2] + m->centerFaceOffsetZ;
}

/* Lab position of body point b at sample i. */
static void point_at(const GSSwing_t *s, const double *b, int i, double *o) {
    double v[3], w[3];
    v[0] = b[0];
    v[1] = b[1] - STANDIN_HUB_Y;
    v[2] = b[2];
    mat_vec(s->bodyToLab + 9 * i, v, w);
    o[0] = s->hubLab[0] + w[0];
    o[1] = s->hubLab[1] + w[1];
    o[2] = s->hubLab[2] + w[2];
}

/* Lab velocity of body point b at sample i: the club turns about the hub at the gyro's rate. */
static void velocity_at(const GSSwing_t *s, const double *b, int i, double *o) {
    double v[3], w[3];
    v[0] = b[0];
    v[1] = b[1] - STANDIN_HUB_Y;
    v[2] = b[2];
    cross3(s->raw.samples[i].gyro, v, w);
    mat_vec(s->bodyToLab + 9 * i, w, o);
}

/* Lab direction of body axis k at sample i. */
static void axis_at(const GSSwing_t *s, int k, int i, double *o) {
    const double *m = s->bodyToLab + 9 * i;
    o[0] = m[k];
    o[1] = m[3 + k];
    o[2] = m[6 + k];
}

/* Heading of the face normal at sample i against the target line, open (away from the golfer) positive. */
static double face_heading(const GSSwing_t *s, int i) {
    double f[3];
    axis_at(s, 0, i, f);
    return atan2(-f[1], s->handed * f[0]);
}

static GSParameter_t *param(GSSwing_t *s, int key, double value, int i) {
    GSParameter_t *p = &s->params[standin_key_slot(key)];
    p->status = GSSuccess;
    p->value = (float)value;
    p->data.speedType.time = standin_sample_time(s->raw.rateHz, i);
    return p;
}

/* An angle parameter measured at sample i; its origin is the club head then. */
static void angle_param(GSSwing_t *s, int key, double value, int i) {
    double head[3], tip[3];
    GSParameter_t *p = param(s, key, value, i);
    club_points(s, head, tip);
    point_at(s, head, i, p->data.angleType.vlAngleOrigin);
}

static int fail(GSSwing_t *s, int err, int validation) {
    s->validationErr = validation;
    return err;
}

/*
 * The calculation (see the top of the file). Swing start: the first sample over 10% of the peak rotation
 * rate, stepped back while over 3%; at least 3 samples of address before it, the last 0.25 s of which must
 * stay under 5% of the peak (+0.05 rad/s). Impact: the peak rotation rate, with samples after it.
 * Handedness: the sign of the rotation about body Z at impact. Top: the last sample before impact where
 * that rotation still runs backwards. The address orientation comes from the mean accelerometer over the
 * address (up) and the face normal (target line).
 */
static int compute(GSSwing_t *s) {
    StandinSample *x = s->raw.samples;
    int n = s->raw.n, rate = s->raw.rateHz, i, peak = 0, start, top, imp, hb, hd, a0, anchor, count, h, putter;
    double dt = 1.0 / rate, peakRate = 0, up[3] = {0, 0, 0}, fx[3], fy[3], m[9], e[9], w[3], d;
    double phiTop, phiImp, *phi, head[3], tip[3], v[3], p0[3], p1[3];
    double hands[3] = {0, STANDIN_HANDS_Y, 0}, shaft0[3], nrm[3], xLab[3] = {1, 0, 0};
    s->validationErr = GSSuccess;
    if (n < 16) {
        return fail(s, GSRawDataTooShort, GSRawDataTooShort);
    }
    for (i = 0; i < n; i++) {
        d = norm3(x[i].gyro);
        if (d > peakRate) {
            peakRate = d;
            peak = i;
        }
    }
    if (peakRate < 0.3) {
        return fail(s, GSSwingNotDetected, GSSwingNotDetected);
    }
    imp = peak;
    if (imp >= n - 2) {
        return fail(s, GSSwingNotDetected, GSNoImpactDetectedInSwing);
    }
    h = s->handed = x[imp].gyro[2] >= 0 ? 1 : -1;
    for (start = 0; start < imp && norm3(x[start].gyro) <= 0.1 * peakRate; start++) {
    }
    while (start > 0 && norm3(x[start - 1].gyro) > 0.03 * peakRate) {
        start--;
    }
    if (start < 3) {
        return fail(s, GSSwingNotDetected, GSInitialRotationRateUnacceptable);
    }
    a0 = start - rate / 4 > 0 ? start - rate / 4 : 0;
    for (i = a0; i < start; i++) {
        if (norm3(x[i].gyro) > 0.05 * peakRate + 0.05) {
            return fail(s, GSSwingNotDetected, GSNotStillEnoughAfterInitialWaggle);
        }
    }
    for (top = -1, i = start + 1; i < imp; i++) {
        if (h * x[i].gyro[2] <= 0) {
            top = i;
        }
    }
    if (top < 0) {
        return fail(s, GSSwingNotDetected, GSNoImpactDetectedInSwing);
    }

    /* address orientation from the accelerometer of the window's still samples (under 0.05 rad/s; all of
     * the window if none is), held at the last of them: rows are the lab axes in body coordinates */
    for (anchor = -1, i = a0; i < start; i++) {
        if (norm3(x[i].gyro) < 0.05) {
            anchor = i;
        }
    }
    for (count = 0, i = a0; i < start; i++) {
        if (anchor < 0 || norm3(x[i].gyro) < 0.05) {
            up[0] += x[i].accel[0];
            up[1] += x[i].accel[1];
            up[2] += x[i].accel[2];
            count++;
        }
    }
    anchor = anchor < 0 ? start - 1 : anchor;
    d = norm3(up);
    if (d < 0.2 * count) {
        return fail(s, GSDeviceNotStillEnough, GSDeviceNotStillEnough);
    }
    for (i = 0; i < 3; i++) {
        up[i] /= d;
    }
    fx[0] = h - h * up[0] * up[0];
    fx[1] = -h * up[0] * up[1];
    fx[2] = -h * up[0] * up[2];
    d = norm3(fx);
    if (d < 0.1) {
        return fail(s, GSIndeterminateResult, GSIndeterminateResult);
    }
    for (i = 0; i < 3; i++) {
        fx[i] /= d;
    }
    cross3(up, fx, fy);
    s->bodyToLab = malloc(sizeof(double) * 9 * (size_t)n);
    phi = malloc(sizeof(double) * (size_t)n);
    if (!s->bodyToLab || !phi) {
        free(phi);
        return fail(s, GSMallocFailed, GSMallocFailed);
    }
    for (i = 0; i < 3; i++) {
        s->bodyToLab[9 * anchor + i] = fx[i];
        s->bodyToLab[9 * anchor + 3 + i] = fy[i];
        s->bodyToLab[9 * anchor + 6 + i] = up[i];
    }
    /* integrate the gyro (body rates, trapezoid) forwards and backwards from there */
    for (i = anchor + 1; i < n; i++) {
        w[0] = (x[i - 1].gyro[0] + x[i].gyro[0]) * dt / 2;
        w[1] = (x[i - 1].gyro[1] + x[i].gyro[1]) * dt / 2;
        w[2] = (x[i - 1].gyro[2] + x[i].gyro[2]) * dt / 2;
        rotation(w, e);
        mat_mul(s->bodyToLab + 9 * (i - 1), e, m);
        orthonormalize(m);
        memcpy(s->bodyToLab + 9 * i, m, sizeof m);
    }
    for (i = anchor - 1; i >= 0; i--) {
        w[0] = -(x[i + 1].gyro[0] + x[i].gyro[0]) * dt / 2;
        w[1] = -(x[i + 1].gyro[1] + x[i].gyro[1]) * dt / 2;
        w[2] = -(x[i + 1].gyro[2] + x[i].gyro[2]) * dt / 2;
        rotation(w, e);
        mat_mul(s->bodyToLab + 9 * (i + 1), e, m);
        orthonormalize(m);
        memcpy(s->bodyToLab + 9 * i, m, sizeof m);
    }
    /* the hub sits so that the club head is at the lab origin at address */
    club_points(s, head, tip);
    s->hubLab[0] = s->hubLab[1] = s->hubLab[2] = 0;
    point_at(s, head, start, v);
    for (i = 0; i < 3; i++) {
        s->hubLab[i] = -v[i];
    }
    /* turn in the swing plane (about body Z, downswing positive) and roll about the shaft since address */
    phi[start] = 0;
    for (i = start + 1; i < n; i++) {
        phi[i] = phi[i - 1] + h * (x[i - 1].gyro[2] + x[i].gyro[2]) * dt / 2;
    }
    phiTop = phi[top];
    phiImp = phi[imp];
    for (hb = start; hb < top && fabs(phi[hb]) < fabs(phiTop) / 2; hb++) {
    }
    for (hd = top; hd < imp && phi[hd] - phiTop < (phiImp - phiTop) / 2; hd++) {
    }
    s->idxStart = start;
    s->idxHalfBack = hb;
    s->idxTop = top;
    s->idxHalfDown = hd;
    s->idxImpact = imp;
    s->timeSwingStart = standin_sample_time(rate, start);
    s->timeMidBackswing = standin_sample_time(rate, hb);
    s->timeTopOfBackswing = standin_sample_time(rate, top);
    s->timeMidDownswing = standin_sample_time(rate, hd);
    s->timeImpact = standin_sample_time(rate, imp);
    s->timeSwingEnd = standin_sample_time(rate, n - 1);
    putter = s->club.type == GSClubTypePutter;

    /* shaft (body Y) angles: elevation over the ground, lean towards the target */
    axis_at(s, 1, start, shaft0);
    angle_param(s, GSParameterKeyShaftAngleAddress, asin(shaft0[2]), start);
    angle_param(s, GSParameterKeyShaftLeanAddress, asin(shaft0[0]), start);
    axis_at(s, 1, imp, v);
    angle_param(s, GSParameterKeyShaftAngleImpact, asin(v[2]), imp);
    angle_param(s, GSParameterKeyShaftLeanImpact, asin(v[0]), imp);
    /* loft: the club's loft plus the tilt of the face normal (h * body X) above the ground */
    axis_at(s, 0, start, v);
    angle_param(s, GSParameterKeyLoftAddress, s->club.measurements.manufacturedLoft + asin(h * v[2]), start);
    axis_at(s, 0, imp, v);
    angle_param(s, GSParameterKeyLoftImpact, s->club.measurements.manufacturedLoft + asin(h * v[2]), imp);
    /* face angle in the swing: roll about the shaft since address; at impact and putt top: heading */
    d = 0;
    for (i = start + 1; i <= top; i++) {
        d += h * (x[i - 1].gyro[1] + x[i].gyro[1]) * dt / 2;
        if (i == hb) {
            angle_param(s, GSParameterKeyFaceAngleHalfBack, d, hb);
        }
    }
    angle_param(s, GSParameterKeyFaceAngleTop, d, top);
    for (i = top + 1; i <= hd; i++) {
        d += h * (x[i - 1].gyro[1] + x[i].gyro[1]) * dt / 2;
    }
    angle_param(s, GSParameterKeyFaceAngleHalfDown, d, hd);
    if (hb == start) {
        angle_param(s, GSParameterKeyFaceAngleHalfBack, 0, hb);
    }
    angle_param(s, GSParameterKeyFaceAngleImpact, face_heading(s, imp), imp);
    angle_param(s, GSParameterKeyPuttFaceAngleTop, face_heading(s, top), top);
    /* takeaway / return: the shaft's angle out of the address plane (target line and shaft), inside positive */
    cross3(xLab, shaft0, nrm);
    d = norm3(nrm);
    for (i = 0; i < 3; i++) {
        nrm[i] /= d > 0 ? d : 1;
    }
    axis_at(s, 1, hb, v);
    angle_param(s, GSParameterKeyTakeawayAngleHalfBack, h * asin(dot3(v, nrm)), hb);
    axis_at(s, 1, hd, v);
    angle_param(s, GSParameterKeyReturnAngleHalfDown, h * asin(dot3(v, nrm)), hd);
    /* shaft direction at the top: where the head end points against the target line (putter: its lean) */
    axis_at(s, 1, top, v);
    angle_param(s, GSParameterKeyShaftDirectionTop, putter ? asin(v[0]) : atan2(h * v[1], -v[0]), top);
    angle_param(s, GSParameterKeyBackswingLength, fabs(phiTop), top);
    /* the head's path at impact: rise over the ground and heading against the target line */
    velocity_at(s, head, imp, v);
    angle_param(s, GSParameterKeyAttackAngleImpact, atan2(v[2], hypot(v[0], v[1])), imp);
    angle_param(s, GSParameterKeyPathDirectionImpact, atan2(-h * v[1], v[0]), imp);
    param(s, GSParameterKeyHeadSpeedImpact, norm3(v), imp);
    velocity_at(s, hands, imp, v);
    param(s, GSParameterKeyHandSpeedImpact, norm3(v), imp);
    param(s, GSParameterKeyTempo, (double)(s->timeTopOfBackswing - s->timeSwingStart)
            / (s->timeImpact - s->timeTopOfBackswing), imp)->data.temporalType.startTime = s->timeSwingStart;
    param(s, GSParameterKeyTimeToImpact, s->timeImpact - s->timeSwingStart, imp)->data.temporalType.startTime
            = s->timeSwingStart;
    s->params[standin_key_slot(GSParameterKeyTempo)].data.temporalType.endTime = s->timeImpact;
    s->params[standin_key_slot(GSParameterKeyTimeToImpact)].data.temporalType.endTime = s->timeImpact;
    /* the head from address to the top */
    point_at(s, head, start, p0);
    point_at(s, head, top, p1);
    for (i = 0; i < 3; i++) {
        v[i] = p1[i] - p0[i];
    }
    memcpy(param(s, GSParameterKeyPuttLengthTop, norm3(v), top)->data.distanceType.startPosition, p0, sizeof p0);
    memcpy(s->params[standin_key_slot(GSParameterKeyPuttLengthTop)].data.distanceType.endPosition, p1, sizeof p1);
    memcpy(param(s, GSParameterKeyPuttHeightTop, v[2], top)->data.distanceType.startPosition, p0, sizeof p0);
    memcpy(s->params[standin_key_slot(GSParameterKeyPuttHeightTop)].data.distanceType.endPosition, p1, sizeof p1);
    /* the accelerometer at impact (m/s^2) and the jolt across it relative to it */
    param(s, GSParameterKeyHeadAccelerationImpact, norm3(x[imp].accel) * 9.80665, imp);
    for (i = 0; i < 3; i++) {
        v[i] = x[imp + 1].accel[i] - x[imp - 1].accel[i];
    }
    param(s, GSParameterKeyImpactLocationFactor, norm3(v) / (norm3(x[imp].accel) + 1e-3), imp);
    free(phi);
    return GSSuccess;
}

/*
 * Decodes the raw swing data and computes the swing. A club hash in the data (or the override) must match
 * the swing's club (GSClubParametersMismatch); a hash of 0 in the data is not checked.
 */
JNIEXPORT jint JNICALL GSK(GSCalculateSwingFromIMUData)(JNIEnv *env, jclass c, jlong p, jbyteArray data) {
    GSSwing_t *s = SW(p);
    size_t len;
    unsigned char *b;
    int err;
    if (!s) {
        return GSNullSwing;
    }
    clear_results(s);
    s->handed = 1;
    b = get_bytes(env, data, &len);
    err = standin_raw_decode(b, len, &s->raw);
    free(b);
    if (err == GSSuccess && !s->hasClub) {
        err = GSInvalidClubType;
    } else if (err == GSSuccess && (s->hasHashOverride || s->raw.clubHash != 0)
            && (s->hasHashOverride ? s->hashOverride : s->raw.clubHash) != hash_measurements(&s->club.measurements)) {
        err = GSClubParametersMismatch;
    }
    if (err != GSSuccess) {
        return s->calcErr = fail(s, err, err);
    }
    err = compute(s);
    s->computed = err == GSSuccess;
    s->calcErr = err;
    return err;
}

JNIEXPORT jint JNICALL GSK(GSSwingValidationError)(JNIEnv *env, jclass c, jlong p) {
    return p ? SW(p)->validationErr : GSNullSwing;
}

/* A new GSParameter_t (the caller frees it with delete_GSParameter_t). */
JNIEXPORT jlong JNICALL GSK(GSGetParameterForKey)(JNIEnv *env, jclass c, jlong p, jint key) {
    return PTRJ(standin_parameter_copy(SW(p), key));
}

JNIEXPORT jint JNICALL GSK(GSIsRightHanded)(JNIEnv *env, jclass c, jlong p) {
    return p && SW(p)->handed < 0 ? GS_FALSE : GS_TRUE;
}

JNIEXPORT jint JNICALL GSK(GSTimeSwingStart)(JNIEnv *env, jclass c, jlong p) { return SWING_TIME_START(p); }
JNIEXPORT jint JNICALL GSK(GSTimeTopOfBackswing)(JNIEnv *env, jclass c, jlong p) { return SWING_TIME_TOP(p); }
JNIEXPORT jint JNICALL GSK(GSTimeImpact)(JNIEnv *env, jclass c, jlong p) { return SWING_TIME_IMPACT(p); }

static void set_out(JNIEnv *env, jdoubleArray a, const double *v) {
    if (a && (*env)->GetArrayLength(env, a) >= 3) {
        (*env)->SetDoubleArrayRegion(env, a, 0, 3, v);
    }
}

/* Writes the lab position at a swing time of a body point into out; GSNullSwing for a swing not computed. */
static jint point_out(JNIEnv *env, jlong p, const double *b, jint time, jdoubleArray out) {
    GSSwing_t *s = SW(p);
    double v[3];
    if (!s || !s->computed) {
        return GSNullSwing;
    }
    point_at(s, b, standin_time_index(s, time), v);
    set_out(env, out, v);
    return GSSuccess;
}

JNIEXPORT jint JNICALL GSK(GSGetButtPositionLab)(JNIEnv *env, jclass c, jlong p, jdoubleArray out, jint time) {
    double b[3] = {0, STANDIN_BUTT_Y, 0};
    return point_out(env, p, b, time, out);
}

JNIEXPORT jint JNICALL GSK(GSGetRigidTipPositionLab)(JNIEnv *env, jclass c, jlong p, jdoubleArray out, jint time) {
    double head[3], tip[3];
    if (!p) {
        return GSNullSwing;
    }
    club_points(SW(p), head, tip);
    return point_out(env, p, tip, time, out);
}

JNIEXPORT jint JNICALL GSK(GSGetClubHeadPositionLab)(JNIEnv *env, jclass c, jlong p, jdoubleArray out, jint time) {
    double head[3], tip[3];
    if (!p) {
        return GSNullSwing;
    }
    club_points(SW(p), head, tip);
    return point_out(env, p, head, time, out);
}

/* The point on the shaft the given distance below the clip. */
JNIEXPORT jint JNICALL GSK(GSGetPositionAtDistanceToClipLab)(JNIEnv *env, jclass c, jlong p, jdoubleArray out,
        jfloat dist, jint time) {
    double b[3] = {0, 0, 0};
    b[1] = -dist;
    return point_out(env, p, b, time, out);
}

JNIEXPORT jint JNICALL GSK(GSGetClubHeadVelocityLab)(JNIEnv *env, jclass c, jlong p, jdoubleArray out, jint time) {
    GSSwing_t *s = SW(p);
    double head[3], tip[3], v[3];
    if (!s || !s->computed) {
        return GSNullSwing;
    }
    club_points(s, head, tip);
    velocity_at(s, head, standin_time_index(s, time), v);
    set_out(env, out, v);
    return GSSuccess;
}

/* As the app calls it: the first array receives the lab vector, the second holds the body vector. */
JNIEXPORT jint JNICALL GSK(GSTransformFromBodyToLab)(JNIEnv *env, jclass c, jlong p, jdoubleArray out,
        jdoubleArray in, jint time) {
    GSSwing_t *s = SW(p);
    double b[3], v[3];
    if (!s || !s->computed) {
        return GSNullSwing;
    }
    if (!in || (*env)->GetArrayLength(env, in) < 3) {
        return GSInvalidParameter;
    }
    (*env)->GetDoubleArrayRegion(env, in, 0, 3, b);
    mat_vec(s->bodyToLab + 9 * standin_time_index(s, time), b, v);
    set_out(env, out, v);
    return GSSuccess;
}

/* The club's face normal in body axes: +X for a right-handed swing, -X for a left-handed one. */
JNIEXPORT jlong JNICALL GSK(GSGetClubVectorBody)(JNIEnv *env, jclass c, jlong p) {
    GSVector3_t *v = calloc(1, sizeof *v);
    if (v) {
        v->x = p && SW(p)->handed < 0 ? -1 : 1;
    }
    return PTRJ(v);
}

/*
 * Face angle at a swing time against the face at address (heading, open positive), written as a
 * little-endian float to *out; the angle data, when given, gets the time and the head position.
 */
JNIEXPORT jint JNICALL GSK(GSGetFaceAngleToAddressFaceNormal)(JNIEnv *env, jclass c, jlong p, jlong out,
        jlong data, jobject dataObj, jint time) {
    GSSwing_t *s = SW(p);
    double head[3], tip[3];
    float a;
    uint32_t bits;
    int i;
    if (!s || !s->computed) {
        return GSNullSwing;
    }
    i = standin_time_index(s, time);
    a = (float)(face_heading(s, i) - face_heading(s, s->idxStart));
    memcpy(&bits, &a, sizeof bits);
    put_le32(out, bits);
    if (data) {
        club_points(s, head, tip);
        ANGLE(data)->time = standin_sample_time(s->raw.rateHz, i);
        point_at(s, head, i, ANGLE(data)->vlAngleOrigin);
    }
    return GSSuccess;
}

/* ---- face-normal calibration ---- */

#define PLOT_RECORDS 128

/*
 * Pairs the phone's gyro (lying on the club face, its z the face normal) with the sensor's calibrated gyro:
 * each phone sample goes with the latest sensor sample if one came within the last 5 phone samples. Over
 * the pairs where the phone turns (> 0.3 rad/s) it sums B = sum(shaft * phone^T); the face normal in sensor
 * axes is B's third column, normalised.
 */
typedef struct {
    double shaft[3], b[9], lastFaceT;
    int shaftCount, facesSinceShaft, shaftSinceUpdate, faceCount, pairs;
    double magProd, turnZ, emaFace, emaSlip, emaOffAxis, sumAbsZ, sumAbs;
    double sx, sy, sxx, syy, sxy;
    /* after each update */
    double normal[3], eig[3];
    int haveNormal, updatedLag;
    /* plot ring: time (s), |shaft|, |face| */
    double plot[PLOT_RECORDS][3];
    int plotTotal;
} FaceCal;

#define FNC(p) ((FaceCal *)(intptr_t)(p))

JNIEXPORT jlong JNICALL GSK(GSCreateFaceNormalCalibration)(JNIEnv *env, jclass c) {
    return PTRJ(calloc(1, sizeof(FaceCal)));
}

JNIEXPORT void JNICALL GSK(GSFreeFaceNormalCalibration)(JNIEnv *env, jclass c, jlong p) { free(FNC(p)); }

JNIEXPORT void JNICALL GSK(GSResetFaceNormalCalibration)(JNIEnv *env, jclass c, jlong p) {
    if (p) {
        memset(FNC(p), 0, sizeof(FaceCal));
    }
}

static int get3(JNIEnv *env, jdoubleArray a, double *v) {
    if (!a || (*env)->GetArrayLength(env, a) < 3) {
        return 0;
    }
    (*env)->GetDoubleArrayRegion(env, a, 0, 3, v);
    return 1;
}

JNIEXPORT jint JNICALL GSK(GSAddShaftGyroSampleToFaceNormalCalibration)(JNIEnv *env, jclass c, jlong p,
        jdoubleArray gyro, jint t) {
    FaceCal *f = FNC(p);
    if (!f || !get3(env, gyro, f->shaft)) {
        return GSInvalidParameter;
    }
    f->shaftCount++;
    f->shaftSinceUpdate++;
    f->facesSinceShaft = 0;
    return GSSuccess;
}

/* A phone gyro sample (rad/s, phone axes) at t microseconds. */
JNIEXPORT jint JNICALL GSK(GSAddFaceGyroSampleToFaceNormalCalibration)(JNIEnv *env, jclass c, jlong p,
        jdoubleArray gyro, jint t) {
    FaceCal *f = FNC(p);
    double w[3], dt, mf, ms, *r;
    int i, k;
    if (!f || !get3(env, gyro, w)) {
        return GSInvalidParameter;
    }
    dt = f->faceCount ? (t - f->lastFaceT) / 1e6 : 0;
    dt = dt < 0 ? 0 : dt > 0.1 ? 0.1 : dt;
    f->lastFaceT = t;
    f->faceCount++;
    mf = norm3(w);
    f->emaFace += (f->faceCount > 1 ? 0.05 : 1) * (mf - f->emaFace);
    if (!f->shaftCount || f->facesSinceShaft++ > 5 || mf <= 0.3) {
        return GSSuccess;
    }
    ms = norm3(f->shaft);
    for (i = 0; i < 3; i++) {
        for (k = 0; k < 3; k++) {
            f->b[3 * i + k] += f->shaft[i] * w[k];
        }
    }
    f->pairs++;
    f->magProd += ms * mf;
    f->turnZ += fabs(w[2]) * dt;
    f->sumAbsZ += fabs(w[2]);
    f->sumAbs += mf;
    f->emaSlip += 0.1 * (fabs(ms - mf) / mf - f->emaSlip);
    f->emaOffAxis += 0.1 * (hypot(w[0], w[1]) / mf - f->emaOffAxis);
    f->sx += ms;
    f->sy += mf;
    f->sxx += ms * ms;
    f->syy += mf * mf;
    f->sxy += ms * mf;
    r = f->plot[f->plotTotal++ % PLOT_RECORDS];
    r[0] = t / 1e6;
    r[1] = ms;
    r[2] = mf;
    return GSSuccess;
}

/* Eigenvalues of a symmetric 3x3 matrix (Jacobi rotations), sorted from the largest. */
static void eigenvalues(double *a, double *out) {
    int sweep, pq, i;
    for (sweep = 0; sweep < 30; sweep++) {
        for (pq = 0; pq < 3; pq++) {
            int p = pq == 2 ? 1 : 0, q = pq == 0 ? 1 : 2;
            double apq = a[3 * p + q], th, t, cs, sn;
            if (fabs(apq) < 1e-15) {
                continue;
            }
            th = (a[3 * q + q] - a[3 * p + p]) / (2 * apq);
            t = (th >= 0 ? 1 : -1) / (fabs(th) + sqrt(th * th + 1));
            cs = 1 / sqrt(t * t + 1);
            sn = t * cs;
            for (i = 0; i < 3; i++) {
                double aip = a[3 * i + p], aiq = a[3 * i + q];
                a[3 * i + p] = cs * aip - sn * aiq;
                a[3 * i + q] = sn * aip + cs * aiq;
            }
            for (i = 0; i < 3; i++) {
                double api = a[3 * p + i], aqi = a[3 * q + i];
                a[3 * p + i] = cs * api - sn * aqi;
                a[3 * q + i] = sn * api + cs * aqi;
            }
        }
    }
    for (i = 0; i < 3; i++) {
        out[i] = a[4 * i];
    }
    for (i = 0; i < 2; i++) {
        for (pq = i + 1; pq < 3; pq++) {
            if (out[pq] > out[i]) {
                double t = out[i];
                out[i] = out[pq];
                out[pq] = t;
            }
        }
    }
}

/* Recomputes the normal and the eigenvalues of B^T B (normalised to sum 1). */
JNIEXPORT jint JNICALL GSK(GSUpdateFaceNormalCalibration)(JNIEnv *env, jclass c, jlong p) {
    FaceCal *f = FNC(p);
    double col[3], m[9], tr;
    int i, k;
    if (!f) {
        return GSInvalidParameter;
    }
    f->updatedLag = f->shaftSinceUpdate > 0;
    f->shaftSinceUpdate = 0;
    for (i = 0; i < 3; i++) {
        col[i] = f->b[3 * i + 2];
    }
    tr = norm3(col);
    f->haveNormal = tr > 1e-9;
    for (i = 0; i < 3; i++) {
        f->normal[i] = f->haveNormal ? col[i] / tr : 0;
    }
    for (i = 0; i < 3; i++) {
        for (k = 0; k < 3; k++) {
            m[3 * i + k] = f->b[i] * f->b[k] + f->b[3 + i] * f->b[3 + k] + f->b[6 + i] * f->b[6 + k];
        }
    }
    eigenvalues(m, f->eig);
    tr = f->eig[0] + f->eig[1] + f->eig[2];
    for (i = 0; i < 3; i++) {
        f->eig[i] = tr > 0 ? f->eig[i] / tr : 0;
    }
    return f->pairs ? GSSuccess : GSFaceNormalNotEnoughData;
}

/* sum (shaft . normal)(phone z) / sum |shaft||phone|: near 1 when the sensor turns with the phone's z. */
static double dot_sum(const FaceCal *f) {
    double col[3];
    int i;
    for (i = 0; i < 3; i++) {
        col[i] = f->b[3 * i + 2];
    }
    return f->magProd > 0 ? norm3(col) / f->magProd : 0;
}

/* Calibrate once 30 turning pairs agree (dot sum over 0.5), else Correlate. */
JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationState)(JNIEnv *env, jclass c, jlong p) {
    return p && FNC(p)->pairs >= 30 && dot_sum(FNC(p)) > 0.5 ? 1 : 0;
}

JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationUpdatedLag)(JNIEnv *env, jclass c, jlong p) {
    return p && FNC(p)->updatedLag ? GS_TRUE : GS_FALSE;
}

/* asin(-n_y): the face normal's tilt off the plane across the shaft (GSLieftFromLoftAndLie's scale). */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationLieft)(JNIEnv *env, jclass c, jlong p) {
    double y;
    if (!p || !FNC(p)->haveNormal) {
        return 0;
    }
    y = -FNC(p)->normal[1];
    return (jfloat)asin(y > 1 ? 1 : y < -1 ? -1 : y);
}

JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationGetNormal)(JNIEnv *env, jclass c, jlong p, jdoubleArray out) {
    double zero[3] = {0, 0, 0};
    set_out(env, out, p ? FNC(p)->normal : zero);
    return p && FNC(p)->haveNormal ? GSSuccess : GSFaceNormalNotEnoughData;
}

JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationGetSortedNormalizedEigenvalues)(JNIEnv *env, jclass c, jlong p,
        jdoubleArray out) {
    double zero[3] = {0, 0, 0};
    set_out(env, out, p ? FNC(p)->eig : zero);
    return p && FNC(p)->pairs ? GSSuccess : GSFaceNormalNotEnoughData;
}

/* Progress: the phone's turn about its z over the turning pairs, against half a turn (irons) or 3/4 (woods). */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationIronProgress)(JNIEnv *env, jclass c, jlong p) {
    return p ? (jfloat)fmin(1, FNC(p)->turnZ / M_PI) : 0;
}

JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationWoodProgress)(JNIEnv *env, jclass c, jlong p) {
    return p ? (jfloat)fmin(1, FNC(p)->turnZ / (1.5 * M_PI)) : 0;
}

JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationFullRotationCalibrationProgress)(JNIEnv *env, jclass c,
        jlong p) {
    return p ? (jfloat)fmin(1, FNC(p)->turnZ / (2 * M_PI)) : 0;
}

/* Limited when the phone turns about an axis more than 20 (irons) / 15 (woods) degrees off its z. */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationIronsLimitedByAmbiguousRotation)(JNIEnv *env, jclass c,
        jlong p) {
    return (jfloat)(p && FNC(p)->pairs && FNC(p)->emaOffAxis > sin(20 * M_PI / 180) ? GS_TRUE : GS_FALSE);
}

JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationWoodsLimitedByAmbiguousRotation)(JNIEnv *env, jclass c,
        jlong p) {
    return (jfloat)(p && FNC(p)->pairs && FNC(p)->emaOffAxis > sin(15 * M_PI / 180) ? GS_TRUE : GS_FALSE);
}

/* Too slow once the phone's smoothed rate stays under 0.3 rad/s after the turning began. */
JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationMovementTooSlow)(JNIEnv *env, jclass c, jlong p) {
    return p && FNC(p)->pairs && FNC(p)->emaFace < 0.3;
}

/* Slipping when the sensor's rate strays from the phone's by more than 30% (smoothed) while turning. */
JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationIsSlipping)(JNIEnv *env, jclass c, jlong p) {
    return p && FNC(p)->pairs && FNC(p)->emaSlip > 0.3 && FNC(p)->emaFace > 0.3 ? GS_TRUE : GS_FALSE;
}

JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationDotProductSum)(JNIEnv *env, jclass c, jlong p) {
    return p ? (jfloat)dot_sum(FNC(p)) : 0;
}

/* Mean angle of the phone's rotation axis off its z. */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationAmbiguousRegionAngle)(JNIEnv *env, jclass c, jlong p) {
    return p && FNC(p)->sumAbs > 0 ? (jfloat)acos(fmin(1, FNC(p)->sumAbsZ / FNC(p)->sumAbs)) : 0;
}

/* Angle whose cosine is the dot sum. */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationMeanResidualUpperBoundAngle)(JNIEnv *env, jclass c, jlong p) {
    return p ? (jfloat)acos(fmin(1, dot_sum(FNC(p)))) : 0;
}

/* Number of turning pairs. */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationDebugValue)(JNIEnv *env, jclass c, jlong p) {
    return p ? (jfloat)FNC(p)->pairs : 0;
}

JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationGyroMagnitudeProductSum)(JNIEnv *env, jclass c, jlong p) {
    return p ? (jfloat)FNC(p)->magProd : 0;
}

/* Pearson r of |shaft| and |phone| over the turning pairs (0 while either does not vary). */
JNIEXPORT jfloat JNICALL GSK(GSFaceNormalCalibrationPearsonCorrelationCoefficient)(JNIEnv *env, jclass c, jlong p) {
    FaceCal *f = FNC(p);
    double n, vx, vy;
    if (!f || f->pairs < 2) {
        return 0;
    }
    n = f->pairs;
    vx = f->sxx - f->sx * f->sx / n;
    vy = f->syy - f->sy * f->sy / n;
    return vx > 1e-12 && vy > 1e-12 ? (jfloat)((f->sxy - f->sx * f->sy / n) / sqrt(vx * vy)) : 0;
}

/* The plot keeps the last PLOT_RECORDS turning pairs; record indexes run from GraphStartIndex. */
JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationNumberOfPlotRecords)(JNIEnv *env, jclass c, jlong p) {
    return p ? (FNC(p)->plotTotal < PLOT_RECORDS ? FNC(p)->plotTotal : PLOT_RECORDS) : 0;
}

JNIEXPORT jint JNICALL GSK(GSFaceNormalCalibrationGraphStartIndex)(JNIEnv *env, jclass c, jlong p) {
    return p && FNC(p)->plotTotal > PLOT_RECORDS ? FNC(p)->plotTotal - PLOT_RECORDS : 0;
}

static double plot_value(jlong p, jint idx, int field) {
    FaceCal *f = FNC(p);
    int first;
    if (!f) {
        return 0;
    }
    first = f->plotTotal > PLOT_RECORDS ? f->plotTotal - PLOT_RECORDS : 0;
    return idx >= first && idx < f->plotTotal ? f->plot[idx % PLOT_RECORDS][field] : 0;
}

JNIEXPORT jdouble JNICALL GSK(GSFaceNormalCalibrationShaftPlotXValueForRecordIndex)(JNIEnv *env, jclass c, jlong p,
        jint i) {
    return plot_value(p, i, 0);
}

JNIEXPORT jdouble JNICALL GSK(GSFaceNormalCalibrationShaftPlotYValueForRecordIndex)(JNIEnv *env, jclass c, jlong p,
        jint i) {
    return plot_value(p, i, 1);
}

JNIEXPORT jdouble JNICALL GSK(GSFaceNormalCalibrationFacePlotXValueForRecordIndex)(JNIEnv *env, jclass c, jlong p,
        jint i) {
    return plot_value(p, i, 0);
}

JNIEXPORT jdouble JNICALL GSK(GSFaceNormalCalibrationFacePlotYValueForRecordIndex)(JNIEnv *env, jclass c, jlong p,
        jint i) {
    return plot_value(p, i, 2);
}

/* asin(sin loft * sin lie): the lieft of a right-handed face normal built from loft and lie. */
JNIEXPORT jfloat JNICALL GSK(GSLieftFromLoftAndLie)(JNIEnv *env, jclass c, jfloat loft, jfloat lie) {
    return (jfloat)asin(sin(loft) * sin(lie));
}

/*
 * The clip-to-body matrix (row-major, out[9]): the rotation about the shaft (Y) that takes the measured face
 * normal's X-Z direction onto that of the club's right-handed normal (cos loft, -sin loft sin lie,
 * -sin loft cos lie). GSFaceNormalNotEnoughData for a zero normal, GSFaceNormalInconsistent for one along
 * the shaft.
 */
JNIEXPORT jint JNICALL GSK(GSCalibrateMostProbableClipToBodyMatrix)(JNIEnv *env, jclass c, jdoubleArray out,
        jdoubleArray normal, jfloat loft, jfloat lie, jfloat lieft, jint hand) {
    double n[3], ref[3], a, m[9];
    if (!get3(env, normal, n) || norm3(n) < 1e-6) {
        return GSFaceNormalNotEnoughData;
    }
    ref[0] = cos(loft);
    ref[1] = -sin(loft) * sin(lie);
    ref[2] = -sin(loft) * cos(lie);
    if (hypot(n[0], n[2]) < 1e-6 * norm3(n) || hypot(ref[0], ref[2]) < 1e-6) {
        return GSFaceNormalInconsistent;
    }
    a = atan2(ref[0], ref[2]) - atan2(n[0], n[2]);
    m[0] = cos(a);
    m[1] = 0;
    m[2] = sin(a);
    m[3] = 0;
    m[4] = 1;
    m[5] = 0;
    m[6] = -sin(a);
    m[7] = 0;
    m[8] = cos(a);
    if (!out || (*env)->GetArrayLength(env, out) < 9) {
        return GSInvalidParameter;
    }
    (*env)->SetDoubleArrayRegion(env, out, 0, 9, m);
    return GSSuccess;
}
