/*
 * Fragment that shows one page of subject-area tiles in a DynamicGridView. The tile list arrives
 * in the arguments under GRID_ITEM_LIST_KEY, and the adapter is built in onActivityCreated with a
 * column count from resources. A long press starts drag-and-drop edit mode. A drop refreshes the
 * adapter and notifies the hosting activity, whose three required interfaces are cast in onAttach.
 * A tap either ends edit mode or opens the tile through the host's click listener.
 */
package com.brimemex.home_screen_association.subject_area;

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

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectAreaGridViewFragment extends Fragment {
    /**
     * Bundle key the creator must use to pass the tile list as a Serializable ArrayList of
     * GridItem.
     */
    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    
    private ArrayList<GridItem> gridItems;
    private DynamicGridItemAdapter adapter;
    private DynamicGridView gridView;
    private Activity activity;
    /**
     * tempItem holds the last long-pressed item, and itemX and itemY hold the last touch position
     * on the grid.
     */
    private Object tempItem;
    private float itemX, itemY;
    private PagerAdapterData pAD;

    private RelativeLayout llLayout;
    private View deleteZone;
    private OnGridItemClickListener homeItemClickListener;
    private OnGridItemDeletedInterface onHomeItemDeleted;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();

        final Bundle args = getArguments();
        // Without arguments gridItems stays null and is handed to the adapter as such.
        if(args != null) {
            // Get arrayList
            Serializable items = args.getSerializable(GRID_ITEM_LIST_KEY);
            // Unchecked generic cast: a value that is not an ArrayList fails here, but wrong
            // element types surface only when elements are read.
            gridItems = (ArrayList<GridItem>) items;
        }

        View view = inflater.inflate(R.layout.subject_area_grid, container, false);
        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // Tapping the area around the grid ends edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                if (gridView != null)
                    gridView.stopEditMode();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activity is set in onCreateView, so the grid is wired only after a view was created
        // while attached.
        if(this.activity != null) {

            // Set adapter
            adapter = new DynamicGridItemAdapter(activity, gridItems,
                    getResources().getInteger(R.integer.subject_area_page_column_count));
            if (gridView != null)
                gridView.setAdapter(adapter);

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    tempItem = parent.getItemAtPosition(position);
                    // Returning true consumes the long press, so no item click follows it.
                    gridView.startEditMode(position);
                    return true;
                }
            });

            // Refresh the pager and hide the delete zone on drop
            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                @Override
                public void onActionDrop() {
                    //notify data changed
                    adapter.notifyDataSetChanged();
                    // The host's pager is updated on every drop. The stored subject-area fragments
                    // are also passed for editing only when the drop looks inside the grid.
                    pAD.setPagerAdapter(1);
                    // Counts as inside when the last touch Y is more than 20 px above the grid's
                    // bottom. Example: bottom 800, touch at 790 gives 780 > 790, false, so the
                    // pager fragments are not edited.
                    if (gridView.getBottom() - 20 > itemY) {
                        pAD.editPagerSAGrid(SubjectAreaGridViewPagerFragment.fragmentsTemp);
                    }
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Always returns false, so the grid's own touch handling for dragging and
                    // clicking still runs.
                    itemX = event.getX();
                    // the last touch position decides on drop whether the item was dropped inside the grid
                    itemY = event.getY();

                    if (gridView.isEditMode()) {
                    }

                    return false;
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object item_obj = parent.getItemAtPosition(position);
                    onGridItemClick(item_obj);
                }
            });

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the activity implements PagerAdapterData,
        // OnGridItemClickListener and OnGridItemDeletedInterface.
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
        onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
    }

    private void onGridItemClick(Object clickedItem) {
        GridItem gridItem = (GridItem) clickedItem;
        // In edit mode a tap only ends edit mode and never opens the tile.
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                // if edit mode is on, leave it
                gridView.stopEditMode();
            }

        } else {
            // if edit mode is off
            // open the clicked item
        	homeItemClickListener.onHomeItemClick("SubjectArea", gridItem.getItemRealID());
        }
    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    private void createDeleteZone() {
        // Builds an 80x60 px drop zone pinned to the bottom of the grid's parent layout.
        deleteZone = new DeleteDropZoneView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(80, 60);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }

    private void hideDeleteView() {
        // deleteZone stays null until createDeleteZone runs, so this check lets every drop call it
        // safely.
        if (deleteZone != null) {
            deleteZone.setVisibility(View.GONE);
        }
    }

}
