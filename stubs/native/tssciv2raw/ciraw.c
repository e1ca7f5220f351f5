/*
 * Device stand-in: the TSS CI v2 raw player and scanner over the shared medium. The scanner hands
 * each frame on raw, every byte with its bits in the order they were heard (least significant
 * first); pp.BufferUtil.process puts them back.
 */
#include <stdlib.h>
#include <string.h>
#include "medium.h"

typedef struct { unsigned char data[11]; int has; } player;

#define P(name) Java_jp_co_evvofen_tss_ci_v2_raw_CiRawPlayerInternal_##name
#define SC(name) Java_jp_co_evvofen_tss_ci_v2_raw_CiRawScannerInternal_##name

JNIEXPORT jlong JNICALL P(prepare_1)(JNIEnv *env, jobject self, jboolean noSound, jboolean autoWake) {
    return (jlong) (intptr_t) calloc(1, sizeof(player));
}
JNIEXPORT void JNICALL P(release_1)(JNIEnv *env, jobject self, jlong h) { free((player *) (intptr_t) h); }
JNIEXPORT void JNICALL P(setData_1)(JNIEnv *env, jobject self, jlong h, jbyteArray data) {
    player *p = (player *) (intptr_t) h;
    (*env)->GetByteArrayRegion(env, data, 0, 11, (jbyte *) p->data);
    p->has = 1;
}
JNIEXPORT void JNICALL P(setRate_1)(JNIEnv *env, jobject self, jlong h, jfloat rate) { }
JNIEXPORT jlong JNICALL P(start_1)(JNIEnv *env, jobject self, jlong h) {
    player *p = (player *) (intptr_t) h;
    if (!p->has) return 1;
    int n;
    float *s = medium_frame(MEDIUM_CI, p->data, 11, &n);
    medium_play(s, n);
    free(s);
    return 0;
}
JNIEXPORT void JNICALL P(stop_1)(JNIEnv *env, jobject self, jlong h) { }

static unsigned char reversed(unsigned char b) {
    unsigned char r = 0;
    for (int i = 0; i < 8; i++) r = (r << 1) | ((b >> i) & 1);
    return r;
}

static void deliver(medium_reader *r, JNIEnv *env, unsigned char *data, int len, float level) {
    for (int i = 0; i < len; i++) data[i] = reversed(data[i]);
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) data);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, r->callback), "callback", "(I[BF)V");
    (*env)->CallVoidMethod(env, r->callback, m, r->count, out, level);
    (*env)->DeleteLocalRef(env, out);
}

JNIEXPORT jlong JNICALL SC(prepare_1)(JNIEnv *env, jobject self, jboolean noSound, jboolean autoWake, jobject callback) {
    medium_reader *r = calloc(1, sizeof(medium_reader));
    (*env)->GetJavaVM(env, &r->vm);
    r->callback = (*env)->NewGlobalRef(env, callback);
    r->kind = MEDIUM_CI;
    r->deliver = deliver;
    return (jlong) (intptr_t) r;
}
JNIEXPORT void JNICALL SC(release_1)(JNIEnv *env, jobject self, jlong h) {
    medium_reader *r = (medium_reader *) (intptr_t) h;
    medium_reader_stop(r);
    (*env)->DeleteGlobalRef(env, r->callback);
    free(r);
}
JNIEXPORT jlong JNICALL SC(start_1)(JNIEnv *env, jobject self, jlong h) { return medium_reader_start((medium_reader *) (intptr_t) h); }
JNIEXPORT void JNICALL SC(stop_1)(JNIEnv *env, jobject self, jlong h) { medium_reader_stop((medium_reader *) (intptr_t) h); }
