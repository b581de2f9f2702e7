/*
 * Plays a locally stored tutorial video full screen, or shows a "coming soon" alert when the file
 * is missing. init builds the file path from the fragment arguments, then either starts playback
 * or opens the dialog. Every way out of the player goes through the host activity's OnLoadFragment
 * (stored in onAttach), except tapping Done in tablet mode, which removes this fragment instead.
 * Full-screen mode is entered during view creation, dropped again straight away in tablet mode,
 * and dropped on every pause.
 */
package com.brimemex.infoview.how_to_use.video_tutorial;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.MediaController;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SplashScreenFragment;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.infoview.extra.Video;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.tablet_view.AppViewType;

import java.io.File;

@SuppressWarnings("deprecation")
public class VideoPlayerFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Host activity, cast in onAttach; video completion, dismissing the missing-file dialog and
     * Done on a phone all ask it to load fragment 101.
     */
    private OnLoadFragment loadFragment;

    /**
     * Argument key whose value may be a full path containing "/Video/", a bare file name, or
     * null/empty to fall back to the user-guide video.
     */
    public static final String VIDEO_PATH ="videoPath";

    public static final String REQUEST_FROM = "requstFrom";

    /**
     * Initialize View
     * @param v
     */
    private void init(final View v) {

        Video videoView = (Video) v.findViewById(R.id.video_view);
        Button imgVideoBack =(Button)v.findViewById(R.id.btnDone);
        imgVideoBack.setOnClickListener(this);
        imgVideoBack.setText(CommonStringBehavior.getInstance().getDoneButtonTitle());

        String videoPath = getArguments().getString(VIDEO_PATH);
        int requestFrom = getArguments().getInt(REQUEST_FROM);


        // Example: "intro.mp4" becomes Constants.getVideoFilePath()+"/intro.mp4"; null or "" uses
        // UserGuideBehaviour's video name in the same folder; a value containing "/Video/" is used
        // unchanged.
        if(videoPath == null || videoPath.length() <1){
            videoPath = Constants.getVideoFilePath()+"/"+UserGuideBehaviour.getInstance().getVideoName();
        }
        else if(!videoPath.contains("/Video/")){
            videoPath = Constants.getVideoFilePath()+"/"+videoPath;
        }

        // Playback only starts when the resolved local file exists; otherwise the alert branch
        // runs.
        if(new File(videoPath).exists()) {

            MediaController mediaController = new MediaController(getActivity());
            mediaController.setAnchorView(videoView);
            videoView.setKeepScreenOn(true);

            Uri video = Uri.parse(videoPath);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.start();
            // Full-screen mode is entered here and again in onCreateView, which then undoes it in
            // tablet mode.
            SplashScreenFragment.fullScreen(getActivity());


            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    loadFragment.onLoadFragment(101);
                }
            });
        }
        else {

            HowToUseBehaviour behavior = HowToUseBehaviour.getInstance();

            // The message text comes from HowToUseBehaviour; the dialog callback navigates away
            // exactly as video completion does.
            MessageAlertDialog diaglog = new MessageAlertDialog(behavior.getComingSoonMsg(),new Callback(){
                @Override
                public Object callback(Object... params) {
                    loadFragment.onLoadFragment(101);
                    return null;
                }
            });
            diaglog.show(getActivity().getSupportFragmentManager().beginTransaction(), "videoDialog", true);

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException when the host activity does not implement that
        // interface, so the host must implement all three.
        NavigationLeftButtonClickListener listener = (NavigationLeftButtonClickListener) activity;
        ResourceNotFoundOrCorruptListener resourceListener = (ResourceNotFoundOrCorruptListener)activity;
        loadFragment = (OnLoadFragment)activity;
    }

    @Override
    public void saveInHistory() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.ll_videoplayer, container, false);
        init(v);

        SplashScreenFragment.fullScreen(getActivity());
        // In tablet mode the full-screen state set by init and the previous line is undone at
        // once.
        if(AppViewType.getInstance(getActivity()).isTabletModeActivated()){
            SplashScreenFragment.disableFullScreen(getActivity());
        }
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves full-screen mode whenever the fragment pauses, so later screens are not left
        // without system bars.
        SplashScreenFragment.disableFullScreen(getActivity());
    }

    @Override
    public void onClick(View v) {

        // Phones hand navigation to the host; tablets just remove this fragment in a transaction.
        if(!AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
            loadFragment.onLoadFragment(101);
        }
        else {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

}
