/*
 * Reads one guideline's TOC info file, located by guideline number through
 * Constants.getTOCInfoFilePath. It keeps the guideLineTocInfo object and its six level objects,
 * level_0 to level_5. Everything is parsed once in the constructor, and the getters only return
 * the stored objects.
 */
package com.brimemex.toc_module;

import android.content.Context;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

class JsonTocInfoReader {
    private JSONObject guideLineTocInfo;
    private JSONObject levelZero;
    private JSONObject levelOne;
    private JSONObject levelTwo;
    private JSONObject levelThree;
    private JSONObject levelFour;
    private JSONObject levelFive;

    /**
     * Any failure, from an unreadable file to a missing level key, is caught and logged. Objects
     * read before the failure stay set and the rest stay null, so a file with only level_0 to
     * level_2 gives null from getLevelThree onward.
     */
    public JsonTocInfoReader(Context context, String GLNo) {
        String path = Constants.getTOCInfoFilePath(GLNo);
        JSONObject jObject;
        try {
            jObject = new JSONObject(getJsonString(path));
            guideLineTocInfo = jObject.getJSONObject("guideLineTocInfo");
            levelZero = guideLineTocInfo.getJSONObject("level_0");
            levelOne = guideLineTocInfo.getJSONObject("level_1");
            levelTwo = guideLineTocInfo.getJSONObject("level_2");
            levelThree = guideLineTocInfo.getJSONObject("level_3");
            levelFour = guideLineTocInfo.getJSONObject("level_4");
            levelFive = guideLineTocInfo.getJSONObject("level_5");

        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

    }

    /**
     * Same line-joining reader as in JsonTocDataManager, except that an IOException is also
     * written to the Android log under the Buffer Error tag.
     */
    private String getJsonString(String filePath) {
        StringBuilder jsonString = new StringBuilder();
        File file = new File(filePath);
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String readLine = null;
            while ((readLine = bufferedReader.readLine()) != null) {
                jsonString.append(readLine).append("\n");
            }
            bufferedReader.close();

        } catch (IOException e) {
            LogCatManager.printLog(e);
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        return jsonString.toString();
    }

    public JSONObject getGuideLineTocInfo() {
        return guideLineTocInfo;
    }

    public JSONObject getLevelZero() {
        return levelZero;
    }

    public JSONObject getLevelOne() {
        return levelOne;
    }

    public JSONObject getLevelTwo() {
        return levelTwo;
    }

    public JSONObject getLevelThree() {
        return levelThree;
    }

    public JSONObject getLevelFour() {
        return levelFour;
    }

    public JSONObject getLevelFive() {
        return levelFive;
    }
}
