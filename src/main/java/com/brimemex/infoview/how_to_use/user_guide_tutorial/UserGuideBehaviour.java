/*
 * Lazily builds one shared object from the "guideView" section of the user-guide JSON. It reads
 * optional extra bottom buttons, a video file name, a full-screen flag and a list of guide image
 * names. A "UserGuideType" object decides whether that list holds the single image from
 * "SingleImageUserGuide" or every name in the "images" array of "MultiImageUserGuide". The image
 * list is a static field, replaced on each construction and read through a static getter. In
 * tablet mode, the header's home and back navigation objects are removed after parsing.
 */
package com.brimemex.infoview.how_to_use.user_guide_tutorial;

import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.ButtonBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideBehaviour extends HeaderBehavior{

	//JSON Constants
	private static final String USER_GUIDE="guideView";
	private static final String ADDITIONAL_BOTTOM_BUTTON="additionalBottomButtons";
	private static final String FULLSCREEN="fullScreen";
	private static final String VIDEO_FILE_NAME="videoFileName";

	private static final String MULTI_IMAGE_USERGUIDE="MultiImageUserGuide";

	private static final String TYPE="UserGuideType";

	private static final String IMAGES="images";
	private static final String IMAGE="image";

	private static final  String SINGLE_IMAGE_TYPE="SingleImageUserGuide";

	private static UserGuideBehaviour instance;

	private ButtonBehavior[] additionalButtons;
	private String videoName;
	private boolean fullScreen;

	private boolean imageUserGuideType;

	private static ArrayList<String> multiImageUserGuideList;

	private UserGuideBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleUserGuideObject, USER_GUIDE);

		// The static list is replaced before parsing, so a failed load leaves it empty.
		multiImageUserGuideList = new ArrayList<String>();
		try {
			JSONObject obj=Constants.BehaviouralAppModuleUserGuideObject.getJSONObject(USER_GUIDE);
			JSONArray additionalButtonArray= obj.optJSONArray(ADDITIONAL_BOTTOM_BUTTON);

			// "MultiImageUserGuide" is required even when the single-image type is chosen, because
			// getJSONObject throws if it is absent.
			JSONObject multiImageUserGuideObj = obj.getJSONObject(MULTI_IMAGE_USERGUIDE);

			JSONObject userGuideTypeObj= obj.optJSONObject(TYPE);
			videoName=obj.optString(VIDEO_FILE_NAME);

			JSONArray imageArray = multiImageUserGuideObj.optJSONArray(IMAGES);

			// additionalButtons stays null when the array is missing or empty, so callers of
			// getAdditionalButtons must allow for null.
			if(additionalButtonArray!=null && additionalButtonArray.length()>0) {
				additionalButtons=new ButtonBehavior[additionalButtonArray.length()];
				for(int i=0;i<additionalButtonArray.length();i++) {
					additionalButtons[i]= new ButtonBehavior(additionalButtonArray.getJSONObject(i));
				}
			}

			// Without a type object, imageUserGuideType stays false and the image list stays
			// empty.
			if(userGuideTypeObj != null) {
				// The type object must contain the boolean key "SingleImageUserGuide", or
				// getBoolean throws.
				imageUserGuideType = userGuideTypeObj.getBoolean(SINGLE_IMAGE_TYPE) ;

				if(imageUserGuideType) {
					// The image is read from the section's own "SingleImageUserGuide" object,
					// which shares its key name with the flag inside the type object.
					String image = obj.optJSONObject(SINGLE_IMAGE_TYPE).getString(IMAGE);

					multiImageUserGuideList.add(0, image);
					Log.d("Single Image", image);
				}else {
					// For example, images ["a","b"] fills the list as a at index 0 and b at index
					// 1.
					if(imageArray != null)
						for(int i = 0; i < imageArray.length(); i++) {
							multiImageUserGuideList.add(i, imageArray.getString(i));
						}
				}
			}

			// optBoolean yields false when "fullScreen" is absent.
			fullScreen=obj.optBoolean(FULLSCREEN);

			//Condition when tablet mode is activated
			if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
				removeNavigationHomeBackObjects();
			}
		}catch (JSONException e) {
			// The message is logged and then rethrown as the checked resource exception, which
			// getInstance wraps in RuntimeException.
			Log.v("Show", e.getMessage()+" ");
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static UserGuideBehaviour getInstance(){
		if(instance==null) {
			try {
				instance = new UserGuideBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public static void reset() {
		instance=null;
	}
	public ButtonBehavior[] getAdditionalButtons() {
		return additionalButtons;
	}

	public void setAdditionalButtons(ButtonBehavior[] additionalButtons) {
		this.additionalButtons = additionalButtons;
	}

	public String getVideoName() {
		return videoName;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * Because the field is static, it still holds the last built list after reset until
	 * getInstance runs again.
	 */
	public static ArrayList<String> getMultiImageUserGuideList() {
		return multiImageUserGuideList;
	}


	public boolean isSingleImageUserGuide() { return imageUserGuideType; }
}
