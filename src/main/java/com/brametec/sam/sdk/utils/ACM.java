/*
 * Holds fixed dotted key strings that name settings; the class has only constants and no behavior.
 */
package com.brametec.sam.sdk.utils;

public class ACM
{	
	public static final String mAppVersion = "app.version";
	public static final String mOpenNum = "editor.openNum";
	public static final String mCurrentExport = "editor.ce";
	public static final String mCurrentImport = "editor.ci";
	public static final String mOpenItem = "editor.open";
}
