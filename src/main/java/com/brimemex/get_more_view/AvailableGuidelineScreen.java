/*
 * Fragment that lists the guidelines not yet downloaded in a grid, lets the user pick them one by
 * one or all at once, and passes the picks on for download. onAttach keeps the host activity and
 * casts it to four callback interfaces. onCreateView builds the behaviour config, wires the
 * header, buttons and grid, sizes the grid, then starts a background task that loads the list and
 * builds the adapter. The list avalaibleGLDataSet, the counter selectedGuidelineCount and the flag
 * isSelectAll are shared by grid taps, the select-all button and the download button, and each
 * handler updates them before refreshing the adapter.
 */
package com.brimemex.get_more_view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.graphics.DrawableSelector;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class AvailableGuidelineScreen extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Argument key for a string list of guideline IDs; matching unblocked guidelines start out
     * selected when the grid loads.
     */
    public static final String SELECTED_GUIDELINES_IDS_KEY = "selectedGuidelinesID";

    private Button btnSelectAll;

    private AvailableGuidelineViewBehaviour availableGuidelineViewBehaviour;

    private Context context;
    private OnLoadFragment loadFragment;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private OnSelectedGLDownload onSelectedGLDownload;
    private OnSaveHistoryListener historyListener;

    /**
     * True while the select-all button shows its deselect label; both the button and single taps
     * change it.
     */
    private boolean isSelectAll;

    /**
     * Counts how many guidelines are selected
     */
    private int selectedGuidelineCount;
    DrawableSelector downloadBtnDefault, downloadBtnPressed, selectAllBtnDefault, selectAllBtnPressed;
    /**
     * IDs read from the fragment arguments; may be null when the list is absent, and only the load
     * task reads it.
     */
    private ArrayList<String> tocSelectedGuidelines;
    private LoginPrefrencesHandler loginManager;
    private ProgressDialog progressDialog;
    private ArrayList<GuidelineItem> avalaibleGLDataSet;
    private AvailableGuidelineViewGridAdapter availableGuidelineViewGridAdapter;
    private GridView gridView;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    /**
     * Total number of loaded guidelines, blocked ones included, refreshed before each selection
     * change.
     */
    private int tocLength;
    private NetworkManager networkManager;
    private AppCommonUI appCommonUI;
    private CommonStringBehavior appCommonString;
    private AppCompatActivity activity;
    /**
     * Resource density name handed to the grid adapter; setSizes replaces this default before the
     * adapter is built.
     */
    private String densityFolder = "hdpi";
    public Intent intent;

    /**
     * Fetches the shared singletons, then builds the header and button bar, then finds the grid;
     * availableGuidelineViewBehaviour must already exist because both the header and the buttons
     * read it.
     */
    private void initialiseAllHome(View v) {

        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        appCommonUI = AppCommonUI.getInstance();
        appCommonString = CommonStringBehavior.getInstance();
        networkManager = new NetworkManager(context);
        AppInfoManager.getInstance(context);

        loginManager = LoginPrefrencesHandler.getInstance(context);
        BaseBehavior.getInstance();

        setNavigationBarHeader(v);

        setAndInitializeTabBar(v);


        //Find Grid View
        gridView = (GridView) v.findViewById(R.id.availableGLGrid);
        // Taps on grid cells reach onItemClick, which checks the parent's ID before acting.
        gridView.setOnItemClickListener(this);

    }

    private void setNavigationBarHeader(View v) {
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(availableGuidelineViewBehaviour);
        navigationBarFragment.onCreateView(getActivity(), v, R.id.rl_getMoreTopBar);
    }

    /**
     * Styles both buttons from the behaviour config and attaches their click handlers.
     */
    private void setAndInitializeTabBar(View v) {

        Button btnDownload = (Button) v.findViewById(R.id.btnDownload);
        availableGuidelineViewBehaviour.getDownloadButtonBehavior().apply(btnDownload);

        btnDownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Temporary downloads are cleared on every press, before any check, including when
                // nothing is selected.
                HomeScreenDatabaseHandler.getInstance(getActivity()).removeAllTempDownloadedGuidelines();

                boolean login_remembered = loginManager.isRememberMeEnabled();

                // With nothing selected, only the no-selection alert is shown.
                if (selectedGuidelineCount > 0) {

                    // A remembered login with login enabled means the stored credentials are
                    // checked before downloading; every other case skips that check.
                    if (login_remembered && LoginBehaviour.getInstance().isEnableLogin()) {

                        showProgress(getString(R.string.please_wait));

                        if (networkManager.isConnectedToInternet()) {

                            // The credential check runs off the main thread; on success the whole
                            // data set goes to the download callback, where the selected flags
                            // mark the picks, and on failure the same list goes to onLoadFragment
                            // with 4.
                            Thread thread = new Thread() {

                                @Override
                                public void run() {

                                    if (verifyUser()) {
                                        hideProgress();
                                        onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
                                    } else {
                                        hideProgress();
                                        loadFragment.onLoadFragment(4, avalaibleGLDataSet);
                                    }

                                }
                            };
                            thread.start();

                        } else {

                            // Offline: the alert is shown and the progress dialog opened above is
                            // dismissed.
                            showOneButtonAlert(context,
                                    appCommonUI.getGeneralInformation().getAppName(),
                                    appCommonString.getInternetConnErrorMsg(),
                                    appCommonString.getOkButtonTitle());

                            hideProgress();
                        }
                    } else {
                        // No remembered login: with login enabled the list goes to onLoadFragment
                        // with 4, otherwise straight to the download callback.
                        if (LoginBehaviour.getInstance().isEnableLogin())
                            loadFragment.onLoadFragment(4, avalaibleGLDataSet);
                        else {
                            onSelectedGLDownload.downloadSelectedGuideline(avalaibleGLDataSet);
                        }

                    }
                } else {
                    showOneButtonAlert(context,
                            appCommonUI.getGeneralInformation().getAppName(),
                            availableGuidelineViewBehaviour.getNoGLSelectedMsg(),
                            appCommonString.getOkButtonTitle());
                }

            }

        });

        btnSelectAll = (Button) v.findViewById(R.id.btnSelectAll);
        availableGuidelineViewBehaviour.getSelectAllButtonBehavior().apply(btnSelectAll);

        btnSelectAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter is set only when the load task finishes, so presses before then do
                // nothing.
                if (gridView.getAdapter() == null) {
                    return;
                }
                tocLength = avalaibleGLDataSet.size();
                // Toggles between select all and deselect all; when selecting, the count starts at
                // the full size and is then lowered once per blocked guideline.
                if (isSelectAll) {
                    selectedGuidelineCount = 0;
                    isSelectAll = false;
                    btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
                } else {
                    selectedGuidelineCount = tocLength;
                    isSelectAll = true;
                    btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
                }

                // Blocked guidelines always end deselected. Example: 5 guidelines with 2 blocked,
                // select all gives a count of 5 - 2 = 3; deselect all sets the count to 0 and
                // clears every flag.
                for (int gl = 0; gl < tocLength; gl++) {
                    if (avalaibleGLDataSet.get(gl).isBlocked()) {
                        if (isSelectAll)
                            selectedGuidelineCount--;
                        avalaibleGLDataSet.get(gl).setSelected(false);
                    } else {
                        avalaibleGLDataSet.get(gl).setSelected(isSelectAll);
                    }
                }

                // Redraws the grid so each cell shows its new flag.
                availableGuidelineViewGridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Order matters here: the behaviour object before initialiseAllHome, initialiseAllHome before
     * setSizes because it finds gridView, and setSizes before the load task because the adapter
     * takes densityFolder. The fragment must have arguments, since getArguments() is read without
     * a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the application context stored in onAttach with the activity itself.
        context = getActivity();
        View v = inflater.inflate(R.layout.available_guidelines_download_screen, container, false);

        new TemporaryDataManager(getActivity());

        // If the behaviour config fails to load, the activity is told about it and the bare view
        // is returned without the rest of the setup.
        try {
            GuidelineHomeViewBehaviour.getInstance();
            availableGuidelineViewBehaviour = new AvailableGuidelineViewBehaviour();
        } catch (ResourceNotFoundOrCorruptException e) {
            LogCatManager.printLog(e);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
            return v;
        }

        initialiseAllHome(v);
        setSizes(v);
        tocSelectedGuidelines = getArguments().getStringArrayList(SELECTED_GUIDELINES_IDS_KEY);
        loadAvailableGuidelineGrid();

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Starts LoadAvailableGLGrid; the argument 0 is not read by the task.
     */
    private void loadAvailableGuidelineGrid() {
        new LoadAvailableGLGrid().execute(0);

    }

    /**
     * Every branch gives the grid match-parent width and height (-1); only densityFolder differs.
     * Medium, high and any unlisted density use hdpi, xhigh uses xhdpi, xxhigh uses xxhdpi, and
     * 560 and xxxhigh use xxxhdpi; for example a 480 dpi screen matches DENSITY_XXHIGH and gives
     * xxhdpi.
     */
    private void setSizes(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        // Relies on the activity kept by onAttach.
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        LinearLayout.LayoutParams params;
        switch (dm.densityDpi) {

            case DisplayMetrics.DENSITY_MEDIUM:
                params = new LinearLayout.LayoutParams(-1, -1);
                this.densityFolder = "hdpi";
                gridView.setLayoutParams(params);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                params = new LinearLayout.LayoutParams(-1, -1);

                this.densityFolder = "hdpi";
                gridView.setLayoutParams(params);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                params = new LinearLayout.LayoutParams(-1, -1);
                this.densityFolder = "xhdpi";

                gridView.setLayoutParams(params);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                params = new LinearLayout.LayoutParams(-1, -1);
                this.densityFolder = "xxhdpi";

                gridView.setLayoutParams(params);
                break;
            case DisplayMetrics.DENSITY_560:
                params = new LinearLayout.LayoutParams(-1, -1);
                densityFolder = "xxxhdpi";

                gridView.setLayoutParams(params);
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                params = new LinearLayout.LayoutParams(-1, -1);
                densityFolder = "xxxhdpi";

                gridView.setLayoutParams(params);
                break;
            default:
                params = new LinearLayout.LayoutParams(-1, -1);
                gridView.setLayoutParams(params);
                this.densityFolder = "hdpi";
                gridView.setLayoutParams(params);
                break;
        }

    }

    /**
     * Shows a titled alert with one positive button; the callback only returns true and takes no
     * other action.
     */
    private void showOneButtonAlert(Context context, String title,
                                    String message, final String buttonTitle) {

        Callback callback = new Callback() {
            @Override
            public Object callback(Object... toCheckObject) {
                return true;
            }
        };

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, callback);
        messageAlertDialog.setTitle(title);

        messageAlertDialog.setPositiveButtonText(buttonTitle);
        messageAlertDialog.show(activity.getSupportFragmentManager()
                .beginTransaction(), "dialog", true);

    }
    /**
     * Maps a config code to a gradient direction: 1 top-bottom, 2 bottom-top, 3 left-right, 4
     * right-left; any other value falls back to top-bottom, so 0 gives TOP_BOTTOM.
     */
    public GradientDrawable.Orientation getGradientOrientation(
            int getGradientOrientation) {
        GradientDrawable.Orientation orientation;
        switch (getGradientOrientation) {
            case 1:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 2:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 3:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 4:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            default:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
        }
        return orientation;

    }

    /**
     * Reads the stored user name and password and returns what
     * GuidelineLogManager.verifyUserCredential reports; it is called only from the download
     * thread.
     */
    private boolean verifyUser() {

        boolean isActiveUser = false;
        new GuidelineLogManager(context);

        loginManager = LoginPrefrencesHandler.getInstance(getActivity());

        String userNameVerify = loginManager.getUserName();
        String userPassVerify = loginManager.getPassword();

        isActiveUser = GuidelineLogManager.verifyUserCredential(userNameVerify,
                userPassVerify);

        return isActiveUser;

    }

    /**
     * Keeps the dialog so that hideProgress can dismiss it.
     */
    private void showProgress(String message) {
        progressDialog = ProgressDialog.show(getActivity(), "", message);
    }

    private void hideProgress() {
        // Null until showProgress has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //Load Available Guidelines
    private class LoadAvailableGLGrid extends AsyncTask<Integer, Void, Void> {
        /**
         * Fetches the undownloaded guidelines, marks as selected each unblocked one whose ID is in
         * tocSelectedGuidelines and counts it, then builds the adapter. Example: IDs A and B
         * requested with B blocked, so only A is selected and the count goes up by 1. The count
         * adds to its earlier value rather than starting from zero.
         */
        @Override
        protected Void doInBackground(Integer... arg0) {
            avalaibleGLDataSet = homeScreenDatabaseHandler.getUndownloadedGuidelines();
            int gllen = avalaibleGLDataSet.size();
            for (int gl = 0; gl < gllen; gl++) {
                if (tocSelectedGuidelines != null &&
                        tocSelectedGuidelines.contains(avalaibleGLDataSet.get(gl).getGuidelineID()) &&
                        !avalaibleGLDataSet.get(gl).isBlocked()) {
                    avalaibleGLDataSet.get(gl).setSelected(true);
                    selectedGuidelineCount++;
                }
            }
            availableGuidelineViewGridAdapter = new AvailableGuidelineViewGridAdapter(context, avalaibleGLDataSet, null, densityFolder);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread; from here on the grid shows the list and select-all
            // responds.
            gridView.setAdapter(availableGuidelineViewGridAdapter);
        }
    }


    /**
     * The host must be an AppCompatActivity that implements OnSaveHistoryListener,
     * OnSelectedGLDownload, ResourceNotFoundOrCorruptListener and OnLoadFragment, or one of these
     * casts throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
        this.context = activity.getApplicationContext();
        historyListener = (OnSaveHistoryListener) activity;
        this.onSelectedGLDownload = (OnSelectedGLDownload) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Records this screen in history by handing a GetMoreGLHistoryPiece to the host.
     */
    @Override
    public void saveInHistory() {
        HistoryBase piece = new GetMoreGLHistoryPiece();
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * Toggles one cell; whichGrid is fixed at 0, so case 0 always runs for this grid.
     */
    @Override
    public void onItemClick(AdapterView<?> list, View list_item, int position, long arg3) {

        switch (list.getId()) {
            case R.id.availableGLGrid:
                int whichGrid=0;
                switch (whichGrid) {
                    case 0:
                        tocLength = avalaibleGLDataSet.size();
                        // Deselecting any cell also drops the select-all state and restores the
                        // select-all label.
                        if (avalaibleGLDataSet.get(position).isSelected()) {
                            avalaibleGLDataSet.get(position).setSelected(false);
                            isSelectAll = false;
                            btnSelectAll.setText(availableGuidelineViewBehaviour.getSelectAllButtonBehavior().getText());
                            selectedGuidelineCount--;
                        } else {
                            // A blocked, unselected cell stays unselected and only shows the
                            // blocked alert.
                            if (avalaibleGLDataSet.get(position).isBlocked()) {
                                showContentBlockedMessage(avalaibleGLDataSet.get(position).getGuidelineName());
                            } else {
                                selectedGuidelineCount++;
                                // The label switches to deselect once the count equals the full
                                // size; with 4 guidelines, the fourth selection does it.
                                if (selectedGuidelineCount == tocLength) {
                                    btnSelectAll.setText(availableGuidelineViewBehaviour.getDeSelectAllBtnText());
                                    isSelectAll = true;
                                }
                                avalaibleGLDataSet.get(position).setSelected(true);

                            }
                        }
                        break;
                    default:
                        break;
                }

                availableGuidelineViewGridAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * Alert for a blocked guideline, with no title, a single OK button and no negative button.
     */
    private void showContentBlockedMessage(String name) {

        Callback callback = new Callback() {
            @Override
            public Object callback(Object... toCheckObject) {
                return true;
            }
        };

        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        // The config message uses %@ placeholders; turning them into %s lets String.format insert
        // the name, so "x %@" becomes "x " followed by the name.
        String alertMessage = appCommonString.getProductBlockedMsg().replaceAll("%@", "%s");
        alertMessage = String.format(alertMessage, name);

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(alertMessage, callback);
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(activity.getSupportFragmentManager()
                .beginTransaction(), "guidelineNotDownloaded", true);
    }


}
