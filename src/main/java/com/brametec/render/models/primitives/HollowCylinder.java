package com.brametec.render.models.primitives;

/**
 * Open tube: the side of a Cylinder without caps, radii at z = +height/2 (top) and -height/2
 * (bottom).
 */
public class HollowCylinder extends Cylinder {

	public HollowCylinder(float topRadius, float bottomRadius, float height, int divisions) {
		// divisions goes to both of Cylinder's first two parameters.
		super(divisions, divisions, topRadius, bottomRadius, height, false);
	}
}
