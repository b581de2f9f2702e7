/*
 * Shows the multi-page imprint's table of contents as a list and reports the user's choices to the
 * hosting activity. onAttach casts the activity to its listener interfaces. onCreateView loads the
 * bitmap holder and imprint behaviour, then init sets up the header bar, the list and an optional
 * clickable background image. Row clicks forward the row's target, and background clicks ask the
 * activity to load a fragment.
 */
package com.brimemex.imprint.multipage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomViewBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

public class ImprintToc extends BaseFragment {

	private OnSaveHistoryListener historyListener;
	private BitmapsHolder bitmapsHolder;
	private ImprintBehaviour imprintBehavior;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private ImprintTocItemClickListener imprintTocItemClickListener;
	private OnLoadFragment loadFragment;
	private Context context;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

	private void init(View v) throws ResourceNotFoundOrCorruptException {
		final ListView listToc = (ListView) v.findViewById(R.id.listToc);

		NavigationBarFragment navigationBar = new NavigationBarFragment(
				imprintBehavior);
		navigationBar.onCreateView(getActivity(), v,R.id.headerBarImprint);
		listToc.setAdapter(new TocAdapter(context,
				imprintBehavior.getTocList()));
		listToc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tag is the TocItemTag that TocAdapter.getView refreshes each time it binds a
				// row, so its target matches the clicked item even when the row view was recycled.
				TocAdapter.TocItemTag tag = (TocAdapter.TocItemTag) arg1.getTag();
				imprintTocItemClickListener.onImprintTocItemClick(tag.target);
			}
		});

		// The background is set up only when its info exists and is enabled.
		if (imprintBehavior.getBackgroundImageInfo() != null
				&& imprintBehavior.getBackgroundImageInfo().isEnable()) {
			final CustomViewBehavior background = imprintBehavior
					.getBackgroundImageInfo();
			ImageView imgBackground = (ImageView) v
					.findViewById(R.id.imgImprintBG);
			bitmapsHolder.setBitmapWithoutBound(imgBackground, Constants.getCommonImagesPath() + "/"
					+ background.getImageName());
			imgBackground.setVisibility(View.VISIBLE);
			imgBackground.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A non-empty extra is passed along with the target; a null or empty one loads
					// the target alone.
					if (background.getExtra() != null && !background.getExtra().equals("")) {
						loadFragment.onLoadFragment(background.getTarget(),background.getExtra());
					} else {
						loadFragment.onLoadFragment(background.getTarget());
					}
				}
			});
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View v = inflater.inflate(R.layout.layout_imprint_toc, container, false);
		try {
			bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
			imprintBehavior = ImprintBehaviour.getInstance();
			init(v);
		} catch (ResourceNotFoundOrCorruptException e) {
			// On failure the error is logged and the activity is told, yet the inflated view is
			// still returned, possibly with the list or background not set up.
			LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt();
		}
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		// Each cast throws ClassCastException unless the activity implements that interface; these
		// listeners are used later by onCreateView, the click handlers and saveInHistory.
		super.onAttach(activity);
			historyListener = (OnSaveHistoryListener) activity;
			resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
			imprintTocItemClickListener = (ImprintTocItemClickListener) activity;
			loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		// Records this screen in history with the fixed id 120.
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(120);
		historyListener.onSaveHistory(piece);
	}
}
