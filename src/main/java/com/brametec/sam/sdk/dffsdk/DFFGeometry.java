package com.brametec.sam.sdk.dffsdk;

import com.brametec.sam.StaticManager;
import com.brametec.sam.sdk.utils.MaterialData;
import com.brametec.sam.sdk.utils.SplitData;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One editable geometry of a DFFSDK. Vertices and normals hold three floats per vertex, texcoords
 * two per vertex and UV set (set after set), colours four bytes per vertex.
 */
public class DFFGeometry {
	/**
	 * The name of the frame the geometry is attached to.
	 */
	public String name = "";
	public int frameIdx;
	public int flags;
	public int uvsets;
	public int vertexCount;
	public float[] vertices;
	public float[] texcoords;
	public float[] normals;
	public byte[] colors;
	public byte[] nightColors;
	public boolean isTriangleStrip;
	public boolean hasMeshExtension;
	public DFFSkin skin;
	public ArrayList<DFFIndices> splits = new ArrayList<>();
	public ArrayList<DFFMaterial> materials = new ArrayList<>();

	/**
	 * Read from the normals flag 0x10, which the editor clears together with the normals.
	 */
	public boolean hasNormals() {
		return (flags & 0x10) != 0;
	}

	public boolean isModulateMaterial() {
		return (flags & 0x40) != 0;
	}

	public void setModulateMaterial() {
		// Only sets the flag; nothing here clears it.
		flags |= 0x40;
	}

	/**
	 * Turns the single UV set into two equal ones.
	 */
	public void changeUVChannel() {
		// Needs texcoords set; four vertices give 8 floats, which become 16 with the second set
		// copied from the first.
		float[] uv = Arrays.copyOf(texcoords, texcoords.length * 2);
		System.arraycopy(texcoords, 0, uv, texcoords.length, texcoords.length);
		texcoords = uv;
		uvsets = 2;
	}

	/**
	 * Counted as the writer counts faces: three indices make one triangle.
	 */
	public int getNumTrangles() {
		int count = 0;
		for (DFFIndices split : splits)
			count += split.index.length / 3;
		return count;
	}

	/**
	 * The geometry index is passed in here, while getMaterialData looks it up.
	 */
	public ArrayList<SplitData> getSplitList(int geoIdx) {
		ArrayList<SplitData> list = new ArrayList<>();
		for (DFFIndices split : splits) {
			SplitData data = new SplitData();
			data.numTriangles = split.index.length / 3;
			data.geoIdx = geoIdx;
			data.mat = split.material;
			list.add(data);
		}
		return list;
	}

	/**
	 * One entry per split, as DFFSDK.getMaterialData builds them. The geometry index is its place
	 * in the open file.
	 */
	public ArrayList<MaterialData> getMaterialData() {
		ArrayList<MaterialData> mats = new ArrayList<>();
		for (int j = 0; j < splits.size(); j++) {
			MaterialData data = new MaterialData();
			data.matIdx = splits.get(j).material;
			data.geom = name;
			// Needs StaticManager.dffFile set; gives -1 when this geometry is not in its list.
			data.geoIdx = StaticManager.dffFile.geom.indexOf(this);
			data.index = j;
			mats.add(data);
		}
		return mats;
	}

	/**
	 * Channel 0 is vertices, 1 texcoords, 2 normals; offset is the index of the first component.
	 */
	private float[] getChannel(int channel) {
		// Any channel other than 0 or 1 gives normals.
		return channel == 0 ? vertices : channel == 1 ? texcoords : normals;
	}

	/**
	 * For vertices, vertex 5 starts at offset 15.
	 */
	public float getX(int channel, int offset) {
		return getChannel(channel)[offset];
	}

	public float getY(int channel, int offset) {
		return getChannel(channel)[offset + 1];
	}

	public float getZ(int channel, int offset) {
		return getChannel(channel)[offset + 2];
	}

	/**
	 * The four colour bytes at offset: channel 0 day colours, 1 night colours.
	 */
	public byte[] getRGB(int channel, int offset) {
		// A copy, so writing to it leaves the arrays unchanged; vertex 3 starts at offset 12, and
		// any channel other than 0 reads night colours.
		return Arrays.copyOfRange(channel == 0 ? colors : nightColors, offset, offset + 4);
	}
}
