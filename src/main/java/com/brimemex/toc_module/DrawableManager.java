/*
 * Builds absolute file paths for icon PNGs on the device. Each path starts at a directory taken
 * from Constants and is shaped by a storage mode, an ID prefix ("GL" or "SA"), a density folder
 * and an icon name. Every path-building method first stores the listener it receives in one shared
 * static field. Only getToolDrawableBitmapPath touches the file system; the other methods
 * concatenate strings and return without checking that the file exists.
 */
package com.brimemex.toc_module;

import android.app.Activity;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;

import java.io.File;

public class DrawableManager {

    /**
     * Holds the listener from the most recent path call. Because the field is static, each call
     * from any caller overwrites the previous value.
     */
    private static ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

    public DrawableManager(Activity mainCtx) {
    }

    /**
     * Returns the path of check.png in the download view images directory. filestorage 0 and 1
     * give the same path, and any other value returns null.
     */
    public static String getGuidelineCheckedDrawableBitmap(int filestorage, ResourceNotFoundOrCorruptListener resourceCorruptListener) {
        resourceNotFoundOrCorruptListener = resourceCorruptListener;
        String file = null;
        switch (filestorage) {
            case 0:
                file = Constants.getDownloadViewImagesPath() + File.separator + "check.png";
                break;
            case 1:
                file = Constants.getDownloadViewImagesPath() + File.separator + "check.png";
                break;
        }

        return file;
    }

    /**
     * Modes 0 and 1 build GL<glID>/<densityFolder>/<iconName>.png and fall back to
     * guideline_icon.png when iconName is null or empty. Mode 2 ignores iconName and points at
     * interactives/external_link_icon.png, and any other mode returns null. Example: glID "7",
     * densityFolder "hdpi" and iconName "heart" give <GLIconImagesPath>/GL7/hdpi/heart.png.
     */
    public static String getGuidelineDrawableBitmapPath(int filestorage, String glID, String iconName, String densityFolder, ResourceNotFoundOrCorruptListener resourceCorruptListener) {
        resourceNotFoundOrCorruptListener = resourceCorruptListener;
        String file = null;
        switch (filestorage) {
            case 0:
                if (iconName == null || iconName.length() <= 0) {
                    file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + "guideline_icon.png";
                } else {
                    file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + iconName + ".png";
                }
                break;
            case 1:
                if (iconName == null || iconName.length() <= 0) {
                    file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + "guideline_icon.png";
                } else {
                    file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + File.separator + densityFolder + File.separator + iconName + ".png";
                }
                break;
            case 2:
                // A literal "/" follows the GL folder here instead of File.separator; on Android
                // both are the same character.
                file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + "/" + densityFolder + File.separator +
                        "interactives" + File.separator + "external_link_icon.png";
                break;
        }
        return file;
    }

    /**
     * Builds the same shape as mode 0 above, but keyed by productId and with
     * guideline_folder_icon.png as the fallback. Only a null or exactly empty iconName triggers
     * the fallback, and a non-null path is always returned.
     */
    public static String getGuidelineFolderDrawableBitmapPath(String productId, String iconName, String densityFolder, ResourceNotFoundOrCorruptListener resourceCorruptListener) {
        resourceNotFoundOrCorruptListener = resourceCorruptListener;
        String file;
        if (iconName == null || iconName.equals("")) {
            file = Constants.getGLIconImagesPath() + File.separator + "GL" + productId + File.separator + densityFolder + File.separator + "guideline_folder_icon.png";
        } else {
            file = Constants.getGLIconImagesPath() + File.separator + "GL" + productId + File.separator + densityFolder + File.separator + iconName + ".png";
        }
        return file;
    }

    /**
     * filestorage is not read. The method tries the lowercase interactives folder first; if no
     * file exists there, it returns the path with a capitalised Interactives folder without
     * checking that one.
     */
    public static String getToolDrawableBitmapPath(int filestorage, String glID, String icon, String densityFolder, ResourceNotFoundOrCorruptListener resourceCorruptListener) {
        resourceNotFoundOrCorruptListener = resourceCorruptListener;
        String file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + "/" + densityFolder + File.separator +
                "interactives" + File.separator + icon + ".png";
        if (!(new File(file)).exists()) {
            file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + "/" + densityFolder + File.separator +
                    "Interactives" + File.separator + icon + ".png";
        }
        return file;
    }

    /**
     * Returns 0 for every glNo; the argument is not read.
     */
    public static int getGuidelineSticker(int glNo) {

        return 0;
    }

    /**
     * Modes 0 and 1 both build SA<sAID>/<densityFolder>/<iconName>.png under the subject-area icon
     * directory, and any other mode returns null. There is no fallback name, so a null iconName
     * becomes "null.png" through string concatenation.
     */
    public static String getSubjectDrawableBitmapPath(int filestorage, String sAID, String iconName, String densityFolder, ResourceNotFoundOrCorruptListener resourceCorruptListener) {
        resourceNotFoundOrCorruptListener = resourceCorruptListener;
        String file = null;
        switch (filestorage) {
            case 0:
                file = Constants.getSubjectAreaIconImagesPath() + File.separator + "SA" + sAID + File.separator + densityFolder + File.separator + iconName + ".png";
                break;
            case 1:
                file = Constants.getSubjectAreaIconImagesPath() + File.separator + "SA" + sAID + File.separator + densityFolder + File.separator + iconName + ".png";
                break;
        }
        return file;
    }

    /**
     * Builds GL<glID>/<densityFolder>/extraLinks/<icon>.png for modes 0 and 1; any other mode
     * returns null.
     */
    public static String getExtraFolderDrawableBitmapPath(int filestorage, String glID, String icon, String densityFolder, ResourceNotFoundOrCorruptListener resourceCorruptListener) {
        String file = null;
        resourceNotFoundOrCorruptListener = resourceCorruptListener;
        switch (filestorage) {
            case 0:
                file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + "/" + densityFolder + File.separator +
                        "extraLinks" + File.separator + icon + ".png";
                break;
            case 1:
                file = Constants.getGLIconImagesPath() + File.separator + "GL" + glID + "/" + densityFolder + File.separator +
                        "extraLinks" + File.separator + icon + ".png";
                break;
        }
        return file;
    }
}
