/*
 * Holds one mesh of a model: vertex arrays (positions, texture coordinates, normals, colors and
 * night colors), a list of materials, and index parts that each carry a material number and a
 * strip marker. A flags word records which vertex data is present, and the get...Enabled methods
 * test its bits; setFlags also stores the count of UV sets. Skin fields keep bone weights, bone
 * indices and inverse bone matrices, and framegeo links the mesh to a frame.
 */
package com.brametec.render.models.loaders.dff;

import java.util.ArrayList;

public class DFFGeometry {
	/**
	 * Bit masks within flags; each get...Enabled method and getTriangleStrip tests one or more of
	 * them.
	 */
	public static final int GEOMETRY_FLAG_TRISTRIP = 0x00000001;
	public static final int GEOMETRY_FLAG_POSITIONS = 0x00000002;
	public static final int GEOMETRY_FLAG_TEXCOORDS = 0x00000004;
	public static final int GEOMETRY_FLAG_COLORS = 0x00000008;
	public static final int GEOMETRY_FLAG_NORMALS = 0x00000010;
	public static final int GEOMETRY_FLAG_DYNAMICLIGHTING = 0x00000020;
	public static final int GEOMETRY_FLAG_MODULATEMATCOLOR = 0x00000040;
	public static final int GEOMETRY_FLAG_MULTIPLEUVSETS = 0x00000080;

	public static class DFFBoundingSphere {
		public float x, y, z;
		public float radius;
	}

	public static class DFFIndices {
		public short[] indices;
		public int material;
		public boolean isTriangleStrip;

		/**
		 * Throws NullPointerException if indices was never set.
		 */
		public int getIndexCount() {
			return indices.length;
		}
	}

	/**
	 * materials and parts start empty in the constructor; the arrays below stay null until their
	 * setters are called.
	 */
	ArrayList<DFFMaterial> materials;
	ArrayList<DFFIndices> parts;
	DFFBoundingSphere sphere;

	float[] vertices;
	float[] texCoord;
	float[] normals;
	byte[] colors;
	/**
	 * Stays null unless setNightColor is called; hasVertexNightColors tests exactly this.
	 */
	byte[] vertexNight = null;

	int flags;
	int frameCount;

	public DFFFrame framegeo;
	/**
	 * This geometry's count of texture-coordinate sets, given to setFlags.
	 */
	public byte uvsets = 0;

	/*Skin */
	public int vertexCount;
	public int boneCount = 0;
	public boolean isNativeData = false;
	public float[] boneWeights;
	public byte[] boneIndices;
	public float[][] inverseBoneMatrices;

	public DFFGeometry() {
		materials = new ArrayList<>();
		parts = new ArrayList<>();
	}

	public DFFBoundingSphere getbound() {
		return sphere;
	}

	public void setBounding(DFFBoundingSphere sphere) {
		this.sphere = sphere;
	}

	public void setVertices(float[] vertices) {
		this.vertices = vertices;
	}

	public void setTexCoord(float[] texCoord) {
		this.texCoord = texCoord;
	}

	public void setNormals(float[] normals) {
		this.normals = normals;
	}

	public void setColors(byte[] colors) {
		this.colors = colors;
	}

	public void setNightColor(byte[] vertexNight) {
		this.vertexNight = vertexNight;
	}

	public float[] getVertices() {
		return vertices;
	}

	public float[] getTexCoods() {
		return texCoord;
	}

	public float[] getNormals() {
		return normals;
	}

	public byte[] getColors() {
		return colors;
	}

	public byte[] getVertexNight() {
		return vertexNight;
	}

	/**
	 * Also needs this geometry's uvsets count to be nonzero.
	 */
	public boolean getTextureEnabled() {
		// Example: flags 0x04 with uvsets 1 gives true, flags 0x80 with uvsets 0 gives false, and
		// flags 0x02 gives false whatever uvsets is.
		return ((this.flags & (GEOMETRY_FLAG_TEXCOORDS | GEOMETRY_FLAG_MULTIPLEUVSETS)) != 0 && uvsets != 0);
	}

	public boolean getVertexColorEnabled() {
		return ((this.flags & GEOMETRY_FLAG_COLORS) != 0);
	}

	public boolean getNormalEnabled() {
		return ((this.flags & GEOMETRY_FLAG_NORMALS) != 0);
	}

	public boolean getTriangleStrip() {
		return ((this.flags & GEOMETRY_FLAG_TRISTRIP) != 0);
	}

	/**
	 * Writes this geometry's uvsets as well as its flags; the cast keeps only the low eight
	 * bits.
	 */
	public void setFlags(int flags, int uvSets) {
		this.flags = flags;
		// Example: a uvSets of 256 becomes 0, which makes getTextureEnabled return false.
		uvsets = (byte) uvSets;
	}

	public void setFrameCount(int frameCount) {
		this.frameCount = frameCount;
	}

	public void addMaterial(DFFMaterial material) {
		this.materials.add(material);
	}

	public int getNumMaterials() {
		return materials.size();
	}

	public int getVertexCount() {
		// Counts three floats per vertex: 30 floats give 10, and any leftover float is dropped by
		// integer division. Throws if vertices was never set.
		return vertices.length / 3;
	}

	/**
	 * Parts are kept in the order added, which getPart and getNumIndices follow; the indices array
	 * is stored as given, not copied.
	 */
	public void addPart(short[] indices, int material, boolean isStrip) {
		DFFIndices part = new DFFIndices();

		part.indices = indices;
		part.material = material;
		part.isTriangleStrip = isStrip;

		parts.add(part);
	}

	/**
	 * Counts parts, not individual indices.
	 */
	public int getNumIndices() {
		return parts.size();
	}

	public boolean hasVertexNightColors() {
		return vertexNight != null;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to getNumIndices minus one.
	 */
	public DFFIndices getPart(int index) {
		return parts.get(index);
	}

	public DFFMaterial getMaterial(int index) {
		return materials.get(index);
	}

	public void setFrameGeo(DFFFrame frame) {
		framegeo = frame;
	}

	public DFFFrame getFrameGeo() {
		return framegeo;
	}
}
