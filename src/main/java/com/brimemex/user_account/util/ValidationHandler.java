/*
 * Static checks on user-entered text, using regular expressions that must match the whole string;
 * isPasswordValid combines the other three.
 */
package com.brimemex.user_account.util;

public class ValidationHandler {

    public static boolean isNumber(String chk) {
        return chk.matches("^[0-9]+$");
    }

    public static boolean isAlphabate(String chk) {
        return chk.matches("^[a-zA-Z\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\\s]+$");
    }

	private static boolean isAlphaNemeric(String chk) {
        return chk.matches("^[a-zA-Z0-9\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\\s]+$");
    }

    /**
     * 
     * Password should be alphanumeric
     * 
     */
    public static boolean isPasswordValid(String chk) {
    	boolean flag=false;
    	// Passes only text of the allowed letters, digits and whitespace that is neither
    	// letters-only nor digits-only: "abc123" gives true, "abc" and "123" give false.
    	if(!isAlphabate(chk) && !isNumber(chk)){
    	if( isAlphaNemeric(chk))
    		flag=true;
    	}
    	return flag;
         
    }

}
