/*
 * Builds a tree of sections in memory, each holding its own bytes that open with a 12-byte header
 * of id, size and version, and writes the tree out as one file. Writes grow data as needed.
 * UpdateData appends every child's bytes after the parent's own and then rewrites the header with
 * the final size.
 */
package com.brametec.render.files;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RWSection {
	byte[] data;
	int id;
	int version;
	int offset;
	
	ArrayList<RWSection> childs = new ArrayList<RWSection>();
	
	public RWSection(int id) {
		data = new byte[12];
		// Default version written into every new header.
		version = 0x1803FFFF;
		this.id = id;
		writeInt(id);
		writeInt(0);
		writeInt(version);
	}
	
	public RWSection addSection(RWSection s) {
		childs.add(s);
		// Returns this so additions can be chained.
		return this;
	}
	
	public void UpdateData() {
		for(RWSection s : childs) {
			s.UpdateData();
			// Children are appended at the cursor in the order added; each call appends them
			// again.
			this.addStorage(s.data.length);
			writeByteArray(s.data);
		}
		offset = 0;
		writeInt(id);
		// Size excludes the header: 8 bytes of own data plus one empty 12-byte child give 32 bytes
		// and a size of 20.
		writeInt(data.length - 12);
		writeInt(version);
	}
	
	public void seek(int x) {
		offset = x;
	}
	
	public void skip(int l) {
		offset += l;
	}
	
	public void writeFloatArray(float[] array) {
		if(data.length < offset + (array.length * 4)) {
			addStorage((array.length * 4));
		}
		for (int x = 0; x < array.length; x ++) {
			writeFloat(array[x]);
		}
	}
	
	public void writeShortArray(short[] array) {
		if(data.length < offset + (array.length * 2)) {
			addStorage((array.length * 2));
		}
		for (int x = 0; x < array.length; x ++) {
			writeShort(array[x]);
		}
	}

	public void writeByteArray(byte[] array) {
		if(data.length < offset + (array.length )) {
			addStorage((array.length));
		}
		for (int x = 0; x < array.length; x ++) {
			writeByte(array[x]);
		}
	}

	public void writeString(String text) {
		writeByteArray(text.getBytes());
	}
	
	public void writeFloat(float value) {
		writeInt(Float.floatToIntBits(value));
	}
	
	public void writeInt(int val){
		if(data.length < offset + 4) {
			addStorage(4);
		}
		data[offset] = (byte)(val & 0x000000FF);
		data[offset + 1] = (byte)((val >> 8) & 0x000000FF);
		data[offset + 2] = (byte)((val >> 16) & 0x000000FF);
		data[offset + 3] = (byte)((val >> 24) & 0x000000FF);
		offset += 4;
	}
	
	public void writeShort(int val){
		if(data.length < offset + 2) {
			addStorage(2);
		}
		data[offset + 0] = (byte)(val & 0x000000FF);
		data[offset + 1] = (byte)((val >> 8) & 0x000000FF);
		offset += 2;
	}
	
	public void writeByte(int val){
		if(data.length < offset + 1) {
			addStorage(1);
		}
		data[offset +0] = (byte)(val & 0x000000FF);
		offset += 1;
	}
	
	public void writeByteS(int val){
		if(data.length < offset + 1) {
			addStorage(1);
		}
		data[offset +0] = (byte)val;
		offset += 1;
	}
	
	public void addStorage(int size) {
		byte[] dt = new byte[data.length + size];
		int index = 0;
		// Keeps only the bytes before the cursor; everything from the cursor to the new end is
		// zero.
		for (int x = 0; x < offset ; x ++ ) {
			dt[index] = data[x];
			index ++;
		}

		for (int x = 0; x < size ; x ++ ) {
			dt[index] = 0;
			index ++;
		}
		data = dt;
	}

	
	public int write(String file) {
		int error = -1;
		try {
			UpdateData();
			// Returns 0 on success, 1 when the file cannot be written and -1 on OutOfMemoryError;
			// data is null after success.
			error = 1;
			try (FileOutputStream fis = new FileOutputStream(file)) {
				fis.write(data);
				fis.close();
				data = null;
				error = 0;
			}
			catch (IOException e){
			}
		} catch (OutOfMemoryError emm) {
			error = -1;
		}

		return error;
	}
}
