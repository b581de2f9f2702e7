/*
 * Adapts a list of NoteItem entries to an expandable list, with one group row per item and, for
 * items whose nodeType is 2, one child row per entry in that item's parallel per-chapter lists.
 * The mode given to the constructor picks the behavior: 0 only displays, 1 lets each child row be
 * armed and then deleted, and 2 does the same for whole groups. Tapping the small delete icon
 * flips a flag stored on the NoteItem and redraws the list. Tapping the navigator icon of an armed
 * row removes the note through NotesBookmarksDatabaseHandler and slides the row away; a delayed
 * task then refreshes the list and may notify the fragment through the two callback interfaces.
 * The last toggled group and child positions are fields shared by the listeners of every row.
 */
package com.brimemex.notes;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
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
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

public class ExpandNotes extends BaseExpandableListAdapter {

	private final Context context;
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private final BitmapsHolder bitmapsHolder;
	private final AppCommonUI appCommonUI;
	/**
	 * Selects the row behavior: 0 displays only, 1 allows child deletion, 2 allows group deletion.
	 * getChildView and getGroupView inflate nothing for any other value, so the styling calls that
	 * follow would run on a null row.
	 */
	private final int mode;

	/**
	 * The caller's list itself, not a copy, so deletions remove entries from it directly. Every
	 * row position used below is an index into it, and listeners keep the positions from the bind
	 * that created them.
	 */
	private final ArrayList<NoteItem> noteItemArrayList;

	private String childColorCode;
	private String groupColorCode;
	/**
	 * Image paths rebuilt on every row bind from that row's color code. Being fields, they hold
	 * the last bound row's values, and each bind sets them again before reading them.
	 */
	private String plusDrawable;
	private String minusDrawable;
	private String rightDrawable;
	/**
	 * Path of the image drawn on the navigator icon of an armed row; the two constructors differ
	 * only in which NotesBehavior image name they put here.
	 */
	private final String deleteImage;

	private OnNoteChildDeletedInterface noteChildDeletedInterface;
	private OnNoteGroupDeletedInterface onNoteGroupDeletedInterface;

	private final TocViewBehaviour tocViewBehavior;
	/**
	 * Chapter page and guideline of the note being deleted. They are captured before the child's
	 * list entries are removed, because getChildHtmlNo reads the page by position.
	 */
	private String deletedItemHtmlPage;
	private String deletedItemGuidelineID;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	/**
	 * Group and child positions of the last toggled delete icon, both starting at 0. The toggle
	 * listeners compare the clicked row against them to decide whether to clear its flag before
	 * flipping it.
	 */
	private int deletedItemGroupPosition = 0;
	private int delCpos = 0;

	public ExpandNotes(Context context, NotesViewFragment notesViewFragment, int mode,
			ArrayList<NoteItem> noteItemArrayList) {
		this.noteItemArrayList = noteItemArrayList;
		this.context = context;
		this.mode = mode;
		// The database handler, bitmap cache and design singletons are fetched once here and
		// reused by every row bind.
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(context);
		bitmapsHolder = Constants.getBitmapsHolder();
		appCommonUI=AppCommonUI.getInstance();
		try {

			// The fragment serves as both deletion callbacks, so NotesViewFragment has to
			// implement both interfaces for these assignments to compile.
			onNoteGroupDeletedInterface = notesViewFragment;
			noteChildDeletedInterface = notesViewFragment;
		} catch (ClassCastException e) {
			LogCatManager.printLog(e);
		}
		tocViewBehavior = TocViewBehaviour.getInstance();
		NotesBehavior beh = NotesBehavior.getInstance();
		// The delete image path is the notes images folder joined with the list-item delete image
		// name from NotesBehavior.
		deleteImage = Constants.getNotesViewImagesPath()+"/"+beh.getDeleteListItemImage();
	}

	/**
	 * Same as the other constructor, but uses the notepad delete image.
	 * 
	 * @param context
	 * @param notesViewFragment
	 * @param mode
	 * @param bookmarkDataNodes
	 * @param searchText
	 */
	public ExpandNotes(Context context, NotesViewFragment notesViewFragment, int mode,
			ArrayList<NoteItem> bookmarkDataNodes, String searchText) {

		this.noteItemArrayList = bookmarkDataNodes;
		this.context = context;
		this.mode = mode;
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(context);
		appCommonUI=AppCommonUI.getInstance();
		bitmapsHolder = Constants.getBitmapsHolder();
		try {
			onNoteGroupDeletedInterface = notesViewFragment;
			noteChildDeletedInterface = notesViewFragment;
		} catch (ClassCastException e) {
			LogCatManager.printLog(e);
		}
		tocViewBehavior = TocViewBehaviour.getInstance();
		NotesBehavior beh = NotesBehavior.getInstance();
		deleteImage = Constants.getNotesViewImagesPath()+"/"+beh.getDeleteNotePadImage();
	}

	/**
	 * To get html page according to notes
	 * 
	 * @param gp group position
	 * @param cp child position
	 * @return the chapter number, or an empty string for other node types
	 */
	private String getChildHtmlNo(int gp, int cp) {
		// Resolves a child's page number from the group's node type. Type 1 groups store a single
		// chapterNumber for the whole group, while type 2 groups keep one page per child in
		// noteChapterHtmlPageNumber, indexed by cp. For example, nodeType 2 with cp 1 returns the
		// second page entry; any other type yields an empty string.
		String chapterNumber = "";
		switch (noteItemArrayList.get(gp).nodeType) {
		case 1: {
			chapterNumber = noteItemArrayList.get(gp).chapterNumber;
		}
			break;
		case 2: {
			chapterNumber = noteItemArrayList.get(gp).noteChapterHtmlPageNumber.get(cp);
		}
			break;
		default:
			break;
		}
		return chapterNumber;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Returns the child label as parsed HTML only for itemType 1 groups whose name list
		// reaches childPosition. itemType 3, any other item type and out-of-range positions all
		// give an empty string.
		return (noteItemArrayList.get(groupPosition).itemType == 3) ? ""
				: (noteItemArrayList.get(groupPosition).itemType == 1) ? ((noteItemArrayList
						.get(groupPosition).noteChapterNameList.size() > childPosition) ? Html
						.fromHtml(noteItemArrayList.get(groupPosition).noteChapterNameList.get(childPosition))
						: "")
						: "";

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// All ids are 0; hasStableIds returns false, so the list does not rely on them.
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ChildListRowHolder clistRowHolder = null;

		// A new row is inflated only when no recycled view is offered. In mode 1, listeners are
		// attached here and attached again in the recycled branch, because each listener keeps the
		// positions of the bind that created it.
		if (convertView == null) {
			// Get a new instance of the row layout view

			switch (mode) {
			// Display-only mode: no click listeners are attached to child rows.
			case 0: {
				convertView = layoutInflater.inflate(R.layout.n_child_list_item, parent, false);

				// Hold the view objects in an object, that way the don't need to be "re-find"
				clistRowHolder = new ChildListRowHolder();

				clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				clistRowHolder.txtNoteText = (TextView) convertView.findViewById(R.id.txtNoteText);
				clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
				clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnBSticker);

				// Associate the "rowHolder" with the "convertView" View
				convertView.setTag(clistRowHolder);
			}
				break;

			case 1: {

				convertView = layoutInflater.inflate(R.layout.n_child_list_item, parent, false);

				// Hold the view objects in an object, that way the don't need to be "re-find"
				clistRowHolder = new ChildListRowHolder();
				clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				clistRowHolder.txtNoteText = (TextView) convertView.findViewById(R.id.txtNoteText);
				clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
				clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnBSticker);

				// On click delete button
				clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (deletedItemGroupPosition != groupPosition && delCpos != childPosition) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);

						}

						delCpos = childPosition;
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 1);

						} else {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
						}
						ExpandNotes.this.notifyDataSetChanged();

					}
				});
				// Final copy of the row, so the navigator listener can slide this exact view away.
				final View convertViewTemp = convertView;

				// on click delete icon
				clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mode == 1) {
							if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 1) {
								if (noteItemArrayList.get(groupPosition).itemType != 3) {
									if (noteItemArrayList.get(groupPosition).itemType == 1) {
										// The guideline and the page must be read before the
										// removals, since getChildHtmlNo looks the page up by
										// childPosition in a list that is about to shrink.
										deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
										deletedItemHtmlPage = getChildHtmlNo(groupPosition, childPosition);
										// The four per-child lists are parallel and indexed by
										// child position, so one entry is removed from each to
										// keep them aligned. Removing from only some of them would
										// shift names, texts and flags onto the wrong chapters.
										noteItemArrayList.get(groupPosition).noteDeleteStatusList.remove(childPosition);
										noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber
												.remove(childPosition);
										noteItemArrayList.get(groupPosition).noteChapterNameList.remove(childPosition);
										noteItemArrayList.get(groupPosition).noteTextList.remove(childPosition);

										// The database removal uses item type "1". The in-memory
										// entries are already gone at this point, even if no
										// database row ends up deleted.
										deleteChildItem(convertViewTemp, deletedItemHtmlPage, deletedItemGuidelineID,
												String.valueOf(1), groupPosition);
										// In tablet mode the list is refreshed at once. Otherwise
										// the refresh comes from deleteChildItem's post-animation
										// task, which runs only when a database row was deleted.
										if (AppViewType.getInstance(context).isTabletModeActivated()) {
											ExpandNotes.this.notifyDataSetChanged();
										}
									}

								}
							}
						}
					}
				});

				convertView.setTag(clistRowHolder);

			}
				break;

			// Group-deletion mode: child rows get no listeners, because deletion is driven from
			// the group rows.
			case 2: {
				convertView = layoutInflater.inflate(R.layout.n_child_list_item, parent, false);

				// Hold the view objects in an object, that way the don't need to be "re-find"
				clistRowHolder = new ChildListRowHolder();
				clistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
				clistRowHolder.txtNoteText = (TextView) convertView.findViewById(R.id.txtNoteText);
				clistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
				clistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgCDelete);
				clistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnBSticker);

				// Associate the "rowHolder" with the "convertView" View
				convertView.setTag(clistRowHolder);
			}
				break;
			default:
				break;

			}

		} else {

			// Reuse the holder of the recycled view
			clistRowHolder = (ChildListRowHolder) convertView.getTag();

			// In mode 1, listeners are replaced on every bind, because the recycled row may now
			// show a different group and child position than the ones its old listeners kept.
			if (mode == 1) {
				// On click delete image
				clistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same toggle rule as for newly inflated rows.
						if (deletedItemGroupPosition != groupPosition && delCpos != childPosition) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);

						}
						delCpos = childPosition;
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 1);

						} else {
							noteItemArrayList.get(groupPosition).noteDeleteStatusList.set(childPosition, 0);
						}
						ExpandNotes.this.notifyDataSetChanged();

					}
				});
				final View convertViewTemp = convertView;
				// On click delete icon

				clistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mode == 1) {
							if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 1) {
								if (noteItemArrayList.get(groupPosition).itemType != 3) {
									if (noteItemArrayList.get(groupPosition).itemType == 1) {
										deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
										deletedItemHtmlPage = getChildHtmlNo(groupPosition, childPosition);
										noteItemArrayList.get(groupPosition).noteDeleteStatusList.remove(childPosition);
										noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber
												.remove(childPosition);
										noteItemArrayList.get(groupPosition).noteChapterNameList.remove(childPosition);
										noteItemArrayList.get(groupPosition).noteTextList.remove(childPosition);

										deleteChildItem(convertViewTemp, deletedItemHtmlPage, deletedItemGuidelineID,
												String.valueOf(1), groupPosition);
										if (AppViewType.getInstance(context).isTabletModeActivated()) {
											ExpandNotes.this.notifyDataSetChanged();
										}
									}

								}
							}
						}
					}
				});

			}

		}
		// Colors and fonts come from the group's NoteItem, so every child of a group shares them.
		convertView.setBackgroundColor(noteItemArrayList.get(groupPosition).childBgDrawble);
		clistRowHolder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);
		// A non-empty childFontFamily names the typeface, and the default typeface is used
		// otherwise. In both cases, a childFontWeight above 0 selects bold.
		if (noteItemArrayList.get(groupPosition).childFontFamily.length() > 0) {
			if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList.get(groupPosition).childFontFamily,
						Typeface.BOLD));
			} else {
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(noteItemArrayList
						.get(groupPosition).childFontFamily, Typeface.NORMAL));
			}

		} else {
			if (noteItemArrayList.get(groupPosition).childFontWeight > 0) {
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
			} else {
				clistRowHolder.txtMainlabel.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
			}

		}

		clistRowHolder.txtNoteText.setTextColor(noteItemArrayList.get(groupPosition).childTextColor);
		// TextViewBehavior then applies the label from getChild, using the group's child font
		// size, weight and family.
		TextViewBehavior textViewBehavior = new TextViewBehavior(getChild(groupPosition, childPosition)
				.toString(), null, noteItemArrayList.get(groupPosition).getChildFontSize(),
				 noteItemArrayList.get(groupPosition).childFontWeight, noteItemArrayList.get(groupPosition)
						.getChildFontFamily());
		textViewBehavior.setGravity(Gravity.LEFT);
		textViewBehavior.apply(clistRowHolder.txtMainlabel);

		// The text set here is the child's own entry in noteTextList, while the TextViewBehavior
		// built below is given the group's noteText with a bold weight.
		clistRowHolder.txtNoteText.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteTextList
				.get(childPosition)));
		TextViewBehavior textViewBehavior1 = new TextViewBehavior(abbrviateNoteText(
				noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList
				.get(groupPosition).getChildFontSize(), Typeface.BOLD, noteItemArrayList.get(groupPosition)
				.getChildFontFamily());
		textViewBehavior1.setGravity(Gravity.LEFT);
		textViewBehavior1.apply(clistRowHolder.txtNoteText);

		String childColorCode = noteItemArrayList.get(groupPosition).colorCodeChild;

		// Child rows draw only rightDrawable; the plus and minus paths are still rebuilt here from
		// the child color code.
		plusDrawable=Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getPlusImage(childColorCode);
		
		minusDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getMinusImage(childColorCode);

		rightDrawable =Constants.getCommonImagesPath()+"/"+ContentViewBehavior.getInstance(context).getNextButtonImage(childColorCode);
		bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);

		clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
		// The icon is reset to the 20dp square on each bind, since a recycled row may still carry
		// the wrap-content size of an armed delete image.
		setSizeOfImgNavigator(clistRowHolder.imgNavigator, false);

		switch (mode) {
		case 0: {
			clistRowHolder.imgDelete.setVisibility(View.GONE);
		}
			break;
		case 1: {
			clistRowHolder.imgDelete.setVisibility(View.VISIBLE);

			// In mode 1 the child's flag picks the icons. At 0 the row shows the horizontal delete
			// icon and the next arrow. At 1 it shows the vertical delete icon and replaces the
			// arrow with the delete image at icon_height, sized to wrap it.
			if (noteItemArrayList.get(groupPosition).noteDeleteStatusList.get(childPosition) == 0) {
				ResourceManager.setDrawable(clistRowHolder.imgNavigator, (Drawable) null);
				clistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);
				bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, rightDrawable);
				clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else {

				clistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);
				clistRowHolder.imgNavigator.setImageDrawable(null);
				bitmapsHolder.setBitmap(clistRowHolder.imgNavigator, deleteImage,
						context.getResources().getInteger(R.integer.icon_height));
				setSizeOfImgNavigator(clistRowHolder.imgNavigator, true);
				clistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}

		}
			break;
		case 2: {
			clistRowHolder.imgDelete.setVisibility(View.GONE);
		}

			break;
		default:
			break;
		}

		// For Padding of list view

		int paddingLeft = Constants.getDpValue(16);
		// Children are indented by 16dp on the left only; the other sides get no padding.
		int paddingTop = 0;
		int paddingRight = 0;
		int paddingBottom = 0;
		convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		// The sticker strip on child rows is shown in every mode, using the group's sticker color.
		clistRowHolder.btnSticker.setBackgroundColor(noteItemArrayList.get(groupPosition).stickerColor);
		clistRowHolder.btnSticker.setVisibility(View.VISIBLE);
		clistRowHolder.btnSticker.setPadding(10, 0, 0, 0);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row accepts clicks through the list's own child click handling.
		return true;
	}

	/**
	 * To set size of image navigator
	 * 
	 * @param imgNavigator
	 * @param wrapsize wrap content if true, otherwise a fixed 20dp square
	 */
	private void setSizeOfImgNavigator(ImageView imgNavigator, boolean wrapsize) {
		// Wrap content lets the delete image take its own size; otherwise the icon is forced to a
		// 20dp square. The layout params are cast to RelativeLayout params, so the icon has to sit
		// directly inside a RelativeLayout.
		if (wrapsize) {
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).width = Constants.getDpValue(20);
			((RelativeLayout.LayoutParams) imgNavigator.getLayoutParams()).height = Constants.getDpValue(20);
		}
	}

	private String abbrviateNoteText(String note) {
		// Returns the text unchanged; every note label in the adapter passes through it.
		return note;
	}

	/**
	 * method to delete a child note and its associated objects also
	 * 
	 * @param v
	 * @param chapterNumber
	 * @param guidelineID
	 * @param itemType
	 * @param gp
	 */
	private void deleteChildItem(final View v, final String chapterNumber, final String guidelineID,
			final String itemType, final int gp) {
		// Rows change only when the database reports at least one deleted row. With 0 rows
		// deleted, nothing is animated or refreshed.
		int deletedRows = notesBookmarksDatabaseHandler.deleteNote(chapterNumber, guidelineID, itemType,
				Constants.LANGUAGE_NAME);
		if (deletedRows > 0) {

			animateDeletedView(v, new Runnable() {

				@Override
				public void run() {

					// Runs after the slide. Once the group has no children left, the fragment is
					// told through onNoteChildDeleted; the list is refreshed in either case.
					if (getChildrenCount(gp) == 0) {
						noteChildDeletedInterface.onNoteChildDeleted();
					}
					notifyDataSetChanged();
				}
			});
		}

	}

	/**
	 * Slides the row out to the right and runs the task once the animation duration has passed.
	 * 
	 * @param v
	 * @param postAnimationTask
	 */
	private void animateDeletedView(View v, final Runnable postAnimationTask) {

		// Slides the row from its place to one full screen width to the right over 500 ms.
		ObjectAnimator translateLR = ObjectAnimator.ofFloat(v, "translationX", 0, context.getResources()
				.getDisplayMetrics().widthPixels).setDuration(500);
		// The tag has to be a RowHolder, and either holder type qualifies. The navigator icon is
		// hidden first so that it does not travel with the row.
		RowHolder holder = (RowHolder) v.getTag();
		holder.imgNavigator.setVisibility(View.GONE);
		// Translation is reset on end or cancel, because the same view is recycled for other rows
		// and would otherwise stay off screen.
		translateLR.addListener(new FragmentAnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
				((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

				((View) ((ObjectAnimator) animation).getTarget()).setTranslationX(0);
			}

		});
		// The follow-up task is posted on the view with the animation's duration as its delay,
		// instead of being run from onAnimationEnd. It therefore fires after about 500 ms whether
		// the animation ends or is cancelled.
		v.postDelayed(new Runnable() {

			@Override
			public void run() {
				postAnimationTask.run();
			}
		}, translateLR.getDuration());

		// The animation starts right after the delayed task is posted, so both count from nearly
		// the same moment.
		translateLR.start();

	}

	private void deleteNewsNote(View v, String newsId, final int groupPosition) {

	}

	/**
	 * method to delete a tool note and remove its group from the list
	 * 
	 * @param v
	 * @param chapterNumber
	 * @param guidelineID
	 * @param itemType
	 * @param groupPosition
	 */
	private void deleteToolChildItem(final View v, final String chapterNumber, final String guidelineID,
			final String itemType, final int groupPosition) {
		final NoteItem deletedItem = noteItemArrayList.get(groupPosition);
		// A single tool note is deleted by its chapter number, its guideline and the type string
		// the caller passes, which is "2" from getGroupView.
		int deletedRows = notesBookmarksDatabaseHandler.deleteNote(chapterNumber, guidelineID, itemType,
				Constants.LANGUAGE_NAME);
		if (deletedRows > 0) {

			animateDeletedView(v, new Runnable() {

				@Override
				public void run() {
					// The group is removed after the animation, so it is removed by item rather
					// than by a position that may have shifted when the delayed task runs.
					noteItemArrayList.remove(deletedItem);
					// When the last group is gone, the fragment is told through the same
					// child-deleted callback.
					if (noteItemArrayList.size() == 0) {
						noteChildDeletedInterface.onNoteChildDeleted();

					}
					notifyDataSetChanged();
				}
			});
		}

	}

	/**
	 * method to delete a note group from notes listview
	 * 
	 * @param v
	 * @param guidelineID
	 * @param itemType
	 * @param groupPosition
	 */

	private void deleteGroup(final View v, final String guidelineID, final String itemType, final int groupPosition) {
		// The group is taken now, while groupPosition still points at it.
		final NoteItem deletedItem = noteItemArrayList.get(groupPosition);
		// Uses deleteNotesGroup, which takes no chapter number, so the whole group is addressed by
		// guideline and item type alone.
		int deletedRows = notesBookmarksDatabaseHandler.deleteNotesGroup(guidelineID, itemType,
				Constants.LANGUAGE_NAME);

		if (deletedRows > 0) {

			animateDeletedView(v, new Runnable() {

				@Override
				public void run() {
					noteItemArrayList.remove(deletedItem);
					// An empty list after the removal is reported through onNoteChildDeleted as
					// well.
					if (noteItemArrayList.size() == 0) {

						noteChildDeletedInterface.onNoteChildDeleted();

					}
					notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// A null or empty list gives 0. Type 1 groups never have children, and type 2 groups have
		// one per entry in noteChapterHtmlPageNumber; for example, three page numbers give three
		// child rows. Any other type gives 0.
		if (noteItemArrayList != null && noteItemArrayList.size() != 0) {
			switch (noteItemArrayList.get(groupPosition).nodeType) {
			case 1: {
				count = 0;
			}
				break;
			case 2: {
				count = noteItemArrayList.get(groupPosition).noteChapterHtmlPageNumber.size();
			}
				break;
			default:
				break;
			}

		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {

		// Gives an empty string for a null list, an out-of-range position or a null chapterName,
		// and otherwise the chapter name parsed as HTML.
		return ((noteItemArrayList != null && noteItemArrayList.size() > groupPosition) && (noteItemArrayList
				.get(groupPosition).chapterName != null)) ? Html.fromHtml(noteItemArrayList.get(groupPosition).chapterName)
				: "";
	}

	@Override
	public int getGroupCount() {

		// Requires a non-null list.
		return noteItemArrayList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ParentListRowHolder plistRowHolder = null;
		if (convertView == null) {
			// Get a new instance of the row layout view

			switch (mode) {
			// Modes 0 and 1 attach no group listeners; group deletion exists only in mode 2.
			case 0: {
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);

				// Hold the view objects in an object, that way the don't need to be "re-find"
				plistRowHolder = new ParentListRowHolder();
				plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.txtNoteLabel = (TextView) convertView.findViewById(R.id.txtNoteText);
				plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
				plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnBSticker);
				convertView.setTag(plistRowHolder);
			}
				break;

			case 1: {
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);

				// Hold the view objects in an object, that way the don't need to be "re-find"
				plistRowHolder = new ParentListRowHolder();
				plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.txtNoteLabel = (TextView) convertView.findViewById(R.id.txtNoteText);
				plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
				plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnBSticker);
				convertView.setTag(plistRowHolder);

			}
				break;

			case 2: {
				convertView = layoutInflater.inflate(R.layout.nb_parent_list_item, parent, false);

				// Hold the view objects in an object, that way the don't need to be "re-find"
				plistRowHolder = new ParentListRowHolder();
				plistRowHolder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtPMainlabel);
				plistRowHolder.txtNoteLabel = (TextView) convertView.findViewById(R.id.txtNoteText);
				plistRowHolder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgPNavigator);
				plistRowHolder.imgDelete = (ImageView) convertView.findViewById(R.id.imgPDelete);
				plistRowHolder.btnSticker = (Button) convertView.findViewById(R.id.btnBSticker);

				final View convertViewTemp = convertView;
				// Flips the group's deleteGroup flag. Toggling a group other than the last toggled
				// one first clears that group's flag, so the click arms it; clicking the same
				// group again disarms it. Only the clicked group's flag is touched.
				plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (deletedItemGroupPosition != groupPosition) {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
							noteItemArrayList.get(groupPosition).deleteGroup = 1;

						} else {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						ExpandNotes.this.notifyDataSetChanged();

					}
				});

				// on click delete icon
				plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mode == 2) {
							if (noteItemArrayList.get(groupPosition).deleteGroup == 1) {

								if (noteItemArrayList.get(groupPosition).itemType == 3) {
									String chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
									deleteNewsNote(convertViewTemp, chapterNumber, groupPosition);
								} else {

									if (noteItemArrayList.get(groupPosition).itemType == 1) {

										deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;

										deleteGroup(convertViewTemp, deletedItemGuidelineID,
												String.valueOf(1), groupPosition);

										// Called straight after deleteGroup, whatever its database
										// result. The group is still in the list at this point,
										// because its removal waits for the animation.
										onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);

									} else {
										String chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
										deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
										deleteToolChildItem(convertViewTemp, chapterNumber, deletedItemGuidelineID,
												String.valueOf(2), groupPosition);
									}

								}

							}

						}
					}
				});
				convertView.setTag(plistRowHolder);

			}
				break;
			default:
				break;

			}

		} else {
			final View convertViewTemp = convertView;
			// Reuse the holder of the recycled view
			plistRowHolder = (ParentListRowHolder) convertView.getTag();

			// Listeners are rebound on each mode-2 bind, so they keep the position that this
			// recycled row now shows.
			if (mode == 2) {
				// On click delete image
				plistRowHolder.imgDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (deletedItemGroupPosition != groupPosition) {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						deletedItemGroupPosition = groupPosition;

						if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {
							noteItemArrayList.get(groupPosition).deleteGroup = 1;

						} else {
							noteItemArrayList.get(groupPosition).deleteGroup = 0;
						}
						ExpandNotes.this.notifyDataSetChanged();

					}
				});

				// On click delete icon

				plistRowHolder.imgNavigator.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mode == 2) {
							if (noteItemArrayList.get(groupPosition).deleteGroup == 1) {

								if (noteItemArrayList.get(groupPosition).itemType == 3) {
									String chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
									deleteNewsNote(convertViewTemp, chapterNumber, groupPosition);
								} else {

									if (noteItemArrayList.get(groupPosition).itemType == 1) {

										deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;

										deleteGroup(convertViewTemp, deletedItemGuidelineID,
												String.valueOf(1), groupPosition);

										onNoteGroupDeletedInterface.onNoteGroupDeleted(groupPosition);

									} else {
										String chapterNumber = noteItemArrayList.get(groupPosition).chapterNumber;
										deletedItemGuidelineID = noteItemArrayList.get(groupPosition).guidelineID;
										deleteToolChildItem(convertViewTemp, chapterNumber, deletedItemGuidelineID,
												String.valueOf(2), groupPosition);
									}

								}

							} else {
								// An unarmed group passes the tap on to the row view itself.
								convertViewTemp.performClick();
							}
						}

					}
				});

			}
		}

		// To change text size and icons in parent rows of list view
		switch (noteItemArrayList.get(groupPosition).nodeType) {
		// Type 1 groups show the note text under the title. The sticker is hidden, vertical
		// centering is dropped and the title gets a 10 px top margin to make room.
		case 1: {
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) plistRowHolder.txtMainlabel.getLayoutParams();
			param.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			param.topMargin = 10;

			plistRowHolder.txtNoteLabel.setVisibility(View.VISIBLE);
			plistRowHolder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
			TextViewBehavior textViewBehavior = new TextViewBehavior(
					abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList
							.get(groupPosition).getParentFontSize(), Typeface.BOLD, noteItemArrayList
							.get(groupPosition).parentFontFamily);
			textViewBehavior.setGravity(Gravity.LEFT);
			textViewBehavior.apply(plistRowHolder.txtNoteLabel);
		}
			break;
		case 2: {
			// Type 2 groups with itemType 1 switch the title's text appearance to the bold style
			// when parentFontWeight is above 0 and to the normal style otherwise.
			if (noteItemArrayList.get(groupPosition).itemType == 1) {
				if (noteItemArrayList.get(groupPosition).parentFontWeight > 0) {
					plistRowHolder.txtMainlabel.setTextAppearance(context, R.style.titlebar_bold_text);
				} else {
					plistRowHolder.txtMainlabel.setTextAppearance(context, R.style.titlebar_normal_text);
				}
			} else {
				// Other type 2 groups show the note text under the title, the same way type 1
				// groups do.
				plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) plistRowHolder.txtMainlabel.getLayoutParams();
				param.addRule(RelativeLayout.CENTER_VERTICAL, 0);
				param.topMargin = 10;

				plistRowHolder.txtNoteLabel.setVisibility(View.VISIBLE);
				plistRowHolder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
				TextViewBehavior textViewBehavior = new TextViewBehavior(abbrviateNoteText(noteItemArrayList
						.get(groupPosition).noteText), null, noteItemArrayList.get(groupPosition)
						.getParentFontSize(), Typeface.BOLD, noteItemArrayList.get(groupPosition).parentFontFamily);
				textViewBehavior.setGravity(Gravity.LEFT);
				textViewBehavior.apply(plistRowHolder.txtNoteLabel);
			}
		}
			break;
		case 3: {
			// Type 3 groups only lose the sticker.
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);

		}
			break;

		default:
			break;
		}

		// The title is set again further down, after the colors; both calls read getGroup.
		plistRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

		// Precedence groups this as (sticker configured and disabled) or itemType not 1. For
		// example, with no configured sticker (null), an itemType 1 group shows the sticker in its
		// color. An itemType 2 group hides it whatever the configuration.
		if ((tocViewBehavior.getGlTocSticker() != null) && !tocViewBehavior.getGlTocSticker().isEnable()
				|| noteItemArrayList.get(groupPosition).itemType != 1) {
			plistRowHolder.btnSticker.setVisibility(View.INVISIBLE);
		} else {
			plistRowHolder.btnSticker.setBackgroundColor(noteItemArrayList.get(groupPosition).stickerColor);
			plistRowHolder.btnSticker.setVisibility(View.VISIBLE);
		}

		// The title and the note label share parentTextColor, and the row background comes from
		// parentBgDrawble.
		plistRowHolder.txtMainlabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
		convertView.setBackgroundColor(noteItemArrayList.get(groupPosition).parentBgDrawble);

		plistRowHolder.txtNoteLabel.setTextColor(noteItemArrayList.get(groupPosition).parentTextColor);
		plistRowHolder.txtMainlabel.setText(getGroup(groupPosition).toString());

		TextViewBehavior textViewBehavior = new TextViewBehavior(getGroup(groupPosition).toString(), null,
				noteItemArrayList.get(groupPosition).getParentFontSize(), noteItemArrayList.get(
						groupPosition).parentFontWeight, noteItemArrayList.get(groupPosition).parentFontFamily);

		textViewBehavior.setGravity(Gravity.LEFT);

		textViewBehavior.apply(plistRowHolder.txtMainlabel);
		plistRowHolder.txtNoteLabel.setText(abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText));
		TextViewBehavior textViewBehavior1 = new TextViewBehavior(
				abbrviateNoteText(noteItemArrayList.get(groupPosition).noteText), null, noteItemArrayList
						.get(groupPosition).getParentFontSize(), Typeface.BOLD, noteItemArrayList.get(groupPosition).parentFontFamily);
		textViewBehavior1.setGravity(Gravity.LEFT);
		textViewBehavior1.apply(plistRowHolder.txtNoteLabel);

		// Icon paths are rebuilt from the group's own color code before any of them is drawn.
		groupColorCode = noteItemArrayList.get(groupPosition).colorCodeParent;

		plusDrawable=Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getPlusImage(groupColorCode);
		
		minusDrawable = Constants.getCommonImagesPath()+"/"+appCommonUI.getDesignInformation().getMinusImage(groupColorCode);

		rightDrawable =Constants.getCommonImagesPath()+"/"+ ContentViewBehavior.getInstance(context).getNextButtonImage(groupColorCode);

		// Every bind starts from the 20dp icon size; only the armed branch of mode 2 widens it.
		setSizeOfImgNavigator(plistRowHolder.imgNavigator, false);

		switch (mode) {
		// Icon choice in modes 0 and 1: minus when expanded, plus when collapsed with itemType 1,
		// and the next arrow otherwise. A group with no children always ends with the arrow, for
		// example any type 1 group, whose child count is 0.
		case 0: {
			plistRowHolder.imgDelete.setVisibility(View.GONE);
			if (isExpanded) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else {

				if (noteItemArrayList.get(groupPosition).itemType == 1) {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				} else {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				}
			}
			if (getChildrenCount(groupPosition) == 0) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}

		}
			break;
		case 1: {
			plistRowHolder.imgDelete.setVisibility(View.GONE);
			if (isExpanded) {

				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);

				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			} else {

				if (noteItemArrayList.get(groupPosition).itemType == 1) {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				} else {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				}
			}

			if (getChildrenCount(groupPosition) == 0) {
				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
			}

			// Mode 1 sets the horizontal delete icon resource, but that icon stays hidden on group
			// rows.
			plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);

		}
			break;
		case 2: {
			plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
			plistRowHolder.txtMainlabel.setPadding(10, 0, 0, 0);
			// Unarmed mode-2 groups follow the same icon rules as modes 0 and 1, with the
			// horizontal delete icon. Armed groups show the delete image at its own size and the
			// vertical delete icon, whether they are expanded or not.
			if (noteItemArrayList.get(groupPosition).deleteGroup == 0) {

				if (isExpanded) {
					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, minusDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				} else {
					plistRowHolder.imgDelete.setVisibility(View.VISIBLE);
					if (noteItemArrayList.get(groupPosition).itemType == 1) {
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, plusDrawable);
						plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					} else {
						bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
						plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
					}

				}
				if (getChildrenCount(groupPosition) == 0) {

					bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, rightDrawable);
					plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				}

				plistRowHolder.imgDelete.setImageResource(R.drawable.delete_hori);

			} else {

				bitmapsHolder.setBitmap(plistRowHolder.imgNavigator, deleteImage);
				setSizeOfImgNavigator(plistRowHolder.imgNavigator, true);
				plistRowHolder.imgNavigator.setVisibility(View.VISIBLE);
				plistRowHolder.imgDelete.setImageResource(R.drawable.delete_verti);

			}
		}
			break;
		default:
			break;
		}

		// Runs last, so its hiding overrides every visibility chosen above.
		hideGuidelineNotes(plistRowHolder);
		return convertView;

	}

	private void hideGuidelineNotes(ParentListRowHolder plistRowHolder) {
		// Outside association apps, every view in the group row is hidden and the sticker and text
		// views get zero height, which leaves the row without visible content. Child rows do not
		// pass through this.
		if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
			plistRowHolder.btnSticker.setVisibility(View.GONE);
			plistRowHolder.btnSticker.setHeight(0);
			
			plistRowHolder.txtMainlabel.setVisibility(View.GONE);
			plistRowHolder.txtMainlabel.setHeight(0);
			
			plistRowHolder.txtNoteLabel.setVisibility(View.GONE);
			plistRowHolder.txtNoteLabel.setHeight(0);
			plistRowHolder.imgNavigator.setVisibility(View.GONE);
			plistRowHolder.imgDelete.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	/**
	 * Returns a copy of original_string in which every case-insensitive occurrence of search_word
	 * gets a background span. It returns null when the word does not occur, so callers must check
	 * for null. Matches may overlap, because each search starts one character after the previous
	 * match start: "aa" in "aaa" marks index 0 and index 1.
	 */
	Spannable highlightText(String search_word, String original_string) {

		String searchString = original_string.toLowerCase();
		String stringToBeSearched = search_word.toLowerCase();
		Spannable sb = null;
		int indexOfSearchStr = searchString.indexOf(stringToBeSearched, 0);

		if (indexOfSearchStr != -1) {
			sb = new SpannableString(original_string);
			// The first pass searches from 0 again and finds the same first match; later passes
			// start one character past the last match.
			for (int offset = 0; offset < searchString.length() && indexOfSearchStr != -1; offset = indexOfSearchStr + 1) {

				// A new span object is created for each match, because setting the same span
				// object again would move it instead of adding a second highlight.
				final BackgroundColorSpan bkgndColorSpan;
				// When HIGHLIGHT_TEXT_COLOR is -1, yellow is used instead.
				if (NotesViewFragment.HIGHLIGHT_TEXT_COLOR != -1) {
					bkgndColorSpan = new BackgroundColorSpan(NotesViewFragment.HIGHLIGHT_TEXT_COLOR);

				} else {
					bkgndColorSpan = new BackgroundColorSpan(Color.YELLOW);
				}

				// search again, starting from after the
				// last found index
				indexOfSearchStr = searchString.indexOf(stringToBeSearched, offset);

				// highlight every occurrence
				if (indexOfSearchStr != -1) {
					sb.setSpan(bkgndColorSpan, indexOfSearchStr, indexOfSearchStr + stringToBeSearched.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				} else {
					break;
				}

			}
		}
		return sb;
	}

	/**
	 * Shared fields, so animateDeletedView can hide the navigator of either row type through one
	 * cast.
	 */
	static class RowHolder {
		TextView txtMainlabel;
		ImageView imgNavigator;
		ImageView imgDelete;
	}

	/**
	 * Views of a group row; txtNoteLabel shows the group's note text under the title.
	 */
	static class ParentListRowHolder extends RowHolder {
		Button btnSticker;
		TextView txtNoteLabel;
	}

	/**
	 * Views of a child row. It uses the same sticker and note-text ids as group rows, but
	 * different ids for the title and the icons.
	 */
	static class ChildListRowHolder extends RowHolder {
		Button btnSticker;
		TextView txtNoteText;
	}

	/**
	 * Implemented by the fragment passed to the constructors and called from the post-animation
	 * tasks.
	 */
	public interface OnNoteChildDeletedInterface {
		/**
		 * Called when the last child of a group or the last group has been deleted
		 */
		public void onNoteChildDeleted();
	}

	/**
	 * Called during mode-2 group deletion right after the database call, with the position the
	 * group had when it was tapped.
	 */
	public interface OnNoteGroupDeletedInterface {
		/**
		 * Called when a parent note group is deleted
		 */

		public void onNoteGroupDeleted(int groupPosition);

	}

}
