/*
 * Reads four guideline string values from the JSON object a JsonTocInfoReader returns and keeps
 * them for getters; the public styling strings and level objects are not filled by this
 * constructor and start null.
 */
package com.brimemex.toc_module;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

class TocInfoProfile {
    private String guideLineIdentifiers;
    private String guideLineAbbreviatedNames;
    private String guideLineLiteraturePages;
    private String interactiveToolIndexes;
    public String glTextSize;
    public String glItemNavigationColor;
    public String glTextColor;
    public String glTextFontFamily;
    public String glItemBgColor;
    public String glStickerColor;

    public JSONObject levelZero;
    public JSONObject levelOne;
    public JSONObject levelTwo;
    public JSONObject levelThree;
    public JSONObject levelFour;
    public JSONObject levelFive;


    public TocInfoProfile(JsonTocInfoReader jsonTocInfoReader) {
        JSONObject jsonObject = jsonTocInfoReader.getGuideLineTocInfo();
        try {
            // Keys are read in this order, so a missing key throws JSONException there, leaving
            // that field and every later one null; the catch only logs, so the object is still
            // built with partial data.
            guideLineIdentifiers = jsonObject.getString("guideLineIdentifiers");
            guideLineAbbreviatedNames = jsonObject.getString("guideLineAbbreviatedNames");
            guideLineLiteraturePages = jsonObject.getString("guideLineLiteraturePages");
            interactiveToolIndexes = jsonObject.getString("interactiveToolIndexes");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }

    }

    public String getGuideLineAbbreviatedNames() {
        return guideLineAbbreviatedNames;
    }

    public String getGuideLineIdentifiers() {
        return guideLineIdentifiers;
    }

    public String getGuideLineLiteraturePages() {
        return guideLineLiteraturePages;
    }

    public String getInteractiveToolIndexes() {
        return interactiveToolIndexes;
    }
}
