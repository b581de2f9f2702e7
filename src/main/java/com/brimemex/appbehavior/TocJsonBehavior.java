/*
 * Loads toc.json from the app's JSON folder once and exposes its guideline table as parallel
 * arrays plus lookup maps. The private constructor does all the parsing; getInstance builds the
 * single shared object on its first call, and reset drops it so the next call rereads the file. A
 * guideline identifier maps to its position in the identifier array, and that same position
 * indexes the names array, so the two arrays are aligned by index. The order array is inverted
 * into a map from order value to position. Any read or JSON failure during loading reaches the
 * caller of getInstance as an unchecked exception.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TocJsonBehavior extends Behavior {
    private static TocJsonBehavior instance;
    private static final String APPLICATION_ID = "applicationID";
    private static final String GUIDELINE_IDENTIFIER = "guideLineIdentifiers";
    private static final String GUIDELINE_NAMES = "guideLineNames";
    private static final String GUIDELINE_EM = "guidelineEssentialMessageNumtree";
    public static final String BLOCKED_ORDER = "guideLineBlockedOrder";
    private static final String INITIAL_DOWNLOAD_STATE = "guideLineInitialDownloadStates";
    private static final String GL_FOLDER_VIEW = "guidelineFolderView";
    private static final String LANDING_PAGE_FOLDER_VIEW = "guidelineLandingPageFolderView";
    private static final String GUIDELINE_ORDER = "guideLineOrder";
    private static final String OS_ID = "osID";
    private static final String NO_OF_PUBLISHED_GL = "noofPublishedGuidelines";
    private static final String EXTERNAL_LINKS = "externalLinks";
    private int osId;
    private String applicationId;
    private String[] glNames;
    private String[] glEssentialMessageNumTree;
    private boolean[] glBlockedOrder;
    private boolean[] glInitialDownloadState;
    private boolean[] glFolderView;
    private boolean[] glLandingPageView;
    private int[] glOrder;
    private int noOfPublishedGls;
    /**
     * Maps each identifier to its index in guidelineIdentifier; a duplicated identifier keeps the
     * index of its last occurrence.
     */
    private HashMap<String, Integer> guidelineIdentifierHashMap;
    private HashMap<String, String> guidelineNameIdentifierHashMap;
    /**
     * Maps each order value to its index in glOrder, the inverse of that array; a repeated order
     * value keeps its last index.
     */
    private HashMap<Integer, Integer> guidelineNoOrderHashMap;
    private String[] guidelineIdentifier;
    private boolean isEnableExtraIconAdding;
    private JSONArray listofExtraIcon;
    private String[] externalLinks;

    /**
     * Keys read with get... are required, and a missing one aborts the load with
     * ResourceNotFoundOrCorruptException; keys read with opt... may be absent.
     */
    private TocJsonBehavior() throws ResourceNotFoundOrCorruptException {
        super();
        try {
            JSONObject obj = JSONReader.readJsonFileToObject(Constants.getJsonFilesPath() + "/toc.json");
            setOsId(obj.getInt(OS_ID));
            setApplicationId(obj.getString(APPLICATION_ID));
            setGlNames(getStrings(obj.getJSONArray(GUIDELINE_NAMES)));
            // Essential-message trees, folder-view flags, landing-page flags and extra icons are
            // read only for association apps. In other apps those fields keep their defaults of
            // null arrays and false.
            if (AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()) {
                setGlEssentialMessageNumTree(getStrings(obj.getJSONArray(GUIDELINE_EM)));
                setGlFolderView(getBooleans(obj.getString(GL_FOLDER_VIEW), ";"));
                setGlLandingPageView(getBooleans(obj.getString(LANDING_PAGE_FOLDER_VIEW), ";"));
                // The ExtraIcon block is optional, but when it is present its "enable" key is
                // required. The "extra" array is read only when enable is true, so listofExtraIcon
                // stays null otherwise.
                JSONObject objExtraIcon = obj.optJSONObject("ExtraIcon");
                if (objExtraIcon != null) {
                    setEnableExtraIconAdding(objExtraIcon.getBoolean("enable"));

                    if (isEnableExtraIconAdding) {
                        setListofExtraIcon(objExtraIcon.getJSONArray("extra"));
                    }
                }
            }
            guidelineIdentifierHashMap = new HashMap<>();
            guidelineIdentifier = getStrings(obj.getJSONArray(GUIDELINE_IDENTIFIER));
            // optJSONArray yields null when the externalLinks key is absent, and that null is what
            // getStrings receives.
            externalLinks = getStrings(obj.optJSONArray(EXTERNAL_LINKS));
            guidelineNameIdentifierHashMap = new HashMap<>();
            guidelineNoOrderHashMap = new HashMap<>();
            // Names are looked up by the identifier's index, so this loop must run after
            // setGlNames, and glNames needs at least as many entries as guidelineIdentifier. A
            // shorter names array throws ArrayIndexOutOfBoundsException, which the catch below
            // does not handle.
            for (int i = 0; i < guidelineIdentifier.length; i++) {
                this.guidelineIdentifierHashMap.put(guidelineIdentifier[i], i);
                this.guidelineNameIdentifierHashMap.put(guidelineIdentifier[i], glNames[i]);
            }
            // The blocked flags are parsed from the BLOCKED_ORDER string when it is present, else
            // from GUIDELINE_ORDER. The order numbers are parsed from the GUIDELINE_ORDER string.
            setGlBlockedOrder(getBooleans(obj.optString(BLOCKED_ORDER, obj.getString(GUIDELINE_ORDER)), ";"));
            setGlInitialDownloadState(getBooleans(obj.getString(INITIAL_DOWNLOAD_STATE), ";"));
            setGlOrder(getInts(obj.getString(GUIDELINE_ORDER), ";"));
            // Inverts glOrder. With glOrder {2, 0, 1} the map becomes 2→0, 0→1 and 1→2, so
            // getGuidelineOrder(0) returns 1.
            for (int i = 0; i < glOrder.length; i++) {
                guidelineNoOrderHashMap.put(glOrder[i], i);
            }
            setNoOfPublishedGls(obj.getInt(NO_OF_PUBLISHED_GL));
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * On failure only the message is wrapped in a RuntimeException, and instance stays null, so a
     * later call tries to load again.
     */
    public static TocJsonBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new TocJsonBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance call after this parses toc.json again.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Returns the identifier's index. For an unknown identifier, get returns null, and unboxing
     * that null to int throws NullPointerException.
     */
    public int getGuidelineNo(String glIdentifier) {
        return this.guidelineIdentifierHashMap.get(glIdentifier);
    }

    public String getGuidelineName(String identifier) {
        return this.guidelineNameIdentifierHashMap.get(identifier);
    }

    /**
     * Takes an order value, not a position, and returns the position that holds it. Unknown values
     * throw NullPointerException during unboxing in the same way.
     */
    public int getGuidelineOrder(int guidelineNo) {
        return guidelineNoOrderHashMap.get(guidelineNo);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String[] getGlNames() {
        return glNames;
    }

    public void setGlNames(String[] glNames) {
        this.glNames = glNames;
    }

    public String[] getGlEssentialMessageNumTree() {
        return glEssentialMessageNumTree;
    }

    public void setGlEssentialMessageNumTree(String[] glEssentialMessageNumTree) {
        this.glEssentialMessageNumTree = glEssentialMessageNumTree;
    }

    public boolean[] getGlBlockedOrder() {
        return glBlockedOrder;
    }

    public void setGlBlockedOrder(boolean[] glBlockedOrder) {
        this.glBlockedOrder = glBlockedOrder;
    }

    public boolean[] getGlInitialDownloadState() {
        return glInitialDownloadState;
    }

    public void setGlInitialDownloadState(boolean[] glInitialDownloadState) {
        this.glInitialDownloadState = glInitialDownloadState;
    }

    public boolean[] getGlFolderView() {
        return glFolderView;
    }

    public void setGlFolderView(boolean[] glFolderView) {
        this.glFolderView = glFolderView;
    }

    public boolean[] getGlLandingPageView() {
        return glLandingPageView;
    }

    public void setGlLandingPageView(boolean[] glLandingPageView) {
        this.glLandingPageView = glLandingPageView;
    }

    public int getOsId() {
        return osId;
    }

    public void setOsId(int osId) {
        this.osId = osId;
    }

    public int[] getGlOrder() {
        return glOrder;
    }

    public void setGlOrder(int[] glOrder) {
        this.glOrder = glOrder;
    }

    public int getNoOfPublishedGls() {
        return noOfPublishedGls;
    }

    public void setNoOfPublishedGls(int noOfPublishedGls) {
        this.noOfPublishedGls = noOfPublishedGls;
    }

    public HashMap<String, Integer> getGuidelineIdentifierHashMap() {
        return guidelineIdentifierHashMap;
    }

    public void setGuidelineIdentifierHashMap(HashMap<String, Integer> guidelineIdentifierHashMap) {
        this.guidelineIdentifierHashMap = guidelineIdentifierHashMap;
    }

    public HashMap<String, String> getGuidelineNameIdentifierHashMap() {
        return guidelineNameIdentifierHashMap;
    }

    public void setGuidelineNameIdentifierHashMap(HashMap<String, String> guidelineNameIdentifierHashMap) {
        this.guidelineNameIdentifierHashMap = guidelineNameIdentifierHashMap;
    }

    public String[] getGuidelineIdentifier() {
        return guidelineIdentifier;
    }

    public void setGuidelineIdentifier(String[] guidelineIdentifier) {
        this.guidelineIdentifier = guidelineIdentifier;
    }

    public boolean isEnableExtraIconAdding() {
        return isEnableExtraIconAdding;
    }

    public void setEnableExtraIconAdding(boolean enableExtraIconAdding) {
        isEnableExtraIconAdding = enableExtraIconAdding;
    }

    public JSONArray getListofExtraIcon() {
        return listofExtraIcon;
    }

    public void setListofExtraIcon(JSONArray listofExtraIcon) {
        this.listofExtraIcon = listofExtraIcon;
    }

    public String[] getExternalLinks() {
        return externalLinks;
    }

    public void setExternalLinks(String[] externalLinks) {
        this.externalLinks = externalLinks;
    }

}
