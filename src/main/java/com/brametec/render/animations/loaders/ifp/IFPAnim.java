/*
 * Holds one animation's name and its objects; getBones returns the object names in list order, one
 * per object, duplicates included.
 */
package com.brametec.render.animations.loaders.ifp;

import java.util.ArrayList;

public class IFPAnim {
	public String name;
	public ArrayList<IFPObject> objects = new ArrayList<IFPObject>();
	
	public ArrayList<String> getBones(){
		ArrayList<String> bones = new ArrayList<String>();
		for(IFPObject o:objects)
			bones.add(o.name);
		return bones;
	}
}
