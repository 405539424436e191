/*
 * Builds the twelve edges of an axis-aligned box centred at the origin as a line mesh, with eight
 * corners at plus and minus each half extent and only a vertex buffer.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.opengl.GL20;

public class WireBox extends Mesh {

    public WireBox(float sizeX, float sizeY, float sizeZ) {
        super();

        float[] positions;
        short[] indices;

        positions = new float[]{
            // Front face
            -sizeX, -sizeY, sizeZ,
            sizeX, -sizeY, sizeZ,
            sizeX, sizeY, sizeZ,
            -sizeX, sizeY, sizeZ,
            // Back face
            -sizeX, -sizeY, -sizeZ,
            sizeX, -sizeY, -sizeZ,
            sizeX, sizeY, -sizeZ,
            -sizeX, sizeY, -sizeZ};

        setBufferData(MeshBufferType.VERTEX_BUFFER, positions);

        // Indices come in pairs, one per edge for GL_LINES: four around the front face, four
        // around the back, then four joining matching corners.
        indices = new short[]{0, 1, 1, 2, 2, 3, 3, 0,
            4, 5, 5, 6, 6, 7, 7, 4,
            0, 4, 1, 5, 2, 6, 3, 7};

        MeshPart meshPart = new MeshPart(indices);
        addPart(meshPart);

        setRenderType(GL20.GL_LINES);
    }

}
