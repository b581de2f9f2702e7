/*
 * Checked exception that TreeViewNode.previousSibling throws at a first child; toString puts
 * "Exception: " before the stored message.
 */
package com.brimemex.toclib;

public class FirstChildReached extends Exception {
	private final String Message;
	public FirstChildReached(){
		Message="First child has reached.";
	}
	public FirstChildReached(String Message){
		this.Message=Message;
	}
	public String toString(){
		return "Exception: "+Message;
	}
}
