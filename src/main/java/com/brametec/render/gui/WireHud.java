/*
 * Declares an empty class with no fields or methods.
 */
package com.brametec.render.gui;

public class WireHud 
{
	
}
