/*
 * Shared by the stand-ins for the native libraries sp3d, skyprokit and spconsumer (written from the app's
 * callers): the state of a scene controller and of the wrapper around a Java swing. libspconsumer makes the
 * swing, plane and parameter controllers (each starts with a SceneController, so all the SWIG upcasts keep
 * the address); libsp3d's CSP3DSceneController natives work on that SceneController. Nothing is drawn: a
 * controller keeps what it is given and answers from it and from the swing's times, read from the golfswingkit
 * swing handle (standins.h) that the Java swing's getSwingHandle() returns.
 */
#ifndef SCENE_H
#define SCENE_H

#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdlib.h>
#include "standins.h"

enum { SNAP_NONE, SNAP_DOWNLINE, SNAP_TOP, SNAP_FACEON };
enum { CHECKPOINT_NONE, CHECKPOINT_START, CHECKPOINT_MIDBACK, CHECKPOINT_TOP, CHECKPOINT_MIDDOWN, CHECKPOINT_IMPACT };

/* CSP3DSwingProtocol_Java: a global reference to the wrapped ISP3DSwingProtocol (a GolfSwing). */
typedef struct {
    jobject swing;
} SwingProtocol;

typedef struct {
    jboolean touchIsDragging, touchOnThumbview, touchIsCancelled, touchInTimeline;
} TimelineTouchFlags;

/* CSP3DCameraIntrinsics; verticalAngle in degrees. */
typedef struct {
    float verticalAngle;
} CameraIntrinsics;

typedef struct {
    SwingProtocol *primary, *compare;
    /* timeline position of both swings: 0 at swing start, 1 at impact */
    float fraction;
    float viewWidth, viewHeight, drawFrame[4];
    int touches;
    float touchX, touchY;
    TimelineTouchFlags timelineTouch;
    CameraIntrinsics camera;
    /* camera view (SNAP_*) and the checkpoint last told to the fragment */
    int snapPoint, checkpoint;
    /* zoomed in (swing controller only), and the frames left of the zoom's camera move */
    jboolean zoomed;
    int zoomFrames;
    /* fragment told about checkpoints (swing controller only) and its configureCheckpointAnnotation(II)V */
    jobject fragment;
    jmethodID configureCheckpointAnnotation;
} SceneController;

#define SCENE(p) ((SceneController *)(intptr_t)(p))
#define PROTOCOL(p) ((SwingProtocol *)(intptr_t)(p))

/* Allocates a controller of the given size (a SceneController first) with the 60 degree camera. */
static inline void *scene_new(size_t size) {
    SceneController *c = calloc(1, size);
    c->camera.verticalAngle = 60.0f;
    c->snapPoint = SNAP_DOWNLINE;
    return c;
}

static inline void scene_free(JNIEnv *env, SceneController *c) {
    if (c && c->fragment) {
        (*env)->DeleteGlobalRef(env, c->fragment);
    }
    free(c);
}

/* The wrapped swing's getSwingHandle(), the golfswingkit swing handle; 0 without a swing. */
static inline jlong scene_swing_handle(JNIEnv *env, SwingProtocol *s) {
    jclass k;
    jlong h;
    if (!s || !s->swing) {
        return 0;
    }
    k = (*env)->GetObjectClass(env, s->swing);
    h = (*env)->CallLongMethod(env, s->swing, (*env)->GetMethodID(env, k, "getSwingHandle", "()J"));
    (*env)->DeleteLocalRef(env, k);
    return (*env)->ExceptionCheck(env) ? 0 : h;
}

/* The wrapped swing's computed golfswingkit swing (standins.h), or NULL if it has none with start before impact. */
static inline const GSSwing_t *scene_swing(JNIEnv *env, SwingProtocol *s) {
    const GSSwing_t *g = STANDIN_SWING(scene_swing_handle(env, s));
    return g && g->computed && g->timeImpact > g->timeSwingStart ? g : NULL;
}

/* Timeline fraction of each checkpoint (index CHECKPOINT_*): the swing's time on the start-to-impact span. */
static inline void scene_checkpoint_fractions(const GSSwing_t *g, float f[6]) {
    double span = g->timeImpact - g->timeSwingStart;
    f[CHECKPOINT_NONE] = -1.0f;
    f[CHECKPOINT_START] = 0.0f;
    f[CHECKPOINT_MIDBACK] = (float)((g->timeMidBackswing - g->timeSwingStart) / span);
    f[CHECKPOINT_TOP] = (float)((g->timeTopOfBackswing - g->timeSwingStart) / span);
    f[CHECKPOINT_MIDDOWN] = (float)((g->timeMidDownswing - g->timeSwingStart) / span);
    f[CHECKPOINT_IMPACT] = 1.0f;
}

/* Swing time at a timeline fraction; 0 without a swing. */
static inline jint scene_time_at(JNIEnv *env, SwingProtocol *s, float fraction) {
    const GSSwing_t *g = scene_swing(env, s);
    return g ? (jint)lround(g->timeSwingStart + (double)fraction * (g->timeImpact - g->timeSwingStart)) : 0;
}

/*
 * Tells the fragment (if any) which checkpoint the primary swing's timeline is on, in the current camera
 * view: each time it is on one, and once with CHECKPOINT_NONE when it leaves one.
 */
static inline void scene_tell_checkpoint(JNIEnv *env, SceneController *c) {
    const GSSwing_t *g = scene_swing(env, c->primary);
    int cp = CHECKPOINT_NONE, i;
    float f[6];
    if (g) {
        scene_checkpoint_fractions(g, f);
        for (i = CHECKPOINT_START; i <= CHECKPOINT_IMPACT; i++) {
            if (fabsf(c->fraction - f[i]) < 1e-4f) {
                cp = i;
            }
        }
    }
    if (c->fragment && (cp != CHECKPOINT_NONE || c->checkpoint != CHECKPOINT_NONE) && !(*env)->ExceptionCheck(env)) {
        (*env)->CallVoidMethod(env, c->fragment, c->configureCheckpointAnnotation, (jint)c->snapPoint, (jint)cp);
    }
    c->checkpoint = cp;
}

#endif
