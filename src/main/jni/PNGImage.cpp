// Natives of com.brametec.render.utils.PNGImage: PNG files through lodepng, pixels as RGBA with
// 8 bits per channel; the int form packs one pixel as ARGB (0xAARRGGBB), as Android's Bitmap does.
#include <jni.h>
#include <stdlib.h>
#include <lodepng.h>
#include <vector>

#define PNG(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_brametec_render_utils_PNGImage_##name

// lodepng's code for an image buffer too small for its size.
static const jint ERROR_IMAGE_TOO_SMALL = 84;

PNG(jbyteArray, decode)(JNIEnv *env, jobject, jintArray info, jstring file) {
	const char *path = env->GetStringUTFChars(file, NULL);
	unsigned char *image = NULL;
	unsigned w = 0, h = 0;
	unsigned error = lodepng_decode32_file(&image, &w, &h, path);
	env->ReleaseStringUTFChars(file, path);
	jint result[3] = { (jint) error, (jint) w, (jint) h };
	env->SetIntArrayRegion(info, 0, 3, result);
	jbyteArray pixels = NULL;
	if (error == 0) {
		jsize size = (jsize) (w * h * 4);
		pixels = env->NewByteArray(size);
		if (pixels != NULL)
			env->SetByteArrayRegion(pixels, 0, size, (const jbyte *) image);
	}
	free(image);
	return pixels;
}

PNG(jstring, getStringError)(JNIEnv *env, jobject, jint value) {
	return env->NewStringUTF(lodepng_error_text((unsigned) value));
}

PNG(jint, encode)(JNIEnv *env, jobject, jbyteArray pixels, jstring file, jint width, jint height) {
	if (pixels == NULL || width < 0 || height < 0
			|| env->GetArrayLength(pixels) < (jlong) width * height * 4)
		return ERROR_IMAGE_TOO_SMALL;
	jbyte *image = env->GetByteArrayElements(pixels, NULL);
	const char *path = env->GetStringUTFChars(file, NULL);
	unsigned error = lodepng_encode32_file(path, (const unsigned char *) image, width, height);
	env->ReleaseStringUTFChars(file, path);
	env->ReleaseByteArrayElements(pixels, image, JNI_ABORT);
	return (jint) error;
}

// A null array throws NullPointerException and a short one ArrayIndexOutOfBoundsException, as the
// same loops would in Java.
static bool isNull(JNIEnv *env, jarray array) {
	if (array == NULL)
		env->ThrowNew(env->FindClass("java/lang/NullPointerException"), NULL);
	return array == NULL;
}

PNG(jbyteArray, toPixelsByte)(JNIEnv *env, jclass, jintArray pixels, jint width, jint height) {
	jsize count = width * height;
	if (isNull(env, pixels))
		return NULL;
	std::vector<jint> argb(count);
	std::vector<jbyte> rgba((size_t) count * 4);
	env->GetIntArrayRegion(pixels, 0, count, argb.data());
	if (env->ExceptionCheck())
		return NULL;
	for (jsize i = 0; i < count; i++) {
		unsigned p = (unsigned) argb[i];
		rgba[i * 4] = (jbyte) (p >> 16);
		rgba[i * 4 + 1] = (jbyte) (p >> 8);
		rgba[i * 4 + 2] = (jbyte) p;
		rgba[i * 4 + 3] = (jbyte) (p >> 24);
	}
	jbyteArray out = env->NewByteArray(count * 4);
	if (out != NULL)
		env->SetByteArrayRegion(out, 0, count * 4, rgba.data());
	return out;
}

PNG(jintArray, toPixelsInt)(JNIEnv *env, jclass, jbyteArray pixels, jint width, jint height) {
	jsize count = width * height;
	if (isNull(env, pixels))
		return NULL;
	std::vector<unsigned char> rgba((size_t) count * 4);
	std::vector<jint> argb(count);
	env->GetByteArrayRegion(pixels, 0, count * 4, (jbyte *) rgba.data());
	if (env->ExceptionCheck())
		return NULL;
	for (jsize i = 0; i < count; i++) {
		const unsigned char *p = &rgba[i * 4];
		argb[i] = (jint) ((unsigned) p[3] << 24 | (unsigned) p[0] << 16 | (unsigned) p[1] << 8 | p[2]);
	}
	jintArray out = env->NewIntArray(count);
	if (out != NULL)
		env->SetIntArrayRegion(out, 0, count, argb.data());
	return out;
}
