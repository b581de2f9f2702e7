/*
 * Reads the classic-view settings once into a lazily created singleton and turns the configured
 * chapter names into a flat table-of-contents tree. The constructor parses the
 * ClassicViewController object from Constants.BehaviouralAppModuleExtraObject for the title-bar
 * flag and the chapter list. getInstance creates the instance on first use. reset clears it so the
 * next getInstance re-reads the JSON, and setInstance swaps in another instance.
 * loadTreeViewTocForClassicView makes one top-level ContentNode per chapter, in list order.
 */
package com.brimemex.extra.classicView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.ContentNode;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassicViewBehaviour extends HeaderBehavior
{
    private static ClassicViewBehaviour instance;
    private static final String CLASSIC_VIEW_CONTROLLER = "ClassicViewController";
    private static final String SHOW_TITLE_NAVIGATION_BAR = "showTitleNavigationBar";
    private static final String CLASSIC_VIEW_CHAPTERS = "classicViewChapters";

    private boolean showiTileNavigationBar;

    private ArrayList<String> classicViewItemList;


    /**
     * Only the superclass constructor can throw ResourceNotFoundOrCorruptException here;
     * getInstance turns it into an unchecked exception.
     */
    private ClassicViewBehaviour() throws ResourceNotFoundOrCorruptException
    {
        super(Constants.BehaviouralAppModuleExtraObject,CLASSIC_VIEW_CONTROLLER);
        final JSONObject BehaviouralAppModuleExtraObject = Constants.BehaviouralAppModuleExtraObject;
        try {

            final JSONObject objClassicView = BehaviouralAppModuleExtraObject.getJSONObject(CLASSIC_VIEW_CONTROLLER);

            // optBoolean gives false when the key is missing or is not a boolean.
            showiTileNavigationBar = objClassicView.optBoolean(SHOW_TITLE_NAVIGATION_BAR);

            final JSONArray arrClassicViews = objClassicView.getJSONArray(CLASSIC_VIEW_CHAPTERS);
            final int length = arrClassicViews.length();
            classicViewItemList = new ArrayList<>();
            for (int chapter = 0; chapter < length; chapter++) {
                // Each entry is converted with toString, so a number such as 3 becomes the chapter
                // name "3".
                classicViewItemList.add(arrClassicViews.get(chapter).toString());
            }
        } catch (JSONException e) {
            // A JSON failure is printed and not rethrown, so construction finishes with whatever
            // fields were set before the failure.
            e.printStackTrace();
        }


    }

    public static ClassicViewBehaviour getInstance()
    {
        if (instance == null) {
            try {
                instance = new ClassicViewBehaviour();
            } catch (final ResourceNotFoundOrCorruptException e)
            {
                // Only the message is kept; the original exception is not attached as the cause.
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public static void setInstance(ClassicViewBehaviour instance) {
        ClassicViewBehaviour.instance = instance;
    }

    public ArrayList<String> getClassicViewItemList() {
        return classicViewItemList;
    }

    public boolean isShowTileNavigationBar() {
        return showiTileNavigationBar;
    }

    public TreeView<ContentNode> loadTreeViewTocForClassicView()
    {

        TreeView<ContentNode> treeWithContent = new TreeView<>();


        try
        {
            for(int itemNumber = 1 ; itemNumber <= classicViewItemList.size()  ; itemNumber++)
            {
                final ContentNode node1 = new ContentNode(itemNumber + ".0.0.0", title + classicViewItemList.get(itemNumber-1),
                        "ClassicView" + "_" + classicViewItemList.get(itemNumber-1) /*-1 because it is waiting zero based items not 1 based items */, "-1", false,
                        null, null, null, null);
                treeWithContent.addChild(node1);
            }
        }
        catch (NoNodeFoundException noNodeException)
        {
            // If addChild fails, the error is printed and the tree is returned with the nodes
            // added so far.
            noNodeException.printStackTrace();
        }

        return treeWithContent;
    }

}
