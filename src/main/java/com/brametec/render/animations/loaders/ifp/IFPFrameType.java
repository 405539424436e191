/*
 * Integer frame type codes; IFPWriter writes frames only for codes 3 and 4.
 */
package com.brametec.render.animations.loaders.ifp;

public class IFPFrameType {
	public static int Unknown2Frame = 2;
	public static int RotFrame = 3;
	public static int RotTransFrame = 4;
}
