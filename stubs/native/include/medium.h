/*
 * Stand-in for the phone's speaker and microphone: one in-process sound medium (libsstcommon).
 * Players append float samples; recorders, scanners and decoders read them back from their own
 * positions. Data travels in a plain encoding: a frame is 4 sync samples (0.875), then one byte
 * for the kind, two for the length (big-endian), the data and a one-byte sum, every byte as 8
 * samples of +0.5 (bit 1) or -0.5 (bit 0), most significant bit first.
 */
#ifndef MEDIUM_H
#define MEDIUM_H

#include <jni.h>
#include <pthread.h>
#include <stdint.h>

#define MEDIUM_SST 1
#define MEDIUM_SIGMA 2
#define MEDIUM_CI 3

/* settings shared by players and recorders */
#define CFG_SAMPLE_RATE 0
#define CFG_BUFFER_SIZE 1
#define CFG_PRESET 2
#define CFG_FORMAT 3
#define CFG_SDK 4

void medium_play(const float *samples, int n);
long medium_end(void);
/* copies samples [from, to) (to < 0: up to the end); returns a malloc'd array and its length */
float *medium_copy(long from, long to, int *n);
/* a malloc'd frame of samples for data of the given kind */
float *medium_frame(int kind, const unsigned char *data, int len, int *n);
/* next frame of the kind after *pos, waiting up to timeout_ms; returns its length or -1 */
int medium_next(long *pos, int kind, unsigned char *buf, int max, int timeout_ms, float *level);
void medium_set(int key, int value);
int medium_get(int key);

/* a thread that hands each frame of one kind to deliver() until stopped */
typedef struct medium_reader {
    pthread_t thread;
    volatile int running;
    int started;
    long pos;
    int kind;
    JavaVM *vm;
    jobject callback;
    void (*deliver)(struct medium_reader *r, JNIEnv *env, unsigned char *data, int len, float level);
    int count;
} medium_reader;

int medium_reader_start(medium_reader *r);
void medium_reader_stop(medium_reader *r);

#endif
