/*
 * A 3x3 float matrix stored column-major in a nine-entry array, where the index constants map a
 * row and column to row + column*3. sum, res, multf and multm change this matrix in place and
 * return this for chaining, while row, column and multiV return new vectors. toArray returns the
 * internal array itself, so writing to it changes the matrix.
 */
package com.brametec.render.math;

public class Matrix3f {

    /**
     * M01 is 3, meaning row 0, column 1 sits at index 3.
     */
    public static final int M00 = 0;
    public static final int M01 = 3;
    public static final int M02 = 6;
    public static final int M10 = 1;
    public static final int M11 = 4;
    public static final int M12 = 7;
    public static final int M20 = 2;
    public static final int M21 = 5;
    public static final int M22 = 8;

    float[] data = new float[9];

    /**
     * Arguments fill data[0] to data[8] in order, so by the index constants they are read column
     * by column. The second argument becomes row 1, column 0.
     */
    public Matrix3f(float M00, float M01, float M02, float M10, float M11, float M12, float M20, float M21, float M22) {
        data[0] = M00;
        data[1] = M01;
        data[2] = M02;
        data[3] = M10;
        data[4] = M11;
        data[5] = M12;
        data[6] = M20;
        data[7] = M21;
        data[8] = M22;
    }

    public static Matrix3f IdentityM() {
        return new Matrix3f(1, 0, 0, 0, 1, 0, 0, 0, 1);
    }

    public float getRowColumn(int row, int column) {
        // Row 2, column 1 reads index 5.
        return data[row + column * 3];
    }

    /**
     * Degrees are converted with the same factor as Maths.toRadians. The result is a new matrix
     * built from the angles alone, and this matrix is left untouched.
     */
    public Matrix3f fromEulerYZX(float ax, float ay, float az) {
        ax *= 0.017453292f;
        ay *= 0.017453292f;
        az *= 0.017453292f;
        float sx = (float) Math.sin(ax);
        float cx = (float) Math.cos(ax);
        float sy = (float) Math.sin(ay);
        float cy = (float) Math.cos(ay);
        float sz = (float) Math.sin(az);
        float cz = (float) Math.cos(az);

        return new Matrix3f(cy * cz, sz, -sy * cz,
                (-cy * sz * cx + sy * sx), (cz * cx), (sy * sz * cx + cy * sx),
                (cy * sz * sx + sy * cx), (-cz * sx), (-sy * sz * sx + cy * cx));
    }

    public float get(int index) {
        return data[index];
    }

    public Matrix3f sum(Matrix3f m) {
        data[0] += m.data[0];
        data[1] += m.data[1];
        data[2] += m.data[2];
        data[3] += m.data[3];
        data[4] += m.data[4];
        data[5] += m.data[5];
        data[6] += m.data[6];
        data[7] += m.data[7];
        data[8] += m.data[8];
        return this;
    }

    public float[] toArray() {
        return data;
    }

    public Matrix3f res(Matrix3f m) {
        data[0] -= m.data[0];
        data[1] -= m.data[1];
        data[2] -= m.data[2];
        data[3] -= m.data[3];
        data[4] -= m.data[4];
        data[5] -= m.data[5];
        data[6] -= m.data[6];
        data[7] -= m.data[7];
        data[8] -= m.data[8];
        return this;
    }

    public Matrix3f multf(float m) {
        data[0] *= m;
        data[1] *= m;
        data[2] *= m;
        data[3] *= m;
        data[4] *= m;
        data[5] *= m;
        data[6] *= m;
        data[7] *= m;
        data[8] *= m;
        return this;
    }

    public Vector3f row(int idx) {
        // Row idx takes indices idx, idx+3 and idx+6.
        return new Vector3f(data[0 + idx], data[3 + idx], data[6 + idx]);
    }

    public Vector3f column(int idx) {
        return new Vector3f(data[0 + idx * 3], data[1 + idx * 3], data[2 + idx * 3]);
    }

    /**
     * All rows and columns are copied before anything is written, so overwriting data cannot
     * change later dot products. The result is this times m, and it still holds when m is this.
     */
    public Matrix3f multm(Matrix3f m) {
        Vector3f row1 = row(0);
        Vector3f row2 = row(1);
        Vector3f row3 = row(2);
        Vector3f col1 = m.column(0);
        Vector3f col2 = m.column(1);
        Vector3f col3 = m.column(2);

        data[M00] = row1.dot(col1);
        data[M10] = row2.dot(col1);
        data[M20] = row3.dot(col1);
        data[M01] = row1.dot(col2);
        data[M11] = row2.dot(col2);
        data[M21] = row3.dot(col2);
        data[M02] = row1.dot(col3);
        data[M12] = row2.dot(col3);
        data[M22] = row3.dot(col3);

        return this;
    }

    /**
     * Returns this matrix times the vector as a new vector.
     */
    public Vector3f multiV(Vector3f vector3f) {
        float x = vector3f.getX();
        float y = vector3f.getY();
        float z = vector3f.getZ();

        float X = data[M00] * x + data[M01] * y + data[M02] * z;
        float Y = data[M10] * x + data[M11] * y + data[M12] * z;
        float Z = data[M20] * x + data[M21] * y + data[M22] * z;
        return new Vector3f(X, Y, Z);
    }

    /**
     * Swaps the three off-diagonal pairs in place, and the diagonal stays.
     */
    public void transpose() {
        float tmp = data[M10];
        data[M10] = data[M01];
        data[M01] = tmp;
        tmp = data[M20];
        data[M20] = data[M02];
        data[M02] = tmp;
        tmp = data[M21];
        data[M21] = data[M12];
        data[M12] = tmp;
    }

    public boolean isZero() {
        // True only when each diagonal entry is at least 0.999 and every off-diagonal entry is
        // exactly 0. The identity gives true and the all-zero matrix gives false.
        if (data[0] >= 0.999f && data[3] == 0 && data[6] == 0
                && data[1] == 0 && data[4] >= 0.999f && data[7] == 0
                && data[2] == 0 && data[5] == 0 && data[8] >= 0.999f) {
            return true;
        }
        return false;
    }

    public String printl() {
        // Prints values in storage order, three per line separated by " , ", with each line ending
        // in a newline, so each printed line is one column.
        String value = "[";
        for (int li = 0, idx = 0; li < 3; li++) {
            for (int ci = 0; ci < 3; ci++) {
                value += (data[idx++] + ((li == 3 || ci == 2) ? "" : " , "));
            }
            if(li!=3){
                value += "\n";
            }
        }
        return value+"]";
    }

}
