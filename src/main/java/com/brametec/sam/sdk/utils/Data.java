/*
 * Holds a name and a flag where only the value 1 counts as having geometry.
 */
package com.brametec.sam.sdk.utils;

public class Data
{
	public int isGeometry;
	public String name = "";
	
	public boolean hasGeometry()
	{
		return isGeometry == 1;
	}
}
