/*
 * Lazily creates one HeaderBehavior for the customContentPage section of the behavioral JSON;
 * construction errors surface as RuntimeException with the instance left null, and reset forces a
 * fresh read.
 */
package com.brimemex.appbehavior;

public class CustomContentBehavior extends HeaderBehavior {

	private final static String CUSTOM_CONTENT_PAGE = "customContentPage";

	private static CustomContentBehavior instance = null;


	private CustomContentBehavior() throws ResourceNotFoundOrCorruptException {
		
		super(Constants.BehavioralFileObject, CUSTOM_CONTENT_PAGE);
	}

	public static CustomContentBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new CustomContentBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}


	public static void reset() {
		instance = null;
	}
}
