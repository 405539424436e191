/*
 * Plain data holder for bone index, weight, matrix and other byte arrays.
 */
package com.brametec.sam.sdk.dffsdk;

import com.brametec.render.math.Matrix4f;

public class DFFSkin {
	public byte[] boneIndices;
	public float[] boneWeigts;
	public Matrix4f[] boneMatrices;
	public byte[] specialBones;
	public byte[] unknows;
}
