/*
 * Gathers OpenGL enum values as int constants and declares static native methods that the Java
 * rendering code calls to create buffers, shaders, textures and framebuffers and to draw. Every
 * method body lives in native code, so none of them can run until the library that implements
 * these natives has been loaded; before that each call throws UnsatisfiedLinkError. Buffers,
 * textures, shaders and programs travel as plain int handles: the create and gen methods return
 * them, and the bind, update, draw and delete methods take them back. The class declares no fields
 * other than constants.
 */
package com.brametec.render.opengl;

public class GL20 {
	/**
	 * Values for GL_TEXTURE_MIN_FILTER and GL_TEXTURE_MAG_FILTER set through glTexParameteri. The
	 * four MIPMAP variants apply only to minification and need mipmap levels, for example from
	 * glGenerateMipmap.
	 */
	public static final int GL_NEAREST = 9728;
	public static final int GL_LINEAR = 9729;
	public static final int GL_NEAREST_MIPMAP_NEAREST = 9984;
	public static final int GL_LINEAR_MIPMAP_NEAREST = 9985;
	public static final int GL_NEAREST_MIPMAP_LINEAR = 9986;
	public static final int GL_LINEAR_MIPMAP_LINEAR = 9987;

	/**
	 * Wrap modes passed as the value for GL_TEXTURE_WRAP_S or GL_TEXTURE_WRAP_T in
	 * glTexParameteri.
	 */
	public static final int GL_CLAMP_TO_EDGE = 33071;
	public static final int GL_MIRRORED_REPEAT = 33648;
	public static final int GL_REPEAT = 10497;
	public static final int GL_LUMINANCE = 6409;
	public static final int GL_LUMINANCE_ALPHA = 6410;
	public static final int GL_TEXTURE_2D = 3553;
	public static final int GL_TEXTURE_MAG_FILTER = 10240;
	public static final int GL_TEXTURE_MIN_FILTER = 10241;
	public static final int GL_TEXTURE_WRAP_S = 10242;
	public static final int GL_TEXTURE_WRAP_T = 10243;
	/**
	 * Blend factors for glBlendFunc. FadeEffect and WaterRender both pair GL_SRC_ALPHA with
	 * GL_ONE_MINUS_SRC_ALPHA, which gives src*a + dst*(1-a); for a = 0.25 that is a quarter source
	 * and three quarters destination.
	 */
	public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
	public static final int GL_SRC_ALPHA = 770;
	public static final int GL_UNSIGNED_SHORT_5_6_5 = 33635;
	public static final int GL_RGB = 6407;
	public static final int GL_RGBA = 6408;
	public static final int GL_UNSIGNED_BYTE = 5121;
	/**
	 * Texture unit n is GL_TEXTURE0 + n, so 33984, 33985 and 33986 are units 0 to 2. WaterRender
	 * uses all three through glTexEnable, and a fourth unit would need another constant.
	 */
	public static final int GL_TEXTURE0 = 33984;
	public static final int GL_TEXTURE1 = 33985;
	public static final int GL_TEXTURE2 = 33986;
	public static final int GL_FLOAT = 5126;
	public static final int GL_BLEND = 0xBE2;
	public static final int GL_ONE = 1;
	public static final int GL_ONE_MINUS_DST_ALPHA = 773;
	public static final int GL_ONE_MINUS_CONSTANT_ALPHA = 32772;

	public static final int GL_VERTEX_SHADER = 35633;
	public static final int GL_FRAGMENT_SHADER = 35632;

	public static final int GL_STATIC_DRAW = 35044;
	public static final int GL_ARRAY_BUFFER = 34962;
	public static final int GL_ELEMENT_ARRAY_BUFFER = 34963;

	/**
	 * Plain ints rather than booleans, so they suit int parameters such as glDepthMask and
	 * comparisons against the value glGetShaderiv reports.
	 */
	public static final int GL_FALSE = 0;
	public static final int GL_TRUE = 1;

	/**
	 * Passed as the Status argument of glGetShaderiv together with an int array that receives the
	 * result.
	 */
	public static final int GL_COMPILE_STATUS = 35713;

	/**
	 * A framebuffer is ready to draw into only when glCheckFramebufferStatus returns
	 * GL_FRAMEBUFFER_COMPLETE.
	 */
	public static final int GL_FRAMEBUFFER = 36160;
	public static final int GL_COLOR_ATTACHMENT0 = 36064;
	public static final int GL_DEPTH_ATTACHMENT = 36096;
	public static final int GL_RENDERBUFFER = 36161;
	public static final int GL_FRAMEBUFFER_COMPLETE = 36053;

	public static final int GL_TEXTURE_CUBE_MAP = 34067;

	/**
	 * The six faces have consecutive values in the order +X, -X, +Y, -Y, +Z, -Z: POSITIVE_X is
	 * 34069 and NEGATIVE_Z is 34074, so face i is GL_TEXTURE_CUBE_MAP_POSITIVE_X + i.
	 */
	public static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_X = 34070;
	public static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_Y = 34072;
	public static final int GL_TEXTURE_CUBE_MAP_NEGATIVE_Z = 34074;
	public static final int GL_TEXTURE_CUBE_MAP_POSITIVE_X = 34069;
	public static final int GL_TEXTURE_CUBE_MAP_POSITIVE_Y = 34071;
	public static final int GL_TEXTURE_CUBE_MAP_POSITIVE_Z = 34073;
	public static final int GL_DEPTH_COMPONENT16 = 33189;
	public static final int GL_DEPTH_COMPONENT = 6402;
	public static final int GL_DEPTH_BUFFER_BIT = 256;

	public static final int GL_DEPTH_TEST = 2929;
	public static final int GL_LESS = 513;

	public static final int GL_SRC_COLOR = 768;
	public static final int GL_ONE_MINUS_SRC_COLOR = 769;

	public static final int GL_ONE_MINUS_DST_COLOR = 775;
	public static final int GL_SRC_ALPHA_SATURATE = 776;

	public static final int GL_ONE_MINUS_CONSTANT_COLOR = 32770;

	/**
	 * Primitive modes for glDrawArrays and glIndexBuffer. GL_LINES has the same value, 1, as
	 * GL_TRUE and GL_ONE, and GL_POINTS has the same value, 0, as GL_FALSE, so only the parameter
	 * it is passed to gives a value its meaning.
	 */
	public static final int GL_LINES = 1;
	public static final int GL_LINE_LOOP = 2;
	public static final int GL_LINE_STRIP = 3;
	public static final int GL_TRIANGLES = 4;
	public static final int GL_TRIANGLE_STRIP = 5;

	public static final int GL_POINTS = 0;
	public static final int GL_UNSIGNED_INT = 5125;
	public static final int GL_UNSIGNED_SHORT = 5123;

	public static final int GL_DYNAMIC_DRAW = 35048;
	public static final int GL_STREAM_DRAW = 35040;
	public static final int GL_CULL_FACE = 2884;
	public static final int GL_FRONT_AND_BACK = 1032;
	public static final int GL_FRONT = 1028;
	public static final int GL_BACK = 1029;
	public static final int GL_VENDOR = 7936;
	public static final int GL_RENDERER = 7937;
	public static final int GL_VERSION = 7938;
	public static final int GL_EXTENSIONS = 7939;
	public static final int GL_ARRAY_BUFFER_BINDING = 34964;
	public static final int GL_ELEMENT_ARRAY_BUFFER_BINDING = 34965;

	public static final int GL_TEXTURE_RGBA = 5;
	public static final int GL_TEXTURE_ETC1 = 225;
	public static final int GL_TEXTURE_RGB565 = 86;
	public static final int GL_TEXTURE_DXT1 = 209;
	public static final int GL_TEXTURE_DXT3 = 211;
	public static final int GL_TEXTURE_DXT5 = 213;

	public static final int GL_COLOR_BUFFER_BIT = 16384;

	/**
	 * GL_BLEND_EQUATION and GL_BLEND_EQUATION_RGB share the value 32777, so either name selects
	 * the same state.
	 */
	public static final int GL_BLEND_COLOR = 32773;
	public static final int GL_BLEND_EQUATION = 32777;
	public static final int GL_BLEND_EQUATION_RGB = 32777;
	public static final int GL_BLEND_EQUATION_ALPHA = 34877;
	public static final int GL_BLEND_DST_RGB = 32968;
	public static final int GL_BLEND_SRC_RGB = 32969;
	public static final int GL_BLEND_DST_ALPHA = 32970;
	public static final int GL_BLEND_SRC_ALPHA = 32971;

	/**
	 * Packed 16-bit pixel types that, with GL_UNSIGNED_SHORT_5_6_5 above, go in the type argument
	 * where a packed format is wanted.
	 */
	public static final int GL_UNSIGNED_SHORT_4_4_4_4 = 0x8033;
	public static final int GL_UNSIGNED_SHORT_5_5_5_1 = 0x8034;

	public static native void glClearColor(float red, float green, float blue, float alpha);

	public static native void glClearDepthf(float depth);

	public static native void glClear(int flag);

	/**
	 * Takes only a width and a height, with no origin argument.
	 */
	public static native void glViewport(int Width, int Height);

	/**
	 * Has no stride or offset arguments. WaterRender first binds its buffer with glBindBuffer on
	 * GL_ARRAY_BUFFER, then passes 2 GL_FLOAT components, then enables the same index with
	 * glEnableVertexAttribArray.
	 */
	public static native void glVertexAttribPointer(int index, int size, int type, boolean normalize);

	public static native void glEnableVertexAttribArray(int index);

	public static native void glDisableVertexAttribArray(int index);

	/**
	 * Takes the shader kind, GL_VERTEX_SHADER or GL_FRAGMENT_SHADER, and the source text, and
	 * returns an int handle. glCreateProgram takes one vertex handle and one fragment handle.
	 */
	public static native int glCreateShader(int type, String Shader);

	public static native int glCreateProgram(int vertex, int fragment);

	public static native void glUniform1i(int position, int value);

	public static native void glUniform1f(int position, float value);

	public static native void glVector2f(int position, float value1, float value2);

	public static native void glVector3f(int position, float value1, float value2, float value3);

	public static native void glVector4f(int position, float value1, float value2, float value3, float value4);

	public static native void glUseProgram(int Program);

	public static native int glCleanProgram(int vShader, int fShader, int Program);

	public static native int glGetUniformLocation(int Program, String Name);

	public static native int glGetAttribLocation(int Program, String Name);

	public static native void glBindAttribLocation(int Program, int index, String Name);

	public static native String glGetShaderInfoLog(int Shader);

	/**
	 * Used with GL_COMPILE_STATUS; the value written into IntBuffer is compared against GL_TRUE or
	 * GL_FALSE, and glGetShaderInfoLog gives the text.
	 */
	public static native void glGetShaderiv(int Shader, int Status, int[] IntBuffer);

	public static native int glGenBuffer();

	/**
	 * FadeEffect calls this as (attribute index, buffer handle, components per vertex), with 2
	 * components for its 2D positions and texture coordinates.
	 */
	public static native void glVertexBuffer(int index, int buffer, int size);

	/**
	 * FadeEffect calls this as (index buffer handle, GL_TRIANGLES, index count); its 6 indices
	 * draw two triangles.
	 */
	public static native void glIndexBuffer(int buff, int type, int numVerticles);

	public static native void glBindBuffer(int type, int buffer);

	/**
	 * The create methods take an array, its element count and a usage hint such as GL_STATIC_DRAW,
	 * GL_DYNAMIC_DRAW or GL_STREAM_DRAW, and return a buffer handle. FadeEffect and WaterRender
	 * pass array.length as the count, not a byte size.
	 */
	public static native int glVertexBufferCreate(float[] buffer, int buffersize, int mode);

	public static native int glColorBufferCreate(byte[] buffer, int buffersize, int mode);

	public static native int glIndexBufferCreate(short[] buffer, int buffersize, int mode);

	/**
	 * The update methods refill a buffer through the handle that the matching create method
	 * returned.
	 */
	public static native void glVertexBufferUpdate(int buff, float[] buffer, int buffersize);

	public static native void glColorBufferUpdate(int buff, byte[] buffer, int buffersize);

	public static native void glIndexBufferUpdate(int buff, short[] buffer, int buffersize);

	public static native void glDeleteBuffers(int buffer);

	public static native void glByteBufferUpdate(int buff, byte[] buffer, int buffersize);

	public static native void glByteBuffer(int index, int buff, int size);

	public static native int glByteBufferCreate(byte[] buffer, int tbuffersize, int mode);

	public static native void glTexImage2D(int target, int width, int height, int format, byte[] buffer);

	public static native void glTexImagePNG(int target, String path);

	public static native int glGenTexture();

	public static native void glDeleteTextures(int index);

	public static native void glBindTexture(int target, int texture);

	public static native void glTexParameteri(int target, int parameter, int value);

	/**
	 * WaterRender calls this as (GL_TEXTURE_2D, unit constant, texture id), once for each texture
	 * unit it uses.
	 */
	public static native void glTexEnable(int target, int texture, int target_texture);

	public static native void glEnable(int Type);

	public static native void glDisable(int Type);

	public static native void glBlendFunc(int Source, int Destination);

	public static native void glMatrix4f(int position, float[] mat4);

	public static native void glMatrix4fArray(int position, int size, float[] mat4);

	public static native int glGenFramebuffer();

	public static native void glBindFramebuffer(int type, int buffer);

	public static native void glFramebufferTexture2D(int target, int attachment, int textureTarget, int texture);

	public static native int glGenRenderbuffer();

	public static native void glBindRenderbuffer(int type, int buffer);

	public static native void glRenderbufferStorage(int type, int argument, int width, int height);

	public static native void glFramebufferRenderbuffer(int type, int attachment, int renderbufferTarget, int buffer);

	public static native int glCheckFramebufferStatus(int target);

	public static native int glCreateTextureCubeMap(int target, int level, int internal, int width, int height,
			int border);

	public static native int glCreateTexture2D(int width, int height, int internal, int format, int type, int filter);

	public static native void glFrontFace(int direction);

	public static native void glCullFace(int direction);

	public static native void glLineWidth(float width);

	public static native byte[] glConvertRGB565(byte[] input, int width, int height, byte[] out);

	public static native void glDepthFunc(int function);

	/**
	 * Takes an int flag, so pass GL_TRUE or GL_FALSE.
	 */
	public static native void glDepthMask(int flag);

	public static native void glGenerateMipmap(int target);

	/**
	 * WaterRender passes vertices.length / 2 as len, which is 12 / 2 = 6 vertices for its 2D
	 * positions.
	 */
	public static native void glDrawArrays(int type, int offs, int len);

	public static native void glTextureFramebuffer(int target, int attachment, int textureTarget, int texture, int level,
			int format);

	public static native void glDepthRangef(float zNear, float zFar);

	public static native void glColorBuffer(int index, int buffer);

	public static native String glGetString(int name);

}
