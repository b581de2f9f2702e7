/*
 * Shows one page of home-screen grid items in a drag-and-drop DynamicGridView and reports clicks
 * and drops to the hosting activity. The item list arrives as a serializable fragment argument.
 * onCreateView inflates the grid, and onActivityCreated then wires the adapter and listeners, so
 * it relies on the views and activity captured earlier. A long press starts edit mode, and a tap
 * on an item or on the parent layout ends it. A drop refreshes the adapter and, for drops inside
 * the grid area, passes the shared page list from AllInteractiveLandingPageGridViewFragment to the
 * activity.
 */
package com.brimemex.dialog;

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
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

public class AllInteractiveLandingPageGridAdapter extends Fragment {
    private DynamicGridItemAdapter adapter;
    private ArrayList<GridItem> gridItems;
    private DynamicGridView gridView;
    private Object tempItem;
    private OnGridItemClickListener homeItemClickListener;
    private OnGridItemDeletedInterface onHomeItemDeleted;
    private RelativeLayout llLayout;
    private Activity activity;
    /**
     * Last touch position inside the grid, updated on every touch event and read when a drop ends.
     */
    private float itemX;;
    private float itemY;
    private View deleteZone;

    public static String GUIDELINE_ID_KEY = "guidelineID";
    /**
     * Argument key for the page's ArrayList of GridItem; the pager fragment writes it and
     * onCreateView reads it.
     */
    public final static String GRID_ITEM_LIST_KEY = "arrayList";

    private PagerAdapterData pAD;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Captured here because onActivityCreated builds the adapter only when this is non-null.
        activity=getActivity();

        Bundle extras = getArguments();
        if (extras != null) {
            // Without arguments gridItems stays null, and the adapter is then built with a null
            // list.
            gridItems = (ArrayList<GridItem>) extras.getSerializable(GRID_ITEM_LIST_KEY);
        }
        // creating the main view
        View view = inflater.inflate(R.layout.landing_page_grid, container, false);

        RelativeLayout lllayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);

        // Tapping the empty parent area leaves drag edit mode.
        lllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gridView != null) {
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

            // The column count comes from an integer resource, so it can differ per configuration.
            adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.landing_page_column_count));
            if (gridView != null) {
                gridView.setAdapter(adapter);
            }
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    tempItem=parent.getItemAtPosition(position);
                    // Returning true consumes the long press so it does not also fire as an item
                    // click.
                    gridView.startEditMode(position);
                    return true;
                }

            });
            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

                @Override
                public void onActionDrop() {
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);
                    // a drop inside the grid area edits the interactive page data
                    if(gridView.getBottom()-20>itemY)
                        pAD.editAllInteractiveLandingPagePagerGrid(null,AllInteractiveLandingPageGridViewFragment.fragmentsTemp);
                    hideDeleteView();
                }
            });
            gridView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false below lets DynamicGridView still handle drag and scroll;
                    // this listener only records the position.
                    itemX = event.getX() ;
                    itemY = event.getY() ;

                    if(gridView.isEditMode()){
                    }
                    return false;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    onGridItemClick(parent.getItemAtPosition(pos));
                }
            });
        }
    }

    private void onGridItemClick(Object item) {
        GridItem gridItem = (GridItem) item;
        // While editing, a tap only ends edit mode instead of opening the item.
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
        } else {
            // Every "type_" substring is removed from the real ID before it is sent; for example,
            // type "Tool" and real ID "Tool_12" give "12".
            homeItemClickListener.onHomeItemClick(gridItem.getType(),gridItem.getItemRealID().replace(gridItem.getType()+"_",""));
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement all four interfaces cast here, otherwise attaching
        // throws ClassCastException.
        this.pAD = (PagerAdapterData)activity;
        this.homeItemClickListener=(OnGridItemClickListener)activity;
        this.onHomeItemDeleted=(OnGridItemDeletedInterface)activity;
        OnLoadViewInterface olvi = (OnLoadViewInterface)activity;
    }

    /**
     * function to get GridView
     * @return the grid view
     */
    public DynamicGridView getGridView(){
        return gridView;
    }

    /**
     * function to create & setup drag zone for delete
     * the dragged grid items
     */
    private void createDeleteZone(){
        deleteZone=new DeleteDropZoneView(getActivity());
        // The size is 80 by 60 pixels, pinned to the bottom of llLayout.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(80, 60);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        deleteZone.setLayoutParams(params);
        llLayout.addView(deleteZone);
    }


    private void hideDeleteView(){
        // Does nothing when the delete zone was never created.
        if(deleteZone!=null)
            deleteZone.setVisibility(View.GONE);
    }

}
