package com.brametec.render.math;

/**
 * Unit rotation quaternion; new Quaternion() is no rotation. Angles are in degrees and follow
 * the order of Matrix3f.fromEulerYZX: x first, then z, then y (R = Ry·Rz·Rx).
 */
public class Quaternion {

	float x, y, z, w = 1;

	public Quaternion() {
	}

	public Quaternion(float x, float y, float z, float w) {
		// An all-zero input divides 0 by 0 and leaves every component NaN.
		float length = (float) Math.sqrt(x * x + y * y + z * z + w * w);
		this.x = x / length;
		this.y = y / length;
		this.z = z / length;
		this.w = w / length;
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

	public static Quaternion fromAngles(float ax, float ay, float az) {
		// Quaternions use half the angle: 90 degrees gives hx = pi/4.
		double hx = Math.toRadians(ax) / 2, hy = Math.toRadians(ay) / 2, hz = Math.toRadians(az) / 2;
		float sx = (float) Math.sin(hx), cx = (float) Math.cos(hx);
		float sy = (float) Math.sin(hy), cy = (float) Math.cos(hy);
		float sz = (float) Math.sin(hz), cz = (float) Math.cos(hz);
		// qy·qz·qx
		return new Quaternion(cy * cz * sx + sy * sz * cx,
				sy * cz * cx + cy * sz * sx,
				cy * sz * cx - sy * cz * sx,
				cy * cz * cx - sy * sz * sx);
	}

	public static Quaternion fromAxisAngle(Vector3f axis, float angle) {
		double half = Math.toRadians(angle) / 2;
		Vector3f a = new Vector3f(axis).normalize().mult((float) Math.sin(half));
		return new Quaternion(a.x, a.y, a.z, (float) Math.cos(half));
	}

	/**
	 * Sets this from the rotation part of m (any scale is normalized away) and returns this.
	 */
	public Quaternion fromRotationMatrix(Matrix3f m) {
		float m00 = m.getRowColumn(0, 0), m01 = m.getRowColumn(0, 1), m02 = m.getRowColumn(0, 2);
		float m10 = m.getRowColumn(1, 0), m11 = m.getRowColumn(1, 1), m12 = m.getRowColumn(1, 2);
		float m20 = m.getRowColumn(2, 0), m21 = m.getRowColumn(2, 1), m22 = m.getRowColumn(2, 2);
		float trace = m00 + m11 + m22;
		Quaternion q;
		if (trace > 0) {
			// s is 1 / (4w): the identity has trace 3, so s = 0.25 and w = 1.
			float s = 0.5f / (float) Math.sqrt(trace + 1);
			q = new Quaternion((m21 - m12) * s, (m02 - m20) * s, (m10 - m01) * s, 0.25f / s);
		} else if (m00 > m11 && m00 > m22) {
			float s = 2 * (float) Math.sqrt(1 + m00 - m11 - m22);
			q = new Quaternion(0.25f * s, (m01 + m10) / s, (m02 + m20) / s, (m21 - m12) / s);
		} else if (m11 > m22) {
			float s = 2 * (float) Math.sqrt(1 + m11 - m00 - m22);
			q = new Quaternion((m01 + m10) / s, 0.25f * s, (m12 + m21) / s, (m02 - m20) / s);
		} else {
			float s = 2 * (float) Math.sqrt(1 + m22 - m00 - m11);
			q = new Quaternion((m02 + m20) / s, (m12 + m21) / s, 0.25f * s, (m10 - m01) / s);
		}
		x = q.x;
		y = q.y;
		z = q.z;
		w = q.w;
		return this;
	}

	/**
	 * Rotation matrix whose columns are the rotated x, y and z axes.
	 */
	public Matrix3f toMatrix() {
		return new Matrix3f(1 - 2 * (y * y + z * z), 2 * (x * y + z * w), 2 * (x * z - y * w),
				2 * (x * y - z * w), 1 - 2 * (x * x + z * z), 2 * (y * z + x * w),
				2 * (x * z + y * w), 2 * (y * z - x * w), 1 - 2 * (x * x + y * y));
	}

	/**
	 * Angles in degrees that fromAngles turns back into this rotation; at z = ±90 the x angle is
	 * folded into y.
	 */
	public Vector3f toAngles() {
		Matrix3f m = toMatrix();
		// Rounding can push this just past ±1, which would make asin return NaN.
		float sz = Math.max(-1, Math.min(1, m.getRowColumn(1, 0)));
		float ax, ay, az = (float) Math.asin(sz);
		// 0.9999 is about 89.2 degrees; nearer ±90 the cosine of z is almost zero and x cannot be
		// separated from y, so x is set to 0.
		if (Math.abs(sz) < 0.9999f) {
			ax = (float) Math.atan2(-m.getRowColumn(1, 2), m.getRowColumn(1, 1));
			ay = (float) Math.atan2(-m.getRowColumn(2, 0), m.getRowColumn(0, 0));
		} else {
			ax = 0;
			ay = (float) Math.atan2(m.getRowColumn(0, 2), m.getRowColumn(2, 2));
		}
		return new Vector3f((float) Math.toDegrees(ax), (float) Math.toDegrees(ay), (float) Math.toDegrees(az));
	}

	/**
	 * Spherical blend along the shorter arc: t 0 gives this, 1 gives q; both stay unchanged.
	 */
	public Quaternion slerp(Quaternion q, float t) {
		float dot = x * q.x + y * q.y + z * q.z + w * q.w;
		// q and -q are the same rotation; flipping q's weight takes the shorter arc.
		float sign = dot < 0 ? -1 : 1;
		dot *= sign;
		float s0 = 1 - t, s1 = t;
		// For nearly equal rotations sin(theta) is close to zero, so linear weights are kept; the
		// constructor renormalizes the result.
		if (dot < 0.9995f) {
			float theta = (float) Math.acos(dot);
			float sin = (float) Math.sin(theta);
			s0 = (float) Math.sin((1 - t) * theta) / sin;
			s1 = (float) Math.sin(t * theta) / sin;
		}
		s1 *= sign;
		return new Quaternion(s0 * x + s1 * q.x, s0 * y + s1 * q.y, s0 * z + s1 * q.z, s0 * w + s1 * q.w);
	}
}
