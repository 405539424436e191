/*
 * Locates one material by geometry and material index, with display text.
 */
package com.brametec.sam.sdk.utils;

public class MaterialData
{
	public String geom;
	public int matIdx;
	public int geoIdx;
	public int index;
}
