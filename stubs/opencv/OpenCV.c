/*
 * Stand-in for the app's native image library "OpenCV" (its own native code cannot be had).
 * gray turns each ARGB pixel into its grey; ruleDetection finds a ruler as the image row with the
 * most dark tick marks at an even spacing and returns 1 cm over that spacing in pixels (the ticks
 * are taken as 1 cm apart), or 0 where fewer than three ticks are found.
 */
#include <jni.h>
#include <stdlib.h>

static int luminance(jint p) {
    int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
    return (r * 299 + g * 587 + b * 114) / 1000;
}

JNIEXPORT jintArray JNICALL Java_com_selnoto_util_OpenCVHelper_gray(JNIEnv *env, jclass cls, jintArray pixels, jint w, jint h) {
    jint n = w * h;
    jint *src = (*env)->GetIntArrayElements(env, pixels, NULL);
    jintArray out = (*env)->NewIntArray(env, n);
    jint *dst = malloc(sizeof(jint) * n);
    for (jint i = 0; i < n; i++) {
        int y = luminance(src[i]);
        dst[i] = (src[i] & 0xff000000) | (y << 16) | (y << 8) | y;
    }
    (*env)->SetIntArrayRegion(env, out, 0, n, dst);
    free(dst);
    (*env)->ReleaseIntArrayElements(env, pixels, src, JNI_ABORT);
    return out;
}

static int cmp(const void *a, const void *b) {
    return *(const int *) a - *(const int *) b;
}

/* Evenly spaced dark marks in one row: their count, and their mean spacing in *spacing. */
static int row_ticks(const jint *row, int w, double *spacing) {
    int *centres = malloc(sizeof(int) * w), *gaps = malloc(sizeof(int) * w);
    int n = 0, start = -1, best = 0;
    for (int x = 0; x <= w; x++) {
        int dark = x < w && luminance(row[x]) < 80;
        if (dark && start < 0) start = x;
        if (!dark && start >= 0) {
            if (x - start <= w / 40 + 1) centres[n++] = (start + x - 1) / 2;
            start = -1;
        }
    }
    if (n >= 3) {
        for (int i = 1; i < n; i++) gaps[i - 1] = centres[i] - centres[i - 1];
        qsort(gaps, n - 1, sizeof(int), cmp);
        int median = gaps[(n - 1) / 2];
        /* the longest run of marks whose gaps stay within a fifth of the median */
        int run = 1, runStart = 0;
        for (int i = 1; i <= n; i++) {
            int gap = i < n ? centres[i] - centres[i - 1] : 0;
            if (i < n && abs(gap - median) * 5 <= median) {
                run++;
            } else {
                if (run > best) {
                    best = run;
                    *spacing = (double) (centres[runStart + run - 1] - centres[runStart]) / (run - 1);
                }
                run = 1;
                runStart = i;
            }
        }
    }
    free(centres);
    free(gaps);
    return best;
}

JNIEXPORT jdouble JNICALL Java_com_selnoto_util_OpenCVHelper_ruleDetection(JNIEnv *env, jclass cls, jintArray pixels, jint w, jint h) {
    jint *src = (*env)->GetIntArrayElements(env, pixels, NULL);
    int best = 0;
    double bestSpacing = 0;
    for (int y = 0; y < h; y++) {
        double spacing = 0;
        int ticks = row_ticks(src + (long) y * w, w, &spacing);
        if (ticks > best) {
            best = ticks;
            bestSpacing = spacing;
        }
    }
    (*env)->ReleaseIntArrayElements(env, pixels, src, JNI_ABORT);
    return best < 3 || bestSpacing <= 0 ? 0 : 1.0 / bestSpacing;
}
