package com.brametec.render.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class ByteStreamFileTest {
	/** A section of four data bytes, its size without the header, before the next section. */
	@Test
	public void readDataSectionReturnsTheHeaderAndAllTheData() {
		byte[] data = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(0x253F2F9).putInt(4).putInt(0x1803FFFF).putInt(0x04030201)
				.putInt(0x03).putInt(0).putInt(0x1803FFFF).array();
		ByteStreamFile file = new ByteStreamFile(data);
		// 12 header bytes plus the 4 data bytes; the following section is left out.
		assertArrayEquals(Arrays.copyOf(data, 16), file.readDataSection(0x253F2F9));
		// The cursor ends just past the data, on the next section.
		assertEquals(16, file.getOffset());
	}
}
