/*
 * Builds a texture dictionary in a temporary file, holding a DXT1 texture and an 8888 texture. It
 * checks that TXDLoader finds each one by name regardless of case and decodes it to RGBA. Found
 * images pass through a PNG save and load in roundTrip before their bytes are compared.
 */
package com.brametec.render.textures.loaders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brametec.render.utils.PNGImage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Under Robolectric, as the other tests that load the engine library (one classloader holds it).
@RunWith(RobolectricTestRunner.class)
public class TXDLoaderTest {
	static final int VERSION = 0x1803FFFF;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void loadEngine() throws Exception {
		Class.forName("com.brametec.render.app.FastSmartApp");
	}

	/** A texture native with its struct (one level) and an empty extension. */
	static void texture(ByteBuffer b, int platform, String name, int rasterFormat, int d3dFormat,
			int w, int h, int depth, int compression, byte[] data) {
		// The size covers the struct header (12), the struct's 92 fixed bytes plus the data, and
		// the empty extension's header (12): 124 for the 8-byte DXT1 data.
		b.putInt(0x15).putInt(12 + 92 + data.length + 12).putInt(VERSION);
		b.putInt(1).putInt(92 + data.length).putInt(VERSION);
		b.putInt(platform).putInt(0x1102);
		// copyOf pads the name to 32 bytes with zeros.
		b.put(Arrays.copyOf(name.getBytes(), 32)).put(new byte[32]);
		b.putInt(rasterFormat).putInt(d3dFormat).putShort((short) w).putShort((short) h);
		b.put((byte) depth).put((byte) 1).put((byte) 4).put((byte) compression);
		b.putInt(data.length).put(data);
		b.putInt(3).putInt(0).putInt(VERSION);
	}

	byte[] roundTrip(PNGImage image) {
		String png = new File(tmp.getRoot(), "t.png").getPath();
		image.save(png);
		PNGImage read = new PNGImage(png);
		assertEquals(image.getWidth(), read.getWidth());
		assertEquals(image.getHeight(), read.getHeight());
		return read.getData();
	}

	@Test
	public void findsDxt1And8888TexturesByNameIgnoringCase() throws Exception {
		ByteBuffer b = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(0x16).putInt(0).putInt(VERSION);
		b.putInt(1).putInt(4).putInt(VERSION).putShort((short) 2).putShort((short) 2);
		// D3D9 DXT1 4x4: colour0 red, colour1 blue; top row index 0, the rest index 1.
		byte[] dxt1 = { 0x00, (byte) 0xF8, 0x1F, 0x00, 0x00, 0x55, 0x55, 0x55 };
		// The NUL and the bytes behind it check that the name ends at the first NUL, since "WHEEL"
		// must still find it.
		texture(b, 9, "wheel\0junk", 0x0200, 0x31545844, 4, 4, 16, 8, dxt1);
		// D3D8 8888 2x2, stored B,G,R,A.
		byte[] bgra = { 30, 20, 10, 40, 70, 60, 50, 80, 110, 100, 90, 120, (byte) 150, (byte) 140,
				(byte) 130, (byte) 160 };
		texture(b, 8, "Body", 0x0500, 1, 2, 2, 32, 0, bgra);
		File txd = tmp.newFile("car.txd");
		try (FileOutputStream out = new FileOutputStream(txd)) {
			// Only the bytes written go to the file, not the whole 1024-byte buffer.
			out.write(b.array(), 0, b.position());
		}

		TXDLoader loader = new TXDLoader(txd.getPath());
		byte[] wheel = new byte[64];
		// Expected RGBA for 16 pixels: the top row red, the other twelve blue, all opaque.
		for (int p = 0; p < 16; p++) {
			wheel[p * 4] = (byte) (p < 4 ? 255 : 0);
			wheel[p * 4 + 2] = (byte) (p < 4 ? 0 : 255);
			wheel[p * 4 + 3] = (byte) 255;
		}
		assertArrayEquals(wheel, roundTrip(loader.FindTextures("WHEEL")));
		// Each 8888 pixel comes back with its first and third bytes swapped: 30,20,10,40 becomes
		// 10,20,30,40.
		byte[] body = { 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, (byte) 130, (byte) 140,
				(byte) 150, (byte) 160 };
		assertArrayEquals(body, roundTrip(loader.FindTextures("body")));
		assertNull(loader.FindTextures("tyre"));
	}
}
