/* Device stand-in: the Sigma codec's frame kind in the shared medium (stubs/native/include/medium.h). */
#include "medium.h"

float *sigma_encode(const unsigned char *data, int len, int *n) {
    return medium_frame(MEDIUM_SIGMA, data, len, n);
}
