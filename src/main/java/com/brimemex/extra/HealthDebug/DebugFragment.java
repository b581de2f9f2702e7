/*
 * Runs consistency checks over the app's downloaded content files and configuration, then reports
 * the results as a text file, a PDF and an on-screen report fragment. Pressing the debug button
 * calls doDebug, which recreates every report builder and then runs the checks on a background
 * thread in a fixed order: TOC tree, lookup, search, tools, guidelines TOC, images, then critical
 * configuration values. The checks write their findings to a plain-text running debugReport, to an
 * HTML-tagged List builder for display and to a plain Pdf builder for generatePDf, and most of
 * them set a boolean flag for their section when they find an issue. After writeToFile and
 * generatePDf, the thread opens one of two report fragments, chosen by reportType, and passes this
 * fragment to it. A separate path, askForResetTools and resetToolsFile, rebuilds tools.json with
 * contiguous ids into a new file.
 */
package com.brimemex.extra.HealthDebug;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.GCMBehaviour;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.toc_module.DynamicTocLoader;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both of its buttons itself, and the report fragments it opens
 * receive this instance in their constructors.
 */
public class DebugFragment extends Fragment implements View.OnClickListener,Serializable
{

    private View snackBarView;
    /**
     * Holds the indefinite reset prompt created by askForResetTools and is replaced each time that
     * method runs.
     */
    public Snackbar snackbar;
    public static final String YOUR_TOOLS_FILE_HAVE_ISSUES_WOULD_YOU_LIKE_TO_RESET_IT="Your Tools File have issues. Would you like to reset it?";
    /**
     * Plain-text running report of all the checks, built in the order doDebug runs them. It is
     * written to debugReport.txt and then set to null at the end of a run, so it is null before
     * the first run and again after each finished run.
     */
    StringBuilder debugReport;
    /**
     * Each report section keeps two builders. The List one carries HTML tags such as <b> and <br>
     * for the on-screen report, and the Pdf one carries the same findings as plain text for
     * generatePDf; doDebug recreates both before each run.
     */
    StringBuilder guidelineStringList,guidelineStringPdf;
    StringBuilder toolsStringList,toolsStringPdf;
    StringBuilder toolsMisPlacedList,toolsMisPlacedPdf;
    StringBuilder toolsMissingList,toolsMissingPdf;
    StringBuilder searchStringList,searchStringPdf;
    StringBuilder stringBuilderTocTreeAffectedList,stringBuilderTocTreeAffectedPdf;
    StringBuilder imageAnalysisBuidlerList,imageAnalysisBuidlerPdf;
    StringBuilder criticalStringBuidlerList,criticalStringBuidlerPdf;
    StringBuilder searchLinkingToHtmlList, searchLinkingToHtmlPdf;
    StringBuilder tocTreeMissLinksList, tocTreeMissLinksPdf;
    StringBuilder looksStringBuilderList, looksStringBuilderPdf;
    DateFormat dateFormat = new SimpleDateFormat("yyy/MM/dd HH:mm:ss");
    Calendar calendar = Calendar.getInstance();
    /**
     * Lets checkTocTree(ArrayList,int) write the Toc Tree heading only once; nothing sets it back
     * to true, so later runs in the same fragment instance add no heading.
     */
    private boolean firstTime = true;
    /**
     * Read from the fragment arguments; 0 opens ShowDebugReportFragment after a run, and any other
     * value opens ShowDebugReportUserFragment.
     */
    int reportType;
    /**
     * Per-section issue flags that the is...Flag getters expose. They start false, and the checks
     * only ever set them to true; doDebug does not clear them between runs.
     */
    private boolean tocTreeMissLinksFlag=false, lookupFlag=false, searchFlag=false, toolsFlag=false, guidelinesFlag=false,imageFlag=false,tocTreeFlag=false, searchLinkingToHtmlFlag=false;

    /**
     * Static, so every instance shares it, and it is replaced each time onCreateView runs;
     * generatePDf uses it as the PDF file name under the backup path.
     */
    public static String PDF_NAME;
    /**
     * Shared by generatePDf, setPdfHeader and setContentText. The two helpers add paragraphs to
     * whichever document generatePDf last opened, so they only work between its open and close
     * calls.
     */
    private Paragraph para;
    private Document document;

    public static final String RESETTING_TOOLS_FILE = "Resetting Tools File";

    /**
     * Animation resources for the slide-in and slide-out of the status report fragment opened by
     * checkAppUpdateStatus.
     */
    private int animSlideIn;
    private int animSlideOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_debug, container, false);
        // getArguments must not be null here. Bundle.getInt returns 0 when the key is absent, and
        // 0 selects the production report.
        reportType=this.getArguments().getInt("reportType");
        Calendar c = Calendar.getInstance();
        // Built from fields with no zero padding. HOUR is the 12-hour clock, and MONTH is
        // zero-based, so January shows as 0; seven minutes past the hour shows as 7, not 07.
        String TimeStamp = c.get(Calendar.HOUR) + ":" + c.get(Calendar.MINUTE) + ":"+ c.get(Calendar.SECOND) + "_"
                + c.get(Calendar.DAY_OF_MONTH) + "_" + c.get(Calendar.MONTH) + "_" + c.get(Calendar.YEAR);
        // The file name is the app name, two spaces, the timestamp and then .pdf.
        PDF_NAME= AppCommonUI.getInstance().getGeneralInformation().getAppName()+"  "+TimeStamp+".pdf";
        Button debugStartButton = (Button) view.findViewById(R.id.debugButton);
        Button startScript = (Button) view.findViewById(R.id.scriptButton);
        debugStartButton.setOnClickListener(this);
        startScript.setOnClickListener(this);
        snackBarView=inflater.inflate(R.layout.snackbarview,container,false);
        // doDebug fetches the handler again before each run, so the checks do not rely on this
        // assignment alone.
        homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(getActivity());
        return view;
    }

    HomeScreenDatabaseHandler homeScreenDatabaseHandler;

    @Override
    public void onClick(View v) {
        // The debug button starts a full check run, and the script button opens the app status
        // report instead.
        int id = v.getId();
        switch (id) {
            case R.id.debugButton:
                doDebug();
                break;
            case R.id.scriptButton:
                checkAppUpdateStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the activity's whole content area (android.R.id.content) with a new
     * AppStatusReportFragment that slides in from the bottom. commitAllowingStateLoss lets the
     * commit go through even after the activity has saved its state.
     */
    private void checkAppUpdateStatus() {

        animSlideIn=R.anim.slide_in_bottom;
        animSlideOut=R.anim.slide_out_bottom;

        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        AppStatusReportFragment appStatusReportFragment=new AppStatusReportFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(animSlideIn, animSlideOut); // with animation
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(android.R.id.content, appStatusReportFragment).commitAllowingStateLoss();
    }

    /**
     * Each check only appends to the builders, so every builder is recreated first; without this
     * step a second run would add its findings after the first run's.
     */
    public void doDebug()
    {
        homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(getActivity());
        looksStringBuilderList=new StringBuilder();
        guidelineStringList=new StringBuilder();
        toolsStringList=new StringBuilder();
        toolsMisPlacedList=new StringBuilder();
        toolsMissingList=new StringBuilder();
        searchStringList=new StringBuilder();
        stringBuilderTocTreeAffectedList=new StringBuilder();
        imageAnalysisBuidlerList=new StringBuilder();
        criticalStringBuidlerList=new StringBuilder();
        debugReport = new StringBuilder();
        searchLinkingToHtmlList = new StringBuilder();
        tocTreeMissLinksList = new StringBuilder();

        looksStringBuilderPdf = new StringBuilder();
        guidelineStringPdf=new StringBuilder();
        toolsStringPdf = new StringBuilder();
        toolsMisPlacedPdf = new StringBuilder();
        toolsMissingPdf = new StringBuilder();
        searchStringPdf = new StringBuilder();
        stringBuilderTocTreeAffectedPdf = new StringBuilder();
        imageAnalysisBuidlerPdf = new StringBuilder();
        criticalStringBuidlerPdf = new StringBuilder();
        searchLinkingToHtmlPdf = new StringBuilder();
        tocTreeMissLinksPdf = new StringBuilder();

        // The dialog is shown on the calling thread, and the worker thread below dismisses it once
        // the report files are written.
        final ProgressDialog progressDialog=new ProgressDialog(getActivity(),"");
        progressDialog.setMessage("Debugging Resources....");
        progressDialog.setProgressStyle(0);
        progressDialog.show();
        // The order matters because each check appends its own section to debugReport, so this
        // sequence is the section order of debugReport.txt. writeToFile and generatePDf must come
        // after all the checks because they read the finished builders.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkTocTree();
                checkLookFiles();
                checkSearchFiles();
                checkToolsFile();
                checkGuidelinesToc();
                doImageAnalysing();
                appendCriticalInformation();

                Log.v("Debug Report",debugReport.toString());
                writeToFile();
                generatePDf();
                progressDialog.dismiss();
                // The report is dropped only after writeToFile has saved it; from here on
                // getDebugReport returns null.
                debugReport=null;
                // A reportType of 0 selects the production report and any other value selects the
                // user report.
                if(reportType==0)
                {
                    openProductionTextShow();
                }
                else
                {
                    openUserTextShow();
                }
            }
        }).start();
    }

    //showing the display text for user
    private void openUserTextShow() {
        // Same replace-and-commit step as openProductionTextShow, but it opens the user-facing
        // report fragment.
        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        ShowDebugReportUserFragment textShowFragment=new ShowDebugReportUserFragment(this);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content,textShowFragment).commitAllowingStateLoss();
    }

    /**
     * Records configuration values rather than checking files: the news tool web service URL, the
     * analytics tracking id, the push notification URL and sender id, and the two guideline log
     * service URLs. webService is reused as a scratch variable for each value, and in its last use
     * it holds the whole plain-text guideline log section.
     */
    private void appendCriticalInformation() {
        String webService = NewsToolBehaviour.getInstance().getWebserviceUrl();
        criticalStringBuidlerList.append("<b>NewsTool WebService Url....\n<br></b>" + webService + "<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("NewsTool WebService Url....\n"+webService+"\n\n\n");
        webService = SettingBehaviour.getInstance(getActivity().getApplicationContext()).getAnalyticsTrackingId();
        criticalStringBuidlerList.append("<b>Google Analytics tracking id currently using....<br></b>\n" + webService + "<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("Google Analytics tracking id currently using....\n" + webService+ "\n\n\n");
        webService = GCMBehaviour.getInstance().getWebserviceURL();
        // The sender id is fetched again for each of the two builders instead of being stored
        // once.
        criticalStringBuidlerList.append("<b>Push Notification\nWebService Url ....<br></b>\n" + webService + "\n<br><b>Sender Id....</b><br>" + GCMBehaviour.getInstance().getGcmSenderID() + "<br><br>\n\n\n");
        criticalStringBuidlerPdf.append("Push Notification\nWebService Url ....\n" + webService + "\nSender Id...." + GCMBehaviour.getInstance().getGcmSenderID() + "\n\n\n");
        webService = "Client WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL + "\nBbi WebService...." + GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP + "\n\n\n";
        criticalStringBuidlerList.append("<b>Guideline Log webServices....<br></b>\n\n<b>Client WebService....</b>" + GuidelineLogManager.LOG_WEB_SERVICES_URL + "\n<br><b>Bbi WebService....</b>" + GuidelineLogManager.LOG_WEB_SERVICES_URL_BB_SOAP + "\n\n\n");
         criticalStringBuidlerPdf.append("Guideline Log webServices....\n\n"+webService);
        // Only the HTML list form goes into debugReport, so this section of the text file keeps
        // its <b> and <br> tags.
        debugReport.append("Critical Information....\n" + criticalStringBuidlerList);
    }

    /**
     * Expects one lookup file per guideline numbered 1 through the downloaded count, so a count of
     * 3 checks GL1/lookup_1.json, GL2/lookup_2.json and GL3/lookup_3.json. The ids of the
     * downloaded guidelines are not consulted, and a count of 0 checks nothing and reports all
     * fine.
     */
    private void checkLookFiles() {
        int downloadGuidelineCount = homeScreenDatabaseHandler.getDownloadedGLCount();
        for (int i = 1; i <= downloadGuidelineCount; i++) {
            File lookUp = new File(Constants.getJsonFilesPath() + File.separator + "GL" + i + "/lookup_" + i + ".json");
            if (!lookUp.exists()) {
                looksStringBuilderList.append("<b>" + lookUp.getAbsolutePath() + " is missing!!</b><br>\n");
                looksStringBuilderPdf.append(lookUp.getAbsolutePath()+" is missing!!\n");
            }
        }
        // An empty builder means no file was missing, and the All Fine line is then added so the
        // on-screen section still has text.
        if (!looksStringBuilderList.toString().equalsIgnoreCase("")) {
            lookupFlag=true;
            debugReport.append("********** LookUp Issues **********\n\n\n" + looksStringBuilderList.toString() + "\n\n\n");
        } else {
            debugReport.append("********** LookUp Issues **********\n\n\n" + looksStringBuilderList.toString() + "All Fine With LookUp Files\n\n\n");
            looksStringBuilderList.append("All Fine With LookUp Files<br>\n");
        }
    }

    private void openProductionTextShow() {
        // Replaces the whole content area with the production report fragment and hands it this
        // fragment.
        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        ShowDebugReportFragment textShowFragment=new ShowDebugReportFragment(this);
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content,textShowFragment).commitAllowingStateLoss();
    }

    /**
     * Overwrites AppTestData/debugReport.txt on external storage with the plain-text report, using
     * the platform default charset. createNewFile does not create the AppTestData folder, so if
     * that folder is absent the IOException is only printed and no file is written.
     */
    private void writeToFile() {
        try {
            File debugReportFile = new File(Environment.getExternalStorageDirectory() + File.separator + "AppTestData" + File.separator + "debugReport.txt");
            if (!debugReportFile.exists()) {
                debugReportFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(debugReportFile);
            out.write(debugReport.toString().getBytes());
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks each entry of guidelinesTOC.json field by field and collects one message for each
     * rule the entry breaks. Ids and positions must be positive; the name, log name, abbreviation,
     * CMS id, icon name and language must be non-empty; and subjectAreaID must be blank when the
     * home screen database has no subject area items.
     */
    private void checkGuidelinesToc() {
        File guidelinesFile = new File(Constants.getJsonFilesPath() + "/" + "guidelinesTOC.json");

        if (guidelinesFile.exists()) {
            String toolsJsonValue = readFile(guidelinesFile);
            try {
                JSONArray jsonArray = new JSONArray(toolsJsonValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    StringBuilder guidelinesLocalString = new StringBuilder();
                    // getInt and getString throw JSONException when a key is missing or cannot be
                    // converted. The catch below then ends the loop, so no entries after that one
                    // are checked.
                    int guidelineId = jsonArray.getJSONObject(i).getInt("guidelineID");
                    if (guidelineId <= 0) {
                        guidelinesLocalString.append("GuidelineId missing" + "\n");
                    }
                    String subjectAreaId = jsonArray.getJSONObject(i).getString("subjectAreaID");
                    // A non-empty subject area id counts as an issue only when the database lists
                    // no subject areas; when it lists any, no check is made.
                    if (homeScreenDatabaseHandler.getHomeScreenSubjectAreaItems().size() == 0 && !subjectAreaId.equalsIgnoreCase("")) {
                        guidelinesLocalString.append("SubjectAreaId should be blank" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("guidelineName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("GuidelineName missing" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("guidelineLogName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("GuidelineLogName missing" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("guidelineAbbrName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("GuidelineAbbrName missing" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("cmsID").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("CmsId missing" + "\n");
                    }
                    int position = jsonArray.getJSONObject(i).getInt("positionOnHomeScreen");
                    if (position <= 0) {
                        guidelinesLocalString.append("PositionOnHomeScreen missing" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getInt("positionOnTOC") <= 0) {
                        guidelinesLocalString.append("PositionOnHomeToc missing" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("iconName").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("IconName missing" + "\n");
                    }
                    if (jsonArray.getJSONObject(i).getString("language").equalsIgnoreCase("")) {
                        guidelinesLocalString.append("Language missing" + "\n");
                    }
                    // Entries are numbered from 1 in the report, so the first JSON element appears
                    // as Guidleline 1. Only the issue text itself is added to debugReport, without
                    // a section heading.
                    if (!guidelinesLocalString.toString().equalsIgnoreCase("")) {
                        guidelinesFlag=true;
                        debugReport.append(guidelinesLocalString.toString() + "\n\n");
                        guidelineStringList.append("<b><br><br>Guidleline " + (i + 1) + " have following issues...Please check it</b><br><br>" + guidelinesLocalString + "\n\n\n");
                        guidelineStringPdf.append("Guidleline " + (i + 1) + " have following issues...Please check it\n" + guidelinesLocalString + "\n\n\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!DynamicTocLoader.isGuidelineTocDeleted()){
            guidelineStringList.append("<b>" + guidelinesFile.getAbsolutePath() + " is missing!!</b><br>");
            guidelineStringPdf.append(guidelinesFile.getAbsolutePath() + " is missing!!");
        }

        // A TOC recorded as deleted always gets the All Fine line, even when the loop above set
        // guidelinesFlag.
        if(!guidelinesFlag || DynamicTocLoader.isGuidelineTocDeleted()){
            guidelineStringList.append("All Fine with Guidelines toc<br>\n");
            guidelineStringPdf.append("All Fine with Guidelines toc\n");
        }
    }

    /**
     * Collects the numtree of each tools.json entry in file order and passes the list to
     * checkToolsTocEntries. If the file is absent, it counts as fine when DynamicTocLoader records
     * the tools file as deleted, and it is reported as missing otherwise.
     */
    private void checkToolsFile() {
        File toolsFile = new File(Constants.getJsonFilesPath() + "/" + "tools.json");
        if (toolsFile.exists()) {
            String toolsJsonValue = readFile(toolsFile);
            ArrayList<String> toolsArrayList = new ArrayList<String>();
            try {
                JSONArray jsonArray = new JSONArray(toolsJsonValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // An entry without a numtree key throws, and the catch below then skips the
                    // sequence check for the whole file.
                    toolsArrayList.add(jsonArray.getJSONObject(i).getString("numtree"));
                }
                checkToolsTocEntries(toolsArrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if(DynamicTocLoader.isToolsFileDeleted()){
            debugReport.append("********** Tools Issues  **********\n\n\n" + "All File with tools file\n\n\n");
            toolsStringList.append("All Fine with tools file<br>\n");
            toolsStringPdf.append("All Fine with tools file\n");
        }
        else {
            toolsStringList.append("<b>" + toolsFile.getAbsolutePath() + " is missing!!</b>");
            toolsStringPdf.append(toolsFile.getAbsolutePath() + " is missing!!");
        }
    }

    private void checkToolsTocEntries(ArrayList<String> toolsFile) {
        String prev = "1.0.0.0";
        for (int i = 0; i < toolsFile.size(); i++) {
            if (i == 0) {
                if (!toolsFile.get(i).equalsIgnoreCase(prev)) {
                    toolsMissingList.append(toolsFile.get(i) + "\n");
                    prev = "1.0.0.0";
                }
            } else {
                String value = toolsFile.get(i);
                String prevSplit = prev.replace('.', '@');
                String valueSplit = value.replace('.', '@');

                String prevValue = prevSplit.split("@")[0];
                String currentValue = valueSplit.split("@")[0];
                // Integer.parseInt throws NumberFormatException on a non-numeric first part.
                // checkToolsFile catches it, which ends the check.
                int currentValueInt = Integer.parseInt(currentValue);


                if (prevValue.equalsIgnoreCase("" + (currentValueInt - 1))) {
                    prev = value;
                } else if (prevValue.equalsIgnoreCase("" + (currentValueInt + 1))) {
                    int toolMissingInt = currentValueInt + 1;
                    String newValue = toolMissingInt + ".0.0.0";
                    toolsMissingList.append(newValue + "\n\n");
                    prev = newValue;
                } else if (prevValue.equalsIgnoreCase("" + (currentValueInt - 2))) {
                    int toolMissingInt = currentValueInt - 1;
                    String newValue = toolMissingInt + ".0.0.0";
                    toolsMissingList.append(newValue + "\n");
                    newValue = currentValueInt + ".0.0.0";
                    prev = newValue;
                } else if (Math.abs(Integer.parseInt(prevValue) - currentValueInt) >= 5) {
                    Integer.valueOf(prevValue);
                    toolsMisPlacedList.append(value);
                    int prevInt = Integer.parseInt(prevValue);
                    String newValue = (prevInt + 1) + ".0.0.0";
                    prev = newValue;
                } else {
                    for (int j = Integer.parseInt(prevValue) + 1; j < currentValueInt; j++) {
                        toolsMissingList.append(j + ".0.0.0" + "\n");
                    }
                    prev = currentValueInt + ".0.0.0";
                }
            }
        }
        Log.v("Tools Missing", "" + toolsMissingList.toString());
        Log.v("Tools MisPlaced", "" + toolsMisPlacedList.toString());

        // Missing entries are listed before misplaced ones in both builders.
        if (!toolsMissingList.toString().equalsIgnoreCase("") || !toolsMisPlacedList.toString().equalsIgnoreCase("")) {
            if (!toolsMissingList.toString().equalsIgnoreCase("")) {
                toolsStringList.append("<br><b>Tools Missing:</b><br>\n" + toolsMissingList.toString());
                toolsStringPdf.append("Tools Missing:\n"+toolsMissingList.toString());
            }

            if ( !toolsMisPlacedList.toString().equalsIgnoreCase("") ) {
                toolsStringList.append( "\n<br><b>Tools Misplaced:</b><br>\n" + toolsMisPlacedList.toString() );
                toolsStringPdf.append("\nTools Misplaced:\n"+toolsMisPlacedList.toString());
            }

        }
        // toolsStringList is empty on entry, so it has text here only if a missing or misplaced
        // entry was found above, and only that case sets toolsFlag.
        if(!toolsStringList.toString().equalsIgnoreCase("")) {
            debugReport.append("********** Tools Issues  **********\n\n\n" + toolsStringList.toString() + "\n\n\n");
            toolsFlag=true;
        }else {
            debugReport.append("********** Tools Issues  **********\n\n\n" + "All File with tools file\n\n\n");
            toolsStringList.append("All Fine with tools file<br>\n");
            toolsStringPdf.append("All Fine with tools file\n");
        }
    }

    /**
     * Checks the shared idx.json and, for each downloaded guideline, its gts_<id>.json search file
     * and the HTML pages it points to under files/<language>/Html/GL<id>/. The results form two
     * sections: missing search files go to the searchString builders, and per-guideline lists of
     * pages with no HTML file go to the searchLinkingToHtml builders.
     */
    private void checkSearchFiles() {

        try {
            File searchFilePath = new File(Constants.getSearchFilesPath() + File.separator + "idx.json");
            if (!searchFilePath.exists()) {
                searchStringList.append("<b>" + searchFilePath.getAbsolutePath() + " is missing!!</b><br>\n\n");
                searchStringPdf.append(searchFilePath.getAbsolutePath() + " is missing!!\n\n");
            }
            ArrayList<GuidelineItem> glDownloaded = homeScreenDatabaseHandler.getAllDownloadedGuidelines();

            for (int i = 0; i < glDownloaded.size(); i++) {
                // A non-numeric guideline id, or an unreadable search file, throws, and the single
                // catch at the end skips the rest, including both summaries below. Both flags then
                // stay false and debugReport gets no search section.
                int guidelineId = Integer.parseInt(glDownloaded.get(i).getGuidelineID());
                StringBuilder searchLinking = new StringBuilder("");
                File gtsFilePath = new File(Constants.getSearchFilesPath() + File.separator + "gts_" + guidelineId + ".json");
                File folderpath = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/Html/GL" + guidelineId + "/");
                if (!gtsFilePath.exists()) {
                    searchStringList.append("<b>" + gtsFilePath.getAbsolutePath() + " is missing!!</b><br>" + "\n");
                    searchStringPdf.append(gtsFilePath.getAbsolutePath() + " is missing!!\n");
                } else {
                    String searchJsonFile = readFile(gtsFilePath);
                    JSONArray jsonArray = new JSONArray(searchJsonFile);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String htmlpage = jsonArray.getJSONObject(j).getString("page");
                        // Each page maps to <page>.html in the guideline's folder; for example, a
                        // page named intro is looked for at .../GL<id>/intro.html.
                        File tempFile = new File(folderpath + File.separator + htmlpage + ".html");
                        // The literal string null is excluded from the check, so such entries are
                        // never listed.
                        if (!tempFile.exists() && !htmlpage.equalsIgnoreCase("null")) {
                            searchLinking.append(htmlpage + "<br>" + "\n");

                        }
                    }
                }
                if(!searchLinking.toString().equalsIgnoreCase("")) {
                    searchLinkingToHtmlList.append("<b>Guideline" + guidelineId + " Search File with missing links to html</b><br>\n" + searchLinking + "<br><br>\n\n");
                    searchLinkingToHtmlPdf.append("Guideline" + guidelineId + " Search File with missing links to html\n" + searchLinking + "\n\n");
                }
            }
            // Only missing idx or gts files set searchFlag. Pages with no HTML file are tracked
            // separately through searchLinkingToHtmlFlag.
            if (!searchStringList.toString().equalsIgnoreCase("")) {
                searchFlag=true;
                debugReport.append("********** Search Issues **********\n\n\n" + searchStringList.toString() + "\n\n\n");
            } else {
                debugReport.append("********** Search Issues **********\n\n\n" + searchStringList.toString() + "All Fine With Search Files\n\n\n");
                searchStringList.append("<b>All Fine With Search Files</b><br>\n");
                searchStringPdf.append("All Fine With Search Files\n");
            }
            if(!searchLinkingToHtmlList.toString().equalsIgnoreCase("")){
                searchLinkingToHtmlFlag=true;
                debugReport.append("********** Search Linking to HTML  **********\n\n"+searchLinkingToHtmlList+"\n");
            }
            else{
                debugReport.append("********** Search Linking to HTML  **********\n\n" + "All fine with search file links to html\n");
                searchLinkingToHtmlList.append("<b>All Search files are correctly linked to html</b><br>\n");
                searchLinkingToHtmlPdf.append("All Search files are correctly linked to html\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each downloaded guideline, reads TocTree_<id>.json from files/<language>/TOCJson/GL<id>/
     * and lists the htmlpage entries that have no matching .html file. It then passes the numtree
     * values, in file order, to the overload below for the ordering check. A guideline with no
     * TocTree file is skipped without a message.
     */
    private void checkTocTree() {
        ArrayList<GuidelineItem> glDownloaded = homeScreenDatabaseHandler.getAllDownloadedGuidelines();
        // With nothing downloaded, only this note is written; the overload is never called, so
        // debugReport gets no Toc Tree heading.
        if(glDownloaded.size()==0){
            stringBuilderTocTreeAffectedPdf.append("No Guideline Downloaded yet\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>No Guideline Downloaded yet<br><br><br></b>\n\n\n");
        }
        for (int j = 0; j < glDownloaded.size(); j++) {
            int guidelineId = Integer.parseInt(glDownloaded.get(j).getGuidelineID());
            StringBuilder tocTreeLinkLocal = new StringBuilder("");
            File file = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/TOCJson/GL" + guidelineId + "/TocTree_" + guidelineId + ".json");
            if(file.exists()) {
                String fileContent = readFile(file);
                // A parse failure for one guideline is caught here, so the other guidelines are
                // still checked. The numtree check does not run for the failing one, but any
                // missing pages already found for it are still reported below.
                try {
                    File folderpath = new File(getActivity().getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(getActivity()).getCurrentLanguage() + "/Html/GL" + guidelineId + "/");
                    JSONArray jsonArray = new JSONArray(fileContent);
                    ArrayList<String> numTreeArray = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String nextNumTree = jsonArray.getJSONObject(i).getString("numtree");
                        numTreeArray.add(nextNumTree);
                        String htmlpage = jsonArray.getJSONObject(i).getString("htmlpage");
                        File tempFile = new File(folderpath + File.separator + htmlpage + ".html");
                        if (!tempFile.exists() && !htmlpage.equalsIgnoreCase("null")) {
                            tocTreeLinkLocal.append(htmlpage + "\n");
                        }
                    }
                    checkTocTree(numTreeArray,guidelineId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(!tocTreeLinkLocal.toString().equalsIgnoreCase("")){
                tocTreeMissLinksList.append("<b>Guideline"+guidelineId+" tocTree with missing links to html</b><br>\n"+tocTreeLinkLocal+"<br><br>\n\n");
                tocTreeMissLinksPdf.append("Guideline"+guidelineId+" tocTree with missing links to html\n"+tocTreeLinkLocal+"\n\n");
            }
        }

        // tocTreeMissLinksFlag reflects only pages with no HTML file; numtree ordering problems
        // set tocTreeFlag in the overload instead.
        if(!tocTreeMissLinksList.toString().equalsIgnoreCase("") ){
            tocTreeMissLinksFlag=true;
            debugReport.append("********** TocTree Issues  **********\n\n"+tocTreeMissLinksList+"\n");
        }
        else{
            debugReport.append("********** TocTree Issues  **********\n\n"+"All fine with toctree links to html");
            tocTreeMissLinksList.append("All toctree files are correctly linked to html<br>\n");
            tocTreeMissLinksPdf.append("All toctree files are correctly linked to html\n");
        }
    }

    /**
     * Checks that one guideline's four-part numtrees form an outline starting at 1.0.0.0. Each
     * entry may go one step further in the fourth part, start a new third-level entry, start a new
     * second-level entry, or start a new top-level entry, with lower parts set to 0. A failing
     * entry is recorded, and prev is reset to a synthesized position that the next entries are
     * judged against. The method returns null; its results go into the builders and tocTreeFlag.
     */
    private String checkTocTree(ArrayList<String> numTreeArray,int guidelineId) {
        if (firstTime) {
            debugReport.append("********** Toc Tree *********\n\n");
            firstTime = false;
        }

        StringBuilder localTocTreeIssue = new StringBuilder();
        String prev = "1.0.0.0";
        StringBuilder stringBuilderCorrect = new StringBuilder();
        for (int i = 0; i < numTreeArray.size(); i++) {

            if (i == 0) {
                if (numTreeArray.get(i).equalsIgnoreCase(prev)) {
                    stringBuilderCorrect.append(numTreeArray.get(i) + "\n");
                    prev = "1.0.0.0";
                } else {
                    localTocTreeIssue.append(numTreeArray.get(i) + "\n");
                    prev = "1.0.0.0";
                }
            } else {
                String value = numTreeArray.get(i);
                String prevSplit = prev.replace('.', '@');
                String valueSplit = value.replace('.', '@');
                String prevArray[] = prevSplit.split("@");
                String currentArray[] = valueSplit.split("@");
                // Every numtree needs at least four dotted parts. With fewer, indexing throws
                // ArrayIndexOutOfBoundsException, which the caller catches, ending the check for
                // this guideline.
                int firstValue = Integer.parseInt(currentArray[0]);
                int secondValue = Integer.parseInt(currentArray[1]);
                int thirdValue = Integer.parseInt(currentArray[2]);
                int fourthValue = Integer.parseInt(currentArray[3]);
                // The first part matches prev's, so the lower parts decide the outcome.
                if (prevArray[0].equalsIgnoreCase(currentArray[0])) {
                    if (prevArray[1].equalsIgnoreCase(currentArray[1])) {
                        if (prevArray[2].equalsIgnoreCase(currentArray[2])) {
                            if (!prevArray[3].equalsIgnoreCase("" + (fourthValue - 1)) || thirdValue == 0) {
                                localTocTreeIssue.append(value + "\n");
                                value = currentArray[0] + "." + currentArray[1] + "." + currentArray[2] + "." + (fourthValue - 1);
                                prev = value;
                            } else {
                                stringBuilderCorrect.append(value + "\n");
                                prev = value;
                            }
                        } else if (prevArray[2].equalsIgnoreCase("" + (thirdValue - 1)) && secondValue != 0) {
                            if (currentArray[3].equalsIgnoreCase("0")) {
                                stringBuilderCorrect.append(value + "\n");
                                prev = value;
                            } else {
                                localTocTreeIssue.append(value + "\n");
                                value = currentArray[0] + "." + currentArray[1] + "." + currentArray[2] + ".0";
                                prev = value;
                            }
                        } else {
                            // Any other third part is flagged, and prev becomes the current value
                            // with its third part lowered by one and its fourth part set to 0.
                            localTocTreeIssue.append(value + "\n");
                            value = currentArray[0] + "." + currentArray[1] + "." + (thirdValue-1) + ".0";
                            prev = value;
                        }
                    } else if (prevArray[1].equalsIgnoreCase("" + (secondValue - 1))) {
                        if (currentArray[2].equalsIgnoreCase("0") && currentArray[3].equalsIgnoreCase("0")) {
                            stringBuilderCorrect.append(value + "\n");
                            prev = value;
                        } else {
                            localTocTreeIssue.append(value + "\n");
                            value = currentArray[0] + "." + currentArray[1] + ".0.0";
                            prev = value;
                        }
                    } else {
                        // Any other second part under the same top level is flagged.
                        localTocTreeIssue.append(value + "\n");
                        value = currentArray[0] + "." + (secondValue + 1) + "..0.0";
                        prev = value;
                    }
                } else if (prevArray[0].equalsIgnoreCase("" + (firstValue - 1))) {
                    if (currentArray[1].equalsIgnoreCase("0") && currentArray[2].equalsIgnoreCase("0") && currentArray[3].equalsIgnoreCase("0")) {
                        stringBuilderCorrect.append(value + "\n");
                        prev = value;
                    } else {
                        localTocTreeIssue.append(value + "\n");
                        value = currentArray[0] + ".0.0.0";
                        prev = value;
                    }
                } else {
                    localTocTreeIssue.append(value + "\n");
                    value=(firstValue-1)+".0.0.0";
                    prev = value;
                }
            }
        }
        Log.v("Value Affected", "" + localTocTreeIssue.toString());
        Log.v("Value Checked", "" + stringBuilderCorrect.toString());

        // A guideline with no flagged entries still gets an All Fine line in all three outputs.
        if(!localTocTreeIssue.toString().equalsIgnoreCase("")) {
            tocTreeFlag=true;
            debugReport.append("Guideline" + guidelineId + ":\n\nAffected Numtree\n" + localTocTreeIssue +"\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline" + guidelineId + ":</b><br><br>\n\nAffected Numtree<br>\n" + localTocTreeIssue  + "<br><br>\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline" + guidelineId + ":\n\nAffected Numtree\n" + localTocTreeIssue +"\n\n");
        }
        else {
            debugReport.append("Guideline"+guidelineId+":\n All Fine with tocTree numtree"+"\n\n\n");
            stringBuilderTocTreeAffectedPdf.append("Guideline"+guidelineId+":\n All Fine with tocTree numtree"+"\n\n\n");
            stringBuilderTocTreeAffectedList.append("<b>Guideline"+guidelineId+":</b><br>\n All Fine with tocTree numtree<br><br><br>\n\n\n");
        }
        return null;
    }

    /**
     * Builds a version of tools.json in which the ids run 1, 2, 3 with no gaps and no repeats.
     * Entries are first sorted by id; each kept entry then has its numtree, positions and
     * guidelineID renumbered to its id, and each gap in the ids is filled with a placeholder.
     */
    public void resetToolsFile()
    {
        try {
            File toolsFile=new File(Constants.getJsonFilesPath()+"/"+"tools.json");
            JSONArray jsonArray=null;
            if(toolsFile.exists()) {
                String toolsJsonValue = readFile(toolsFile);
                 jsonArray=new JSONArray(toolsJsonValue);
            }
            JSONArray jsonArray1=sortTools(jsonArray);
            JSONArray newJsonArray = new JSONArray();
            int len=jsonArray1.length();
            // i is the expected id minus one, and j is the index in the sorted array. len changes
            // as entries are dropped or placeholders are added, so the loop ends once every sorted
            // entry has been used. For example, ids 1 and 3 give entry 1, a placeholder with id 2,
            // then entry 3, and ids 1, 1, 2 give 1 and 2.
            for (int i = 0,j=0; i <len; i++) {

                JSONObject jsonObject = jsonArray1.getJSONObject(j);
                JSONObject newJsonObject = new JSONObject();
                // On a matching id the entry is copied, with numtree, both positions and
                // guidelineID derived from that id, so id 3 becomes 3.0.0.0. The flag fields are
                // read with getString, so they are written back as strings.
                if (jsonObject.getInt("id") == i + 1) {
                    j++;
                    newJsonObject.put("id", jsonObject.getInt("id"));
                    newJsonObject.put("numtree", (i + 1) + ".0.0.0");
                    newJsonObject.put("nametree", jsonObject.getString("nametree"));
                    newJsonObject.put("htmlpage", jsonObject.getString("htmlpage"));
                    newJsonObject.put("positionOnTOC", i+1);
                    newJsonObject.put("positionOnHomescreen", i+1);
                    newJsonObject.put("guidelineID", i + 1);
                    newJsonObject.put("interactiveTypeIcon", jsonObject.getString("interactiveTypeIcon"));
                    newJsonObject.put("iconName", jsonObject.getString("iconName"));
                    newJsonObject.put("emailContent", jsonObject.getString("emailContent"));
                    newJsonObject.put("isBlocked",jsonObject.getString("isBlocked"));
                    newJsonObject.put("isDeleted", jsonObject.getString("isDeleted"));
                    newJsonObject.put("haspdf", jsonObject.getString("haspdf"));
                    newJsonObject.put("isDownloaded", jsonObject.getString("isDownloaded"));
                    newJsonObject.put("isIslandView", jsonObject.getString("isIslandView"));
                    newJsonObject.put("isFree", jsonObject.getString("isFree"));
                    newJsonObject.put("interactiveType", jsonObject.getString("interactiveType"));
                    newJsonObject.put("googleAnalyticsName", jsonObject.getString("googleAnalyticsName"));
                    newJsonArray.put(newJsonObject);
                }
                else if (jsonObject.getInt("id") < i + 1) {
                    j++;
                    i--;
                    len--;
                }
                else{
                    newJsonObject.put("id", i+1);
                    newJsonObject.put("numtree", (i + 1) + ".0.0.0");
                    newJsonObject.put("nametree", "Dummy");
                    newJsonObject.put("htmlpage", "Dummy");
                    newJsonObject.put("positionOnTOC", i+1);
                    newJsonObject.put("positionOnHomescreen",i+1);
                    newJsonObject.put("guidelineID", i + 1);
                    newJsonObject.put("interactiveTypeIcon", "dummy");
                    newJsonObject.put("iconName", "Dummy");
                    newJsonObject.put("emailContent", "Dummy");
                    newJsonObject.put("isBlocked",true);
                    newJsonObject.put("isDeleted", true);
                    newJsonObject.put("haspdf", false);
                    newJsonObject.put("isDownloaded", false);
                    newJsonObject.put("isIslandView", false );
                    newJsonObject.put("isFree", false);
                    newJsonObject.put("interactiveType", "");
                    newJsonObject.put("googleAnalyticsName", "");
                    newJsonArray.put(newJsonObject);
                    len++;
                }
            }
            File newToolsFile = new File(Environment.getExternalStorageDirectory() + File.separator + "AppTestData" + File.separator + "newTools.json");
            if(!newToolsFile.exists())
            {
                newToolsFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(newToolsFile);
            out.write(newJsonArray.toString().getBytes());
            Toast.makeText(getActivity(),"File Generated with new Tools json",Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes one PDF, named PDF_NAME, under the backup path: a centred title, then a bold heading
     * followed by the Pdf builder text for each section, in this fixed order. Any exception is
     * only printed, so a run can finish with no PDF or a partial one.
     */
    private void generatePDf() {
        document = new Document();
        try {
            File myFile = new File(Constants.getBackupPath() + File.separator + PDF_NAME);
            OutputStream output = new FileOutputStream(myFile);
            PdfWriter writer = PdfWriter.getInstance(document, output);
            writer.createXmpMetadata();

            document.open();
            setPdfHeader("Debug Report");
            setContentText("Critical Information of App",criticalStringBuidlerPdf.toString());
            setContentText("TocTree Linking to HTML",tocTreeMissLinksPdf.toString());
            setContentText("Lookup",looksStringBuilderPdf.toString());
            setContentText("Search",searchStringPdf.toString());
            setContentText("Guidelines",guidelineStringPdf.toString());
            setContentText("Tools",toolsStringPdf.toString());
            setContentText("TocTree",stringBuilderTocTreeAffectedPdf.toString());
            setContentText("Image Analyser",imageAnalysisBuidlerPdf.toString());
            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a 28-point bold Times title, centred, with a blank line nested inside it that separates
     * it from the first section.
     */
    private void setPdfHeader(String text)
    {
        try {
            para = new Paragraph(text, new Font(Font.TIMES_ROMAN, 28,
                    Font.BOLD));
            para.setAlignment(Element.ALIGN_CENTER);
            addEmptyLine(para, 1);
            document.add(para);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one section as two paragraphs, a 16-point bold heading and a 16-point normal body, each
     * followed by a blank line.
     */
    private void setContentText(String title,String content)
    {
        try {
            para = new Paragraph(title, new Font(Font.TIMES_ROMAN, 16,
                    Font.BOLD));
            addEmptyLine(para, 1);
            document.add(para);
            para = new Paragraph(content, new Font(Font.TIMES_ROMAN, 16, Font.NORMAL));
            addEmptyLine(para, 1);
            document.add(para);

        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Nests the given number of single-space paragraphs inside para, so each one adds a blank line
     * after the paragraph's text.
     */
    private void addEmptyLine(Paragraph para, int number) {
        for (int i = 0; i < number; i++) {
            para.add(new Paragraph(" "));
        }
    }

    /**
     * Shows a snackbar anchored to this fragment's view that stays until it is dismissed, and its
     * Reset action runs resetToolsFile on the main thread. getView is null before onCreateView has
     * run and after the view is destroyed.
     */
    public void askForResetTools()
    {
        snackbar=Snackbar.make(this.getView(), "", Snackbar.LENGTH_INDEFINITE);
        snackbar.setText("Want to Reset Tools File?");
        snackbar.setAction("Reset", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToolsFile();
            }
        });
        snackbar.show();
    }


    /**
     * Returns the entries ordered by ascending id. Each entry is kept in a one-key map at its
     * original index, and the ids are copied into two arrays, one to sort and one to keep the
     * original order, so each sorted id can be traced back to its index.
     */
    private JSONArray sortTools(JSONArray jsonArray)
    {
        ArrayList<HashMap<Integer, JSONObject>> arrayList = new ArrayList<HashMap<Integer, JSONObject>>();
        JSONArray newJsonArray = new JSONArray();
        int arrayListID[] = new int[jsonArray.length()];
        int tempArray[] = new int[jsonArray.length()];
        try {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                HashMap<Integer, JSONObject> hashMap=new HashMap<Integer, JSONObject>();
                hashMap.put(jsonArray.getJSONObject(i).getInt("id"), jsonArray.getJSONObject(i));
                arrayList.add(hashMap);
                arrayListID[i] = jsonArray.getJSONObject(i).getInt("id");
                tempArray[i] = jsonArray.getJSONObject(i).getInt("id");
            }
            Arrays.sort(arrayListID);
            for (int i = 0; i < arrayListID.length; i++) {
                int temp=arrayListID[i];
                int tempIndex=0;
                // The scan keeps the last index that matches. With duplicate ids such as 3, 1, 3,
                // the output is the id-1 object followed by the second id-3 object twice, and the
                // first id-3 object is left out.
                for(int j=0;j<tempArray.length;j++)
                {
                    if(temp==tempArray[j])
                    {
                        tempIndex=j;
                    }
                }
                newJsonArray.put(arrayList.get(tempIndex).get(temp));
            }
        }catch (JSONException e)
        {
        }
        return newJsonArray;
    }

    /**
     * Reads MainActivity.modulesArrayList and modulesImageMissing as parallel lists, so entry i of
     * the second list is the missing-image text for module i. Both lists must be the same length.
     * In the list form, line breaks in that text become <br>.
     */
    private void doImageAnalysing() {
        for (int i = 0; i < MainActivity.modulesArrayList.size(); i++) {
            String data = "### " + MainActivity.modulesArrayList.get(i) + " ###\n";
            imageAnalysisBuidlerPdf.append(data);
            imageAnalysisBuidlerPdf.append(MainActivity.modulesImageMissing.get(i) + "\n\n\n");
            data = MainActivity.modulesArrayList.get(i) + " \n";
            imageAnalysisBuidlerList.append("<b>" + data + "</b><br>");
            String temp=MainActivity.modulesImageMissing.get(i);
            temp=temp.replace("\n","<br>");
            imageAnalysisBuidlerList.append(temp+"<br><br>\n\n\n");

        }
        // Every module adds text here, so imageFlag is true whenever there is at least one module,
        // whatever its missing-image text says.
        if(!imageAnalysisBuidlerList.toString().equalsIgnoreCase("")) {
            imageFlag=true;
            debugReport.append("********** Missing Images  **********\n\n\n" + imageAnalysisBuidlerList.toString());
        }else {
            debugReport.append("********** Missing Images  **********\n\n\n" + "All Fine with images\n");
            imageAnalysisBuidlerList.append("All Fine with images<br>\n");
            imageAnalysisBuidlerPdf.append("All Fine with images\n");
        }

    }

    /**
     * Shows a message dialog with the shared coming-soon text and an OK button, through a new
     * transaction on the activity's fragment manager.
     */
    private void showComingSoonPopUp() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
        messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getComigSoomPopup());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Joins the lines with no separator between them and returns the result. If opening or reading
     * the file fails, the exception is printed and null is returned.
     */
    private static String readFile(File file) {
        String s = null;
        try {
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            String mCurrentLine;
            while ((mCurrentLine = br.readLine()) != null) {
                sb.append(mCurrentLine);
            }
            s = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * These getters return the builders as they currently stand; all of them are null until
     * doDebug has run once, and getDebugReport is null again after each run.
     */
    public StringBuilder getDebugReport(){
        return debugReport;
    }

    public StringBuilder getLookUpStringBuilder(){
        return looksStringBuilderList;
    }

    public StringBuilder getGuidelineStringList() {
        return guidelineStringList;
    }

    public StringBuilder getToolsStringList() {
        return toolsStringList;
    }

    public StringBuilder getSearchStringList() {
        return searchStringList;
    }

    public StringBuilder getTocTreeAffected() {
        return stringBuilderTocTreeAffectedList;
    }

    public StringBuilder getImageAnalysisBuilder() {
        return imageAnalysisBuidlerList;
    }

    public StringBuilder getCriticalStringBuilder() {
        return criticalStringBuidlerList;
    }

    public StringBuilder getTocTreeMissLinksList() {
        return tocTreeMissLinksList;
    }

    /**
     * These return the section flags, which stay true once set, for the lifetime of this fragment
     * instance.
     */
    public boolean isTocTreeMissLinksFlag() {
        return tocTreeMissLinksFlag;
    }

    public boolean isLookupFlag() {
        return lookupFlag;
    }

    public boolean isSearchFlag() {
        return searchFlag;
    }

    public boolean isToolsFlag() {
        return toolsFlag;
    }

    public boolean isGuidelinesFlag() {
        return guidelinesFlag;
    }

    public boolean isImageFlag() {
        return imageFlag;
    }

    public boolean isTocTreeFlag() {
        return tocTreeFlag;
    }

    public StringBuilder getSearchLinkingToHtmlList() {
        return searchLinkingToHtmlList;
    }

    public boolean isSearchLinkingToHtmlFlag() {
        return searchLinkingToHtmlFlag;
    }

}
