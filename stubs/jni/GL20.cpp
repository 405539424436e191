// Stand-in for the GL part of the engine library FSEngine (the natives of
// com.brametec.render.opengl.GL20): no GL is drawn. Create and gen calls hand out increasing
// handles, status queries answer success, string queries answer empty, everything else does
// nothing.
#include <jni.h>

#define GL(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_brametec_render_opengl_GL20_##name

static const jint GL_DELETE_STATUS = 35712;
static const jint GL_VALIDATE_STATUS = 35715;
static const jint GL_FRAMEBUFFER_COMPLETE = 36053;

static jint handles = 0;

GL(void, glClearColor)(JNIEnv *, jclass, jfloat, jfloat, jfloat, jfloat) {}
GL(void, glClearDepthf)(JNIEnv *, jclass, jfloat) {}
GL(void, glClear)(JNIEnv *, jclass, jint) {}
GL(void, glViewport)(JNIEnv *, jclass, jint, jint) {}
GL(void, glVertexAttribPointer)(JNIEnv *, jclass, jint, jint, jint, jboolean) {}
GL(void, glEnableVertexAttribArray)(JNIEnv *, jclass, jint) {}
GL(void, glDisableVertexAttribArray)(JNIEnv *, jclass, jint) {}
GL(jint, glCreateShader)(JNIEnv *, jclass, jint, jstring) { return ++handles; }
GL(jint, glCreateProgram)(JNIEnv *, jclass, jint, jint) { return ++handles; }
GL(void, glUniform1i)(JNIEnv *, jclass, jint, jint) {}
GL(void, glUniform1f)(JNIEnv *, jclass, jint, jfloat) {}
GL(void, glVector2f)(JNIEnv *, jclass, jint, jfloat, jfloat) {}
GL(void, glVector3f)(JNIEnv *, jclass, jint, jfloat, jfloat, jfloat) {}
GL(void, glVector4f)(JNIEnv *, jclass, jint, jfloat, jfloat, jfloat, jfloat) {}
GL(void, glUseProgram)(JNIEnv *, jclass, jint) {}
GL(jint, glCleanProgram)(JNIEnv *, jclass, jint, jint, jint) { return 0; }
GL(jint, glGetUniformLocation)(JNIEnv *, jclass, jint, jstring) { return 0; }
GL(jint, glGetAttribLocation)(JNIEnv *, jclass, jint, jstring) { return 0; }
GL(void, glBindAttribLocation)(JNIEnv *, jclass, jint, jint, jstring) {}
GL(jstring, glGetShaderInfoLog)(JNIEnv *env, jclass, jint) { return env->NewStringUTF(""); }
GL(void, glGetShaderiv)(JNIEnv *env, jclass, jint, jint pname, jintArray params) {
	// Compile, link, validate and delete status answer GL_TRUE; other queries answer 0.
	jint value = pname >= GL_DELETE_STATUS && pname <= GL_VALIDATE_STATUS ? 1 : 0;
	env->SetIntArrayRegion(params, 0, 1, &value);
}
GL(jint, glGenBuffer)(JNIEnv *, jclass) { return ++handles; }
GL(void, glVertexBuffer)(JNIEnv *, jclass, jint, jint, jint) {}
GL(void, glIndexBuffer)(JNIEnv *, jclass, jint, jint, jint) {}
GL(void, glBindBuffer)(JNIEnv *, jclass, jint, jint) {}
GL(jint, glVertexBufferCreate)(JNIEnv *, jclass, jfloatArray, jint, jint) { return ++handles; }
GL(jint, glColorBufferCreate)(JNIEnv *, jclass, jbyteArray, jint, jint) { return ++handles; }
GL(jint, glIndexBufferCreate)(JNIEnv *, jclass, jshortArray, jint, jint) { return ++handles; }
GL(void, glVertexBufferUpdate)(JNIEnv *, jclass, jint, jfloatArray, jint) {}
GL(void, glColorBufferUpdate)(JNIEnv *, jclass, jint, jbyteArray, jint) {}
GL(void, glIndexBufferUpdate)(JNIEnv *, jclass, jint, jshortArray, jint) {}
GL(void, glDeleteBuffers)(JNIEnv *, jclass, jint) {}
GL(void, glByteBufferUpdate)(JNIEnv *, jclass, jint, jbyteArray, jint) {}
GL(void, glByteBuffer)(JNIEnv *, jclass, jint, jint, jint) {}
GL(jint, glByteBufferCreate)(JNIEnv *, jclass, jbyteArray, jint, jint) { return ++handles; }
GL(void, glTexImage2D)(JNIEnv *, jclass, jint, jint, jint, jint, jbyteArray) {}
GL(void, glTexImagePNG)(JNIEnv *, jclass, jint, jstring) {}
GL(jint, glGenTexture)(JNIEnv *, jclass) { return ++handles; }
GL(void, glDeleteTextures)(JNIEnv *, jclass, jint) {}
GL(void, glBindTexture)(JNIEnv *, jclass, jint, jint) {}
GL(void, glTexParameteri)(JNIEnv *, jclass, jint, jint, jint) {}
GL(void, glTexEnable)(JNIEnv *, jclass, jint, jint, jint) {}
GL(void, glEnable)(JNIEnv *, jclass, jint) {}
GL(void, glDisable)(JNIEnv *, jclass, jint) {}
GL(void, glBlendFunc)(JNIEnv *, jclass, jint, jint) {}
GL(void, glMatrix4f)(JNIEnv *, jclass, jint, jfloatArray) {}
GL(void, glMatrix4fArray)(JNIEnv *, jclass, jint, jint, jfloatArray) {}
GL(jint, glGenFramebuffer)(JNIEnv *, jclass) { return ++handles; }
GL(void, glBindFramebuffer)(JNIEnv *, jclass, jint, jint) {}
GL(void, glFramebufferTexture2D)(JNIEnv *, jclass, jint, jint, jint, jint) {}
GL(jint, glGenRenderbuffer)(JNIEnv *, jclass) { return ++handles; }
GL(void, glBindRenderbuffer)(JNIEnv *, jclass, jint, jint) {}
GL(void, glRenderbufferStorage)(JNIEnv *, jclass, jint, jint, jint, jint) {}
GL(void, glFramebufferRenderbuffer)(JNIEnv *, jclass, jint, jint, jint, jint) {}
GL(jint, glCheckFramebufferStatus)(JNIEnv *, jclass, jint) { return GL_FRAMEBUFFER_COMPLETE; }
GL(jint, glCreateTextureCubeMap)(JNIEnv *, jclass, jint, jint, jint, jint, jint, jint) { return ++handles; }
GL(jint, glCreateTexture2D)(JNIEnv *, jclass, jint, jint, jint, jint, jint, jint) { return ++handles; }
GL(void, glFrontFace)(JNIEnv *, jclass, jint) {}
GL(void, glCullFace)(JNIEnv *, jclass, jint) {}
GL(void, glLineWidth)(JNIEnv *, jclass, jfloat) {}
GL(jbyteArray, glConvertRGB565)(JNIEnv *, jclass, jbyteArray, jint, jint, jbyteArray out) { return out; }
GL(void, glDepthFunc)(JNIEnv *, jclass, jint) {}
GL(void, glDepthMask)(JNIEnv *, jclass, jint) {}
GL(void, glGenerateMipmap)(JNIEnv *, jclass, jint) {}
GL(void, glDrawArrays)(JNIEnv *, jclass, jint, jint, jint) {}
GL(void, glTextureFramebuffer)(JNIEnv *, jclass, jint, jint, jint, jint, jint, jint) {}
GL(void, glDepthRangef)(JNIEnv *, jclass, jfloat, jfloat) {}
GL(void, glColorBuffer)(JNIEnv *, jclass, jint, jint) {}
GL(jstring, glGetString)(JNIEnv *env, jclass, jint) { return env->NewStringUTF(""); }
