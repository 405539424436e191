/*
 * Builds one right triangle in the z = 0 plane facing +z, with corners at (-s,-s), (-s,s) and
 * (s,s) for half size s, covering the upper-left half of a square of side 2s.
 */
package com.brametec.render.models.primitives;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;

public class Triangle extends Mesh {

    public Triangle(float sizeX) {
        super();

        float[] r = {-sizeX, -sizeX, 0, -sizeX, sizeX, 0, sizeX, sizeX, 0,};
        setBufferData(MeshBufferType.VERTEX_BUFFER, r);
        // v grows downward, so the bottom-left corner gets (0,1) and the top corners (0,0) and
        // (1,0).
        r = new float[]{0,1, 0,0, 1,0};
        setBufferData(MeshBufferType.TEXCOORD_BUFFER, r);
        r = new float[]{0,0,1, 0,0,1, 0,0,1};
        setBufferData(MeshBufferType.NORMAL_BUFFER, r);
        short[] s = new short[]{0, 1, 2};
        MeshPart meshPart = new MeshPart(s);
        addPart(meshPart);
    }
    
    
}
