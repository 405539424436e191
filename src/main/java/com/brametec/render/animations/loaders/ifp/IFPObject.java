/*
 * One animated object with its frame type code, frame count, bone id and frame list.
 */
package com.brametec.render.animations.loaders.ifp;

import java.util.ArrayList;

public class IFPObject {
	public String name;
	public int frameType;
	public int numFrames;
	public int boneID;
	public ArrayList<IFPFrame> frames = new ArrayList<IFPFrame>();
}
