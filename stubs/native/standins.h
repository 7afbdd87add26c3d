/*
 * Part of the native-library stand-ins (stubs/native), written from the app's callers: what the separate
 * libraries share. Each .so is built on its own, so the shared code is static inline here.
 *
 * - the GolfSwingKit numbering (GSErr in GSErr.java's order, club types, parameter types and keys);
 * - the golfswingkit structs whose pointers cross libraries: GSSwing_t (the swing handle made by
 *   GSCreateSwing, read by sp3d and spconsumer through ISP3DSwingProtocol.getSwingHandle()) and
 *   GSParameter_t (made by GSGetParameterForKey or spconsumer's getParameterForSwing, freed by golfswingkit's
 *   delete_GSParameter_t);
 * - the raw swing data decoder (layout in stubs/FORMATS.md).
 *
 * Units: times are swing time units, microseconds after the first sample of the raw data; angles radians,
 * speeds m/s, distances m. The body frame is the sensor's: +Y up the shaft (head to butt), +X the face normal
 * of a right-handed club, +Z = X x Y. The lab frame: +X the target line, +Z up, origin at the club head at
 * address.
 */
#ifndef STANDINS_H
#define STANDINS_H

#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif

/* GSErr, in the order of GSErr.java (GSSuccess = 0, each next constant one more). */
enum {
    GSSuccess, GSFail, GSNullSwing, GSParameterMissing, GSInvalidParameter, GSInvalidInputTime,
    GSSwingNoRawData, GSRecordNotFound, GSInvalidRawData, GSIncompleteRawData, GSRawDataTooShort,
    GSInvalidDeviceVersion, GSInvalidWindow, GSSwingNotDetected, GSInvalidClubLength, GSInvalidClubLoft,
    GSInvalidClubLie, GSInvalidClubCenterFaceOffsetX, GSInvalidClubCenterFaceOffsetZ,
    GSInvalidClubLeadingEdgeOffsetY, GSClubParametersMismatch, GSInvalidMClipToBodyMatrix,
    GSNoMClipToBodyMatrix, GSInvalidClubType, GSSignalsNotCorrelated, GSChiSquaredTooHigh,
    GSDeviceNotStillEnough, GSCalibrationTooMuchSlippage, GSFaceNormalNotEnoughData, GSFaceNormalInconsistent,
    GSCouldNotFitPointsToPlane, GSCouldNotFitPointsToCircle, GSCappingTooManySegments,
    GSCappingDataStartedWithCapping, GSInitialRotationRateUnacceptable, GSNotStillEnoughAfterInitialWaggle,
    GSNoImpactDetectedInSwing, GSInvalidSwingTimes, GSInvalidCalibration, GSMallocFailed,
    GSNoFirmwareImpactTime, GSStepSizeTooBig, GSMultipleErrors, GSIndeterminateResult, GSInternalError,
    GSErrorCodeNum
};

/* GSClub_e; the same order as the app's PPClubType (GolfSwing maps one onto the other by ordinal). */
enum { GSClubTypeUnknown, GSClubTypeIron, GSClubTypeWood, GSClubTypePutter, GSClubTypeCount };

/* GSParameterType_t: a key's type is key & GSParameterKeyMask. */
enum {
    GSParameterTypeUnknown = 0, GSParameterTypeAngle = 0x100, GSParameterTypeSpeed = 0x200,
    GSParameterTypeTemporal = 0x300, GSParameterTypeDistance = 0x400, GSParameterTypeFactor = 0x500,
    GSParameterTypeAccel = 0x600, GSParameterKeyMask = 0xFF00
};

/* GSParameterKey_t, in the order of GSParameterKey_t.java (each explicit value starts a type's range). */
enum {
    GSParameterKeyUnknown = 0,
    GSParameterKeyShaftAngleAddress = GSParameterTypeAngle, GSParameterKeyShaftAngleImpact,
    GSParameterKeyShaftLeanAddress, GSParameterKeyShaftLeanImpact, GSParameterKeyLoftAddress,
    GSParameterKeyLoftImpact, GSParameterKeyFaceAngleHalfBack, GSParameterKeyFaceAngleTop,
    GSParameterKeyFaceAngleHalfDown, GSParameterKeyFaceAngleImpact, GSParameterKeyPuttFaceAngleTop,
    GSParameterKeyTakeawayAngleHalfBack, GSParameterKeyShaftDirectionTop, GSParameterKeyReturnAngleHalfDown,
    GSParameterKeyBackswingLength, GSParameterKeyAttackAngleImpact, GSParameterKeyPathDirectionImpact,
    GSParameterKeyHeadSpeedImpact = GSParameterTypeSpeed, GSParameterKeyHandSpeedImpact,
    GSParameterKeyTempo = GSParameterTypeTemporal, GSParameterKeyTimeToImpact,
    GSParameterKeyPuttLengthTop = GSParameterTypeDistance, GSParameterKeyPuttHeightTop,
    GSParameterKeyImpactLocationFactor = GSParameterTypeFactor,
    GSParameterKeyHeadAccelerationImpact = GSParameterTypeAccel
};

/* Number of keys (Unknown left out); standin_key_slot numbers them 0..STANDIN_KEY_COUNT-1. */
#define STANDIN_KEY_COUNT 26

/* Slot of a key in GSSwing_t.params, or -1 for Unknown and values that are no key. */
static inline int standin_key_slot(int key) {
    switch (key & GSParameterKeyMask) {
    case GSParameterTypeAngle: return (key & 0xFF) <= 16 ? (key & 0xFF) : -1;
    case GSParameterTypeSpeed: return (key & 0xFF) <= 1 ? 17 + (key & 0xFF) : -1;
    case GSParameterTypeTemporal: return (key & 0xFF) <= 1 ? 19 + (key & 0xFF) : -1;
    case GSParameterTypeDistance: return (key & 0xFF) <= 1 ? 21 + (key & 0xFF) : -1;
    case GSParameterTypeFactor: return (key & 0xFF) == 0 ? 23 : -1;
    case GSParameterTypeAccel: return (key & 0xFF) == 0 ? 24 : -1;
    default: return -1;
    }
}

/* The key in a slot (inverse of standin_key_slot; slot 25 is left unused). */
static inline int standin_slot_key(int slot) {
    if (slot <= 16) return GSParameterTypeAngle + slot;
    if (slot <= 18) return GSParameterTypeSpeed + slot - 17;
    if (slot <= 20) return GSParameterTypeTemporal + slot - 19;
    if (slot <= 22) return GSParameterTypeDistance + slot - 21;
    if (slot == 23) return GSParameterKeyImpactLocationFactor;
    if (slot == 24) return GSParameterKeyHeadAccelerationImpact;
    return GSParameterKeyUnknown;
}

typedef struct {
    float length, manufacturedLoft, manufacturedLie, centerFaceOffsetX, centerFaceOffsetZ, leadingEdgeOffsetY,
        impactLocationFactorCoefficient;
} GSClubMeasurements_t;

typedef struct {
    int type, loftNumber;
    GSClubMeasurements_t measurements;
} GSClub_t;

typedef struct {
    double x, y, z;
} GSVector3_t;

/* Angle parameter: the time it is measured at and where the angle sits in the lab (the club head). */
typedef struct {
    int time;
    double vlAngleOrigin[3];
} GSParameterTypeAngleData_t;

/* Distance parameter: measured at time, from startPosition to endPosition (lab). */
typedef struct {
    int time;
    double startPosition[3], endPosition[3];
} GSParameterTypeDistanceData_t;

/* Speed, accel and factor parameters: the time they are measured at. */
typedef struct {
    int time;
} GSParameterTypeSpeedData_t;

/* Temporal parameters: the span they measure. */
typedef struct {
    int startTime, endTime;
} GSParameterTypeTemporalData_t;

typedef union {
    GSParameterTypeAngleData_t angleType;
    GSParameterTypeDistanceData_t distanceType;
    GSParameterTypeSpeedData_t speedType, accelType, factorType;
    GSParameterTypeTemporalData_t temporalType;
} GSParameterDataUnion_t;

/* One parameter of a swing: key, type (GSParameterType_t), status (GSErr; the value counts only on GSSuccess). */
typedef struct {
    int key, type, status;
    float value;
    GSParameterDataUnion_t data;
} GSParameter_t;

/* One IMU sample in body axes: gyro in rad/s, accel in g (reads +1 along "up" when still). */
typedef struct {
    double gyro[3], accel[3];
} StandinSample;

/* Raw swing data, decoded. */
typedef struct {
    uint32_t utcSeconds;
    int32_t clubHash;
    int rateHz, n;
    StandinSample *samples;
} StandinRaw;

/*
 * The swing handle (SWIGTYPE_p_GSSwing_t_). Times and indexes are set once GSCalculateSwingFromIMUData
 * succeeded (computed != 0); before that the times are 0.
 */
typedef struct GSSwing_t {
    GSClub_t club;
    int hasClub;
    short versionMajor, versionMinor;
    int hasHashOverride;
    int32_t hashOverride;
    StandinRaw raw;
    /* body-to-lab rotation per sample, row-major 3x3 (raw.n x 9) */
    double *bodyToLab;
    /* the club's hub (the golfer's shoulders) in the lab; the club turns about it */
    double hubLab[3];
    /* +1 right-handed, -1 left-handed */
    int handed;
    int computed, calcErr, validationErr;
    int idxStart, idxHalfBack, idxTop, idxHalfDown, idxImpact;
    int timeSwingStart, timeMidBackswing, timeTopOfBackswing, timeMidDownswing, timeImpact, timeSwingEnd;
    GSParameter_t params[STANDIN_KEY_COUNT];
} GSSwing_t;

#define STANDIN_SWING(h) ((GSSwing_t *)(intptr_t)(h))
/* Times of a swing handle (a jlong or pointer value; 0 gives 0). */
#define SWING_TIME_START(h) ((h) ? STANDIN_SWING(h)->timeSwingStart : 0)
#define SWING_TIME_TOP(h) ((h) ? STANDIN_SWING(h)->timeTopOfBackswing : 0)
#define SWING_TIME_IMPACT(h) ((h) ? STANDIN_SWING(h)->timeImpact : 0)
#define SWING_TIME_END(h) ((h) ? STANDIN_SWING(h)->timeSwingEnd : 0)

/* Body-frame places on the club line (m, the clip at the origin): the hub (shoulders, the arms' length above
 * the butt), the butt and the hands; the rigid tip is at -(club length): the length runs from clip to head. */
#define STANDIN_HUB_Y 0.70
#define STANDIN_BUTT_Y 0.10
#define STANDIN_HANDS_Y 0.02

/* Swing time of sample i at the given rate. */
static inline int standin_sample_time(int rateHz, int i) {
    return (int)((int64_t)i * 1000000 / (rateHz > 0 ? rateHz : 1));
}

/* Nearest sample index of a swing time, clamped to the samples (0 without samples). */
static inline int standin_time_index(const GSSwing_t *s, int time) {
    double i;
    if (!s || s->raw.n <= 0) {
        return 0;
    }
    i = floor((double)time * s->raw.rateHz / 1e6 + 0.5);
    return i < 0 ? 0 : i > s->raw.n - 1 ? s->raw.n - 1 : (int)i;
}

static inline unsigned standin_u16(const unsigned char *p) {
    return p[0] | (unsigned)p[1] << 8;
}

static inline uint32_t standin_u32(const unsigned char *p) {
    return p[0] | (uint32_t)p[1] << 8 | (uint32_t)p[2] << 16 | (uint32_t)p[3] << 24;
}

/*
 * Reads the header of raw swing data (FF lenLo lenHi, then the payload's first 12 bytes): UTC seconds,
 * club hash, sample rate and sample count. Returns GSSuccess, GSSwingNoRawData (NULL), GSInvalidRawData
 * (bad marker, or a length that does not hold the samples) or GSIncompleteRawData (fewer bytes than the
 * length says).
 */
static inline int standin_raw_header(const unsigned char *b, size_t len, StandinRaw *out) {
    unsigned plen;
    memset(out, 0, sizeof *out);
    if (!b) {
        return GSSwingNoRawData;
    }
    if (len < 3 || b[0] != 0xFF) {
        return GSInvalidRawData;
    }
    plen = standin_u16(b + 1);
    if (len < 3 + (size_t)plen) {
        return GSIncompleteRawData;
    }
    if (plen < 12) {
        return GSInvalidRawData;
    }
    out->utcSeconds = standin_u32(b + 3);
    out->clubHash = (int32_t)standin_u32(b + 7);
    out->rateHz = (int)standin_u16(b + 11);
    out->n = (int)standin_u16(b + 13);
    if (out->rateHz == 0 || 12 + 12 * (size_t)out->n > plen) {
        return GSInvalidRawData;
    }
    return GSSuccess;
}

/*
 * Decodes raw swing data: the header (standin_raw_header) and the samples, i16 gyro in mrad/s and i16 accel
 * in mg, into out->samples (malloc'd, free with standin_raw_free). Returns the header's GSErr or GSMallocFailed.
 */
static inline int standin_raw_decode(const unsigned char *b, size_t len, StandinRaw *out) {
    int err = standin_raw_header(b, len, out), i, k;
    if (err != GSSuccess) {
        return err;
    }
    out->samples = malloc(sizeof *out->samples * (out->n > 0 ? out->n : 1));
    if (!out->samples) {
        return GSMallocFailed;
    }
    for (i = 0; i < out->n; i++) {
        const unsigned char *p = b + 15 + 12 * (size_t)i;
        for (k = 0; k < 3; k++) {
            out->samples[i].gyro[k] = (int16_t)standin_u16(p + 2 * k) / 1000.0;
            out->samples[i].accel[k] = (int16_t)standin_u16(p + 6 + 2 * k) / 1000.0;
        }
    }
    return GSSuccess;
}

static inline void standin_raw_free(StandinRaw *r) {
    free(r->samples);
    r->samples = NULL;
    r->n = 0;
}

/*
 * A new copy of the swing's parameter for a key (the caller owns it; golfswingkit's delete_GSParameter_t
 * frees it). A swing not computed, or a key with no slot, gives status GSParameterMissing.
 */
static inline GSParameter_t *standin_parameter_copy(const GSSwing_t *s, int key) {
    GSParameter_t *p = calloc(1, sizeof *p);
    int slot = standin_key_slot(key);
    if (!p) {
        return NULL;
    }
    if (s && s->computed && slot >= 0) {
        *p = s->params[slot];
    } else {
        p->key = key;
        p->type = key & GSParameterKeyMask;
        p->status = GSParameterMissing;
    }
    return p;
}

/* Lab position at a swing time of a point given in body coordinates (the club turns about the hub). */
static inline void standin_body_point_lab(const GSSwing_t *s, const double body[3], int time, double out[3]) {
    int i = standin_time_index(s, time), r;
    double v[3];
    if (!s || !s->bodyToLab) {
        out[0] = out[1] = out[2] = 0;
        return;
    }
    v[0] = body[0];
    v[1] = body[1] - STANDIN_HUB_Y;
    v[2] = body[2];
    for (r = 0; r < 3; r++) {
        const double *m = s->bodyToLab + 9 * i + 3 * r;
        out[r] = s->hubLab[r] + m[0] * v[0] + m[1] * v[1] + m[2] * v[2];
    }
}

#endif
