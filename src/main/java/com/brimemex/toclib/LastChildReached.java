/*
 * Checked exception that TreeViewNode.nextSibling throws past a last child; toString puts
 * "Exception: " before the stored message.
 */
package com.brimemex.toclib;

public class LastChildReached extends Exception {
	private final String Message;
	public LastChildReached(){
		Message="Last child has reached.";
	}
	public LastChildReached(String Message){
		this.Message=Message;
	}
	public String toString(){
		return "Exception: "+Message;
	}
}
