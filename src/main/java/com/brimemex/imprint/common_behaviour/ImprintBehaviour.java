/*
 * Reads the "Imprint" section of the shared behavioural JSON module and exposes it through one
 * lazily created, cached instance. The constructor parses the layout type, background, home icon
 * and HTML page name up front. A JSON error there is logged and rethrown as
 * ResourceNotFoundOrCorruptException, which getInstance turns into a RuntimeException. The
 * table-of-contents methods reread the JSON on every call and build ImprintNode objects: either a
 * tree holding only entries with one target id, or a flat list of every entry. reset drops the
 * cached instance, so the next getInstance parses the module again.
 */
package com.brimemex.imprint.common_behaviour;

import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.BackgroundViewHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * This Class store the informations about the viewing and reading behaviour of the imprint page
 *
 */
public class ImprintBehaviour extends HeaderBehavior {
	
	 /**
	  * Cached instance; null until the first successful getInstance and again after reset.
	  */
	 private static ImprintBehaviour instance = null;

	    private final static String IMPRINT = "Imprint";
	    private final static String IMPRINT_TYPE = "type";
	    private final static String IMPRINT_MULTI_PAGE_TOC = "multiPageTOCTree";
	    private static final String SINGLE_PAGE = "singlePage";
	    private static final String MULTI_PAGES = "multiPages";
	    private final static String NUM_TREE = "numtree";
	    private final static String NAME_TREE = "nametree";
	    private final static String HTML_PAGE = "htmlpage";
	    private final static String CELL_TEXT_COLOR= "cellTextColor";
	    private final static String CELL_BG_COLOR = "cellBgColor";
	    private final static String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
	    public static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
	    private static final String EXTRA_BUTTON = "extraButton";
	    private static final String SHOW_PFLICHT_BUTTON = "pflichttextButton";
	    private static final String PFLICH_HTML_PAGE = "pflichttextHtmlPage";
	    private static final String PFLICH_HTML_PAGE_Title = "pflichtTextViewTitle";
	    private static final String EXPANDABLE = "expandable";

	    /**
	     * Codes stored in Type; only TYPE_MULTI_PAGES is public, so callers can compare getType
	     * against it.
	     */
	    private static final int TYPE_SINGLE_PAGE = 50;
	    private static final int TYPE_EXPANDABLE = 51;
	    public static final int TYPE_MULTI_PAGES = 52;

	    private CustomViewBehavior backgroundImageInfo;

	    /**
	     * Holds one of the TYPE_ codes, or 0 when none of the three flags checked in the
	     * constructor is true.
	     */
	    private int Type;
	    private String homeImage;

	    /**
	     * Base page name without extension, read with optString so a missing key does not throw.
	     */
	    private String htmlFileName = null;

	    /**
	     * The superclass is built first from the same module and key, then the imprint-specific
	     * fields are filled in.
	     */
	    private ImprintBehaviour() throws ResourceNotFoundOrCorruptException {
	        super(Constants.BehaviouralAppModuleObject,IMPRINT);

	        try {
	            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
	            htmlFileName = obj.optString("htmlPageName");
	            JSONObject temp = obj.getJSONObject(IMPRINT_TYPE);

	            // Flags are tested in order single, multi, expandable, and the first true one
	            // wins. For example, singlePage and multiPages both true gives TYPE_SINGLE_PAGE.
	            // getBoolean throws JSONException when a flag it reaches is absent, so singlePage
	            // false with no multiPages key ends in ResourceNotFoundOrCorruptException.
	            if(temp.getBoolean(SINGLE_PAGE)){
	                Type = TYPE_SINGLE_PAGE;
	            }
	            else if(temp.getBoolean(MULTI_PAGES)){
	                Type = TYPE_MULTI_PAGES;
	            }
	            else if(temp.getBoolean(EXPANDABLE)){
	                Type = TYPE_EXPANDABLE;
	            }
	            backgroundImageInfo = BackgroundViewHandler.init(obj);


	            // In tablet mode the navigation home/back objects are removed while the instance
	            // is being built.
	            if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
	                removeNavigationHomeBackObjects();
	            }
	            // Prefer an imprint-specific home icon, fall back to the common one
	            ImageButtonBehavior btn = (ImageButtonBehavior) AppCommonUI.getInstance().getDesignInformation().getNavigationComponent("home");
	            // For an image named "home.png", the imprint images folder is checked first. If
	            // that file does not exist there, the path in the common images folder is stored
	            // without checking it.
	            if(new File(Constants.getImprintImagesPath()+"/"+btn.getImage()).exists())
	            	homeImage = Constants.getImprintImagesPath()+"/"+btn.getImage();
	            else
	            	homeImage = Constants.getCommonImagesPath()+"/"+btn.getImage();

	        } catch (JSONException e ){
	            LogCatManager.printLog(e);
	            throw new ResourceNotFoundOrCorruptException();
	        }


	    }

	    /**
	     * When the constructor fails, instance stays null, so every later call retries the parse
	     * and throws again until the JSON is valid.
	     */
	    public static ImprintBehaviour getInstance(){
	        if(instance == null){
	            try{
	                instance = new ImprintBehaviour();
	            }
	            catch (ResourceNotFoundOrCorruptException e){
	                throw new RuntimeException(e.getMessage());
	            }


	        }
	        return instance;
	    }
	    /**
	     * Forces the next getInstance to rebuild from the current contents of
	     * Constants.BehaviouralAppModuleObject.
	     */
	    public static void reset(){
	        instance = null;
	    }

	   
	    /**
	     * Entries whose Target id is not 27 are skipped. The rest become children in array order.
	     * The cell text colour and navigation bar text colour use the first element of their
	     * getColors result. pageTopBarColor and the navigation bar colour are read with
	     * optJSONArray, while the other required keys throw when absent.
	     */
	    public TreeView<ImprintNode>  getToc() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
	        try {
	        	JSONArray tocArray = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
	        	TreeView<ImprintNode> tv = new TreeView<ImprintNode>();
	        	for(int i =0;i<tocArray.length();i++){
	        		JSONObject obj = tocArray.getJSONObject(i);
	        		Target target = Target.init(obj);
	        		if (target.getId() == 27) {
	        		CustomButtonIcon button = CustomButtonIcon.init(obj,EXTRA_BUTTON);
	        		ImprintNode node = new ImprintNode(obj.getString(NUM_TREE),obj.getString(NAME_TREE),obj.getString(HTML_PAGE),getColors(obj.getJSONArray(CELL_BG_COLOR)),getColors(obj.getJSONArray(CELL_TEXT_COLOR))[0],getColors(obj.optJSONArray(PAGE_TOP_BAR_COLOR)),target,button,obj.optBoolean(SHOW_PFLICHT_BUTTON),obj.optString(PFLICH_HTML_PAGE),obj.optString(PFLICH_HTML_PAGE_Title),getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0]);
	        		tv.addChild(node);
	        		}
	        	}
	            return tv;
	        } catch (JSONException e) {
	            LogCatManager.printLog(e);
	            throw new ResourceNotFoundOrCorruptException();
	        }
	    }
	    
	    /**
	     * Unlike getToc, this method keeps every entry regardless of target. It also reads
	     * pageTopBarColor with getJSONArray, so an entry without that key raises
	     * ResourceNotFoundOrCorruptException.
	     */
	    public ArrayList<ImprintNode> getTocList() throws ResourceNotFoundOrCorruptException
	    {
	    	ArrayList<ImprintNode> list = new ArrayList<ImprintNode>();
	        try {
	        	JSONArray tocArray = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
	        	for(int i =0;i<tocArray.length();i++){
	        		JSONObject obj = tocArray.getJSONObject(i);
	        		CustomButtonIcon button = CustomButtonIcon.init(obj,EXTRA_BUTTON);
	        		ImprintNode node = new ImprintNode(obj.getString(NUM_TREE),obj.getString(NAME_TREE),obj.getString(HTML_PAGE),getColors(obj.getJSONArray(CELL_BG_COLOR)),getColors(obj.getJSONArray(CELL_TEXT_COLOR))[0],getColors(obj.getJSONArray(PAGE_TOP_BAR_COLOR)),Target.init(obj),button,obj.optBoolean(SHOW_PFLICHT_BUTTON),obj.optString(PFLICH_HTML_PAGE),obj.optString(PFLICH_HTML_PAGE_Title),getColors(obj.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0]);
	        		list.add(node);
	        	}
	        	
	            return list;
	        } catch (JSONException e) {
	            LogCatManager.printLog(e);
	            throw new ResourceNotFoundOrCorruptException();
	        }
	    
	    }

	    /**
	     * The colours are centred and use the inherited navigation bar title's text colour, size
	     * and style, plus the main navigation bar's background colour. The remaining constructor
	     * arguments are 0, 0 and null.
	     */
	    public NavigationBarColors getLevelBarColor()
	    {
	    	return new NavigationBarColors(0, 0,getNavigationBarTitle().getTextColor(), Gravity.CENTER, getNavigationBarTitle().getTextSize(), getMainNavBar().getBgColor(), null,getNavigationBarTitle().getStyle());
	    }

	    public int getType() {
	        return Type;
	    }

	    public CustomViewBehavior getBackgroundImageInfo() {
	        return backgroundImageInfo;
	    }

	    public String getHomeImage() {
	        return homeImage;
	    }

	    /**
	     * Appends ".html" on each call, so a stored name of "about" returns "about.html".
	     */
	    public String getHtmlFileName() {
	        return htmlFileName+".html";
	    }
}
