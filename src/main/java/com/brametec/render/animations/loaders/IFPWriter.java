/*
 * Writes animation data back over an existing animation file, keeping its header. The constructor
 * loads the file, takes the size field after the first 4 bytes plus 8 as the expected end offset,
 * and leaves the stream at offset 32. From there, save writes the animation count, then each
 * animation's name and object count, then each object's header and frames. The stream offset is
 * kept between calls, so a second save continues where the first stopped.
 */
package com.brametec.render.animations.loaders;

import com.brametec.render.animations.loaders.ifp.IFPAnim;
import com.brametec.render.animations.loaders.ifp.IFPFrame;
import com.brametec.render.animations.loaders.ifp.IFPFrameType;
import com.brametec.render.animations.loaders.ifp.IFPObject;
import com.brametec.render.files.ByteStreamFile;

import java.util.ArrayList;

public class IFPWriter {
	String path;
	ByteStreamFile stream;
	int end;
	public IFPWriter(String path){
		this.path = path;
		stream = new ByteStreamFile(path);
		stream.skip(4);
		// Example: a size field of 1000 gives end 1008.
		end = stream.readInt();
		end+=8;
		stream.skip(24);
	}
	
	/**
	 * Returns 1 only when the bytes written end exactly at the header's recorded size, otherwise
	 * 0, and saves either way; -1 when the file could not be written.
	 */
	public int save(ArrayList<IFPAnim> list){
		boolean atEnd = false;
		stream.writeInt(list.size());
		for(int i=0; i<list.size(); i++){
			IFPAnim anim = list.get(i);
			stream.writeStringFromSize(24, anim.name);
			stream.writeInt(anim.objects.size());
			// These 8 bytes are left as they are in the file.
			stream.skip(8);
			for(int j=0; j<anim.objects.size(); j++){
				IFPObject object = anim.objects.get(j);
				stream.writeStringFromSize(24, object.name);
				stream.writeInt(object.frameType);
				stream.writeInt(object.numFrames);
				stream.writeInt(object.boneID);
				if(object.frameType==IFPFrameType.RotTransFrame){
					for(int k=0; k<object.numFrames; k++){
						IFPFrame frame = object.frames.get(k);
						// Rotation values are scaled by 4096 and time by 60, so 0.5 becomes 2048
						// and time 0.25 becomes 15; frames must hold at least numFrames entries.
						stream.writeShort((short) (frame.rx*4096));
						stream.writeShort((short) (frame.ry*4096));
						stream.writeShort((short) (frame.rz*4096));
						stream.writeShort((short) (frame.rw*4096));
						stream.writeShort((short) Math.round(frame.time*60));
						// Translation is written x, y, z, scaled by 1024, so 1.5 becomes 1536.
						stream.writeShort((short) (frame.x*1024));
						stream.writeShort((short) (frame.y*1024));
						stream.writeShort((short) (frame.z*1024));
					}
				}
				else if(object.frameType==IFPFrameType.RotFrame){
					for(int k=0; k<object.numFrames; k++){
						IFPFrame frame = object.frames.get(k);
						stream.writeShort((short) (frame.rx*4096));
						stream.writeShort((short) (frame.ry*4096));
						stream.writeShort((short) (frame.rz*4096));
						stream.writeShort((short) (frame.rw*4096));
						stream.writeShort((short) Math.round(frame.time*60));
					}
				}
				else stream.skip(32*object.numFrames);
				
			}
		}
		// end was fixed in the constructor, so data of a different size makes save return 0.
		if(stream.getOffset()==end) atEnd = true;
		
		if(!stream.save(path)) return -1;
		
		return atEnd ? 1 : 0;
	}
}
