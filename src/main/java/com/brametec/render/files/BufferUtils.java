/*
 * Allocates direct NIO buffers in the platform's native byte order with their position at zero.
 */
package com.brametec.render.files;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class BufferUtils {
	public static ByteBuffer createBB(int size) {

		// Here the size is in bytes.
		ByteBuffer ret = ByteBuffer.allocateDirect(size);
		ret.order(ByteOrder.nativeOrder());
		((Buffer) ret).position(0);
		return ret;
	}

	public static FloatBuffer createFB(int size) {
		// Size counts elements, not bytes: createFB(3) reserves 12 bytes and createSB(3) reserves
		// 6.
		ByteBuffer buf = ByteBuffer.allocateDirect(size * 4);
		buf.order(ByteOrder.nativeOrder());
		FloatBuffer ret = buf.asFloatBuffer();
		((Buffer) ret).position(0);
		return ret;
	}

	public static ShortBuffer createSB(int size) {
		ByteBuffer buf = ByteBuffer.allocateDirect(size * 2);
		buf.order(ByteOrder.nativeOrder());
		ShortBuffer ret = buf.asShortBuffer();
		((Buffer) ret).position(0);
		return ret;
	}
}
