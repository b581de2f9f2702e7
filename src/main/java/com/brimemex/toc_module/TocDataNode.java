/*
 * Holds the data for one table-of-contents entry as a serializable bean: guideline names,
 * identifiers and numbers, tool details, download, selection and blocking flags, and styling
 * values kept as int arrays or shared objects. It has no logic beyond plain reads and writes, so
 * each value comes from whoever fills the node in. Every field keeps its Java default (null, 0 or
 * false) until a setter or a direct write sets it, because there is no constructor. Several fields
 * are public, so callers can reach them both directly and through accessors; each accessor touches
 * only its one field, so both paths see the same value.
 */
package com.brimemex.toc_module;

import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.guideline_toc.TreeView;
import com.brimemex.notes_bookmarks.ColorConfiguration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape, and
 * adding, removing or retyping a field changes it. Every non-null object the node references, such
 * as the TreeView, design and color objects, must itself be serializable, or writing the node
 * throws NotSerializableException.
 */
public class TocDataNode implements Serializable {
    /**
     * Public and also read by both getGuidelineName and getGreatGrandpa, so a direct write changes
     * what both return.
     */
    public String guidelineName;
    private String abbguidelineName;
    public String guidelineID;
    private int guidelineNo;
    public int guidelineStaticNo;
    public String guidelineIndentifier;
    private String guidelineLiteraturePage;

    private String toolName;
    private int toolStaticNo;
    private int toolDrawable;
    private String essentialMessageNumTree;
    public String glBitmap;

    private int slaveToolStaticNo;
    private int interactiveToolIndex;
    private int interactiveType;
    private String toolHtml;

    private String guidelineDownloadLogName;
    /**
     * Each of these two public flags has two getters (isIsselected and isselected, isIsdownloaded
     * and isdownloaded) that read the same field.
     */
    public boolean isselected;
    public boolean isdownloaded;

    public boolean isFolder;
    private boolean isToolPDFAvailable;
    private String language;
    public boolean isblocked;
    public boolean isdownlodedonstartup;

    private boolean isloggedGLDownload;
    /**
     * The int-array styling fields are stored and returned by reference, so a caller changing an
     * element after set or get changes what this node holds.
     */
    private int[] dividerColor;
    private GuidelineTOCItemDesign gtid;
    private int glDrawable;
    private int []glStickerColor;
    private int []glTextSize;
    /**
     * A single int, kept apart from the glStickerColor array; setting one does not touch the
     * other.
     */
    public int permanentglStickerColor;
    /**
     * gsContent and gsContentTargets are separate lists set independently; nothing here keeps them
     * the same length or in step.
     */
    public ArrayList<String> gsContent;
    private String folderConfiguration;
    public ArrayList<String> gsContentTargets;
    private String summaryCardNumTree;
    public ColorConfiguration colorList;

    private int []glTextWeight;
    private int []glItemNavigationColor;
    private int []glDisabledBackgroundColor;
    private int []glDisabledTextColor;
    public TreeView chapterTreeView;

    /**
     * Public and defaults to 0 until setNodeType or a direct write sets it.
     */
    public int nodeType;

    public int[] getDividerColor() {
        return dividerColor;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later writes to that array show
     * through getDividerColor.
     */
    public void setDividerColor(int[] dividerColor) {
        this.dividerColor = dividerColor;
    }


    public String getEssentialMessageNumTree() {
        return essentialMessageNumTree;
    }

    public void setEssentialMessageNumTree(String essentialMessageNumTree) {
        this.essentialMessageNumTree = essentialMessageNumTree;
    }

    public int getInteractiveToolIndex() {
        return interactiveToolIndex;
    }

    public void setInteractiveToolIndex(int interactiveToolIndex) {
        this.interactiveToolIndex = interactiveToolIndex;
    }



    public String getGuidelineLiteraturePage() {
        return guidelineLiteraturePage;
    }

    public String getGuidelineIndentifier() {
        return guidelineIndentifier;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }

    public int getGuidelineStaticNo() {
        return guidelineStaticNo;
    }

    public void setGuidelineStaticNo(int guidelineStaticNo) {
        this.guidelineStaticNo = guidelineStaticNo;
    }

    /**
     * Reads guidelineName, so it returns exactly what getGuidelineName returns.
     */
    public String getGreatGrandpa() {
        return guidelineName;
    }

    public String getToolHtml() {
        return toolHtml;
    }

    public void setToolHtml(String toolHtml) {
        this.toolHtml = toolHtml;
    }

    /**
     * Reads the same field as isdownloaded() further down; either getter works.
     */
    public boolean isIsdownloaded() {
        return isdownloaded;
    }

    public void setIsdownloaded(boolean isdownloaded) {
        this.isdownloaded = isdownloaded;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public int getToolStaticNo() {
        return toolStaticNo;
    }

    public void setToolStaticNo(int toolStaticNo) {
        this.toolStaticNo = toolStaticNo;
    }

    public int getToolDrawable() {
        return toolDrawable;
    }

    public void setToolDrawable(int toolDrawable) {
        this.toolDrawable = toolDrawable;
    }

    /**
     * Writes glBitmap, not toolDrawable, so it has the same effect as setGlBitmap and leaves
     * getToolDrawable unchanged.
     */
    public void setToolDrawableBitmap(String toolDrawable) {
        this.glBitmap = toolDrawable;
    }

    /**
     * Pairs with isToolPDFAvailable below; the field is private, so these two methods are the only
     * way in.
     */
    public void setToolPDFAvailable(boolean isToolPDFAvailable) {
        this.isToolPDFAvailable = isToolPDFAvailable;
    }

    public String getGuidelineDownloadLogName() {
        return guidelineDownloadLogName;
    }

    public void setGuidelineDownloadLogName(String guidelineDownloadLogName) {
        this.guidelineDownloadLogName = guidelineDownloadLogName;
    }


    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public void setGuidelineIndentifier(String guidelineIndentifier) {
        this.guidelineIndentifier = guidelineIndentifier;
    }

    public void setGuidelineLiteraturePage(String guidelineLiteraturePage) {
        this.guidelineLiteraturePage = guidelineLiteraturePage;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Same result as isIsdownloaded.
     */
    public boolean isdownloaded() {
        return isdownloaded;
    }

    public boolean isdownlodedonstartup() {
        return isdownlodedonstartup;
    }

    public void setIsdownlodedonstartup(boolean isdownlodedonstartup) {
        this.isdownlodedonstartup = isdownlodedonstartup;
    }

    /**
     * Reads the public isblocked field, which callers may also write directly without
     * setIsblocked.
     */
    public boolean isblocked() {
        return isblocked;
    }

    public void setIsblocked(boolean isblocked) {
        this.isblocked = isblocked;
    }

    public boolean isloggedGLDownload() {
        return isloggedGLDownload;
    }

    public void setIsloggedGLDownload(boolean isloggedGLDownload) {
        this.isloggedGLDownload = isloggedGLDownload;
    }

    /**
     * Same result as isIsselected.
     */
    public boolean isselected() {
        return isselected;
    }

    public boolean isToolPDFAvailable() {
        return isToolPDFAvailable;
    }

    public String getAbbguidelineName() {
        return abbguidelineName;
    }

    public void setAbbguidelineName(String abbguidelineName) {
        this.abbguidelineName = abbguidelineName;
    }

    public int getInteractiveType() {
        return interactiveType;
    }

    public void setInteractiveType(int interactiveType) {
        this.interactiveType = interactiveType;
    }

    public int getSlaveToolStaticNo() {
        return slaveToolStaticNo;
    }

    public void setSlaveToolStaticNo(int slaveToolStaticNo) {
        this.slaveToolStaticNo = slaveToolStaticNo;
    }

    public TreeView getChapterTreeView() {
        return chapterTreeView;
    }

    public void setChapterTreeView(TreeView chapterTreeView) {
        this.chapterTreeView = chapterTreeView;
    }

    /**
     * Reads the private gtid field; setGuidelineTOCItemDesign below is the only way to set it.
     */
    public GuidelineTOCItemDesign getGuidelineTOCItemDesign() {
        return gtid;
    }

    public void setGuidelineTOCItemDesign(GuidelineTOCItemDesign gtid) {
        this.gtid = gtid;
    }

    public int getGlDrawable() {
        return glDrawable;
    }

    public void setGlDrawable(int glDrawable) {
        this.glDrawable = glDrawable;
    }

    /**
     * Returns the stored array, not a copy, so edits through the result change this node.
     */
    public int[] getGlStickerColor() {
        return glStickerColor;
    }

    public void setGlStickerColor(int[] glStickerColor) {
        this.glStickerColor = glStickerColor;
    }

    public int getPermanentglStickerColor() {
        return permanentglStickerColor;
    }

    public void setPermanentglStickerColor(int permanentglStickerColor) {
        this.permanentglStickerColor = permanentglStickerColor;
    }

    /**
     * Returns the live list, so adding to or removing from the result changes the node's content;
     * null until set.
     */
    public ArrayList<String> getGsContent() {
        return gsContent;
    }

    /**
     * Stores the list by reference, so the caller and this node share one list afterwards.
     */
    public void setGsContent(ArrayList<String> gsContent) {
        this.gsContent = gsContent;
    }

    public ArrayList<String> getGsContentTargets() {
        return gsContentTargets;
    }

    public void setGsContentTargets(ArrayList<String> gsContentTargets) {
        this.gsContentTargets = gsContentTargets;
    }

    public ColorConfiguration getColorList() {
        return colorList;
    }

    public void setColorList(ColorConfiguration colorList) {
        this.colorList = colorList;
    }

    public int[] getGlTextSize() {
        return glTextSize;
    }

    public void setGlTextSize(int[] glTextSize) {
        this.glTextSize = glTextSize;
    }

    public int[] getGlTextWeight() {
        return glTextWeight;
    }

    public void setGlTextWeight(int[] glTextWeight) {
        this.glTextWeight = glTextWeight;
    }

    public int[] getGlItemNavigationColor() {
        return glItemNavigationColor;
    }

    public void setGlItemNavigationColor(int[] glItemNavigationColor) {
        this.glItemNavigationColor = glItemNavigationColor;
    }

    public int[] getGlDisabledBackgroundColor() {
        return glDisabledBackgroundColor;
    }

    public void setGlDisabledBackgroundColor(int[] glDisabledBackgroundColor) {
        this.glDisabledBackgroundColor = glDisabledBackgroundColor;
    }

    public int[] getGlDisabledTextColor() {
        return glDisabledTextColor;
    }

    public void setGlDisabledTextColor(int[] glDisabledTextColor) {
        this.glDisabledTextColor = glDisabledTextColor;
    }


    /**
     * Returns whichever value was written last by setGlBitmap, setToolDrawableBitmap or a direct
     * write to the public field.
     */
    public String getGlBitmap() {
        return glBitmap;
    }

    public void setGlBitmap(String glBitmap) {
        this.glBitmap = glBitmap;
    }

    //Folder
    public boolean isFolder() {
        return isFolder;
    }

    /**
     * Writes the public isFolder field that isFolder() reads.
     */
    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getFolderConfiguration() {
        return folderConfiguration;
    }

    public void setFolderConfiguration(String folderConfiguration) {
        this.folderConfiguration = folderConfiguration;
    }

    public String getSummaryCardNumTree() {
        return summaryCardNumTree;
    }

    public void setSummaryCardNumTree(String summaryCardNumTree) {
        this.summaryCardNumTree = summaryCardNumTree;
    }

    /**
     * guidelineNo is private and separate from the public guidelineStaticNo; setting one leaves
     * the other unchanged.
     */
    public int getGuidelineNo() {
        return guidelineNo;
    }

    public void setGuidelineNo(int guidelineNo) {
        this.guidelineNo = guidelineNo;
    }

}
