/*
 * Holds a whole binary file in memory with one cursor for little-endian reads and writes of ints,
 * shorts, bytes, floats and strings, laid out as sections that each open with a 12-byte header of
 * id, size and version. Writes never grow the array, so callers make room first with addStorage or
 * addSection, or size it up front. readSection stores the header version, which writeSection(int)
 * then reuses.
 */
package com.brametec.render.files;

import com.brametec.render.utils.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ByteStreamFile {

	byte[] DATA;
	int fileoffset = 0;
	int version;
	boolean rw = false;
	boolean checkFloat = true;
	/**
	 * Cursor mark set by start(); end() returns how many bytes were read or written since.
	 */
	public int start;
	boolean inverse;//Y up to Z up
	public ByteStreamFile(String file) {
		try (FileInputStream fis = new FileInputStream(file)) {
			// Sized by available() and filled in one read call; on an IOException the error is
			// logged and isRW() returns false.
			DATA = new byte[fis.available()];
			fis.read(DATA);
			fis.close();
			rw = true;
		} catch (IOException e) {
			Logger.log("ByteStreamFileException " + e.toString());
			rw = false;
		}
	}
	
	public ByteStreamFile(int size) {
		DATA = new byte[size];
		fileoffset = 0;
	}
	
	public ByteStreamFile(byte[] data) {
		// Uses the caller's array without copying, so writes change it until addStorage or
		// removeStorage replaces DATA.
		DATA = data;
		fileoffset = 0;
		rw = true;
	}
	
	public void start() {
		start = fileoffset;
	}
	
	public int end() {
		return fileoffset - start;
	}

	public void addStorage(int size) {
		addStorage(size, fileoffset);
	}
	
	public void writeStringFromSize(int size, String string) {
		// Writes exactly size bytes, zero-padded after the text; text longer than size makes
		// arraycopy throw.
		byte[] str = new byte[size];
		System.arraycopy(string.getBytes(), 0, str, 0, string.getBytes().length );
		writeByteArray(str);
	}

	public void setInverse(boolean inverse) {
		this.inverse = inverse;
	}

	public void writeFloatArray1(float[] array) {
		for (int x = 0; x < array.length; x += 3) {
			float v2 = array[x + 1];
			float v3 = array[x + 2];
			this.writeFloat(array[x]);
			// With inverse set, the second and third values of each triple swap: (1, 2, 3) is
			// written as 1, 3, 2.
			this.writeFloat(inverse ? v3: v2);
			this.writeFloat(inverse ? v2: v3);
		}
	}

	public void writeFloatArray(float[] array) {
		for (int x = 0; x < array.length; x ++) {
			writeFloat(array[x]);
		}
	}

	public byte[] toBuffer() {
		return DATA;
	}

	public void backOffset(int x) {
		fileoffset -= x;
	}

	public void writeFloatArray2(float[] array) {
		for (int x = 0; x < array.length; x += 2) {
			this.writeFloat(array[x]);
			this.writeFloat(array[x + 1]);
		}
	}
	
	public void writeByteArray(byte[] array) {
		for (int x = 0; x < array.length; x ++) {
			writeByte(array[x]);
		}
	}
	
	public void writeString(String string) {
		writeByteArray(string.getBytes());
	}
		
	public void writeFloat(float val) {
		writeInt(Float.floatToIntBits(val));
	}
	
	public void writeInt(int val){
		DATA[fileoffset] = (byte)(val & 0x000000FF);
		DATA[fileoffset + 1] = (byte)((val >> 8) & 0x000000FF);
		DATA[fileoffset + 2] = (byte)((val >> 16) & 0x000000FF);
		DATA[fileoffset + 3] = (byte)((val >> 24) & 0x000000FF);
		fileoffset += 4;
	}
	
	public void writeShort(int val){
		DATA[fileoffset + 0] = (byte)(val & 0x000000FF);
		DATA[fileoffset + 1] = (byte)((val >> 8) & 0x000000FF);
		fileoffset += 2;
	}

	public void writeByte(int val){
		DATA[fileoffset +0] = (byte)(val & 0x000000FF);
		fileoffset += 1;
	}
	
	public int writeSection(int sect) {
		writeSection(sect, 0, version);
		// fileoffset - 8 is the offset of the size field just written, so the caller can patch it
		// once the body length is known.
		return fileoffset - 8;
	}
	
	public void writeSection(int sect, int size, int version) {
		writeInt(sect);
		writeInt(size);
		writeInt(version);
	}
	
	public int addSection(int sect, int version) {
		// Inserts 12 zero bytes at the cursor so the header does not overwrite later bytes.
		this.addStorage(3*4);	
		writeSection(sect, 0, version);
		return fileoffset - 8;
	}
	
	public void addStorage(int size, int offset) {
		byte[] dt = new byte[DATA.length + size];
		int index = 0;
		// A 10-byte array with addStorage(4, 6) becomes 14 bytes, zeros at 6..9 and old bytes 6..9
		// moved to 10..13; the cursor stays put.
		for (int x = 0; x < offset ; x ++ ) {
			dt[index] = DATA[x];
			index ++;
		}

		for (int x = 0; x < size ; x ++ ) {
			dt[index] = 0;
			index ++;
		}
		
		for (int x = offset; x < DATA.length ; x ++ ) {
			dt[index] = DATA[x];
			index ++;
		}
		DATA = dt;
	}
	
	public void removeStorage(int size, int offset) {
		byte[] dt = new byte[DATA.length - size];
		int index = 0;
		for (int x = 0; x < offset ; x ++ ) {
			dt[index] = DATA[x];
			index ++;
		}
		
		for (int x = offset + size; x < DATA.length ; x ++ ) {
			dt[index] = DATA[x];
			index ++;
		}
		DATA = dt;
	}
	
	/**
	 * Returns false when the file could not be written.
	 */
	public boolean save(String file)
	{
		try (FileOutputStream fis = new FileOutputStream(file)) {
			fis.write(DATA);
			fis.close();
		}
		catch (IOException e){
			return false;
		}
		return true;
	}
	
	
	public String readString() {
		byte rd = 0;
		String rt = new String();
		// Reads up to and including a zero byte; each byte becomes one char by a sign-extending
		// cast, so only ASCII text comes back unchanged.
		while((rd = (byte) readByte()) != 0) {
			rt += (char)rd;
		}
		return rt;
	}

	public int readInt() {
		int ret = ( DATA[fileoffset] & 0xFF) |
					( (DATA[fileoffset+1] & 0xFF) << 8) |
	                ( (DATA[fileoffset+2] & 0xFF) << 16) |
	                ( (DATA[fileoffset+3] & 0xFF) << 24) ;
		fileoffset += 4;
		return ret;
	}
	
	public void skipSection() {
		fileoffset += 12;
	}

	public void skipSection(int section) {
		// On a mismatch the cursor stays 4 bytes past the id.
		if(readInt() == section) {
			fileoffset += 8;
		}
	}
	
	public void skipSectionData(int section) {
		if(readInt() == section) {
			int size = readInt();
			// size + 4 passes the version field and the body, leaving the cursor at the next
			// header; a mismatch rewinds to the id.
			fileoffset += size + 4;
		}
		else {
			fileoffset -= 4;
		}
	}

	public int[] readIntArray(int count) {
		int[] array = new int[count];
		for (int x = 0; x < array.length; x++) {
			array[x] = readInt();
		}
		return array;
	}
	
	public short[] readIntArrayS(int count) {
		short[] array = new short[count];
		for (int x = 0; x < array.length; x++) {
			// Each value takes 4 bytes and keeps only its low 16 bits.
			array[x] = (short) readInt();
		}
		return array;
	}

	public short[] readShortArray(int count) {
		short[] array = new short[count];
		for (int x = 0; x < array.length; x ++) {
			array[x] = readShort();
		}	
		return array;
	}

	public int skipSectionFind(int section) {
		// Walks headers from the cursor; on a match it rewinds to the id, otherwise restores the
		// start offset and returns -1.
		int current = fileoffset;
		int id;
		do {
			id = readInt();
			if(id == section) {
				fileoffset -= 4;
				return id;
			}
			else {
				int size = readInt();
				fileoffset += size + 4;
			}
		} while (id != 20); // stop after the section with id 20
		seek(current);	 
		return -1;
	}

	public void skip(int len) {
		fileoffset += len;
	}

	public boolean readSection(int section){
		int id = readInt();
		skip(4);
		// The cursor always moves 12 bytes, whether or not the id matches.
		version = readInt(); 
		return id == section;
	}

	public byte[] readDataSection(int section) {	
		int id = readInt();
		if(id == section) {
			int size = readInt();
			// Steps back to include the 12-byte header, returned with the size bytes of data.
			fileoffset -= 8;
			return readByteArray(size + 12);
		}
		return null;
	}

	public float readFloat() {
		float v = Float.intBitsToFloat(readInt());
		if(checkFloat) {
			// String.valueOf uses E notation below 0.001 and from 10 million up, so 0.0005 or
			// 1.0E7 read as 0 while checkFloat is on; NaN and Infinity pass through.
			if(String.valueOf(v).indexOf("E") > 0) {
				v = 0.0f;
			}
		}
		return v;
	}
	
	public void setCheckFloat() {
		// Toggles rather than sets, so the first call turns the check off.
		checkFloat = !checkFloat;
	}

	public float[] readFloatArray1(int count) {
		float[] array = new float[count];
		float v2, v3;
		for (int x = 0; x < array.length; x += 3) {
	    	array[x] = readFloat();
	    	v2 = readFloat();
	    	v3 = readFloat();
	    	array[x+1] = inverse ? v3: v2;
	    	array[x+2] = inverse ? v2: v3;
		}
	    return array;
	}
	
	public float[] readFloatArray2(int count) {
		float[] array = new float[count];
		for (int x = 0; x < array.length; x += 2) {
	    	array[x] = readFloat();
	    	array[x+1] = readFloat();
		}
	    return array;
	}
	
	public byte[] readByteArray(int count) {
		byte[] array = new byte[count];
		for (int x = 0; x < array.length; x ++) {
	    	array[x] = (byte) readByte();
		}
	    return array;
	}
	
	public short readShort() {
		short ret = (short) (( DATA[fileoffset] & 0xFF) |
		    ( (DATA[fileoffset+1] & 0xFF) << 8) );
		fileoffset += 2;
		return ret;
	}
	
	public short readByte() {
		// Unsigned, 0 to 255; readByteS gives the signed -128 to 127.
		short ret = (short) ( DATA[fileoffset] & 0xFF);
		fileoffset++;
		return ret;
	}

	public short readByteS() {
		short ret = (short) DATA[fileoffset];
		fileoffset++;
		return ret;
	}

    public String readString(int i) {
    	byte[] b = new byte[i];
    	for(int x=0; x < i ; x ++)
    	{
    		b[x] = this.DATA[this.fileoffset + x];
    	}
    	fileoffset+=i;
    	// Decodes exactly i bytes with the platform charset, padding zeros included.
    	return new String(b);
    }

	public void cleanBuffer(boolean data) {
		if(data) {
			// Once DATA is dropped, every read, write or size call throws NullPointerException.
			DATA = null;
		}
		fileoffset = 0;
	}

	public float[] readFloatArray(int count) {
		float[] array = new float[count];
		for (int x = 0; x < array.length; x ++) {
			array[x] = readFloat();
		}
		return array;
	}

	public int getOffset() {
		return fileoffset;
	}

	public void seek(int x) {
		fileoffset = x;
	}

	public boolean isRW() {
		return rw;
	}

	public int getSize() {
		return DATA.length;
	}

	public boolean isEndOfFile() {
		return fileoffset >= DATA.length;
	}
}
