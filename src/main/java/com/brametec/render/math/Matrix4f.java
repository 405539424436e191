package com.brametec.render.math;

/**
 * 4x4 matrix stored column-major like Matrix3f: row r, column c sits at data[r + c * 4], so the
 * translation is data[12..14]. Products are this·r, vectors are columns.
 */
public class Matrix4f {

	float[] data = new float[16];

	/**
	 * Starts as identity.
	 */
	public Matrix4f() {
		Identity();
	}

	/**
	 * Arguments go straight into data in order, so each group of four is one column.
	 */
	public Matrix4f(float m0, float m1, float m2, float m3, float m4, float m5, float m6, float m7,
			float m8, float m9, float m10, float m11, float m12, float m13, float m14, float m15) {
		data[0] = m0;
		data[1] = m1;
		data[2] = m2;
		data[3] = m3;
		data[4] = m4;
		data[5] = m5;
		data[6] = m6;
		data[7] = m7;
		data[8] = m8;
		data[9] = m9;
		data[10] = m10;
		data[11] = m11;
		data[12] = m12;
		data[13] = m13;
		data[14] = m14;
		data[15] = m15;
	}

	/**
	 * Rotation part from the 3x3 matrix, no translation.
	 */
	public Matrix4f(Matrix3f m) {
		Identity();
		setUpperLeft(m);
	}

	public static Matrix4f IdentityM() {
		return new Matrix4f();
	}

	public void Identity() {
		for (int i = 0; i < 16; i++) {
			// i % 5 == 0 picks indices 0, 5, 10 and 15, the diagonal in this layout.
			data[i] = (i % 5 == 0) ? 1 : 0;
		}
	}

	/**
	 * The live array, not a copy.
	 */
	public float[] getData() {
		return data;
	}

	/**
	 * Copies the 16 values, so the source array stays separate.
	 */
	public void setData(float[] values) {
		// values needs at least 16 entries; a shorter array throws.
		System.arraycopy(values, 0, data, 0, 16);
	}

	public float getElement(int index) {
		// The index follows the column-major layout, so 13 is the translation y.
		return data[index];
	}

	/**
	 * A copy of the translation.
	 */
	public Vector3f getPosition() {
		return new Vector3f(data[12], data[13], data[14]);
	}

	public void setTranslation(float x, float y, float z) {
		data[12] = x;
		data[13] = y;
		data[14] = z;
	}

	/**
	 * A copy of the rotation (and scale) part.
	 */
	public Matrix3f getUpperLeft() {
		return new Matrix3f(data[0], data[1], data[2], data[4], data[5], data[6], data[8], data[9], data[10]);
	}

	private void setUpperLeft(Matrix3f m) {
		for (int c = 0; c < 3; c++) {
			for (int r = 0; r < 3; r++) {
				// Matrix3f steps three floats per column, this class four: row 1, column 2 moves
				// from m.data[7] to data[9].
				data[r + c * 4] = m.data[r + c * 3];
			}
		}
	}

	/**
	 * Scales the first three columns, so the scale applies before the rotation.
	 */
	public void setScale(Vector3f scale) {
		for (int r = 0; r < 3; r++) {
			// Multiplies instead of setting, so a second call compounds the scale; the translation
			// column is not touched.
			data[r] *= scale.x;
			data[r + 4] *= scale.y;
			data[r + 8] *= scale.z;
		}
	}

	/**
	 * Rotation angles in degrees (Quaternion.fromAngles), then scale, then translation:
	 * T·R·S.
	 */
	public void setRotTrans(Vector3f rotation, Vector3f position, Vector3f scale) {
		// Only the 3x3 part and the translation are written; data[3], data[7] and data[11] keep
		// their values.
		setUpperLeft(Quaternion.fromAngles(rotation.x, rotation.y, rotation.z).toMatrix());
		setScale(scale);
		setTranslation(position.x, position.y, position.z);
	}

	/**
	 * this = this·r; r may be this matrix.
	 */
	public Matrix4f mm(Matrix4f r) {
		// The product goes to a new matrix first, so r may be this without reading
		// half-overwritten values.
		setData(mmr(r).data);
		return this;
	}

	/**
	 * Returns a new this·r; both stay unchanged.
	 */
	public Matrix4f mmr(Matrix4f r) {
		Matrix4f out = new Matrix4f();
		for (int c = 0; c < 4; c++) {
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) {
					// Row of this times column of r.
					sum += data[row + k * 4] * r.data[k + c * 4];
				}
				out.data[row + c * 4] = sum;
			}
		}
		return out;
	}

	/**
	 * Returns the new vector this·v.
	 */
	public Vector4f mv4(Vector4f v) {
		// The translation column is weighted by w: w = 1 moves a point, w = 0 leaves a direction
		// unmoved.
		return new Vector4f(data[0] * v.x + data[4] * v.y + data[8] * v.z + data[12] * v.w,
				data[1] * v.x + data[5] * v.y + data[9] * v.z + data[13] * v.w,
				data[2] * v.x + data[6] * v.y + data[10] * v.z + data[14] * v.w,
				data[3] * v.x + data[7] * v.y + data[11] * v.z + data[15] * v.w);
	}

	/**
	 * Inverts in place through the cofactors; a singular matrix fills it with infinities or NaN.
	 */
	public void invert() {
		float[] m = data;
		float[] inv = new float[16];
		// inv collects the cofactors already transposed, so it is the adjugate.
		inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
		inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
		inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
		inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
		inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
		inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
		inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
		inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
		inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
		inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
		inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
		inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
		inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
		inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
		inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
		inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
		// Despite the name this holds 1 / determinant, expanded along the first column; a zero
		// determinant gives infinity here, not an exception.
		float det = 1f / (m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12]);
		for (int i = 0; i < 16; i++) {
			data[i] = inv[i] * det;
		}
	}

	public static Matrix4f translation(float x, float y, float z) {
		Matrix4f m = new Matrix4f();
		m.setTranslation(x, y, z);
		return m;
	}

	public static Matrix4f translation(Vector3f v) {
		return translation(v.x, v.y, v.z);
	}

	public static Matrix4f scale(Vector3f v) {
		Matrix4f m = new Matrix4f();
		m.setScale(v);
		return m;
	}

	/**
	 * Angle in radians.
	 */
	public static Matrix4f rotationX(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		Matrix4f m = new Matrix4f();
		m.data[5] = c;
		// Column 1 becomes (0, c, s), so +90 degrees (pi/2) turns the y axis onto z.
		m.data[6] = s;
		m.data[9] = -s;
		m.data[10] = c;
		return m;
	}

	/**
	 * Angle in radians.
	 */
	public static Matrix4f rotationY(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		Matrix4f m = new Matrix4f();
		m.data[0] = c;
		// Column 0 becomes (c, 0, -s), so pi/2 turns the x axis onto -z and z onto x.
		m.data[2] = -s;
		m.data[8] = s;
		m.data[10] = c;
		return m;
	}

	/**
	 * OpenGL projection; fovy is the vertical field of view in degrees.
	 */
	public static Matrix4f perspective(float fovy, float aspect, float near, float far) {
		// f is the cotangent of half the angle: fovy 90 gives f = 1, and aspect 2 then gives
		// data[0] = 0.5.
		float f = 1f / (float) Math.tan(Math.toRadians(fovy) / 2);
		Matrix4f m = new Matrix4f();
		m.data[0] = f / aspect;
		m.data[5] = f;
		// After the divide by w, z = -near maps to -1 and z = -far to 1; near equal to far divides
		// by zero.
		m.data[10] = (far + near) / (near - far);
		// w' = -z, so divByW divides by the distance in front of the eye.
		m.data[11] = -1;
		m.data[14] = 2 * far * near / (near - far);
		m.data[15] = 0;
		return m;
	}

	/**
	 * View matrix of an eye looking along direction (not at a point).
	 */
	public static Matrix4f lookAt(Vector3f eye, Vector3f direction, Vector3f up) {
		Vector3f f = new Vector3f(direction).normalize();
		// up must not be parallel to direction, or this cross product has zero length.
		Vector3f s = f.cross(up).normalize();
		Vector3f u = s.cross(f);
		// Each group of four is a column, so s, u and -f end up as rows 0 to 2, and the last
		// column moves eye to the origin.
		return new Matrix4f(s.x, u.x, -f.x, 0,
				s.y, u.y, -f.y, 0,
				s.z, u.z, -f.z, 0,
				-s.dot(eye), -u.dot(eye), f.dot(eye), 1);
	}
}
