package com.brametec.render.math;

public class Vector2f {

	public float x;
	public float y;

	public Vector2f() {
	}

	public Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * Distance between the two points, e.g. a touch and a button centre.
	 */
	public static float DistanceFromClick(Vector2f a, Vector2f b) {
		// Euclidean distance, e.g. (0, 0) to (3, 4) gives 5.
		float dx = a.x - b.x;
		float dy = a.y - b.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
