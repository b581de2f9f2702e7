/*
 * Builds and drives a settings screen: it inflates one layout and then sets up each block (data
 * backup, font size, language, analytics, content update) only when its name appears in the
 * setting behaviour's view sequence list or, for language, when the app is multilingual. The
 * configured blocks are then re-added to one container in the list's order. Choices are saved at
 * once through the temporary data manager, AppInfoManager or ContentUpdateManager, and analytics
 * events are sent when tracking is on and enabled for that block. Changing language runs through
 * onItemSelected, docCheck and onActivityResult, which share the spinner, the language code array
 * and request code 11001.
 */
package com.brimemex.infoview.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DownloadNewPackageDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.DropDownAdapter;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.poast.CrossVerifyAppData;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.tablet_view.TabletViewActivity;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.File;

/**
 * Serves as the click listener for the three font rows and as the item-selected listener for the
 * language spinner, so onClick and onItemSelected are reached from those widgets.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    /**
     * onLoadFragment and loadFragment are both set to the host activity in onAttach, so they
     * always refer to the same object.
     */
    private OnLoadFragment onLoadFragment;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private LanguageChangeListener languageChangeListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private ExceptionListener exceptionListener;

    /**
     * The three font rows are assigned only when the font block is built; setFontBgSettings styles
     * all three, so it must not run before they exist.
     */
    private LinearLayout ll_smallFont,ll_mediumFont,ll_largeFont;

    private CommonStringBehavior appCommonString;
    /**
     * Each read or write on this manager in this class is wrapped in connectDB and closeDB, so no
     * connection is held between calls.
     */
    private TemporaryDataManager tempDataManager;
    private SettingBackup backup;
    private SettingBehaviour settingBehaviour;
    private AppInfoManager appInfoManager;
    private BaseBehavior baseBehavior;
    private Switch toggleBtnBackup;
    private TextView txtDBBackup,txtSmallFont,txtMediumFont,txtLargeFont;
    /**
     * Stays null until the analytics block or setFontBgSettings creates a tracker, which is why
     * every event call first checks it for null.
     */
    private GoogleAnalyticsTracker analytics = null;
    /**
     * Holds a font code: 0 means medium, 1 small and 2 large, as set in onClick and read back from
     * the "whichCss" key.
     */
    private int fontPicker;
    private Spinner languageDropdownList;
    /**
     * Read in onItemSelected by spinner position, so its order must match the order of the names
     * given to the spinner's adapter.
     */
    private String[] availableLanguageCodeList;
    /**
     * Set at the start of onCreateView, before any setup that passes it to helpers or dialogs.
     */
    private AppCompatActivity activity;

    /***
     * SETTING_PREFERENCE file name
     ***/
    public static final String SETTING_PREFERENCE = "SettingPreference";

    /**
     * Must run before configureNavigationBar and configureSettingView, which use settingBehaviour,
     * backup, appInfoManager and tempDataManager set here.
     */
    private void initialiseSupportingClasses() {
        backup 		   	  = new SettingBackup(activity);
        appInfoManager    = AppInfoManager.getInstance(activity);
        settingBehaviour  = SettingBehaviour.getInstance(activity);
        appCommonString   = CommonStringBehavior.getInstance();
        BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        tempDataManager = new TemporaryDataManager(getActivity());
    }

    /**
     * Builds the navigation bar over the header view, styled by the same setting behaviour as the
     * rest of the screen.
     */
    private void configureNavigationBar(View view) {
        NavigationBarFragment navigationBar = new NavigationBarFragment(settingBehaviour);
        navigationBar.onCreateView(getActivity(), view,R.id.dataBackupHeader);
    }

    /**
     * Configures each block, attaches its listeners and then orders the blocks; a failure anywhere
     * here reaches onCreateView's catch, so the blocks after it stay unconfigured.
     */
    private void configureSettingView(View v) throws Exception {

        final LinearLayout layoutViewsContainer  = (LinearLayout)v.findViewById(R.id.layoutViewsContainer);

        // A long press on this view shows a toast with build details and the stored data update
        // version.
        View btnBuildNo = v.findViewById(R.id.btnDBLogout);
        btnBuildNo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The stored version is read inside its own connect and close pair, so the store
                // is not left open while the toast is shown.
                tempDataManager.connectDB();
                String contentVersion =  tempDataManager.getString("current_data_update_version_no");
                tempDataManager.closeDB();

                if(contentVersion.equals("")){
                    contentVersion = "v1.0";
                }
                // Keeps only the part after the last slash and drops ".zip", then adds a "v"; for
                // example "updates/3.2.zip" becomes "3.2.zip" and then "v3.2".
                contentVersion = contentVersion.substring(contentVersion.lastIndexOf("/") + 1 ,contentVersion.length());
                contentVersion = "v"+contentVersion.replace(".zip","");

                String BuildDetails = "Build No: 5.9\n\nDate:2-01-2017\n\nData update version no.: "+contentVersion;

                Toast.makeText(activity, BuildDetails , Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so other handling of the event
                // can still run.
                return false;
            }
        });

        /*------Data Backup block-----*/
        final View dataBackupView  	= v.findViewById(R.id.blockDataBackup);
        // The backup block is shown and styled only when "backupView" is in the sequence list;
        // otherwise toggleBtnBackup and txtDBBackup stay unassigned.
        if(settingBehaviour.getViewSequenceList().contains("backupView")){
            dataBackupView.setVisibility(View.VISIBLE);
            settingBehaviour.getBackupBlockBehavior().apply(dataBackupView);

            TextView dataBackupBlockTitle = (TextView)v.findViewById(R.id.dataBackupBlockTitle);
            settingBehaviour.getBackupMainHeadingTextView().apply(dataBackupBlockTitle);

            toggleBtnBackup = (Switch)v.findViewById(R.id.togglebtnAbackup);
            settingBehaviour.getBackupSwitchBehavior().apply(toggleBtnBackup);

            // To manual backup database.
            Button btnManualBackup = (Button)v.findViewById(R.id.btnManualBackup);
            btnManualBackup.setOnClickListener(new View.OnClickListener() {
                //backup database
                @Override
                public void onClick(View v) {
                    // Exports with mode 1 and then refreshes the stored time stamp, so the text
                    // below shows the time of this backup.
                    backup.exportData(1);
                    backup.setDbDateTimeStamp();
                    Toast.makeText(getActivity(), settingBehaviour.getBackupSuccessText(), Toast.LENGTH_SHORT).show();
                    // An empty time stamp is shown as "---" rather than a blank field.
                    if(backup.dbAckUpDatetime.equals("")){
                        txtDBBackup.setText("---");
                    }else{
                        txtDBBackup.setText(backup.dbAckUpDatetime);
                    }

                    // The manual backup event is sent only when a tracker exists, tracking is on
                    // and backup event tracking is enabled.
                    if(analytics!=null) {
                        if(analytics.isOn()) {
                            if (settingBehaviour.isEnableBackupSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getManualBackupButtonAnalyticsLog()+" clicked", settingBehaviour.getManualBackupButtonAnalyticsLog(), null);
                            }
                        }
                    }
                }
            });
            settingBehaviour.getBackupManualButton()
                    .setBorderRadius(new int[]{ 0 })
                    .apply(btnManualBackup);

            TextView txtAutoBackupDescText = (TextView)v.findViewById(R.id.txtAutoBackupDescText);
            settingBehaviour.getBackupDescriptionText().apply(txtAutoBackupDescText);

            //backup subtitle header
            TextView txtAutoBackupSubTitle = (TextView)v.findViewById(R.id.txtAutoBackupTitle);
            View backupSubTitleHeader   = v.findViewById(R.id.layoutBackupSubTitleHeader);
            settingBehaviour.getBackupSubHeadingTextView().apply(backupSubTitleHeader);
            settingBehaviour.getBackupSubHeadingTextView().apply(txtAutoBackupSubTitle);
            ResourceManager.setDrawable(txtAutoBackupSubTitle,(Drawable) null);

            TextView backupDate = (TextView)v.findViewById(R.id.backupDate);
            txtDBBackup	= (TextView)v.findViewById(R.id.txtDBBackup);

            settingBehaviour.getLastBackupTextBehavior().apply(backupDate);
            settingBehaviour.getLastBackupTextBehavior().apply(txtDBBackup);
            //shows date stamp which is last Backup of DB.
            if(backup.getDbDateTimeStamp()!=null) {
                txtDBBackup.setText(backup.getDbDateTimeStamp());
            }
            // Needs toggleBtnBackup and txtDBBackup, which are assigned just above, so it has to
            // stay after them.
            isDataBackup();
        }
			/*------Font feature-----*/
        final RelativeLayout layoutFontFeature  	= (RelativeLayout)v.findViewById(R.id.FontBack);
        // The font block is built only for "fontView"; setFont at its end relies on all three rows
        // and labels being assigned first.
        if(settingBehaviour.getViewSequenceList().contains("fontView")){
            settingBehaviour.getFontViewBlock().apply(layoutFontFeature);
            layoutFontFeature.setVisibility(View.VISIBLE);

            TextView textFontLabel = (TextView)v.findViewById(R.id.textFontLabel);
            settingBehaviour.getFontViewMainHeadingTextView().apply(textFontLabel);

            txtSmallFont  = (TextView)v.findViewById(R.id.txtSmallFont);

            settingBehaviour.getFontViewSmallButtonButton()
                    .setBorderRadius(new int[]{ 0 })
                    .apply(txtSmallFont);

            txtMediumFont = (TextView)v.findViewById(R.id.txtMediamFont);
            settingBehaviour.getFontViewMediumButtonButton()
                    .setBorderRadius(new int[]{ 0 })
                    .apply(txtMediumFont);

            txtLargeFont  = (TextView)v.findViewById(R.id.txtLargeFont);
            settingBehaviour.getFontViewLargeButtonButton()
                    .setBorderRadius(new int[]{ 0 })
                    .apply(txtLargeFont);

            ll_smallFont=(LinearLayout)v.findViewById(R.id.ll_smallFont);
            ll_smallFont.setOnClickListener(this);
            ll_largeFont=(LinearLayout)v.findViewById(R.id.ll_largeFont);
            ll_largeFont.setOnClickListener(this);
            ll_mediumFont=(LinearLayout)v.findViewById(R.id.ll_mediumFont);
            ll_mediumFont.setOnClickListener(this);
            setFont();	//font is set which is selected earlier.
        }

        // baseBehavior is also used later by onItemSelected, onActivityResult and the dialog
        // callbacks, so those depend on this method having reached this line.
        baseBehavior = BaseBehavior.getInstance();

        LinearLayout layoutLanguage = (LinearLayout)v.findViewById(R.id.layoutLanguage);
        // The language block is shown when the app is multilingual, but it joins the container
        // only if "languageView" is in the sequence list.
        if(baseBehavior.isMultilingual()){
            TextView languageTitleView 	 = (TextView)v.findViewById(R.id.txtLanguageTitle);
            languageDropdownList =(Spinner) v.findViewById(R.id.spinnerLanguageDropdown);
            layoutLanguage.setVisibility(View.VISIBLE);

            //configure the language block
            settingBehaviour.getLanguageBlockBehavior().apply(layoutLanguage);
            settingBehaviour.getLanguageMainHeadingTextView().apply(languageTitleView);

            settingBehaviour.getLanguageButtonBehavior().apply(languageDropdownList);

            DropDownAdapter adapter = new DropDownAdapter(
                    getActivity(),
                    baseBehavior.getLanguageNameList(appInfoManager.getCurrentLanguage()),
                    R.layout.layout_dropdown_visible_item,
                    R.layout.layout_dropdown_item,
                    settingBehaviour.getLanguageButtonBehavior());

            // The code array is taken from the same source as the adapter's names, so a spinner
            // position maps to a language code.
            availableLanguageCodeList = baseBehavior.getAvailableLanguageCode();
            languageDropdownList.setAdapter(adapter);
            // The listener is attached before the initial setSelection, so the spinner can report
            // the current language to onItemSelected; with the same language that call changes
            // nothing unless docCheck shows its prompt.
            languageDropdownList.setOnItemSelectedListener(this);
            languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
        }


        //Google analytics visibility.
        final View layoutAnalytics  	= v.findViewById(R.id.blockGoogleAnalytics);

        // The analytics block is built only for "analyticsView"; it also creates the analytics
        // tracker that the other blocks' listeners use.
        if(settingBehaviour.getViewSequenceList().contains("analyticsView")){
            TextView googleAnalyticsTxt 		  = (TextView)v.findViewById(R.id.textGoogleAnalyticsLabel);
            TextView googleAnalyticsEnableDisableTxt 		  = (TextView)v.findViewById(R.id.textGoogleAnalyticsEnableDisable);

            View analyticsSubheader   = v.findViewById(R.id.layoutAnalyticsHeader);
            settingBehaviour.getAnalyticsSubHeadingTextView().apply(analyticsSubheader);
            settingBehaviour.getAnalyticsSubHeadingTextView().apply(googleAnalyticsEnableDisableTxt);
            ResourceManager.setDrawable(googleAnalyticsEnableDisableTxt,(Drawable) null);

            TextView googleAnalyticsDescriptionTxt 		= (TextView)v.findViewById(R.id.txtgoogleAnalyticsDescription);
            settingBehaviour.getAnalyticsDescTextView().apply(googleAnalyticsDescriptionTxt);

            String desc = settingBehaviour.getAnalyticsDescTextView().getText();
            int indexOfA  = desc.indexOf("<a");
            int indexOfTagA = desc.indexOf("</a>");

            // The description text is treated as HTML, so its links become URLSpans in the
            // builder.
            Spanned sp = Html.fromHtml(desc);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(sp);

            URLSpan[] urls = stringBuilder.getSpans(0, sp.length(), URLSpan.class);
            // Taps on this span load fragment 19 with the title "Information" through the host
            // activity.
            ClickableSpan myClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onLoadFragment.onLoadFragment(19,"Information");
                }
            };
            // Only the first link is swapped for the clickable span, keeping its start, end and
            // flags; any further links remain plain URLSpans.
            if (urls != null && urls.length > 0) {
                int start = stringBuilder.getSpanStart(urls[0]);
                int end = stringBuilder.getSpanEnd(urls[0]);
                int flags = stringBuilder.getSpanFlags(urls[0]);
                // replace the first link with one that opens the information screen
                stringBuilder.setSpan(myClickableSpan, start,end,flags);

                stringBuilder.removeSpan(urls[0]);
            }
            // LinkMovementMethod is what lets the TextView pass taps to the clickable span;
            // without it the span would not react.
            googleAnalyticsDescriptionTxt.setMovementMethod(LinkMovementMethod.getInstance());
            googleAnalyticsDescriptionTxt.setText(stringBuilder);

            final Switch googleAnalyticsSwitch = (Switch)v.findViewById(R.id.togglebtnGAnalytics);

            settingBehaviour.getAnalyticsViewBlock().apply(layoutAnalytics);
            settingBehaviour.getAnalyticsMainHeadingTextView().apply(googleAnalyticsTxt);
            settingBehaviour.getAnalyticsSwitchBehavior().apply(googleAnalyticsSwitch);

            // The switch is inverted against the tracker: it is checked when tracking is off and
            // unchecked when tracking is on.
            analytics = new GoogleAnalyticsTracker(activity);
            if(analytics.isOn()) {
                googleAnalyticsSwitch.setChecked(false);
            }else{
                googleAnalyticsSwitch.setChecked(true);
            }
            // The listener is attached after the initial setChecked, so the start state fires no
            // event and does not call On.
            googleAnalyticsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {

                    // A fresh tracker is made on each change; the event is sent before On is
                    // called, so a "disabled" event is recorded while tracking is still on.
                    GoogleAnalyticsTracker analytics = new GoogleAnalyticsTracker(getActivity());
                    if(analytics!=null) {
                        System.out.println("arg="+isChecked);
                        if (!isChecked) {

                            if(settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog() + " enabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(), null);
                            }
                        } else {
                            if(settingBehaviour.isEnableAnalyticsSwitchEventTracking()) {
                                analytics.catchOnClickEvent(settingBehaviour.getAnalyticsEventName(), settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog() + " disabled", settingBehaviour.getAnalyticsSwitchButtonAnalyticsLog(), null);
                            }
                        }
                    }
                    // Because the switch is inverted, checking it turns tracking off and
                    // unchecking it turns tracking on.
                    analytics.On(!isChecked);
                }
            });
        }


        //Content update
        final View layoutContentView  	= v.findViewById(R.id.blockContentUpdate);

        // The content update block is built only for "contentUpdateView", with its own
        // ContentUpdateManager that the switch listener keeps.
        if(settingBehaviour.getViewSequenceList().contains("contentUpdateView")){
            final ContentUpdateManager updateManager = new ContentUpdateManager(getActivity());
            layoutContentView.setVisibility(View.VISIBLE);

            TextView updateMainHeading       = (TextView)v.findViewById(R.id.textContentUpdateTitle);
            TextView updateSubHeading        = (TextView) v.findViewById(R.id.txtContentUpdate);
            final Switch updateSwitch        = (Switch)v.findViewById(R.id.toggleContentUpdate);
            TextView updateLastDate          = (TextView)v.findViewById(R.id.txtAutoUpdateText);
            Button updateManualBtn 		      = (Button)v.findViewById(R.id.btnManualUpdate);

            settingBehaviour.getContentUpdateViewBlock().apply(layoutContentView);
            settingBehaviour.getContentUpdateMainHeadingTextView().apply(updateMainHeading);
            settingBehaviour.getContentUpdateSubHeadingTextView().apply(updateSubHeading);
            settingBehaviour.getContentUpdateSwitch().apply(updateSwitch);
            settingBehaviour.getContentUpdateLastUpdateTextView().apply(updateLastDate);
            // The label's text and the last update date are joined with an HTML line break;
            // without a date "--- " is shown instead.
            if(updateManager.getLastUpdateDate() != null) {

                updateLastDate.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText() + "<br/>" + updateManager.getLastUpdateDate()));
            }else{
                updateLastDate.setText(Html.fromHtml(settingBehaviour.getContentUpdateLastUpdateTextView().getText() + "<br/>" + "--- "));
            }

            settingBehaviour.getContentUpdateManualButton()
                    .setBorderRadius(new int[]{ 0 })
                    .apply(updateManualBtn);

            // Only the checked case is set here; the unchecked case is set by the later
            // setChecked, before the listener is attached.
            if(updateManager.isUpdateAutoMode()){
                updateSwitch.setChecked(true);
            }

            //Manually update button.
            updateManualBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A manual update starts only with a network connection; offline, only the
                    // error dialog is shown.
                    if (new NetworkManager(activity).isConnected()) {
                        // The manual update flag is set on whichever activity class matches the
                        // current view mode before the update module is loaded.
                        if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
                            TabletViewActivity.isManualUpdate = true;
                        } else {
                            MainActivity.isManualUpdate = true;
                        }
                        // Fragment id 1016 loads the update module.
                        loadFragment.onLoadFragment(1016); //call the update module

                        if(analytics!=null) {
                            if(analytics.isOn()) {
                                if (settingBehaviour.isEnableContentUpdateSwitchEventTracking()) {
                                    analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateManualButtonAnalyticsLog()+" clicked", settingBehaviour.getContentUpdateManualButtonAnalyticsLog(), null);
                                }
                            }
                        }

                    } else {
                        // The offline message uses the common error text and OK title, under the
                        // "ok" fragment tag.
                        new MessageAlertDialog(appCommonString.getInternetConnErrorMsg())
                                .setPositiveButton(true)
                                .setPositiveButtonText(appCommonString.getOkButtonTitle())
                                .show(getFragmentManager(), "ok");
                    }
                }
            });

				/*------auto network selection-----*/
            final Switch toggleNetworkSelection        = (Switch)v.findViewById(R.id.toggleNetworkSelection);
            TextView textNetworkSelection       	   = (TextView) v.findViewById(R.id.txtNetworkSelection);
            TextView textUpdateInfoText			   = (TextView) v.findViewById(R.id.txtContentUpdateDesc);

            settingBehaviour.getContentUpdateDescTextview().apply(textUpdateInfoText);
            settingBehaviour.getNetworkSelectionSubHeadingTextView().apply(textNetworkSelection);
            textNetworkSelection.setBackgroundDrawable(null);
            settingBehaviour.getNetworkSelectionSwitch().apply(toggleNetworkSelection);
            // The stored cellular setting is applied before the listener is attached, so restoring
            // it sends no event.
            toggleNetworkSelection.setChecked(appInfoManager.canDownloadOverCellular());
            toggleNetworkSelection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each change is saved at once, before the analytics event for the switch is
                    // sent.
                    AppInfoManager.getInstance(getActivity()).setDownloadOverCellular(isChecked);
                    if(isChecked){
                        if(analytics!=null){
                            if(analytics.isOn()){
                                if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
                                    analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog()+" switch ON", settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
                                }
                            }
                        }
                    }else{
                        if(analytics!=null){
                            if(analytics.isOn()){
                                if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
                                    analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog()+" switch OFF", settingBehaviour.getNetworkSelectionSwitchButtonAnalyticsLog(), null);
                                }
                            }
                        }
                    }
                }
            });

				/*------content Update-----*/
            updateSwitch.setChecked(updateManager.isUpdateAutoMode());
            updateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The new mode is saved through the same manager that gave the initial switch
                    // state.
                    updateManager.setUpdateAutoMode(isChecked);
                    if(isChecked){
                        if(analytics!=null){
                            if(analytics.isOn()){
                                if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
                                    analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog()+" switch ON", settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog(), null);
                                }
                            }
                        }
                    }else{
                        if(analytics!=null){
                            if(analytics.isOn()){
                                if(settingBehaviour.isEnableContentUpdateSwitchEventTracking()){
                                    analytics.catchOnClickEvent(settingBehaviour.getContentUpdateEventName(), settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog()+" switch OFF", settingBehaviour.getContentUpdateSwitchButtonAnalyticsLog(), null);
                                }
                            }
                        }
                    }
                }
            });

        }

        // This switch is set up outside any block, so its listener is attached whatever the
        // sequence list holds.
        final Switch togglebtnDataCheckingSwitch = (Switch)v.findViewById(R.id.togglebtnDataChecking);
        togglebtnDataCheckingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // A CrossVerifyAppData is built on every change, whether the switch is turned on
                // or off.
                new CrossVerifyAppData((AppCompatActivity) getActivity());
            }
        });

        // Clears the container and then adds the blocks back in the sequence list's order, so the
        // list controls both which blocks appear and where.
        layoutViewsContainer.removeAllViews();
        // Names in the list that match no case are skipped by the switch below.
        for(String s : settingBehaviour.getViewSequenceList()){
            String presentView = s;
            // process page in page sequence list
            switch (presentView){
                case  "backupView":
                    if(layoutViewsContainer.indexOfChild(dataBackupView)!=0)
                        layoutViewsContainer.addView(dataBackupView);
                    break;

                case "fontView":
                    if(layoutViewsContainer.indexOfChild(layoutFontFeature)!=0)
                        layoutViewsContainer.addView(layoutFontFeature);
                    break;

                case "languageView":
                    if(layoutViewsContainer.indexOfChild(layoutLanguage)!=0)
                        layoutViewsContainer.addView(layoutLanguage);
                    break;
                case "contentUpdateView":
                    if(layoutViewsContainer.indexOfChild(layoutContentView)!=0)
                        layoutViewsContainer.addView(layoutContentView);
                    break;

                case "analyticsView":
                    if(layoutViewsContainer.indexOfChild(layoutAnalytics)!=0)
                        layoutViewsContainer.addView(layoutAnalytics);
                    break;
            }
        }

        //Version view
        final TextView versionTextView = (TextView) v.findViewById(R.id.versionId);
        // The version comes from the general information held by AppCommonUI.
        versionTextView.setText("Version: " + AppCommonUI.getInstance().getGeneralInformation().getAppVersion());
        // A long press on the version text opens displayLoginPopUp; returning false leaves the
        // event unconsumed.
        versionTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                displayLoginPopUp();
                return false;
            }
        });

        // The background image is chosen for the current screen orientation.
        setBackgroundImage(settingBehaviour.getBgImage(getResources().getConfiguration().orientation));
    }

    /**
     * Each cast throws ClassCastException unless the host activity implements all five listener
     * interfaces.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onLoadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener)activity;
        languageChangeListener = (LanguageChangeListener)activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener)activity;
        exceptionListener = (ExceptionListener)activity;
        loadFragment	  = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The activity is captured before setup, because initialiseSupportingClasses and later
        // helpers pass it on.
        activity = (AppCompatActivity) getActivity();
        View view = inflater.inflate(R.layout.ll_data_backup, container, false);

        // Any exception in setup goes to the host with code 100, and the inflated view is still
        // returned, possibly only partly configured.
        try {
            initialiseSupportingClasses();
            configureNavigationBar(view);
            configureSettingView(view);
        } catch (Exception e) {
            exceptionListener.onException(e,100);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11001 is the request code that docCheck uses when it starts the login activity.
        if(requestCode == 11001){
            if(resultCode == Activity.RESULT_OK){
                // The login result defaults to false when the extra is missing.
                boolean isDocCheckVerified = data.getBooleanExtra("LOGIN_RESULT", false);
                if(isDocCheckVerified){
                    appInfoManager.setDocCheckVarified(true);
                    // After verification the spinner's current choice is passed to onItemSelected
                    // again; docCheck now returns false, so the language change goes ahead.
                    onItemSelected(null, languageDropdownList, languageDropdownList.getSelectedItemPosition(), 0);
                }
            } else if(resultCode == Activity.RESULT_CANCELED){
                if(languageDropdownList!=null){
                    languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        try{
            if(v.getId() == R.id.ll_smallFont)
            {
                fontPicker=1;
                setFontBgSettings(fontPicker);
            } else if(v.getId()==R.id.ll_mediumFont){
                fontPicker=0;
                setFontBgSettings(fontPicker);
            } else if(v.getId()==R.id.ll_largeFont){
                fontPicker=2;
                setFontBgSettings(fontPicker);
            }
        }catch (Exception e){
            exceptionListener.onException(e,100);
        }
    }

    private void displayLoginPopUp() {

        final EditText txtInput 	= new EditText(activity);
        txtInput.setHint("Password");
        txtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        txtInput.setGravity(Gravity.CENTER_HORIZONTAL);

        new AlertDialog.Builder(activity)
                .setTitle("Developer Login")
                .setMessage("Please Enter Password for Login...")
                .setView(txtInput)
                .setPositiveButton(appCommonString.getOkButtonTitle(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (txtInput.getText().toString().equals("0"))
                            loadFragment.onLoadFragment(3001, 0);
                        else if (txtInput.getText().toString().equals("1"))
                            loadFragment.onLoadFragment(3001, 1);
                    }
                })
                .show();
    }

    /**
     * Checks in this order: docCheck may show a prompt and stop the change; then a choice equal to
     * the current language is ignored; then the change runs at once or after a download prompt.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // docCheck runs before the same-language check, so an unverified user on "DE" can be
        // prompted even when "DE" is already the current language.
        if(!docCheck(availableLanguageCodeList[position])) {
            if(!appInfoManager.getCurrentLanguage().equalsIgnoreCase(availableLanguageCodeList[position])) {
                // A language whose behaviour file exists locally is switched to at once, with
                // beforeLanguageChange called first.
                if (isLanguagePackageAvailable(availableLanguageCodeList[position])) {
                    languageChangeListener.beforeLanguageChange();
                    languageChangeListener.onLanguageChange(availableLanguageCodeList[position],true);
                } else {
                    // Without a local package the user is asked first; the texts and button titles
                    // come from the download dialog behaviour.
                    DownloadNewPackageDialogBehavior behavior = DownloadNewPackageDialogBehavior.getInstance();
                    final MessageAlertDialog dialog = new MessageAlertDialog(behavior.getMessage(), new Callback() {
                        @Override
                        public Object callback(Object... object) {
                            // The package is missing, so the change downloads it first.
                            languageChangeListener.beforeLanguageChange();
                            languageChangeListener.onLanguageChange(availableLanguageCodeList[position], true);
                            return null;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... object) {
                            // Declining moves the spinner back to the current language, so the
                            // shown choice matches the active one.
                            languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                            return null;
                        }
                    });
                    dialog.setPositiveButtonText(behavior.getPositiveButtonText());
                    dialog.setNegativeButtonText(behavior.getNegativeButtonText());
                    dialog.setTitle(behavior.getTitle());
                    dialog.show(getFragmentManager(), "downlodPackage1");
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Loads the saved auto backup flag into backup and the switch, and then attaches the listener
     * that saves later changes.
     */
    private void isDataBackup() throws Exception{

        tempDataManager.connectDB();
        backup.isAutoBackup	    = tempDataManager.getBoolean("is_auto_backup");
        tempDataManager.closeDB();

        // The stored state is applied before the listener is attached, so restoring it sends no
        // event and saves nothing.
        toggleBtnBackup.setChecked(backup.isAutoBackup);
        // The time stamp text is refreshed only when auto backup is on.
        if(backup.isAutoBackup){
            setDbTimeOnText();
        }
        toggleBtnBackup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(analytics!=null){
                        if(analytics.isOn()){
                            if(settingBehaviour.isEnableBackupSwitchEventTracking()){
                                analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getBackupSwitchButtonAnalyticsLog()+" switch ON", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
                            }
                        }
                    }
                    backup.isAutoBackup = true;
                }else{
                    if(analytics!=null){
                        if(analytics.isOn()){
                            if(settingBehaviour.isEnableBackupSwitchEventTracking()){
                                analytics.catchOnClickEvent(settingBehaviour.getBackupSwitchEventName(), settingBehaviour.getBackupSwitchButtonAnalyticsLog()+" switch OFF", settingBehaviour.getBackupSwitchButtonAnalyticsLog(), null);
                            }
                        }
                    }
                    backup.isAutoBackup = false;
                }
                // The new switch state is saved under "is_auto_backup" after backup's flag and the
                // analytics event are updated.
                tempDataManager.connectDB();
                tempDataManager.setBoolean("is_auto_backup", isChecked);
                tempDataManager.closeDB();
            }
        });

    }


    /**
     * Reads the saved font code and reapplies it, which also writes the code back to the store and
     * may send a font event.
     */
    private void setFont(){
        tempDataManager.connectDB();
        fontPicker = tempDataManager.getInt("whichCss");

        tempDataManager.closeDB();

        setFontBgSettings(fontPicker);
    }

    /**
     * Sets every row to the deselected style, then styles the chosen one and sets its font size; a
     * code other than 0, 1 or 2 leaves all rows deselected and the size unchanged.
     */
    private void setFontBgSettings(Integer setWhichBg){

        // A tracker is created here when none exists yet, because setFont can run before the
        // analytics block is built.
        if(analytics==null) {
            analytics = new GoogleAnalyticsTracker(activity);
        }

        settingBehaviour.getFontViewDeSelectedButtonProperties().apply(ll_smallFont,txtSmallFont);
        settingBehaviour.getFontViewDeSelectedButtonProperties().apply(ll_mediumFont,txtMediumFont);
        settingBehaviour.getFontViewDeSelectedButtonProperties().apply(ll_largeFont,txtLargeFont);

        FontFeatureManager fontFeature = new FontFeatureManager(getActivity());

        // Codes and font sizes differ: code 0 (medium) sets size 2, code 1 (small) sets size 1 and
        // code 2 (large) sets size 3.
        switch(setWhichBg){
            case 0:
                settingBehaviour.getFontViewSelectedButtonProperties().apply(ll_mediumFont,txtMediumFont);
                fontFeature.setFontSize(2);
                if(analytics!=null){
                    if(analytics.isOn()){
                        if(settingBehaviour.isEnableFontEventTracking()){

                            analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getMediamButtonAnalyticsLog()+" selected", settingBehaviour.getMediamButtonAnalyticsLog(), null);
                        }
                    }
                }
                break;

            case 1:
                settingBehaviour.getFontViewSelectedButtonProperties().apply(ll_smallFont,txtSmallFont);
                fontFeature.setFontSize(1);
                if(analytics!=null){
                    if(analytics.isOn()){
                        if(settingBehaviour.isEnableFontEventTracking()){

                            analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getSmallButtonAnalyticsLog()+" selected", settingBehaviour.getSmallButtonAnalyticsLog(), null);
                        }
                    }
                }
                break;

            case 2:
                settingBehaviour.getFontViewSelectedButtonProperties().apply(ll_largeFont,txtLargeFont);
                fontFeature.setFontSize(3);
                if(analytics!=null){
                    if(analytics.isOn()){
                        if(settingBehaviour.isEnableFontEventTracking()){

                            analytics.catchOnClickEvent(settingBehaviour.getFontEventName(), settingBehaviour.getLargeButtonAnalyticsLog()+" selected", settingBehaviour.getLargeButtonAnalyticsLog(), null);
                        }
                    }
                }
                break;
        }

        // The code itself, not the font size, is saved under "whichCss", so setFont can reapply it
        // later.
        tempDataManager.connectDB();
        tempDataManager.setInt("whichCss", setWhichBg);
        String whichCss = "css_medium.css";
        tempDataManager.setString("cssFile", whichCss);
        tempDataManager.closeDB();
    }

    /**
     * Checks for a behaviour file under the base resource path; for "EN" the path is base, then
     * "EN", then "BehavioralFile/BehavioralFile.json".
     */
    private boolean isLanguagePackageAvailable(String language) {
        File file = new File(Constants.getBaseResoursePath() + File.separator +  language + File.separator + "BehavioralFile/BehavioralFile.json");
        return file.exists();
    }

    // Update New db back up stamp into the DB-replace the older one.
    private void setDbTimeOnText(){
        // Replaces the backup field with a new SettingBackup and refreshes its stamp, then shows
        // it on the UI thread.
        backup  = new SettingBackup(getActivity());
        backup.setDbDateTimeStamp();
        getActivity().runOnUiThread(db_upload_success);
    }

    /**
     * Shows the current backup stamp, or "---" when it is empty; it reads the backup field, which
     * setDbTimeOnText may have just replaced.
     */
    private final Runnable db_upload_success = new Runnable() {
        @Override
        public void run() {
            if(backup.dbAckUpDatetime.equals("")){
                txtDBBackup.setText("---");
            }else{
                txtDBBackup.setText(backup.dbAckUpDatetime);
            }
        }
    };

    /**
     * Returns true when the DocCheck prompt path is taken, which stops onItemSelected from
     * changing the language.
     */
    private boolean docCheck(String currentLang){
        boolean isPopup = false;
        final DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance();

        // Only an unverified user choosing exactly "DE" (case-sensitive here) can be prompted, and
        // only when DocCheck is enabled.
        if(!appInfoManager.isDocCheckVerified()){
            if(currentLang.equals("DE")){
                isPopup = docCheckBeh.isEnable();
                if(isPopup){
                    final MessageDialog dialogBeh = docCheckBeh.getConfirmationDialog();
                    MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback() {
                        @Override
                        public Object callback(Object... object) {
                            try {
                                // Starts the login activity with its id and fixed template and
                                // country extras; the result comes back to onActivityResult under
                                // 11001.
                                Intent i = new Intent(getActivity().getApplicationContext(), DocCheckLogin.class);
                                i.putExtra("loginId", docCheckBeh.getId());
                                i.putExtra("templateName", "s_mobile");
                                i.putExtra("countryCode", "de");
                                startActivityForResult(i, 11001);
                            } catch (Exception e) {
                                // A failure to start the login is only logged, so the prompt
                                // closes and the language stays unchanged.
                                LogCatManager.printLog(e);
                            }
                            return null;
                        }
                    }, new Callback() {
                        @Override
                        public Object callback(Object... object) {
                            // Declining moves the spinner back to the current language.
                            if(languageDropdownList != null){
                                languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                            }
                            // If the current language is already "DE", declining closes the
                            // activity.
                            if(appInfoManager.getCurrentLanguage().equalsIgnoreCase("DE"))
                                activity.finish();
                            return null;
                        }
                    });
                    dialog.setTitle(dialogBeh.getTitle().getText());
                    // Button 1 from the behaviour is the positive button and button 0 the negative
                    // one.
                    dialog.setPositiveButtonText(dialogBeh.getButtons()[1].getText());
                    dialog.setNegativeButtonText(dialogBeh.getButtons()[0].getText());
                    // Without a network the login prompt is replaced by the connection error
                    // dialog.
                    if (new NetworkManager(activity).isConnected()) {
                        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog", true);
                    } else {
                        showInternetConnectionDialog();
                    }
                }
            }
        }
        // The value is true whenever DocCheck is enabled for this case, even when the error dialog
        // was shown instead of the prompt.
        return isPopup;
    }

    /**
     * Shows the common connection error message; its OK callback moves the spinner back to the
     * current language.
     */
    private void showInternetConnectionDialog() {
        final CommonStringBehavior common = appCommonString;
        MessageAlertDialog dialog = new MessageAlertDialog(common.getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... object) {
                if (languageDropdownList != null) {
                    languageDropdownList.setSelection(baseBehavior.getPositinoOfLanguageCode(appInfoManager.getCurrentLanguage()));
                }
                return null;
            }
        });

        dialog.setPositiveButtonText(common.getOkButtonTitle());
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "internet", true);
    }

    /**
     * Sets the view's background to a gradient built from the design background colour in
     * AppCommonUI.
     */
    public void setBackGroundColorFromAppCommonUI(View view){
        ResourceManager.setDrawable(view, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor()));
    }

    @Override
    public void saveInHistory() {
        // Saves this screen to history as an InfoviewHistoryPiece with id 110.
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(110);
        historyListener.onSaveHistory(piece);
    }
}
