/*
 * Displays the results of checks gathered by a DebugFragment as an expandable list of nine
 * questions with their text answers, and can email a report with two attached files. The
 * DebugFragment given at construction is the only data source. prepareReport copies its text into
 * listDataChild, keyed by header text, and its flags into allFilesStatus, which ExpandListAdapter
 * can read back through getAllFilesStatus. Device and app details are captured in the constructor
 * and reused in the email body, and only one group stays expanded at a time.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShowDebugReportFragment extends Fragment {

    ExpandableListView expandableListView;
    ExpandListAdapter listAdapter;
    List<String> listDataHeader;
    /**
     * Keyed by the header text, so headers must be unique; a repeated header would overwrite the
     * earlier answer.
     */
    HashMap<String, String> listDataChild;
    TextView headerText;
    Button emailButton, cancelButton;
    /**
     * Entry i is the flag for header i in listDataHeader.
     */
    ArrayList<Boolean> allFilesStatus;
    int i;
    DebugFragment debugFragment;
    private AppCommonUI appCommonUI;
    private String appVersion;
    private String deviceType;
    private String brand;
    private String model;
    private String androidOSVersion;
    private CommonStringBehavior appCommonString;
    String line;

    public ShowDebugReportFragment() {
        // The framework uses the no-argument constructor when it recreates the fragment, which
        // leaves debugFragment null.
        this(null);
    }

    public ShowDebugReportFragment(DebugFragment debugFragment) {
        this.debugFragment = debugFragment;
        this.appCommonString = CommonStringBehavior.getInstance();
        // The OS version and manufacturer are upper-cased once here; the model is kept as
        // reported.
        androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
        deviceType = Build.MANUFACTURER.toUpperCase();
        brand = Build.BRAND.toUpperCase();
        model = Build.MODEL;
        appCommonUI = AppCommonUI.getInstance();
        // Requires AppCommonUI to already hold general information when the fragment is
        // constructed.
        appVersion = appCommonUI.getGeneralInformation().getAppVersion();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated by the framework without the gathered checks: nothing to show.
        if (debugFragment == null) {
            // Schedules this fragment's removal; returning null gives it no view in the meantime.
            close();
            return null;
        }
        View view = inflater.inflate(R.layout.debug_screen, container, false);
        headerText = view.findViewById(R.id.txtHeader);
        cancelButton = view.findViewById(R.id.cancelButton);
        emailButton = view.findViewById(R.id.emailButton);

        headerText.setText("Debug Report");
        // Must exist before prepareReport, which adds to it.
        allFilesStatus = new ArrayList<>();
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_left_to_right_list_item), 0.5f);
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandblelist);
        expandableListView.setLayoutAnimation(layoutAnimationController);
        // Must run before the adapter is built, since the adapter receives listDataHeader and
        // listDataChild.
        prepareReport();
        listAdapter = new ExpandListAdapter(getActivity(), listDataHeader, listDataChild, this);
        expandableListView.startLayoutAnimation();
        expandableListView.setAdapter(listAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group so that only the newly expanded one stays open.
                for (int i = 0; i < listDataHeader.size(); i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // setIndicatorBoundsRelative exists only from API 18. Below that, the absolute form places
        // the indicator between 50dp and 10dp from the right edge. At width 1080 and density 3
        // that is 930 to 1050 pixels.
        if (Build.VERSION.SDK_INT < 18)
            expandableListView.setIndicatorBounds(width - getPixelFromDips(50), width - getPixelFromDips(10));
        else
            expandableListView.setIndicatorBoundsRelative(width - getPixelFromDips(50), width - getPixelFromDips(10));
        return view;
    }

    public int getPixelFromDips(float pixels) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; 5 dips at density 1.5 gives
        // 7.5 + 0.5 = 8.
        return (int) (pixels * scale + 0.5f);
    }

    public void sendEmail() {
        // Both attachments are expected in the backup folder; this method does not check that
        // either file exists.
        File myFile = new File(Constants.getBackupPath() + File.separator + DebugFragment.PDF_NAME);
        File databaseFile = new File(Constants.getBackupPath() + File.separator + "ModularDatabase.sqlite");
        // Both URIs go in one list, as the multiple-send action carries several attachments.
        ArrayList<Uri> fileUri = new ArrayList<>();
        fileUri.add(Uri.fromFile(myFile));
        fileUri.add(Uri.fromFile(databaseFile));

        String appName = AppCommonUI.getInstance().getGeneralInformation().getAppName();
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug.team@mail.example"});
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " Debug Report");
            // The body joins the report text with the OS version, the app version and the device
            // as "MANUFACTURER (BRAND model)", in that order.
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("There are some issues with " + appName + " <br> Please find the following details and attachments" + " <br><br>" + appCommonString.getDebugReportMainBody() + androidOSVersion + appCommonString.getFeedbackText2() + appVersion + appCommonString.getFeedbackText3() + deviceType + " (" + brand + " " + model + ")"));
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "unable to attach", Toast.LENGTH_SHORT).show();
        }
    }

    private void close() {
        // Removes the fragment with no animation, unlike the status report screen.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    private void prepareReport() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add("Critical Information");
        listDataHeader.add("Valid Search files ?");
        listDataHeader.add("Is Search File correctly linked to HTML ?");
        listDataHeader.add("Is TocTree correctly linked to HTML ?");
        listDataHeader.add("Does all LookUp (GuideLines) files exist ?");
        listDataHeader.add("Valid GuidelinesTOC ?");
        listDataHeader.add("Valid Tools ?");
        listDataHeader.add("Valid TocTree Json ?");
        listDataHeader.add("Missing Images ?");

        // Each answer is stored under the header at the same index, so headers and answers must be
        // added in matching order.
        listDataChild.put(listDataHeader.get(0),
                debugFragment.getCriticalStringBuilder().toString());

        listDataChild.put(listDataHeader.get(1),
                debugFragment.getSearchStringList().toString());
        listDataChild.put(listDataHeader.get(2),
                debugFragment.getSearchLinkingToHtmlList().toString());
        listDataChild.put(listDataHeader.get(3),
                debugFragment.getTocTreeMissLinksList().toString());
        listDataChild.put(listDataHeader.get(4),
                debugFragment.getLookUpStringBuilder().toString());
        listDataChild.put(listDataHeader.get(5),
                debugFragment.getGuidelineStringList().toString());
        listDataChild.put(listDataHeader.get(6),
                debugFragment.getToolsStringList().toString());
        listDataChild.put(listDataHeader.get(7),
                debugFragment.getTocTreeAffected().toString());
        listDataChild.put(listDataHeader.get(8),
                debugFragment.getImageAnalysisBuilder().toString());

        // Slot 0, Critical Information, is always false; slots 1 to 8 copy the DebugFragment flag
        // for the matching header.
        allFilesStatus.add(0, false);
        allFilesStatus.add(1, debugFragment.isSearchFlag());
        allFilesStatus.add(2, debugFragment.isSearchLinkingToHtmlFlag());
        allFilesStatus.add(3, debugFragment.isTocTreeMissLinksFlag());
        allFilesStatus.add(4, debugFragment.isLookupFlag());
        allFilesStatus.add(5, debugFragment.isGuidelinesFlag());
        allFilesStatus.add(6, debugFragment.isToolsFlag());
        allFilesStatus.add(7, debugFragment.isTocTreeFlag());
        allFilesStatus.add(8, debugFragment.isImageFlag());
    }

    /**
     * Returns the field itself, not a copy; it is null until onCreateView has run.
     */
    public ArrayList<Boolean> getAllFilesStatus() {
        return allFilesStatus;
    }
}
