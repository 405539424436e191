/*
 * Holds a loaded model's geometries and frame list, plus model-wide lists of materials and of
 * distinct texture names gathered from every geometry. getNumTextures and getNumMaterials build
 * these lists on their first call and cache them. getTexture, getMaterial and
 * getGeometryFromMaterial therefore work only after the matching count method has run, and later
 * changes to geometries are not seen.
 */
package com.brametec.render.models.loaders.dff;

import java.util.ArrayList;

public class DFFModel {
	
	public static class Texture {
		public String name;
		public int material;
	}

	public ArrayList<DFFGeometry> geometries;
	public ArrayList<DFFFrame> frames;
	public DFFFrame root;
	public int boneCount;

	private ArrayList<Texture> textures = null;
	private ArrayList<DFFMaterial> materials = null;

	public boolean isVehicule;
	public boolean isSkin;
	public int numFrames;
	public int numAtomics = 0;
	public String name;

	public DFFModel() {
		geometries = new ArrayList<>();
		frames = new ArrayList<>();
	}

	public DFFFrame getFrame(int index) {
		return frames.get(index);
	}

	public int getNumTextures() {
		if (textures == null) {
			textures = new ArrayList<>();
			for (DFFGeometry geo : geometries) {
				for (int i = 0; i < geo.getNumMaterials(); i++) {
					// Skips a name already collected, so each texture name appears once even when
					// several materials share it; the first material found keeps the entry.
					if (!equalsN(geo.getMaterial(i).getTexture())) {
						Texture t = new Texture();
						t.name = geo.getMaterial(i).getTexture();
						// Records the material's index within its own geometry, not its position
						// across the whole model.
						t.material = i;
						textures.add(t);
					}
				}
			}
		}
		return textures.size();
	}

	public int getNumMaterials() {
		if (materials == null) {
			materials = new ArrayList<>();
			for (DFFGeometry geo : geometries) {
				for (int i = 0; i < geo.getNumMaterials(); i++) {
					materials.add(geo.getMaterial(i));
				}
			}
		}
		return materials.size();
	}

	public DFFMaterial getMaterial(int num) {
		return materials.get(num);
	}

	public DFFGeometry getGeometryFromMaterial(int num) {
		// Uses the material's geo field as an index into geometries; that field starts at 0 in
		// DFFMaterial.
		return geometries.get(materials.get(num).geo);
	}

	/**
	 * Linear search by exact, case-sensitive name equality.
	 */
	private boolean equalsN(String name) {
		if (textures.size() == 0) {
			return false;
		}
		for (Texture texture : textures) {
			if (texture.name.equals(name)) {
				return true;
			}
		}
		return false;
	}

	public String getTexture(int index) {
		return textures.get(index).name;
	}
}
