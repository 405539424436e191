package com.brametec.render.math;

public class Vector3f {

	public float x;
	public float y;
	public float z;

	public Vector3f(float r) {
		x = r;
		y = r;
		z = r;
	}

	public Vector3f(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3f(Vector3f vf) {
		set(vf);
	}

	public Vector3f(Vector2f vf, float zz) {
		x = vf.getX();
		y = vf.getY();
		z = zz;
	}

	public Vector3f() {
		this(0);
	}

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}

	/**
	 * @return the z
	 */
	public float getZ() {
		return z;
	}

	/**
	 * This method you can add a coordinate value
	 * 
	 * @param v the value
	 */
	public void addX(float v) {
		x += v;
	}

	/**
	 * This method you can add a coordinate value
	 * 
	 * @param v the value
	 */
	public void addY(float v) {
		y += v;
	}

	/**
	 * This method you can add a coordinate value
	 * 
	 * @param v the value
	 */
	public void addZ(float v) {
		z += v;
	}

	/**
	 * This method you can remove a coordinate value
	 * 
	 * @param v the value
	 */
	public void resX(float v) {
		x -= v;
	}

	/**
	 * This method you can remove a coordinate value
	 * 
	 * @param v the value
	 */
	public void resY(float v) {
		y -= v;
	}

	/**
	 * This method you can remove a coordinate value
	 * 
	 * @param v the value
	 */
	public void resZ(float v) {
		z -= v;
	}

	/**
	 * This method set X position
	 * 
	 * @param v the value
	 */
	public void setX(float v) {
		x = v;
	}

	/**
	 * This method set Y position
	 * 
	 * @param v the value
	 */
	public void setY(float v) {
		y = v;
	}

	/**
	 * This method set Z position
	 * 
	 * @param v the value
	 */
	public void setZ(float v) {
		z = v;
	}

	/**
	 * Returns a new vector; this one is left unchanged, unlike mult, div, sum and res, which
	 * change this vector.
	 */
	public Vector3f negative() {
		return new Vector3f(-x, -y, -z);
	}

	public float dot(Vector3f r) {
		return x * r.x + y * r.y + z * r.z;
	}

	public Vector3f set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3f set(Vector3f r) {
		x = r.x;
		y = r.y;
		z = r.z;
		return this;
	}

	public Vector3f mult(Matrix4f r) {
		float[] data = r.data;
		// Only the upper-left 3x3 of the column-major matrix is applied (indices 0-2, 4-6, 8-10),
		// so translation in data[12..14] is ignored; this overwrites this vector in place.
		return set(x * data[0] + y * data[4] + z * data[8],
				x * data[1] + y * data[5] + z * data[9],
				x * data[2] + y * data[6] + z * data[10]);
	}

	@Override
	public String toString() {
		return new StringBuffer().append("x= ")
				.append(String.format("%.4f", x))
				.append(" ,y= ")
				.append(String.format("%.4f", y))
				.append(" ,z= ")
				.append(String.format("%.4f", z))
				.toString();
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Normalizes in place; a zero-length vector divides by zero and leaves NaN in every component.
	 * Example: (3,0,4) has length 5 and becomes (0.6,0,0.8).
	 */
	public Vector3f normalize() {
		float length = length();

		x /= length;
		y /= length;
		z /= length;

		return this;
	}

	public Vector3f mult(float vl) {
		this.x *= vl;
		this.y *= vl;
		this.z *= vl;
		return this;
	}

	/**
	 * Same product as mult(float), but returns a new vector and leaves this one unchanged.
	 */
	public Vector3f scl(float vl) {
		return new Vector3f(x * vl, y * vl, z * vl);
	}

	public Vector3f div(float v) {
		x /= v;
		y /= v;
		z /= v;
		return this;
	}

	public Vector3f sum(Vector3f r) {
		x += r.getX();
		y += r.getY();
		z += r.getZ();
		return this;
	}

	public Vector3f sumv(Vector3f r) {
		float xf = x + r.getX();
		float yf = y + r.getY();
		float zf = z + r.getZ();
		return new Vector3f(xf, yf, zf);
	}

	public Vector3f res(Vector3f r) {
		x -= r.getX();
		y -= r.getY();
		z -= r.getZ();
		return this;
	}

	public Vector3f resv(Vector3f r) {
		return new Vector3f(x - r.x, y - r.y, z - r.z);
	}

	/**
	 * Squared distance, so no square root is taken; compare it against a squared radius. Example:
	 * from (0,0,0) to (1,2,2) gives 9.
	 */
	public float dst2(float x, float y, float z) {
		float a = x - this.x;
		float b = y - this.y;
		float c = z - this.z;
		return a * a + b * b + c * c;
	}

	public float dst2(Vector3f vector) {
		return dst2(vector.x, vector.y, vector.z);
	}

	/**
	 * Linear blend where alpha 0 gives first and 1 gives second; alpha outside that range
	 * extrapolates. Example: (0,0,0) to (10,0,0) at 0.25 gives (2.5,0,0).
	 */
	public static Vector3f interpolate(Vector3f first, Vector3f second,
			float alpha) {
		return new Vector3f(first.x + (second.x - first.x) * alpha, first.y
				+ (second.y - first.y) * alpha, first.z + (second.z - first.z)
				* alpha);
	}

	public Vector3f cross(Vector3f r) {
		return new Vector3f(y * r.getZ() - z * r.getY(), z * r.getX() - x
				* r.getZ(), x * r.getY() - y * r.getX());
	}

	public Vector4f toV4() {
		return new Vector4f(x, y, z, 1);
	}

	public static Vector3f fromData(float[] data) {
		return new Vector3f(data[0], data[1], data[2]);
	}

	/**
	 * Divides by the fourth component to leave homogeneous space; w of zero yields infinities or
	 * NaN.
	 */
	public static Vector3f fromData4(float[] data) {
		float w = data[3];
		return new Vector3f(data[0] / w, data[1] / w, data[2] / w);
	}

	/**
	 * Angle is in degrees and rotates this vector in place about the X axis; x is unchanged.
	 */
	public void rotateX(float angle) {
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		// The copy keeps the old values, because the second assignment needs the component the
		// first one overwrote.
		Vector3f v = new Vector3f(this.x, this.y, this.z);

		this.y = v.y * cos - v.z * sin;
		this.z = v.y * sin + v.z * cos;
	}

	public void rotateY(float angle) {
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		Vector3f v = new Vector3f(this.x, this.y, this.z);

		this.x = v.x * cos + v.z * sin;
		this.z = v.x * -sin + v.z * cos;
	}

	public void rotateZ(float angle) {
		float cos = (float) Math.cos(Math.toRadians(angle));
		float sin = (float) Math.sin(Math.toRadians(angle));
		Vector3f v = new Vector3f(this.x, this.y, this.z);

		this.x = v.x * cos - v.y * sin;
		this.y = v.x * sin + v.y * cos;
	}

	/**
	 * Uses the rotation part of the quaternion matrix through mult(Matrix4f), so this vector
	 * changes in place.
	 */
	public void rotate(Vector3f axis, float angle) {
		Matrix4f result = new Matrix4f(Quaternion.fromAxisAngle(axis, angle)
				.toMatrix());
		this.mult(result);
	}

	public float[] toData() {
		float[] data = new float[3];
		data[0] = this.x;
		data[1] = this.y;
		data[2] = this.z;
		return data;
	}

	/**
	 * Fourth component 1 marks a point, so a 4x4 matrix applies its translation to it.
	 */
	public float[] toData4() {
		float[] data = new float[4];
		data[0] = this.x;
		data[1] = this.y;
		data[2] = this.z;
		data[3] = 1;
		return data;
	}

	/**
	 * Exact comparison, so a tiny nonzero value from rounding does not count as zero.
	 */
	public boolean isZero() {
		if (this.x == 0 && this.y == 0 && this.z == 0)
			return true;
		return false;
	}
}
