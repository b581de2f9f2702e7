/*
 * Integer depth constants from 0 to 10, with Root and Level0 both 0. Fields of an interface are
 * implicitly public, static and final.
 */
package com.brimemex.toclib;

//Data Structure
interface Level{
	// creating constants
	static final int Root = 0;
	static final int Level0 = 0;
	static final int Level1 = 1;
	static final int Level2 = 2;
	static final int Level3 = 3;
	static final int Level4 = 4;
	static final int Level5 = 5;
	static final int Level6 = 6;
	static final int Level7 = 7;
	static final int Level8 = 8;
	static final int Level9 = 9;
	static final int Level10 = 10;
}
