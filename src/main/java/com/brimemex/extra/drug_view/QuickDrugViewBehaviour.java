/*
 * Reads the "DrugView" section of the extra behaviour JSON for the HTML page name and a background
 * image description. It also builds navigation-bar colours from the inherited header settings. It
 * is not cached, and QuickDrugView creates a new one each time its view is built. A missing
 * section or page name is logged and rethrown as ResourceNotFoundOrCorruptException.
 */
package com.brimemex.extra.drug_view;

import android.content.Context;
import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

class QuickDrugViewBehaviour extends HeaderBehavior {

    private static final String DRUG_VIEW = "DrugView";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private String htmlPageName;
    Context context;
    private boolean expandButton = true;
    private CustomViewBehavior backgroundImageInfo;

    public QuickDrugViewBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, DRUG_VIEW);

        JSONObject behaviourJsonObject;
        try {

            behaviourJsonObject = Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(DRUG_VIEW);

            // getString throws when the key is absent, so the page name is required; the
            // background image is read only after it succeeds.
            htmlPageName = behaviourJsonObject.getString(HTML_PAGE_NAME);

            AppCommonUI commonObj = AppCommonUI.getInstance();
            commonObj.getDesignInformation().getExpandButtonImage();
            commonObj.getDesignInformation().getCollapseButtonImage();
            backgroundImageInfo = BackgroundViewHandler.init(behaviourJsonObject);

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }

    }

    public NavigationBarColors getLevelBarColor() {

        // Only the title text colour, the title text size and the main bar background come from
        // the header config; the remaining arguments are fixed as zeros, centred gravity and null.
        return new NavigationBarColors(0, 0,
                getNavigationBarTitle().getTextColor(),
                Gravity.CENTER, getNavigationBarTitle().getTextSize(),
                getMainNavBar().getBgColor(),null,0);
    }

    public CustomViewBehavior getBackgroundImageInfo() {
        return backgroundImageInfo;
    }

    public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
        this.backgroundImageInfo = backgroundImageInfo;
    }

    public String getHtmlPageName() {
        // The extension is appended on every call, so the name is stored without it: "dosage"
        // yields "dosage.html".
        return htmlPageName + ".html";
    }

    public void setHtmlPageName(String htmlPageName) {
        this.htmlPageName = htmlPageName;
    }

}
