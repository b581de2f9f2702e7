package com.brimemex.extra.clockDrawing;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class for behilavour for drawable
 * <p>
 * This class is used as singleton. so use ,{@link #getInstance()} to
 * get the reference to this class.
 */
/*     "clockDrawingView": {
		            "headingBar": 
		             "visuospatialButton": 
		             "clockDrawingButton": 
		             "saveButton": 
		             "resetButton": 
		             "closeButton": 
		            
		             "enableStrokeWidthAdjuster": true or false,
		             "enableColorChanger":  true or false,
		             "imageSavedMessage":  text
		        }*/

public class DrawImageBehaviour extends HeaderBehavior {

	/** Tag to access imageSavedMessage text */
	public static final String IMAGE_SAVED_MESSAGE = "imageSavedMessage";
	
	
	/** root tag to access  all variables of DrawImageBehavior
	 * from {@link Constants#BehaviouralAppModuleExtraObject}
	 * */
	private static String CLOCK_DRAW_IMAGE = "clockDrawingView";
	/**
	 * Keys read from the "clockDrawingView" object; each one is required by the constructor.
	 */
	private static String HEADING_BAR = "headingBar";
	private static String VISUOSPATIAL_BUTTON = "visuospatialButton";
	private static String CLOCK_DRAWING_BUTTON = "clockDrawingButton";
	/** Tag to access the save button behaviour*/
	private static String SAVE_BUTTON = "saveButton";
	/** Tag to access the reset button behaviour*/
	private static String RESET_BUTTON = "resetButton";
	private static String CLOSE_BUTTOn = "closeButton";
	private static String STROKE_ADJUSTER = "enableStrokeWidthAdjuster";
	private static String COLOR_CHANGER = "enableColorChanger";
	private TextViewBehavior headerTextBehaviour;
	private ButtonBehavior closeButtonBehaviour;
	private ButtonBehavior resetButtonBehaviour;
	private ButtonBehavior saveButtonBehaviour;
	private ButtonBehavior clockDrawingButtonBehaviour;
	private ButtonBehavior visuospatialButtonBehaviour;
	private String imageSavedMessage;
	private boolean enableStrokeWidthAdjuster;
	private boolean enableColorChanger;
	/**
	 * Reads every setting from the "clockDrawingView" object. A missing key or wrong type is
	 * caught and only printed, so the fields read after it keep null or false.
	 */
	public DrawImageBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleExtraObject,CLOCK_DRAW_IMAGE);
		try {
			JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CLOCK_DRAW_IMAGE);
			headerTextBehaviour = new TextViewBehavior(jsonObject.getJSONObject(HEADING_BAR));
			visuospatialButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(VISUOSPATIAL_BUTTON));
			clockDrawingButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(CLOCK_DRAWING_BUTTON));
			saveButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(SAVE_BUTTON));
			resetButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(RESET_BUTTON));
			closeButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(CLOSE_BUTTOn));
			// If this key is missing the adjuster stays hidden, because the field defaults to
			// false.
			enableStrokeWidthAdjuster = jsonObject.getBoolean(STROKE_ADJUSTER);
			enableColorChanger = jsonObject.getBoolean(COLOR_CHANGER);
			imageSavedMessage = jsonObject.getString(IMAGE_SAVED_MESSAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**reference to this class */
	private static DrawImageBehaviour instance;



	/** 
	 * Method returns reference to this class.
	 * if instance is not initialised then it initialises it and return instance.
	 * otherwise return initialised instance
	 * @return instance of this class {@link #instance}
	 * */
	public static DrawImageBehaviour getInstance(){
		if(instance == null){
			try {
				instance = new DrawImageBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				LogCatManager.printLog(e);
				// A missing or corrupt configuration resource stops the caller with an unchecked
				// exception.
				throw new RuntimeException();
			}
		}
		return instance;
	}
	
	
	/**
	 * Drops the cached instance so the next getInstance reads the configuration again.
	 */
	public static void reset(){
		instance = null;
	}


	public ButtonBehavior getCloseButtonBehaviour() {
		return closeButtonBehaviour;
	}

	public ButtonBehavior getResetButtonBehaviour() {
		return resetButtonBehaviour;
	}
	
	public ButtonBehavior getSaveButtonBehaviour() {
		return saveButtonBehaviour;
	}


	public ButtonBehavior getClockDrawingButtonBehaviour() {
		return clockDrawingButtonBehaviour;
	}


	public ButtonBehavior getVisuospatialButtonBehaviour() {
		return visuospatialButtonBehaviour;
	}


	public TextViewBehavior getHeaderTextBehaviour() {
		return headerTextBehaviour;
	}

	public boolean isEnableStrokeWidthAdjuster() {
		return enableStrokeWidthAdjuster;
	}


	public boolean isEnableColorChanger() {
		return enableColorChanger;
	}

	public String getImageSavedMessage() {
		return imageSavedMessage;
	}
}
