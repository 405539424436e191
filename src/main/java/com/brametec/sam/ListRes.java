/*
 * Pairs an image resource id with its label's string resource id.
 */
package com.brametec.sam;

public class ListRes {

	public int id;
	public int name;
	
	public ListRes(int id, int name){
		this.id = id;
		this.name = name;
	}
}
