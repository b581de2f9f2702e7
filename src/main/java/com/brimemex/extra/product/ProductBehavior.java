/*
 * Reads the product screen's settings and its list of product pages from the app's JSON
 * configuration, shared through one lazily built instance. The constructor reads the
 * ProductionViewController section of the extra module object for the page-navigation flag. When
 * the right-side views include "fi", it also takes the matching button from the common design
 * information. getToc and getTocList instead read the ProductionPages array of the behavioral file
 * object and turn each entry into a ProductNode, as a tree or as a list in array order. Any JSON
 * error becomes ResourceNotFoundOrCorruptException, which getInstance turns into a
 * RuntimeException.
 */
package com.brimemex.extra.product;

import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBehavior extends HeaderBehavior {

	private static final String CELL_BG_COLOR = "cellBgColor";
	private static final String HTML_PAGE = "htmlpage";
	private static final String NAME_TREE = "nametree";
	private static final String PRODUCT_VIEW_CONTROLLER = "ProductionViewController";
	private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
	private static final String CELL_TEXT_COLOR = "cellTextColor";
	private static final String PRODUCTION_PAGES = "ProductionPages";
	private static final String NUM_TREE = "numtree";
	private static final String CLIENT_ICON = "ClientIcon";
	private static final String PAGE_NAVIGATION = "pageNavigation";
	private static ProductBehavior instance = null;
	/**
	 * Stays null unless the right-side views name "fi".
	 */
	private ImageButtonBehavior FIButton;
	private CustomViewBehavior backgroundImageInfo;
	private boolean expandButton;
	private boolean pageNavigation;
	private int Type;
	
	
	private ProductBehavior() throws ResourceNotFoundOrCorruptException
  {
    super(Constants.BehaviouralAppModuleExtraObject, PRODUCT_VIEW_CONTROLLER);
    try
    {
      JSONObject jsonObject = Constants.BehaviouralAppModuleExtraObject;

      jsonObject = jsonObject.getJSONObject(PRODUCT_VIEW_CONTROLLER);
      // getBoolean throws when pageNavigation is missing or not a boolean, so a configuration
      // without it fails construction.
      pageNavigation = jsonObject.getBoolean(PAGE_NAVIGATION);
      List<String> rigthViews = getRightViewsNames();
      if (rigthViews.contains("fi"))
      {
        FIButton = (ImageButtonBehavior) AppCommonUI.getInstance().getDesignInformation()
            .getNavigationComponent("fi");

      }
    }
    catch (JSONException e)
    {
      LogCatManager.printLog(e);
      throw new ResourceNotFoundOrCorruptException(e.getMessage());
    }
  }
	
	public static ProductBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new ProductBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * After reset, the next getInstance reads the configuration again.
	 */
	public static void reset() {
		instance = null;
	}
	
	/**
	 * Each page becomes a direct child of the tree, in array order. An entry missing any of its
	 * six keys fails the whole call, so no partial tree is returned.
	 */
	public TreeView<ProductNode> getToc() throws ResourceNotFoundOrCorruptException, NoNodeFoundException
  {
    try
    {
      JSONArray ProductArray = Constants.BehavioralFileObject
          .getJSONObject(PRODUCT_VIEW_CONTROLLER)
          .getJSONArray(PRODUCTION_PAGES);
      TreeView<ProductNode> mTocTree = new TreeView<ProductNode>();
      JSONObject obj;
      for (int i = 0; i < ProductArray.length(); i++)
      {
        obj = ProductArray.getJSONObject(i);
        ProductNode node = new ProductNode(obj.getString(NUM_TREE), obj.getString(NAME_TREE),
            obj.getString(HTML_PAGE), getColors(obj.getJSONArray(CELL_BG_COLOR)),
            getColors(obj.getJSONArray(CELL_TEXT_COLOR))[0],
            getColors(obj.getJSONArray(PAGE_TOP_BAR_COLOR)));
        mTocTree.addChild(node);
      }
      return mTocTree;
    }
    catch (JSONException e)
    {
      LogCatManager.printLog(e);
      throw new ResourceNotFoundOrCorruptException();
    }
  }
	
  /**
   * Builds the same nodes as getToc, but as a flat list created fresh on every call.
   */
  public ArrayList<ProductNode> getTocList() throws ResourceNotFoundOrCorruptException
  {
    ArrayList<ProductNode> productList = new ArrayList<ProductNode>();
    try
    {
      JSONArray productArray = Constants.BehavioralFileObject
          .getJSONObject(PRODUCT_VIEW_CONTROLLER)
          .getJSONArray(PRODUCTION_PAGES);
      JSONObject obj;
      for (int i = 0; i < productArray.length(); i++)
      {
        obj = productArray.getJSONObject(i);
        ProductNode node = new ProductNode(obj.getString(NUM_TREE), obj.getString(NAME_TREE),
            obj.getString(HTML_PAGE), getColors(obj.getJSONArray(CELL_BG_COLOR)),
            getColors(obj.getJSONArray(CELL_TEXT_COLOR))[0],
            getColors(obj.getJSONArray(PAGE_TOP_BAR_COLOR)));
        productList.add(node);
      }
      return productList;
    }
    catch (JSONException e)
    {
      LogCatManager.printLog(e);
      throw new ResourceNotFoundOrCorruptException();
    }
  }
	
	public NavigationBarColors getNavigationBarColors() {

		// The title's text color, size and style and the main bar's background come from the
		// inherited header settings, and the title is centered.
		NavigationBarColors colors = new NavigationBarColors(0, 0,
				getNavigationBarTitle().getTextColor(),Gravity.CENTER, getNavigationBarTitle()
						.getTextSize(), getMainNavBar().getBgColor(), null,
				getNavigationBarTitle().getStyle());
		return colors;
	}
	
	public int getType() {
		return Type;
	}
	
	public CustomViewBehavior getBackgroundImageInfo() {
		return backgroundImageInfo;
	}

	public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
		this.backgroundImageInfo = backgroundImageInfo;
	}

	/**
	 * expandButton and backgroundImageInfo change only through their setters; until then they stay
	 * false and null.
	 */
	public boolean isExpandButton() {
		return expandButton;
	}

	public void setExpandButton(boolean expandButton) {
		this.expandButton = expandButton;
	}

	public boolean isPageNavigation() {
		return pageNavigation;
	}

	public void setPageNavigation(boolean pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	public ImageButtonBehavior getFIButton() {
		return FIButton;
	}

	public void setFIButton(ImageButtonBehavior fIButton) {
		FIButton = fIButton;
	}

	

}
