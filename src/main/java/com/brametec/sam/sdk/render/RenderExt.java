/*
 * Plain holder of two flags and an edit mode, starting off and zero.
 */
package com.brametec.sam.sdk.render;

public class RenderExt {
	public boolean isEditObject = false;
	public boolean closes = false;
	public int modeEdit = 0;
	
	public RenderExt() {
		
	}
}
