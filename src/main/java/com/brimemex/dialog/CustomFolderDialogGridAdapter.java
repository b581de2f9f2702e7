package com.brimemex.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brimemex.appbehavior.Target;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;

import java.util.ArrayList;

/**
 * Grid adapter for a custom folder; each cell's tag is built from the target of the folder item
 * its id points to.
 */
public class CustomFolderDialogGridAdapter extends DragedGridViewAdapter {
	private final ArrayList<CustomFolderItem> itemList ;

	public CustomFolderDialogGridAdapter(Context context,
			Button[] pagerbuttons, boolean showCoordinat, ArrayList<Page> pages, ArrayList<CustomFolderItem> itemList) {
		super(context, pagerbuttons, showCoordinat, pages);
		this.itemList = itemList;
	}
	@Override
	public View view(int page, int index) {
        View v = super.view(page, index);
    	Item item = this.getItem(page, index);
    	// The item id is used as an index into itemList, so ids must be positions in that same
    	// list.
    	Target target = this.itemList.get((int) item.getId()).getTarget();
    	// The tag joins the target id and its first extra as "id/key", e.g. target 7 with extra a
    	// gives "CustumFragment#7/a"; the activity opens view 7 with key a.
    	v.setTag("CustumFragment#" + target.getId() + "/" + (target.getExtras() != null ? target.getExtras()[0] : null));
		return v;
	}

}
