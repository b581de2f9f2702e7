/*
 * Shows the user a five-row pass/fail summary of health checks taken from a DebugFragment, and
 * lets them email a report. onCreateView builds the screen: prepareData fills a list of area names
 * and a matching list of pass flags from the DebugFragment's flags, and SimpleListAdapter draws
 * them with check or cross icons. The Cancel button removes this fragment. The Email button hands
 * a PDF and a database file from the backup folder to another app through a send-multiple intent.
 * The DebugFragment must be given to the constructor before the view is created, because every
 * flag is read from it.
 */
package com.brimemex.extra.HealthDebug;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;

import java.io.File;
import java.util.ArrayList;

public class ShowDebugReportUserFragment extends Fragment {

    /**
     * Source of every status flag; prepareData reads it with no null check, so onCreateView bails
     * out before calling prepareData when this is null.
     */
    DebugFragment debugFragment;
    ListView debugUserList;
    Button cancelButton;
    Button emailButton;
    SimpleListAdapter simpleListAdapter;
    /**
     * Names shown in the list; issuesStatusFlags holds one entry per name at the same index, and
     * the adapter pairs them by position.
     */
    ArrayList<String> issuesList;
    ArrayList<Boolean> issuesStatusFlags;

    public ShowDebugReportUserFragment()
    {
        this(null);
    }

    public ShowDebugReportUserFragment(DebugFragment debugFragment)
    {
        this.debugFragment = debugFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Recreated by the framework without the gathered checks: nothing to show.
        if (debugFragment == null)
        {
            // Removing the fragment and returning null leaves no view in the container.
            close();
            return null;
        }

        final View view = inflater.inflate(R.layout.debug_screen_for_user, null);

        cancelButton = (Button) view.findViewById(R.id.cancelButton);
        emailButton = (Button) view.findViewById(R.id.emailButton);
        debugUserList = (ListView) view.findViewById(R.id.debugUserList);

        // The 0.5f delay starts each row's slide animation half an animation duration after the
        // previous row's.
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(
                AnimationUtils.loadAnimation(getActivity(),
                        R.anim.anim_slide_left_to_right_list_item),  0.5f);
        debugUserList.setLayoutAnimation(layoutAnimationController);

        issuesList = new ArrayList<>();
        issuesStatusFlags = new ArrayList<>();
        prepareData();
        simpleListAdapter = new SimpleListAdapter(issuesList,getActivity(),issuesStatusFlags);


        // The layout animation is started before the adapter is set, so it runs when the rows are
        // first laid out.
        debugUserList.startLayoutAnimation();
        debugUserList.setAdapter(simpleListAdapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                close();
            }
        });

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                sendEmail();
            }
        });

        return view;
    }

    /**
     * Attaches two files from Constants.getBackupPath(): the PDF named by DebugFragment.PDF_NAME
     * and ModularDatabase.sqlite. Neither file's existence is checked here.
     */
    private void sendEmail()
    {
        File pdf_filename=new File(Constants.getBackupPath()+ File.separator +DebugFragment.PDF_NAME);
        File database_filename=new File(Constants.getBackupPath()+ File.separator+"ModularDatabase.sqlite");
        ArrayList<Uri> fileUri = new ArrayList<Uri>();
        fileUri.add(Uri.fromFile(pdf_filename));
        fileUri.add(Uri.fromFile(database_filename));
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"debug.reports@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT,AppCommonUI.getInstance().getGeneralInformation().getAppName()+" Debug Report");
            intent.putExtra(Intent.EXTRA_TEXT, "body demo");
            intent.putExtra(Intent.EXTRA_STREAM,fileUri);
            // Lets the receiving app read the attached file URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        }
        catch (Exception e)
        {
            // startActivity throws, for example, when no installed app handles the intent; the
            // user then sees a short toast and nothing else happens.
            Toast.makeText(getActivity(),"unable to attach",Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Used both by the Cancel button and when there is no DebugFragment; it removes only this
     * fragment, not the whole activity.
     */
    private void close()
    {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Names and flags are appended in the same order, so index i of each list describes the same
     * row.
     */
    private void prepareData()
    {
        issuesList.add("Html");
        issuesList.add("Tools");
        issuesList.add("Search");
        issuesList.add("Guidelines");
        issuesList.add("Image");

        // true means the area has no reported problem
        issuesStatusFlags.add(0,!(debugFragment.isSearchLinkingToHtmlFlag() || debugFragment.isTocTreeMissLinksFlag()));
        issuesStatusFlags.add(1,!(debugFragment.isToolsFlag()));
        issuesStatusFlags.add(2,!(debugFragment.isSearchLinkingToHtmlFlag() || debugFragment.isSearchFlag()));
        issuesStatusFlags.add(3,!(debugFragment.isGuidelinesFlag() || debugFragment.isTocTreeFlag() || debugFragment.isLookupFlag()));
        issuesStatusFlags.add(4,!(debugFragment.isImageFlag()));


    }

}
