// Stand-in for the Play licensing library's com.google.android.vending.licensing.Policy (the
// licence service cannot be had here). It only lets the project's code run.
package com.google.android.vending.licensing;

/**
 * Decides from the licence server's answers whether the app may run; holds the answer codes.
 */
public interface Policy {

	/** The server says the user holds a licence. */
	int LICENSED = 0x0100;
	/** The server says the user holds no licence. */
	int NOT_LICENSED = 0x0231;
	/** The server could not be asked; try again later. */
	int RETRY = 0x0123;
}
