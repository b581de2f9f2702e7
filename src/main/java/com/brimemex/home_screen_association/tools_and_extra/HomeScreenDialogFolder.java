/*
 * Shows one home-screen folder as a frameless dialog holding a paged drag-and-drop icon grid,
 * sized from the screen metrics and filled by a HomeFolderGridAdapter built from the "ID"
 * argument. The "NAME" argument, parsed as HTML, becomes the title, styled from the first
 * navigation bar colors entry of the item's design or of design "1". While the shared edit flag is
 * set, clicks on the background, the grid or its items stop the wobble animation and write every
 * item's position back through HomeScreenDatabaseHandler; otherwise a click dismisses the fragment
 * tagged "folder". Deletions run on an AsyncTask behind a progress dialog, and each onStop hands a
 * history record to the host activity.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.List;

public class HomeScreenDialogFolder extends DialogFragment implements View.OnClickListener,
        HomeFolderGridAdapter.MsgSender, DragDropGridHomeFolder.ClickMessenger {

    public PagedDragDropGridHomeFolder homeIconsGrid;
    private HomeScreenDatabaseHandler dbnbHandler;
    public HomeFolderGridAdapter homeviewIconsAdapter;
    /**
     * Static, so every folder dialog reads the same edit-mode flag; it decides whether clicks
     * persist the grid order or dismiss the dialog.
     */
    public static boolean isGLEDit = false;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private LinearLayout main_layout;
    private OnSaveHistoryListener historyListener;
    /**
     * Held so hideProgress can dismiss the dialog opened by showProgress; stays null until the
     * first deletion starts.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.home_folder_android, container, false);
        objGoogleAnalytics = new GoogleAnalyticsTracker(getActivity());
        dbnbHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        homeIconsGrid = (PagedDragDropGridHomeFolder) view.findViewById(R.id.gridGLFolder);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme);
        main_layout = (LinearLayout) view.findViewById(R.id.main_layout);

        // Must run after homeIconsGrid and main_layout are looked up, because it resizes the grid
        // and hands main_layout to the adapter.
        setHomeDDViews(view);
        homeIconsGrid.setClickListener(this);
        view.findViewById(R.id.llHomeFolder).setOnClickListener(this);
        // The whole folder view is drawn at 80% opacity, and on API 22 and above the dialog window
        // gets a white background.
        view.setAlpha(0.8f);
        if (Build.VERSION.SDK_INT >= 22) {
            getDialog().getWindow().setBackgroundDrawableResource(
                    android.R.color.white);
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dlg = super.onCreateDialog(savedInstanceState);
        return dlg;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes only the grid width for the new metrics; the height set in setHomeDDViews is
        // left as it was.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixelGL = metrics.widthPixels;
        int heightPixelGL = metrics.heightPixels;
        int densityGL = metrics.densityDpi;
        // Each density subtracts a fixed dp margin from the screen width: 32dp for high, 25dp for
        // xhigh and 20dp for xxhigh and every other density except medium, which keeps the full
        // width.
        switch (densityGL) {
            case DisplayMetrics.DENSITY_MEDIUM: {
                break;
            }
            case DisplayMetrics.DENSITY_HIGH: {
                int a = 32;
                a = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                widthPixelGL = metrics.widthPixels - (a);
                break;
            }
            case DisplayMetrics.DENSITY_XHIGH: {
                int a = 25;
                a = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                widthPixelGL = metrics.widthPixels - (a);
                break;
            }
            case DisplayMetrics.DENSITY_XXHIGH: {
                int a = 20;
                a = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                widthPixelGL = metrics.widthPixels - (a);
                break;
            }
            default: {
                int a = 20;
                a = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                widthPixelGL = metrics.widthPixels - (a);
                break;
            }
        }
        boolean isTabletModeActivated = AppViewType.getInstance(getActivity()).isTabletModeActivated();
        // On tablets the larger screen side is used and the grid takes 35% of it minus 40 px; for
        // example an xhigh tablet 1200 px wide and 1920 px tall gives 1200 - 50 = 1150, raised to
        // 1920, then 1920 * 35 / 100 - 40 = 632 px.
        if (isTabletModeActivated) {


            if (widthPixelGL < heightPixelGL) {
                widthPixelGL = heightPixelGL;
            }
            int dialogWidth = (int) ((widthPixelGL * 35) / 100) - 40;
            homeIconsGrid.getLayoutParams().width = dialogWidth;
        } else {
            homeIconsGrid.getLayoutParams().width = (int) (widthPixelGL);
        }
    }

    /**
     * Sets the grid's size, builds and attaches the adapter, shows the first page and applies the
     * title text and style; called once from onCreateView.
     */
    private void setHomeDDViews(View view) {
        System.gc();
        LinearLayout.LayoutParams layoutParamsGL = (LinearLayout.LayoutParams) homeIconsGrid
                .getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int heightPixelGL = metrics.heightPixels;
        int widthPixelGL = metrics.widthPixels;
        int densityGL = metrics.densityDpi;
        int b = 280;
        // The grid height is fixed at 280dp whatever the orientation or device type.
        layoutParamsGL.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b, metrics);
        if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
            b = 325;
            layoutParamsGL.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, b, metrics);
        }
        // The margins here differ from onConfigurationChanged: 32dp for high, 13dp for xhigh, 20dp
        // for xxhigh and 13dp for the others, with none for medium.
        switch (densityGL) {
            case DisplayMetrics.DENSITY_MEDIUM: {
                break;
            }
            case DisplayMetrics.DENSITY_HIGH: {
                int a = 32;
                widthPixelGL = metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                break;
            }
            case DisplayMetrics.DENSITY_XHIGH: {
                int a = 13;
                widthPixelGL = metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                break;
            }
            case DisplayMetrics.DENSITY_XXHIGH: {
                int a = 20;
                widthPixelGL = metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                break;
            }
            default: {
                int a = 13;
                widthPixelGL = metrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a, metrics);
                break;
            }
        }

        boolean isTabletModeActivated = AppViewType.getInstance(getActivity()).isTabletModeActivated();
        if (isTabletModeActivated) {


            // Same tablet rule as onConfigurationChanged; the parameters written here are the same
            // object as layoutParamsGL, so both branches end up in the params set below.
            if (widthPixelGL < heightPixelGL) {
                widthPixelGL = heightPixelGL;
            }
            int dialogWidth = (int) ((widthPixelGL * 35) / 100) - 40;
            homeIconsGrid.getLayoutParams().width = dialogWidth;
        } else {
            layoutParamsGL.width = (int) (widthPixelGL);
        }

        String folderName = Constants.getDensityFolderName();
        // The adapter reads the folder's items by the "ID" argument, so getArguments must carry
        // "ID" and "NAME" or this throws; it receives the current static edit flag and this
        // fragment as its message sender.
        homeviewIconsAdapter = new HomeFolderGridAdapter(getActivity(),
                main_layout, 12, isGLEDit, getArguments().getString("ID"), 0, folderName, this
                , false);
        // Resets to page 0 before the adapter is attached so the grid always opens on its first
        // page.
        homeIconsGrid.mActivePage = 0;
        homeIconsGrid.setLayoutParams(layoutParamsGL);
        homeIconsGrid.setAdapter(homeviewIconsAdapter);
        homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
        homeIconsGrid.notifyDataSetChanged();
        homeIconsGrid.setOnClickListener(this);
        homeIconsGrid.setVisibility(View.VISIBLE);
        TextView txtGLFolderName = (TextView) view.findViewById(R.id.txtGLFolderName);
        txtGLFolderName.setText(Html.fromHtml(getArguments().getString("NAME")));

        // The design for this item is used only if it has navigation bar colors; otherwise design
        // "1" is loaded, and if loading throws the title keeps its layout styling.
        GuidelineTOCItemDesign designObject = null;
        try {
            designObject = new GuidelineTOCItemDesign(getArguments().getString("ID"));


            if (designObject == null) {
                designObject = new GuidelineTOCItemDesign("1");
            }
            else{
                // fall back to the default design when this item has no navigation bar colors
                if (designObject.getNavigationBarColorsArrayList() == null) {
                    designObject = new GuidelineTOCItemDesign("1");
                }
            }
        } catch (ResourceNotFoundOrCorruptException e1) {
            e1.printStackTrace();
        }

        if (designObject != null) {
            if (designObject.getNavigationBarColorsArrayList() != null) {
                // Only the first navigation bar colors entry counts; its text size, font weight
                // and font family restyle the title, using the plain text of the HTML name.
                if (designObject.getNavigationBarColorsArrayList().size() > 0) {
                    NavigationBarColors object = (NavigationBarColors) designObject.getNavigationBarColorsArrayList().get(0);
                    object.getTextFontFamily();


                    TextViewBehavior itemContentText = new TextViewBehavior(Html.fromHtml(getArguments().getString("NAME")).toString(), null, object.getTextSize(), object.getFontWeight(), object.getTextFontFamily());
                    itemContentText.apply(txtGLFolderName);


                }
            }
        }
        // The analytics screen name is "FolderView_" followed by the raw, unparsed "NAME"
        // argument.
        objGoogleAnalytics.catchOnLoadedViewScreen("FolderView_" + getArguments().getString("NAME"));
    }

    @Override
    public void onStop() {

        super.onStop();
        // A history entry is saved every time the dialog stops, including when it is only hidden
        // behind another screen.
        saveInHistory();

    }

    @Override
    public void onItemClicked(String positionItemname, String id) {
        // In edit mode a grid item click ends the wobble and stores the current order; outside
        // edit mode it does nothing here.
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }
    }

    public void saveInHistory() {

        HistoryBase<FolderViewPageHistoryDataNode> historyObject = new HistoryBase<FolderViewPageHistoryDataNode>(142);
        // With the subject-area view enabled, the record also carries the subject area ID of the
        // folder's guideline item, looked up from the database; otherwise that field is an empty
        // string.
        if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
            historyObject.setDataNode(
                    new FolderViewPageHistoryDataNode(70001,
                            getArguments().getString("ID"), HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));

        } else {
            historyObject.setDataNode(
                    new FolderViewPageHistoryDataNode(70001,
                            getArguments().getString("ID"), ""));
        }
        // historyListener is set only in onAttach, so this relies on the fragment having been
        // attached to an activity that implements OnSaveHistoryListener.
        historyListener.onSaveHistory(historyObject);
    }

    @Override
    public void onParentClicked(int whichadapter) {
        if (isGLEDit) {
            homeIconsGrid.grid.cancelAnimations();
            editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnGridItemClickListener and OnSaveHistoryListener,
        // or these casts throw ClassCastException.
        OnGridItemClickListener listener = (OnGridItemClickListener) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public void onItemDeleted(String itemName, HomeFolderGridAdapter adapter) {
        // Deletion starts only when the adapter allows deleting icons; the item name is the key
        // passed to the database.
        if (adapter.isIconDeleteAllowed) {
            new DeleteHomeScreenItem().execute(itemName);
        }
    }

    private void showProgress(String title) {
        progressDialog = ProgressDialog.show(getActivity(), "", title);
    }

    private void hideProgress() {
        // The null check covers a hide request when no progress dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and show and dismiss the progress
     * dialog, while only the database delete runs in the background; the result is always 0 and is
     * ignored.
     */
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String itemName = params[0];
            dbnbHandler.deleteGuidelineFolderConfig(itemName);
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            hideProgress();
        }
    }

    private String getPleaseWaitMsg(String language) {
        // "DE" selects the German text; "EN" and any other language fall back to English, and a
        // null language throws NullPointerException.
        return language.equals("EN") ? getResources().getString(
                R.string.EN_please_wait) : language.equals("DE") ? getResources()
                .getString(R.string.DE_please_wait) : getResources().getString(
                R.string.EN_please_wait);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHomeFolder:
                if (isGLEDit) {
                    homeIconsGrid.grid.cancelAnimations();
                    editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
                }
                break;
        }
        // Runs for every clicked view, not only the background: outside edit mode it dismisses the
        // dialog found under the tag "folder", if any.
        DialogFragment frag = (DialogFragment) getFragmentManager()
                .findFragmentByTag("folder");
        if (frag != null) {
            if (!isGLEDit) {
                frag.dismiss();
            }
        }
    }

    public void editFolderGRID(HomeFolderGridAdapter reddditAdapter,
                               PagedDragDropGridHomeFolder homeIconsGrid, boolean isEdittingFlag,
                               boolean iswobble) {

        // Reattaches the adapter so the grid redraws before the order is read from it page by
        // page.
        homeIconsGrid.setAdapter(reddditAdapter);
        homeIconsGrid.notifyDataSetChanged();
        int totalPages = reddditAdapter.pageCount();
        int totalPosition = 0;
        // persist the new order of every item across all pages
        for (int i = 0; i < totalPages; i++) {
            List<Item> items = reddditAdapter.itemsInPage(i);
            for (int j = 0; j < items.size(); j++) {
                boolean result = dbnbHandler
                        .updateGuidelineFolderHomePosition(
                                items.get(j).getItemRealID(),
                                totalPosition + j);
                System.out.println(result);
            }
            totalPosition = totalPosition + items.size();
        }
        // Animations are kept only when both flags are true; every call in this class passes false
        // and true, so it always stops the wobble.
        if (!isEdittingFlag || !iswobble) {
            homeIconsGrid.grid.cancelAnimations();
        }


    }

    public static boolean isGLEDit() {
        return isGLEDit;
    }
}
