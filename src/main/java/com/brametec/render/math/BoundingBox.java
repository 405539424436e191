package com.brametec.render.math;

/**
 * Axis-aligned box built from a flat xyz vertex array with a per-axis scale; ext holds the full
 * size on each axis.
 */
public class BoundingBox {

    public Vector3f max = new Vector3f(), min = new Vector3f(), center = new Vector3f(), ext = new Vector3f();
    public float radius = 0f;

    public BoundingBox(float[] vertexs, Vector3f scale) {
        // Bounds start at the widest floats, so the first vertex sets them: vertices all in 1..3 on
        // x give min.x 1.
        float maxX = -Float.MAX_VALUE, maxY = maxX, maxZ = maxX, minX = Float.MAX_VALUE, minY = minX, minZ = minX;
        // Reads vertices in steps of three; a length that is not a multiple of three runs past the
        // end of the array.
        for (int i = 0, n = vertexs.length; i < n; i += 3) {
            Vector3f vertex = new Vector3f(vertexs[i] * scale.x, vertexs[i + 1] * scale.y, vertexs[i + 2] * scale.z);
            minX = Maths.min(minX, vertex.getX());
            minY = Maths.min(minY, vertex.getY());
            minZ = Maths.min(minZ, vertex.getZ());

            maxX = Maths.max(maxX, vertex.getX());
            maxY = Maths.max(maxY, vertex.getY());
            maxZ = Maths.max(maxZ, vertex.getZ());

        }
        max = new Vector3f(maxX, maxY, maxZ);
        min = new Vector3f(minX, minY, minZ);

        center.set(max.x, max.y, max.z);
        center.sum(min);
        center.mult(0.5f);

        // ext is max minus min, the full box size: x from -2 to 4 gives center 1 and ext 6.
        ext.set(Maths.fabs(max.x - min.x), Maths.fabs(max.y - min.y), Maths.fabs(max.z - min.z));

        // Half the length of the size vector, which is half the box diagonal.
        radius = ext.length() / 2f;
    }

    public boolean intersectsBB(BoundingBox b1) {
        // cube 1 = this
        // cube 2 = b1

        float dx = Math.abs(this.center.x - b1.center.x);
        // Halves ext, so the overlap test uses half of each box's width per side.
        float sx = this.ext.x / 2f + b1.ext.x / 2f;
        float dy = Math.abs(this.center.y - b1.center.y);
        float sy = this.ext.y / 2f + b1.ext.y / 2f;
        float dz = Math.abs(this.center.z - b1.center.z);
        float sz = this.ext.z / 2f + b1.ext.z / 2f;

        // Boxes that only touch on a face still count as intersecting because of the <=
        // comparisons.
        return (dx <= sx && dy <= sy && dz <= sz);
    }

    /**
     * t is added to center to place the box in the world; the ray origin inside the box is a hit
     * at once.
     */
    public boolean intersectRay(final Vector3f t, final Ray ray) {
        boolean findCollision;
        if (this.intersectsPoint(ray.origin.resv(t))) {
            findCollision = true;
        } else {
            // A zero direction component gives an infinite reciprocal under float rules, so that
            // axis never limits the interval.
            float divx = 1 / ray.direction.x;
            float divy = 1 / ray.direction.y;
            float divz = 1 / ray.direction.z;//get the divide so we have to devide only once

            // The slab test uses center offset by t, as the inside-point check above takes the
            // origin less t.
            Vector3f p = t.sumv(this.center);

            float l1 = (p.x - this.ext.x * 0.5f - ray.origin.x) * divx; // get the distance from the origin to the intersection with the plane on the x axis (minus half the extent)
            float l2 = (p.x + this.ext.x * 0.5f - ray.origin.x) * divx;
            float minx; // get the distance to the first intersection with the x plane
            float maxx; // get the distance to the other intersection with the x plane
            if (l1 > l2) // check which one is actually the closest/highest
            {
                minx = l2;
                maxx = l1;
            } else {
                minx = l1;
                maxx = l2;
            }
            l1 = (p.y - this.ext.y * 0.5f - ray.origin.y) * divy;
            l2 = (p.y + this.ext.y * 0.5f - ray.origin.y) * divy;
            float miny;
            float maxy;
            if (l1 > l2) {
                miny = l2;
                maxy = l1;
            } else {
                miny = l1;
                maxy = l2;
            }
            // get the distance to the z plane
            l1 = (p.z - this.ext.z * 0.5f - ray.origin.z) * divz;
            l2 = (p.z + this.ext.z * 0.5f - ray.origin.z) * divz;
            float minz;
            float maxz;
            if (l1 > l2) {
                minz = l2;
                maxz = l1;
            } else {
                minz = l1;
                maxz = l2;
            }

            float lmax = Math.max(Math.max(minx, miny), minz); // the "enter" distance will be the furthes distance from one of the three planes
            float lmin = Math.min(Math.min(maxx, maxy), maxz); // and the "exit" distance will be the closest distance from one of the three planes
            findCollision = lmin >= 0 && !(lmin < lmax); // if enter <= exit and exit lies ahead of the origin there's an intersection

            float distance = -1f;

            if (!findCollision) // if there's no intersection with the cube's walls, then chances are we're inside the cube (bounds object)
            {
                Vector3f vDiff = new Vector3f(p.x - ray.origin.x, p.y - ray.origin.y, p.z - ray.origin.z);
                float originDist = ray.direction.dot(vDiff);

                // the object's center lies behind the ray origin
                if (originDist < 0) {
                    findCollision = false;
                }

                // get the distance between the center of the object (actually the objects position) and the origin+direction*objectdistance
                float sphereIntersect = t.dst2(ray.origin.x + ray.direction.x * originDist, ray.origin.y + ray.direction.y * originDist, ray.origin.z + ray.direction.z * originDist);

                // distance is always -1 here, so this condition never holds.
                if (distance >= 0.0f && sphereIntersect > distance) {
                    findCollision = false;
                }

                // Fallback sphere test compares a squared distance to t against radius squared, for
                // a centre ahead of the origin only.
                if (originDist >= 0 && sphereIntersect <= this.radius * this.radius) {
                    // if the distance is within the radius then collision
                    findCollision = true;
                }
            }
        }
        return findCollision;
    }

    public boolean intersectsPoint(Vector3f p) {
        return (p.x >= this.min.x && p.y >= this.min.y && p.z >= this.min.z
                && p.x <= this.max.x && p.y <= this.max.y && p.z <= this.max.z);
    }

}
