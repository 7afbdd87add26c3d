/*
 * Stand-in for the native library "skyprokit" (SkyProKitJNI), written from the app's callers: the getters of a
 * CPPSerializedSwing read by libspconsumer from a ".swc" blob (struct in swc.h), and the golf scene controller
 * base, whose state is the shared scene controller of scene.h. Only the natives the app reaches are here.
 */
#include "swc.h"
#include "scene.h"

#define SWING(p) ((CPPSerializedSwing *)(intptr_t)(p))
#define SKP(name) Java_com_bravonia_swig_skyprokit_SkyProKitJNI_##name

/* Frees a swing made outside the deserializer; its extra (user context) is not owned by it. */
JNIEXPORT void JNICALL SKP(delete_1CPPSerializedSwing)(JNIEnv *env, jclass c, jlong p) {
    swc_free_swing(SWING(p));
}

JNIEXPORT jboolean JNICALL SKP(CPPSerializedSwing_1getHasClub)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->hasClub ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL SKP(CPPSerializedSwing_1getClubType)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->clubType;
}

JNIEXPORT jdouble JNICALL SKP(CPPSerializedSwing_1getClubCenterFaceOffsetZ)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->centerFaceOffsetZ;
}

JNIEXPORT jdouble JNICALL SKP(CPPSerializedSwing_1getClubCenterFaceOffsetX)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->centerFaceOffsetX;
}

JNIEXPORT jdouble JNICALL SKP(CPPSerializedSwing_1getClubLength)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->length;
}

JNIEXPORT jint JNICALL SKP(CPPSerializedSwing_1getClubLoftNumber)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->clubLoftNumber;
}

JNIEXPORT jdouble JNICALL SKP(CPPSerializedSwing_1getClubManufacturedLoftAngle)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->loft;
}

JNIEXPORT jdouble JNICALL SKP(CPPSerializedSwing_1getClubManufacturedLieAngle)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->lie;
}

JNIEXPORT jdouble JNICALL SKP(CPPSerializedSwing_1getClubLeadingEdgeOffsetY)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->leadingEdgeOffsetY;
}

JNIEXPORT jlong JNICALL SKP(CPPSerializedSwing_1getRawSwingDataLength)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return SWING(p)->rawLen;
}

/* Address of the raw swing bytes, valid until the swing is freed. */
JNIEXPORT jlong JNICALL SKP(CPPSerializedSwing_1getRawSwingDataHandle)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return (jlong)(intptr_t)SWING(p)->raw;
}

JNIEXPORT jstring JNICALL SKP(CPPSerializedSwing_1getSatelliteHardwareID)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return swc_jstring(env, SWING(p)->hardwareId);
}

JNIEXPORT jshort JNICALL SKP(CPPSerializedSwing_1getSatelliteVersionMajor)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return (jshort)SWING(p)->versionMajor;
}

JNIEXPORT jshort JNICALL SKP(CPPSerializedSwing_1getSatelliteVersionMinor)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return (jshort)SWING(p)->versionMinor;
}

/* Every controller is one SceneController, so the base address is the same address. */
JNIEXPORT jlong JNICALL SKP(CSP3DGolfSceneController_1SWIGUpcast)(JNIEnv *env, jclass c, jlong p) {
    return p;
}

JNIEXPORT void JNICALL SKP(delete_1CSP3DGolfSceneController)(JNIEnv *env, jclass c, jlong p) {
    scene_free(env, SCENE(p));
}
