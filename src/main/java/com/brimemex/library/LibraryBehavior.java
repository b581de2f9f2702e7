/*
 * Reads the Library screen's settings from the root JSON object that the superclass loads under
 * the key Library. For a given TOC type it builds the two data sets the library list needs: a tree
 * of entries read from that type's JSON file, and a list of colour configs with one per
 * navigation-bar colour set. A lazily created shared instance serves the adapter, which asks it
 * for icon file names. clear drops that instance, so the next getInstance reads the configuration
 * again.
 */
package com.brimemex.library;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.headerbar.TopHeaderBehavior;
import com.brimemex.toc.TocBehavior;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocListItemColorConfig;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryBehavior extends TopHeaderBehavior {
    private static final String LIBRARY = "Library";
    private static final String TABS_TITLE = "tabsTitle";
    private static final String PLUS_IMG = "plusImg";
    private static final String MINUS_IMG = "minusImg";
    private static final String LAST_ITEM_ARROW_IMG = "lastItemArrowImg";
    private static final String NUM_TREE = "numtree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String TOC_NAME_TREE = "nametree";



    private static LibraryBehavior instance;
    public String[] tabsTitle;
    public String plusImg;
    public String minusImg;
    public String lastItemArrowImg;

    /**
     * A missing key or a non-array tabsTitle makes the JSON getters throw, so construction fails
     * as a whole.
     */
    public LibraryBehavior() throws JSONException, IOException, ResourceNotFoundOrCorruptException {
        super(LIBRARY);
        this.tabsTitle = getStrings(rootJsonObject.getJSONArray(TABS_TITLE));
        this.plusImg = rootJsonObject.getString(PLUS_IMG);
        this.minusImg = rootJsonObject.getString(MINUS_IMG);
        this.lastItemArrowImg = rootJsonObject.getString(LAST_ITEM_ARROW_IMG);
    }

    /**
     * If construction throws, the error is only printed and null is returned; the next call tries
     * again.
     */
    public static LibraryBehavior getInstance() {
        if(instance == null){
            try {
                instance = new LibraryBehavior();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static void clear(){
        instance = null;
    }

    public ArrayList<TocListItemColorConfig> loadTocInfo(String tocType){
        ArrayList<TocListItemColorConfig> colorConfigs = new ArrayList<>();
        try {
            GuidelineTOCItemDesign itemDesign = new GuidelineTOCItemDesign(tocType);
            ArrayList<NavigationBarColors> navigationBarColorses = itemDesign.getNavigationBarColorsArrayList();
            int initDivider = 3;
            // Entries are added in design order, and the adapter looks them up by node level, so
            // position i styles rows at level i.
            for(NavigationBarColors navigationBarColors: navigationBarColorses){
                TocListItemColorConfig colorConfig = TocBehavior.makeColorItem(navigationBarColors, initDivider);
                colorConfigs.add(colorConfig);
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }
        return colorConfigs;
    }

    public MultilevelTreeView<TocDataItemNode> loadDataToc(String tocType){
        // The root node has no page or name; every entry from the file is added below it through
        // addChild.
        TocDataItemNode rootTocNode = new TocDataItemNode("0.0.0.0", null, null);
        MultilevelTreeView<TocDataItemNode> multilevelTreeView = new MultilevelTreeView<>(rootTocNode);
        try {
            JSONArray array = JSONReader.readJsonFileToArray(Constants.getTOCTreeFilePath(tocType));
            for(int counter=0; counter<array.length(); counter++){
                // Each object needs numtree, htmlpage and nametree strings. A missing one throws
                // JSONException, which ends the loop and leaves the tree with only the entries
                // added before it.
                JSONObject jsonObject = array.getJSONObject(counter);
                TocDataItemNode tocDataItemNode = new TocDataItemNode(jsonObject.getString(NUM_TREE),
                        jsonObject.getString(HTML_PAGE), jsonObject.getString(TOC_NAME_TREE));

                multilevelTreeView.addChild(tocDataItemNode);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return multilevelTreeView;
    }

    public String getPlusImg(String colorCode) {
        // Appends an underscore, the colour code and .png; for example, base plus with code 2
        // gives plus_2.png. The other two getters follow the same pattern.
        return plusImg+"_"+colorCode+".png";
    }

    public String getMinusImg(String colorCode) {
        return minusImg+"_"+colorCode+".png";
    }

    public String getLastItemArrowImg(String colorCode) {
        return lastItemArrowImg+"_"+colorCode+".png";
    }
}
