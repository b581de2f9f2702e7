/*
 * Callback that hands loaded app-list data to the screen.
 */
package com.brimemex.infoview.bbtools;

public interface GetDataInterface {

	public void setBBToolData(String[][] groupChilds, String[][] chiledLinks, String[] groupParents, String[][] icons);

}
