/*
 * Checks that an RGB Color is opaque and equals Color.orange by value and by hash, and that ETC1
 * storage rounds each side up to whole 4x4 blocks of 8 bytes.
 */
package com.brametec.render.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import org.junit.Test;

/** The engine's colours as values, and the size an ETC1 image takes. */
public class ColorAndEtc1Test {

	@Test
	public void colorsCompareAndHashAsValuesAndRgbIsOpaque() {
		Color rgb = new Color(255, 166, 0);
		assertEquals(255, rgb.getAlpha());
		assertEquals(1f, rgb.getAlphaf(), 0);
		assertEquals(Color.orange.toRGBA(), rgb.toRGBA());

		assertFalse(rgb.equals(null));
		assertFalse(rgb.equals("orange"));
		HashSet<Color> set = new HashSet<>();
		set.add(Color.orange);
		assertTrue(set.contains(rgb));
	}

	@Test
	public void etc1SizeCountsPartialBlocks() {
		// 64x32 is 16 by 8 blocks, or 1024 bytes; 6x6 rounds up to 2 by 2 blocks, or 32 bytes.
		assertEquals(1024, ETC1.getStorageRequeriments(64, 32));
		assertEquals(32, ETC1.getStorageRequeriments(6, 6));
		assertEquals(8, ETC1.getStorageRequeriments(2, 2));
	}
}
