/*
 * Reads the video manager's display settings from the app's extra-module JSON under the
 * VideoManager key and serves them through a lazily created singleton. The constructor turns the
 * first listItems entry into a VideoManagerListItem of view, title and description behaviours,
 * icon names and two title colors, and it also reads the delete-video dialog. Any JSONException
 * becomes a ResourceNotFoundOrCorruptException, which getInstance wraps in a RuntimeException. The
 * static getVideoList reads a separate video list JSON file and keeps the nodes that match a
 * guideline id, and reset clears the singleton so the next getInstance reads the JSON again.
 */
package com.brimemex.extra.video_list;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.extra.video_list.VideoManagerListAdapter.VideoManagerListNode;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoManagerBehavior extends HeaderBehavior {

    /**
     * These are the JSON keys read by the constructor from the VideoManager object and its first
     * list item.
     */
    private static final String VIDEO_AVAIL_ICON = "videoAvailIcon";
    private static final String VIDEO_ITEM_DISCRIPTION = "description";
    private static final String DELETE_ICON = "deleteIcon";
    private static final String NEXT_ICON = "nextIcon";
    private static final String DOWNLOAD_ICON = "downloadIcon";
    private static final String VIDEO_NOT_AVAIL_ICON = "videoNotAvailIcon";
    private static final String VIDEO_LIST_ITEMS = "listItems";
    private static final String TEXT_COLOR_FOR_DOWNLOADED = "textColorForDownloaded";
    private static final String TEXT_COLOR_FOR_NOT_DOWNLOADED = "textColorForNotDownloaded";
    private static final String VIDEO_DOWNLOADING_ICON = "videoDownloadingIcon";
    private static final String VIDEO_MANAGER = "VideoManager";
    private static final String DELETE_VIDEO_DIALOG = "deleteVideoDialog";
    private VideoManagerListItem listItem;
    private MessageDialog deleteVideoDialog;
    private static VideoManagerBehavior instance;

    private VideoManagerBehavior() throws ResourceNotFoundOrCorruptException {
        // The header behaviour is built from the same extra-module object and VideoManager key
        // that are parsed below.
        super(Constants.BehaviouralAppModuleExtraObject, VIDEO_MANAGER);

        try {
            JSONObject videoManagerBehavior = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_MANAGER);
            // Only index 0 of listItems is used, so any further entries are ignored, and an empty
            // array throws JSONException.
            JSONObject listObj = videoManagerBehavior.getJSONArray(VIDEO_LIST_ITEMS).getJSONObject(0);

            listItem = new VideoManagerListItem(new ViewBehavior(listObj)
                    , new TextViewBehavior(listObj.getJSONObject("title"))
                    , new TextViewBehavior(listObj.getJSONObject(VIDEO_ITEM_DISCRIPTION))
                    , listObj.getString(DOWNLOAD_ICON)
                    , new String[]{listObj.getString(VIDEO_DOWNLOADING_ICON)
                    , listObj.getString(VIDEO_AVAIL_ICON)
                    , listObj.getString(VIDEO_NOT_AVAIL_ICON)}
                    , listObj.getString(DELETE_ICON)
                    , listObj.getString(NEXT_ICON));

            // Only the first color of each color array is kept for the downloaded and
            // not-downloaded title colors.
            listItem.setTitleColorForDownloaded(getColors(listObj.getJSONObject("title").getJSONArray(TEXT_COLOR_FOR_DOWNLOADED))[0]);
            listItem.setTitleColorForNotDownloaded(getColors(listObj.getJSONObject("title").getJSONArray(TEXT_COLOR_FOR_NOT_DOWNLOADED))[0]);
            deleteVideoDialog = MessageDialogBehavior.init(videoManagerBehavior.getJSONObject(DELETE_VIDEO_DIALOG));
        } catch (JSONException e) {
            e.printStackTrace();
            // The stack trace is printed, then the error is rethrown as the checked resource
            // exception declared by the constructor.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static VideoManagerBehavior getInstance() {
        // Creates the instance on the first call, or on the first call after reset, and returns
        // the cached one after that; the null check is not synchronized.
        if (instance == null)
            try {
                instance = new VideoManagerBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // A failed read throws an unchecked exception and leaves instance null, so the
                // next call parses the JSON again.
                throw new RuntimeException(e);
            }

        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public VideoManagerListItem getListItem() {
        return listItem;
    }

    /**
     * Holds the styles and icon names that every row of the video manager list uses.
     */
    public static class VideoManagerListItem {
        final ViewBehavior backgroundBehavior;
        final TextViewBehavior titleBehavior;
        final TextViewBehavior descriptionBehavior;
        private final String downloadicon;
        private final String[] videoIcon;
        private final String deleteIcon;
        private final String nextIcon;

        private int titleColorForDownloaded;
        private int titleColorForNotDownloaded;


        public VideoManagerListItem(ViewBehavior backgroundBehavior,
                                    TextViewBehavior titleBehavior, TextViewBehavior descriptionBehavior
                , String downloadicon
                , String[] videoIcon
                , String deleteIcon
                , String nextIcon) {
            this.backgroundBehavior = backgroundBehavior;
            this.titleBehavior = titleBehavior;
            this.descriptionBehavior = descriptionBehavior;

            this.downloadicon = downloadicon;
            this.videoIcon = videoIcon;
            this.deleteIcon = deleteIcon;
            this.nextIcon = nextIcon;
        }

        public int getTitleColorForNotDownloaded() {
            return titleColorForNotDownloaded;
        }

        public void setTitleColorForNotDownloaded(int titleColorForNotDownloaded) {
            this.titleColorForNotDownloaded = titleColorForNotDownloaded;
        }

        public int getTitleColorForDownloaded() {
            return titleColorForDownloaded;
        }

        public void setTitleColorForDownloaded(int titleColorForDownloaded) {
            this.titleColorForDownloaded = titleColorForDownloaded;
        }

        /**
         * Icon names are stored without an extension and get ".png" when read; for example,
         * "download" returns "download.png".
         */
        public String getDownloadicon() {
            return downloadicon + ".png";
        }

        public String getVideoDownloadingIcon() {
            return videoIcon[0] + ".png";
        }

        public String getVideoAvailIcon() {
            return videoIcon[1] + ".png";
        }

        public String getVideoNotAvailIcon() {
            return videoIcon[2] + ".png";
        }

        public String getDeleteIcon() {
            return deleteIcon + ".png";
        }

        public String getNextIcon() {
            return nextIcon + ".png";
        }
    }

    /**
     * On an IOException or JSONException, this returns the nodes gathered so far, which may be
     * none; a null array from the reader also gives an empty list, never null.
     */
    public static ArrayList<VideoManagerListNode> getVideoList(String guidelineId) {
        ArrayList<VideoManagerListNode> videoList = new ArrayList<VideoManagerListNode>();
        try {
            JSONArray listArray = JSONReader
                    .readJsonFileToArray(Constants
                            .getVideoManagerListJsonFilePath());
            VideoManagerListNode node;
            if (listArray != null)
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listItem = listArray.getJSONObject(i);
                    node = VideoManagerListNode.init(listItem);

                    // Keeps every node when guidelineId is null or empty; otherwise it keeps only
                    // nodes whose guideline id is equal. For example, "7" keeps a node with "7"
                    // and drops a node with "12".
                    if (guidelineId == null || node.getGuidelineId().equals(guidelineId) || guidelineId.length()==0) {
                        videoList.add(node);
                    }
                }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return videoList;
    }

    public MessageDialog getDeleteVideoDialog() {
        return deleteVideoDialog;
    }

}
