/*
 * One keyframe's rotation, translation and time values, stored unscaled as floats.
 */
package com.brametec.render.animations.loaders.ifp;

public class IFPFrame {
	public float rx;
	public float ry;
	public float rz;
	public float rw;
	public float x;
	public float y;
	public float z;
	public float time;
}
