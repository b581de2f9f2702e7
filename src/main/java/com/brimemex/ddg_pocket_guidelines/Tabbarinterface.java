/*
 * Receives the id tag of the tab whose view TabbarManager saw clicked.
 */
package com.brimemex.ddg_pocket_guidelines;

interface Tabbarinterface {
	void tabbaritemclicked(String tabid);
}
