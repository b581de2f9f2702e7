package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.Callback;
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
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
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
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.network.NetworkManager;
import java.util.ArrayList;

/**
 * Tablet host activity that implements every navigation, grid, history and dialog callback listed
 * below. Each screen loader records the current screen in history before switching, unless the
 * switch itself comes from the history tab, and sets currentFragment to a numeric screen id.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity
        implements
        OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
        onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
        DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
        GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick,
        DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface,
        OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
        PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange,
        ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall,
        onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {

    private CommonStringBehavior appCommonString;

    private BottomTabBarView bottomTabBarView;

    private int animSlideIn;
    private int animSlideOut;

    private GuidelineGridViewPagerFragment gridFragment;
    private Imprint imprintFragment;
    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private ValdoxanView valdoxanFragment;
    private SupportFragment supportFragmentFragment;
    private Production ProductPageFragment;

    private int currentMasterView;

    private AppCommonUI appCommonUI;
    private boolean isclickingHistoryTab;
    private NetworkManager networkManager;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private int current_view;
    private boolean postHistorytabClick;
    private TemporaryDataManager tempdataManager;

    private HistoryManager historyManager;
    private int currentFragment;

    /**
     * A null message shows nothing.
     */
    private void loadCustomMessageDialog(String msg) {
        if (msg != null) {
            MessageAlertDialog customMsgDialog = new MessageAlertDialog(msg);
            customMsgDialog.setPositiveButtonText(appCommonString
                    .getOkButtonTitle());
            customMsgDialog.setPositiveButton(true);
            customMsgDialog.show(getSupportFragmentManager()
                    .beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(String linkText) {
        if (networkManager.isConnectedToInternet()) {
            final String appendHTTP = "https://";
            String url = linkText;
            if (url.startsWith("www.")) {
                url = appendHTTP.concat(linkText);
            }
            final String url1 = url;
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                    .getInstance();
            MessageAlertDialog externalLink = new MessageAlertDialog(
                    externalLinkBehavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... msg) {
                    // length() runs before the null test, so this condition only guards the scheme
                    // check, not a null url1.
                    if (url1.length() > 0
                            && url1 != null
                            && (url1.contains("http://") || url1
                            .contains("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... msg) {
                    return true;
                }
            });
            externalLink.setPositiveButtonText(externalLinkBehavior
                    .getPositiveButtonText());
            externalLink.setNegativeButtonText(externalLinkBehavior
                    .getNegativeButtonText());
            externalLink.show(getSupportFragmentManager(), "externalLink");
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Same confirm-and-open flow as above, but without the connectivity check, and it logs an
     * analytics click event under catagory before opening.
     */
    private void loadExternalLink(String linkText, final String catagory) {
        final String appendHTTP = "https://";
        String url = linkText;
        if (url.startsWith("www.")) {
            url = appendHTTP.concat(linkText);
        }
        final String url1 = url;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                .getInstance();
        MessageAlertDialog externalLink = new MessageAlertDialog(
                externalLinkBehavior.getMessage(), new Callback() {

            @Override
            public Object callback(Object... msg) {
                if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                    objGoogleAnalytics.catchOnClickEvent(catagory,
                            "External link clicked", url1, null);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url1));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... msg) {
                return true;
            }
        });
        externalLink.setPositiveButtonText(externalLinkBehavior
                .getPositiveButtonText());
        externalLink.setNegativeButtonText(externalLinkBehavior
                .getNegativeButtonText());
        externalLink.show(getSupportFragmentManager(), "externalLink");

    }

    /**
     * Home-screen variant that uses the home alert message and button titles and logs no
     * analytics.
     */
    private void loadExternalLinkHome(String linkText) {
        final String appendHTTP = "https://";
        String url = linkText;
        if (url.startsWith("www.")) {
            url = appendHTTP.concat(linkText);
        }
        final String url1 = url;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                .getInstance();
        MessageAlertDialog externalLink = new MessageAlertDialog(
                externalLinkBehavior.getHomeAlertMessage(), new Callback() {

            @Override
            public Object callback(Object... msg) {
                if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url1));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... msg) {
                return true;
            }
        });
        externalLink.setPositiveButtonText(externalLinkBehavior
                .getHomeAlertPositiveButtonText());
        externalLink.setNegativeButtonText(externalLinkBehavior
                .getHomeAlertNegativeButtonText());
        externalLink.show(getSupportFragmentManager(), "externalLink");
    }

    /**
     * Multipage imprints, of type 52, are routed through loadView with the page of the last TOC
     * entry whose name contains "Information", and this returns null. Callers must handle a null
     * fragment. If no entry matches, the passed imprintPageLink is used unchanged.
     */
    private Fragment getImprintFragment(String imprintPageLink) {
        ArrayList<ImprintNode> tocList;
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
            // Multipage imprint: open the page of its "Information" entry
            if (imprintBehaviour.getType() == 52) {
                tocList = imprintBehaviour.getTocList();
                // The loop does not break, so with several matching entries the last one wins.
                for (int i = 0; i < tocList.size(); i++) {
                    if (tocList.get(i).getNameTree().contains("Information")) {
                        imprintPageLink = tocList.get(i).getNumTree();
                    }
                }
                loadView(27, 6, imprintPageLink);
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            // When imprint resources are missing, the error is reported and the method falls
            // through to the single-page imprint below.
            onException(e, 100);
        }

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The single-page imprint always receives this JavaScript call as its KEY argument,
        // whatever link was passed in.
        imprintPageLink = "javascript:expandInformation()";
        Bundle bundle1 = new Bundle();
        bundle1.putString("KEY", imprintPageLink);
        imprintFragment = new Imprint();
        imprintFragment.setArguments(bundle1);
        currentFragment = 111;
        return imprintFragment;
    }

    private void loadExternalLinkHomeUpdateNotification(String linkText,
                                                        final String catagory) {

        // networkManager may not be created yet when this is reached, so it is built lazily here.
        // The other loadExternalLink overloads dereference it without this check.
        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }

        if (networkManager.isConnectedToInternet()) {

            final String appendHTTP = "https://";
            String url = linkText;
            if (url.startsWith("www.")) {
                url = appendHTTP.concat(linkText);
            }
            final String url1 = url;
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                    .getInstance();

            MessageAlertDialog externalLink = new MessageAlertDialog(
                    externalLinkBehavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... msg) {
                    // The Yes callback marks the pending data update as handled. It copies
                    // onlineDataUpdateVersion into localVersion and clears isDataUpdateAvailable
                    // before leaving the app. This only happens when the URL carries an http or
                    // https scheme, so declining or a schemeless link leaves the update flag set.
                    if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                        objGoogleAnalytics.catchOnClickEvent(catagory,
                                "External link clicked", url1, null);
                        // The DB is opened and closed around these writes, so tempdataManager
                        // holds no open connection after the callback.
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion",
                                tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        // Resetting current_view to -1 comes before onLoadFragment(0, ""), so the
                        // reload is not taken as a request for the view already shown.
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... msg) {
                    return true;
                }
            });
            externalLink.setTitle(appCommonUI.getGeneralInformation().getAppName());
            externalLink.setPositiveButtonText(appCommonString.getYesButtonTitle());
            externalLink.setNegativeButtonText(appCommonString.getNoButtonTitle());
            externalLink.show(getSupportFragmentManager()
                            .beginTransaction(), "guidelineNotDownloaded",
                    true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void loadExternalLinkHomeUpdateNotification(String linkText) {

        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {

            final String appendHTTP = "https://";
            String url = linkText;
            if (url.startsWith("www.")) {
                url = appendHTTP.concat(linkText);
            }
            final String url1 = url;
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                    .getInstance();

            MessageAlertDialog externalLink = new MessageAlertDialog(
                    externalLinkBehavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... msg) {
                    // Same update acknowledgement as the overload above, without the analytics
                    // event.
                    if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion",
                                tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... msg) {
                    return true;
                }
            });
            externalLink.setTitle(appCommonUI.getGeneralInformation().getAppName());
            externalLink.setPositiveButtonText(appCommonString.getYesButtonTitle());
            externalLink.setNegativeButtonText(appCommonString.getNoButtonTitle());
            externalLink.show(getSupportFragmentManager()
                            .beginTransaction(), "guidelineNotDownloaded",
                    true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * Returns null for a multipage imprint after opening its table of contents. Otherwise it
     * returns a new single-page Imprint.
     */
    private Fragment getImprintFragment() {
        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
        // Multipage imprint: show its table of contents instead of a fragment
        if (imprintBehaviour.getType() == 52) {
            loadImprintToc();
            return null;
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        imprintFragment = new Imprint();
        currentFragment = 111;
        return imprintFragment;
    }

    /**
     * The drug view replaces the master (top) container, unlike the product and Valdoxan pages,
     * which go into the slave container.
     */
    private void loadQuickDrugView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        QuickDrugView drugView = new QuickDrugView();
        currentMasterView = 19;
        // commitAllowingStateLoss lets the switch happen even after the activity state has been
        // saved. In that case the transaction may be lost on restore rather than throwing.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, drugView)
                .commitAllowingStateLoss();
        currentFragment = 143;
        bottomTabBarView.highLightTabBar(38);
    }

    private void loadProductPage(String NumTree) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree",NumTree);
        ProductPageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave, ProductPageFragment)
                .commitAllowingStateLoss();
        currentFragment = 137;
    }

    private Fragment getSupportFragmentFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        supportFragmentFragment = new SupportFragment();
        currentFragment = 114;
        return supportFragmentFragment;
    }

    private Fragment getSponsorFragmentFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        SponsorFragment sponsorFragmentFragment = new SponsorFragment();
        currentFragment = 144;
        return sponsorFragmentFragment;
    }

    private void loadValdoxanView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        valdoxanFragment = new ValdoxanView();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave, valdoxanFragment)
                .commitAllowingStateLoss();
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(47);

    }

    /**
     * A url or title of two characters or fewer is replaced by a single space. The fragment
     * therefore always gets non-empty arguments; a null url or title throws here.
     */
    private void loadValdoxanExternalView(String url, String title) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ValdoxanExternalLinkView valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle bundle = new Bundle();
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
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave,
                        valdoxanExternalFragment).commitAllowingStateLoss();
        // Shares screen id 145 and tab 47 with loadValdoxanView, so both count as the same screen
        // for tab highlighting.
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(47);

    }

    private Fragment getHowToUseFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        currentFragment = 129;
        return howToUseFragment;
    }

    private Fragment getUserGuideFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        currentFragment = 131;
        return userGuideFragment;
    }

    /**
     * Unlike the other getters, this leaves currentFragment unchanged.
     */
    private GuidelineGridViewPagerFragment getGridFragment() {

        if (!isclickingHistoryTab)
            saveHistory();
        gridFragment = new GuidelineGridViewPagerFragment();

        return gridFragment;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    private void showPopUp(String msg) {
        MessageAlertDialog popup = new MessageAlertDialog(msg);
        popup.setPositiveButton(true);
        popup.setPositiveButtonText(appCommonString.getOkButtonTitle());
        popup.show(getSupportFragmentManager(), "popUp");

    }

    private void sendMail(EmailContentDataNode emailContentDataNode) {
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager
                    .sendMail(emailContentDataNode.gettoEmailId(),

                            emailContentDataNode.getccEmailId(),
                            emailContentDataNode.getSubjectText(),
                            emailContentDataNode.getBodyText(), "file:///"
                                    + Constants.getBackupPath() + "/pdfs/"
                                    + emailContentDataNode.getFilePath());

        } else {
            showInternetErrorMsgDialog();
        }

    }

    /**
     * The analytics event is sent only when tracking exists, is on, and a category is given. The
     * mail is attempted regardless, subject to connectivity.
     */
    private void doFeedback(String catagory) {
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn() && catagory != null) {

            objGoogleAnalytics.catchOnClickEvent(catagory,
                    "Feedback Button Clicked", "Feedback", null);
        }
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    /**
     * A local NetworkManager shadows the field here, so the field is left untouched.
     */
    private void doRecommend(String catagory) {
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn() && catagory != null) {

            objGoogleAnalytics.catchOnClickEvent(catagory,
                    "Recommend Button Clicked", "Recommend", null);
        }
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRate(String catagory) {
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn() && catagory != null) {

            objGoogleAnalytics.catchOnClickEvent(catagory,
                    "Rate Button Clicked", "Rate", null);
        }
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.rateFunction();
        } else {
            showInternetErrorMsgDialog();
        }

    }

    /**
     * Consumes the history-tab flags. While postHistorytabClick is set, the incoming piece is
     * dropped, so the first save after a history navigation is skipped. In either branch the click
     * flag shifts into postHistorytabClick and isclickingHistoryTab is cleared, so every call
     * moves the pair one step along.
     */
    @Override
    public void onSaveHistory(HistoryBase piece) {

        try {
            // The entry that follows a history tab click is not saved
            if (postHistorytabClick) {
                // Shift the flags exactly as in the saving branch, so the pair advances the same
                // way whether or not this piece is stored.
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(piece);
            }
        } catch (RepeatedEntryException re) {
        }
    }
}
