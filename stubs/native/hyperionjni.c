/*
 * Stand-in for the native library "hyperionjni" (HyperionJNI): the sensor link's datagram layer, written from
 * the app's callers (satellitelibrary/SatelliteSession). A context keeps an outbox of containers built from
 * the datagrams the app sends and an inbox of datagrams parsed from the bytes the app hands in.
 * Wire form of one datagram (see stubs/FORMATS.md, "Hyperion datagrams"): u8 type | u8 seq | u16 len (LE) |
 * payload[len]. Structs are packed little-endian with the sizes the Java fixes. Only the natives the app
 * reaches are here.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define HJ(name) Java_com_bravonia_swig_hyperion_HyperionJNI_##name
#define P(x) ((unsigned char *)(intptr_t)(x))
#define MIN_DATA 128

typedef struct { uint8_t type; uint8_t seq_no; uint16_t length; } hdp_datagram_header_t;
typedef struct { hdp_datagram_header_t header; void *data; } hdp_datagram_t;
typedef struct { int len; void *data; } hdp_container_t;

typedef struct in_node { struct in_node *next; hdp_datagram_t dg; } in_node;
typedef struct out_node { struct out_node *next; hdp_container_t c; } out_node;

/* One link's state; a popped item stays alive until the next pop or the context is freed. */
typedef struct {
    in_node *inHead, *inTail, *inPopped;
    out_node *outHead, *outTail, *outPopped;
    unsigned char *parse;
    size_t parseLen;
    uint8_t txSeq;
} htc_context;

static unsigned rd16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static uint32_t rd32(const unsigned char *p) { return p[0] | (p[1] << 8) | (p[2] << 16) | ((uint32_t)p[3] << 24); }
static void wr16(unsigned char *p, unsigned v) { p[0] = v & 0xFF; p[1] = (v >> 8) & 0xFF; }
static void wr32(unsigned char *p, uint32_t v) { wr16(p, v & 0xFFFF); wr16(p + 2, v >> 16); }

static void free_in(in_node *n) { if (n) { free(n->dg.data); free(n); } }
static void free_out(out_node *n) { if (n) { free(n->c.data); free(n); } }

static jshortArray u8_array(JNIEnv *env, const unsigned char *p, int n) {
    jshort v[8];
    for (int i = 0; i < n; i++) v[i] = p[i];
    jshortArray a = (*env)->NewShortArray(env, n);
    (*env)->SetShortArrayRegion(env, a, 0, n, v);
    return a;
}

/* Copies a Java string into a char[32] field, NUL-terminated, never cutting a UTF-8 sequence. */
static void set_chars(JNIEnv *env, unsigned char *field, jstring s) {
    memset(field, 0, 32);
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    size_t n = strlen(c);
    if (n > 31) {
        n = 31;
        while (n > 0 && (c[n] & 0xC0) == 0x80) n--;
    }
    memcpy(field, c, n);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static jstring get_chars(JNIEnv *env, const unsigned char *field) {
    char b[33];
    memcpy(b, field, 32);
    b[32] = 0;
    return (*env)->NewStringUTF(env, b);
}

/* ---- context ---- */

JNIEXPORT jlong JNICALL HJ(HTCGetContext)(JNIEnv *env, jclass c) {
    return (jlong)(intptr_t)calloc(1, sizeof(htc_context));
}

JNIEXPORT void JNICALL HJ(HTCFreeContext)(JNIEnv *env, jclass c, jlong ctx) {
    htc_context *x = (htc_context *)(intptr_t)ctx;
    if (!x) return;
    while (x->inHead) { in_node *n = x->inHead; x->inHead = n->next; free_in(n); }
    while (x->outHead) { out_node *n = x->outHead; x->outHead = n->next; free_out(n); }
    free_in(x->inPopped);
    free_out(x->outPopped);
    free(x->parse);
    free(x);
}

/* Queues one datagram for sending; the content is copied at once. */
JNIEXPORT void JNICALL HJ(HTCSendNewDatagram)(JNIEnv *env, jclass c, jlong ctx, jint type, jlong content, jint len) {
    htc_context *x = (htc_context *)(intptr_t)ctx;
    if (!x) return;
    if (len < 0) len = 0;
    out_node *n = calloc(1, sizeof(out_node));
    unsigned char *d = calloc(4 + len, 1);
    d[0] = (unsigned char)type;
    d[1] = x->txSeq++;
    wr16(d + 2, len);
    if (content && len) memcpy(d + 4, P(content), len);
    n->c.len = 4 + len;
    n->c.data = d;
    if (x->outTail) x->outTail->next = n; else x->outHead = n;
    x->outTail = n;
}

JNIEXPORT jlong JNICALL HJ(HTCPopOutbox)(JNIEnv *env, jclass c, jlong ctx, jdouble now) {
    htc_context *x = (htc_context *)(intptr_t)ctx;
    if (!x) return 0;
    free_out(x->outPopped);
    x->outPopped = x->outHead;
    if (!x->outHead) return 0;
    x->outHead = x->outHead->next;
    if (!x->outHead) x->outTail = NULL;
    return (jlong)(intptr_t)&x->outPopped->c;
}

/* Appends the container's bytes to the partial input and moves every complete datagram to the inbox. */
JNIEXPORT jint JNICALL HJ(HTCParseInput)(JNIEnv *env, jclass c, jlong ctx, jlong cont, jobject o) {
    htc_context *x = (htc_context *)(intptr_t)ctx;
    hdp_container_t *in = (hdp_container_t *)(intptr_t)cont;
    if (!x || !in || in->len <= 0 || !in->data) return 0;
    x->parse = realloc(x->parse, x->parseLen + in->len);
    memcpy(x->parse + x->parseLen, in->data, in->len);
    x->parseLen += in->len;
    int count = 0;
    while (x->parseLen >= 4) {
        unsigned len = rd16(x->parse + 2);
        if (x->parseLen < 4 + len) break;
        in_node *n = calloc(1, sizeof(in_node));
        n->dg.header.type = x->parse[0];
        n->dg.header.seq_no = x->parse[1];
        n->dg.header.length = len;
        n->dg.data = calloc(len > MIN_DATA ? len : MIN_DATA, 1);
        memcpy(n->dg.data, x->parse + 4, len);
        if (x->inTail) x->inTail->next = n; else x->inHead = n;
        x->inTail = n;
        x->parseLen -= 4 + len;
        memmove(x->parse, x->parse + 4 + len, x->parseLen);
        count++;
    }
    return count;
}

JNIEXPORT void JNICALL HJ(HTCResetInputParser)(JNIEnv *env, jclass c, jlong ctx) {
    htc_context *x = (htc_context *)(intptr_t)ctx;
    if (x) x->parseLen = 0;
}

JNIEXPORT jlong JNICALL HJ(HTCPopInbox)(JNIEnv *env, jclass c, jlong ctx) {
    htc_context *x = (htc_context *)(intptr_t)ctx;
    if (!x) return 0;
    free_in(x->inPopped);
    x->inPopped = x->inHead;
    if (!x->inHead) return 0;
    x->inHead = x->inHead->next;
    if (!x->inHead) x->inTail = NULL;
    return (jlong)(intptr_t)&x->inPopped->dg;
}

/* ---- enum values: position in the Java enum (datagram types count from 1) ---- */

#define CONST(name, v) JNIEXPORT jint JNICALL HJ(name##_1get)(JNIEnv *env, jclass c) { return v; }
CONST(HDP_1DEVICE_1INFO_1P, 1)
CONST(HDP_1SLEEP_1P, 2)
CONST(HDP_1CURRENT_1TIME, 3)
CONST(HDP_1PS_1KEY_1ACCESS_1P, 4)
CONST(HDP_1STATIONARY_1ACCEL_1VALUES_1P, 5)
CONST(HDP_1SELF_1TEST_1P, 6)
CONST(HDP_1ENUM_1COLLECTIONS_1P, 7)
CONST(HDP_1GET_1COLLECTION_1P, 8)
CONST(HDP_1DELETE_1COLLECTIONS_1P, 9)
CONST(HDP_1SET_1CALIBRATION_1P, 10)
CONST(HDP_1GET_1CALIBRATION_1P, 11)
CONST(HDP_1PANIC_1P, 12)
CONST(HDP_1CLUB_1P, 13)
CONST(HDP_1DONT_1SLEEP_1P, 14)
CONST(HDP_1LOGS_1P, 15)
CONST(HDP_1SET_1VALUE_1P, 16)
CONST(HDP_1BATTERY_1S, 17)
CONST(HDP_1STREAM_1COLLECTION_1S, 18)
CONST(HDP_1NEW_1COLLECTION_1S, 19)
CONST(HDP_1LOGS_1S, 20)
CONST(HDP_1GENERIC_1NOTIFICATION_1S, 21)
CONST(HDP_1COLLECTION_1SECTION_1S, 22)
CONST(HDP_1DONT_1SLEEP_1STREAM_1UPDATE_1S, 23)
CONST(HDP_1NACK, 24)
CONST(HDP_1ACK, 25)
CONST(HDP_1ACCEL, 0)
CONST(HDP_1GYRO, 1)
CONST(HDP_1MAG, 2)
CONST(HDP_1PS_1STORE, 0)
CONST(HDP_1PS_1RETRIEVE, 1)
CONST(HDP_1PS_1FULL_1RETRIEVE, 2)
CONST(HDP_1NEW_1GTAP, 0)
CONST(HDP_1OFF_1CLUB, 1)
CONST(HDP_1STATIONARY_1ACCEL_1VALUES_1READY, 2)

/* ---- structs: new/delete and field accessors (packed, little-endian) ---- */

#define NEW(name, size) JNIEXPORT jlong JNICALL HJ(new_1##name)(JNIEnv *env, jclass c) { \
    return (jlong)(intptr_t)calloc(1, size); }
#define DELETE(name) JNIEXPORT void JNICALL HJ(delete_1##name)(JNIEnv *env, jclass c, jlong p) { free(P(p)); }
#define GET8(name, off) JNIEXPORT jshort JNICALL HJ(name##_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { \
    return P(p)[off]; }
#define SET8(name, off) JNIEXPORT void JNICALL HJ(name##_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jshort v) { \
    P(p)[off] = (unsigned char)v; }
#define GET16(name, off) JNIEXPORT jint JNICALL HJ(name##_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { \
    return rd16(P(p) + off); }
#define PTR(name, off) JNIEXPORT jlong JNICALL HJ(name##_1get)(JNIEnv *env, jclass c, jlong p, jobject o) { \
    return (jlong)(intptr_t)(P(p) + off); }

/* container {int len; void *data} and datagram {header; void *data}: the context's own structs */
NEW(hdp_1container_1t, sizeof(hdp_container_t))
DELETE(hdp_1container_1t)
JNIEXPORT void JNICALL HJ(hdp_1container_1t_1len_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint v) {
    ((hdp_container_t *)(intptr_t)p)->len = v;
}
JNIEXPORT jint JNICALL HJ(hdp_1container_1t_1len_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ((hdp_container_t *)(intptr_t)p)->len;
}
JNIEXPORT void JNICALL HJ(hdp_1container_1t_1data_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jlong v) {
    ((hdp_container_t *)(intptr_t)p)->data = (void *)(intptr_t)v;
}
JNIEXPORT jlong JNICALL HJ(hdp_1container_1t_1data_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return (jlong)(intptr_t)((hdp_container_t *)(intptr_t)p)->data;
}
DELETE(hdp_1datagram_1t)
DELETE(hdp_1datagram_1header_1t)
JNIEXPORT jlong JNICALL HJ(hdp_1datagram_1t_1header_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return (jlong)(intptr_t)&((hdp_datagram_t *)(intptr_t)p)->header;
}
JNIEXPORT jlong JNICALL HJ(hdp_1datagram_1t_1data_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return (jlong)(intptr_t)((hdp_datagram_t *)(intptr_t)p)->data;
}
JNIEXPORT jshort JNICALL HJ(hdp_1datagram_1header_1t_1type_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ((hdp_datagram_header_t *)(intptr_t)p)->type;
}
JNIEXPORT jshort JNICALL HJ(hdp_1datagram_1header_1t_1seq_1no_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ((hdp_datagram_header_t *)(intptr_t)p)->seq_no;
}
JNIEXPORT jint JNICALL HJ(hdp_1datagram_1header_1t_1length_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ((hdp_datagram_header_t *)(intptr_t)p)->length;
}

/* generic notification {u8 ID}, enum collections {u8 num; u8 type; u8 position}, new collection {u8 num} */
DELETE(hdp_1generic_1notification_1t)
GET8(hdp_1generic_1notification_1t_1ID, 0)
DELETE(hdp_1enum_1collections_1t)
GET8(hdp_1enum_1collections_1t_1numCollections, 0)
DELETE(hdp_1new_1collection_1t)
GET8(hdp_1new_1collection_1t_1numCollections, 0)
DELETE(hdp_1self_1test_1t)

/* logs {u32 total; u16 conn; u16 nErr; u16 err[8]; u16 nK; u16 k[8]; u8 rejected[8]} = 50 */
DELETE(hdp_1logs_1t)
JNIEXPORT jshortArray JNICALL HJ(hdp_1logs_1t_1rejectedSwingCodes_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return u8_array(env, P(p) + 42, 8);
}

/* set value {u16 key; u32 value} = 6 */
NEW(hdp_1set_1value_1t, 6)
DELETE(hdp_1set_1value_1t)
JNIEXPORT void JNICALL HJ(hdp_1set_1value_1t_1key_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jint v) {
    wr16(P(p), (unsigned)v & 0xFFFF);
}
JNIEXPORT void JNICALL HJ(hdp_1set_1value_1t_1value_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jlong v) {
    wr32(P(p) + 2, (uint32_t)v);
}

/* get collection {u8 location; u8 numCollections; u8 type; u16 dataLen} = 5 */
NEW(hdp_1get_1collection_1t, 5)
DELETE(hdp_1get_1collection_1t)
SET8(hdp_1get_1collection_1t_1location, 0)
GET8(hdp_1get_1collection_1t_1location, 0)
GET8(hdp_1get_1collection_1t_1numCollections, 1)
GET8(hdp_1get_1collection_1t_1type, 2)

/* PS key access {u8 psKey; u8 accessMode; u8 reserved; u8 payloadSize; i8 payload[86]} = 90 */
NEW(hdp_1ps_1key_1access_1t, 90)
DELETE(hdp_1ps_1key_1access_1t)
SET8(hdp_1ps_1key_1access_1t_1psKey, 0)
GET8(hdp_1ps_1key_1access_1t_1psKey, 0)
SET8(hdp_1ps_1key_1access_1t_1accessMode, 1)
SET8(hdp_1ps_1key_1access_1t_1payloadSize, 3)
GET8(hdp_1ps_1key_1access_1t_1payloadSize, 3)
JNIEXPORT void JNICALL HJ(hdp_1ps_1key_1access_1t_1payload_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jbyteArray a) {
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    (*env)->GetByteArrayRegion(env, a, 0, n < 86 ? n : 86, (jbyte *)(P(p) + 4));
}
JNIEXPORT jbyteArray JNICALL HJ(hdp_1ps_1key_1access_1t_1payload_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    jbyteArray a = (*env)->NewByteArray(env, 86);
    (*env)->SetByteArrayRegion(env, a, 0, 86, (const jbyte *)(P(p) + 4));
    return a;
}

/* club {u16 ID; u32 length; u32 mClipToHead[9]} = 42 */
DELETE(hdp_1club_1t)
GET16(hdp_1club_1t_1ID, 0)
JNIEXPORT jlong JNICALL HJ(hdp_1club_1t_1length_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return rd32(P(p) + 2);
}
JNIEXPORT jlongArray JNICALL HJ(hdp_1club_1t_1mClipToHead_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    jlong v[9];
    for (int i = 0; i < 9; i++) v[i] = rd32(P(p) + 6 + 4 * i);
    jlongArray a = (*env)->NewLongArray(env, 9);
    (*env)->SetLongArrayRegion(env, a, 0, 9, v);
    return a;
}

/* device info {u8 vMaj; u8 vMin; char name[32]; battery(5); enum collections(3); char reg[32]; u8 id[6]} = 80 */
NEW(hdp_1device_1info_1t, 80)
DELETE(hdp_1device_1info_1t)
GET8(hdp_1device_1info_1t_1versionMajor, 0)
GET8(hdp_1device_1info_1t_1versionMinor, 1)
JNIEXPORT void JNICALL HJ(hdp_1device_1info_1t_1name_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jstring s) {
    set_chars(env, P(p) + 2, s);
}
JNIEXPORT jstring JNICALL HJ(hdp_1device_1info_1t_1name_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return get_chars(env, P(p) + 2);
}
PTR(hdp_1device_1info_1t_1battery, 34)
PTR(hdp_1device_1info_1t_1enumCollections, 39)
JNIEXPORT void JNICALL HJ(hdp_1device_1info_1t_1registrationInfo_1set)(JNIEnv *env, jclass c, jlong p, jobject o, jstring s) {
    set_chars(env, P(p) + 42, s);
}
JNIEXPORT jstring JNICALL HJ(hdp_1device_1info_1t_1registrationInfo_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return get_chars(env, P(p) + 42);
}
JNIEXPORT jshortArray JNICALL HJ(hdp_1device_1info_1t_1deviceID_1get)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return u8_array(env, P(p) + 74, 6);
}

/* don't sleep {u8 seconds; u8 streamAccel; u8 streamGyro} = 3 */
NEW(hdp_1dont_1sleep_1t, 3)
DELETE(hdp_1dont_1sleep_1t)
SET8(hdp_1dont_1sleep_1t_1noSleepSeconds, 0)
SET8(hdp_1dont_1sleep_1t_1streamAccel, 1)
SET8(hdp_1dont_1sleep_1t_1streamGyro, 2)

/* stream update {u16 X, Y, Z, time; u8 sensorType} = 9 (the Java swaps the bytes of the 16-bit fields) */
DELETE(hdp_1dont_1sleep_1stream_1update_1t)
GET16(hdp_1dont_1sleep_1stream_1update_1t_1sensorDataX, 0)
GET16(hdp_1dont_1sleep_1stream_1update_1t_1sensorDataY, 2)
GET16(hdp_1dont_1sleep_1stream_1update_1t_1sensorDataZ, 4)
GET16(hdp_1dont_1sleep_1stream_1update_1t_1sensorTime, 6)
GET8(hdp_1dont_1sleep_1stream_1update_1t_1sensorType, 8)

/* battery {u16 milliVolts; u8 chargerStatus; u16 powerDownVoltage} = 5 */
DELETE(hdp_1battery_1t)
GET16(hdp_1battery_1t_1milliVolts, 0)
GET8(hdp_1battery_1t_1chargerStatus, 2)
GET16(hdp_1battery_1t_1powerDownVoltage, 3)

/* get calibration {u8 sensor; i16 data[24]} = 49 */
NEW(hdp_1get_1calibration_1t, 49)
DELETE(hdp_1get_1calibration_1t)
SET8(hdp_1get_1calibration_1t_1sensor, 0)
GET8(hdp_1get_1calibration_1t_1sensor, 0)
