/*
 * Names six integer ids, 0 through 5, one for each kind of mesh buffer: vertex, texcoord, normal,
 * color and bone data.
 */
package com.brametec.render.models.mesh;

public class MeshBufferType
{
	public static final int VERTEX_BUFFER = 0;
	public static final int TEXCOORD_BUFFER = 1;
	public static final int NORMAL_BUFFER = 2;
	public static final int COLOR_BUFFER = 3;
	public static final int BONE_WEIGHT_BUFFER = 4;
	public static final int BONE_INDICES_BUFFER = 5;
}
