/*
 * Plain data holder tying one geometry index to one frame index, plus effect flags.
 */
package com.brametec.sam.sdk.dffsdk;

public class DFFAtomic {
	public int geoIdx;
	public int frameIdx;
	public boolean hasRenderToRight;
	public int RTRval1;
	public int RTRval2;
	public int unknow1;
	public boolean hasMaterialEffect;
	public int materialFxType;
}
