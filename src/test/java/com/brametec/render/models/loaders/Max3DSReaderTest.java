package com.brametec.render.models.loaders;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric: the reader logs the end of the file to the engine folder. */
@RunWith(RobolectricTestRunner.class)
public class Max3DSReaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A 3DS mesh of 32770 vertices in a zigzag and 32768 faces (k, k+1, k+2): counts past a signed short. */
	@Test
	public void readsAMeshPastThirtyTwoThousandVertices() throws Exception {
		int n = 32770, faces = n - 2;
		// 44 header bytes: six 6-byte chunk headers, "obj\0" and two 2-byte counts. Each vertex
		// takes 12 bytes and each face 8.
		ByteBuffer b = ByteBuffer.allocate(44 + n * 12 + faces * 8).order(ByteOrder.LITTLE_ENDIAN);
		b.putShort((short) 0x4D4D).putInt(b.capacity()).putShort((short) 0x3D3D).putInt(b.capacity() - 6);
		// The chunks inside the outer two carry a length of 0.
		b.putShort((short) 0x4000).putInt(0).put("obj\0".getBytes()).putShort((short) 0x4100).putInt(0);
		// 32770 as a short is negative, so the expected count needs an unsigned read.
		b.putShort((short) 0x4110).putInt(0).putShort((short) n);
		for (int i = 0; i < n; i++)
			b.putFloat(i).putFloat(i % 2).putFloat(0);
		b.putShort((short) 0x4120).putInt(0).putShort((short) faces);
		// Indices up to 32769 also pass a signed short. Each face ends with a fourth short of 0.
		for (int k = 0; k < faces; k++)
			b.putShort((short) k).putShort((short) (k + 1)).putShort((short) (k + 2)).putShort((short) 0);
		File f = tmp.newFile("mesh.3ds");
		Files.write(f.toPath(), b.array());

		Max3DSReader r = new Max3DSReader(f.getPath());
		assertEquals(n * 3, r.vertices.length);
		assertEquals(faces * 3, r.indices.length);
		// the last vertex, in the last face only: the face's unit normal (file z is stored as y)
		assertEquals(1, Math.abs(r.normals[n * 3 - 2]), 1e-6f);
	}
}
