/*
 * Collects the parsed parts of a collision model (boxes, spheres, a triangle mesh, face groups,
 * bounds and a shadow mesh) and turns some of them into renderable ModelInstance objects.
 * getModels builds one instance per box and per sphere, then one for the whole triangle mesh when
 * numVertices is nonzero. Boxes and spheres are colored by calculateColor from their surface
 * material. The constructor only creates empty lists, so getModels reads whatever the fields hold
 * at the time it is called.
 */
package com.brametec.render.models.loaders.col;

import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelInstance;
import com.brametec.render.models.loaders.COLReader;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.models.primitives.Box;
import com.brametec.render.models.primitives.Sphere;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Logger;

import java.util.ArrayList;

public class COLModel {

	public static int FlagFaceGroups = 8;
	public static int FlagShadowMesh = 16;

	public ArrayList<COLBox> boxes;
	public ArrayList<COLSphere> spheres;
	/**
	 * getModels tests this count, not the vertices array, to decide whether to build the triangle
	 * mesh instance.
	 */
	public int numVertices;
	public float[] vertices;
	public ArrayList<COLFace> faces;
	public ArrayList<COLFaceGroup> facesgroup;

	public String name;
	public COLReader.COLVersion ver;
	public int flags;

	public COLBound bound;

	public COLShadowMesh shadow;

	public COLModel() {

		boxes = new ArrayList<>();
		spheres = new ArrayList<>();
		faces = new ArrayList<>();
		facesgroup = new ArrayList<>();
		numVertices = 0;
	}

	public ModelInstance[] getModels() {
		// One slot per box and per sphere plus one for the mesh; for example 2 boxes, 1 sphere and
		// numVertices 40 give 4 slots, filled in that order.
		int size = boxes.size() + spheres.size() + (numVertices != 0 ? 1 : 0);
		ModelInstance[] models = new ModelInstance[size];
		int i = 0;
		// Any exception stops the filling, is logged, and the partly filled array is still
		// returned, so the remaining slots stay null.
		try {
			for (COLBox box : boxes) {
				Mesh mesh = new Box(box.vmin, box.vmax);

				byte[] color = calculateColor(box.surface.material);
				// Bytes are masked with 0xFF because Java bytes are signed: 144 is stored as -112
				// and masks back to 144. Alpha is always fully opaque.
				mesh.getPart(0).material.color = new Color(color[0] & 0xFF, color[1] & 0xFF, color[2] & 0xFF, 255);
				models[i] = new ModelInstance(mesh);
				i++;
			}

			for (COLSphere sphere : spheres) {

				// The sphere mesh gets only the radius and the two 15 arguments; it is placed
				// afterwards by setting the instance position to the center, whereas box corners
				// go straight into the Box mesh.
				Mesh mesh = new Sphere(sphere.radius, 15, 15);
				mesh.getBuffer(MeshBufferType.TEXCOORD_BUFFER).setEnabled(false);

				byte[] color = calculateColor(sphere.surface.material);
				mesh.getPart(0).material.color = new Color(color[0] & 0xFF, color[1] & 0xFF, color[2] & 0xFF, 255);
				models[i] = new ModelInstance(mesh);
				models[i].getPosition().set(sphere.center);
				i++;
			}

			if (numVertices != 0) {
				Mesh cmesh = new Mesh();
				cmesh.setBufferData(MeshBufferType.VERTEX_BUFFER, vertices);
				// Each face becomes its own MeshPart holding its three indices, all sharing the
				// single vertex buffer set above; these faces get no material color here.
				for (COLFace face : faces) {
					MeshPart part = new MeshPart(face.indices);
					cmesh.addPart(new MeshPart[] { part });
				}

				models[i] = new ModelInstance(cmesh);
			}
		} catch (Exception e) {
			Logger.log(e.toString());
		}

		return models;
	}

	/**
	 * Maps a surface material number to an RGB triple by grouping numbers under shared colors. Any
	 * number not listed keeps the default white 255, 255, 255. Example: 0x26 gives 100, 147, 225
	 * and 0x01 gives 80, 80, 80.
	 */
	public byte[] calculateColor(int material) {
		int r = 255;
		int g = 255;
		int b = 255;
		switch (material) {
		case 0x00:
		case 0x01:
		case 0x02:
		case 0x03:
			r = 80;
			g = 80;
			b = 80;
			break;

		case 0x04:
		case 0x05:
		case 0x07:
		case 0x08:
		case 0x22:
		case 0x59:
		case 0x7F:
		case 0x87:
		case 0x88:
		case 0x89:
		case 0x8A:
		case 0x8B:
		case 0x90:
		case 0xA5:
			r = 144;
			g = 144;
			b = 144;
			break;

		case 0x06:
		case 0x55:
		case 0x86:
		case 0x8C:
		case 0x65:
			r = 100;
			g = 94;
			b = 83;
			break;

		case 0x0A:
		case 0x09:
		case 0x0B:
		case 0x0C:
		case 0x0D:
		case 0x0E:
		case 0x0F:
		case 0x10:
		case 0x11:
		case 0x14:
		case 0x50:
		case 0x51:
		case 0x52:
		case 0x73:
		case 0x74:
		case 0x75:
		case 0x76:
		case 0x77:
		case 0x78:
		case 0x79:
		case 0x7A:
		case 0x7D:
		case 0x92:
		case 0x93:
		case 0x94:
		case 0x95:
		case 0x96:
		case 0x97:
		case 0x98:
		case 0x99:
		case 0xA0:
			r = 146;
			g = 192;
			b = 50;
			break;

		case 0x12:
		case 0x23:
		case 0x24:
		case 0x25:
		case 0x45:
		case 0x6D:
		case 0x9A:
			r = 175;
			g = 170;
			b = 160;
			break;

		case 0x13:
		case 0x15:
		case 0x16:
		case 0x18:
		case 0x19:
		case 0x1A:
		case 0x1B:
		case 0x28:
		case 0x53:
		case 0x54:
		case 0x57:
		case 0x58:
		case 0x64:
		case 0x6E:
		case 0x7B:
		case 0x7C:
		case 0x7E:
		case 0x80:
		case 0x81:
		case 0x82:
		case 0x84:
		case 0x85:
		case 0x8D:
		case 0x8E:
		case 0x91:
		case 0x9B:
		case 0x9C:
			r = 119;
			g = 95;
			b = 64;
			break;

		case 0x17:
		case 0x29:
		case 0x6F:
		case 0x70:
		case 0x71:
		case 0x72:
			r = 46;
			g = 165;
			b = 99;
			break;

		case 0x1C:
		case 0x1D:
		case 0x1E:
		case 0x1F:
		case 0x20:
		case 0x21:
		case 0x4A:
		case 0x4B:
		case 0x4C:
		case 0x4D:
		case 0x4E:
		case 0x4F:
		case 0x56:
		case 0x60:
		case 0x61:
		case 0x62:
		case 0x63:
		case 0x83:
		case 0x8F:
		case 0x9D:
			r = 231;
			g = 225;
			b = 126;
			break;

		case 0x26:
		case 0x27:
			r = 100;
			g = 147;
			b = 225;
			break;

		case 0x2A:
		case 0x2B:
		case 0x2C:
		case 0x46:
		case 0x48:
		case 0x49:
		case 0xAC:
		case 0xAD:
		case 0xAE:
			r = 147;
			g = 105;
			b = 68;
			break;

		case 0x2D:
		case 0x2E:
		case 0x2F:
		case 0xAF:
			r = 167;
			g = 233;
			b = 252;
			break;

		case 0x30:
		case 0x31:
		case 0x3C:
		case 0x3D:
		case 0x3E:
		case 0x42:
		case 0x43:
		case 0x44:
		case 0x47:
		case 0x5A:
		case 0x5B:
		case 0x5C:
		case 0x5D:
		case 0x5E:
		case 0x5F:
		case 0x66:
		case 0x67:
		case 0x68:
		case 0x69:
		case 0x6A:
		case 0x6B:
		case 0x6C:
		case 0x9E:
		case 0x9F:
		case 0xA3:
		case 0xA6:
		case 0xA9:
		case 0xAA:
		case 0xB0:
		case 0xB1:
		case 0xB2:
			r = 241;
			g = 171;
			b = 7;
			break;

		case 0x32:
		case 0x33:
		case 0x34:
		case 0x35:
		case 0x36:
		case 0x37:
		case 0x38:
		case 0x39:
		case 0x3A:
		case 0x3B:
		case 0x3F:
		case 0x40:
		case 0x41:
		case 0xA2:
		case 0xA4:
		case 0xA7:
		case 0xA8:
		case 0xAB:
			r = 191;
			g = 200;
			b = 213;
			break;
		}
		// Values up to 255 are narrowed to signed bytes, so callers must mask each with 0xFF, as
		// getModels does.
		byte[] color = new byte[3];
		color[0] = (byte) r;
		color[1] = (byte) g;
		color[2] = (byte) b;
		return color;
	}
}
