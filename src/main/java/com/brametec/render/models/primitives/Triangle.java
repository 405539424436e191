package com.brametec.render.models.primitives;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshPart;

public class Triangle extends Mesh {

    public Triangle(float sizeX) {
        super();

        // The right angle is at the top-left corner. Buffer slots match the other primitives: 0
        // positions, 1 texture coordinates, 2 normals.
        float[] r = {-sizeX, -sizeX, 0, -sizeX, sizeX, 0, sizeX, sizeX, 0,};
        setBufferData(0, r);
        r = new float[]{0,1, 0,0, 1,0};
        setBufferData(1, r);
        r = new float[]{0,0,1, 0,0,1, 0,0,1};
        setBufferData(2, r);
        short[] s = new short[]{0, 1, 2};
        MeshPart meshPart = new MeshPart(s);
        addPart(meshPart);
    }
    
    
}
