// Natives of com.brametec.render.utils.DXTC: DXT1/3/5 blocks decoded to RGBA with libsquish. The
// flags DXTC_1, DXTC_3, DXTC_5 (1, 2, 4) are squish's kDxt1, kDxt3, kDxt5.
#include <jni.h>
#include <squish.h>
#include <vector>

// Decodes into colorArray when it holds width * height * 4 bytes, else into a new array, and
// returns that array. Blocks missing at the end of compressed_data decode as zero blocks.
extern "C" JNIEXPORT jbyteArray JNICALL Java_com_brametec_render_utils_DXTC_Decompress(JNIEnv *env, jclass,
		jbyteArray compressed_data, jint width, jint height, jbyteArray colorArray, jint flags) {
	int format = flags & (squish::kDxt1 | squish::kDxt3 | squish::kDxt5);
	jsize size = width * height * 4;
	std::vector<squish::u8> blocks(squish::GetStorageRequirements(width, height, format));
	jsize length = env->GetArrayLength(compressed_data);
	env->GetByteArrayRegion(compressed_data, 0, length < (jsize) blocks.size() ? length : (jsize) blocks.size(),
			(jbyte *) blocks.data());
	std::vector<squish::u8> rgba(size);
	squish::DecompressImage(rgba.data(), width, height, blocks.data(), format);
	jbyteArray out = colorArray != NULL && env->GetArrayLength(colorArray) >= size ? colorArray : env->NewByteArray(size);
	if (out != NULL)
		env->SetByteArrayRegion(out, 0, size, (const jbyte *) rgba.data());
	return out;
}
