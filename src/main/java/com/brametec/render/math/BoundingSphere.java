/*
 * Holds a sphere, either given directly or fitted around a scaled xyz vertex array. It offers a
 * ray test and an overlap test against another sphere.
 */
package com.brametec.render.math;

public class BoundingSphere {

    public Vector3f center;
    public float radius;

    public BoundingSphere(Vector3f center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    public BoundingSphere(float[] vertexs, Vector3f scale) {
        // Bounds start at 0 rather than at extreme values, so the box always contains the origin.
        // Vertices with x from 2 to 4 give a min x of 0 and a centre x of 2.
        float maxX = 0, maxY = 0, maxZ = 0, minX = 0, minY = 0, minZ = 0;
        for (int i = 0, n = vertexs.length; i < n; i += 3) {
            Vector3f vertex = new Vector3f(vertexs[i + 0] * scale.x, vertexs[i + 1] * scale.y, vertexs[i + 2] * scale.z);
            minX = Maths.min(minX, vertex.getX());
            minY = Maths.min(minY, vertex.getY());
            minZ = Maths.min(minZ, vertex.getZ());

            maxX = Maths.max(maxX, vertex.getX());
            maxY = Maths.max(maxY, vertex.getY());
            maxZ = Maths.max(maxZ, vertex.getZ());

        }
        this.center = new Vector3f((maxX + minX) / 2f, (maxY + minY) / 2f, (maxZ + minZ) / 2f);
        // The radius is half the box diagonal.
        this.radius = (float) Math.sqrt((maxX - minX) * (maxX - minX) + (maxY - minY) * (maxY - minY) + (maxZ - minZ) * (maxZ - minZ)) / 2f;
    }

    public boolean intersectsRay(Vector3f v, Vector3f dir, Vector3f out_intersection_distance) {
        Vector3f centerLocal = center.sumv(v);
        // Computes the distance from centerLocal to the line through dir with direction
        // out_intersection_distance as |(C-A)x(C-B)|/|B-A|, and returns true when that distance is
        // below radius.
        return (centerLocal.resv(dir).cross(centerLocal.resv(dir.sumv(out_intersection_distance))).length() / out_intersection_distance.length() < radius) ? true : false;
    }

    public boolean overlaps(final BoundingSphere other) {
        // Compares squared values to avoid a square root. Spheres that only touch, with the
        // distance equal to the sum of the radii, count as not overlapping.
        return (center.dst2(other.center) >= ((radius + other.radius) * (radius + other.radius))) ? false : true;
    }
}
