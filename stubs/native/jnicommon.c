/*
 * Stand-in for the native library "jnicommon" (com.bravonia.jnicommon.JNICommon), written from the app's
 * callers: plain native memory (allocate, copy in, read out, free) and a kept reference to the app's
 * AssetManager.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define PTR(p) ((unsigned char *)(intptr_t)(p))

/* The AssetManager given at start-up, held as a global reference for as long as the library is loaded. */
static jobject gAssetManager;

JNIEXPORT void JNICALL Java_com_bravonia_jnicommon_JNICommon_SetAssetManager(JNIEnv *env, jclass c, jobject am) {
    if (gAssetManager) {
        (*env)->DeleteGlobalRef(env, gAssetManager);
    }
    gAssetManager = am ? (*env)->NewGlobalRef(env, am) : NULL;
}

/* Copies len bytes of mem, from index offs, to the native address addr. */
JNIEXPORT void JNICALL Java_com_bravonia_jnicommon_JNICommon_WriteMem(JNIEnv *env, jclass c, jbyteArray mem,
        jlong addr, jint offs, jint len) {
    if (addr && mem && len > 0) {
        (*env)->GetByteArrayRegion(env, mem, offs, len, (jbyte *)PTR(addr));
    }
}

/* Allocates len zeroed bytes (at least one) and returns their address. */
JNIEXPORT jlong JNICALL Java_com_bravonia_jnicommon_JNICommon_AllocMem(JNIEnv *env, jclass c, jint len) {
    return (jlong)(intptr_t)calloc(len > 0 ? (size_t)len : 1, 1);
}

/* Allocates len bytes holding buf[offs .. offs+len) and returns their address. */
JNIEXPORT jlong JNICALL Java_com_bravonia_jnicommon_JNICommon_AllocMemWithBytes(JNIEnv *env, jclass c,
        jbyteArray buf, jint offs, jint len) {
    unsigned char *p = calloc(len > 0 ? (size_t)len : 1, 1);
    if (p && buf && len > 0) {
        (*env)->GetByteArrayRegion(env, buf, offs, len, (jbyte *)p);
    }
    return (jlong)(intptr_t)p;
}

/* A new byte[len] copied from the native address addr (empty for len 0 or address 0). */
JNIEXPORT jbyteArray JNICALL Java_com_bravonia_jnicommon_JNICommon_ReadMem(JNIEnv *env, jclass c, jlong addr,
        jlong len) {
    jsize n = addr && len > 0 ? (jsize)len : 0;
    jbyteArray a = (*env)->NewByteArray(env, n);
    if (a && n > 0) {
        (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)PTR(addr));
    }
    return a;
}

JNIEXPORT void JNICALL Java_com_bravonia_jnicommon_JNICommon_FreeMem(JNIEnv *env, jclass c, jlong addr) {
    free(PTR(addr));
}
