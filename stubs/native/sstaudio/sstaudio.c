/*
 * Device stand-in for the vendor's audio library: settings, RawPlayer, RawRecorder and the SST
 * channel of the stand-in jp.co.dorsario.sst classes, all over the shared medium (medium.h).
 */
#include <stdlib.h>
#include <string.h>
#include "medium.h"

#define F(cls, name) Java_jp_co_evvofen_sstaudio_##cls##_##name

JNIEXPORT void JNICALL F(AndroidBuild, initialize)(JNIEnv *env, jclass c, jint sdk) { medium_set(CFG_SDK, sdk); }

JNIEXPORT void JNICALL F(AudioProperties, setSampleRate_1)(JNIEnv *env, jclass c, jint v) { medium_set(CFG_SAMPLE_RATE, v); }
JNIEXPORT void JNICALL F(AudioProperties, setBufferSize_1)(JNIEnv *env, jclass c, jint v) { medium_set(CFG_BUFFER_SIZE, v); }
JNIEXPORT void JNICALL F(AudioProperties, setRecordingPreset_1)(JNIEnv *env, jclass c, jint v) { medium_set(CFG_PRESET, v); }
JNIEXPORT void JNICALL F(AudioProperties, setSamplingFormatTypes_1)(JNIEnv *env, jclass c, jint v) { medium_set(CFG_FORMAT, v); }
JNIEXPORT jint JNICALL F(AudioProperties, getSampleRate_1)(JNIEnv *env, jclass c) { return medium_get(CFG_SAMPLE_RATE); }
JNIEXPORT jint JNICALL F(AudioProperties, getBufferSize_1)(JNIEnv *env, jclass c) { return medium_get(CFG_BUFFER_SIZE); }
JNIEXPORT jint JNICALL F(AudioProperties, getRecordingPreset_1)(JNIEnv *env, jclass c) { return medium_get(CFG_PRESET); }

/* the medium carries float samples: format type 1 */
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getPlayerSamplingRate)(JNIEnv *env, jclass c) { return medium_get(CFG_SAMPLE_RATE); }
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getPlayerBufferSize)(JNIEnv *env, jclass c) { return medium_get(CFG_BUFFER_SIZE); }
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getPlayerFormatType_1)(JNIEnv *env, jclass c) { return 1; }
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getRecorderSamplingRate)(JNIEnv *env, jclass c) { return medium_get(CFG_SAMPLE_RATE); }
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getRecorderBufferSize)(JNIEnv *env, jclass c) { return medium_get(CFG_BUFFER_SIZE); }
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getRecorderFormatType_1)(JNIEnv *env, jclass c) { return 1; }
JNIEXPORT jint JNICALL F(CurrentAudioProperties, getRecordingPreset)(JNIEnv *env, jclass c) { return medium_get(CFG_PRESET); }

/* RawPlayer: plays at once into the medium, then runs the completion callback */
JNIEXPORT jlong JNICALL F(RawPlayer, _1prepare)(JNIEnv *env, jobject self) { return 1; }
JNIEXPORT jint JNICALL F(RawPlayer, _1play)(JNIEnv *env, jobject self, jlong h, jfloatArray data, jobject done) {
    if (h == 0 || data == NULL) return 1;
    jsize n = (*env)->GetArrayLength(env, data);
    jfloat *s = (*env)->GetFloatArrayElements(env, data, NULL);
    medium_play(s, n);
    (*env)->ReleaseFloatArrayElements(env, data, s, JNI_ABORT);
    if (done != NULL) {
        jmethodID run = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, done), "run", "()V");
        (*env)->CallVoidMethod(env, done, run);
    }
    return 0;
}
JNIEXPORT void JNICALL F(RawPlayer, _1release)(JNIEnv *env, jobject self, jlong h) { }

/* RawRecorder: remembers where recording started and stopped in the medium */
typedef struct { long from, to; int recording; } recorder;

JNIEXPORT jlong JNICALL F(RawRecorder, _1prepare)(JNIEnv *env, jobject self, jint rate, jint preset) {
    recorder *r = calloc(1, sizeof(recorder));
    r->to = -1;
    return (jlong) (intptr_t) r;
}
JNIEXPORT jlong JNICALL F(RawRecorder, _1startRecord)(JNIEnv *env, jobject self, jlong h) {
    recorder *r = (recorder *) (intptr_t) h;
    if (r == NULL) return 1;
    r->from = medium_end();
    r->to = -1;
    r->recording = 1;
    return 0;
}
JNIEXPORT void JNICALL F(RawRecorder, _1stopRecord)(JNIEnv *env, jobject self, jlong h) {
    recorder *r = (recorder *) (intptr_t) h;
    if (r != NULL && r->recording) {
        r->to = medium_end();
        r->recording = 0;
    }
}
JNIEXPORT void JNICALL F(RawRecorder, _1release)(JNIEnv *env, jobject self, jlong h) { free((recorder *) (intptr_t) h); }
JNIEXPORT jint JNICALL F(RawRecorder, _1getType)(JNIEnv *env, jobject self, jlong h) { return 0; }

static jbyteArray recorded(JNIEnv *env, jlong h, int int16) {
    recorder *r = (recorder *) (intptr_t) h;
    int n;
    float *s = medium_copy(r->from, r->to, &n);
    int width = int16 ? 2 : 4;
    jbyteArray out = (*env)->NewByteArray(env, n * width);
    jbyte *b = (*env)->GetByteArrayElements(env, out, NULL);
    for (int i = 0; i < n; i++) {
        if (int16) {
            int v = (int) (s[i] * 32767);
            b[2 * i] = v & 0xff;
            b[2 * i + 1] = (v >> 8) & 0xff;
        } else {
            memcpy(b + 4 * i, s + i, 4);
        }
    }
    (*env)->ReleaseByteArrayElements(env, out, b, 0);
    free(s);
    return out;
}
JNIEXPORT jbyteArray JNICALL F(RawRecorder, getFloatBytes)(JNIEnv *env, jobject self, jlong h) { return recorded(env, h, 0); }
JNIEXPORT jbyteArray JNICALL F(RawRecorder, getInt16Bytes)(JNIEnv *env, jobject self, jlong h) { return recorded(env, h, 1); }

/* SST channel of the stand-in jp.co.dorsario.sst.SstSound */
#define S(name) Java_jp_co_dorsario_sst_SstSound_##name

JNIEXPORT void JNICALL S(play)(JNIEnv *env, jclass c, jbyteArray data) {
    jsize len = (*env)->GetArrayLength(env, data);
    jbyte *d = (*env)->GetByteArrayElements(env, data, NULL);
    int n;
    float *s = medium_frame(MEDIUM_SST, (unsigned char *) d, len, &n);
    (*env)->ReleaseByteArrayElements(env, data, d, JNI_ABORT);
    medium_play(s, n);
    free(s);
}
JNIEXPORT jlong JNICALL S(open)(JNIEnv *env, jclass c) {
    long *pos = malloc(sizeof(long));
    *pos = medium_end();
    return (jlong) (intptr_t) pos;
}
JNIEXPORT jbyteArray JNICALL S(next)(JNIEnv *env, jclass c, jlong h, jint timeout) {
    unsigned char data[4096];
    int len = medium_next((long *) (intptr_t) h, MEDIUM_SST, data, sizeof data, timeout, NULL);
    if (len < 0) return NULL;
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) data);
    return out;
}
JNIEXPORT void JNICALL S(close)(JNIEnv *env, jclass c, jlong h) { free((long *) (intptr_t) h); }
