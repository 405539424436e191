package com.brametec.render.math;

public class Ray {

	public Vector3f origin = new Vector3f();
	public Vector3f direction = new Vector3f();

	/**
	 * True when the ray meets the triangle (either side) at or ahead of its origin; out, when not
	 * null, receives the hit point.
	 */
	public static boolean intersectRayTriangle(Ray ray, Vector3f v1, Vector3f v2, Vector3f v3, Vector3f out) {
		Vector3f e1 = v2.resv(v1);
		Vector3f e2 = v3.resv(v1);
		Vector3f p = ray.direction.cross(e2);
		float det = e1.dot(p);
		// A ray parallel to the triangle's plane counts as a miss.
		if (Math.abs(det) < 1e-9f)
			return false;
		float inv = 1f / det;
		Vector3f s = ray.origin.resv(v1);
		// u and v are barycentric weights of v2 and v3; the hit is inside only when u, v >= 0 and
		// u + v <= 1.
		float u = s.dot(p) * inv;
		if (u < 0 || u > 1)
			return false;
		Vector3f q = s.cross(e1);
		float v = ray.direction.dot(q) * inv;
		if (v < 0 || u + v > 1)
			return false;
		// t counts multiples of direction from origin; t < 0 lies behind the origin.
		float t = e2.dot(q) * inv;
		if (t < 0)
			return false;
		if (out != null)
			out.set(ray.direction.scl(t).sum(ray.origin));
		return true;
	}
}
