/*
 * Plain data for a skeleton bone: type, num, index and an ibm matrix. BoneFlags names the four int
 * values 0 to 3.
 */
package com.brametec.render.models.loaders.dff;

import com.brametec.render.math.Matrix4f;

public class DFFBone {

	public static class BoneFlags {
		public static final int Deformable = 0;
		public static final int Nub = 1;
		public static final int Unknown1 = 2;
		public static final int Rigid = 3;
	}

	public int type;
	public int num;
	public int index;
	public Matrix4f ibm;
}
