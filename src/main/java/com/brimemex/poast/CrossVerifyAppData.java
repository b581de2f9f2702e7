/*
 * Checks at construction time whether the app's downloaded behaviour data is usable and prints a
 * verdict to standard output. It first requires three behaviour files to exist. Only then does it
 * run Constants.initInitialData and build every behaviour singleton through its getInstance
 * method. Any Exception thrown during that sequence counts as corrupt data. The result is only
 * printed, never stored or returned, so callers learn nothing from the object beyond its side
 * effects.
 */
package com.brimemex.poast;

import android.support.v7.app.AppCompatActivity;

import com.brimemex.appbehavior.AppUpdateStatusBehaviour;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.DeleteNoteBehavior;
import com.brimemex.appbehavior.DownloadNewPackageDialogBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.TocJsonBehavior;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.bookmarks.BookmarkBehavior;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.GCMBehaviour;
import com.brimemex.extra.disclaimer.DisclaimerBehavior;
import com.brimemex.extra.glossar.GlossarBehavior;
import com.brimemex.extra.member.MemberBehavior;
import com.brimemex.extra.product.ProductBehavior;
import com.brimemex.extra.sponsor.SponsorBehavior;
import com.brimemex.extra.support.SupportBehaviour;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.infoview.calendar.CalendarTocBehaviour;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.infoview.infoviewscreen.InfoViewBehaviour;
import com.brimemex.infoview.jumping.CrossAppBehaviour;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.newstool.NewsContentBehaviour;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.search.SearchBehavior;
import com.brimemex.toc_module.JsonTocDataManager;

import java.io.File;

public class CrossVerifyAppData {
    private JsonTocDataManager jsonTocDataManager ;

    private final AppCompatActivity ctx;
    /**
     * All the work runs inside the constructor, so creating the object performs the whole check.
     */
    public CrossVerifyAppData(AppCompatActivity ctx) {
        this.ctx = ctx;

        // A missing file short-circuits to the error message without building any behaviour.
        if (isInitialFilesExist()) {
            if (isDataIsCorrect())dataCorrectMsg();
            else dataErrorMsg();
        }else {
            dataErrorMsg();
        }
    }


    private void dataCorrectMsg(){
        System.out.println("your current data have not any error ");
    }
    private void dataErrorMsg(){
        System.out.println("please download data again as your current data has some error ");
    }
    /**
     * Checks only that the three paths exist, not what the files contain; all three must be
     * present.
     */
    private boolean isInitialFilesExist(){
        File baseBehaviourFile = new File(Constants.getBaseBehaviouralFilePath());
        File behaviourFile = new File(Constants.getBehavioralFilePath());
        File licienceFile = new File(Constants.getLicenseBehaviouralFilePath());
        return  baseBehaviourFile.exists()
                && behaviourFile.exists()
                && licienceFile.exists();
    }

    /**
     * The getInstance calls are made only for their side effects; a result of true means each one
     * returned without throwing.
     */
    private boolean isDataIsCorrect(){
        boolean isCorrect = false;
        try {
            // Runs first, so a failure here also yields false before any behaviour is built;
            // ContentViewBehavior, SettingBehaviour and TabBarBehavior also receive the activity.
            Constants.initInitialData(ctx);
            AppUpdateStatusBehaviour.getInstance();
            BaseBehavior.getInstance();
            BBAppsBehaviour.getInstance();
            BookmarkBehavior.getInstance();
            CalendarTocBehaviour.getInstance();
            CommonStringBehavior.getInstance();
            DownloadViewBehaviour.getInstance();
            ContentViewBehavior.getInstance(ctx);
            CrossAppBehaviour.getInstance();
            DeleteLangDataDialogBehavior.getInstance();
            DeleteNoteBehavior.getInstance();
            DisclaimerBehavior.getInstance();
            DocCheckBehavior.getInstance();
            DownloadNewPackageDialogBehavior.getInstance();
            ExternalLinkBehavior.getInstance();
            GCMBehaviour.getInstance();
            GlossarBehavior.getInstance();
            HistoryDialogBehavior.getInstance();
            HowToUseBehaviour.getInstance();
            ImprintBehaviour.getInstance();
            InfoViewBehaviour.getInstance();
            LicenseBehavior.getInstance();
            LoginBehaviour.getInstance();
            MemberBehavior.getInstance();
            NewsContentBehaviour.getInstance();
            NewsToolBehaviour.getInstance();
            NotesBehavior.getInstance();
            ProductBehavior.getInstance();
            ToolsHandler.getInstance();
            SearchBehavior.getInstance();
            SettingBehaviour.getInstance(ctx);
            SponsorBehavior.getInstance();
            SupportBehaviour.getInstance();
            TabBarBehavior.getInstance(ctx);
            TocJsonBehavior.getInstance();
            TocViewBehaviour.getInstance();
            UserGuideBehaviour.getInstance();
            // Reached only when every call above completed; an Exception skips it, leaving false,
            // while an Error is not caught and propagates out of the constructor.
            isCorrect =true;
        }catch (Exception ignored){

        }

  return isCorrect;
    }


}
