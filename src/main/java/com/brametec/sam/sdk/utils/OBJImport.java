/*
 * Reads an OBJ text file in the constructor, collecting positions, texture coordinates, optional
 * normals and per-face index groups, then expands them into flat arrays with one entry per face
 * corner. getMesh and toDFFGeometry wrap those arrays for the renderer or a DFF geometry. Because
 * every corner already has its own copy, both use a sequential index 0,1,2,… with three entries
 * per face. Any error during construction is only logged, so the arrays can be left unset.
 */
package com.brametec.sam.sdk.utils;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Logger;
import com.brametec.sam.sdk.dffsdk.DFFGeometry;
import com.brametec.sam.sdk.dffsdk.DFFIndices;
import com.brametec.sam.sdk.dffsdk.DFFMaterial;

import java.io.FileInputStream;
import java.util.ArrayList;

public class OBJImport {

    /**
     * Three floats per face corner, copied from the referenced position, so a position shared by
     * several faces appears once per use.
     */
    float[] vertex;
    /**
     * Two floats per face corner, parallel to vertex.
     */
    float[] uv;
    /**
     * Stays null unless the file has a vn line; getMesh and toDFFGeometry check it to decide
     * whether to attach normals.
     */
    float[] normal = null;
    /**
     * Count of f lines; each adds three corners, which sets the length of the index lists built
     * later.
     */
    int numFaces = 0;


    public OBJImport(String file) {
        try {
            ArrayList<Float> vertexList = new ArrayList<Float>();
            ArrayList<Float> normalList = new ArrayList<Float>();
            ArrayList<Float> uvList = new ArrayList<Float>();
            ArrayList<Integer> indexList = new ArrayList<Integer>();
            boolean hasNormal = false;
            FileInputStream is = new FileInputStream(file);

            // Reads the stream into one buffer sized by available() and decodes it with the
            // platform default charset.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();

            String txtLines = new String(buffer);

            // Lines may end in "\r\n" as well as "\n".
            String[] lines = txtLines.split("\r?\n");
            int len = 0;
            for (String line : lines) {
                if (line.length() == 0) {
                    continue;
                }
                // Dispatch on the second character: vt is a texture coordinate, vn a normal, and
                // anything else after v a position. Tokens are split on single spaces, so toks[1]
                // is the first number.
                if (line.charAt(0) == 'v') {
                    if (line.charAt(1) == 't') {
                        String[] toks = line.split(" ");
                        float u = Float.parseFloat(toks[1]);
                        uvList.add(new Float(u));
                        float v = Float.parseFloat(toks[2]);
                        uvList.add(new Float(v));
                    } else if (line.charAt(1) == 'n') {
                        hasNormal = true;
                        String[] toks = line.split(" ");
                        float x = Float.parseFloat(toks[1]);
                        normalList.add(new Float(x));
                        float y = Float.parseFloat(toks[2]);
                        normalList.add(new Float(y));
                        float z = Float.parseFloat(toks[3]);
                        normalList.add(new Float(z));
                    } else {
                        String[] toks = line.split(" ");
                        float x = Float.parseFloat(toks[1]);
                        vertexList.add(new Float(x));
                        float y = Float.parseFloat(toks[2]);
                        vertexList.add(new Float(y));
                        float z = Float.parseFloat(toks[3]);
                        vertexList.add(new Float(z));
                    }
                } else if (line.startsWith("f")) {
                    // Slashes become spaces, so f 1/2/3 4/5/6 7/8/9 yields toks[1..9] = 1..9.
                    // Without normals, f 1/1 2/2 3/3 gives six tokens holding three position/uv
                    // pairs, even though the names read v,u,n.
                    String[] toks = line.replace('/', ' ').split(" ");
                    int v1 = Integer.parseInt(toks[1]);
                    indexList.add(new Integer(v1));
                    int u1 = Integer.parseInt(toks[2]);
                    indexList.add(new Integer(u1));
                    int n1 = Integer.parseInt(toks[3]);
                    indexList.add(new Integer(n1));
                    int v2 = Integer.parseInt(toks[4]);
                    indexList.add(new Integer(v2));
                    int u2 = Integer.parseInt(toks[5]);
                    indexList.add(new Integer(u2));
                    int n2 = Integer.parseInt(toks[6]);
                    indexList.add(new Integer(n2));
                    // The face layout depends on whether any vn line has been seen so far, so vn
                    // lines must come before the first f line for the stride used below to match.
                    if (hasNormal) {
                        int v3 = Integer.parseInt(toks[7]);
                        indexList.add(new Integer(v3));
                        int u3 = Integer.parseInt(toks[8]);
                        indexList.add(new Integer(u3));
                        int n3 = Integer.parseInt(toks[9]);
                        indexList.add(new Integer(n3));
                    }
                    // len counts face corners: two faces give len 6, so vertex gets 18 floats and
                    // uv gets 12.
                    len += 3;
                    numFaces++;
                }
            }

            vertex = new float[len * 3];
            uv = new float[len * 2];
            if (hasNormal) {
                this.normal = new float[len * 3];
            }
            int vn = 0;
            // each face vertex holds position/uv indices, plus a normal index when normals exist
            for (int i = 0; i < indexList.size(); i += hasNormal ? 3 : 2) {
                // OBJ indices start at 1; index 1 maps to vertexList elements 0..2.
                int vertexIdx = indexList.get(i) - 1;
                int uvIdx = indexList.get(i + 1) - 1;
                vertex[vn * 3] = vertexList.get(vertexIdx * 3);
                vertex[vn * 3 + 1] = vertexList.get(vertexIdx * 3 + 1);
                vertex[vn * 3 + 2] = vertexList.get(vertexIdx * 3 + 2);

                uv[vn * 2] = uvList.get(uvIdx * 2);
                uv[vn * 2 + 1] = uvList.get(uvIdx * 2 + 1);
                if (hasNormal) {
                    int normalIdx = indexList.get(i + 2) - 1;
                    normal[vn * 3] = normalList.get(normalIdx * 3);
                    normal[vn * 3 + 1] = normalList.get(normalIdx * 3 + 1);
                    normal[vn * 3 + 2] = normalList.get(normalIdx * 3 + 2);
                }
                vn++;
            }
        } catch (Exception e) {
            // A parse or I/O error ends construction with only a log entry, leaving the fields as
            // far as they got, possibly null.
            Logger.log(e.toString());
        }
    }

    public ModelObject getMesh() {
        Mesh mesh = new Mesh();

        mesh.setBufferData(0, vertex);
        mesh.setBufferData(1, uv);
        if (normal != null) {
            mesh.setBufferData(2, normal);
        }
        // Corners are already expanded in face order, so the index list is just 0,1,2,… with three
        // entries per face.
        short[] index = new short[numFaces * 3];
        for (int i = 0; i < index.length; i++) {
            index[i] = (short) i;
        }
        mesh.addPart(new MeshPart(index));

        return new ModelObject(mesh);
    }

    public DFFGeometry toDFFGeometry() {
        DFFGeometry geo = new DFFGeometry();
        // Each face corner is one vertex here, at three floats per vertex.
        geo.vertexCount = vertex.length / 3;
        geo.uvsets = 1;

        // The base flags are 70; bit 0x10 is added below only when normals exist.
        geo.flags = 70;
        geo.vertices = vertex;
        geo.texcoords = uv;
        if (normal != null) {
            geo.normals = normal;
            geo.flags |= 0x10;
        }
        // Same sequential index as in getMesh, placed in a single split that uses material slot 0.
        short[] indexed = new short[numFaces * 3];
        for (int i = 0; i < indexed.length; i++) {
            indexed[i] = (short) i;
        }

        DFFIndices split = new DFFIndices();
        split.index = indexed;
        split.material = 0;
        geo.splits.add(split);

        DFFMaterial mat = new DFFMaterial();
        mat.color = Color.white;
        mat.surfaceProp = new float[]{1, 1, 1};

        return geo;
    }

}
