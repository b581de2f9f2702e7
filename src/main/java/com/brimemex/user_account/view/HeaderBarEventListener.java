/*
 * Receives the Target of a tapped header bar button.
 */
package com.brimemex.user_account.view;

import com.brimemex.appbehavior.Target;

public interface HeaderBarEventListener {

	public void onItemClickListener(Target target);

}
