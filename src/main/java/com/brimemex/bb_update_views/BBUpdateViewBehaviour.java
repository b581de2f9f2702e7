/*
 * Lazily built singleton that reads the "tabsAttribute" object under "bbUpdateViewController" in
 * Constants.BehavioralFileObject and builds the left and right TabItem from its "leftTab" and
 * "rightTab" entries. A JSONException becomes ResourceNotFoundOrCorruptException, which
 * getInstance wraps in a RuntimeException. reset drops the cached instance so the next call reads
 * the file again.
 */
package com.brimemex.bb_update_views;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.newstool.NewsToolBehaviour;

import org.json.JSONException;
import org.json.JSONObject;

public class BBUpdateViewBehaviour extends HeaderBehavior{
	public static final String ENABLE = "enable";
	private static BBUpdateViewBehaviour instance;
	private static final String BBUPDATE_VIEW_CONTROLLER = "bbUpdateViewController";
	private final TabItem leftTabItem;
	private final TabItem rightTabItem;

	private BBUpdateViewBehaviour() throws ResourceNotFoundOrCorruptException{
		super(Constants.BehavioralFileObject, BBUPDATE_VIEW_CONTROLLER);

		try {
			JSONObject bbUpdateViewControllerObject = Constants.BehavioralFileObject
					.getJSONObject(BBUPDATE_VIEW_CONTROLLER);
			JSONObject tabsConfig = bbUpdateViewControllerObject.getJSONObject("tabsAttribute");
			leftTabItem = new TabItem(tabsConfig,"leftTab");
			rightTabItem = new TabItem(tabsConfig,"rightTab");
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}
	public static BBUpdateViewBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new BBUpdateViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}
	public TabItem getRightTabItem() {
		return rightTabItem;
	}

	public TabItem getLeftTabItem() {
		return leftTabItem;
	}

	/**
	 * Nothing is cached here: each call returns whatever NewsToolBehaviour.getInstance yields at
	 * that moment, and getBBtoolsBehaviour does the same for BBAppsBehaviour.
	 */
	public NewsToolBehaviour getNewsTOCBehaviour(){
		return NewsToolBehaviour.getInstance();
	}
	public BBAppsBehaviour getBBtoolsBehaviour(){
		return BBAppsBehaviour.getInstance();
	}

}
