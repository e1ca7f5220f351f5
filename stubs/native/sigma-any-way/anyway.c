/* Device stand-in: the SigmaAnyWay decoder, handing each Sigma frame of the shared medium to its callback. */
#include <stdlib.h>
#include "medium.h"

static void deliver(medium_reader *r, JNIEnv *env, unsigned char *data, int len, float level) {
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) data);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, r->callback), "callback", "([B)V");
    (*env)->CallVoidMethod(env, r->callback, m, out);
    (*env)->DeleteLocalRef(env, out);
}

#define F(name) Java_jp_co_evvofen_sigma_anyway_anyway_SigmaAnyWayInternal_##name

JNIEXPORT jlong JNICALL F(prepare_1)(JNIEnv *env, jobject self, jobject callback, jint rate) {
    medium_reader *r = calloc(1, sizeof(medium_reader));
    (*env)->GetJavaVM(env, &r->vm);
    r->callback = (*env)->NewGlobalRef(env, callback);
    r->kind = MEDIUM_SIGMA;
    r->deliver = deliver;
    return (jlong) (intptr_t) r;
}
JNIEXPORT jlong JNICALL F(start_1)(JNIEnv *env, jobject self, jlong h) { return medium_reader_start((medium_reader *) (intptr_t) h); }
JNIEXPORT void JNICALL F(stop_1)(JNIEnv *env, jobject self, jlong h) { medium_reader_stop((medium_reader *) (intptr_t) h); }
JNIEXPORT void JNICALL F(release_1)(JNIEnv *env, jobject self, jlong h) {
    medium_reader *r = (medium_reader *) (intptr_t) h;
    medium_reader_stop(r);
    (*env)->DeleteGlobalRef(env, r->callback);
    free(r);
}
