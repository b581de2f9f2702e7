/*
 * Builds a ViewPager of guideline grid pages for one subject area, or for all downloaded
 * guidelines when no subject area ID is given. onAttach keeps the application context and casts
 * the host to its listeners. onCreateView loads the string and view behaviours, reporting a
 * missing or corrupt resource to the host, then makes the bitmap holder and sets a pager adapter
 * over the fragments from getGridFragments. That method reads the records, splits the downloaded
 * ones into pages of Constants.itemsinSGLPage and hands each page's items to a
 * GuidelineGridViewFragment through its arguments.
 */
package com.brimemex.home_screen_association.guideline;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MembershipAlertPopupBehaviour;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.get_more_view.AvailableGuidelineViewBehaviour;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

public class GuidelineGridViewPagerDialogFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private OnSaveHistoryListener historyListener;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private NavigationBarFragment navigationBar;
    private String backgroundImage;
    private DynamicGridView gridView;

    static int i = 0;

    MembershipAlertPopupBehaviour objMembeerShipPopupBehaviourAlert = null;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the application context rather than the activity; getGridFragments uses it to
        // reach the database.
        context = activity.getApplicationContext();
        historyListener = (OnSaveHistoryListener) activity;
        resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
        // These casts throw ClassCastException unless the host implements OnSaveHistoryListener,
        // ResourceNotFoundOrCorruptListener and OnLoadFragment.
        OnLoadFragment fragment = (OnLoadFragment) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tablet_grid_dialog_page_pager, container, false);

        try {
            // A ResourceNotFoundOrCorruptException from any of these is logged and passed to the
            // host, and the view is still built.
            GuidelineHomeViewBehaviour.getInstance();
            CommonStringBehavior.getInstance();
            new NoGuidelineDownloadedViewBehaviour();
            new AvailableGuidelineViewBehaviour();
        } catch (ResourceNotFoundOrCorruptException re) {
            LogCatManager.printLog(re);
            resourceNotFoundListener.onResourceNotFoundOrCorrupt(re.getMessage());

        }
        // Makes sure a bitmap holder exists for this activity before the pages are built.
        BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        ViewPager Awesomepager = (ViewPager) v.findViewById(R.id.pager);
        List<GuidelineGridViewFragment> gridFragments = getGridFragments();
        //create pagerAdapter a link between fragment list and viewpager
        PagerAdapter pm = new PagerAdapter(getActivity().getFragmentManager(), gridFragments);
        Awesomepager.setAdapter(pm);


        return v;
    }

    private List<GuidelineGridViewFragment> getGridFragments() {
        List<GuidelineGridViewFragment> gridFragments = new ArrayList<GuidelineGridViewFragment>();

        HomeScreenDatabaseHandler homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        // getArguments() must be non-null here; a missing or null "subjectAreaID" selects all
        // downloaded guidelines.
        String sAID = getArguments().getString("subjectAreaID");
        ArrayList<GuidelineItem> guidelinesList;
        if (sAID != null)
            guidelinesList = homeScreenDataBaseHandler.getGuidelinesFromSA(sAID);
        else
            guidelinesList = homeScreenDataBaseHandler.getAllDownloadedGuidelines();

        Bundle bundle;
        ArrayList<GridItem> items = new ArrayList<GridItem>();
        try {
            // Pages are cut by record index, not item count, so skipped records still count toward
            // a page; a page closes after each itemsinSGLPage records unless pitem is the last
            // one. With 4 per page and 6 records a page closes at pitem 3, and records 4 and 5
            // form the last page.
            for (int pitem = 0; pitem < guidelinesList.size(); pitem++) {
                GuidelineItem glItem = guidelinesList.get(pitem);
                if (glItem.isDownloaded) {
                    String name = glItem.getProductName();
                    int item_no = pitem;
                    String iconName = glItem.getIconName();
                    items.add(new GridItem(item_no, glItem.getGuidelineID(), name, 0, DrawableManager.getGuidelineFolderDrawableBitmapPath(glItem.getGuidelineID(), iconName, Constants.getDensityFolderName(), new MainActivity()), glItem.itemType, glItem.getPositionOnHomeScreen()));
                }
                    if ((pitem + 1) % Constants.itemsinSGLPage == 0 && (guidelinesList.size() - pitem) > 1) {
                        bundle = new Bundle();
                        // The list goes into the bundle and a fresh list is started, so later
                        // items never join this page's list.
                        bundle.putSerializable(GuidelineGridViewFragment.GRID_ITEM_LIST_KEY, items);
                        GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
                        guidelineGridViewFragment.setArguments(bundle);
                        gridFragments.add(guidelineGridViewFragment);
                        items = new ArrayList<>();
                        items.clear();
                    }

            }
            // Runs even when no record was downloaded, so there is at least one page unless the
            // loop throws.
            bundle = new Bundle();
            bundle.putSerializable(GuidelineGridViewFragment.GRID_ITEM_LIST_KEY, items);
            GuidelineGridViewFragment guidelineGridViewFragment = new GuidelineGridViewFragment();
            guidelineGridViewFragment.setArguments(bundle);
            gridFragments.add(guidelineGridViewFragment);//Add the last, partially filled page
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gridFragments;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Records a home-screen history entry with position item name "xhdpi" through the host's
     * history listener.
     */
    public void saveInHistory() {
        HomeScreenHistoryPiece piece = new HomeScreenHistoryPiece();
        piece.setPosItemName("xhdpi");
        historyListener.onSaveHistory(piece);

    }

    public interface FavBookmarkClickInterface {
        public void onFavBookmarkClick(int id, String name, int itemType, int position);
    }


    /**
     * Serves the prebuilt page fragments by index; its count is the number of pages.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        private final List<GuidelineGridViewFragment> fragments;

        public PagerAdapter(FragmentManager supportFragmentManager, List<GuidelineGridViewFragment> guidelineGridViewPagerFragments) {
            super(supportFragmentManager);
            this.fragments = guidelineGridViewPagerFragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        //returns the fragment for the given index
        @Override
        public android.app.Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
