/*
 * Shows the how-to-use screen. It takes the shared HowToUseBehaviour and builds the navigation
 * header and the background from it. A grid shows the behaviour's profile list. Tapping a cell
 * asks the host activity, through OnLoadFragment, to load another screen by number, and
 * saveInHistory records this screen through the host's history listener. onAttach must run first
 * because it stores the activity as both listeners, and the activity must implement both
 * interfaces.
 */
package com.brimemex.infoview.how_to_use;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.ImageGridAdapter;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

public class HowToUseFragment extends BaseFragment{
	private OnLoadFragment onLoadFragment;
	private OnSaveHistoryListener historyListener;
	private HowToUseBehaviour howToUseBehaviour;
	
	private void initialise(View v){
		NavigationBarFragment navigationBar= new NavigationBarFragment(howToUseBehaviour);
		navigationBar.onCreateView(getActivity(), v, R.id.howtouseHeader);
		// The background image is chosen from the current configuration's orientation value.
		setBackgroundImage(howToUseBehaviour.getBgImage(getResources().getConfiguration().orientation));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ll_how_to_use, container, false);
		// This must come before initialise, which reads this field.
		howToUseBehaviour=HowToUseBehaviour.getInstance();
	        
		initialise(v);
		
		GridView howToUseGrid= (GridView)v.findViewById(R.id.howToUseGrid);
		// The adapter gets the profile list in behaviour order, so grid positions match list
		// indices.
		final ImageGridAdapter model= new ImageGridAdapter(getActivity(), getActivity(), R.layout.layout_how_to_use_grid_item,howToUseBehaviour.getHowtouseItemList());
		howToUseGrid.setAdapter(model);
		
		howToUseGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 asks to load screen 2001 and position 1 asks for 16. Position 2, and
				// any other position, does nothing.
				switch (position){
					case 0:
						onLoadFragment.onLoadFragment(2001);
						break;
					case 1:
						onLoadFragment.onLoadFragment(16);
						break;
					case 2:
						break;
				}
			}
		});
		return v;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException if the activity lacks either interface.
		onLoadFragment= (OnLoadFragment)activity;
		historyListener=(OnSaveHistoryListener)activity;
	}
	
	@Override
	public void saveInHistory() {
		// The history entry always carries the fixed number 129.
		InfoviewHistoryPiece piece= new InfoviewHistoryPiece(129);
		historyListener.onSaveHistory(piece);
	}
}
