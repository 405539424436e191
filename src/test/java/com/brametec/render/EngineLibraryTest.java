/*
 * Checks native routines of the engine library under Robolectric: a PNG round trip through a
 * temporary file, a PNG that does not exist, DXT1 and DXT5 blocks decoded to RGBA bytes, and Maths
 * functions compared with java.lang.Math. Before each test it forces the class whose static block
 * loads the library, so the natives are loaded before any call.
 */
package com.brametec.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brametec.render.math.Maths;
import com.brametec.render.utils.DXTC;
import com.brametec.render.utils.PNGImage;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The natives of the engine library FSEngine, loaded as the program loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineLibraryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void loadLibrary() throws Exception {
		// FastSmartApp's static block loads the library.
		Class.forName("com.brametec.render.app.FastSmartApp");
	}

	@Test
	public void pngSavedIsReadBackWithTheSamePixels() {
		// ARGB ints with full, half, zero and odd alpha, so the round trip checks that alpha
		// survives exactly and not just the colour.
		int[] pixels = { 0xFFFF0000, 0x8000FF00, 0x000000FF, 0xFF123456, 0x7FFFFFFF, 0xFF000000 };
		PNGImage image = new PNGImage(3, 2);
		image.setPixels(pixels, 3, 2);
		String path = new File(folder.getRoot(), "t.png").getPath();
		image.save(path);

		PNGImage read = new PNGImage(path);
		assertEquals(3, read.getWidth());
		assertEquals(2, read.getHeight());
		assertArrayEquals(pixels, read.getPixels());
		// getData holds RGBA bytes: the first pixel 0xFFFF0000 has alpha FF and red FF, so its
		// bytes are FF, 0, 0, FF.
		assertArrayEquals(new byte[] { (byte) 0xFF, 0, 0, (byte) 0xFF }, Arrays.copyOf(read.getData(), 4));
	}

	@Test
	public void pngThatCannotBeReadIsEmpty() {
		// The file is never written, so the reader must give zero size and null data rather than
		// throw.
		PNGImage read = new PNGImage(new File(folder.getRoot(), "none.png").getPath());
		assertEquals(0, read.getWidth());
		assertEquals(0, read.getHeight());
		assertNull(read.getData());
	}

	@Test
	public void dxtBlocksDecodeToRgba() {
		// Colours red (565 0xF800) and blue (0x001F); row 0 takes indices 0..3, the rest index 1.
		byte[] colour = { 0x00, (byte) 0xF8, 0x1F, 0x00, (byte) 0xE4, 0x55, 0x55, 0x55 };
		// The first colour is above the second, so the block uses four colours. Index 2 is two
		// thirds red plus one third blue, 170, 0, 85, and index 3 is the reverse, 85, 0, 170. The
		// index byte 0xE4 gives pixels 0 to 3 the indices 0 to 3.
		byte[] rgba = DXTC.Decompress(colour, 4, 4, new byte[64], DXTC.DXTC_1);
		assertArrayEquals(new byte[] { (byte) 255, 0, 0, (byte) 255, 0, 0, (byte) 255, (byte) 255,
				(byte) 170, 0, 85, (byte) 255, 85, 0, (byte) 170, (byte) 255 }, Arrays.copyOf(rgba, 16));
		// Bytes 60 to 63 are pixel 15, on a row of index 1, so it is pure blue.
		assertArrayEquals(new byte[] { 0, 0, (byte) 255, (byte) 255 }, Arrays.copyOfRange(rgba, 60, 64));

		// DXT5: alpha 255 and 0, every pixel takes alpha index 1, then the same colour block.
		byte[] dxt5 = new byte[16];
		// The three-bit alpha indices packed in 0x49, 0x92, 0x24 are all 1, which picks the second
		// alpha, 0; red and blue therefore come out with alpha 0.
		System.arraycopy(new byte[] { (byte) 0xFF, 0, 0x49, (byte) 0x92, 0x24, 0x49, (byte) 0x92, 0x24 }, 0, dxt5, 0, 8);
		System.arraycopy(colour, 0, dxt5, 8, 8);
		rgba = DXTC.Decompress(dxt5, 4, 4, new byte[64], DXTC.DXTC_5);
		assertArrayEquals(new byte[] { (byte) 255, 0, 0, 0, 0, 0, (byte) 255, 0 }, Arrays.copyOf(rgba, 8));
	}

	@Test
	public void mathsMatchesJavaMath() {
		// Trigonometric results must match within 1e-6 and pow within 1e-5 for its larger value;
		// min, max, abs and fmod must match exactly.
		float d = 1e-6f;
		assertEquals((float) Math.sin(0.7), Maths.sin(0.7f), d);
		assertEquals((float) Math.asin(0.7), Maths.asin(0.7f), d);
		assertEquals((float) Math.cos(0.7), Maths.cos(0.7f), d);
		assertEquals((float) Math.acos(0.7), Maths.acos(0.7f), d);
		assertEquals((float) Math.tan(0.7), Maths.tan(0.7f), d);
		assertEquals((float) Math.atan(0.7), Maths.atan(0.7f), d);
		assertEquals((float) Math.atan2(-1, -2), Maths.atan2(-1, -2), d);
		assertEquals(Math.min(-3f, 2f), Maths.min(-3, 2), 0);
		assertEquals(Math.max(-3f, 2f), Maths.max(-3, 2), 0);
		assertEquals(Math.abs(-2.5f), Maths.fabs(-2.5f), 0);
		assertEquals((float) Math.pow(1.5, 3.2), Maths.pow(1.5f, 3.2f), 1e-5f);
		// fmod keeps the sign of the dividend, like Java's %: -7.5 mod 2 is -1.5.
		assertEquals(-7.5f % 2f, Maths.fmod(-7.5f, 2), 0);
	}
}
