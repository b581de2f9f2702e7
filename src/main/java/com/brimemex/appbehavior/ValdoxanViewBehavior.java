/*
 * Singleton holding header settings for a view whose only value read from the JSON is its title,
 * taken from its own section of Constants.BehavioralFileObject; in tablet mode the constructor
 * also calls removeNavigationHomeBackObjects.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class ValdoxanViewBehavior  extends HeaderBehavior{

   private static final String VALDOXAN                    = "ValdoxanView";

    Context context;

    /**
     * TitleSize and NavigationLeftButtonType are never read from the JSON here, so both stay 0,
     * and TitleSize has no setter.
     */
    private int TitleSize;
    private int NavigationLeftButtonType;
    private String Title;
    private String HomeButtonImg,BackButtonImg;

    private static ValdoxanViewBehavior instance;
    private ValdoxanViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehavioralFileObject,VALDOXAN);
        try {

            JSONObject jsonObject=Constants.BehavioralFileObject.getJSONObject(VALDOXAN);
            Title=jsonObject.getString("title");
            if(AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }


        } catch (JSONException e) {
            // The JSONException becomes a checked exception carrying only its message, which
            // getInstance rethrows as a RuntimeException.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static ValdoxanViewBehavior getInstance() {
        if(instance == null){
            try {
                instance =  new ValdoxanViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance call reads the title and the tablet mode again.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public int getNavigationLeftButtonType() {
        return NavigationLeftButtonType;
    }

    @Override
    public void setNavigationLeftButtonType(int navigationLeftButtonType) {
        NavigationLeftButtonType = navigationLeftButtonType;
    }

    public int getTitleSize() {
        return TitleSize;
    }


}
