/*
 * Host operations on the pager grids: replacing the guideline, subject area and landing page
 * fragment lists, resetting the pager adapter and fetching a ViewPager by index.
 * GuidelineGridViewFragment calls setPagerAdapter(1) after every drop and editPagerGrid when the
 * drop is not a deletion.
 */
package com.brimemex.home_screen_association.common;

import android.support.v4.view.ViewPager;

import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;

import java.util.List;

public interface PagerAdapterData {
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> fragments);

    public void editAllInteractiveLandingPagePagerGrid(String filter, List<AllInteractiveLandingPageGridAdapter> dpp);

    public void setPagerAdapter(int gridcount);

    public void editPagerGrid(List<GuidelineGridViewFragment> fragment);

    public void editLandingPagePagerGrid(String filter, List<LandingPageGridFragment> fragments);

    public ViewPager getPagerAdapter(int index);
}
