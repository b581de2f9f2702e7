package com.brimemex.get_more_view;

import com.brimemex.home_screen_association.guideline.GuidelineItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Callback used to hand back the guideline items the user chose. It extends Serializable so it can
 * be stored alongside serialized state.
 */
public interface OnSelectedGLDownload extends Serializable {
	/**
	 * Downloads the guidelines the user selected in the list.
	 * 
	 * @param selectedList   ArrayList of selected Guideline Items, to download
	 */
    void downloadSelectedGuideline(ArrayList<GuidelineItem> selectedList);
}
