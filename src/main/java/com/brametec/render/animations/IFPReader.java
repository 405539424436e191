package com.brametec.render.animations;

import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.render.animations.loaders.ifp.IFPFrame;
import com.brametec.render.animations.loaders.ifp.IFPFrameType;
import com.brametec.render.animations.loaders.ifp.IFPObject;
import com.brametec.render.files.ByteStreamFile;

import java.util.ArrayList;

/**
 * Reads every animation of an ANP3 IFP file, in the layout IFPWriter rewrites.
 */
public class IFPReader {
	public ArrayList<IFPAnim> animations = new ArrayList<IFPAnim>();
	
	public IFPReader(String path){
		ByteStreamFile stream = new ByteStreamFile(path);
		// "ANP3", size and the 24-byte file name
		stream.skip(32);
		int count = stream.readInt();
		for(int i=0; i<count; i++){
			IFPAnim anim = new IFPAnim();
			anim.name = readName(stream);
			int numObjects = stream.readInt();
			stream.skip(8);
			for(int j=0; j<numObjects; j++){
				IFPObject object = new IFPObject();
				object.name = readName(stream);
				object.frameType = stream.readInt();
				object.numFrames = stream.readInt();
				object.boneID = stream.readInt();
				if(object.frameType==IFPFrameType.RotTransFrame || object.frameType==IFPFrameType.RotFrame){
					for(int k=0; k<object.numFrames; k++){
						IFPFrame frame = new IFPFrame();
						frame.rx = stream.readShort()/4096f;
						frame.ry = stream.readShort()/4096f;
						frame.rz = stream.readShort()/4096f;
						frame.rw = stream.readShort()/4096f;
						frame.time = stream.readShort()/60f;
						if(object.frameType==IFPFrameType.RotTransFrame){
							frame.x = stream.readShort()/1024f;
							frame.y = stream.readShort()/1024f;
							frame.z = stream.readShort()/1024f;
						}
						object.frames.add(frame);
					}
				}
				// as IFPWriter steps over other frame types
				else stream.skip(32*object.numFrames);
				anim.objects.add(object);
			}
			animations.add(anim);
		}
	}
	
	public IFPAnim getAnimation(int index){
		return animations.get(index);
	}
	
	private String readName(ByteStreamFile stream){
		String name = stream.readString(24);
		int end = name.indexOf(0);
		return end == -1 ? name : name.substring(0, end);
	}
}
