/*
 * Pairs one material index with an array of short indices.
 */
package com.brametec.sam.sdk.dffsdk;

public class DFFIndices {
	public int material;
	public short []index;
}
