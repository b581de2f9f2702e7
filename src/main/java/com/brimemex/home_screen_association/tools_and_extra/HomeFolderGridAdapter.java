/*
 * Turns the rows of one home screen folder into pages of icons for a drag and drop pager, and
 * applies the pager's swap, move and delete requests to those pages. The constructor loads the
 * folder's rows from the home screen database and keeps only downloaded ones. It splits them into
 * pages of totalItemCount items and adds one indicator view per page to pagerButtons. After that,
 * pages and the indicator children are both indexed by page number, and setPager relies on that
 * match.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeFolderGridAdapter implements PagedDragDropGridAdapter {
    private final Context context;

    private final List<Page> pages;

    /**
     * Only 0 is distinguished: hashCode returns 0 for it and 1 for any other value, and only
     * instance 0 reports deletions to msgSender.
     */
    private final int instance;

    private final MsgSender msgSender;

    private final LinearLayout pagerButtons;
    final boolean isIconDeleteAllowed;

    /**
     * Receives a deleted item's key, built as type, underscore and real id, together with the
     * adapter that removed it.
     */
    public interface MsgSender {
        void onItemDeleted(String itemKey, HomeFolderGridAdapter gridAdapter);

    }

    /**
     * totalItemCount caps the items per page only while this constructor builds pages; later moves
     * between pages do not check it.
     */
    public HomeFolderGridAdapter(Activity context, LinearLayout pagerButtons, int totalItemCount,
            boolean isEdit, String folderID, int instance, String iconPath, MsgSender msgSender,
            boolean isIconDeleteAllowed) {
        this.context = context;
        this.isIconDeleteAllowed = isIconDeleteAllowed;
        this.pagerButtons = pagerButtons;
        this.instance = instance;
        this.msgSender = msgSender;
        pages = new ArrayList<Page>();
        HomeScreenDatabaseHandler homeScreenDataBaseHandler = HomeScreenDatabaseHandler
                .getInstance(context);
        ArrayList<GuidelineFolderItem> arrList = homeScreenDataBaseHandler
                .getGuidelineFolderItemList(folderID);
        Page page = new Page();
        List<Item> litem = new ArrayList<Item>();
        try {
            // pitem counts every row, including skipped undownloaded ones. Page breaks follow
            // the number of shown items on the current page.
            for (int pitem = 0; pitem < arrList.size(); pitem++) {
                GuidelineFolderItem obj = arrList.get(pitem);
                // A downloaded row whose type matches none of Guideline, Tool or Extra (compared
                // ignoring case) adds no item.
                if (obj.isDownloaded()) {
                    String type = obj.getItemType();
                    int item_no = obj.getPositionOnHomeScreen();
                    String imageItemId = obj.getIconName();
                    String guideline_id = obj.getGuidelineID();
                    if (type.equalsIgnoreCase("Guideline")) {
                        // All three branches build the item alike and differ only in the
                        // DrawableManager call that finds the bitmap path from the guideline id,
                        // the icon name and iconPath.
                        litem.add(new Item(item_no, obj.getItemID(), obj.getItemName(), 0,
                                DrawableManager.getGuidelineDrawableBitmapPath(1, guideline_id,
                                        obj.iconName, iconPath, new MainActivity()), "Guideline",
                                obj.getPositionOnHomeScreen()));
                    } else {
                        if (type.equalsIgnoreCase("Tool")) {
                            litem.add(new Item(item_no, obj.getItemID(), obj.getItemName(), 0,
                                    DrawableManager.getToolDrawableBitmapPath(1, guideline_id,
                                            imageItemId, iconPath, new MainActivity()), "Tool", obj
                                            .getPositionOnHomeScreen()));
                        } else {
                            if (type.equalsIgnoreCase("Extra")) {
                                litem.add(new Item(item_no, obj.getItemID(), obj.getItemName(), 0,
                                        DrawableManager.getExtraFolderDrawableBitmapPath(
                                                1,
                                                guideline_id,
                                                imageItemId,
                                                iconPath, new MainActivity()), "Extra", obj
                                                .getPositionOnHomeScreen()));
                            }
                        }
                    }
                    // A page closes once it holds totalItemCount shown items, unless that row is
                    // the last. With 9 per page and 20 shown rows, this gives 9, 9 and 2.
                    if (!litem.isEmpty()) {
                        // The second test only checks whether any row follows, downloaded or not.
                        // With 9 per page and 9 downloaded rows followed by one undownloaded row,
                        // the page closes at the ninth row, and the final page below is added
                        // empty.
                        if (litem.size() == totalItemCount
                                && (arrList.size() - pitem) > 1) {
                            page.setItems(litem);
                            pages.add(page);
                            page = new Page();
                            litem = new ArrayList<Item>();
                            litem.clear();
                        }
                    }
                }
            }
            // The open page is always added, so with no downloaded rows pages holds one empty
            // page. If anything in the loop throws, the exception is only logged, and pages keeps
            // just the pages closed before it, possibly none.
            page.setItems(litem);
            pages.add(page);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        // setPager finds indicators by child index from 0, so they line up with pages only if
        // pagerButtons had no children before this adapter.
        for (int pagerindx = 0; pagerindx < pages.size(); pagerindx++) {
            final LayoutInflater inflaterTabbar = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layoutResIdTabbar = inflaterTabbar
                    .inflate(R.layout.page_indicator, null);
            this.pagerButtons.addView(layoutResIdTabbar);

        }
        pagerButtons.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public int hashCode() {
        int val = 0;
        switch (instance) {
            case 0:
                val = 0;
                break;
            default:
                val = 1;
        }
        return val;
    }

    @Override
    public int pageCount() {
        return pages.size();
    }

    /**
     * A page index at or past the end yields an empty immutable list; a negative index reaches
     * pages.get and throws.
     */
    public List<Item> itemsInPage(final int page) {
        return (pages.size() > page) ? pages.get(page).getItems() : Collections
                .<Item> emptyList();
    }

    @Override
    public int rowCount() {
        return -1; // Row is not required for simple implementation
    }

    @Override
    public int columnCount() {
        return -1; // Columns is not required for simple implementation
    }

    @Override
    public int itemCountInPage(int page) {
        return itemsInPage(page).size();
    }

    /**
     * Create a view for each item.
     */
    @Override
    public View view(int page, int index) {
        // For an item of type Tool whose real id is Tool_12, the tag becomes Tool#12; replace
        // drops every occurrence of the prefix, not only a leading one.
        ImageView icon = new ImageView(context);
        Item item = getItem(page, index);
        Constants.getBitmapsHolder().setBitmapWithoutBound(icon, item.getBitmap());
        icon.setPadding(5, 5, 5, 15);
        // Tag holds the item type and its real id without the type prefix
        icon.setTag(item.getType() + "#" + item.getItemRealID().replace(item.getType() + "_", ""));
        return icon;
    }

    /**
     * Throws IndexOutOfBoundsException when index is at or past the page's item count.
     */
    private Item getItem(int page, int index) {
        final List<Item> items = itemsInPage(page);
        return items.get(index);
    }

    /*
     * Print some cell tables with items
     */
    @Override
    public void printLayout() {
        // Logs each page's index and then the id of every item on it, in page order.
        int i = 0;
        for (Page page : pages) {
            Log.d("Page", Integer.toString(i++));
            // Iterate through all items for each page
            for (Item item : page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    private Page getPage(final int pageIndex) {
        return pages.get(pageIndex);
    }

    /*
     * swap two items of the same page
     */
    @Override
    public void swapItems(final int pageIndex, final int itemIndexA, final int itemIndexB) {
        getPage(pageIndex).swapItems(itemIndexA, itemIndexB);
    }

    /*
     * Move the item to the previous page, if any
     */
    @Override
    public void moveItemToPreviousPage(final int pageIndex, final int itemIndex) {
        // On the first page this does nothing. Otherwise the item leaves the start page and joins
        // the page to the left, and that page's indicator becomes active.
        final int leftPageIndex = pageIndex - 1;
        if (leftPageIndex >= 0) {
            final Page startpage = getPage(pageIndex);
            final Page landingPage = getPage(leftPageIndex);
            final Item item = startpage.removeItem(itemIndex);
            landingPage.addItem(item);
            setPager(leftPageIndex);
        }
    }

    /*
     * Marks the indicator of the given page as active and the others as passive
     */
    private void setPager(final int pageIndex) {
        // With a single page its indicator is hidden; the loop below still sets its background.
        if (pageCount() == 1) {
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }
        // Expects at least pageCount() children in pagerButtons, since getChildAt returns null for
        // a missing index.
        for (int pgr = 0; pgr < pageCount(); pgr++) {
            if (pageIndex == pgr) {
                pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1)
                        .setBackgroundResource(R.drawable.pager_indicator_active);
            } else {
                pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1)
                        .setBackgroundResource(R.drawable.pager_indicator_passive);
            }
        }
    }

    /*
     * Move the item to the next page, if any
     */
    @Override
    public void moveItemToNextPage(final int pageIndex, final int itemIndex) {
        // On the last page this does nothing; otherwise it mirrors moveItemToPreviousPage toward
        // the right.
        final int rightPageIndex = pageIndex + 1;
        if (rightPageIndex < pageCount()) {
            final Page startpage = getPage(pageIndex);
            final Page landingPage = getPage(rightPageIndex);
            final Item item = startpage.removeItem(itemIndex);
            landingPage.addItem(item);
            setPager(rightPageIndex);
        }
    }

    /**
     * Deletes the selected Item(page or grid)
     */
    @Override
    public void deleteItem(int pageIndex, int itemIndex) {
        // For instance 0 with deletion allowed, the listener gets a key such as Extra_5 (type
        // Extra, real id 5) while the item is still on its page. Other instances remove the item
        // without notifying anyone. When deletion is not allowed, nothing changes.
        switch (instance) {
            case 0:
                if (isIconDeleteAllowed) {
                    msgSender.onItemDeleted(
                            getItem(pageIndex, itemIndex).getType() + "_"
                                    + getItem(pageIndex, itemIndex).getItemRealID(), this);
                }
                break;
        }
        if (isIconDeleteAllowed) {
            getPage(pageIndex).deleteItem(itemIndex);
        }
    }

    @Override
    public void setPagerIndex(int pageIndex) {
        setPager(pageIndex);
    }

    @Override
    public void setGridinEditMode(boolean edit) {
        // Writes a static flag on HomeScreenDialogFolder, so the edit state is shared by every
        // adapter rather than kept per adapter.
        HomeScreenDialogFolder.isGLEDit = edit;
    }

    @Override
    public boolean giveAllowingIconDeleteState() {
        return isIconDeleteAllowed;
    }

}
