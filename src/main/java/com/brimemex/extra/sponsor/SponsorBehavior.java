/*
 * Provides the header configuration for the sponsor screen as a singleton, built from the
 * SponsorView section of the extra-module JSON through the HeaderBehavior constructor. It also
 * reads the name of the HTML page to show. In tablet mode the home and back navigation objects are
 * removed. A ResourceNotFoundOrCorruptException from the superclass is rethrown by getInstance as
 * a RuntimeException, but a missing page name only prints a stack trace and leaves htmlPageName
 * null.
 */
package com.brimemex.extra.sponsor;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorBehavior extends HeaderBehavior {

    private static final String SPONSOR_VIEW = "SponsorView";
    private static final String SPONSOR_PAGE_LINK = "htmlPageName";
    private static SponsorBehavior instance;
    private String htmlPageName;

    private SponsorBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, SPONSOR_VIEW);
        if (AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();

        }
        JSONObject object = Constants.BehaviouralAppModuleExtraObject;
        try {
            // If SponsorView or htmlPageName is missing, the JSONException skips the rest of the
            // block: htmlPageName stays null and the second tablet check is not reached.
            htmlPageName = object.getJSONObject(SPONSOR_VIEW).getString(SPONSOR_PAGE_LINK);
            if (AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static SponsorBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new SponsorBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wrapping the checked exception lets callers such as SponsorFragment call
                // getInstance without declaring it.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }
}
