/*
 * Adapts a list of SearchItem results into list rows, each showing the entry name rendered from
 * HTML and, depending on the mode flag and app type, a product icon. Row views are reused through
 * a ListRowHolder kept in the view tag. The list passed in is the adapter's own backing list, so
 * emptying it through removeAllData empties the displayed rows.
 */
package com.brimemex.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;

import java.util.ArrayList;

/**
 * The search list adapter class
 *
 */
class SearchDBList extends ArrayAdapter<SearchItem> {
	private final Context ctx;// not going to change
	private final ArrayList<SearchItem> searchedItems;
	private final int mode; //database with/without product id
	private final int [] listColors;
    private final SearchBehavior searchBeh;

	public SearchDBList(Context context, int item_layout_id,
			ArrayList<SearchItem> searchedItems, /*flag indicating product id and not product id*/int mode, /*list color*/int[] listColors) {
		super(context, item_layout_id, searchedItems);
		this.ctx = context;
		this.searchedItems = searchedItems;
		// Mode 0 always hides the row icon, and mode 1 shows it only in an association app; any
		// other value leaves the icon's visibility as the inflated or recycled view had it.
		this.mode = mode;
		this.listColors = listColors;
		searchBeh = SearchBehavior.getInstance();
	}

	public void removeAllData() {
		// searchedItems is the list handed to ArrayAdapter, so clearing it here also empties what
		// getCount reports before the list redraws.
		if(searchedItems != null) searchedItems.clear();
		notifyDataSetChanged();
	}

	//no need to override
	@Override
	public boolean isEmpty() {
		return super.isEmpty();
	}

	@NonNull
	@Override
	public View getView(int position, View convertview, @NonNull ViewGroup parent) {

		ListRowHolder holder = null;
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertview == null) {

			convertview = inflater.inflate(R.layout.search_list_item, parent,
					false);
			holder = new ListRowHolder();

			holder.txtMainlabel = convertview.findViewById(R.id.txtMainlabel);
			holder.imgNavigator = convertview.findViewById(R.id.imgNavigator);
			holder.imgIcon = convertview.findViewById(R.id.imgIcon);
			// Text styling is applied only when a row view is first inflated; recycled views keep
			// it from that earlier call.
			searchBeh.getSearchListTextBehavior().apply(holder.txtMainlabel);
			convertview.setTag(holder);
		} else {
			holder = (ListRowHolder) convertview.getTag();

		}

		SearchItem item = searchedItems.get(position);

		// The entry name is parsed as HTML, so markup stored in the search data is rendered rather
		// than shown as literal text.
		holder.txtMainlabel.setText(Html.fromHtml(item.search_entry_name));

	    switch(mode){
	    case 0:
	    	holder.imgIcon.setVisibility(View.GONE);
	    	break;
	    case 1:
	    	if(AppCommonUI.getInstance().getGeneralInformation().isAssociationApp()){
	    		holder.imgIcon.setVisibility(View.VISIBLE);
	    	Constants.getBitmapsHolder()
	    	.setBitmap(holder.imgIcon, item.getProduct_icon_path());	
	    	}else{
	    		holder.imgIcon.setVisibility(View.GONE);
	    	}
	    	break;
    	default:
    		break;

	    }

        // The row background is rebuilt from listColors as selectors on every bind.
        ResourceManager.setDrawable(convertview, ResourceManager.createSelectors(listColors));
		return convertview;
	}


	static class ListRowHolder {
		ImageView imgNavigator;
		TextView txtMainlabel;
		ImageView imgIcon;
	}

}
