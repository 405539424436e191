/*
 * Generates a sphere centred at the origin as a Mesh: a grid of (maxH + 1) by (maxV + 1) vertices
 * on rings from the top pole to the bottom pole, with unit normals, texture coordinates and a
 * triangle list, all handed to the Mesh at the end.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;

public class Sphere extends Mesh {

    public Sphere(float radius, int maxH, int maxV) {
        super();

        float[] positions;
        float[] texCoords;
        float[] normals;
        short[] indices;
        int posCount = (maxH + 1) * (maxV + 1);
        positions = new float[posCount * 3];
        normals = new float[posCount * 3];
        texCoords = new float[posCount * 2];
        // Each ring below the first adds maxH quads; the two pole rings get one triangle per quad
        // and middle rings two, giving 2 * maxH * (maxV - 1) triangles when maxV is at least 2.
        indices = new short[2 * (maxH * (maxV - 1)) * 3];

        int r = 0;
        int indicesPos = 0;
        float invR = 1 / radius;
        for (int j = 0; j <= maxV; j++) {
            // theta sweeps 0 to pi from top to bottom; with maxV = 2, j = 1 gives theta = pi/2, y
            // = 0 and a full-radius equator.
            float theta = (float) ((Math.PI) * j / maxV);
            float y = radius * (float) Math.cos(theta);
            float ringRadius = radius * (float) Math.sin(theta);
            // i runs to maxH inclusive so the seam vertex repeats the first one and can carry its
            // own texture coordinate.
            for (int i = 0; i <= maxH; i++) {
                float omega = (float) ((Math.PI * 2) * i / maxH);
                float x = ringRadius * (float) Math.cos(omega);
                float z = ringRadius * (float) Math.sin(omega);
                normals[r] = x * invR;
                positions[r++] = x;
                normals[r] = y * invR;
                positions[r++] = y;
                normals[r] = z * invR;
                positions[r++] = z;

                if (i > 0 && j > 0) {
                    short i1 = (short) ((maxH + 1) * j + i);
                    short i2 = (short) ((maxH + 1) * j + i - 1);
                    short i3 = (short) ((maxH + 1) * (j - 1) + i - 1);
                    short i4 = (short) ((maxH + 1) * (j - 1) + i);
                    // In the last ring i1 and i2 both sit at the bottom pole, so only the
                    // non-degenerate triangle is kept; the first ring drops the other triangle
                    // because i3 and i4 both sit at the top pole.
                    if (j == maxV) {
                        indices[indicesPos++] = i1;
                        indices[indicesPos++] = i3;
                        indices[indicesPos++] = i4;//p2
                    } else if (j == 1) {
                        indices[indicesPos++] = i1;//p1
                        indices[indicesPos++] = i2;
                        indices[indicesPos++] = i3;//p3
                    } else {
                        indices[indicesPos++] = i1;//p1
                        indices[indicesPos++] = i2;
                        indices[indicesPos++] = i3;//p3

                        indices[indicesPos++] = i1;//p1
                        indices[indicesPos++] = i3;//p3
                        indices[indicesPos++] = i4;//p2
                    }
                }
            }
        }

        //texCoord
        int pos = 0;
        for (int j = 0; j <= maxV; j++) {
            // u counts down while vertices count up, so vertex i of a ring gets u = (maxH - i) /
            // maxH; with maxH = 4, i = 1 gives 0.75.
            for (int i = maxH; i >= 0; i--) {
                texCoords[pos++] = (float) i / (float) maxH;
                texCoords[pos++] = (float) j / (float) maxV;
            }
        }

        setBufferData(MeshBufferType.VERTEX_BUFFER, positions);
        setBufferData(MeshBufferType.TEXCOORD_BUFFER, texCoords);
        setBufferData(MeshBufferType.NORMAL_BUFFER, normals);
        MeshPart meshPart = new MeshPart(indices);
        addPart(meshPart);
    }

}
