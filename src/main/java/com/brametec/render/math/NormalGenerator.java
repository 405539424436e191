/*
 * Computes per-vertex normals from triangle faces. It joins the index lists of all mesh parts,
 * crosses each triangle's two edges from its first corner, and writes the normalized result to all
 * three corners. The output lives in a static array that each call replaces and returns. A vertex
 * shared by several triangles keeps the normal of the last one processed, since values overwrite
 * rather than average.
 */
package com.brametec.render.math;

import com.brametec.render.models.mesh.MeshPart;

import java.util.ArrayList;

public class NormalGenerator {

    static float[] normals;

    public static float[] generate(int vertexCount, float[] vertexs, ArrayList<MeshPart> meshParts) {
        normals = new float[vertexCount * 3];
        int idxNb = 0;
        for (MeshPart meshPart : meshParts) {
            // Triangles per part are idxSize / 3, so an idxSize of 7 counts 2.
            idxNb += meshPart.idxSize / 3;
        }

        short[] ids = new short[idxNb * 3];
        int idx = 0;
        for (MeshPart meshPart : meshParts) {
            short[] tmpIds = meshPart.index;
            for (int i = 0; i < tmpIds.length; i++) {
                ids[idx++] = tmpIds[i];
            }
        }

        for (int i = 0; i < idxNb; i++) {
            Vector3f refX = getVertex(vertexs, ids[i * 3]);
            Vector3f deltaX = getVertex(vertexs, ids[i * 3 + 1]);
            Vector3f deltaY = getVertex(vertexs, ids[i * 3 + 2]);

            deltaX = deltaX.res(refX);
            deltaY = deltaY.res(refX);
            Vector3f finalnVector = new Vector3f();
            // These three components equal deltaX cross deltaY, so the normal follows the
            // right-hand rule over the corner order.
            finalnVector.x = (deltaX.y * deltaY.z - deltaX.z * deltaY.y);
            finalnVector.y = -(deltaY.z * deltaX.x - deltaY.x * deltaX.z);
            finalnVector.z = (deltaX.x * deltaY.y - deltaX.y * deltaY.x);
            finalnVector.normalize();

            applyNormal(ids[i * 3], finalnVector);
            applyNormal(ids[i * 3 + 1], finalnVector);
            applyNormal(ids[i * 3 + 2], finalnVector);
        }
        return normals;
    }

    private static Vector3f getVertex(float[] vertex, int idx) {
        return new Vector3f(vertex[idx * 3], vertex[idx * 3 + 1], vertex[idx * 3 + 2]);
    }

    /**
     * Writes over any earlier normal for this vertex.
     */
    private static void applyNormal(int idx, Vector3f v) {
        normals[idx * 3] = v.x;
        normals[idx * 3 + 1] = v.y;
        normals[idx * 3 + 2] = v.z;
    }
}
