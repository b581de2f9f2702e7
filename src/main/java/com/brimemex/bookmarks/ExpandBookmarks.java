/*
 * Adapts a shared list of BookmarkItem objects to a two-level expandable list, drawing group and
 * child rows with per-item colors, fonts and indicator bitmaps. The mode chosen at construction
 * decides what the rows offer: 0 only displays, 1 lets each child row be deleted, and 2 lets each
 * whole group be deleted. Deletion takes two taps. The small delete icon toggles a per-row flag
 * and redraws, and while the flag is 1 the navigator image becomes a delete button; tapping it
 * updates the database, slides the row off screen and, after the slide, prunes the list. The last
 * toggled positions and the image paths live in fields shared by every row and are rewritten on
 * each bind, and the owning fragment is told through two callback interfaces when groups go or the
 * list empties.
 */
package com.brimemex.bookmarks;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.FragmentAnimatorListener;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

public class ExpandBookmarks extends BaseExpandableListAdapter {

	/**
	 * Held by reference, so every removal made here also changes the caller's list; each item
	 * carries child lists (page numbers, names, delete flags) indexed by the same child position.
	 */
	private final ArrayList<BookmarkItem> bookmarkDataNodes;
	private final Context ctx;
	/**
	 * Row behavior selector read by every bind and click handler: 0 view only, 1 child deletion, 2
	 * group deletion; other values inflate no new row.
	 */
	private final int mode;

	/**
	 * Paths to indicator images, recomputed from an item's color code each time a row is bound, so
	 * they only describe the row bound most recently.
	 */
	private String minusDrawable;
	private String plusDrawable, rightDrawable;
	private String groupColorCode, childColorCode;
	private final AppCommonUI appCommonUI;

	// For deletion
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	/**
	 * Scratch copies of the guideline id and chapter number of the row being deleted, filled just
	 * before the delete call.
	 */
	private String delGLNo;
	private String delChapterNumber;
	/**
	 * Position of the row whose delete flag was toggled last; the group value is shared by child
	 * and group handlers, and both start at 0.
	 */
	private int	delGpos = 0;
	private int delCpos = 0;
	/**
	 * Both callbacks are the fragment passed to the constructor.
	 */
	private final OnBookmarkGroupDeleteInterface msgsender;
	private final OnBookmarkChildDeleteInterface deletemsgsender;
	private final BitmapsHolder bitmapsHolder;
	private final String deleteImage;
	private final TocViewBehaviour tocViewBehavior;

	/**
	 * The fragment argument is stored as both callback types, so BookmarksViewFragment must
	 * implement both interfaces for this to compile.
	 */
	public ExpandBookmarks(Context context, BookmarksViewFragment fragment, int mode, ArrayList<BookmarkItem> listData) {
		this.bookmarkDataNodes = listData;
		this.ctx = context;		
		this.mode = mode;
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(ctx);	
		this.msgsender = fragment;
		this.deletemsgsender = fragment;
		bitmapsHolder = Constants.getBitmapsHolder();
		NotesBehavior beh = NotesBehavior.getInstance();
		this.appCommonUI = AppCommonUI.getInstance();
		tocViewBehavior = TocViewBehaviour.getInstance();
		// Full path of the image shown on the navigator while a row is flagged for deletion.
		deleteImage = Constants.getNotesViewImagesPath() + "/" + beh.getDeleteListItemImage();
	}
	
	/**
	 * Returns the page number stored for a child of a type 1 item, and an empty string for type 3
	 * or any other type; the child index is not range-checked here.
	 */
	private String getChildHtmlNo(int groupPosition, int childPosition){	
		return bookmarkDataNodes.get(groupPosition).getItemType() == 3 ? "" : bookmarkDataNodes.get(groupPosition).getItemType() == 1 ? bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.get(childPosition) : "";
	}
	
	/**
	 * Switches child rows to the bare news layout; nothing in this adapter turns it back off.
	 */
	public void setNewsMode(){
		newsMode = true;
	}

	// News filter mode
	private boolean newsMode = false;

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {	

		ChildListRowHolder clistRowHolder = null;
		
		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		//News Filter Mode (News view in notes)
		if (!newsMode) {
			if(convertView == null)
			{	
				// A new row is inflated from the same layout in every mode; only mode 1 also wires
				// delete listeners, and a mode outside 0 to 2 leaves the holder null.
				switch(mode){
				case 0:	
					convertView = layoutInflater.inflate(R.layout.nb_child_list_item, parent,false);
					clistRowHolder = new ChildListRowHolder();	
					clistRowHolder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtMainlabel);
					clistRowHolder.imgNavigator = (ImageView)convertView.findViewById(R.id.imgNavigator);
					clistRowHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgCDelete);
					clistRowHolder.btnSticker = (Button)convertView.findViewById(R.id.btnBSticker);
					convertView.setTag(clistRowHolder);
					break;

				case 1:

					convertView = layoutInflater.inflate(R.layout.nb_child_list_item, parent,false);
					clistRowHolder = new ChildListRowHolder();										
					clistRowHolder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtMainlabel);
					clistRowHolder.imgNavigator = (ImageView)convertView.findViewById(R.id.imgNavigator);
					clistRowHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgCDelete);
					clistRowHolder.btnSticker = (Button)convertView.findViewById(R.id.btnBSticker);
					// Captured so the delete animation moves this row rather than the clicked
					// icon.
					final View convertViewTemp = convertView;
					clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Tapping the delete icon toggles the child's flag between 0 and 1.
							// When both remembered positions differ from this row's, the flag is
							// first reset to 0 so the toggle sets it to 1; e.g. after a tap on
							// (0,0), a tap on (1,2) always flags it. The positions are then
							// remembered and the list redrawn so the navigator shows the delete
							// image.
							if(delGpos != groupPosition && delCpos != childPosition){					
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0);
							}
							delCpos = childPosition;
							delGpos = groupPosition;
							if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0){						
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 1);
							}
							else {
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0);
							}
							notifyDataSetChanged();
						}
					});

					clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							// Deletion proceeds only for a flagged child of a type 1 item; type 3
							// and other types are ignored.
							if(mode == 1){
								if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 1 && bookmarkDataNodes.get(groupPosition).getItemType() != 3){
									if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
										delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
										// The page number must be read before the three lists are
										// shortened, since it comes from the same index; the lists
										// are then cut at the same position so getChildrenCount
										// and getChild stay in step.
										delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
										bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().remove(childPosition);
										bookmarkDataNodes.get(groupPosition).getBookmarkChapterHtmlPageNumber().remove(childPosition);
										bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().remove(childPosition);
										// The item type is passed to the database call as the
										// string "1".
										deleteChildItem(convertViewTemp, delChapterNumber, delGLNo, String.valueOf(1),groupPosition);
									}
								}
							}
						}
					});
					convertView.setTag(clistRowHolder);
					break;	
					
					
				case 2:	
					convertView = layoutInflater.inflate(R.layout.nb_child_list_item, parent,false);
					clistRowHolder = new ChildListRowHolder();	
					clistRowHolder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtMainlabel);
					clistRowHolder.imgNavigator = (ImageView)convertView.findViewById(R.id.imgNavigator);
					clistRowHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgCDelete);
					clistRowHolder.btnSticker = (Button)convertView.findViewById(R.id.btnBSticker);
					convertView.setTag(clistRowHolder);
					break;
				}
			}
			else
			{
				// Recycled rows reuse the holder from the tag, but in mode 1 the listeners are
				// bound again because the earlier ones captured the positions of whatever row the
				// view showed before.
				clistRowHolder = (ChildListRowHolder)convertView.getTag();
				final View convertViewTemp = convertView;
				if(mode == 1){

					clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(delGpos != groupPosition && delCpos != childPosition){					
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0);
							}
							delCpos = childPosition;
							delGpos = groupPosition;
							if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0){						
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 1);
							}
							else {
								bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().set(childPosition, 0);
							}
							notifyDataSetChanged();
						}
					});

					clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if(mode == 1){
								if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 1 && bookmarkDataNodes.get(groupPosition).getItemType() != 3){
									if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
										delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
										delChapterNumber = getChildHtmlNo(groupPosition, childPosition);
										bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().remove(childPosition);
										bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.remove(childPosition);
										bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().remove(childPosition);
										deleteChildItem(convertViewTemp, delChapterNumber, delGLNo, String.valueOf(1),groupPosition);									
									}
								}
							}
						}
					});
				}

			}		
			// getChild may return a Spanned parsed from HTML; toString keeps the text and drops
			// the markup.
			clistRowHolder.txtMainlabel.setText(getChild(groupPosition, childPosition).toString());			
			// The item's child background value is used directly as a color int.
			convertView.setBackgroundColor(bookmarkDataNodes.get(groupPosition).getChildBgDrawble());
			clistRowHolder.txtMainlabel.setTextColor(bookmarkDataNodes.get(groupPosition).getChildTextColor());
			
			// Falls back to the default typeface when the item has no child font family; the
			// family string is expected to be non-null here.
			if(bookmarkDataNodes.get(groupPosition).getChildFontFamily().length()>0){
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getChildFontFamily(), Typeface.NORMAL));
			}
			else{
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			}
			
			// TextViewBehavior then applies the same text with the item's child background, size,
			// weight and family, forcing left alignment.
			TextViewBehavior textViewBehavior = new TextViewBehavior(getChild(groupPosition,childPosition).toString(), 					
					new int[] {bookmarkDataNodes.get(groupPosition).getChildBgDrawble()}, 
					bookmarkDataNodes.get(groupPosition).getChildFontSize(), 
					bookmarkDataNodes.get(groupPosition).getChildFontWeight(), 
					bookmarkDataNodes.get(groupPosition).getChildFontFamily());
			textViewBehavior.setGravity(Gravity.LEFT);
			textViewBehavior.apply(clistRowHolder.txtMainlabel);
			
			
			// Child rows build their image paths from the child color code, overwriting the values
			// left by the last group bind.
			plusDrawable 	= Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPlusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);
			minusDrawable 	= Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getMinusImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);			
			rightDrawable	= Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getNextArrowImage(bookmarkDataNodes.get(groupPosition).colorCodeChild);			

			// Every child row starts with a 20 dp right arrow; mode 1 may replace it below.
			bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
			clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			setSizeOfImgNavigator(clistRowHolder.imgNavigator, false);
			clistRowHolder.txtMainlabel.setGravity(Gravity.CENTER_VERTICAL);

			switch (mode) {
			case 0:				
				clistRowHolder.imgDelete.setVisibility(View.GONE);
				break;
			case 1:				
				clistRowHolder.imgDelete.setVisibility(View.VISIBLE);					
				// A child shows the normal arrow only when its flag exists and is 0. A flag of 1,
				// or no flag at that index, shows the delete image at the icon height with
				// wrap-content size, and the delete icon switches to its vertical variant.
				if(bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().size() > childPosition
						&& bookmarkDataNodes.get(groupPosition).getBookmarkChapterDeleteStatus().get(childPosition) == 0){
					ResourceManager.setDrawable(clistRowHolder.imgNavigator, (Drawable) null);
					clistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
					bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
					clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				}
				else{
					clistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
					clistRowHolder.imgNavigator.setImageDrawable(null);								
					Constants.getBitmapsHolder().setBitmap(clistRowHolder.imgNavigator, deleteImage, ctx.getResources().getInteger(R.integer.icon_height));
					this.setSizeOfImgNavigator(clistRowHolder.imgNavigator, true);
				}
				break;

			case 2:				
				clistRowHolder.imgDelete.setVisibility(View.GONE);					
				break;
			}
		}
		
		// In news mode a new row is inflated here without a holder; recycled news rows are
		// returned as they are.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.nb_child_list_item, parent,false);
		}
		// Every child row is indented 16 dp from the left.
		convertView.setPadding(Constants.getDpValue(16), 0, 0, 0);
		return convertView;	
	}

	/**
	 * The delete image gets wrap-content size, other images a 20 dp square; the view's layout
	 * params must be RelativeLayout.LayoutParams or the cast throws.
	 */
	private void setSizeOfImgNavigator(ImageView imgNavigator, boolean isForDeleteImage){

		if(isForDeleteImage){
			((RelativeLayout.LayoutParams)imgNavigator.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			((RelativeLayout.LayoutParams)imgNavigator.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}
		else{
			((RelativeLayout.LayoutParams)imgNavigator.getLayoutParams()).width = Constants.getDpValue(20);
			((RelativeLayout.LayoutParams)imgNavigator.getLayoutParams()).height = Constants.getDpValue(20);
		}

	}

	/**
	 * Removes one chapter bookmark through addBookmark and counts it deleted only when that call
	 * returns false. On success the row slides away; afterwards, if the group has no children
	 * left, the fragment is told before the list is redrawn. The caller has already taken the
	 * child out of the item's lists.
	 */
	private void deleteChildItem(View v, String chapterNumber, String guidelineId, String itemType,final int gp){
		boolean deleteItemFlag = !notesBookmarksDatabaseHandler.addBookmark(chapterNumber, "", guidelineId, itemType, Constants.LANGUAGE_NAME);
		if (deleteItemFlag) {
			animateDeletedView(v, new Runnable() {
				@Override
				public void run() {
					if(getChildrenCount(gp) == 0){
						deletemsgsender.onBookmarkChildDeleted();		//mark bookmark group deleted.
					}
					notifyDataSetChanged();
				}
			});
		}
	}

	/**
	 * Removes a whole item whose bookmark is a single chapter, passing item type "2" to
	 * addBookmark and treating a false return as success. After the slide the item itself is taken
	 * out of the shared list, and an empty list triggers the child delete callback.
	 */
	private void deleteToolChildItem(View v, String chapterNumber, String chapterName, String guidelineId, String itemType,final int groupPosition){		
		final BookmarkItem deletedItem = bookmarkDataNodes.get(groupPosition);
		boolean deleteItemFlag = !notesBookmarksDatabaseHandler.addBookmark(chapterNumber, chapterName, guidelineId, String.valueOf(2), Constants.LANGUAGE_NAME);
		if (deleteItemFlag) {
			animateDeletedView(v, new Runnable() {
				@Override
				public void run() {				
					// Runs after the animation delay, so the group is removed by item rather than
					// by a position that may have shifted in between.
					bookmarkDataNodes.remove(deletedItem);
					if(bookmarkDataNodes.size() == 0){
						deletemsgsender.onBookmarkChildDeleted();
					}
					notifyDataSetChanged();	
				}
			});
		}
	}

	/**
	 * Deletes every bookmark of a guideline group through deleteBookmarkGroup, where a positive
	 * result counts as success. The item is captured now and removed after the animation, as in
	 * deleteToolChildItem, and the fragment hears when the list becomes empty.
	 */
	private void deleteGroup(View v, String guidelineId, String nodeLevel, final int groupPosition){
		final BookmarkItem deletedItem = bookmarkDataNodes.get(groupPosition);
		int id = notesBookmarksDatabaseHandler.deleteBookmarkGroup(guidelineId, nodeLevel, Constants.LANGUAGE_NAME);
		if (id > 0) {
			animateDeletedView(v, new Runnable() {
				@Override
				public void run() {
					bookmarkDataNodes.remove(deletedItem);
					if (bookmarkDataNodes.size() == 0){
						deletemsgsender.onBookmarkChildDeleted();
					}
					notifyDataSetChanged();
				}
			});
		}
	}

	// News bookmarks are not deleted here
	private void deleteNewsBookmark(View view, String newsId, int groupPosition){
	}

	/**
	 * Slides the row right by the full screen width over 500 ms and hides its navigator image at
	 * once; the view's tag must be a RowHolder. The follow-up task is posted on the view's queue
	 * for the animation's duration, separately from the animator listener.
	 */
	private void animateDeletedView(View v, final Runnable postAnimationTask) {
		// Use translateLR view animation to move this item to the right.
		ObjectAnimator translateLR = ObjectAnimator
				.ofFloat(v, "translationX", 0, ctx.getResources().getDisplayMetrics().widthPixels).setDuration(500);
		((RowHolder)v.getTag()).imgNavigator.setVisibility(View.GONE);
		// Resetting the translation on end or cancel puts the view back in place, so a recycled
		// row is not drawn off screen.
		translateLR.addListener(new FragmentAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				((View)((ObjectAnimator)animation).getTarget()).setTranslationX(0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				((View)((ObjectAnimator)animation).getTarget()).setTranslationX(0);
			}

		});

		v.postDelayed(new Runnable() { public void run() { postAnimationTask.run(); } }, translateLR.getDuration());
		translateLR.start();
	}

	/**
	 * Only node type 1 has children, counted by the page number list. A null or empty list gives 0
	 * for any position; otherwise groupPosition must be in range.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if(bookmarkDataNodes == null || bookmarkDataNodes.size() == 0)
			return 0;
		else{
			switch (bookmarkDataNodes.get(groupPosition).getNodeType()) {
			case 1:

				return bookmarkDataNodes.get(groupPosition).bookmarkChapterHtmlPageNumber.size();

			case 2:

				return 0;

			default:
				return 0;
			}
		}

	}

	@Override
	public Object getGroup(int groupPosition) {
		// Type 3 shows the chapter name and type 1 the guideline name, while all other types use
		// the chapter name. Names are parsed as HTML, and a missing type 1 or other name gives an
		// empty string.
		return bookmarkDataNodes.get(groupPosition).getItemType() == 3 ? Html.fromHtml(bookmarkDataNodes.get(groupPosition).getChapterName()) :
			bookmarkDataNodes.get(groupPosition).getItemType() == 1 ? 
					(bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition) && bookmarkDataNodes.get(groupPosition).getGuidelineName() != null ? Html.fromHtml(bookmarkDataNodes.get(groupPosition).getGuidelineName()) : "" : 
						((bookmarkDataNodes != null && bookmarkDataNodes.size() > groupPosition) && 
								bookmarkDataNodes.get(groupPosition).getChapterName() != null) ? Html.fromHtml(bookmarkDataNodes.get(groupPosition).getChapterName()) : "";
	}

	@Override
	public int getGroupCount() {
		return bookmarkDataNodes != null ? bookmarkDataNodes.size() : 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only type 1 items have child text, taken from the name list and parsed as HTML; an index
		// past the list gives an empty string, as do types 3 and others.
		return bookmarkDataNodes.get(groupPosition).getItemType() == 3 ? "" : 
			(bookmarkDataNodes.get(groupPosition).getItemType() == 1 ? (bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().size() > childPosition ? 
					Html.fromHtml(bookmarkDataNodes.get(groupPosition).getBookmarkChapterNameList().get(childPosition)) : "") : "");
	}

	/**
	 * Every group and child id is 0; hasStableIds returns false, so the list does not rely on
	 * them.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ParentListRowHolder plistRowHolder = null;

		// As in getChildView, each mode inflates the same parent layout; only mode 2 wires group
		// delete listeners here.
		if(convertView == null)
		{
			switch (mode) {							   				
			case 0:
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent,false);
				plistRowHolder = new ParentListRowHolder();					
				plistRowHolder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.imgNavigator = (ImageView)convertView.findViewById(R.id.imgPNavigator);
				plistRowHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button)convertView.findViewById(R.id.btnBSticker);				
				convertView.setTag(plistRowHolder);
				break;

			case 1:
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent,false);
				plistRowHolder = new ParentListRowHolder();
				plistRowHolder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.imgNavigator = (ImageView)convertView.findViewById(R.id.imgPNavigator);	
				plistRowHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgPDelete);	
				plistRowHolder.btnSticker = (Button)convertView.findViewById(R.id.btnBSticker);				
				convertView.setTag(plistRowHolder);
				break;
				
			case 2:			

				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent,false);
				plistRowHolder = new ParentListRowHolder();					
				plistRowHolder.txtMainlabel = (TextView)convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.imgNavigator = (ImageView)convertView.findViewById(R.id.imgPNavigator);	
				plistRowHolder.imgDelete = (ImageView)convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button)convertView.findViewById(R.id.btnBSticker);
				convertView.setTag(plistRowHolder);
				final View convertViewTemp = convertView;

				plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {			
						// Toggles the group's delete flag. When another group was toggled last,
						// the flag is first reset to 0, so the first tap on a new group always
						// sets it to 1; e.g. last group 0, tap on group 3 gives flag 1.
						if(delGpos != groupPosition){					
							bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);					
						}
						delGpos = groupPosition;
						if(bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0){
							bookmarkDataNodes.get(groupPosition).setDeletedGroup(1);
						}
						else {
							bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
						}
						notifyDataSetChanged();
					}
				});

				plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// On a flagged group, type 3 goes to deleteNewsBookmark and type 1 to
						// deleteGroup with node level "1". Both tell the fragment the position
						// right away, before the animation ends, while other types go through
						// deleteToolChildItem without that callback.
						if(mode == 2){
							if(bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 1) {
								if(bookmarkDataNodes.get(groupPosition).getItemType() == 3){
									String newsId = bookmarkDataNodes.get(groupPosition).getChapterNumber() ;
									deleteNewsBookmark(convertViewTemp,newsId,groupPosition);
									msgsender.onBookmarkGroupDeleted(groupPosition);		//mark bookmark group deleted.
								}else if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
									delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
									deleteGroup(convertViewTemp, delGLNo, String.valueOf(1), groupPosition);
									msgsender.onBookmarkGroupDeleted(groupPosition);		//mark bookmark group deleted.
								}else{
									String selectedChapterNumber = bookmarkDataNodes.get(groupPosition).getChapterNumber();
									String selectedChapterName = String.valueOf(bookmarkDataNodes.get(groupPosition).getChapterName());
									delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
									deleteToolChildItem(convertViewTemp, selectedChapterNumber, selectedChapterName, delGLNo, String.valueOf(2),groupPosition);									
								}
							}
						}
					}
				});
				break;
			default:
				break;
			}               	
		}
		else
		{	

			final View convertViewTemp = convertView;

			// Recycled group rows rebind the mode 2 listeners so they act on this position rather
			// than the one captured earlier.
			plistRowHolder = (ParentListRowHolder)convertView.getTag();
			if(mode == 2){

				plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {			
						if(delGpos != groupPosition){					
							bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);					
						}
						delGpos = groupPosition;
						if(bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0){
							bookmarkDataNodes.get(groupPosition).setDeletedGroup(1);
						}
						else {
							bookmarkDataNodes.get(groupPosition).setDeletedGroup(0);
						}
						notifyDataSetChanged();
					}
				});

				plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if(mode == 2){
							if(bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 1) {
								if(bookmarkDataNodes.get(groupPosition).getItemType() == 3){
									String newsId = bookmarkDataNodes.get(groupPosition).getChapterNumber() ;
									deleteNewsBookmark(convertViewTemp,newsId,groupPosition);
									msgsender.onBookmarkGroupDeleted(groupPosition);		//mark bookmark group deleted.
								}else if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
									delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
									deleteGroup(convertViewTemp, delGLNo, String.valueOf(1), groupPosition);
									msgsender.onBookmarkGroupDeleted(groupPosition);		//mark bookmark group deleted.
								}else{
									String selectedChapterNumber = bookmarkDataNodes.get(groupPosition).getChapterNumber();
									String selectedChapterName = String.valueOf(bookmarkDataNodes.get(groupPosition).getChapterName());
									delGLNo = bookmarkDataNodes.get(groupPosition).getGuidelineID();
									deleteToolChildItem(convertViewTemp, selectedChapterNumber, selectedChapterName, delGLNo, String.valueOf(2),groupPosition);									
								}
							}
						}
					}
				});
			}
		}
		// Sets the sticker and title style by item type; other types keep whatever the reused view
		// had.
		switch (bookmarkDataNodes.get(groupPosition).getItemType()) {
		case 1:			
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);	
			plistRowHolder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text);
			break;
		// Type 2 rows hide the sticker and pick a bold or normal title style from the parent font
		// weight, a positive weight meaning bold.
		case 2:
			if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
				if(bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0){
					plistRowHolder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text);
				}
				else{
					plistRowHolder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_normal_text);
				}
				plistRowHolder.btnSticker.setVisibility(View.VISIBLE);
			}
			else{

				plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);	
				if(bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0){
					plistRowHolder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text);
				}
				else{
					plistRowHolder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_normal_text);
				}

			}			
			break;
		case 3:
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
			plistRowHolder.txtMainlabel.setTextAppearance(ctx, R.style.titlebar_bold_text);
			break;
		}
		// The holder is null only when a new row was asked for in a mode outside 0 to 2, and then
		// no styling is done.
		if(plistRowHolder != null){

			plistRowHolder.btnSticker.bringToFront();
			// The sticker is shown, in the item's sticker color, only for type 1 items while the
			// TOC sticker setting is absent or enabled; this overrides the visibility set above.
			if((tocViewBehavior.getGlTocSticker() != null && !tocViewBehavior.getGlTocSticker().isEnable()) || bookmarkDataNodes.get(groupPosition).getItemType() != 1)
			{		
				plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);					
			}
			else
			{
				plistRowHolder.btnSticker.setBackgroundColor(bookmarkDataNodes.get(groupPosition).getStickerColor());
				plistRowHolder.btnSticker.setVisibility(View.VISIBLE);					
			}

			plistRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());
			plistRowHolder.txtMainlabel.setTextColor(bookmarkDataNodes.get(groupPosition).getParentTxtColor());

			convertView.setBackgroundColor(bookmarkDataNodes.get(groupPosition).getParentBgDrawble());

			// The typeface family comes from the item if present, else the default; a positive
			// weight selects bold in both cases.
			if(bookmarkDataNodes.get(groupPosition).getParentFontFamily() != null && bookmarkDataNodes.get(groupPosition).getParentFontFamily().length()>0){

				if(bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0){
					plistRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getParentFontFamily(), Typeface.BOLD));
				}
				else{
					plistRowHolder.txtMainlabel.setTypeface(Typeface.create(bookmarkDataNodes.get(groupPosition).getParentFontFamily(), Typeface.NORMAL));
				}

			}
			else{
				if(bookmarkDataNodes.get(groupPosition).getParentFontWeight() > 0){
					plistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
				}
				else{
					plistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
				}
			}


			TextViewBehavior textViewBehavior = new TextViewBehavior(
					getGroup(groupPosition).toString(), 					
					new int[] {bookmarkDataNodes.get(groupPosition).getParentBgDrawble()}, 
					bookmarkDataNodes.get(groupPosition).getParentFontSize(), 
					bookmarkDataNodes.get(groupPosition).getParentFontWeight(), 
					bookmarkDataNodes.get(groupPosition).getParentFontFamily());

			textViewBehavior.setGravity(Gravity.LEFT);
			textViewBehavior.apply(plistRowHolder.txtMainlabel);

			// Group rows build indicator paths from the parent color code and leave them in the
			// shared fields for the next bind.
			this.groupColorCode = bookmarkDataNodes.get(groupPosition).colorCodeParent;
			childColorCode= bookmarkDataNodes.get(groupPosition).colorCodeChild;
			plusDrawable 	= Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPlusImage(groupColorCode);
			minusDrawable 	= Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getMinusImage(groupColorCode);			
			rightDrawable	= Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getNextArrowImage(groupColorCode);

			// Reset to the 20 dp size, since a recycled view may still have the wrap-content size
			// of the delete image.
			setSizeOfImgNavigator(plistRowHolder.imgNavigator, false);

			switch (mode) {
			case 0: 

        		// Mode 0 picks minus when expanded, plus for a collapsed type 1 group and a right
        		// arrow otherwise. A group with no children always ends with the arrow; e.g. a
        		// collapsed type 1 group with zero children first gets plus, then the arrow.
        		plistRowHolder.imgDelete.setVisibility(View.GONE);  
        		if(isExpanded){

        			bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
        			plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
        		}				
        		else {						
        			if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){

        				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);	

        			}

        			else {

        				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE); 					
        			}
        		}

        		if(getChildrenCount(groupPosition) == 0){
        			bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);				
        			plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
        		}

			break;
			case 1:
				// Mode 1 draws group indicators as in mode 0 and keeps the group delete icon
				// hidden; deletion in this mode happens on child rows.
				plistRowHolder.imgDelete.setVisibility(View.GONE);  
				if(isExpanded){

					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
        			plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);

				}
				else {
					if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);

					}
					else {
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					}
				}
				if(getChildrenCount(groupPosition) == 0){
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);			
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				}				

				plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
				break;								
			case 2:
				// Mode 2 shows the delete icon and indents the title by 10 pixels.
				plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
				plistRowHolder.txtMainlabel.setPadding(10, 0, 0, 0);
				// An unflagged group shows the same indicators as mode 0, while a flagged one
				// shows the delete image in wrap-content size and the vertical delete icon.
				if(bookmarkDataNodes.get(groupPosition).getDeletedGroup() == 0){
					if(isExpanded){
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					}
					else {
						plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
						if(bookmarkDataNodes.get(groupPosition).getItemType() == 1){
							bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
	        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);

						}
						else {
							bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
	        				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);

						}
					}
					if(getChildrenCount(groupPosition) == 0){
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);				
						plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					}
					plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
				}                   	
				else {

					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, deleteImage);
					setSizeOfImgNavigator(plistRowHolder.imgNavigator, true);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					plistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
				}
				
				break;
			}
			// Runs last so that, outside association apps, it hides everything drawn above.
			hideGuidelineBookmarks(plistRowHolder);
		}			
		return convertView;			
	}

	/**
	 * When the app is not an association app, the sticker, title, navigator and delete icon are
	 * hidden and the sticker and title get zero height, while the row itself and its background
	 * stay.
	 */
	private void hideGuidelineBookmarks(ParentListRowHolder plistRowHolder){

		if(!appCommonUI.getGeneralInformation().isAssociationApp()){
			plistRowHolder.btnSticker.setVisibility(View.GONE);
			plistRowHolder.btnSticker.setHeight(0);
			plistRowHolder.txtMainlabel.setVisibility(View.GONE);
			plistRowHolder.txtMainlabel.setHeight(0);
			plistRowHolder.imgNavigator.setVisibility(View.GONE);
			plistRowHolder.imgDelete.setVisibility(View.GONE);
		}


	}


	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every child is selectable and every item enabled.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;					
	}


	/**
	 * Common base so animateDeletedView can reach the navigator of either row type through the
	 * view tag.
	 */
	static class RowHolder{

		ImageView imgNavigator;	
		ImageView imgDelete;
		TextView txtMainlabel;

	}

	static class ChildListRowHolder extends RowHolder{

		TextView txtNoteText;		
		Button btnSticker;

	}
	static class ParentListRowHolder extends RowHolder{

		TextView txtNoteLabel;		
		Button btnSticker;		
	}


	/**
	 * Called with the position of a type 1 or type 3 group as soon as its deletion is triggered.
	 */
	public interface OnBookmarkGroupDeleteInterface {

		public void onBookmarkGroupDeleted(int groupPosition);
	}

	/**
	 * Called when a group's last child is deleted, or when the whole list becomes empty after an
	 * item is removed.
	 */
	public interface OnBookmarkChildDeleteInterface {


		public void onBookmarkChildDeleted();
	}
}
