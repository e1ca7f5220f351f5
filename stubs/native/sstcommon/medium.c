/* Device stand-in (see stubs/native/include/medium.h): the shared sound medium. */
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <errno.h>
#include "medium.h"

#define SYNC 0.875f
#define HIGH 0.5f

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t grown = PTHREAD_COND_INITIALIZER;
static float *buf;
static long used, cap;
static int config[8] = {44100, 256, 3, 3, 0};

void medium_play(const float *samples, int n) {
    pthread_mutex_lock(&lock);
    if (used + n > cap) {
        while (used + n > cap) cap = cap ? cap * 2 : 65536;
        buf = realloc(buf, cap * sizeof(float));
    }
    memcpy(buf + used, samples, n * sizeof(float));
    used += n;
    pthread_cond_broadcast(&grown);
    pthread_mutex_unlock(&lock);
}

long medium_end(void) {
    pthread_mutex_lock(&lock);
    long e = used;
    pthread_mutex_unlock(&lock);
    return e;
}

float *medium_copy(long from, long to, int *n) {
    pthread_mutex_lock(&lock);
    if (to < 0 || to > used) to = used;
    if (from > to) from = to;
    *n = (int) (to - from);
    float *out = malloc((*n + 1) * sizeof(float));
    memcpy(out, buf + from, *n * sizeof(float));
    pthread_mutex_unlock(&lock);
    return out;
}

static void put_byte(float *s, int b) {
    for (int i = 0; i < 8; i++) s[i] = (b >> (7 - i)) & 1 ? HIGH : -HIGH;
}

float *medium_frame(int kind, const unsigned char *data, int len, int *n) {
    *n = 4 + (4 + len) * 8;
    float *s = malloc(*n * sizeof(float));
    int sum = kind + (len >> 8) + (len & 0xff);
    for (int i = 0; i < 4; i++) s[i] = SYNC;
    put_byte(s + 4, kind);
    put_byte(s + 12, len >> 8);
    put_byte(s + 20, len & 0xff);
    for (int i = 0; i < len; i++) {
        put_byte(s + 28 + i * 8, data[i]);
        sum += data[i];
    }
    put_byte(s + 28 + len * 8, sum & 0xff);
    return s;
}

static int get_byte(const float *s) {
    int b = 0;
    for (int i = 0; i < 8; i++) b = (b << 1) | (s[i] > 0);
    return b;
}

/* waits under lock until the medium holds at least want samples; 0 on timeout */
static int wait_for(long want, const struct timespec *deadline) {
    while (used < want) {
        if (pthread_cond_timedwait(&grown, &lock, deadline) == ETIMEDOUT) return used >= want;
    }
    return 1;
}

int medium_next(long *pos, int kind, unsigned char *out, int max, int timeout_ms, float *level) {
    struct timespec deadline;
    clock_gettime(CLOCK_REALTIME, &deadline);
    deadline.tv_sec += timeout_ms / 1000;
    deadline.tv_nsec += (timeout_ms % 1000) * 1000000L;
    if (deadline.tv_nsec >= 1000000000L) { deadline.tv_sec++; deadline.tv_nsec -= 1000000000L; }
    pthread_mutex_lock(&lock);
    int result = -1;
    for (;;) {
        long p = *pos;
        if (!wait_for(p + 28, &deadline)) break;
        if (!(buf[p] == SYNC && buf[p + 1] == SYNC && buf[p + 2] == SYNC && buf[p + 3] == SYNC)) {
            *pos = p + 1;
            continue;
        }
        int k = get_byte(buf + p + 4);
        int len = (get_byte(buf + p + 12) << 8) | get_byte(buf + p + 20);
        if (!wait_for(p + 36 + len * 8L, &deadline)) break;
        int sum = k + (len >> 8) + (len & 0xff);
        for (int i = 0; i < len; i++) sum += get_byte(buf + p + 28 + i * 8);
        if ((sum & 0xff) != get_byte(buf + p + 28 + len * 8)) {
            *pos = p + 1;
            continue;
        }
        *pos = p + 36 + len * 8L;
        if (k != kind || len > max) continue;
        for (int i = 0; i < len; i++) out[i] = (unsigned char) get_byte(buf + p + 28 + i * 8);
        if (level) *level = HIGH;
        result = len;
        break;
    }
    pthread_mutex_unlock(&lock);
    return result;
}

void medium_set(int key, int value) { config[key] = value; }
int medium_get(int key) { return config[key]; }

static void *reader_main(void *arg) {
    medium_reader *r = arg;
    JNIEnv *env;
    (*r->vm)->AttachCurrentThreadAsDaemon(r->vm, (void **) &env, NULL);
    unsigned char data[4096];
    while (r->running) {
        float level = 0;
        int len = medium_next(&r->pos, r->kind, data, sizeof data, 100, &level);
        if (len >= 0 && r->running) {
            r->count++;
            r->deliver(r, env, data, len, level);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        }
    }
    (*r->vm)->DetachCurrentThread(r->vm);
    return NULL;
}

int medium_reader_start(medium_reader *r) {
    if (r->started) return 0;
    r->pos = medium_end();
    r->running = 1;
    r->started = 1;
    return pthread_create(&r->thread, NULL, reader_main, r) == 0 ? 0 : 1;
}

void medium_reader_stop(medium_reader *r) {
    if (!r->started) return;
    r->running = 0;
    pthread_join(r->thread, NULL);
    r->started = 0;
}
