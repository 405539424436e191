// Natives of com.brametec.render.math.Maths: float math from C's libm.
#include <jni.h>
#include <math.h>

#define MATHS(name) extern "C" JNIEXPORT jfloat JNICALL Java_com_brametec_render_math_Maths_##name

MATHS(sin)(JNIEnv *, jclass, jfloat f) { return sinf(f); }
MATHS(asin)(JNIEnv *, jclass, jfloat f) { return asinf(f); }
MATHS(cos)(JNIEnv *, jclass, jfloat f) { return cosf(f); }
MATHS(acos)(JNIEnv *, jclass, jfloat f) { return acosf(f); }
MATHS(tan)(JNIEnv *, jclass, jfloat f) { return tanf(f); }
MATHS(atan)(JNIEnv *, jclass, jfloat f) { return atanf(f); }
MATHS(atan2)(JNIEnv *, jclass, jfloat y, jfloat x) { return atan2f(y, x); }
MATHS(min)(JNIEnv *, jclass, jfloat a, jfloat b) { return fminf(a, b); }
MATHS(max)(JNIEnv *, jclass, jfloat a, jfloat b) { return fmaxf(a, b); }
MATHS(fabs)(JNIEnv *, jclass, jfloat a) { return fabsf(a); }
MATHS(pow)(JNIEnv *, jclass, jfloat a, jfloat b) { return powf(a, b); }
MATHS(fmod)(JNIEnv *, jclass, jfloat x, jfloat y) { return fmodf(x, y); }
