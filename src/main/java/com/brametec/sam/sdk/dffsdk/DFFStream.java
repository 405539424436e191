package com.brametec.sam.sdk.dffsdk;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.files.RWSection;
import com.brametec.render.math.Matrix3f;
import com.brametec.render.math.Matrix4f;
import com.brametec.render.math.Vector3f;
import com.brametec.render.utils.Color;
import com.brametec.render.utils.Logger;
import com.brametec.sam.R;
import com.brametec.sam.StaticManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Reads a DFF clump into a DFFSDK and writes one back. The writer lays out the clump and its
 * frame list here and hands the geometries, atomics and clump extension to HelperConvert; the
 * reader takes back everything both write.
 */
public class DFFStream {

	static final int TEXTURE = 0x06;
	static final int NATIVE_DATA = 0x510;
	static final int MESH_EXTENSION = 0x253F2FD;

	/**
	 * Returns a text holding "No error" when the file was written, an error text otherwise.
	 */
	public String saveDFF(DFFSDK dff, String path, onDFFStreamListener listener, boolean serializeNative) {
		// HelperConvert keeps this flag between calls, so it is set again on every save.
		HelperConvert.hasListener = listener != null;
		if (HelperConvert.hasListener)
			listener.onStream(StaticManager.getString(R.string.exp_dff_framelist));

		// Clump order is struct, frame list, geometry list, atomics, extension; readDFF reads the
		// parts in this order.
		RWSection clump = new RWSection(HelperConvert.CLUMP);
		RWSection struct = new RWSection(HelperConvert.STRUCT);
		// Atomics, lights, cameras.
		struct.writeInt(dff.atomics.size());
		// Lights and cameras are never written, so both counts are always 0.
		struct.writeInt(0);
		struct.writeInt(0);
		clump.addSection(struct);

		RWSection frameList = new RWSection(HelperConvert.FRAMELIST);
		RWSection frames = new RWSection(HelperConvert.STRUCT);
		// Each frame record is 9 rotation floats, 3 position floats, parent and flags: 14 values,
		// 56 bytes, in the order readDFF reads them.
		frames.writeInt(dff.fms.size());
		for (DFFFrame frame : dff.fms) {
			frames.writeFloatArray(frame.rotation.toArray());
			frames.writeFloat(frame.position.x);
			frames.writeFloat(frame.position.y);
			frames.writeFloat(frame.position.z);
			frames.writeInt(frame.parentIdx);
			frames.writeInt(frame.flags);
		}
		frameList.addSection(frames);

		// Every frame gets an extension, even an empty one, because the reader reads exactly one
		// per frame.
		for (DFFFrame frame : dff.fms) {
			RWSection extension = new RWSection(HelperConvert.EXTENSION);
			if (frame.hanim != null) {
				RWSection hanim = new RWSection(HelperConvert.HANIM);
				hanim.writeInt(frame.hanim.unk1);
				hanim.writeInt(frame.hanim.boneID);
				hanim.writeInt(frame.hanim.boneCount);
				// Only the root bone's plugin lists the bones.
				if (frame.hanim.boneCount != 0) {
					hanim.writeInt(frame.hanim.unk2);
					hanim.writeInt(frame.hanim.unk3);
					// Every bone in dff.bones is written, while the reader reads boneCount of
					// them, so the two must agree.
					for (DFFHanim.Bone bone : dff.bones) {
						hanim.writeInt(bone.id);
						hanim.writeInt(bone.num);
						hanim.writeInt(bone.type);
					}
				}
				extension.addSection(hanim);
			}
			// A nameless frame (a skin's root) gets no name plugin, as it was read.
			if (frame.name.length() > 0) {
				RWSection name = new RWSection(HelperConvert.FRAME);
				name.writeString(frame.name);
				extension.addSection(name);
			}
			frameList.addSection(extension);
		}
		clump.addSection(frameList);

		// Geometries must precede the atomics, since reading an atomic looks up its geometry by
		// index.
		RWSection geometryList = new RWSection(HelperConvert.GEOMETRYLIST);
		HelperConvert.writeGeometryList(dff, geometryList, listener, serializeNative);
		clump.addSection(geometryList);
		HelperConvert.writeAtomic(dff, clump, listener);
		HelperConvert.writeExtensionClump(dff, clump);

		// 0 means written and 1 an IO error; any other result is reported as out of memory.
		switch (clump.write(path)) {
			case 0:
				return "No error: " + path;
			case 1:
				return "Error: IO_ERROR " + path;
			default:
				return "Error: OUT_OF_MEMORY";
		}
	}

	/**
	 * Returns null when the file cannot be read or is not a clump as written here. The model is
	 * named after the file up to its first '.'.
	 */
	public static DFFSDK readDFF(String path, onDFFStreamListener listener) {
		DFFSDK dff = new DFFSDK();
		dff.name = new File(path).getName();
		dff.name = dff.name.substring(0, dff.name.indexOf("."));
		ByteStreamFile file = new ByteStreamFile(path);
		if (!file.isRW())
			return null;
		// Turns off the zeroing of small floats, so every value comes back as it was saved.
		file.setCheckFloat();
		try {
			file.skipSectionFind(HelperConvert.CLUMP);
			int clumpEnd = readChunk(file)[1];
			// The clump struct's counts are not used; atomics are read by id until the clump ends.
			file.seek(readChunk(file)[1]);

			progress(listener, R.string.imp_dff_framelist, "");
			// Frame list header; its end is not needed because the extensions are walked by frame
			// count.
			readChunk(file);
			int end = readChunk(file)[1];
			int frameCount = file.readInt();
			for (int i = 0; i < frameCount; i++) {
				DFFFrame frame = new DFFFrame();
				float[] m = file.readFloatArray(9);
				frame.rotation = new Matrix3f(m[0], m[1], m[2], m[3], m[4], m[5], m[6], m[7], m[8]);
				frame.position = new Vector3f(file.readFloat(), file.readFloat(), file.readFloat());
				frame.parentIdx = file.readInt();
				frame.flags = file.readInt();
				dff.addFrame(frame);
			}
			file.seek(end);
			// One extension per frame, in frame order, so index i names the frame the plugins
			// belong to.
			for (int i = 0; i < frameCount; i++) {
				end = readChunk(file)[1];
				while (file.getOffset() < end) {
					int[] plugin = readChunk(file);
					if (plugin[0] == HelperConvert.HANIM)
						dff.getFrame(i).hanim = readHAnim(dff, file);
					else if (plugin[0] == HelperConvert.FRAME)
						dff.getFrame(i).name = file.readString(plugin[1] - file.getOffset());
					// Seeking to the plugin end passes over unknown plugins and any bytes a reader
					// left unread.
					file.seek(plugin[1]);
				}
			}

			// Geometry list header, then its struct holding the geometry count.
			readChunk(file);
			end = readChunk(file)[1];
			int geometryCount = file.readInt();
			file.seek(end);
			for (int i = 0; i < geometryCount; i++) {
				progress(listener, R.string.imp_dff_geometry, " " + i);
				end = readChunk(file)[1];
				dff.addGeometry(readGeometry(file));
				// Seeking to the geometry's end keeps the next one aligned whatever readGeometry
				// left unread.
				file.seek(end);
			}

			progress(listener, R.string.imp_dff_atomics, "");
			// Atomics and the clump extension may come in any order; other chunks are skipped.
			while (file.getOffset() < clumpEnd) {
				int[] chunk = readChunk(file);
				if (chunk[0] == HelperConvert.ATOMIC)
					readAtomic(dff, file);
				else if (chunk[0] == HelperConvert.EXTENSION)
					readExtensionClump(dff, file, chunk[1]);
				file.seek(chunk[1]);
			}
		} catch (Exception e) {
			Logger.log("DFFStream.readDFF " + dff.name + " " + e.toString());
			return null;
		}
		return dff;
	}

	private static void progress(onDFFStreamListener listener, int message, String suffix) {
		if (listener != null)
			listener.onStream(StaticManager.getString(message) + suffix);
	}

	/**
	 * Reads a chunk header and returns its id and the offset where its data ends; the cursor is
	 * left on the data.
	 */
	private static int[] readChunk(ByteStreamFile file) {
		int id = file.readInt();
		int size = file.readInt();
		// The 4 bytes after the size are not kept. A header at 0 with size 16 leaves data at 12
		// and returns end 28.
		file.skip(4);
		return new int[]{id, file.getOffset() + size};
	}

	/**
	 * The bone list of the root bone's plugin goes to DFFSDK.bones.
	 */
	private static DFFHanim readHAnim(DFFSDK dff, ByteStreamFile file) {
		DFFHanim hanim = new DFFHanim();
		hanim.unk1 = file.readInt();
		hanim.boneID = file.readInt();
		hanim.boneCount = file.readInt();
		if (hanim.boneCount != 0) {
			hanim.unk2 = file.readInt();
			hanim.unk3 = file.readInt();
			for (int i = 0; i < hanim.boneCount; i++) {
				DFFHanim.Bone bone = new DFFHanim.Bone();
				bone.id = file.readInt();
				bone.num = file.readInt();
				bone.type = file.readInt();
				dff.bones.add(bone);
			}
		}
		return hanim;
	}

	/**
	 * Reads the struct, material list and extension of one geometry. Native geometries keep their
	 * vertex data in the extension instead of the struct.
	 */
	private static DFFGeometry readGeometry(ByteStreamFile file) {
		DFFGeometry geo = new DFFGeometry();
		int end = readChunk(file)[1];
		// Flags are kept unsigned, in 0..65535.
		geo.flags = file.readShort() & 0xFFFF;
		geo.uvsets = file.readByte();
		boolean isNative = file.readByte() != 0;
		int triangles = file.readInt();
		geo.vertexCount = file.readInt();
		file.skip(4);
		if (!isNative) {
			// Flag 0x08 means 4 colour bytes per vertex.
			if ((geo.flags & 0x08) != 0)
				geo.colors = file.readByteArray(geo.vertexCount * 4);
			if (geo.uvsets > 0)
				geo.texcoords = file.readFloatArray(geo.vertexCount * 2 * geo.uvsets);
			// The faces are built again from the bin mesh splits when saving.
			file.skip(triangles * 8);
		}
		// Bounding sphere and the positions flag.
		file.skip(20);
		// This int sits right after the 20 skipped bytes; nonzero means normals follow the
		// positions.
		boolean hasNormals = file.readInt() != 0;
		if (!isNative) {
			geo.vertices = file.readFloatArray(geo.vertexCount * 3);
			if (hasNormals)
				geo.normals = file.readFloatArray(geo.vertexCount * 3);
		}
		file.seek(end);

		readChunk(file);
		end = readChunk(file)[1];
		// A count, then that many slot ints.
		int[] slots = file.readIntArray(file.readInt());
		file.seek(end);
		// A slot other than -1 reuses an earlier material instead of holding its own.
		for (int slot : slots) {
			if (slot != -1) {
				// The same DFFMaterial object is added again, so a change to one shows in both;
				// the slot must index an entry already added.
				geo.materials.add(geo.materials.get(slot));
				continue;
			}
			end = readChunk(file)[1];
			geo.materials.add(readMaterial(file));
			file.seek(end);
		}

		end = readChunk(file)[1];
		while (file.getOffset() < end) {
			int[] plugin = readChunk(file);
			switch (plugin[0]) {
				case HelperConvert.BIN_MESH:
					// A first int of 1 marks triangle strips; the int after the split count is
					// skipped.
					geo.isTriangleStrip = file.readInt() == 1;
					int splits = file.readInt();
					file.skip(4);
					for (int i = 0; i < splits; i++) {
						DFFIndices split = new DFFIndices();
						int length = file.readInt();
						split.material = file.readInt();
						// Native geometries store 16-bit indices; the others store ints.
						split.index = isNative ? file.readShortArray(length) : file.readIntArrayS(length);
						geo.splits.add(split);
					}
					break;
				case NATIVE_DATA:
					readNativeData(geo, file);
					break;
				case HelperConvert.VERTEX_NIGHT:
					file.skip(4);
					// A 4-byte header comes first; the rest of the plugin is the colour bytes.
					geo.nightColors = file.readByteArray(plugin[1] - file.getOffset());
					break;
				case HelperConvert.SKIN_PLG:
					geo.skin = readSkin(geo, file);
					break;
				case MESH_EXTENSION:
					geo.hasMeshExtension = true;
					break;
			}
			file.seek(plugin[1]);
		}
		return geo;
	}

	/**
	 * The struct, the texture when there is one, and the plugins of the material extension.
	 */
	private static DFFMaterial readMaterial(ByteStreamFile file) {
		DFFMaterial mat = new DFFMaterial();
		int end = readChunk(file)[1];
		// The int before the colour is skipped; the colour is 4 bytes, then another skipped int.
		file.skip(4);
		mat.color = new Color(file.readByte(), file.readByte(), file.readByte(), file.readByte());
		file.skip(4);
		boolean isTextured = file.readInt() != 0;
		mat.surfaceProp = file.readFloatArray(3);
		file.seek(end);

		if (isTextured) {
			end = readChunk(file)[1];
			// The texture's own struct is skipped; the name string chunk follows it.
			file.seek(readChunk(file)[1]);
			// The name is stored null-terminated; the alpha name after it is not kept.
			readChunk(file);
			mat.texture = file.readString();
			file.seek(end);
		}

		end = readChunk(file)[1];
		while (file.getOffset() < end) {
			int[] plugin = readChunk(file);
			// Data size of this plugin; the read stays inside it.
			int size = plugin[1] - file.getOffset();
			switch (plugin[0]) {
				case HelperConvert.RENDER_TO_RIGHT:
					mat.hasRenderToRight = true;
					mat.RTRval1 = file.readInt();
					mat.RTRval2 = file.readInt();
					break;
				case HelperConvert.MATERIAL_EFFECT:
					mat.hasMaterialEffect = true;
					mat.dataMatFx = file.readByteArray(size);
					break;
				case HelperConvert.REFLECTION_MATERIAL:
					mat.hasReflectionMat = true;
					mat.dataReflect = file.readByteArray(size);
					break;
				case HelperConvert.SPECULAR_MAT:
					mat.hasSpecularMat = true;
					mat.dataSpecular = file.readByteArray(size);
					break;
			}
			file.seek(plugin[1]);
		}
		return mat;
	}

	/**
	 * Interleaved vertices: a count of 24-byte attribute descriptors (index, type, exclude flag,
	 * component count, stride, offset), then the vertex data. Index 0 is the position, 1 the UV as
	 * shorts over 512, 2 the normal as bytes over 128, 3 the colour and 6 the night colour.
	 */
	private static void readNativeData(DFFGeometry geo, ByteStreamFile file) {
		int count = file.readInt();
		int descriptors = file.getOffset();
		// Vertex data starts after the descriptors: 4 descriptors put it 96 bytes after the count.
		int data = descriptors + count * 24;
		int n = geo.vertexCount;
		for (int i = 0; i < count; i++) {
			// Each descriptor is sought again because reading the vertices moves the cursor away.
			file.seek(descriptors + i * 24);
			int index = file.readInt();
			// Type, exclude flag and component count are skipped.
			file.skip(12);
			int stride = file.readInt();
			// The stored offset is relative to the start of the vertex data.
			int offset = data + file.readInt();
			if (index == 0)
				geo.vertices = new float[n * 3];
			else if (index == 1)
				geo.texcoords = new float[n * 2];
			else if (index == 2)
				geo.normals = new float[n * 3];
			else if (index == 3)
				geo.colors = new byte[n * 4];
			else if (index == 6)
				geo.nightColors = new byte[n * 4];
			for (int k = 0; k < n; k++) {
				// Vertex k's attribute is at offset + k * stride: with stride 24 and offset 12,
				// vertex 2 is at 60.
				file.seek(offset + k * stride);
				switch (index) {
					case 0:
						System.arraycopy(file.readFloatArray(3), 0, geo.vertices, k * 3, 3);
						break;
					case 1:
						// A stored 256 gives 0.5.
						geo.texcoords[k * 2] = file.readShort() / 512f;
						geo.texcoords[k * 2 + 1] = file.readShort() / 512f;
						break;
					case 2:
						for (int c = 0; c < 3; c++)
							geo.normals[k * 3 + c] = file.readByteS() / 128f;
						break;
					case 3:
						System.arraycopy(file.readByteArray(4), 0, geo.colors, k * 4, 4);
						break;
					case 6:
						System.arraycopy(file.readByteArray(4), 0, geo.nightColors, k * 4, 4);
						break;
				}
			}
		}
	}

	/**
	 * Bone and used-bone counts, two more bytes, the used bones, four bone indices and weights per
	 * vertex and one matrix per bone.
	 */
	private static DFFSkin readSkin(DFFGeometry geo, ByteStreamFile file) {
		DFFSkin skin = new DFFSkin();
		int bones = file.readByte();
		int specialBones = file.readByte();
		skin.unknows = file.readByteArray(2);
		skin.specialBones = file.readByteArray(specialBones);
		// Four indices and four weights per vertex: 100 vertices take 400 bytes and 400 floats.
		// The geometry struct must be read first for vertexCount.
		skin.boneIndices = file.readByteArray(geo.vertexCount * 4);
		skin.boneWeigts = file.readFloatArray(geo.vertexCount * 4);
		skin.boneMatrices = new Matrix4f[bones];
		for (int i = 0; i < bones; i++) {
			skin.boneMatrices[i] = new Matrix4f();
			// One 4x4 matrix of 16 floats per bone.
			skin.boneMatrices[i].setData(file.readFloatArray(16));
		}
		return skin;
	}

	/**
	 * Links the atomic's frame and geometry both ways: the geometry takes the frame's index and
	 * name, the frame the geometry's index.
	 */
	private static void readAtomic(DFFSDK dff, ByteStreamFile file) {
		DFFAtomic atomic = new DFFAtomic();
		int end = readChunk(file)[1];
		atomic.frameIdx = file.readInt();
		atomic.geoIdx = file.readInt();
		atomic.unknow1 = file.readInt();
		file.seek(end);

		end = readChunk(file)[1];
		while (file.getOffset() < end) {
			int[] plugin = readChunk(file);
			if (plugin[0] == HelperConvert.RENDER_TO_RIGHT) {
				atomic.hasRenderToRight = true;
				atomic.RTRval1 = file.readInt();
				atomic.RTRval2 = file.readInt();
			} else if (plugin[0] == HelperConvert.MATERIAL_EFFECT) {
				atomic.hasMaterialEffect = true;
				atomic.materialFxType = file.readInt();
			}
			file.seek(plugin[1]);
		}
		dff.addAtomic(atomic);

		// The geometry list is read before the atomics, so geoIdx must index an existing geometry.
		DFFGeometry geo = dff.geom.get(atomic.geoIdx);
		geo.frameIdx = atomic.frameIdx;
		// Frame names come from the frame extensions, which are read before any atomic.
		geo.name = dff.getFrame(atomic.frameIdx).name;
		dff.getFrame(atomic.frameIdx).geoAttach = atomic.geoIdx;
	}

	/**
	 * Keeps the collision plugin in the cache file that HelperConvert.writeExtensionClump writes
	 * back.
	 */
	private static void readExtensionClump(DFFSDK dff, ByteStreamFile file, int end) throws Exception {
		// Any exception here ends readDFF with null.
		while (file.getOffset() < end) {
			int[] plugin = readChunk(file);
			if (plugin[0] == HelperConvert.COLLISION_MODEL) {
				// Each collision plugin overwrites the model's cache file.
				FileOutputStream fos = new FileOutputStream(dff.getColCache(dff.name));
				fos.write(file.readByteArray(plugin[1] - file.getOffset()));
				fos.close();
				dff.hasCollision = true;
			}
			file.seek(plugin[1]);
		}
	}
}
