/*
 * Represents one node in a frame hierarchy, holding its own model matrix, a name, flags and
 * optional bone data. addChild links parent and child in both directions.
 * getLocalTransformationMatrix builds the combined matrix lazily by walking up the parent chain,
 * and caches the result in ltm.
 */
package com.brametec.render.models.loaders.dff;

import com.brametec.render.math.Matrix4f;

import java.util.ArrayList;

public class DFFFrame {

	/**
	 * Cached combined matrix; it stays null until first requested through
	 * getLocalTransformationMatrix.
	 */
	Matrix4f ltm;
	public ArrayList<DFFFrame> childs;
	public DFFFrame parent;
	Matrix4f modelMatrix;
	String nameFrame;
	int flagsFrame;

	public DFFBone bone;
	public int boneID;
	public int parentIdx;

	public DFFFrame(Matrix4f modelMatrix) {
		childs = new ArrayList<>();
		this.modelMatrix = modelMatrix;
	}

	public void setFrameName(String name) {
		nameFrame = name;
	}

	public void setFlags(int flags) {
		flagsFrame = flags;
	}

	public int getFlags() {
		return flagsFrame;
	}

	public String getName() {
		return nameFrame;
	}

	public void addChild(DFFFrame frame) {
		frame.parent = this;
		childs.add(frame);
	}

	public Matrix4f getModelViewMatrix() {
		return modelMatrix;
	}

	/**
	 * Asks the parent for its own combined matrix first, so the recursion reaches the root, which
	 * copies its modelMatrix data; each child then combines its parent's result with its own
	 * modelMatrix through mmr.
	 */
	private void ensureValidLTM() {
		if (ltm == null) {
			if (parent != null) {
				// we have to include the parents modeling matrix
				ltm = parent.getLocalTransformationMatrix().mmr(modelMatrix);
			} else {
				ltm = new Matrix4f();
				ltm.setData(modelMatrix.getData()); // toplevel object
			}
		}
	}

	/**
	 * Clears the cache on this frame and on every descendant, so each one recomputes from its
	 * parent on the next request.
	 */
	private void invalidateLTM() {
		if (ltm != null) {
			ltm = null;
		}
		for (DFFFrame frame : childs) {
			frame.invalidateLTM();
		}
	}

	public Matrix4f getLocalTransformationMatrix() {
		ensureValidLTM();
		return ltm;
	}
}
