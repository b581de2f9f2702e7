/*
 * Callback the host activity implements, invoked once a fragment's view is ready.
 */
package com.brimemex.animations.fragments;

public interface FragmentChange 
{
	void onFragmentChange() ;
}
