/*
 * Lazily builds one shared object that holds the design and general settings from the
 * appInformation section of the behavioural JSON in Constants. reset discards it, so the next
 * getInstance reads them again.
 */
package com.brimemex.appbehavior;

import org.json.JSONObject;

public class AppCommonUI extends Behavior {

	private static final String APP_INFORMATION = "appInformation";
	private static final String DESIGN = "design";
	private static final String GENERAL = "general";

	private static AppCommonUI instance = null;
	private DesignInformation designInformation;
	private GeneralInformation generalInformation;

	/**
	 * Any failure, such as a missing section, becomes ResourceNotFoundOrCorruptException, which
	 * getInstance rethrows unchecked; no partly built instance is stored.
	 */
	private AppCommonUI() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject obj = Constants.BehavioralFileObject.getJSONObject(APP_INFORMATION);
			designInformation = new DesignInformation(obj.getJSONObject(DESIGN));
			generalInformation = new GeneralInformation(obj.getJSONObject(GENERAL));
		} catch (Exception e) {
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	/**
	 * @return an instance of the class
	 */
	public static AppCommonUI getInstance() {
		if (instance == null) {
			try {
				instance = new AppCommonUI();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * @return the designInformation
	 */
	public DesignInformation getDesignInformation() {
		return designInformation;
	}

	/**
	 * @return the generalInformation
	 */
	public GeneralInformation getGeneralInformation() {
		return generalInformation;
	}

	/**
	 *  reset the instance of the class to null
	 */
	public static void reset() {
		// The next getInstance then re-reads Constants.BehavioralFileObject.
		instance = null;
	}
}
