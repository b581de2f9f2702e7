package com.brimemex.toc;

import android.util.Log;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.headerbar.TopHeaderBehavior;
import com.brimemex.toc_list_lib.MultilevelTreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton that builds the TOC row designs and the TOC tree for a product.
 */
public class TocBehavior extends TopHeaderBehavior {

    private static final String TOC_NAME_TREE = "tocnametree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String NUM_TREE= "numtree";
    public static final String TOC_VIEW_CONTROLLER = "TOC";
    public static TocBehavior instance;

    private ArrayList<TocListItemColorConfig> tocListItemColorConfigs; //for every level of toc
    public TocListItemColorConfig colorsOnNavigationBar; // top header color

    /**
     * to keep hold of the mapping of the html_page values with the toc entries in the tree view
     */
    private HashMap<String, TocDataItemNode> htmlToNodeHashMap;

    private TocBehavior() throws JSONException, IOException, ResourceNotFoundOrCorruptException {
        super(TOC_VIEW_CONTROLLER);
    }

    /**
     * The first design read is used for the navigation bar and is removed from the list; the rest
     * style the rows.
     */
    public ArrayList<TocListItemColorConfig> loadTocInfo(String productId) {

        ArrayList<TocListItemColorConfig> tocColorInfo = new ArrayList<TocListItemColorConfig>();

        try {
            boolean inhouseNewDesign = AppCommonUI.getInstance().getDesignInformation().isNewInhouseDesign();

            GuidelineTOCItemDesign guidelineTOCItemDesign = new GuidelineTOCItemDesign(productId);
            ArrayList<NavigationBarColors> tocColorDesigns = guidelineTOCItemDesign.getNavigationBarColorsArrayList();

            // With the in-house design, the divider shrinks one step per design down to a minimum
            // of 2; with 5 designs the sizes are 4, 3, 2, 2, 2. Otherwise every row uses 2.
            int dividerSize = 3;
            if (inhouseNewDesign) {
                dividerSize = tocColorDesigns.size();
            }
            for (NavigationBarColors tocColorDesign : tocColorDesigns) {
                if (inhouseNewDesign) {
                    dividerSize--;
                }
                tocColorInfo.add(makeColorItem(tocColorDesign, dividerSize >= 2 ? dividerSize : 2));
            }
            // the first design is the one for the navigation bar
            colorsOnNavigationBar = tocColorInfo.remove(0);

        } catch (ResourceNotFoundOrCorruptException e) {
            e.printStackTrace();
        }

        return tocColorInfo;
    }

    /**
     * Returns a TocListItemColorConfig Object from the NavigationBarColors object contains the look and feel Of a single TOC Item.
     * i.e the look and feel of a single row
     * @param navigationBarColors the design of the row
     * @param lineSpacing the bottom divider size
     * @return the color config of the row
     */
    public static TocListItemColorConfig makeColorItem(NavigationBarColors navigationBarColors, int lineSpacing) {
        TextViewBehavior textViewBehavior = new TextViewBehavior(null, navigationBarColors.getTextColor(), navigationBarColors.getTextSize(), null, navigationBarColors.getFontWeight(), navigationBarColors.getTextGravity());
        textViewBehavior.setFontFamily(navigationBarColors.getTextFontFamily());

        ViewBehavior viewBehavior = new ViewBehavior(navigationBarColors.getListItemBgColor());

        // Sticker
        int[] padding = new int[4];
        // ANDing with 0xffff keeps the dp value when there is a sticker on that side and gives 0
        // when there is none, for values up to 65535 px.
        padding[0] = Constants.dpToPx(navigationBarColors.getLeftPadding()) & (navigationBarColors.isStickerOnLeft() ? 0xffff : 0);
        padding[1] = 0;
        padding[2] = Constants.dpToPx(navigationBarColors.getRightPadding()) & (navigationBarColors.isStickerOnRight() ? 0xffff : 0);
        padding[3] = lineSpacing;
        viewBehavior.setStrokeWidth(padding); // roundRect padding

        try {
            // The left and right strokes both take sticker color [0], the top stroke is 0 and the
            // bottom stroke takes the divider color; a missing sticker color only logs, leaving no
            // stroke color set.
            viewBehavior.setStrokeColor(new int[]{navigationBarColors.getStickerColor()[0], 0, navigationBarColors.getStickerColor()[0], navigationBarColors.getDividerColor()}); // stroke color
        } catch (NullPointerException e) {
            Log.e("Debug", "Plase give `color` key in stiker object in ListItemDesign.json");
        }

        return new TocListItemColorConfig(viewBehavior, textViewBehavior, navigationBarColors.getColorCode());
    }


    /**
     * Builds the TOC tree of the product from its TOC tree file
     */
    public MultilevelTreeView<TocDataItemNode> loadDataToc(String productId) {

        //initialise the hash map
        htmlToNodeHashMap = new HashMap<>();

        // This is the single root of the TOC tree
        TocDataItemNode rootNode = new TocDataItemNode("0.0.0.0", null, null);

        // Then creating a tree view of the toc node
        final MultilevelTreeView<TocDataItemNode> treeView = new MultilevelTreeView<TocDataItemNode>(rootNode);

        try {
            JSONArray tocArray = JSONReader.readJsonFileToArray(Constants.getTOCTreeFilePath(productId));

            JSONObject tocObject;
            for (int i = 0; i < tocArray.length(); i++) {
                tocObject = tocArray.getJSONObject(i);

                // A missing key throws JSONException, which stops the loop, so nodes read up to
                // that point stay in the tree.
                TocDataItemNode node = new TocDataItemNode(tocObject.getString(NUM_TREE), tocObject.getString(HTML_PAGE), tocObject.getString(TOC_NAME_TREE));

                // Using tree API to build the tree.
                treeView.addChild(node);

                // leaf nodes are mapped by their html page
                if (node.isLeafNode()) {
                    // A copy is stored under the page name, so changes to the tree node do not
                    // reach it, and a repeated page name keeps only the last leaf.
                    htmlToNodeHashMap.put(node.getHtmlPage(), new TocDataItemNode(node));
                }

            }


        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return treeView;
    }

    /**
     * If construction throws, this returns null and the next call tries again.
     */
    public static TocBehavior getInstance() {
        if (null == instance) {
            try {
                instance = new TocBehavior();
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

    public ArrayList<TocListItemColorConfig> getTocListItemColorConfigs() {
        return tocListItemColorConfigs;
    }

    public void setTocListItemColorConfigs(ArrayList<TocListItemColorConfig> tocListItemColorConfigs) {
        this.tocListItemColorConfigs = tocListItemColorConfigs;
    }

    /**
     * The next getInstance call builds a new instance.
     */
    public static void reset(){
        instance=null;
    }
}
