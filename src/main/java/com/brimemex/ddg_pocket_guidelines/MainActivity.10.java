package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.drug_view.QuickDrugView;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.sponsor.SponsorFragment;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocLoader;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
        onRefreshContentWebView, PagerAdapterData,
        OnGridItemDeletedInterface,
        TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger,
        ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animation.AnimationListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
        ResourceNotFoundOrCorruptListener,
        ContinueButtonListener, LanguageChangeListener,
        OnBottomTabBarUpdatedinterface,FragmentChange,
        ExceptionListener, PageChangedListener,
        AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer ,onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {

    private boolean isclickingHistoryTab;
    private boolean postHistorytabClick;
    private HistoryManager historyManager;
    private BottomTabBarView bottomTabBarView;
    private int current_view;
    private CommonStringBehavior appCommonString;
    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private AppCommonUI appCommonUI;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private com.brimemex.utils.network.NetworkManager networkManager;
    private ValdoxanView valdoxanFragment;
    private TemporaryDataManager tempdataManager;
    private int currentFragment;
    private Imprint imprintFragment;
    private SupportFragment supportFragmentFragment;
    private Production ProductPageFragment;
    /**
     * Asks the user to confirm before opening an external link from the home update notification,
     * and logs the click to analytics under category. Without a connection, only the internet
     * error popup is shown.
     */
    private void loadExternalLinkHomeUpdateNotification(final String url1, final String category) {
        if (networkManager == null) {
            networkManager = new com.brimemex.utils.network.NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            final String url;
            if (url1.startsWith("www.")){
               url="https://".concat(url1);
            }else{
                url=url1;
            }


            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
                        // catch external link using GA.
                        objGoogleAnalytics.catchOnClickEvent(
                                category,
                                "External link clicked",
                                url, null);

                        // The pending update is marked as consumed before the browser opens: the
                        // local version takes the online version and the availability flag is
                        // cleared. The DB is opened and closed around these writes.
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        // Resetting current_view to -1 makes onLoadFragment(0, "") treat the home
                        // view as a new view, so it reloads without the update notification.
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return null;
                }
            }, new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    return null;
                }
            });
            messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Same flow as the overload above, but no analytics event is logged.
     */
    private void loadExternalLinkHomeUpdateNotification(final String url1) {
        if (networkManager == null) {
            networkManager = new com.brimemex.utils.network.NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            final String url;
            if (url1.startsWith("www.")){
                url="https://".concat(url1);
            }else{
                url=url1;
            }




            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    // Only http or https links mark the update as consumed and open the browser.
                    // Anything else is ignored when the user confirms.
                    if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {


                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return null;
                }
            }, new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    return null;
                }
            });
            messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }




    /**
     * For imprint type 52, this opens the multi-page imprint and returns. For any other type, or
     * if reading the imprint fails, it shows the single-page imprint with its information section
     * expanded.
     */
    private void loadImprint(String str) {
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
            // type 52 opens the multi-page imprint at its "Information" entry
            if (imprintBehaviour.getType() == 52) {
                ArrayList<ImprintNode> imprintToc = imprintBehaviour.getTocList();
                // If several entries contain "Information", the last one wins. If none do, str is
                // passed on as received.
                for (int item = 0; item < imprintToc.size(); item++) {
                    if (imprintToc.get(item).getNameTree().contains("Information"))
                        str = imprintToc.get(item).getNumTree();
                }
                loadMultiPageImprint(str);
                return;
            }

        } catch (ResourceNotFoundOrCorruptException e) {
            // After reporting the exception, control falls through to the single-page imprint, so
            // the user still sees an imprint.
            onException(e, 100);
        }
        // History is saved before the current view changes, so the entry records the page being
        // left. This is skipped when the navigation itself came from the history tab.
        if (!isclickingHistoryTab)
            saveHistory();
        // The incoming str is replaced by the script call, so the single-page imprint always
        // expands its information section whatever was passed in.
        str = "javascript:expandInformation()";
        Bundle bundle = new Bundle();
        bundle.putString("KEY", str);
        imprintFragment = new Imprint();
        imprintFragment.setArguments(bundle);
        current_view = 19;
        loadFragment(imprintFragment);
        currentFragment = 111;
        bottomTabBarView.highLightTabBar(current_view);

    }

    /**
     * Type 52 goes to the imprint table of contents. Any other type shows the single-page imprint
     * without extra arguments.
     */
    private void loadImprint() {
        if (ImprintBehaviour.getInstance().getType() == 52)
            loadImprintToc();
        else {
            if (!isclickingHistoryTab)
                saveHistory();
            imprintFragment = new Imprint();
            current_view = 19;
            loadFragment(imprintFragment);
            currentFragment = 111;
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadQuickDrugView() {
        if (!isclickingHistoryTab)
            saveHistory();
        QuickDrugView quickDrugViewFragment = new QuickDrugView();
        current_view = 19;
        loadFragment(quickDrugViewFragment);
        currentFragment = 143;
        // The tab highlighted here is 38, which differs from current_view.
        bottomTabBarView.highLightTabBar(38);
    }
    /**
     * The product page gets its tree position through the "NumTree" argument. The bottom tab
     * highlight is left as it was.
     */
    private void loadProductPage(String numTree) {
        if (!isclickingHistoryTab)
            saveHistory();
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", numTree);
        ProductPageFragment.setArguments(bundle);
        current_view = 19;
        loadFragment(ProductPageFragment);
        currentFragment = 137;
    }

    private void loadSupport() {
        if (!isclickingHistoryTab)
            saveHistory();
        supportFragmentFragment = new SupportFragment();

        current_view = 13;
        loadFragment(supportFragmentFragment);
        currentFragment = 114;
        bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadSponsor() {
        if (!isclickingHistoryTab)
            saveHistory();
        SponsorFragment sponsorFragment = new SponsorFragment();

        current_view = 13;
        loadFragment(sponsorFragment);
        currentFragment = 144;
        // The sponsor page shares current_view 13 with support, but it highlights tab 18.
        bottomTabBarView.highLightTabBar(18);
    }

    private void loadValdoxanView() {
        if (!isclickingHistoryTab)
            saveHistory();
        valdoxanFragment = new ValdoxanView();

        current_view = 47;
        loadFragment(valdoxanFragment);
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(current_view);

    }
    /**
     * The external view uses current_view 10006 while highlighting the Valdoxan tab 47. It also
     * reuses fragment id 145 from the Valdoxan view.
     */
    private void loadValdoxanExternalView(String url, String title) {
        if (!isclickingHistoryTab)
            saveHistory();
        ValdoxanExternalLinkView valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle bundle = new Bundle();
        // Values of two characters or fewer are replaced by a single space, so the fragment always
        // receives non-empty "urlLink" and "title" arguments.
        if (url.length() > 2) {
            bundle.putString("urlLink", url);
        } else {
            bundle.putString("urlLink", " ");
        }
        if (title.length() > 2) {
            bundle.putString("title", title);
        } else {
            bundle.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(bundle);
        current_view = 10006;
        loadFragment(valdoxanExternalFragment);
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(47);
    }


    /**
     * Unlike most loaders here, this one does not update the bottom tab highlight.
     */
    private void loadHowToUse() {
        if (!isclickingHistoryTab)
            saveHistory();
        howToUseFragment = new HowToUseFragment();
        loadFragment(howToUseFragment);
        currentFragment = 129;
        current_view = 7;
    }

    /**
     * The bottom tab highlight is not changed here either.
     */
    private void loadUserGuide() {
        if (!isclickingHistoryTab)
            saveHistory();
        userGuideFragment = new UserGuideFragment();
        loadFragment(userGuideFragment);
        currentFragment = 113;
        current_view = 16;


    }

    public void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    /**
     * This popup has only an OK button, and its text comes from the shared string set.
     */
    private void showPopUp(String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(getSupportFragmentManager(), "popUp");
    }

    private void sendMail(EmailContentDataNode emailContentDataNode) {
        networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendMail(emailContentDataNode.gettoEmailId(), emailContentDataNode.getccEmailId(), emailContentDataNode.getSubjectText(), emailContentDataNode.getBodyText(), "file:///" + Constants.getBackupPath() + "/pdfs/" + emailContentDataNode.getFilePath());
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * The analytics event is logged before the connectivity check, so it is recorded even when the
     * mail cannot be sent. The event is skipped when tracking is off or category is null.
     */
    private void doFeedback(String category) {
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn()
                && category != null) {
            // Feedback button clicked.

            objGoogleAnalytics.catchOnClickEvent(
                    category,
                    "Feedback Button Clicked",
                    "Feedback", null);

        }

        networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Analytics is logged whatever the connectivity. This method checks the connection with a
     * local NetworkManager and leaves the field unchanged.
     */
    private void doRecommend(String category) {
        //update google analytics
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn()
                && category != null) {
            // Recommend button clicked.

            objGoogleAnalytics.catchOnClickEvent(
                    category,
                    "Recommend Button Clicked",
                    "Recommend", null);

        }


        com.brimemex.utils.network.NetworkManager networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * As with recommend, the rate click is logged before the connection is checked, and the
     * networkManager field is not touched.
     */
    private void doRate(String category) {
        //update google analytics
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn()
                && category != null) {
            // Rate button clicked.

            objGoogleAnalytics.catchOnClickEvent(
                    category,
                    "Rate Button Clicked",
                    "Rate", null);
        }


        com.brimemex.utils.network.NetworkManager networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.rateFunction();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase piece) {
        try {
            // Two flags keep one history entry from being saved for a navigation started from the
            // history tab. When the previous call came from a history-tab click, this call is
            // skipped and only shifts the flags along. Otherwise the entry is saved. Either way,
            // isclickingHistoryTab is cleared so the next ordinary navigation is recorded again.
            if (postHistorytabClick) {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                // A RepeatedEntryException from this call is swallowed below, so a duplicate entry
                // is dropped without any message to the user.
                historyManager.saveHistory(piece);
            }
        } catch (RepeatedEntryException ignored) {
        }
    }
}
