/*
 * Builds the rows of a video manager list. Each row shows a title, a description and icons that
 * depend on whether the video's file, named by the last path segment of its link, exists in the
 * local video folder. In edit mode, rows offer download, delete, play and expand-description
 * actions; otherwise they show a compact row with a next icon. A download runs through
 * VideoDownloaderService, and its ResultReceiver moves a CircularProgressBar kept in
 * VideoManager's static map, while VideoManager.videoDownloadingStatus lists the row positions
 * being downloaded. Because getView reads both structures, a rebuilt row picks up a running
 * download's bar, and row positions serve as the shared key between them.
 */
package com.brimemex.extra.video_list;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.extra.video_detail.VideoDetailsViewBehavior;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.VideoDownloaderService;
import com.brimemex.views.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows are bound in getView. Across calls it keeps the expanded row index, plus the
 * edit-mode flag and styling config fixed at construction.
 */
public class VideoManagerListAdapter extends ArrayAdapter<VideoManagerListAdapter.VideoManagerListNode> {

    @NonNull
    private final AppCompatActivity activity;
    private final String guidelineId;
    private final LayoutInflater inflater;
    private final BitmapsHolder bitmapsHolder;
    @NonNull
    private final VideoManagerBehavior.VideoManagerListItem listItemConfig;
    /**
     * Position of the row whose description is shown in full. The value -1 means no row is
     * expanded, since positions start at 0.
     */
    private int expandedItem = -1;
    /**
     * Chooses between the interactive layout with download, delete and play actions and the
     * compact layout with a next icon; it cannot change after construction.
     */
    private final boolean editMode;
    @NonNull
    private final OnLoadFragment loadFragment;

    /**
     * Resolves the inflater and the bitmap holder from the activity. It also makes sure the shared
     * downloading-position list exists, so later contains and add calls in getView and
     * downloadVideo do not meet null.
     */
    public VideoManagerListAdapter(
            @NonNull AppCompatActivity context,
            @NonNull List<VideoManagerListNode> objects,
            @NonNull VideoManagerBehavior.VideoManagerListItem listItemConfig,
            boolean editMode,
            @NonNull OnLoadFragment loadFragment,
            String guidelineId) {
        super(context, R.layout.layout_video_manager_list_item, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
        this.listItemConfig = listItemConfig;
        this.activity = context;
        this.editMode = editMode;
        this.loadFragment = loadFragment;
        this.guidelineId = guidelineId;
        // The list is static on VideoManager and is created only when absent, so positions
        // recorded by an earlier adapter instance stay in it.
        if (VideoManager.videoDownloadingStatus == null) {
            VideoManager.videoDownloadingStatus = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final VideoListItemHolder holder;
        // View recycling: a new row is inflated and its holder kept as the tag, while a recycled
        // row reuses its holder. Each property set below must therefore be set in both branches of
        // every condition, or a value left by another position shows through.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_video_manager_list_item, parent, false);
            holder = new VideoListItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoListItemHolder) convertView.getTag();
        }
        // Styling is reapplied on every bind because a recycled view may have been changed by an
        // earlier binding.
        holder.apply(listItemConfig, bitmapsHolder, editMode);
        final VideoManagerListNode node = getItem(position);
        holder.title.setText(node.getTitle());
        holder.description.setText(node.getDesc());

        if (editMode) {
            // For example, with expandedItem 3, row 3 shows every line of its description while
            // every other row is capped at 2 lines.
            if (expandedItem == position) {
                holder.description.setMaxLines(Integer.MAX_VALUE);
            } else {
                holder.description.setMaxLines(2);
            }

            // The file checked is the video folder plus the link's last segment; a link ending in
            // a/b/clip.mp4 checks <video path>/clip.mp4. If the file is present, the row gets the
            // delete and available icons; if it is absent, it gets the download and not-available
            // icons.
            if (new File(Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName()).exists()) {
                bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getDeleteIcon());
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoAvailIcon());
            } else {
                bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getDownloadicon());
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoNotAvailIcon());
            }
            // When the file exists, this asks the fragment loader for request 64 with the position
            // and guideline id. When it does not exist, it offers the download, unless that
            // position is already downloading, in which case the tap does nothing.
            holder.videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (new File(Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName()).exists()) {
                        loadFragment.onLoadFragment(64, position, guidelineId);
                    } else if (!VideoManager.videoDownloadingStatus.contains(position)) {
                        MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();
                        // The first callback starts the download and refreshes the list. Because
                        // downloadVideo has already stored the position and the bar, the refreshed
                        // row shows the progress bar. The second callback does nothing.
                        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                downloadVideo(position, node, v);
                                notifyDataSetChanged();
                                return null;
                            }
                        }, new Callback<Boolean, Object>() {
                            @Override
                            public Boolean callback(Object... params) {
                                return null;
                            }
                        });
                        dialog.setTitle(dialogBeh.getTitle().getText());
                        dialog.setButtonsBehavior(dialogBeh.getButtons());
                        dialog.show(activity.getSupportFragmentManager(), "videoNotAvailAlert");
                    }
                }
            });
            // The operation icon acts on file presence: a missing file leads to a download offer
            // and a present file to a delete confirmation. Taps on a row whose position is
            // downloading are ignored.
            holder.operationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VideoManager.videoDownloadingStatus.contains(position)) {
                        final String localFile = Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName();
                        if (!new File(localFile).exists()) {
                            MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();
                            MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                                @Override
                                public Boolean callback(Object... params) {
                                    downloadVideo(position, node, v);
                                    notifyDataSetChanged();
                                    return null;
                                }
                            }, new Callback<Boolean, Object>() {
                                @Override
                                public Boolean callback(Object... params) {
                                    return null;
                                }
                            });
                            dialog.setTitle(dialogBeh.getTitle().getText());
                            dialog.setButtonsBehavior(dialogBeh.getButtons());
                            dialog.show(activity.getSupportFragmentManager(), "videoNotAvailAlert");
                        } else {
                            MessageDialog deleteDialogBeh = VideoManagerBehavior.getInstance().getDeleteVideoDialog();
                            MessageAlertDialog deleteDialog = new MessageAlertDialog(deleteDialogBeh.getTitle(), new Callback<Boolean, Object>() {
                                @Override
                                public Boolean callback(Object... params) {
                                    // After the delete, the refresh makes getView check the file
                                    // again and switch the row back to the download and
                                    // not-available icons.
                                    new File(localFile).delete();
                                    notifyDataSetChanged();
                                    return null;
                                }
                            }, new Callback<Boolean, Object>() {
                                @Override
                                public Boolean callback(Object... params) {
                                    return null;
                                }
                            });
                            deleteDialog.setMessage(deleteDialogBeh.getMessage());
                            deleteDialog.setButtonsBehavior(deleteDialogBeh.getButtons());
                            deleteDialog.show(activity.getSupportFragmentManager(), "deleteVideoAlert");
                        }
                    }
                }
            });
            // A tap toggles expansion: tapping the expanded row resets the index to -1, and
            // tapping any other row expands it instead. Then, as with the video icon, the tap
            // either offers the download or opens the player for a present file.
            holder.description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        if (position == getExpandedItem()) {
                            setExpandedItem(-1);
                        } else {
                            setExpandedItem(position);
                        }
                        notifyDataSetChanged();
                    }

                    if (!VideoManager.videoDownloadingStatus.contains(position)) {
                        final String localFile = Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName();
                        if (!new File(localFile).exists()) {
                            MessageDialog dialogBeh = VideoDetailsViewBehavior.getInstance().getVideoNotAvailableDialog();
                            MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback<Boolean, Object>() {
                                @Override
                                public Boolean callback(Object... params) {
                                    downloadVideo(position, node, v);
                                    notifyDataSetChanged();
                                    return null;
                                }
                            }, new Callback<Boolean, Object>() {
                                @Override
                                public Boolean callback(Object... params) {
                                    return null;
                                }
                            });
                            dialog.setTitle(dialogBeh.getTitle().getText());
                            dialog.setButtonsBehavior(dialogBeh.getButtons());
                            dialog.show(activity.getSupportFragmentManager(), "videoNotAvailAlert");
                        } else {
                            loadFragment.onLoadFragment(64, position, guidelineId);
                        }
                    }
                }
            });
            // A downloading row borrows its bar from the shared map. A View can have only one
            // parent, so the bar is detached from the container that held it before, such as a
            // recycled view now showing another position, before being added here.
            if (VideoManager.videoDownloadingStatus.contains(position)) {
                // A position can be in the downloading list without a map entry; the row then
                // keeps its operation icon but still gets the downloading icon and colours below.
                if (VideoManager.videoDownloadStatusHashMap != null && VideoManager.videoDownloadStatusHashMap.get(position) != null) {
                    CircularProgressBar circularProgressBar = VideoManager.videoDownloadStatusHashMap.get(position);
                    if (circularProgressBar != null && circularProgressBar.getParent() != null) {
                        ((ViewGroup) circularProgressBar.getParent()).removeView(circularProgressBar);
                    }
                    holder.circularProgressBarContainer.removeAllViews();
                    holder.circularProgressBarContainer.addView(circularProgressBar);
                    holder.circularProgressBarContainer.setVisibility(View.VISIBLE);
                    holder.operationImage.setVisibility(View.GONE);
                }
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoDownloadingIcon());
                holder.title.setTextColor(listItemConfig.getTitleColorForDownloaded());
                holder.description.setTextColor(listItemConfig.getTitleColorForDownloaded());
            } else {
                // Undoes what an earlier downloading binding of this recycled view may have set:
                // the progress container is hidden and the operation icon is shown again.
                holder.circularProgressBarContainer.setVisibility(View.GONE);
                holder.operationImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Compact rows hide the description, use the next icon, and fix the row height at 55dp
            // and the icon at 25dp square through Constants.dpToPx.
            holder.description.setVisibility(View.GONE);
            bitmapsHolder.setBitmap(holder.operationImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getNextIcon());
            holder.v.getLayoutParams().height = Constants.dpToPx(55);
            holder.operationImage.getLayoutParams().height = Constants.dpToPx(25);
            holder.operationImage.getLayoutParams().width = Constants.dpToPx(25);

            if (new File(Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName()).exists()) {
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoAvailIcon());
            } else {
                bitmapsHolder.setBitmap(holder.videoImage, Constants.getVideoManagerImagesPath() + "/" + listItemConfig.getVideoNotAvailIcon());
            }
        }
        return convertView;
    }

    /**
     * If the file is absent and the device is online, this creates a progress bar, records the
     * position in both shared structures and starts the service to save the link at the local
     * path. If the device is offline, it shows the connection error. If the file already exists,
     * it shows the delete confirmation instead.
     */
    private void downloadVideo(final int position, final VideoManagerListNode node, final View v) {
        final String localFile = Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName();
        if (!new File(localFile).exists()) {
            if (new NetworkManager(getContext()).isConnectedToInternet()) {
                final CircularProgressBar circularProgressBar = new CircularProgressBar(getContext());
                circularProgressBar.setFinishedProgressColor(listItemConfig.getTitleColorForDownloaded());
                circularProgressBar.setUnFinishedProgressColor(Color.TRANSPARENT);
                circularProgressBar.setClickable(true);
                // The position is recorded before the service starts. This lets the caller's
                // notifyDataSetChanged show the bar right away, and makes every click handler in
                // getView ignore further taps on this row.
                VideoManager.videoDownloadingStatus.add(position);
                circularProgressBar.setVisibility(View.VISIBLE);
                circularProgressBar.setProgress(0f);
                // The progress is reported as a percentage, so the bar runs from 0 to 100.
                circularProgressBar.setMax(100);
                if (VideoManager.videoDownloadStatusHashMap == null) {
                    VideoManager.videoDownloadStatusHashMap = new HashMap<>();
                }
                VideoManager.videoDownloadStatusHashMap.put(position, circularProgressBar);
                VideoDownloaderService.startAction(
                        activity,
                        node.getVideoLink(),
                        localFile,
                        new ResultReceiver(new Handler()) {
                            @Override
                            protected void onReceiveResult(int resultCode, Bundle resultData) {
                                if (resultData != null) {
                                    switch (resultCode) {
                                        // download task state update
                                        case 100: {

                                            int task = resultData.getInt("downloadTaskState");
                                            if (task == 500) {
                                                v.setVisibility(View.VISIBLE);
                                                // The element is removed by index, not by value. For
                                                // example, with the list [5, 2] and position 2,
                                                // remove(indexOf(2)) is remove(1), which leaves [5].
                                                // Calling remove(2) instead would take index 2 of a
                                                // two-element list and throw.
                                                if (VideoManager.videoDownloadingStatus.indexOf(position) != -1) {
                                                    VideoManager.videoDownloadingStatus.remove(VideoManager.videoDownloadingStatus.indexOf(position));
                                                }
                                            }
                                            VideoManager.adapterTemp.notifyDataSetChanged();
                                            notifyDataSetChanged();
                                        }
                                        break;
                                        // download progress update
                                        case 101: {
                                            // Result code 101 carries a float percentage that is
                                            // truncated, so 99.7 becomes 99. Once it reaches 100
                                            // or more, the row is refreshed, the view is shown
                                            // again and the position is cleared from the
                                            // downloading list.
                                            int status = (int) resultData.getFloat("targetFileDownloadProgress");
                                            circularProgressBar.setProgress(status);
                                            if (status >= 100) {
                                                notifyDataSetChanged();
                                                v.setVisibility(View.VISIBLE);
                                                // Only the list entry is removed here. getView
                                                // consults the map only for positions still in the
                                                // list, so the leftover bar is no longer shown.
                                                if (VideoManager.videoDownloadingStatus.indexOf(position) != -1) {
                                                    VideoManager.videoDownloadingStatus.remove(VideoManager.videoDownloadingStatus.indexOf(position));
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                );
            } else {
                // Offline: nothing is recorded and no bar is created, so the row stays in its
                // not-downloading state.
                Constants.showOkButtonText(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
            }
        } else {
            MessageDialog deleteDialogBeh = VideoManagerBehavior.getInstance().getDeleteVideoDialog();
            MessageAlertDialog deleteDialog = new MessageAlertDialog(deleteDialogBeh.getTitle(), new Callback<Boolean, Object>() {
                @Override
                public Boolean callback(Object... params) {
                    new File(localFile).delete();
                    notifyDataSetChanged();
                    return null;
                }
            }, new Callback<Boolean, Object>() {
                @Override
                public Boolean callback(Object... params) {
                    return null;
                }
            });
            deleteDialog.setMessage(deleteDialogBeh.getMessage());
            deleteDialog.setButtonsBehavior(deleteDialogBeh.getButtons());
            deleteDialog.show(activity.getSupportFragmentManager(), "deleteVideoAlert");
        }
    }

    /**
     * Read by the description click listener to decide whether a tap collapses the current row or
     * expands a new one.
     */
    public int getExpandedItem() {
        return expandedItem;
    }

    /**
     * The new index takes effect on the next bind, so callers refresh the list afterwards, as the
     * description listener does.
     */
    public void setExpandedItem(int expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * Caches a row's child views, looked up once when the row is inflated, so rebinding a recycled
     * view does not repeat findViewById.
     */
    public static class VideoListItemHolder {

        final View v;
        final TextView title;
        final TextView description;
        final ImageView videoImage;
        final ImageView operationImage;
        final ViewGroup circularProgressBarContainer;


        public VideoListItemHolder(View v) {
            this.v = v;
            title = (TextView) v.findViewById(R.id.textTitle);
            description = (TextView) v.findViewById(R.id.textDesc);
            videoImage = (ImageView) v.findViewById(R.id.imageVideoIcon);
            operationImage = (ImageView) v.findViewById(R.id.imageOpeIcon);
            circularProgressBarContainer = (ViewGroup) v.findViewById(R.id.circularProgressVideoContainer);
        }

        /**
         * Applies the configured background and title styling. The description is styled only in
         * edit mode, because compact rows hide it.
         */
        public void apply(VideoManagerBehavior.VideoManagerListItem behavior, @NonNull BitmapsHolder bitmapsHolder, boolean editMode) {
            behavior.backgroundBehavior.apply(v);
            behavior.titleBehavior.apply(title);
            if (editMode) {
                behavior.descriptionBehavior.apply(description);
            }
        }
    }

    /**
     * One video entry, usually built from JSON by init. Its link's last path segment also serves
     * as the local file name that decides download state.
     */
    public static class VideoManagerListNode {

        private static final String GUIDELINE_ID = "guidelineID";
        private static final String IMAGE_THUMB_BASE64 = "imageThumbBase64";
        private static final String VIDEO_LINK = "videoLink";
        private static final String DESC = "description";
        private final String title;
        private final String desc;
        private final String videoLink;
        private String imagePath;
        private String imageThumbBase64;
        private String guidelineId;

        public VideoManagerListNode(String title, String desc, String videoLink, String imageBase64, String guidelineId) {
            this.title = title;
            this.desc = desc;
            this.videoLink = videoLink;
            // The image path is derived from the title at construction; for example, title Intro
            // gives /files/Image/VideoManager/Intro.png. setImagePath can replace it later.
            this.imagePath = "/files/Image/VideoManager/" + title + ".png";
            this.imageThumbBase64 = imageBase64;
            this.guidelineId = guidelineId;
        }

        /**
         * Reads five required string keys. A missing key makes getString throw JSONException, so
         * one bad object stops the whole node from being built.
         */
        public static VideoManagerListNode init(JSONObject obj) throws JSONException {
            return new VideoManagerListNode(
                    obj.getString("title"),
                    obj.getString(DESC),
                    obj.getString(VIDEO_LINK),
                    obj.getString(IMAGE_THUMB_BASE64),
                    obj.getString(GUIDELINE_ID));
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getVideoLink() {
            return videoLink;
        }

        /**
         * Returns the text after the last slash: a/b/clip.mp4 gives clip.mp4. A link with no slash
         * gives -1 from lastIndexOf, so the whole link is returned, and a trailing slash gives an
         * empty name.
         */
        public String getVideoFileName() {
            return videoLink.substring(videoLink.lastIndexOf("/") + 1);
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageThumbBase64() {
            return imageThumbBase64;
        }

        public void setImageThumbBase64(String imageThumbBase64) {
            this.imageThumbBase64 = imageThumbBase64;
        }

        public String getGuidelineId() {
            return guidelineId;
        }

        public void setGuidelineId(String guidelineId) {
            this.guidelineId = guidelineId;
        }
    }
}
