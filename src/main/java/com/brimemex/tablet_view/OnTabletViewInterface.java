package com.brimemex.tablet_view;

import android.support.v4.app.Fragment;

/**
 * Implemented by screens that split into a left master pane and a right slave pane on tablets.
 */
interface OnTabletViewInterface {
	/** 
	 * Interface methods
	 * 
	 * onLoadMasterView  : Handle master layer of tablet view
     * 						Load Left master view
     * onLoadSlaveView   : Handle slave layer of tablet view
	 * 						Load right slave view
	 * onBottomTabBarUpdate : Update Bottom tab bar
	 * 
	 * 
	 */
	
	void onLoadMasterView(Fragment fragment,int id);
	
	void onLoadSlaveView(Fragment fragment, int id);
	
	public void onBottomTabBarUpdate(int tabId);
	
}
