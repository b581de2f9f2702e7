/*
 * Singleton that reads the glossary page name from the "Glossary" section of the extra behaviour
 * JSON. In tablet mode it also strips the home and back navigation entries from the inherited
 * header behaviour. getInstance caches the first build until reset, and a constructor failure
 * surfaces as a RuntimeException.
 */
package com.brimemex.extra.glossar;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class GlossarBehavior extends HeaderBehavior{

    private static final String GLOSSAR="Glossary";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    public static final String TITLE = "title";
    private String htmlPageName;
    private String ExpandCollapseImg;

    private static GlossarBehavior instance;
    private static final String GLOSSSAR = "Glossary";

    private GlossarBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, GLOSSSAR);
        try {
            JSONObject obj = Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(GLOSSAR);

            // optString gives an empty string when the key is absent. If the section itself is
            // missing, getJSONObject throws, the exception is only printed, and the name stays
            // null.
            htmlPageName = obj.optString(HTML_PAGE_NAME);

            // This check sits inside the try after the section lookup, so a missing section also
            // skips removing the navigation entries.
            if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
                removeNavigationHomeBackObjects();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static GlossarBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new GlossarBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {

        instance=null;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }

}
