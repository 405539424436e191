/*
 * Plain data holder for bone-hierarchy header values and a nested per-bone record.
 */
package com.brametec.sam.sdk.dffsdk;

public class DFFHanim {

	public static class Bone {
		public int id;
		public int num;
		public int type;
		
	}
	public int boneID;
	public int boneCount;
	public int unk1;
	public int unk2;
	public int unk3;

}
