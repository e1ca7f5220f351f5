/* Device stand-in: SigmaSoundEncoder.encode turns bytes into samples of the shared medium's Sigma frame. */
#include <stdlib.h>
#include "medium.h"

float *sigma_encode(const unsigned char *data, int len, int *n);

JNIEXPORT jfloatArray JNICALL Java_jp_co_evvofen_sigma_encoder_SigmaSoundEncoder_encode(JNIEnv *env, jclass c, jint rate, jbyteArray data) {
    if (data == NULL || rate <= 0) return NULL;
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    int n;
    float *s = sigma_encode((unsigned char *) d, len, &n);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    jfloatArray out = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, out, 0, n, s);
    free(s);
    return out;
}
