/*
 * Derives six clip planes from a matrix's data array, then tests spheres against them. Each plane
 * adds or subtracts one of the triples at indices 0/4/8/12, 1/5/9/13 or 2/6/10/14 to or from the
 * entries at 3/7/11/15. calculate must run before isSphereInside, because the plane array holds
 * nulls until then.
 */
package com.brametec.render.math;

public class FrustumCulling {

    Vector4f planes[] = new Vector4f[6];
    /**
     * These fixed indices name the slot of each plane in planes.
     */
    int Right = 0;
    int Left = 1;
    int Bottom = 2;
    int Top = 3;
    int Back = 4;
    int Front = 5;

    public void calculate(Matrix4f clip) {
        final float[] data = clip.getData();
        // Fresh vectors are made on every call, so no plane keeps values from the previous matrix.
        for (int i = 0; i < 6; i++) {
            planes[i] = new Vector4f();
        }
        planes[Right].x = data[3] - data[0];
        planes[Right].y = data[7] - data[4];
        planes[Right].z = data[11] - data[8];
        planes[Right].w = data[15] - data[12];
        planes[Right].normalize();

        planes[Left].x = data[3] + data[0];
        planes[Left].y = data[7] + data[4];
        planes[Left].z = data[11] + data[8];
        planes[Left].w = data[15] + data[12];
        planes[Left].normalize();

        planes[Bottom].x = data[3] + data[1];
        planes[Bottom].y = data[7] + data[5];
        planes[Bottom].z = data[11] + data[9];
        planes[Bottom].w = data[15] + data[13];
        planes[Bottom].normalize();

        planes[Top].x = data[3] - data[1];
        planes[Top].y = data[7] - data[5];
        planes[Top].z = data[11] - data[9];
        planes[Top].w = data[15] - data[13];
        planes[Top].normalize();

        planes[Back].x = data[3] - data[2];
        planes[Back].y = data[7] - data[6];
        planes[Back].z = data[11] - data[10];
        planes[Back].w = data[15] - data[14];
        planes[Back].normalize();

        planes[Front].x = data[3] + data[2];
        planes[Front].y = data[7] + data[6];
        planes[Front].z = data[11] + data[10];
        planes[Front].w = data[15] + data[14];
        planes[Front].normalize();
    }

    public boolean isSphereInside(final Vector3f point, final Vector3f scale, final float radius) {
        for (int i = 0; i < 6; i++) {
            // A sphere is rejected once its centre's plane value falls below minus the sum of
            // radius and the length of scale. With radius 1 and scale (1,0,0), a value below -2
            // rejects it. True is returned only if no plane rejects.
            if (planes[i].x * point.x + planes[i].y * point.y + planes[i].z * point.z + planes[i].w < -(radius + scale.length())) {
                return false;
            }
        }
        return true;
    }
}
