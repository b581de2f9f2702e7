/*
 * Holds the content page's header and toolbar settings, read once from the HtmlLoadView section of
 * the shared behavioral JSON, and builds guideline tables of contents from per-guideline JSON
 * files. getInstance creates a single cached instance. Its constructor pulls image base names,
 * flags, link prefixes and optional index-list settings, and works out which left header button to
 * show from the header view names and the shared design information. Image getters append a colour
 * digit and ".png" to stored base names. reset drops the cache so the next getInstance reads the
 * configuration again.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.content_view.ContentNode;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentViewBehavior extends HeaderBehavior {

	private final static String MODEULE_NAME = "HtmlLoadView";
	/**
	 * Cached instance built by getInstance; null until the first successful construction and again
	 * after reset.
	 */
	private static ContentViewBehavior instance = null;

	private final static String ALGO_TOOL = "Algo_tool";
	private final static String FLIP_PDF = "Algo_pdf";
	private final static String GUIDELINE_NAVIGATION = "Guideline_navigation";
	private final static String NAVIGATIONBAR_NEXT_IMG = "Navigationbar_nextImg";
	private final static String NAVIGATIONbAR_PREV_IMG = "Navigationbar_previousImg";
	private static final String IS_GUIDELINE_EXIST = "Is_guideline_exist";
	private static final String INTERACTIVE_TOOLS_TITLE = "Interactive_title";
	public final static String CLIENT_ICON = "ClientIcon";
	private final static String INDEX_LIST = "IndexList";

	private final static String NOTE_IMG = "Note_img";
	private final static String NOTED_IMG = "Noted_img";
	private final static String BOOKMARK_IMG = "Bookmark_img";
	private final static String BOOKMARKED_IMG = "Bookmarked_img";

	private final static String TOC_NUMBER = "TocNumber";
	private final static String INDEX_WORD_COLOR = "indexWordColor";
	private final static String IS_INDEX_LIST_REQUIRED = "isIndexListRequired";
	private final static String IS_STICKER_ENABLE = "isStickerEnable";

	private final static String GUIDELINE_LINK = "Guideline_link";
	private final static String FLIP_VIEW_LINK = "FlipView_link";
	private final static String ABBREVIATION_LINK = "Abbrevation_link";
	private final static String WWW_LINK = "WWW_link";
	private final static String INTERACTIVE_LINK = "Interactive_link";
	private final static String REFERENCE_LINK = "Ref_link";


	/**
	 * Values stored in HomeButtonType to tell which left header button was chosen; HomeButtonType
	 * stays 0 when none of home, back or client is among the left views.
	 */
	private final static int TYPE_HOME = 3;
	private final static int TYPE_BACK = 4;
	private final static int TYPE_CLIENT_ICON = 5;

	private final static String SHOW_HISTORY_OF_TOOLS = "showHistoryOfTools";

	private String flipPdfButtonImage;
	private String HomeButtonImage;
	private String algoToolImage;
	
	/**
	 * Image fields hold base names without extension; getters add "0.png", "1.png", a colour code
	 * plus ".png", or plain ".png".
	 */
	private String NextButtonImage;
	/**
	 * NextButtonType, BackButtonType, GlossarButtonImage and the two press images are not read by
	 * the constructor and stay null until their setters run.
	 */
	private String NextButtonType;

	private String BackButtonType;
	private String BackButtonImage;
	
	private String BookmarkImage;
	private String BookmarkedImage;
	private String NoteImage;
	private String NotedImage;
	
	private String onBookmarkPressImage;
	private String onNotePressImage;
	
	private String GlossarButtonImage;
	private String EmailButtonImage;
	
	private boolean GuidelineNavigation;
	private boolean GuidelineExist;
	
	private boolean HomeVisible;
	
	/**
	 * Full image path of the navigation back component, filled regardless of which left button was
	 * chosen.
	 */
	private String HomebackButtonImage;
	
	private int HomeButtonType;
	
	private String interactiveTitle;
	
	/**
	 * Index-list settings stay at 0, null and false when the configuration has no IndexList
	 * object.
	 */
	private int IndexWordColor;
	private String IndexPageNumTree;
	private boolean IndexListEnable;
	private boolean StickerEnable;

	/**
	 * Null unless the client view appears in the right or left header views.
	 */
	private ImageButtonBehavior clientIcon;
	
	private String guidelinePrefix;
	private String flipviewPrefix;
	private String abbreviationPrefix;
	private String wwwPrefix;
	private String interactivePrefix;
	private String referencePrefix;
	
	private boolean interactiveHistory;



	/**
	 * Every required key is read with getString or getBoolean, so a missing or mistyped key raises
	 * JSONException, which is logged and turned into ResourceNotFoundOrCorruptException; the
	 * context is used only to ask whether tablet mode is on.
	 */
	private ContentViewBehavior(Context context) throws ResourceNotFoundOrCorruptException {


		
		// Lets HeaderBehavior load the same section first; getLeftViewsNames and
		// getRightViewsNames below read that parent state.
		super(Constants.BehavioralFileObject, MODEULE_NAME);

		try {
			AppCommonUI appCommonUi = AppCommonUI.getInstance();
			JSONObject obj = Constants.BehavioralFileObject.getJSONObject(MODEULE_NAME);

			flipPdfButtonImage = obj.getString(FLIP_PDF);
			algoToolImage = obj.getString(ALGO_TOOL);
			NextButtonImage = obj.getString(NAVIGATIONBAR_NEXT_IMG);
			BackButtonImage = obj.getString(NAVIGATIONbAR_PREV_IMG);
			BookmarkImage = obj.getString(BOOKMARK_IMG);
			BookmarkedImage = obj.getString(BOOKMARKED_IMG);
			NoteImage = obj.getString(NOTE_IMG);
			NotedImage = obj.getString(NOTED_IMG);
			GuidelineNavigation = obj.getBoolean(GUIDELINE_NAVIGATION);
			GuidelineExist = obj.getBoolean(IS_GUIDELINE_EXIST);
			// Runs before the left view names are first read, so whatever
			// removeNavigationHomeBackObjects changes in the header state is seen by the home,
			// back and client checks below.
			if(AppViewType.getInstance(context).isTabletModeActivated())
				removeNavigationHomeBackObjects();
			EmailButtonImage = obj.getString("Email_button_img");
			// Only a first value: the chain below sets it true for home, back or client, so it
			// ends true exactly when one of those three is a left view.
			HomeVisible = getLeftViewsNames().contains("home");
			interactiveTitle = obj.getString(INTERACTIVE_TOOLS_TITLE);
			
			// Priority is home, then back, then client: with both home and back present, the type
			// is TYPE_HOME (3).
			if (getLeftViewsNames().contains("home")){
				ImageButtonBehavior btn=(ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("home");
				HomeButtonType = TYPE_HOME;
				// Prefers a copy under the HTML view images folder: if getImage returns home.png
				// and that folder holds home.png, that path is used, otherwise the component's own
				// image path.
				File f = new File(Constants.getHtmlViewImagesPath()+"/"+btn.getImage());

				if(f.exists())
					HomeButtonImage=Constants.getHtmlViewImagesPath()+"/"+btn.getImage();
				else
					HomeButtonImage=btn.getImagePath();
				HomeVisible = true;
			}else if (getLeftViewsNames().contains("back")){
				HomeButtonType = TYPE_BACK;
				HomeVisible = true;
			}else if (getLeftViewsNames().contains("client")){
				ImageButtonBehavior btn=(ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("client");
				HomeButtonType = TYPE_CLIENT_ICON;
				// The client image is taken from the common images folder with no existence check.
				HomeButtonImage=Constants.getCommonImagesPath()+"/"+btn.getImage();
				HomeVisible = true;
			}
			
			HomebackButtonImage = ((ImageButtonBehavior) appCommonUi.getDesignInformation().getNavigationComponent("back")).getImagePath();
			
			// Both branches fetch the same icon; it is looked up only when the client view is on
			// either side.
			if (getRightViewsNames().contains("client"))
				clientIcon = appCommonUi.getDesignInformation().getClientIcon();
			else if (getLeftViewsNames().contains("client"))
				clientIcon = appCommonUi.getDesignInformation().getClientIcon();


			// IndexList is optional, but once present its three keys are required.
			JSONObject object = obj.optJSONObject(INDEX_LIST);
			if (object != null) {
				IndexListEnable = object.getBoolean(IS_INDEX_LIST_REQUIRED);
				IndexPageNumTree = object.getString(TOC_NUMBER);
				// Only the first colour of the parsed array is kept.
				IndexWordColor = Behavior.getColors(object.getJSONArray(INDEX_WORD_COLOR))[0];
			}
			
			StickerEnable = obj.getBoolean(IS_STICKER_ENABLE);
			 interactiveHistory = obj.getBoolean(SHOW_HISTORY_OF_TOOLS);
			 guidelinePrefix = obj.getString(GUIDELINE_LINK);
			 abbreviationPrefix = obj.getString(ABBREVIATION_LINK);
			 flipviewPrefix = obj.getString(FLIP_VIEW_LINK);
			 referencePrefix = obj.getString(REFERENCE_LINK);
			 wwwPrefix = obj.getString(WWW_LINK);
			 interactivePrefix = obj.getString(INTERACTIVE_LINK);
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * The context matters only on the first call; later calls return the cached instance whatever
	 * context is passed. On a configuration error the instance stays null and the failure surfaces
	 * as a RuntimeException carrying the original message, so a later call tries again.
	 */
	public static ContentViewBehavior getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new ContentViewBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Drops the cached instance so the next getInstance rebuilds it from the current
	 * Constants.BehavioralFileObject.
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * Builds a flat tree: each array element becomes one ContentNode added directly under the
	 * root, in file order. The keys numtree, nametree, htmlpage and id are required; emailContent
	 * defaults to false, tocnametree to an empty string, and button to a null icon. An int id of
	 * 12 becomes the string "12".
	 */
	public static TreeView<ContentNode> loadTreeViewToc(String guidelineId) {
		TreeView<ContentNode> treeView = new TreeView<ContentNode>();
		try {
			JSONArray array = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath(guidelineId));
			for (int i = 0; i < array.length(); i++) {

				JSONObject obj = array.getJSONObject(i);
				ContentNode node = new ContentNode(obj.getString("numtree"), obj.getString("nametree"), obj.getString("htmlpage"), obj.getInt("id") + "", obj.optBoolean("emailContent"), obj.optString("tocnametree"), CustomButtonIcon.init(obj, "button"), null, guidelineId);
				treeView.addChild(node);
			}
		} catch (JSONException | IOException | NoNodeFoundException e) {
			LogCatManager.printLog(e);
		}

		return treeView;
	}

	public String getBackButtonType() {
		return BackButtonType;
	}

	public void setBackButtonType(String backButtonType) {
		BackButtonType = backButtonType;
	}

    /**
     * With a base name of prev, the white variant is prev0.png and the black one prev1.png; the
     * same 0/1 convention holds for every image pair below.
     */
    public String getBackWhiteButtonImage() {
        return BackButtonImage + "0.png";
    }




    public String getBackBlackButtonImage() {
        return BackButtonImage + "1.png";
    }

    public void setBackButtonImage(String backButtonImage) {
		BackButtonImage = backButtonImage;
	}

	public String getNextButtonType() {
		return NextButtonType;
	}

	public void setNextButtonType(String nextButtonType) {
		NextButtonType = nextButtonType;
	}
	
	public String getNextWhiteButtonImage() {
		return NextButtonImage + "0.png";
	}
	
	


    public String getNextBlackButtonImage() {
        return NextButtonImage + "1.png";
    }


    /**
     * Generalises the white/black pair: colorCode 0 or 1 gives the same result as
     * getNextWhiteButtonImage or getNextBlackButtonImage.
     */
    public String getNextButtonImage(int colorCode) {
        return NextButtonImage + colorCode + ".png";
    }

    public String getBackButtonImage(int colorCode) {
        return BackButtonImage + colorCode + ".png";
    }

    


	public boolean isHomeVisible() {
		return HomeVisible;
	}

	public void setHomeVisible(boolean HomeVisible) {
		this.HomeVisible = HomeVisible;
	}

	/**
	 * Unlike the colour variants, this and getAfterFlipPdfButtonImage add no digit: base flip
	 * gives flip.png and flip_d.png.
	 */
	public String getFlipPdfButtonImage() {
		return flipPdfButtonImage+".png";
	}

	public void setFlipPdfButtonImage(String flipPdfButtonImage) {
		this.flipPdfButtonImage = flipPdfButtonImage;
	}
	
	public String getWhiteFlipPdfImage() {
		return flipPdfButtonImage + "0.png";
	}

	public String getBlackFlipPdfImage() {
		return flipPdfButtonImage + "1.png";
	}
	public String getAfterFlipPdfButtonImage() {
		return flipPdfButtonImage+"_d.png";
	}
	public String getGlossarButtonImage() {
		return GlossarButtonImage+".png";
	}

	public void setGlossarButtonImage(String glossarButtonImage) {
		GlossarButtonImage = glossarButtonImage;
	}

	public String getEmailButtonImage() {
		return EmailButtonImage+".png";
	}

	public void setEmailButtonImage(String emailButtonImage) {
		EmailButtonImage = emailButtonImage;
	}

	public String getBookmarkImage() {
		return BookmarkImage+".png";
	}

	public void setBookmarkImage(String bookmarkImage) {
		BookmarkImage = bookmarkImage;
	}
	
	public String getBookmarkWhiteImage() {
		return BookmarkImage + "0.png";
	}

	public String getBookmarkBlackImage() {
		return BookmarkImage + "1.png";
	}
	
	
	public String getBookmarkedImage() {
		return BookmarkedImage+".png";
	}

	public void setBookmarkedImage(String bookmarkedImage) {
		BookmarkedImage = bookmarkedImage;
	}

	public String getBookmarkedWhiteImage() {
		return BookmarkedImage + "0.png";
	}
	
	public String getBookmarkedBlackImage() {
		return BookmarkedImage + "1.png";
	}
	
	
	public String getOnBookmarkPressImage() {
		return onBookmarkPressImage+".png";
	}

	public void setOnBookmarkPressImage(String onBookmarkPressImage) {
		this.onBookmarkPressImage = onBookmarkPressImage;
	}

	/**
	 * Private, as is getNotedImage; outside callers use the white or black variants.
	 */
	private String getNoteImage() {
		return NoteImage+".png";
	}

	public void setNoteImage(String noteImage) {
		NoteImage = noteImage;
	}
	public String getNoteWhiteImage() {
		return NoteImage + "0.png";
	}

	public String getNoteBlackImage() {
		return NoteImage + "1.png";
	}

	public String getNotedWhiteImage() {
		return NotedImage + "0.png";
	}

	public String getNotedBlackImage() {
		return NotedImage + "1.png";
	}

	private String getNotedImage() {
		return NotedImage+".png";
	}

	public void setNotedImage(String notedImage) {
		NotedImage = notedImage;
	}

	public String getOnNotePressImage() {
		return onNotePressImage+".png";
	}

	public void setOnNotePressImage(String onNotePressImage) {
		this.onNotePressImage = onNotePressImage;
	}

	public boolean isGuidelineNavigation() {
		return GuidelineNavigation;
	}

	public void setGuidelineNavigation(boolean guidelineNavigation) {
		GuidelineNavigation = guidelineNavigation;
	}
	

	public boolean isGuidelineExist() {
		return GuidelineExist;
	}

	public void setGuidelineExist(boolean guidelineExist) {
		GuidelineExist = guidelineExist;
	}

	/**
	 * Returns TYPE_HOME, TYPE_BACK or TYPE_CLIENT_ICON as set by the constructor, 0 if none
	 * applied, or whatever setHomeButtonType stored.
	 */
	public int getHomeButtonType() {
		return HomeButtonType;
	}

	public void setHomeButtonType(int homeButtonType) {
		HomeButtonType = homeButtonType;
	}

	public String getInteractiveTitle() {
		return interactiveTitle;
	}

	public void setInteractiveTitle(String interactiveTitle) {
		this.interactiveTitle = interactiveTitle;
	}

	/**
	 * A colour integer from Behavior.getColors, or 0 when no IndexList was configured.
	 */
	public int getIndexWordColor() {
		return IndexWordColor;
	}

	public void setIndexWordColor(int indexWordColor) {
		IndexWordColor = indexWordColor;
	}

	public String getIndexPageNumTree() {
		return IndexPageNumTree;
	}

	public void setIndexPageNumTree(String indexPageNumTree) {
		IndexPageNumTree = indexPageNumTree;
	}

	public boolean isIndexListEnable() {
		return IndexListEnable;
	}

	public void setIndexListEnable(boolean indexListEnable) {
		IndexListEnable = indexListEnable;
	}
	
	public boolean isStickerEnable() {
		return StickerEnable;
	}

	public void setStickerEnable(boolean stickerEnable) {
		StickerEnable = stickerEnable;
	}

	/**
	 * Link prefixes are returned exactly as read from the configuration, with no suffix added.
	 */
	public String getGuidelinePrefix() {
		return guidelinePrefix;
	}
	public void setGuidelinePrefix(String guidelinePrefix) {
		this.guidelinePrefix = guidelinePrefix;
	}
	public String getFlipviewPrefix() {
		return flipviewPrefix;
	}
	public void setFlipviewPrefix(String flipviewPrefix) {
		this.flipviewPrefix = flipviewPrefix;
	}
	public String getAbbreviationPrefix() {
		return abbreviationPrefix;
	}
	public void setAbbreviationPrefix(String abbreviationPrefix) {
		this.abbreviationPrefix = abbreviationPrefix;
	}
	public String getWwwPrefix() {
		return wwwPrefix;
	}
	public void setWwwPrefix(String wwwPrefix) {
		this.wwwPrefix = wwwPrefix;
	}
	public String getInteractivePrefix() {
		return interactivePrefix;
	}
	public void setInteractivePrefix(String interactivePrefix) {
		this.interactivePrefix = interactivePrefix;
	}

	public String getReferencePrefix() {
		return referencePrefix;
	}
	public void setReferencePrefix(String referencePrefix) {
		this.referencePrefix = referencePrefix;
	}
	

	/**
	 * Returns the bare base name, unlike the white and black variants below.
	 */
	public String getAlgoToolImage() {
		return algoToolImage;
	}

	public void setAlgoToolImage(String algoToolImage) {
		this.algoToolImage = algoToolImage;
	}
	
	public String getWhiteAlgoToolImage() {
		return algoToolImage + "0.png";
	}

	public String getBlackAlgoToolImage() {
		return algoToolImage + "1.png";
	}
	


	
	

	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}

	public void setClientIcon(ImageButtonBehavior clientIcon) {
		this.clientIcon = clientIcon;
	}

	/**
	 * A full path, not a base name: the HTML-view copy or the component path for home, the
	 * common-images path for client, and null for back or when no left button matched.
	 */
	public String getHomeButtonImage() {
		return HomeButtonImage;
	}

	public void setHomeButtonImage(String homeButtonImage) {
		HomeButtonImage = homeButtonImage;
	}

	/**
	 * Returns the bare base name without any suffix, unlike the other next-button getters.
	 */
	public String getNextButtonImage() {
		return NextButtonImage;
	}

	public void setNextButtonImage(String nextButtonImage) {
		NextButtonImage = nextButtonImage;
	}
	
	public String getHomebackButtonImage() {
		return HomebackButtonImage;
	}



	public void setHomebackButtonImage(String homebackButtonImage) {
		HomebackButtonImage = homebackButtonImage;
	}

	/**
	 * Read from showHistoryOfTools; there is no setter, so it changes only when the instance is
	 * rebuilt after reset.
	 */
	public boolean isInteractiveHistory() {
		return interactiveHistory;
	}
	
}
