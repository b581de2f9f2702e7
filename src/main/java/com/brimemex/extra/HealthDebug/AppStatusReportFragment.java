/*
 * Shows a one-screen status report of guidelines and downloaded content updates. It reads every
 * TOC guideline and every downloaded update from the home screen database, flattens them into one
 * AppStatusDataHolder list and hands it to AppStatusAdapter. The list holds downloaded guidelines
 * first, then the rest of the guidelines, then a marker row named "Content Updates Header Line"
 * that the adapter draws as a header, then one row per update. The OK button removes the fragment
 * with a slide-out animation.
 */
package com.brimemex.extra.HealthDebug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ListView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.guideline_update.UpdateItem;
import com.brimemex.home_screen_association.guideline.GuidelineItem;

import java.util.ArrayList;

public class AppStatusReportFragment extends Fragment {
    ListView guidelineListView;
    ListView contentUpdateListView;
    private ArrayList<UpdateItem> updateItemArrayList;
    private ArrayList<GuidelineItem> guidelineItemArrayList;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private int animSlideIn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_status, container, false);
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
        // A delay of 0.5 starts each row's slide-in after half of one row's animation time, so
        // rows enter one after another.
        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_left_to_right_list_item), 0.5f);
        // Both lists are read from the database each time the view is created, so the report
        // reflects the current state.
        updateItemArrayList = homeScreenDatabaseHandler.getDownloadedUpdates();
        guidelineItemArrayList = homeScreenDatabaseHandler.getAllTOCGuidelines();
        guidelineListView = view.findViewById(R.id.guidelinesList);
        guidelineListView.setLayoutAnimation(layoutAnimationController);
        Button buttonOk = view.findViewById(R.id.okButton);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // Parallel lists: index j in each refers to the same guideline that is not downloaded.
        // They are held back so that those rows follow every downloaded one; for guidelines [A not
        // downloaded, B downloaded, C not downloaded] the rows come out B, A, C.
        ArrayList<String> guidelineInfoTemp = new ArrayList<>();
        ArrayList<Boolean> guidelineDownloadStatusTemp = new ArrayList<>();
        ArrayList<AppStatusDataHolder> dataHolderArrayList = new ArrayList<>();
        for (int i = 0; i < guidelineItemArrayList.size(); i++) {
            if (guidelineItemArrayList.get(i).isDownloaded()) {
                AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();
                appStatusDataHolder.setName(guidelineItemArrayList.get(i).getGuidelineName());
                // Always true here, since this branch runs only for downloaded guidelines.
                appStatusDataHolder.setStatus(guidelineItemArrayList.get(i).isDownloaded());
                appStatusDataHolder.setGuideline(true);
                dataHolderArrayList.add(appStatusDataHolder);
            } else {
                guidelineInfoTemp.add(guidelineItemArrayList.get(i).getGuidelineName());
                guidelineDownloadStatusTemp.add(guidelineItemArrayList.get(i).isDownloaded());
            }
        }
        for (int j = 0; j < guidelineInfoTemp.size(); j++) {
            AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder();
            appStatusDataHolder.setName(guidelineInfoTemp.get(j));
            // Always false, since only guidelines that are not downloaded were buffered.
            appStatusDataHolder.setStatus(guidelineDownloadStatusTemp.get(j));
            appStatusDataHolder.setGuideline(true);
            dataHolderArrayList.add(appStatusDataHolder);
        }
        // The name must match the adapter's header check exactly; isGuideline is false, which
        // sends the row into the adapter's update branch, where that check is made.
        AppStatusDataHolder appStatusDataHolder = new AppStatusDataHolder("Content Updates Header Line", "", "", false, "", false);
        dataHolderArrayList.add(appStatusDataHolder);
        for (int k = 0; k < updateItemArrayList.size(); k++) {
            AppStatusDataHolder appStatusDataHolder1 = new AppStatusDataHolder();
            appStatusDataHolder1.setName(updateItemArrayList.get(k).getUpdateText());
            appStatusDataHolder1.setId(updateItemArrayList.get(k).getUpdateID());
            appStatusDataHolder1.setType(updateItemArrayList.get(k).getUpdateType());
            // Status is set to installed without checking, because these items come from the list
            // of downloaded updates.
            appStatusDataHolder1.setStatus(true);
            appStatusDataHolder1.setInstallDate(updateItemArrayList.get(k).getUpdateDownloadDate());
            appStatusDataHolder1.setGuideline(false);
            dataHolderArrayList.add(appStatusDataHolder1);
        }
        AppStatusAdapter appStatusAdapter = new AppStatusAdapter(getActivity(), dataHolderArrayList);
        // Started before the adapter is attached so the staggered animation runs as the rows are
        // first laid out.
        guidelineListView.startLayoutAnimation();
        guidelineListView.setAdapter(appStatusAdapter);
        return view;
    }

    private void close() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        // Removes the fragment without adding a back-stack entry; commit applies the change later,
        // not at once.
        fragmentTransaction.remove(this).commit();
    }
}
