/* The app's native library "bitmapconverter" (its .so is not in the repository), written from
 * BitmapConverter's declaration: removeAlpha(Bitmap, int) lays an ARGB_8888 bitmap over an opaque
 * colour given as ABGR, in place. Pixels go through the Bitmap's getPixels/setPixels over JNI. */
#include <jni.h>
#include <stdlib.h>

static int blend(int src, int dst, int alpha) {
    return (src * alpha + dst * (255 - alpha) + 127) / 255;
}

JNIEXPORT void JNICALL
Java_jp_lanlebex_card_util_BitmapConverter_removeAlpha(JNIEnv *env, jclass cls, jobject bmp, jint color) {
    jclass bitmapClass = (*env)->GetObjectClass(env, bmp);
    jmethodID getWidth = (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I");
    jmethodID getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
    jmethodID setPixels = (*env)->GetMethodID(env, bitmapClass, "setPixels", "([IIIIIII)V");
    jint w = (*env)->CallIntMethod(env, bmp, getWidth);
    jint h = (*env)->CallIntMethod(env, bmp, getHeight);
    if (w <= 0 || h <= 0) return;

    jintArray pixels = (*env)->NewIntArray(env, w * h);
    if (pixels == NULL) return;
    (*env)->CallVoidMethod(env, bmp, getPixels, pixels, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) return;

    int r = color & 0xff, g = (color >> 8) & 0xff, b = (color >> 16) & 0xff;
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jint i = 0; i < w * h; i++) {
        unsigned int argb = (unsigned int) p[i];
        int a = argb >> 24;
        int pr = blend((argb >> 16) & 0xff, r, a);
        int pg = blend((argb >> 8) & 0xff, g, a);
        int pb = blend(argb & 0xff, b, a);
        p[i] = (jint) (0xff000000u | (unsigned int) pr << 16 | (unsigned int) pg << 8 | (unsigned int) pb);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    (*env)->CallVoidMethod(env, bmp, setPixels, pixels, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, pixels);
}
