/*
 * Shows one page of guideline icons in a DynamicGridView and lets the user open, reorder or delete
 * them. onAttach binds the host callbacks, onCreateView reads the page's items from the arguments
 * bundle and inflates the layout, and onActivityCreated attaches the adapter and the grid
 * listeners. A long press records the pressed item, shows a delete zone and starts edit mode. The
 * touch listener keeps the last touch position, which the drop listener compares with the zone to
 * choose between saving the order and deleting the item.
 */
package com.brimemex.home_screen_association.guideline;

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
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.DynamicGridItemAdapter;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.util.ArrayList;

public class GuidelineGridViewFragment extends Fragment {

    /**
     * Holds the same string as GRID_ITEM_LIST_KEY, so both name the same bundle entry.
     */
    public static String GUIDELINE_ID_KEY = "arrayList";
    private ArrayList<GridItem> gridItems;
    private Activity activity;
    private DynamicGridView gridView;
    private RelativeLayout llLayout;
    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    private OnGridItemClickListener homeItemClickListener;
    private DynamicGridItemAdapter adapter;
    /**
     * The item under the last long press; the drop listener deletes this one when the drop lands
     * on the delete zone.
     */
    private Object tempItem;
    private PagerAdapterData pAD;
    /**
     * Last touch coordinates on the grid, updated on every touch event.
     */
    private float itemX, itemY;
    private OnGridItemDeletedInterface onHomeItemDeleted;
    private View deleteZone;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments gridItems stays null, and onActivityCreated then sets no adapter.
            gridItems = (ArrayList<GridItem>) bundle.getSerializable(GRID_ITEM_LIST_KEY);
        }
        View view = inflater.inflate(R.layout.guideline_grid, container, false);
        llLayout = (RelativeLayout) view.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);
        // A tap on the grid's parent layout ends edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView != null)
                    gridView.stopEditMode();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            if (gridItems != null) {
                // The column count comes from an integer resource, so it can differ between device
                // configurations.
                adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.guideline_page_column_count));
                if (gridView != null) {
                    gridView.setAdapter(adapter);
                }
            }
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    tempItem = parent.getItemAtPosition(position);
                    // The delete zone is built on the first long press and reused after that,
                    // shown again on each long press.
                    if (deleteZone == null)
                        createDeleteZone();
                    deleteZone.setVisibility(View.VISIBLE);
                    gridView.startEditMode(position);
                    return true;
                }
            });

            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                @Override
                public void onActionDrop() {
                    adapter.notifyDataSetChanged();
                    // The pager adapter is always reset after a drop. The new order is stored
                    // when the last touch was above the delete zone; a drop on the zone deletes
                    // the long-pressed item and takes its icon off this page.
                    pAD.setPagerAdapter(1);
                    if (deleteZone.getTop() > itemY) {
                        pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);
                    } else {
                        // The host is told about the deletion before the item leaves gridItems;
                        // the adapter refresh then drops its icon.
                        onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
                        gridItems.remove(tempItem);
                        adapter.notifyDataSetChanged();
                    }
                    // Both branches end by hiding the delete zone until the next long press.
                    hideDeleteView();
                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    itemX = event.getX();
                    itemY = event.getY();
                    if (gridView.isEditMode()) {
                    }

                    // Returning false lets the grid keep handling the event, so drags and clicks
                    // still work.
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


    private void onGridItemClick(Object selectedItem) {
        GridItem gridItem = (GridItem) selectedItem;
        // In edit mode a tap only ends edit mode; otherwise the host opens the item as a
        // GuidelineFolder by its real ID.
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
        } else {
            homeItemClickListener.onHomeItemClick("GuidelineFolder", gridItem.getItemRealID());
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the host activity lacks that interface, so the
        // host must implement all four.
        pAD = (PagerAdapterData) activity;
        homeItemClickListener = (OnGridItemClickListener) activity;
        onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
        OnSaveHistoryListener onSaveHistoryListener = (OnSaveHistoryListener) activity;
    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    private void createDeleteZone() {
        deleteZone = new DeleteDropZoneView(getActivity());
        // 80 by 60 pixels, pinned to the bottom of the grid's parent layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(80, 60);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(lp);
        llLayout.addView(deleteZone);
    }

    private void hideDeleteView() {
        // Does nothing when no long press has created the zone yet.
        if (deleteZone != null)
            deleteZone.setVisibility(View.GONE);
    }
}
