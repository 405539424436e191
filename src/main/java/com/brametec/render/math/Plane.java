/*
 * Builds a plane in normal-distance form from three points. The normal is the normalized cross of
 * (p1-p2) and (p2-p3), and distance is set so that normal·point1 + distance is 0.
 */
package com.brametec.render.math;

public class Plane {

    public Vector3f normal = new Vector3f();
    public float distance;

    public Plane() {
    }

    public void set(Vector3f point1, Vector3f point2, Vector3f point3) {
        final Vector3f v1 = point1.resv(point2);
        final Vector3f v2 = point2.resv(point3);

        normal.set(v1.cross(v2));
        normal.normalize();

        distance = -point1.dot(normal);
    }

}
