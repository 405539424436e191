/*
 * Static one-call wrappers that switch off face culling, depth testing, blending or a single
 * vertex attribute array through GL20.
 */
package com.brametec.render.utils;

import com.brametec.render.opengl.GL20;

/**
 * Disable Attributes for OpenGL 2.0 ES
 */

public class Disables {
	public static void DisableCulling() {
		GL20.glDisable(GL20.GL_CULL_FACE);
	}

	public static void DisableDepth() {
		GL20.glDisable(GL20.GL_DEPTH_TEST);
	}

	public static void DisableBlend() {
		GL20.glDisable(GL20.GL_BLEND);
	}

	public static void DisableVertexAttributes(int id) {
		GL20.glDisableVertexAttribArray(id);
	}
}
