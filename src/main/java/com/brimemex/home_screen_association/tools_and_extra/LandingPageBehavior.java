/*
 * A lazily created singleton with the landing view settings read from the "LandingView" object in
 * Constants.BehaviourAppModuleHomeObject: whether the search bar is enabled and the logo button
 * icon. Missing or malformed JSON fails construction.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageBehavior extends HeaderBehavior {
    private static LandingPageBehavior instance;

    private static final String LANDING_VIEW_CONTROLLER = "LandingView";
    private static final String SEARCH_BAR = "searchBar";

    private boolean searchBar;

    private CustomButtonIcon logoIcon;

    private LandingPageBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviourAppModuleHomeObject, LANDING_VIEW_CONTROLLER);
        // A missing "searchBar" object or "enable" key throws JSONException, which becomes
        // ResourceNotFoundOrCorruptException.
        try {
            JSONObject landingViewObject = Constants.BehaviourAppModuleHomeObject.getJSONObject(LANDING_VIEW_CONTROLLER);
            setSearchBar(landingViewObject.getJSONObject(SEARCH_BAR).getBoolean("enable"));
            setLogoIcon(CustomButtonIcon.init(landingViewObject));
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static LandingPageBehavior getInstance() {
        if (instance == null) {
            try {
                // Construction failures surface as unchecked RuntimeException, so callers need no
                // throws clause; instance stays null and the next call retries.
                instance = new LandingPageBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    /**
     * Clearing the instance makes the next getInstance read the configuration again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isSearchBar() {
        return searchBar;
    }

    public void setSearchBar(boolean searchBar) {
        this.searchBar = searchBar;
    }

    public CustomButtonIcon getLogoIcon() {
        return logoIcon;
    }

    public void setLogoIcon(CustomButtonIcon logoIcon) {
        this.logoIcon = logoIcon;
    }
}
