/*
 * Checks that Utils.TemporalData round-trips its five arrays: one instance's output from write()
 * is read into a fresh instance and compared element by element.
 */
package com.brametec.sam.sdk.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TemporalDataTest {

	@Test
	public void writtenArraysReadBack() {
		Utils.TemporalData data = new Utils.TemporalData();
		data.arrayFloat = new float[]{1.5f, -2, 0.0001f};
		data.arrayShort = new short[]{7, -300};
		// (byte) 200 wraps to -56, so the sign must survive.
		data.arrayBytes = new byte[]{1, (byte) 200};
		data.arrayString = new String[]{"wheel", "caf\u00e9"};
		data.arrayInt = new int[]{42, -1};
		Utils.TemporalData back = new Utils.TemporalData();
		back.read(data.write());
		// Delta 0 requires exact float equality.
		assertArrayEquals(data.arrayFloat, back.arrayFloat, 0);
		assertArrayEquals(data.arrayShort, back.arrayShort);
		assertArrayEquals(data.arrayBytes, back.arrayBytes);
		assertArrayEquals(data.arrayString, back.arrayString);
		assertArrayEquals(data.arrayInt, back.arrayInt);
	}
}
