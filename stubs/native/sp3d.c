/*
 * Stand-in for the native library "sp3d" (SP3DJNI), the 3D swing renderer, written from the app's callers.
 * It draws nothing: the scene controller (scene.h) keeps the swings, timeline position, view size and
 * touches it is given and answers from them, with times taken from the swing's start and impact; the swing
 * wrapper keeps the Java swing and calls its getSwingHandle(); the shared timeline slider maps touches in its
 * frame to timeline fractions and snaps them to the swing's checkpoints. Only the natives the app reaches are here.
 */
#include "scene.h"

#define SP3D(name) Java_com_bravonia_swig_sp3d_SP3DJNI_##name

/* CSP3DTimeSnapPoint_t */
typedef struct {
    char *title;
    int time;
    float timelineFraction, radiusOfInfluence;
} TimeSnapPoint;

/* sp3dpointer_t: one touch, in a 16-byte slot of the array the app allocates */
typedef struct {
    float x, y;
    uint32_t pointerId, unused;
} Pointer;

/* CSP3DTimelineSlider: frame size in pixels and thumb size */
static struct {
    float width, height, thumbSize;
} sSlider;

static float clamp01(float f) {
    return f < 0 ? 0 : f > 1 ? 1 : f;
}

/* The thumb's centre runs from half a thumb in from the left edge to half a thumb in from the right. */
static float slider_x(float fraction) {
    return sSlider.thumbSize / 2 + fraction * (sSlider.width - sSlider.thumbSize);
}

static float slider_fraction(float x) {
    float track = sSlider.width - sSlider.thumbSize;
    return track > 0 ? clamp01((x - sSlider.thumbSize / 2) / track) : 0;
}

JNIEXPORT jlong JNICALL SP3D(CSP3DSwingProtocol_1Java_1Wrap)(JNIEnv *env, jclass k, jobject swing) {
    SwingProtocol *s = calloc(1, sizeof *s);
    s->swing = swing ? (*env)->NewGlobalRef(env, swing) : NULL;
    return (jlong)(intptr_t)s;
}

JNIEXPORT void JNICALL SP3D(delete_1CSP3DSwingProtocol_1Java)(JNIEnv *env, jclass k, jlong p) {
    SwingProtocol *s = PROTOCOL(p);
    if (s && s->swing) {
        (*env)->DeleteGlobalRef(env, s->swing);
    }
    free(s);
}

JNIEXPORT void JNICALL SP3D(delete_1CSP3DSwingProtocol)(JNIEnv *env, jclass k, jlong p) {
    SP3D(delete_1CSP3DSwingProtocol_1Java)(env, k, p);
}

JNIEXPORT jlong JNICALL SP3D(CSP3DSwingProtocol_1Java_1getSwingHandle)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return scene_swing_handle(env, PROTOCOL(p));
}

JNIEXPORT jlong JNICALL SP3D(CSP3DSwingProtocol_1getSwingHandle)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return scene_swing_handle(env, PROTOCOL(p));
}

JNIEXPORT jlong JNICALL SP3D(CSP3DSwingProtocol_1Java_1SWIGUpcast)(JNIEnv *env, jclass k, jlong p) {
    return p;
}

JNIEXPORT jlong JNICALL SP3D(new_1CSP3DTimeSnapPoint_1t_1_1SWIG_12)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)calloc(1, sizeof(TimeSnapPoint));
}

JNIEXPORT void JNICALL SP3D(delete_1CSP3DTimeSnapPoint_1t)(JNIEnv *env, jclass k, jlong p) {
    TimeSnapPoint *s = (TimeSnapPoint *)(intptr_t)p;
    if (s) {
        free(s->title);
    }
    free(s);
}

JNIEXPORT jfloat JNICALL SP3D(CSP3DTimeSnapPoint_1t_1timelineFraction_1get)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return ((TimeSnapPoint *)(intptr_t)p)->timelineFraction;
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setPrimarySwing)(JNIEnv *env, jclass k, jlong p, jobject o, jlong s, jobject so) {
    SCENE(p)->primary = PROTOCOL(s);
    scene_tell_checkpoint(env, SCENE(p));
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setCompareSwing)(JNIEnv *env, jclass k, jlong p, jobject o, jlong s, jobject so) {
    SCENE(p)->compare = PROTOCOL(s);
    scene_tell_checkpoint(env, SCENE(p));
}

/* init, loadSceneResources, initFrameForES1 and onResume: nothing to set up, as nothing is drawn. */
JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1init)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1loadSceneResources)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1initFrameForES1)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1onResume)(JNIEnv *env, jclass k, jlong p, jobject o) {
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setViewSize)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat w, jfloat h) {
    SCENE(p)->viewWidth = w;
    SCENE(p)->viewHeight = h;
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setSceneDrawFrame)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                                      jfloat x, jfloat y, jfloat w, jfloat h) {
    float *f = SCENE(p)->drawFrame;
    f[0] = x;
    f[1] = y;
    f[2] = w;
    f[3] = h;
}

/* Only a zoom change animates (scene.h), for one frame; no other frame asks for another. */
JNIEXPORT jboolean JNICALL SP3D(CSP3DSceneController_1drawFrameForES1)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat dt) {
    if (SCENE(p)->zoomFrames > 0) {
        SCENE(p)->zoomFrames--;
        return JNI_TRUE;
    }
    return JNI_FALSE;
}

JNIEXPORT void JNICALL SP3D(delete_1CSP3DSceneController)(JNIEnv *env, jclass k, jlong p) {
    scene_free(env, SCENE(p));
}

JNIEXPORT jint JNICALL SP3D(CSP3DSceneController_1getCompareTime)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return scene_time_at(env, SCENE(p)->compare, SCENE(p)->fraction);
}

JNIEXPORT jint JNICALL SP3D(CSP3DSceneController_1getPrimaryTime)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return scene_time_at(env, SCENE(p)->primary, SCENE(p)->fraction);
}

/* Both swings run from their start to their impact over the same timeline. */
JNIEXPORT jfloat JNICALL SP3D(CSP3DSceneController_1getCompareTimelineFraction)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return SCENE(p)->fraction;
}

JNIEXPORT jfloat JNICALL SP3D(CSP3DSceneController_1getPrimaryTimelineFraction)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return SCENE(p)->fraction;
}

/* Moves are not animated, so the target is where the timeline already is. */
JNIEXPORT jfloat JNICALL SP3D(CSP3DSceneController_1getPrimaryTargetTimelineFraction)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return SCENE(p)->fraction;
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setTimelineFraction)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                                        jfloat f, jboolean animate, jfloat duration) {
    SCENE(p)->fraction = clamp01(f);
    scene_tell_checkpoint(env, SCENE(p));
}

/* Sets the timeline to a primary-swing time; without a swing there is no timeline to set. */
JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setTime)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                            jint time, jboolean animate, jfloat duration) {
    const GSSwing_t *g = scene_swing(env, SCENE(p)->primary);
    if (g) {
        SCENE(p)->fraction = clamp01((float)((double)(time - g->timeSwingStart) / (g->timeImpact - g->timeSwingStart)));
        scene_tell_checkpoint(env, SCENE(p));
    }
}

/* Keeps the first pointer's position of n touches at address a (16 bytes apart). */
JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1onTouchesMoved)(JNIEnv *env, jclass k, jlong p, jobject o, jlong a, jint n) {
    if (a && n > 0) {
        SCENE(p)->touchX = ((Pointer *)(intptr_t)a)->x;
        SCENE(p)->touchY = ((Pointer *)(intptr_t)a)->y;
    }
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1onTouchDown)(JNIEnv *env, jclass k, jlong p, jobject o, jint id, jfloat x, jfloat y) {
    SCENE(p)->touches++;
    SCENE(p)->touchX = x;
    SCENE(p)->touchY = y;
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1onTouchUp)(JNIEnv *env, jclass k, jlong p, jobject o, jint id) {
    if (SCENE(p)->touches > 0) {
        SCENE(p)->touches--;
    }
}

JNIEXPORT void JNICALL SP3D(CSP3DSceneController_1setTimelineTouchFlags)(JNIEnv *env, jclass k, jlong p, jobject o, jlong f, jobject fo) {
    SCENE(p)->timelineTouch = *(TimelineTouchFlags *)(intptr_t)f;
}

JNIEXPORT void JNICALL SP3D(delete_1sp3dpointer_1t)(JNIEnv *env, jclass k, jlong p) {
    free((void *)(intptr_t)p);
}

JNIEXPORT void JNICALL SP3D(sp3dpointer_1t_1x_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat v) {
    ((Pointer *)(intptr_t)p)->x = v;
}

JNIEXPORT void JNICALL SP3D(sp3dpointer_1t_1y_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat v) {
    ((Pointer *)(intptr_t)p)->y = v;
}

JNIEXPORT void JNICALL SP3D(sp3dpointer_1t_1pointerId_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jlong v) {
    ((Pointer *)(intptr_t)p)->pointerId = (uint32_t)v;
}

JNIEXPORT jlong JNICALL SP3D(CSP3DTimelineSlider_1inst)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)&sSlider;
}

/* The slider is one static instance; there is nothing to free. */
JNIEXPORT void JNICALL SP3D(delete_1CSP3DTimelineSlider)(JNIEnv *env, jclass k, jlong p) {
}

JNIEXPORT void JNICALL SP3D(CSP3DTimelineSlider_1setFrameSize)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat w, jfloat h, jfloat thumb) {
    sSlider.width = w;
    sSlider.height = h;
    sSlider.thumbSize = thumb;
}

JNIEXPORT jfloat JNICALL SP3D(CSP3DTimelineSlider_1getTimelineFractionFromX)(JNIEnv *env, jclass k, jlong p, jobject o, jfloat x) {
    return slider_fraction(x);
}

/* Whether (x, y) is on the thumb drawn at the given fraction (fraction first, as the app passes it). */
JNIEXPORT jboolean JNICALL SP3D(CSP3DTimelineSlider_1isTimelineThumbviewAtLocation)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                                                      jfloat fraction, jfloat x, jfloat y) {
    return fabsf(x - slider_x(fraction)) <= sSlider.thumbSize / 2 && y >= 0 && y <= sSlider.height;
}

JNIEXPORT void JNICALL SP3D(CSP3DTimelineSlider_1drawTimeline)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                                jlong s1, jobject so1, jfloat f1, jlong s2, jobject so2, jfloat f2) {
}

/* Finds the swing's checkpoint nearest to x within half a thumb and writes its time and fraction into out. */
JNIEXPORT jboolean JNICALL SP3D(CSP3DTimelineSlider_1getTimeSnapPointForTouchLocation)(JNIEnv *env, jclass k, jlong p, jobject o,
                                                                                         jlong s, jobject so, jfloat x, jfloat y,
                                                                                         jlong out, jobject outo) {
    TimeSnapPoint *snap = (TimeSnapPoint *)(intptr_t)out;
    const GSSwing_t *g = scene_swing(env, PROTOCOL(s));
    float f[6], best = sSlider.thumbSize / 2;
    int i, found = 0;
    if (!g) {
        return JNI_FALSE;
    }
    scene_checkpoint_fractions(g, f);
    for (i = CHECKPOINT_START; i <= CHECKPOINT_IMPACT; i++) {
        if (fabsf(x - slider_x(f[i])) <= best) {
            best = fabsf(x - slider_x(f[i]));
            snap->timelineFraction = f[i];
            snap->time = (jint)lround(g->timeSwingStart + (double)f[i] * (g->timeImpact - g->timeSwingStart));
            snap->radiusOfInfluence = sSlider.thumbSize / 2;
            found = 1;
        }
    }
    return found ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL SP3D(delete_1CSP3DCameraIntrinsics)(JNIEnv *env, jclass k, jlong p) {
    /* The intrinsics live inside their controller and go with it. */
}

JNIEXPORT jfloat JNICALL SP3D(CSP3DCameraIntrinsics_1getVerticalAngle)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return ((CameraIntrinsics *)(intptr_t)p)->verticalAngle;
}

JNIEXPORT jlong JNICALL SP3D(new_1TimelineTouchFlags_1t)(JNIEnv *env, jclass k) {
    return (jlong)(intptr_t)calloc(1, sizeof(TimelineTouchFlags));
}

JNIEXPORT void JNICALL SP3D(delete_1TimelineTouchFlags_1t)(JNIEnv *env, jclass k, jlong p) {
    free((void *)(intptr_t)p);
}

#define FLAGS(p) ((TimelineTouchFlags *)(intptr_t)(p))

JNIEXPORT void JNICALL SP3D(TimelineTouchFlags_1t_1touchIsDragging_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jboolean v) {
    FLAGS(p)->touchIsDragging = v;
}

JNIEXPORT jboolean JNICALL SP3D(TimelineTouchFlags_1t_1touchIsDragging_1get)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return FLAGS(p)->touchIsDragging;
}

JNIEXPORT void JNICALL SP3D(TimelineTouchFlags_1t_1touchOnThumbview_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jboolean v) {
    FLAGS(p)->touchOnThumbview = v;
}

JNIEXPORT jboolean JNICALL SP3D(TimelineTouchFlags_1t_1touchOnThumbview_1get)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return FLAGS(p)->touchOnThumbview;
}

JNIEXPORT void JNICALL SP3D(TimelineTouchFlags_1t_1touchIsCancelled_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jboolean v) {
    FLAGS(p)->touchIsCancelled = v;
}

JNIEXPORT jboolean JNICALL SP3D(TimelineTouchFlags_1t_1touchIsCancelled_1get)(JNIEnv *env, jclass k, jlong p, jobject o) {
    return FLAGS(p)->touchIsCancelled;
}

JNIEXPORT void JNICALL SP3D(TimelineTouchFlags_1t_1touchInTimeline_1set)(JNIEnv *env, jclass k, jlong p, jobject o, jboolean v) {
    FLAGS(p)->touchInTimeline = v;
}
