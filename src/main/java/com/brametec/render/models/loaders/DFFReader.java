/*
 * Parses a chunked binary model from a file or a byte array into a DFFModel, then turns it into
 * renderable ModelObjects. The constructor runs the whole parse in order: the clump header, the
 * frame list with its per-frame extensions, and the geometry list with materials, index splits,
 * native vertex data, night colors and skin weights. Last come the atomics, which bind each
 * geometry to a frame. Parsing first assumes an unskinned model; an HAnim section among the frame
 * extensions clears the lists and restarts from the beginning with isSkin set. The frames map, the
 * bone maps and offsetGeo carry state between these steps, and getModels, with clean-up on,
 * empties the parsed geometries.
 */
package com.brametec.render.models.loaders;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Quaternion;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.ModelObject;
import com.brametec.render.models.loaders.dff.DFFBone;
import com.brametec.render.models.loaders.dff.DFFFrame;
import com.brametec.render.models.loaders.dff.DFFGeometry;
import com.brametec.render.models.loaders.dff.DFFMaterial;
import com.brametec.render.models.loaders.dff.DFFModel;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.opengl.GL20;
import com.brametec.render.utils.Logger;

import java.io.File;
import java.util.HashMap;

public class DFFReader {

	DFFModel model;
	
	/**
	 * Set only after the stream passes isRW(); getModels returns null while it is false.
	 */
	boolean isRW;
	
	boolean isIncludeMV;
	/**
	 * Starts false; resetSkin sets it and re-reads, so the second pass takes the skinned branches
	 * for frames, HAnim data and SKIN_PLG.
	 */
	boolean isSkin;
	
	/**
	 * Geometry count cast to byte, so counts above 127 wrap negative and the last-geometry test in
	 * readExtension no longer matches any geometry.
	 */
	byte numGeometryList;
	/**
	 * Number of geometries finished so far; readGeometries runs before the increment, so while
	 * geometry i is read it equals i, which tags its materials and picks ATOMIC as the seek target
	 * for the last one.
	 */
	byte offsetGeo;
	
	/**
	 * Both maps hold the same DFFBone objects from readHAnim: boneIndex is looked up by a frame's
	 * boneID in updateFrames, boneNum by position j when SKIN_PLG matrices are assigned. A
	 * repeated key keeps the last bone.
	 */
	HashMap<Integer, DFFBone> boneIndex = new HashMap<Integer, DFFBone>();
	HashMap<Integer, DFFBone> boneNum = new HashMap<Integer, DFFBone>();
	
	/**
	 * Frame records keyed by their order in the frame list; in the skinned pass a frame whose
	 * parent index is -1 is not stored.
	 */
	HashMap<Integer, IndexedFrames> frames = new HashMap<Integer, IndexedFrames>();
	
	/**
	 * Section type ids compared with the ids read from the stream.
	 */
	int CLUMP = 0x10;
	int FRAMELIST = 0x0E;
	int GEOMETRYLIST = 0x1A;
	int GEOMETRY = 0x0F;
	int MATERIALLIST = 0x08;
	int MATERIAL = 0x07;
	int FRAME = 0x253F2FE;
	int VERTEX_NIGHT = 0x253F2F9;
	int EXTENSION = 0x03;
	int BIN_MESH = 0x050E;
	int ATOMIC = 0x14;
	int HANIM = 0x011E;
	int STRUCT = 0x01;
	int SKIN_PLG = 0x0116;
	
	/**
	 * When true, getModels calls cleanup after building, so a second call finds no geometries and
	 * returns an empty array.
	 */
	boolean isCleanUp = true;
	
	String errorinfo = "";

	/**
	 * Pairs a frame with its parent index from the file and the bone id from HAnim; -1 in boneID
	 * means no bone.
	 */
	public static class IndexedFrames{
		public DFFFrame frame;
		public int parentIdx;
		public int boneID;
	}
	
	/**
	 * Reads the model from a file
	 * @param path
	 * @param isIncludeMV 
	 */
	public DFFReader(String path, boolean isIncludeMV) {
		this.isIncludeMV = isIncludeMV;
		isRW = false;
		model = new DFFModel();
		// The two-argument form always reads with inversion on.
		read(path, true);
	}
	
	/**
	 * Reads the model from a file
	 * @param path
	 * @param isIncludeMV 
	 * @param inverse
	 */
	public DFFReader(String path, boolean isIncludeMV, boolean inverse) {
		this.isIncludeMV = isIncludeMV;
		isRW = false;
		model = new DFFModel();
		read(path, inverse);
	}
	
	/**
	 * Reads the model from a file
	 * @param path
	 */
	public DFFReader(String path) {
		isRW = false;
		model = new DFFModel();
		// isIncludeMV stays false here, so getModels sets no position or rotation.
		read(path, false);
	}
	
	/**
	 * Reads the model from a buffer
	 * @param modelbuffer
	 * @param name name of the model
	 */
	public DFFReader(byte[] modelbuffer, String name) {
			isRW = false;
			model = new DFFModel();
			// The buffer path never calls setInverse.
			readFromBuffer(modelbuffer, name);
	}
	
	/**
	 * Reads the model from a buffer
	 * @param modelbuffer
	 * @param name name of the model
	 */
	private void readFromBuffer(byte[] modelbuffer, String name) {
		model.name = name;
		try{
			ByteStreamFile file = new ByteStreamFile(modelbuffer);
			// A stream that fails isRW() leaves isRW false and the model empty, so getModels
			// returns null.
			if(!file.isRW()){
				return;
			}
			
			isRW = true;
			
			// Seeks forward to the clump first; its body is parsed only if readSection accepts
			// CLUMP.
			file.skipSectionFind(CLUMP);
			if(file.readSection(CLUMP)){
				if(file.readSection(STRUCT)){
					// The first struct int is the atomic count used by the final loop; the next 8
					// bytes are skipped.
					model.numAtomics = file.readInt();
					file.skip(8);
				}
				// Frames
				if(file.readSection(FRAMELIST)){
					// Steps over the nested header so the next int is the frame count.
					file.skipSection();
					model.numFrames = file.readInt();
					
					if(isSkin){
						for (int i = 0; i < model.numFrames; i++) {
							IndexedFrames f = new IndexedFrames();
							// readFrames returns the parent index; a frame with -1 is left out of
							// frames in this pass.
							int r = readFrames(f, file);
							
							if(r != -1){
								frames.put(new Integer(i), f);
							}
						}
						if(file.readInt() == EXTENSION){
							file.skip(8);
						}
						// Each frame from index 1 is read as an optional extension header, an
						// HAnim section, then a name section when the next id is FRAME.
						for (int i = 1; i < model.numFrames; i++) {
							if(file.readInt() == EXTENSION){
								file.skip(8);
							}
							readHAnim(i, file);
							if(file.readInt() == FRAME){
								readFrameName(i,file);
							}
						}
					} else {
						// More than 24 frames marks a vehicle: 25 gives true, 24 false. Native
						// geometry later clears it.
						model.isVehicule = (model.numFrames > 24);
						
						for (int i = 0; i < model.numFrames; i++) {
							IndexedFrames f = new IndexedFrames();
							readFrames(f, file);
							frames.put(new Integer(i), f);
						}
						if(file.readInt() == EXTENSION){
							file.skip(8);
						}
						for (int i = 0; i < model.numFrames; i++) {
							int section = file.readInt();
							if(section == EXTENSION){
								file.skip(8);
								section = file.readInt();
							}
							if(section == HANIM){
								// Any HAnim section here means a skinned model: resetSkin re-reads
								// the whole buffer with isSkin set, and returning stops this pass
								// on its half-read stream.
								resetSkin(modelbuffer, false);
								return;
							}
							if(section == FRAME){
								readFrameName(i,file);
							}
						}
					}
				}
				// In the skinned pass index 0 is left out of model.frames.
				for (int i = isSkin?1:0; i < model.numFrames; i++) {
					model.frames.add(frames.get(new Integer(i)).frame);
				}
				// Geometry
				if(file.readSection(GEOMETRYLIST)){
					file.skipSection();
					int numGeo = file.readInt();
					
					this.numGeometryList = (byte)numGeo;
					for (int i = 0; i < numGeo; i++) {
						DFFGeometry geo = new DFFGeometry();
						
						// The geometry is added even when the section check fails, keeping list
						// positions aligned with the geometry indices that atomics use.
						if(file.readSection(GEOMETRY)){
							file.skipSection();
							readGeometries(geo, file);
						}					
						model.geometries.add(geo);	
						this.offsetGeo++;
					}
				}
				
				// Skinned models already ran updateFrames at the end of each readGeometries.
				if(isSkin == false){
					updateFrames();
				}
				
				for (int i = 0; i < model.numAtomics; i++) {
					if(file.readSection(ATOMIC)){
						file.skipSection();
						
						// An atomic binds a frame index to a geometry index; only geometries bound
						// this way become models in getModels.
						int numframe = file.readInt();
						int numgeo = file.readInt();
						
						// An index past either list throws, and the catch logs it, leaving the
						// model as far as it was read.
						model.geometries.get(numgeo).setFrameGeo(frames.get(new Integer(numframe)).frame);
						file.skip(8);
					}
					file.skipSectionData(EXTENSION);
				}
			}		
			file.cleanBuffer(true);
		} catch (Exception e) {
			// Errors are logged, not rethrown; isRW may already be true, so getModels still builds
			// from the partial model.
			Logger.log("DFFModel.read "+model.name+" "+e.toString()+"\n "+errorinfo);
		}	
	}

	/**
	 * Reads the model from a file
	 * @param path
	 * @param isInverse
	 */
	private void read(String path, boolean isInverse) {
		// The name is the file name up to its first dot: car.v1.dff becomes car.
		model.name = new File(path).getName();
		if(model.name.indexOf(".") != -1)
			model.name = model.name.substring(0,model.name.indexOf("."));
		try{
			ByteStreamFile file = new ByteStreamFile(path);
			if(!file.isRW()){
				return;
			}
			isRW = true;
			// Only the file path sets inversion on the stream.
			file.setInverse(isInverse);
			
			file.skipSectionFind(CLUMP);
			if(file.readSection(CLUMP)){
				if(file.readSection(STRUCT)){
					model.numAtomics = file.readInt();
					file.skip(8);
				}
				// Frames
				if(file.readSection(FRAMELIST)){
					file.skipSection();
					model.numFrames = file.readInt();
					
					if(isSkin){
						for (int i = 0; i < model.numFrames; i++) {
							IndexedFrames f = new IndexedFrames();
							int r = readFrames(f, file);
							
							if(r != -1){
								frames.put(new Integer(i), f);
							}
						}
						if(file.readInt() == EXTENSION){
							file.skip(8);
						}
						for (int i = 1; i < model.numFrames; i++) {
							if(file.readInt() == EXTENSION){
								file.skip(8);
							}
							readHAnim(i, file);
							if(file.readInt() == FRAME){
								readFrameName(i,file);
							}
						}
					} else {
						model.isVehicule = (model.numFrames > 24);
						
						for (int i = 0; i < model.numFrames; i++) {
							IndexedFrames f = new IndexedFrames();
							readFrames(f, file);
							frames.put(new Integer(i), f);
						}
						if(file.readInt() == EXTENSION){
							file.skip(8);
						}
						for (int i = 0; i < model.numFrames; i++) {
							int section = file.readInt();
							if(section == EXTENSION){
								file.skip(8);
								section = file.readInt();
							}
							if(section == HANIM){
								// Re-opens the file for the skinned pass with the same inversion
								// flag.
								resetSkin(path, isInverse);
								return;
							}
							if(section == FRAME){
								readFrameName(i,file);
							}
						}
					}
					
				}
				for (int i = isSkin?1:0; i < model.numFrames; i++) {
					model.frames.add(frames.get(new Integer(i)).frame);
				}
				// Geometry
				if(file.readSection(GEOMETRYLIST)){
					file.skipSection();
					int numGeo = file.readInt();
					
					this.numGeometryList = (byte)numGeo;
					for (int i = 0; i < numGeo; i++) {
						DFFGeometry geo = new DFFGeometry();
						
						if(file.readSection(GEOMETRY)){
							file.skipSection();
							readGeometries(geo, file);
						}					
						model.geometries.add(geo);	
						this.offsetGeo++;
					}
				}
				
				if(isSkin == false){
					updateFrames();
				}
				
				for (int i = 0; i < model.numAtomics; i++) {
					if(file.readSection(ATOMIC)){
						file.skipSection();
						
						int numframe = file.readInt();
						int numgeo = file.readInt();
						
						model.geometries.get(numgeo).setFrameGeo(frames.get(new Integer(numframe)).frame);
						file.skip(8);
					}
					file.skipSectionData(EXTENSION);
				}
			}		
			file.cleanBuffer(true);
		} catch (Exception e) {
			Logger.log("DFFModel.read "+model.name+" "+e.toString()+"\n "+errorinfo);
		}	
	}
	
	/**
	 * Re-reads the buffer as a skinned model
	 * @param b
	 * @param inverse
	 */
	private void resetSkin(byte[] b, boolean inverse) {
		// cleanup empties the model's lists and both bone maps but not frames; the skinned pass
		// rewrites the entries it stores and the rest keep their first-pass objects.
		isSkin = true;
		model.isVehicule = false;
		model.isSkin = true;
		cleanup();
		readFromBuffer(b, model.name);
	}
	
	/**
	 * Re-reads the file as a skinned model
	 * @param path
	 * @param isInverse
	 */
	private void resetSkin(String path, boolean isInverse) {
		// Same reset as the buffer form, then the file is parsed again from the start.
		isSkin = true;
		model.isVehicule = false;
		model.isSkin = true;
		cleanup();
		read(path, isInverse);
	}
	
	/**
	 * Reads one 56-byte frame record, twelve floats then parent index and flags, and returns the
	 * parent index.
	 */
	private int readFrames(IndexedFrames f, ByteStreamFile file){
		f.boneID = -1;
		
		// The twelve floats fill the first three slots of each group of four and the fourth slots
		// become 0, 0, 0, 1: floats a to l give (a,b,c,0), (d,e,f,0), (g,h,i,0), (j,k,l,1).
		float[] inMatrix = {
				file.readFloat(),	file.readFloat(),	file.readFloat(),	0,
				file.readFloat(),	file.readFloat(),	file.readFloat(),	0,
				file.readFloat(),	file.readFloat(),	file.readFloat(),	0,
				file.readFloat(),	file.readFloat(),	file.readFloat(),	1
		};
		Matrix4f tmpm = new Matrix4f(inMatrix[0], inMatrix[1],  inMatrix[2], inMatrix[3],
									inMatrix[4], inMatrix[5],  inMatrix[6], inMatrix[7],
									inMatrix[8], inMatrix[9],  inMatrix[10],inMatrix[11],
									inMatrix[12],inMatrix[13], inMatrix[14],inMatrix[15]);
		
		f.parentIdx = file.readInt();
		int flags = file.readInt();
			
		f.frame = new DFFFrame(tmpm);
		f.boneID = -1;
		f.frame.setFlags(flags);
		
		return f.parentIdx;
	}
	
	/**
	 * Name section layout is an int length, 4 skipped bytes, then the characters; frame i must
	 * already be in frames.
	 */
	private void readFrameName(int i, ByteStreamFile file){
		int sizeName = file.readInt();
		file.skip(4);
		String name = file.readString(sizeName);
		frames.get(new Integer(i)).frame.setFrameName(name);
	}
	
	/**
	 * Needs frames filled and, for bones, readHAnim run first.
	 */
	public void updateFrames(){

		if(boneIndex.size() != 0){
			// Starts at 1 in both modes, so frame 0 never gets a bone.
			for (int i = 1; i < model.numFrames; i++) {
				if(frames.get(new Integer(i)).boneID != -1){
					frames.get(new Integer(i)).frame.bone = boneIndex.get(new Integer(frames.get(new Integer(i)).boneID));
				}
			}
		}
		
//		Encuentro el frame padre
		if(isSkin){
			model.root = frames.get(new Integer(1)).frame;
		} else {
			model.root = frames.get(new Integer(0)).frame;
		}
		
//		Ajusto todos los frames a la jerarquia
		for (int i = isSkin?2:1; i < model.numFrames; i++) {
			IndexedFrames indexed = frames.get(new Integer(i));

			if(indexed.parentIdx != -1){
				frames.get(new Integer(indexed.parentIdx)).frame.addChild(indexed.frame);
			}
		}
	}

	private void readGeometries(DFFGeometry geo, ByteStreamFile file) throws Exception {
		
		// Header: short flags, byte UV-set count, byte native flag, then triangle, vertex and
		// frame counts.
		short sflags = file.readShort();
		byte numTexcoo = (byte) file.readByte();
		geo.isNativeData = file.readByte() != 0;
		int numTriangles = file.readInt();
		geo.vertexCount = file.readInt();
		int numFrames = file.readInt();
		
		geo.setFlags(sflags, numTexcoo);
		
		float[] texcoords = null;
		byte[] colors = null;
		float[] normals = null;
		float[] vertices = null;
		
		if(!geo.isNativeData){
			if(geo.getVertexColorEnabled()){
				// Colors are 4 bytes per vertex, so 100 vertices read 400 bytes.
				colors = file.readByteArray(4*geo.vertexCount);
			}
			// The file holds texture coordinates whenever it counts UV sets, whatever the flags say.
			if(numTexcoo != 0){
				// 100 vertices with 2 UV sets read 400 floats.
				texcoords = file.readFloatArray2(geo.vertexCount*2*numTexcoo);
			}
			// Triangle records, 8 bytes each, are skipped; the index lists come from BIN_MESH
			// instead.
			file.skip(numTriangles*8);
		}
		
		DFFGeometry.DFFBoundingSphere bs = new DFFGeometry.DFFBoundingSphere();
		bs.x = file.readFloat();
		bs.y = file.readFloat();
		bs.z = file.readFloat();
		bs.radius = file.readFloat();
		geo.setBounding(bs);
		
		// 8 bytes after the bounding sphere are skipped before the positions.
		file.skip(8);
		
		// Native geometry carries no arrays here; readExtension fills them from the native
		// section.
		if(!geo.isNativeData){
			vertices = file.readFloatArray1(geo.vertexCount*3);

			if(geo.getNormalEnabled()){
				normals = file.readFloatArray1(geo.vertexCount*3);
			}
			
			geo.setVertices(vertices);
			
			if(normals != null){
				geo.setNormals(normals);
			}
			
			if(texcoords != null){
				geo.setTexCoord(texcoords);
			}
			
			if(colors != null){
				geo.setColors(colors);
			}
		}
		geo.setFrameCount(numFrames);
		
		readMaterials(geo, file);
		readExtension(geo, file);
		// Skinned models rebuild the frame tree after each geometry, once its SKIN_PLG bones are
		// read.
		if(isSkin){
			updateFrames();
		}
	}
	 
	private void readExtension(DFFGeometry geo, ByteStreamFile file) throws Exception {
			// Skips the extension header so the next section can be BIN_MESH.
			file.skipSection();
			if(file.readSection(BIN_MESH)){
				int flag = file.readInt();
				int splits = file.readInt();
				file.skip(4);
				
				// Flag 1 gives true for addPart's third argument, any other value false.
				boolean isTrisList = (flag == 1);
				for (int i = 0; i < splits; i++) {
					int numIndex = file.readInt();
					int matIndex = file.readInt();
					
					short[] indices = new short[numIndex];
					
					if(!geo.isNativeData){
						for (int j = 0; j < numIndex; j++) {
							// Plain geometry stores indices as ints and they are cut to short:
							// 40000 becomes -25536.
							indices[j] = (short) file.readInt();
						}
					} else {
						for (int j = 0; j < numIndex; j++) {
							indices[j] = file.readShort();
						}
					}
					
					geo.addPart(indices, matIndex, isTrisList);
				}
			}
			// Skinned models skip this block; non-skinned ones read night colors from
			// VERTEX_NIGHT, or all vertex arrays from section 0x0510 when native.
			if(!isSkin){
				if(!geo.isNativeData){
					if(file.skipSectionFind(VERTEX_NIGHT) != -1){
						file.skip(4);
						int size = file.readInt();
						file.skip(8);
						// The payload is size minus 4 bytes: size 404 gives 400 bytes.
						geo.setNightColor(file.readByteArray(size - 4));
						// The last geometry seeks to the first atomic, any other to the next
						// geometry.
						file.skipSectionFind((offsetGeo == (numGeometryList-1))?ATOMIC:GEOMETRY);
					}
				} else {
					// Datos nativos: descriptores de 24 bytes seguidos de los datos de vertices
					if(file.readSection(0x0510)){
						
						int i = file.readInt();
						int offset_l = file.getOffset();
						// With 3 descriptors and offset_l at 1000, descriptor j sits at 1000+24j
						// and data offsets count from 1072.
						int offset_d = file.getOffset()+(i*24);

						float[] matrixF = null;
						float[] textcoord = null;
						float[] normalF = null;
						byte[] colorB = null;
						byte[] colorNB = null;
						
						int numVert = geo.vertexCount;

						model.isVehicule = false;
						
						for (int j = 0; j < i; j++) {
							file.seek(offset_l+(j*24));
							
							// Descriptor: type, 8 skipped bytes, values per vertex, stride in
							// bytes, and data offset from offset_d.
							int typeField = file.readInt();
							file.skip(8);
							int sizeInfo = file.readInt();
							int sizeInfoByte = file.readInt();
							int offsetInfo = offset_d+file.readInt();
							
							// Each element reads from its own offset, so descriptors can come in
							// any order; unknown types are ignored.
							file.seek(offsetInfo);
							
							switch(typeField){
								case 0: //Denota la posicion del vertice por 3 floats
									// sizeInfo values are reserved per vertex and three are
									// written, so sizeInfo must be at least 3 or the array
									// overruns and throws.
									matrixF = new float[numVert*sizeInfo];
									
									for (int k = 0; k < numVert; k++) {
										file.seek(offsetInfo);
										matrixF[(k*sizeInfo)] = file.readFloat();
										matrixF[(k*sizeInfo)+1] = file.readFloat();
										matrixF[(k*sizeInfo)+2] = file.readFloat();
										
										// Stride may exceed the bytes read, so each vertex seeks
										// to offsetInfo afresh.
										offsetInfo += sizeInfoByte;
									}
								break;
								case 2: //Denota la posicion del Normal del vertice por 4 byte Signed values = 3floats
									normalF = new float[numVert*sizeInfo];
									
									for (int k = 0; k < numVert; k++) {
										file.seek(offsetInfo);
										// Signed bytes over 128: -128 gives -1.0, 64 gives 0.5;
										// the fourth byte is read and dropped.
										normalF[(k*sizeInfo)] = file.readByteS()/128f;
										normalF[(k*sizeInfo)+1] = file.readByteS()/128f;
										normalF[(k*sizeInfo)+2] = file.readByteS()/128f;
										file.readByte();
										
										offsetInfo += sizeInfoByte;
									}
								break;
								case 1: //Denota los Textcoord de cada vertice por 2 shorts
									textcoord = new float[numVert*sizeInfo];
									
									for (int k = 0; k < numVert; k++) {
										file.seek(offsetInfo);
										// Shorts over 512: 1024 gives 2.0, 256 gives 0.5.
										textcoord[(k*sizeInfo)] = file.readShort() / 512.0F;
										textcoord[(k*sizeInfo)+1] = file.readShort() / 512.0F;
										
										offsetInfo += sizeInfoByte;
									}
								break;
								case 3: //Denota los Colores de cada vertice por 4 byte
									colorB = new byte[numVert*sizeInfo];
									
									for (int k = 0; k < numVert; k++) {
										file.seek(offsetInfo);
										
										colorB[(k*sizeInfo)] = (byte) file.readByte();
										colorB[(k*sizeInfo)+1] = (byte) file.readByte();
										colorB[(k*sizeInfo)+2] = (byte) file.readByte();
										colorB[(k*sizeInfo)+3] = (byte) file.readByte();
										
										offsetInfo += sizeInfoByte;
									}
								break;
								case 6: //Denota los Colores de cada vertice por 4 byte Para cuando es de noche
									colorNB = new byte[numVert*sizeInfo];
									
									for (int k = 0; k < numVert; k++) {
										file.seek(offsetInfo);
										
										colorNB[(k*sizeInfo)] = (byte) file.readByte();
										colorNB[(k*sizeInfo)+1] = (byte) file.readByte();
										colorNB[(k*sizeInfo)+2] = (byte) file.readByte();
										colorNB[(k*sizeInfo)+3] = (byte) file.readByte();
										
										offsetInfo += sizeInfoByte;
									}
								break;
							}
						}
						
						if(matrixF != null){
							geo.setVertices(matrixF);
						}
						
						if(textcoord != null){
							geo.setTexCoord(textcoord);
						}
						
						if(normalF != null){
							geo.setNormals(normalF);
						}
						
						if(colorB != null){
							geo.setColors(colorB);
						}
						
						if(colorNB != null){
							geo.setNightColor(colorNB);
						}
					}
					file.skipSectionFind((offsetGeo == (numGeometryList-1))?ATOMIC:GEOMETRY);
				}
			}
		
			// Only skinned models with more than 10 frames read SKIN_PLG; those with 10 or fewer
			// take the else branch like plain geometry.
			if(isSkin && model.numFrames > 10){
				if(file.readSection(SKIN_PLG)){
					model.boneCount = file.readByte();
					// A byte value of 5 skips 7 bytes.
					file.skip(2 + file.readByte());
					
					// Four bone indices and four float weights per vertex.
					byte[] bones = new byte[geo.getVertexCount() * 4];
					for (int j = 0; j < bones.length; j++) {
						bones[j] = (byte) file.readByte();
					}
					
					float[] weights = new float[geo.getVertexCount() * 4];
					for (int j = 0; j < weights.length; j++) {
						weights[j] = file.readFloat();
					}
					
					
					file.setCheckFloat();
					
					Matrix4f tmpm;
					for (int j = 0; j < model.boneCount; j++) {
						// Each matrix keeps three values of each group of four and forces 0, 0, 0,
						// 1; it goes to the bone whose num is j, so a j with no such bone throws.
						float[] inMatrix = file.readFloatArray(16);
						
						tmpm = new Matrix4f(inMatrix[0], inMatrix[1],  inMatrix[2], 0,
								inMatrix[4], inMatrix[5],  inMatrix[6], 0,
								inMatrix[8], inMatrix[9],  inMatrix[10],0,
								inMatrix[12],inMatrix[13], inMatrix[14],1);
						
						boneNum.get(new Integer(j)).ibm = tmpm;
					}
					
					geo.boneWeights = weights;
					geo.boneIndices = bones;
					geo.boneCount = model.boneCount;
					// Skips 12 trailing bytes, then seeks to the atomics.
					file.skip(12);
					file.skipSectionFind(ATOMIC);
				}
			} else if(!geo.isNativeData){
				if(file.skipSectionFind(VERTEX_NIGHT) != -1){
					file.skip(4);
					int size = file.readInt();
					file.skip(8);
					geo.setNightColor(file.readByteArray(size-4));
				}
				file.skipSectionFind((offsetGeo == (numGeometryList-1))?ATOMIC:GEOMETRY);
			}
	}
	
	private void readHAnim(int i, ByteStreamFile file) throws Exception {
		if(file.readSection(HANIM)){
			// Skips 4 bytes, then reads this frame's bone id and the count of bone records that
			// follow.
			file.skip(4);
			
			int index = file.readInt();
			int countb = file.readInt();
			
			// updateFrames resolves this id through boneIndex.
			frames.get(new Integer(i)).boneID = index; //Ubicacion del indice de Bone para cada Frame
			frames.get(new Integer(i)).frame.boneID = index;

			if(countb != 0){
				// Bone records, present only when the count is nonzero, follow 8 skipped bytes and
				// take 12 bytes each.
				file.skip(8);
				
				for (int j = 0; j < countb; j++) {
					int boneIndex = file.readInt();
					int boneNum = file.readInt();
					int boneType = file.readInt();

					DFFBone bone = new DFFBone();
					
					bone.index = boneIndex;
					bone.num = boneNum;
					bone.type = boneType;
					
					// The locals shadow the map fields, hence this.
					this.boneIndex.put(new Integer(boneIndex), bone);
					this.boneNum.put(new Integer(boneNum), bone);
				}	
			}

		}
	}

	private void readMaterials(DFFGeometry geo, ByteStreamFile file) throws Exception{
		
		if(file.readSection(MATERIALLIST)){
			file.skip(4);
			int structSize = file.readInt();
			file.skip(4);
			
			int countMat = file.readInt();
			
			// structSize counts the material count int, so the remaining structSize - 4 bytes are
			// skipped.
			file.skip(structSize - 4);
			
			for (int i = 0; i < countMat; i++) {
				// Each pass reads one section id; an id other than MATERIAL consumes only those 4
				// bytes but still uses up one count.
				int section = file.readInt();
				
				if(section == MATERIAL){
					
					DFFMaterial dfm = new DFFMaterial();
					// Records the geometry index, since offsetGeo equals it during this read.
					dfm.geo = offsetGeo;
					file.skip(24);
					dfm.setColor(file.readByte(), file.readByte(), file.readByte(), file.readByte());
					file.skip(4);
					int textureCount = file.readInt();
					file.skip(12);
					
					if(textureCount>0){
						readTexture(dfm, file);
						dfm.hasTexture = true;
					} else {
						dfm.hasTexture = false;
					}
					file.skip(4);
					int extensionSize = file.readInt();
					// Steps over the material's extension using its stated size.
					file.skip(4 + extensionSize);
					
					// Materials keep file order, so BIN_MESH material indices select them by
					// position.
					geo.addMaterial(dfm);
				}
			}
		}
	}

	private void readTexture(DFFMaterial dfm, ByteStreamFile file) throws Exception {
		// Texture layout: 32 skipped bytes, name length, 4 bytes, name, 4 bytes, mask name length,
		// 16 bytes plus the mask name.
		file.skip(32);
		int length = file.readInt();
		file.skip(4);
		String name = file.readString(length);
		// The name is cut at its first NUL.
		dfm.setTexture(cortarnombre(name));
		file.skip(4);
		int maskNameSize = file.readInt();		
		file.skip(16 + maskNameSize);
	}
	
	private String cortarnombre(String name) {
	    String cortado;
	    int p;
	    p = name.indexOf(0);
	    // A NUL at position 0 leaves the string unchanged: wheel followed by NULs gives wheel,
	    // while a leading NUL returns the whole input.
	    if(p>0) {
	        cortado = name.substring(0, p);
	        return cortado;
	    } else return name;
	}

	public DFFModel getClump() {
		return model;
	}
	
	public void setCleanCache(boolean cleanup){
		this.isCleanUp = cleanup;
	}

	/**
	 * Builds one ModelObject per geometry bound to a frame by an atomic; returns null if the
	 * stream was not accepted.
	 */
	public ModelObject[] getModels() {
		if(this.isRW){
			ModelObject[] models;
			
			int count = 0;

			for (DFFGeometry geo : model.geometries) {
				if(geo.framegeo != null){
					count++;
				}
			}
			
			// Sized by bound geometries only, so unbound ones are skipped below without leaving
			// gaps.
			models = new ModelObject[count]; 
			
			
			try{
				int incI = 0;
				for (DFFGeometry geo : model.geometries) {
					DFFFrame fra = geo.getFrameGeo();

					if(fra == null){
						continue;
					}
					
					Mesh g_mesh = new Mesh();
					
					// 0 vertices, 1 texcoords, 2 normales, 3 colores, 4 pesos de bones, 5 indices de bones
					g_mesh.setBufferData(MeshBufferType.VERTEX_BUFFER, geo.getVertices());
					if(geo.getTextureEnabled()){
						g_mesh.setBufferData(MeshBufferType.TEXCOORD_BUFFER, geo.getTexCoods());
					}
					if(geo.getNormalEnabled()){
						g_mesh.setBufferData(MeshBufferType.NORMAL_BUFFER, geo.getNormals());
					}
					if(geo.getVertexColorEnabled()){
						g_mesh.setBufferData(MeshBufferType.COLOR_BUFFER, geo.getColors());
					}
					
					// Skinned models add bone index and weight buffers from SKIN_PLG.
					if(getClump().isSkin){
						g_mesh.setBufferData(MeshBufferType.BONE_INDICES_BUFFER, geo.boneIndices);
						g_mesh.setBufferData(MeshBufferType.BONE_WEIGHT_BUFFER, geo.boneWeights);
					}
					
					for (int i = 0; i < geo.getNumIndices(); i++) {
						DFFGeometry.DFFIndices indices = geo.getPart(i);
						// Each index split becomes one part, colored and textured by the material
						// it names.
						DFFMaterial material = geo.getMaterial(indices.material);
						
						MeshPart mp = new MeshPart(indices.indices);
						
						mp.isTriangleStrip = indices.isTriangleStrip;
						mp.material.color = material.getColor();

						if(material.hasTexture){
							mp.material.texture = material.getTexture();
						}

						g_mesh.addPart(new MeshPart[]{mp});

						// One strip split switches the whole mesh to triangle strips; nothing sets
						// it back.
						if(indices.isTriangleStrip){
							g_mesh.setRenderType(GL20.GL_TRIANGLE_STRIP);
						}
					}
					
					ModelObject mo =  new ModelObject(g_mesh);
					
					if(isIncludeMV){
						// Position and Euler angles come from the frame's local matrix, through a
						// quaternion of its upper-left block.
						Matrix4f mS = geo.getFrameGeo().getLocalTransformationMatrix();
						
						mo.setPosition(mS.getPosition());
						mo.setRotation(new Quaternion().fromRotationMatrix(mS.getUpperLeft()).toAngles());
					} 
					
					// Only plain non-skinned geometry is named after its frame; skinned and native
					// geometry take the model name.
					if(!geo.isNativeData){
						if(getClump().isSkin){
							mo.setNameID(model.name);	
						} else {
							mo.setNameID(fra.getName());
						}
					} else {
						mo.setNameID(model.name);
					}
					
					models[incI] = mo;
					incI++;
				}
				
				if(isCleanUp){
					// Clears the geometries, so later calls return an empty array.
					cleanup();
				}
				
				return models;
			} catch (Exception e) {
				// On failure the array is returned with unfilled slots left null.
				Logger.log("DFFModel.getModel() "+model.name+": "+e.toString());
			}
			return models;
		}
		return null;
	}
	
	/**
	 * Leaves model.root, the frames map and the counters as they are.
	 */
	public void cleanup() {
		model.geometries.clear();
		model.frames.clear();
		boneNum.clear();
		boneIndex.clear();
	}
	

}
