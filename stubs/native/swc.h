/*
 * Shared by the stand-ins for the skyprokit and spconsumer native libraries (written from the app's callers):
 * one swing read from a ".swc" blob, held as a CPPSerializedSwing with its SerializedSwingExtra (the swing's
 * user context). spconsumer reads the blob and owns these structs; skyprokit's getters read the same structs.
 *
 * Blob layout, little-endian (stubs/FORMATS.md):
 *   "SWC1" | u32 count | count x swing
 *   swing: str version | u32 rawLen | raw bytes | u16 vMajor | u16 vMinor | str hardwareId |
 *          u8 hasClub | i32 clubType | i32 loftNumber | f64 length, loft, lie, cfoX, cfoZ, leY |
 *          i64 sectionKeyMs | str satelliteName | i64 timestampMs | i64 transferTimestampMs | i32 shotNumber |
 *          str name | str playerFirst | str playerLast | str playerEmail | str sendingDeviceName
 *   str: u16 byteLen | UTF-8 bytes
 */
#ifndef SWC_H
#define SWC_H

#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int64_t sectionKeyTimestampMs, timestampMs, transferTimestampMs;
    int32_t shotNumber;
    char *satelliteName, *name, *playerFirstName, *playerLastName, *playerEmail, *sendingDeviceName;
} SerializedSwingExtra;

typedef struct {
    char *version;
    unsigned char *raw;
    uint32_t rawLen;
    uint16_t versionMajor, versionMinor;
    char *hardwareId;
    uint8_t hasClub;
    int32_t clubType, clubLoftNumber;
    /* metres and radians */
    double length, loft, lie, centerFaceOffsetX, centerFaceOffsetZ, leadingEdgeOffsetY;
    SerializedSwingExtra *extra;
} CPPSerializedSwing;

/* Read position in a blob; ok turns 0 once a read runs past the end. */
typedef struct {
    const unsigned char *p;
    size_t left;
    int ok;
} SwcReader;

/* Returns the next n bytes and steps over them, or NULL (and clears ok) when fewer are left. */
static inline const unsigned char *swc_take(SwcReader *r, size_t n) {
    const unsigned char *p = r->p;
    if (!r->ok || r->left < n) {
        r->ok = 0;
        return NULL;
    }
    r->p += n;
    r->left -= n;
    return p;
}

/* Reads an n-byte little-endian unsigned number (0 past the end). */
static inline uint64_t swc_uint(SwcReader *r, int n) {
    const unsigned char *p = swc_take(r, n);
    uint64_t v = 0;
    while (p && n-- > 0) {
        v = (v << 8) | p[n];
    }
    return v;
}

static inline double swc_f64(SwcReader *r) {
    uint64_t bits = swc_uint(r, 8);
    double d;
    memcpy(&d, &bits, sizeof d);
    return d;
}

/* Reads a str into a new NUL-terminated buffer ("" past the end). */
static inline char *swc_str(SwcReader *r) {
    size_t n = (size_t)swc_uint(r, 2);
    const unsigned char *p = swc_take(r, n);
    char *s = calloc(1, n + 1);
    if (p) {
        memcpy(s, p, n);
    }
    return s;
}

static inline void swc_free_extra(SerializedSwingExtra *e) {
    if (e) {
        free(e->satelliteName);
        free(e->name);
        free(e->playerFirstName);
        free(e->playerLastName);
        free(e->playerEmail);
        free(e->sendingDeviceName);
        free(e);
    }
}

/* Frees the swing and its own buffers; its extra is freed apart. */
static inline void swc_free_swing(CPPSerializedSwing *s) {
    if (s) {
        free(s->version);
        free(s->raw);
        free(s->hardwareId);
        free(s);
    }
}

/* Reads one swing with its extra; NULL (nothing kept) when the blob ends inside it. */
static inline CPPSerializedSwing *swc_read_swing(SwcReader *r) {
    CPPSerializedSwing *s = calloc(1, sizeof *s);
    SerializedSwingExtra *e = calloc(1, sizeof *e);
    const unsigned char *raw;
    s->extra = e;
    s->version = swc_str(r);
    s->rawLen = (uint32_t)swc_uint(r, 4);
    raw = swc_take(r, s->rawLen);
    s->raw = malloc(s->rawLen ? s->rawLen : 1);
    if (raw) {
        memcpy(s->raw, raw, s->rawLen);
    }
    s->versionMajor = (uint16_t)swc_uint(r, 2);
    s->versionMinor = (uint16_t)swc_uint(r, 2);
    s->hardwareId = swc_str(r);
    s->hasClub = (uint8_t)swc_uint(r, 1);
    s->clubType = (int32_t)(uint32_t)swc_uint(r, 4);
    s->clubLoftNumber = (int32_t)(uint32_t)swc_uint(r, 4);
    s->length = swc_f64(r);
    s->loft = swc_f64(r);
    s->lie = swc_f64(r);
    s->centerFaceOffsetX = swc_f64(r);
    s->centerFaceOffsetZ = swc_f64(r);
    s->leadingEdgeOffsetY = swc_f64(r);
    e->sectionKeyTimestampMs = (int64_t)swc_uint(r, 8);
    e->satelliteName = swc_str(r);
    e->timestampMs = (int64_t)swc_uint(r, 8);
    e->transferTimestampMs = (int64_t)swc_uint(r, 8);
    e->shotNumber = (int32_t)(uint32_t)swc_uint(r, 4);
    e->name = swc_str(r);
    e->playerFirstName = swc_str(r);
    e->playerLastName = swc_str(r);
    e->playerEmail = swc_str(r);
    e->sendingDeviceName = swc_str(r);
    if (!r->ok) {
        swc_free_extra(e);
        swc_free_swing(s);
        return NULL;
    }
    return s;
}

/* Makes a Java string from UTF-8 (any code point, through UTF-16); NULL stays NULL. */
static inline jstring swc_jstring(JNIEnv *env, const char *utf8) {
    const unsigned char *p = (const unsigned char *)utf8;
    size_t n = 0;
    jchar *u;
    jstring js;
    if (!utf8) {
        return NULL;
    }
    u = malloc((strlen(utf8) + 1) * sizeof *u);
    while (*p) {
        uint32_t c = *p++;
        int more = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
        c &= more ? 0x3F >> more : 0x7F;
        while (more-- > 0 && (*p & 0xC0) == 0x80) {
            c = (c << 6) | (*p++ & 0x3F);
        }
        if (c >= 0x10000) {
            c -= 0x10000;
            u[n++] = (jchar)(0xD800 | (c >> 10));
            c = 0xDC00 | (c & 0x3FF);
        }
        u[n++] = (jchar)c;
    }
    js = (*env)->NewString(env, u, (jsize)n);
    free(u);
    return js;
}

#endif
