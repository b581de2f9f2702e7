/*
 * Serializable generic callback that takes any number of P arguments and returns R.
 */
package com.brimemex.dialog;

import java.io.Serializable;

public interface Callback<R , P>  extends Serializable{
	public R callback(P ...param) ;
}
