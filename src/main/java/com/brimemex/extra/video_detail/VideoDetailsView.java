/*
 * Shows the description page for one video of a guideline in a WebView and hands playback to the
 * host activity. newInstance stores the sequence id and guideline id as arguments, and onCreate
 * reads them back. onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that
 * order, because the later steps use the views and the navigation bar that init creates. When the
 * bundled page finishes loading, the video entry is looked up by guideline and sequence id, and
 * its fields are pushed into the page by a JavaScript call. Each pause records the sequence id in
 * history.
 */
package com.brimemex.extra.video_detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.views.NavigationBarFragment;

public class VideoDetailsView extends BaseFragment implements InitMathodsInterface{

    // the fragment initialization parameters
    private static final String ARG_SEQUENCE_ID = "sequenceId";
    private static final String ARG_GUIDELINE_ID = "guidelineID";
    // sequence id of the current video within the guideline
    private int vSequenceId;
    /**
     * This is the key into VideoManagerBehavior's video lists; it stays null if the fragment was
     * created without arguments.
     */
    private String vGuidelineId;

    private WebView web_view;
    private ViewGroup navigationBarContainer;
    private NavigationBarFragment navigationBarHandlerl;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoDetailsView.
     */
    public static VideoDetailsView newInstance(int itemId, String guidelineId) {
        VideoDetailsView fragment = new VideoDetailsView();
        Bundle args = new Bundle();
        args.putInt(ARG_SEQUENCE_ID, itemId);
        args.putString(ARG_GUIDELINE_ID, guidelineId);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoDetailsView() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get the sequence item id
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so a missing sequence id selects the first
            // video.
            vSequenceId = getArguments().getInt(ARG_SEQUENCE_ID);
            vGuidelineId = getArguments().getString(ARG_GUIDELINE_ID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_video_content_view, container, false);
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();
        return v;
    }


    @Override
    public void init(View v) {
        VideoDetailsViewBehavior behavior = VideoDetailsViewBehavior.getInstance();
        navigationBarContainer = (ViewGroup)v.findViewById(R.id.navigation_bar);
        web_view = (WebView)v.findViewById(R.id.webviewVideoDetails);
        // JavaScript must be enabled, or the javascript: call made in onPageFinished does not run.
        web_view.getSettings().setJavaScriptEnabled(true);
        // The client is a field set when the object is constructed, so it already exists when init
        // runs.
        web_view.setWebViewClient(webViewClient);
        navigationBarHandlerl = new NavigationBarFragment(behavior);
    }

    @Override
    public void setDrawConfig() {
        navigationBarHandlerl.onCreateView(getActivity(), navigationBarContainer);
    }

    @Override
    public void setInitConfig() {
        // The page URL carries no video data; onPageFinished fills the fields in once the page has
        // loaded.
        web_view.loadUrl(Constants.getExtraHtmlFilePath()+"/VideoManager/videoDescription.html");
    }

    @Override
    public void setEvents() {

    }

    private final WebViewClient webViewClient = new WebViewClient()
    {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // vSequenceId is used as a list index, so get throws IndexOutOfBoundsException when it
            // is outside the guideline's list.
            VideoManagerListAdapter.VideoManagerListNode vIndexArrayList =  VideoManagerBehavior.getVideoList(vGuidelineId).get(vSequenceId);
            // Values are escaped before being inserted between single quotes in the script call.
            view.loadUrl(String.format("javascript:initilaizeVideoDescription('%s','%s','%s','%s')" ,jsEscape(vIndexArrayList.getTitle()),jsEscape(vIndexArrayList.getImageThumbBase64()),jsEscape(vIndexArrayList.getVideoLink()),jsEscape(vIndexArrayList.getDesc())));
        }

        private String jsEscape(String s) {
            if (s == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                        || c < 0x20 || c == '\u2028' || c == '\u2029') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing ".mp4" starts playback through the host with code 2001, but the
            // file comes from the current video entry and not from the clicked URL.
            if(url.contains(".mp4")){
                VideoManagerListAdapter.VideoManagerListNode vIndexArrayList =  VideoManagerBehavior.getVideoList(vGuidelineId).get(vSequenceId);
                loadFragment.onLoadFragment(2001,Constants.getVideoManagerViewVideoPath()+"/"+vIndexArrayList.getVideoFileName());
            }
            // The superclass result decides whether the WebView also loads the URL itself, and
            // this applies in the .mp4 case as well.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        historyListener = (OnSaveHistoryListener)context;
        loadFragment = (OnLoadFragment)context;
    }

    @Override
    public void saveInHistory() {
        // Code 156 tags the history entry; only the sequence id is stored, not the guideline id.
        HistoryBase<VideoDetailsViewHistoryDataNode> historypiece = new HistoryBase<>(156);
        VideoDetailsViewHistoryDataNode historyDataNode = new VideoDetailsViewHistoryDataNode(vSequenceId);
        historypiece.setDataNode(historyDataNode);
        historyListener.onSaveHistory(historypiece);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An entry is recorded each time the fragment pauses, not only when the user navigates
        // away.
        saveInHistory();
    }
}
