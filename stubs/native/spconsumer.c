/*
 * Stand-in for the native library "spconsumer" (SPConsumerJNI), written from the app's callers:
 * - reads ".swc" blobs (layout in swc.h) into CPPSerializedSwing + SerializedSwingExtra structs held until
 *   deleteDeserializedSwings, with the extra's getters;
 * - the swing, plane and parameter scene controllers (a SceneController of scene.h, the parameter one then its
 *   key) and the calibration motion-guide renderer: they draw nothing and keep only what is read back. The
 *   swing controller calls its fragment's configureCheckpointAnnotation(II)V; the plane controller caps the
 *   top plane between the swing's address shaft angle and the vertical; the parameter controller gives the
 *   parameter of its key on a swing from the golfswingkit swing handle (standins.h).
 * Only the natives the app reaches are here.
 */
#include "swc.h"
#include "scene.h"

#define SPC(name) Java_com_bravonia_swig_spconsumer_SPConsumerJNI_##name
#define EXTRA(p) ((SerializedSwingExtra *)(intptr_t)(p))

/* The parameter controller keeps the golfswingkit key its parameter is read by. */
typedef struct {
    SceneController base;
    jint paramKey;
} ParameterController;

#define PARAM(p) ((ParameterController *)(intptr_t)(p))

static CPPSerializedSwing **sSwings;
static int sSwingCount;

/* ---- deserialized swings ---- */

JNIEXPORT jstring JNICALL SPC(SerializedSwingExtra_1getSatelliteName)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return swc_jstring(env, EXTRA(p)->satelliteName);
}

JNIEXPORT jlong JNICALL SPC(SerializedSwingExtra_1getTimestampMs)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return EXTRA(p)->timestampMs;
}

JNIEXPORT jlong JNICALL SPC(SerializedSwingExtra_1getTransferTimestampMs)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return EXTRA(p)->transferTimestampMs;
}

JNIEXPORT jint JNICALL SPC(SerializedSwingExtra_1getShotNumber)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return EXTRA(p)->shotNumber;
}

JNIEXPORT jstring JNICALL SPC(SerializedSwingExtra_1getName)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return swc_jstring(env, EXTRA(p)->name);
}

JNIEXPORT jstring JNICALL SPC(SerializedSwingExtra_1getSendingDeviceName)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return swc_jstring(env, EXTRA(p)->sendingDeviceName);
}

JNIEXPORT void JNICALL SPC(delete_1SerializedSwingExtra)(JNIEnv *env, jclass k, jlong p) {
    swc_free_extra(EXTRA(p));
}

JNIEXPORT void JNICALL SPC(deleteDeserializedSwings)(JNIEnv *env, jclass k) {
    int i;
    for (i = 0; i < sSwingCount; i++) {
        swc_free_extra(sSwings[i]->extra);
        swc_free_swing(sSwings[i]);
    }
    free(sSwings);
    sSwings = NULL;
    sSwingCount = 0;
}

/* Replaces the held swings with those of the blob; false (keeping the whole swings read) if it is not all read. */
JNIEXPORT jboolean JNICALL SPC(deserializeSwingsFromBytes)(JNIEnv *env, jclass k, jbyteArray bytes) {
    jsize n = bytes ? (*env)->GetArrayLength(env, bytes) : 0;
    jbyte *data = bytes ? (*env)->GetByteArrayElements(env, bytes, NULL) : NULL;
    SwcReader r = { (const unsigned char *)data, (size_t)n, 1 };
    const unsigned char *magic = swc_take(&r, 4);
    uint32_t count, i;
    SPC(deleteDeserializedSwings)(env, k);
    if (!magic || memcmp(magic, "SWC1", 4) != 0) {
        r.ok = 0;
    }
    count = (uint32_t)swc_uint(&r, 4);
    for (i = 0; r.ok && i < count; i++) {
        CPPSerializedSwing *s = swc_read_swing(&r);
        if (s) {
            sSwings = realloc(sSwings, (sSwingCount + 1) * sizeof *sSwings);
            sSwings[sSwingCount++] = s;
        }
    }
    if (data) {
        (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    }
    return r.ok && r.left == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL SPC(getDeserializedSwingCount)(JNIEnv *env, jclass k) {
    return sSwingCount;
}

JNIEXPORT jlong JNICALL SPC(getDeserializedSwing)(JNIEnv *env, jclass k, jint i) {
    return i >= 0 && i < sSwingCount ? (jlong)(intptr_t)sSwings[i] : 0;
}

JNIEXPORT jlong JNICALL SPC(getExtraFromDeserializedSwing)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return p ? (jlong)(intptr_t)((CPPSerializedSwing *)(intptr_t)p)->extra : 0;
}

/* ---- swing scene controller ---- */

JNIEXPORT jlong JNICALL SPC(new_1CSwingSceneController)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)scene_new(sizeof(SceneController));
}

JNIEXPORT jlong JNICALL SPC(CSwingSceneController_1SWIGUpcast)(JNIEnv *env, jclass k, jlong p) {
    return p;
}

JNIEXPORT void JNICALL SPC(delete_1CSwingSceneController)(JNIEnv *env, jclass k, jlong p) {
    scene_free(env, SCENE(p));
}

/* Keeps the fragment and its configureCheckpointAnnotation(II)V, called when the timeline is on a checkpoint. */
JNIEXPORT void JNICALL SPC(CSwingSceneController_1setSceneFragment)(JNIEnv *env, jclass k, jlong p, jobject o, jobject fragment) {
    SceneController *c = SCENE(p);
    jclass fk;
    if (c->fragment) {
        (*env)->DeleteGlobalRef(env, c->fragment);
        c->fragment = NULL;
    }
    if (fragment) {
        fk = (*env)->GetObjectClass(env, fragment);
        c->configureCheckpointAnnotation = (*env)->GetMethodID(env, fk, "configureCheckpointAnnotation", "(II)V");
        if (c->configureCheckpointAnnotation) {
            c->fragment = (*env)->NewGlobalRef(env, fragment);
        }
        (*env)->DeleteLocalRef(env, fk);
    }
}

/* A new camera view tells the fragment the checkpoint again, now seen from that view. */
static void set_view(JNIEnv *env, jlong p, int snapPoint) {
    SCENE(p)->snapPoint = snapPoint;
    scene_tell_checkpoint(env, SCENE(p));
}

JNIEXPORT void JNICALL SPC(CSwingSceneController_1animateToDownTheLine)(JNIEnv *env, jclass k, jlong p, jobject o) {
    set_view(env, p, SNAP_DOWNLINE);
}

JNIEXPORT void JNICALL SPC(CSwingSceneController_1animateToFrontView)(JNIEnv *env, jclass k, jlong p, jobject o) {
    set_view(env, p, SNAP_FACEON);
}

JNIEXPORT void JNICALL SPC(CSwingSceneController_1animateToTopView)(JNIEnv *env, jclass k, jlong p, jobject o) {
    set_view(env, p, SNAP_TOP);
}

/* A zoom change moves the camera: the next frame drawn reports animation. */
JNIEXPORT void JNICALL SPC(CSwingSceneController_1toggleZoom)(JNIEnv *env, jclass k, jlong p, jobject o) {
    SCENE(p)->zoomed = !SCENE(p)->zoomed;
    SCENE(p)->zoomFrames = 1;
}

JNIEXPORT void JNICALL SPC(CSwingSceneController_1zoomOut)(JNIEnv *env, jclass k, jlong p, jobject o) {
    if (SCENE(p)->zoomed) {
        SCENE(p)->zoomed = JNI_FALSE;
        SCENE(p)->zoomFrames = 1;
    }
}

/* ---- calibration motion-guide renderer ---- */

JNIEXPORT jint JNICALL SPC(PPCalibrationClubTypeUnknown_1get)(JNIEnv *env, jclass k) {
    return 0;
}

JNIEXPORT jint JNICALL SPC(PPCalibrationClubTypeIron_1get)(JNIEnv *env, jclass k) {
    return 1;
}

JNIEXPORT jint JNICALL SPC(PPCalibrationClubTypeWood_1get)(JNIEnv *env, jclass k) {
    return 2;
}

JNIEXPORT jint JNICALL SPC(PPCalibrationClubTypePutter_1get)(JNIEnv *env, jclass k) {
    return 3;
}

/* The renderer keeps nothing (no getter reads its state): a one-byte block is its handle. */
JNIEXPORT jlong JNICALL SPC(new_1CMotionGuideRenderer)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)calloc(1, 1);
}

JNIEXPORT void JNICALL SPC(delete_1CMotionGuideRenderer)(JNIEnv *env, jclass k, jlong p) {
    free((void *)(intptr_t)p);
}

/* loadSprites, initFrameForES1, drawFrameForES1 and the setters: nothing is drawn or kept. */
JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1loadSprites)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1initFrameForES1)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1drawFrameForES1)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1setIsBallLevel)(JNIEnv *env, jclass k, jlong p, jobject o, jboolean level) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1setAzimuth)(JNIEnv *env, jclass k, jlong p, jobject o, jdouble a, jdouble lowPass) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1setCalibrationState)(JNIEnv *env, jclass k, jlong p, jobject o, jint state) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1setViewDimensions)(JNIEnv *env, jclass k, jlong p, jobject o, jint w, jint h) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1setBallPosition)(JNIEnv *env, jclass k, jlong p, jobject o, jdoubleArray xy) {
}

JNIEXPORT void JNICALL SPC(CMotionGuideRenderer_1setClubType)(JNIEnv *env, jclass k, jlong p, jobject o, jint type) {
}

/* ---- parameter scene controller ---- */

JNIEXPORT jlong JNICALL SPC(new_1CParameterSceneController)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)scene_new(sizeof(ParameterController));
}

JNIEXPORT jlong JNICALL SPC(CParameterSceneController_1SWIGUpcast)(JNIEnv *env, jclass k, jlong p) {
    return p;
}

JNIEXPORT void JNICALL SPC(delete_1CParameterSceneController)(JNIEnv *env, jclass k, jlong p) {
    scene_free(env, SCENE(p));
}

/* The setters keep only the key of setParamKeyInfo (read by getParameterForSwing); nothing reads the rest. */
JNIEXPORT void JNICALL SPC(CParameterSceneController_1setConsistencyParameters)(JNIEnv *env, jclass k, jlong p, jobject o,
        jfloat lowerDelta, jfloat upperDelta, jboolean hasLower, jfloat lower, jboolean hasUpper, jfloat upper) {
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1clearConsistencyParameters)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1setSnapPointInfo)(JNIEnv *env, jclass k, jlong p, jobject o,
        jboolean enabled, jdouble theta, jdouble elevation, jdouble radius, jdoubleArray position) {
}

/* Called by the app as (supported, key name, golfswingkit key, hasModelHeight, modelHeight, plumbBob). */
JNIEXPORT void JNICALL SPC(CParameterSceneController_1setParamKeyInfo)(JNIEnv *env, jclass k, jlong p, jobject o,
        jboolean hasKeyInfo, jstring name, jint key, jboolean hasModelHeight, jfloat modelHeight, jfloat plumbBob) {
    PARAM(p)->paramKey = key;
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1setAnnotationVisibility)(JNIEnv *env, jclass k, jlong p, jobject o,
        jfloat visibility, jboolean readoutVisible) {
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1setParameterValueOffset)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat v) {
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1setCompareSwingTransformProgress)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat v) {
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1setBackgroundElementDimmingAlpha)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat v) {
}

JNIEXPORT void JNICALL SPC(CParameterSceneController_1hackViewSnapPointsForPuttFaceAngleImpact)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

/* The club is placed from the swing and time when drawn, which the stand-in does not do. */
JNIEXPORT void JNICALL SPC(CParameterSceneController_1updateClubTransforms)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

/* The controller's own camera intrinsics (not owned by the caller). */
JNIEXPORT jlong JNICALL SPC(CParameterSceneController_1getCameraIntrinsics)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return (jlong)(intptr_t)&SCENE(p)->camera;
}

/* A new copy of the swing's parameter for the controller's key (the caller owns it); status GSParameterMissing
 * without a computed swing. */
JNIEXPORT jlong JNICALL SPC(CParameterSceneController_1getParameterForSwing)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                                             jlong s, jobject so) {
    return (jlong)(intptr_t)standin_parameter_copy(STANDIN_SWING(scene_swing_handle(env, PROTOCOL(s))), PARAM(p)->paramKey);
}

/* ---- plane scene controller ---- */

JNIEXPORT jlong JNICALL SPC(new_1CPlaneSceneController)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)scene_new(sizeof(SceneController));
}

JNIEXPORT jlong JNICALL SPC(CPlaneSceneController_1SWIGUpcast)(JNIEnv *env, jclass k, jlong p) {
    return p;
}

JNIEXPORT void JNICALL SPC(delete_1CPlaneSceneController)(JNIEnv *env, jclass k, jlong p) {
    scene_free(env, SCENE(p));
}

/* The primary swing's address shaft angle (radians); 0 without a swing or that parameter. */
static float address_plane_angle(JNIEnv *env, SceneController *c) {
    const GSSwing_t *g = scene_swing(env, c->primary);
    const GSParameter_t *a = g ? &g->params[standin_key_slot(GSParameterKeyShaftAngleAddress)] : NULL;
    return a && a->status == GSSuccess ? a->value : 0;
}

/* Caps the offset so the top plane stays between the address plane and the vertical. */
JNIEXPORT jfloat JNICALL SPC(CPlaneSceneController_1capTopPlaneAngleOffset)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat offset) {
    float max = (float)(M_PI / 2) - address_plane_angle(env, SCENE(p));
    return offset < 0 ? 0 : offset > max ? (max > 0 ? max : 0) : offset;
}

/* The offset and the plane annotation are only drawn, which the stand-in does not do. */
JNIEXPORT void JNICALL SPC(CPlaneSceneController_1setTopPlaneAngleOffset)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat offset) {
}

JNIEXPORT jfloat JNICALL SPC(CPlaneSceneController_1topPlaneAngleWithOffset)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat offset) {
    return address_plane_angle(env, SCENE(p)) + offset;
}

JNIEXPORT void JNICALL SPC(CPlaneSceneController_1configurePlaneAnnotations)(JNIEnv *env, jclass k, jlong p, jobject o) {
}
