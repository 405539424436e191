/*
 * Wraps a fixed-size byte array with a cursor for reading and writing little-endian 32-bit ints;
 * read, setSize and data() reset the cursor to zero.
 */
package com.brametec.render.files;

import java.io.FileInputStream;
import java.io.IOException;

public class ByteStream {
	public byte[] DATA;
	int fileoffset = 0;
	
	public ByteStream(int size) {
		DATA = new byte[size];
	}
	
	public void setSize(int size) {
		fileoffset = 0;
		DATA = new byte[size];
	}
			
	public void read(FileInputStream fis)  throws IOException {
		fileoffset = 0;
		fis.read(DATA);
	}
	
	public int readInt() {
		// Least significant byte first: bytes 01 00 00 00 read as 1; running past DATA throws
		// ArrayIndexOutOfBoundsException.
		int ret = ( DATA[fileoffset] & 0xFF) |
					( (DATA[fileoffset+1] & 0xFF) << 8) |
	                ( (DATA[fileoffset+2] & 0xFF) << 16) |
	                ( (DATA[fileoffset+3] & 0xFF) << 24) ;
		fileoffset += 4;
		return ret;
	}
	
	public void writeInt(int val){
		DATA[fileoffset] = (byte)(val & 0x000000FF);
		DATA[fileoffset + 1] = (byte)((val >> 8) & 0x000000FF);
		DATA[fileoffset + 2] = (byte)((val >> 16) & 0x000000FF);
		DATA[fileoffset + 3] = (byte)((val >> 24) & 0x000000FF);
		fileoffset += 4;
	}
	
	public byte[] data() {
		fileoffset = 0;
		return DATA;
	}	
}
