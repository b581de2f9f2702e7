/*
 * Holds one lazily created settings object for the video description screen, read from the
 * "DetailVideoManagerController" entry of the shared extra-module JSON. The constructor hands that
 * JSON to the header base class, builds the video-not-available dialog from its nested entry, and
 * drops the home and back navigation objects in tablet mode. Both dialogs have getters and
 * setters; the download dialog is only set through its setter here.
 */
package com.brimemex.extra.video_detail;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailsViewBehavior extends HeaderBehavior {

    private static final String VIDEO_CONTENT_VIEW = "DetailVideoManagerController";

    private static final String VIDEO_NOT_AVAILABLE_DIALOG = "videoNotAvailDialog";
    private static final String VIDEO_DOWNLOAD_DIALOG = "videoDownloadDialog";
    private static VideoDetailsViewBehavior instance;

    public MessageDialog getVideoNotAvailableDialog() {
        return videoNotAvailableDialog;
    }

    public void setVideoNotAvailableDialog(MessageDialog videoNotAvailableDialog) {
        this.videoNotAvailableDialog = videoNotAvailableDialog;
    }

    public MessageDialog getVideoDownloadDialog() {
        return videoDownloadDialog;
    }

    public void setVideoDownloadDialog(MessageDialog videoDownloadDialog) {
        this.videoDownloadDialog = videoDownloadDialog;
    }

    private MessageDialog videoDownloadDialog;
    private MessageDialog videoNotAvailableDialog;
    private VideoDetailsViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleExtraObject, VIDEO_CONTENT_VIEW);
        try {

            JSONObject json = Constants.BehaviouralAppModuleExtraObject;
            json = json.getJSONObject(VIDEO_CONTENT_VIEW);

            // If the controller entry or its dialog entry is missing, the JSONException also skips
            // the tablet check below, so the navigation objects stay in place.
            videoNotAvailableDialog = MessageDialogBehavior.init(json.getJSONObject(VIDEO_NOT_AVAILABLE_DIALOG));
            boolean orientation = AppViewType.getInstance(Constants.context).isTabletModeActivated();
            if(orientation){
                removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static VideoDetailsViewBehavior getInstance() {
        if(instance == null) {
            try {
                instance = new VideoDetailsViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // A failed construction is only printed, and null is returned, so callers can
                // receive null; the next call tries the construction again.
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static void reset() {
        // Clearing the cache makes the next getInstance call rebuild from the current JSON and
        // tablet mode.
        instance = null;
    }
}
