/*
 * Builds a flat 20 by 20 grid of lines in the z = 0 plane, spaced by space, as a line mesh when
 * fullscreen is true; otherwise the constructor adds no buffers or parts.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.opengl.GL20;

public class WireRectangle extends Mesh {

    int GRID_SIZE = 20;

    public WireRectangle(float space, boolean fullscreen) {
        super();
        if (fullscreen) {
            float[] positions = new float[GRID_SIZE * GRID_SIZE * 3];
            // Each of the 20 columns adds 19 segments along y and 19 along x, at two indices each:
            // 19 * 20 * 4 = 1520.
            short[] indices = new short[(GRID_SIZE - 1) * GRID_SIZE * 4];
            int indexPos = 0;
            int indiceCount = 0;
            float y = 0, z = 0;
            for (int i = 0; i < GRID_SIZE; i++) {
                float x = 0;
                for (int j = 0; j < GRID_SIZE - 1; j++) {
                    // Vertex i * 20 + j sits at column i, row j, shifted by 10 steps; with space
                    // 1, x and y run from -10 to 9.
                    x = ((i -  (GRID_SIZE >> 1)) * space);
                    y = ((j -  (GRID_SIZE >> 1)) * space);
                    positions[indexPos * 3] = x;
                    positions[indexPos * 3 + 1] = y;
                    positions[indexPos * 3 + 2] = z;
                    indexPos++;
                    indices[indiceCount++] = (short) (i * GRID_SIZE + j);
                    indices[indiceCount++] = (short) (i * GRID_SIZE + j + 1);
                    // Swapping i and j reuses the same vertex numbering to draw the segment along
                    // x at row i, from column j to column j + 1.
                    indices[indiceCount++] = (short) (i + j * GRID_SIZE);
                    indices[indiceCount++] = (short) (i + (j + 1) * GRID_SIZE);
                }
                // The inner loop stops one short because each pass also emits the segment to j +
                // 1, so the column's last vertex is placed here.
                int j = GRID_SIZE - 1;
                x = ((i -  (GRID_SIZE >> 1)) * space);
                y = ((j -  (GRID_SIZE >> 1)) * space);
                positions[indexPos * 3] = x;
                positions[indexPos * 3 + 1] = y;
                positions[indexPos * 3 + 2] = z;
                indexPos++;
            }

            setBufferData(MeshBufferType.VERTEX_BUFFER, positions);
            MeshPart meshPart = new MeshPart(indices);
            addPart(meshPart);

            setRenderType(GL20.GL_LINES);
            setLineWidth(1);
        }

    }
}
