package com.brametec.sam.sdk.dffsdk;

import com.brametec.render.math.Matrix3f;
import com.brametec.render.math.Vector3f;

import java.util.ArrayList;

/**
 * One editable frame of a DFFSDK. A new frame has no parent link, no geometry, a zero position
 * and an identity rotation.
 */
public class DFFFrame {
	public String name = "";
	public int parentIdx;
	public int flags;
	/**
	 * Index of the geometry attached through an atomic, -1 when there is none.
	 */
	public int geoAttach = -1;
	public Vector3f position = new Vector3f();
	public Matrix3f rotation = Matrix3f.IdentityM();
	/**
	 * Filled by DFFSDK.getFrameRoot and by the editor, not by the reader.
	 */
	public ArrayList<DFFFrame> childs = new ArrayList<>();
	/**
	 * The frame's HAnim plugin, null when the file gave it none.
	 */
	public DFFHanim hanim;

	/**
	 * A zero position counts as none.
	 */
	public boolean isPosition() {
		return !position.isZero();
	}

	/**
	 * An identity rotation counts as none.
	 */
	public boolean isRotation() {
		return !rotation.isZero();
	}
}
