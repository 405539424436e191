/*
 * Parses a 3DS file, a tree of chunks, into vertex, texture coordinate, normal and index arrays.
 * The constructor reads the first header, requires the root id, then calls readSections until end
 * of file. Each call reads one header into chunkID and chunkEndOffset. It then reads a known
 * chunk, passes through a container so its children come next, or skips the chunk. Normals are
 * computed when faces are read, and getModelData wraps the arrays in a Mesh with one part.
 */
package com.brametec.render.models.loaders;

import com.brametec.render.files.ByteStreamFile;
import com.brametec.render.math.Vector3f;
import com.brametec.render.models.Mesh;
import com.brametec.render.models.mesh.MeshBufferType;
import com.brametec.render.models.mesh.MeshPart;
import com.brametec.render.utils.Logger;

public class Max3DSReader {

	private final int IDENTIFIER_3DS = 0x4D4D;
	private final int MESH_BLOCK = 0x3D3D;
	private final int OBJECT_BLOCK = 0x4000;
	private final int TRIMESH = 0x4100;
	private final int TRI_MATERIAL = 0x4130;
	private final int VERTICES = 0x4110;
	private final int FACES = 0x4120;
	private final int TEXCOORD = 0x4140;
	
	private final int TEX_MAP = 0xA200;
	private final int TEX_NAME = 0xA000;
	private final int TEX_FILENAME = 0xA300;
	
	private final int MATERIAL = 0xAFFF;
	
	private boolean endReached;
	
	private int chunkID;
	private int chunkEndOffset;
	private String currentObjName;
		
	/**
	 * Each array holds the last chunk of its kind, because a later VERTICES, FACES or TEXCOORD
	 * chunk replaces the earlier array.
	 */
	float[] vertices;
	float[] texcoords;
	float[] normals;
	short[] indices;
	
	public Max3DSReader(String path) {
		
		ByteStreamFile loader = new ByteStreamFile(path);
		
		try {
			readChunk(loader);

			if (chunkID == IDENTIFIER_3DS) {
				while (!endReached) {
					readSections(loader);
				}

			} else {
				Logger.log("No valido");
			}
		}catch(Exception e)
		{
			Logger.log(e.toString());
		}
	}
	
	public Mesh getModelData()
	{
		Mesh mesh = new Mesh();
		
		if(vertices != null)
		{
			mesh.setBufferData(MeshBufferType.VERTEX_BUFFER, vertices);
		}
		if(texcoords != null)
		{
			mesh.setBufferData(MeshBufferType.TEXCOORD_BUFFER, texcoords);
		}
		if(normals != null)
		{
			mesh.setBufferData(MeshBufferType.NORMAL_BUFFER, normals);
		}
		
		// One part holds all indices, which stay null if no FACES chunk was read.
		MeshPart[] parts = new MeshPart[1];
		parts[0] = new MeshPart(indices);
		
		mesh.addPart(parts);
		
		return mesh;
	}

	private void readSections(ByteStreamFile loader) {
		readChunk(loader);
		
		switch (chunkID) {
		
		case MESH_BLOCK:
		// Container chunks hold only children, so nothing is read here and the next header read
		// enters them.
		case TRIMESH: 
		case TEX_MAP:
		case MATERIAL:
			break;
		case OBJECT_BLOCK:
			currentObjName = loader.readString();
			break;
		case VERTICES:
		{
			// The count is an unsigned short, up to 65535.
			int vCount = loader.readShort() & 0xFFFF;
			vertices = new float[vCount*3];
			// Axes are reordered: a file vertex (x, y, z) is stored as (x, z, -y), so (1, 2, 3)
			// becomes (1, 3, -2).
			for(int x=0 ; x<vCount ; x++)
			{			
				vertices[x*3] = loader.readFloat();
				float ty = loader.readFloat();
				vertices[x*3+1] = loader.readFloat();
				vertices[x*3+2] = -ty;
			}
		}
			break;
		case FACES: 
		{
			int fCount = loader.readShort() & 0xFFFF;
			// Each face is three indices followed by a 2-byte word that is skipped.
			indices = new short[fCount*3];
			for(int x=0 ; x<fCount ; x++)
			{
				indices[x*3] = loader.readShort();
				indices[x*3+1] = loader.readShort();
				indices[x*3+2] = loader.readShort();
				loader.skip(2);
			}
			
			//Calculate normals
			normals = new float[vertices.length];
			// normals is sized from vertices, so a VERTICES chunk must come before FACES. Each
			// vertex takes the normal of the last non-degenerate face using it, with no averaging.
			// A vertex used by no face keeps 0, 0, 0.
			for(int x=0 ; x<fCount ; x++) 
			{
				Vector3f p1 = getVertex(indices[x*3] & 0xFFFF);
				Vector3f p2 = getVertex(indices[x*3 + 1] & 0xFFFF);
				Vector3f p3 = getVertex(indices[x*3 + 2] & 0xFFFF);
				
				Vector3f u = p2.res(p1);
				Vector3f v = p3.res(p1);
						
				Vector3f norm = new Vector3f();
				// The usual cross product u × v. For p1 (0,0,0), p2 (1,0,0) and p3 (0,1,0), u is
				// (1,0,0), v is (0,1,0) and the normal is (0,0,1).
				norm.x = u.y * v.z - u.z * v.y;
				norm.y = - (u.x * v.z - u.z * v.x);
				norm.z = u.x * v.y - u.y * v.x;
						
				// A degenerate face gives length 0; it has no normal and leaves its vertices' normals
				// as they are.
				double length = Math.sqrt((norm.x*norm.x)+(norm.y*norm.y)+(norm.z*norm.z));
				if(length == 0)
					continue;
				
				norm.x /= length;
				norm.y /= length;
				norm.z /= length;
						
				applyNormal(indices[x*3] & 0xFFFF, norm);
				applyNormal(indices[x*3 + 1] & 0xFFFF, norm);
				applyNormal(indices[x*3 + 2] & 0xFFFF, norm);
			}
		}
			break;
		case TEX_NAME:
			loader.readString();
			break;
		case TEXCOORD:
		{
			int n_texcoords = loader.readShort() & 0xFFFF;
			
			texcoords = new float[n_texcoords*2];
			
			for(int x=0 ; x<n_texcoords ; x++)
			{
				texcoords[x*2] = loader.readFloat();
				// The v coordinate is stored negated.
				texcoords[x*2+1] = loader.readFloat() * -1;
			}
		}
			break;
		case TRI_MATERIAL: {
			loader.readString();

			int numFaces = loader.readShort() & 0xFFFF;
			// Skips the list of face indices for this material, two bytes each.
			loader.skip(numFaces * 2);
		}
			break;
		case TEX_FILENAME:
		{
			loader.readString();
		}
			break;	
		default: 
			skipRead(loader);
			break;
		}
	}
	
	public Vector3f getVertex(int id) {
		return new Vector3f(vertices[id * 3], vertices[id * 3 + 1], vertices[id * 3 + 2]);
	}

	public void applyNormal(int id, Vector3f normal) {
		normals[id * 3] = normal.x;
		normals[id * 3 + 1] = normal.y;
		normals[id * 3 + 2] = normal.z;
	}

	/**
	 * A header is a 2-byte id and a 4-byte value, 6 bytes in all. endReached is taken right after
	 * the header.
	 */
	public void readChunk(ByteStreamFile loader) {
		//Chunk ID
		chunkID = loader.readShort();
		chunkEndOffset = loader.readInt();
	
		endReached = loader.isEndOfFile();
	}
	
	private void skipRead(ByteStreamFile loader) {
		// Skips chunkEndOffset - 6 bytes, since the 6 header bytes are already read, and stops
		// early at end of file.
		for(int x=0 ; x<(chunkEndOffset-6) && !endReached; x++)
		{
			loader.readByte();
			endReached = loader.isEndOfFile();
		}
	}
	
}
