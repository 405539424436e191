/*
 * Builds a flat quad in the z = 0 plane facing +z, from half extents or four given corners, and
 * passes positions, texture coordinates, normals and two triangles to the Mesh through getModel.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.math.Vector2f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;

public class Rectangle extends Mesh {

    float[] positions = {-1, 1, 0,-1, -1, 0, 1, -1, 0, 1, 1, 0};
    float[] normals = {0, 0, 1,  0, 0, 1,  0, 0, 1,  0, 0, 1};
    /**
     * Corners run top-left, bottom-left, bottom-right, top-right, so triangles 0-1-3 and 3-1-2
     * share the diagonal between corners 1 and 3.
     */
    short[] indices = {0, 1, 3, 3, 1, 2};
    float[] texCoords = {0, 0,    0, 1,    1, 1,    1, 0};

    public Rectangle(float sizeX, float sizeY) {
        super();
        
        // Values are half extents, so sizeX of 2 spans x from -2 to 2.
        positions = new float[]{-sizeX, sizeY, 0, -sizeX, -sizeY, 0, sizeX, -sizeY, 0, sizeX, sizeY, 0};

        getModel();
    }

    public Rectangle(Vector2f pos1, Vector2f pos2, Vector2f pos3, Vector2f pos4) {
        super();

        // The corners should follow the default quad's order so the shared indices and texture
        // coordinates line up with them.
        positions = new float[]{pos1.getX(), pos1.getY(), 0, pos2.getX(), pos2.getY(), 0, pos3.getX(), pos3.getY(), 0, pos4.getX(), pos4.getY(), 0};

        getModel();
    }

    public void getModel() {
        setBufferData(MeshBufferType.VERTEX_BUFFER, positions);
        setBufferData(MeshBufferType.TEXCOORD_BUFFER, texCoords);
        setBufferData(MeshBufferType.NORMAL_BUFFER, normals);
        MeshPart meshPart = new MeshPart(indices);
        addPart(meshPart);
    }
}
