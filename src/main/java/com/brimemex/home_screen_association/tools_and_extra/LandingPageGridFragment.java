/*
 * Shows the grid items passed in the fragment arguments in a DynamicGridView whose column count
 * comes from a resource. A long press starts drag edit mode; on drop the adapter is refreshed and
 * the host activity, through PagerAdapterData, updates the pager and, unless the last touch was
 * near the grid's bottom edge, saves the new layout. Outside edit mode an item tap passes the
 * item's type and plain ID to the host; in edit mode a tap on an item or on the surrounding layout
 * only ends edit mode. The host activity must implement PagerAdapterData, OnGridItemClickListener
 * and OnGridItemDeletedInterface.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.brimemex.home_screen_association.common.DynamicGridItemAdapter;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

/**
 * This fragment is responsible for holding a {@link DynamicGridView} of landing page items.
 *
 */

public class LandingPageGridFragment extends Fragment {
  public static final String GRID_ITEM_LIST_KEY = "arrayList";
  public static final String GUIDELINE_ID_KEY = "guidelineID";

  private PagerAdapterData pAD;
  private OnGridItemClickListener homeItemClickListener;
  private OnGridItemDeletedInterface onHomeItemDeleted;
  private DynamicGridView gridView;
  /**
   * Holds the item under the last long press.
   */
  private Object tempItem;
  private View deleteZone;
  private DynamicGridItemAdapter adapter;
  private ArrayList<GridItem> gridItems;
  private String guidelineID;
  /**
   * Last touch position on the grid, written by the touch listener and read when an item is
   * dropped.
   */
  private float itemX;
  private float itemY;
  private Activity activity;
  private RelativeLayout llLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    activity = getActivity();
    Bundle args = getArguments();
    // Without arguments gridItems and guidelineID stay null, and the adapter is built from a null
    // list.
    if (args != null) {
      gridItems = (ArrayList<GridItem>) args.getSerializable(GRID_ITEM_LIST_KEY);
      guidelineID = args.getString(GUIDELINE_ID_KEY);
    }
    View view = inflater.inflate(R.layout.landing_page_grid, container, false);
    llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
    gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
    // Tapping outside the items ends drag edit mode.
    llLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (gridView != null) {
          gridView.stopEditMode();
        }
      }
    });
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (activity != null) {
      // Built here rather than in onCreateView because it needs the activity and the column count
      // resource.
      adapter = new DynamicGridItemAdapter(activity, gridItems,
          getResources().getInteger(R.integer.landing_page_column_count));
      if (gridView != null) {
        gridView.setAdapter(adapter);
      }
      gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
          // Returning true consumes the long press, so the item click listener does not also fire
          // for it.
          tempItem = parent.getItemAtPosition(position);
          gridView.startEditMode(position);
          return true;
        }
      });
      gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

        @Override
        public void onActionDrop() {
          adapter.notifyDataSetChanged();
          pAD.setPagerAdapter(1);
          // The layout is saved only when the last touch Y lies more than 20 px above the grid's
          // bottom: with getBottom() 800, a drop at 770 is saved but one at 790 is not.
          if (gridView.getBottom() - 20 > itemY) {
            pAD.editLandingPagePagerGrid(guidelineID,
                LandingPageGridViewTablet.fragmentsTemp);
          }
          hideDeleteView();
        }

      });

      gridView.setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // remember the last touch position for the drop check
          itemX = event.getX();
          itemY = event.getY();
          if (gridView.isEditMode()) {

          }
          // Returning false leaves the touch to the grid, so recording the position does not block
          // scrolling or dragging.
          return false;
        }
      });

      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          onGridItemClick(parent.getItemAtPosition(position));
        }
      });

    }

  }


  private void onGridItemClick(Object object) {
    GridItem gridItem = (GridItem) object;
    if (gridView.isEditMode()) {
      if (gridView.isEditMode()) {
        gridView.stopEditMode();
      }
    } else {
      // The ID sent to the host drops the "type_" prefix, so type "folder" with real ID
      // "folder_12" gives "12".
      homeItemClickListener.onHomeItemClick(gridItem.getType(), gridItem.getItemRealID().replace(gridItem.getType() + "_", ""));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // These casts throw ClassCastException unless the activity implements all three interfaces.
    pAD = (PagerAdapterData) activity;
    homeItemClickListener = (OnGridItemClickListener) activity;
    onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
  }

  public DynamicGridView getGridView() {
    return gridView;
  }

  private void createDeleteZone() {
    deleteZone = new DeleteDropZoneView(getActivity());
    // The delete zone is 80 by 60 pixels, not dp, pinned to the bottom of the grid's parent
    // layout.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    deleteZone.setLayoutParams(params);
    llLayout.addView(deleteZone);
  }

  private void hideDeleteView() {
    // The null check covers the case where no delete zone was ever created.
    if (deleteZone != null) {
      deleteZone.setVisibility(View.GONE);
    }
  }
}
