/*
 * Transforms a flat xyz vertex array by a 4x4 matrix with a divide by w, then builds triangles
 * from each mesh part's short index list and keeps them for ray queries. calculate must run first,
 * since collide and getTrianglesCollide only read the triangle list it fills. Each call to
 * calculate clears the previous list.
 */
package com.brametec.render.math;

import com.brametec.render.camera.Camera;
import com.brametec.render.models.mesh.MeshPart;

import java.util.ArrayList;

public class BoundingMesh {

    ArrayList<Triangle> triangles = new ArrayList<>();

    /**
     * If anything throws, such as an index past the vertex array, the method returns false and
     * keeps the triangles built before the failure.
     */
    public boolean calculate(float[] vertexs, Matrix4f mat, ArrayList<MeshPart> meshParts) {
        triangles.clear();
        try {
            int vCount = vertexs.length / 3;
            // Integer division drops a trailing partial vertex: a length of 10 gives 9 floats.
            float[] newVertex = new float[vertexs.length / 3 * 3];

            for (int i = 0, vIndex = 0; i < vCount; i++, vIndex += 3) {
                // w is 1 so the matrix translation applies, and divByW divides by the resulting w.
                Vector3f v = mat.mv4(new Vector4f(vertexs[vIndex], vertexs[vIndex + 1], vertexs[vIndex + 2], 1)).divByW().getXYZ();

                newVertex[vIndex] = v.x;
                newVertex[vIndex + 1] = v.y;
                newVertex[vIndex + 2] = v.z;
            }

            for (MeshPart meshPart : meshParts) {
                short[] ids = meshPart.index;
                int nbTriangles = ids.length;
                // Leftover indices that cannot form a whole triangle are dropped: 8 indices give
                // 6.
                if (nbTriangles % 3 != 0) {
                    nbTriangles -= ids.length % 3;
                }
                for (int j = 0; j < nbTriangles;) {
                    Triangle triangle = new Triangle();
                    // Index n reads floats 3n to 3n+2, and j advances once per corner, three times
                    // per loop.
                    triangle.v1.x = newVertex[ids[j] * 3];
                    triangle.v1.y = newVertex[ids[j] * 3 + 1];
                    triangle.v1.z = newVertex[ids[j] * 3 + 2];
                    j++;

                    triangle.v2.x = newVertex[ids[j] * 3];
                    triangle.v2.y = newVertex[ids[j] * 3 + 1];
                    triangle.v2.z = newVertex[ids[j] * 3 + 2];
                    j++;

                    triangle.v3.x = newVertex[ids[j] * 3];
                    triangle.v3.y = newVertex[ids[j] * 3 + 1];
                    triangle.v3.z = newVertex[ids[j] * 3 + 2];
                    j++;

                    triangles.add(triangle);
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the list position of the first triangle the ray hits, or -1 when none hits or the
     * list is empty.
     */
    public int collide(Ray ray) {
        int idx = 0;
        for (Triangle triangle : triangles) {
            if (Ray.intersectRayTriangle(ray, triangle.v1, triangle.v2, triangle.v3, null)) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    public ArrayList<Triangle> getTrianglesCollide(Camera camera, Ray ray) {
        ArrayList<Triangle> trianglesCollide = new ArrayList<>();
        // minDista starts at 30, so only hit triangles whose centre is within 30 of the camera are
        // kept. A hit is added when its distance is at most the smallest seen so far. Distances
        // 20, 10 and 15 add the first two but not 15, because 15 is more than 10.
        float minDista = 30f;
        for (int i = 0; i < triangles.size(); i++) {
            Triangle triangle = triangles.get(i);
            if (Ray.intersectRayTriangle(ray, triangle.v1, triangle.v2, triangle.v3, null)) {
                if (minDista > camera.distanceFrom(triangle.center())) {
                    minDista = camera.distanceFrom(triangle.center());
                }
                if (minDista >= camera.distanceFrom(triangle.center())) {
                    // idx records the triangle's position in the full list, not in the returned
                    // list.
                    triangle.idx = i;
                    trianglesCollide.add(triangle);
                }

            }
        }
        return trianglesCollide;
    }

    public static class Triangle {

        public Vector3f v1 = new Vector3f();
        public Vector3f v2 = new Vector3f();
        public Vector3f v3 = new Vector3f();
        public int idx;

        public Triangle() {
        }

        /**
         * The centre is the mean of the three corners.
         */
        public Vector3f center() {
            return new Vector3f(v1.x + v2.x + v3.x, v1.y + v2.y + v3.y, v1.z + v2.z + v3.z).mult(1.f / 3.f);
        }
    }

}
