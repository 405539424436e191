package com.brametec.render.math;

public class Vector4f {

	public float x;
	public float y;
	public float z;
	public float w;

	public Vector4f() {
	}

	public Vector4f(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getW() {
		return w;
	}

	/**
	 * Divides all four by the length of x, y, z in place, so a plane's w becomes its distance.
	 */
	public Vector4f normalize() {
		// Only x, y, z set the length: the plane (0, 0, 2, 4) becomes (0, 0, 1, 2). A zero normal
		// divides by zero.
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		x /= length;
		y /= length;
		z /= length;
		w /= length;
		return this;
	}

	/**
	 * Divides x, y, z by w in place, leaving homogeneous space.
	 */
	public Vector4f divByW() {
		// w = 0 fills x, y, z with infinities or NaN.
		x /= w;
		y /= w;
		z /= w;
		w = 1;
		return this;
	}

	public Vector3f getXYZ() {
		return new Vector3f(x, y, z);
	}
}
