// Stand-in for the Play licensing library's com.google.android.vending.licensing.Obfuscator (the
// licence service cannot be had here). It only lets the project's code run.
package com.google.android.vending.licensing;

/**
 * Hides the stored licence answers; the stand-in stores none.
 */
public interface Obfuscator {
}
