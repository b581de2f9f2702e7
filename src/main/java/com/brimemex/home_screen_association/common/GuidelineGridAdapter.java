/*
 * Turns guideline records from the home-screen database into pages of icon items for a paged
 * drag-and-drop grid, and keeps a strip of page indicators in step with them. The constructor
 * fills the pages list and inflates one indicator per page into pagerButtons. After that the grid
 * calls the PagedDragDropGridAdapter methods to build icon views, swap items within a page, move
 * items to a neighbouring page and delete items. The pages list keeps its length after the
 * constructor, and setPager treats child i of pagerButtons as the indicator for page i.
 */
package com.brimemex.home_screen_association.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.toc_module.DrawableManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuidelineGridAdapter implements PagedDragDropGridAdapter {

    private final Context context;
    public final boolean isIconDeleteAllowed;
    /**
     * One Page per screen of icons, added only in the constructor, so its size fixes the number of
     * indicators.
     */
    private final List<Page> pages;
    private final BitmapsHolder bitmapsHolder;
    /**
     * Holds one inflated page indicator per page, in page order; setPager indexes its children by
     * page number.
     */
    private final LinearLayout pagerButtons;
    private final MsgSender msgSender;

    public GuidelineGridAdapter(MsgSender mainClass, Context cx, LinearLayout pager, boolean isEdit, String grid_id, int itemsinSinglePage, String desnsityFolder, boolean isdelete) {
        context = cx;
        isIconDeleteAllowed = isdelete;
        pagerButtons = pager;
        msgSender = mainClass;

        this.pages = new ArrayList<Page>();

        this.bitmapsHolder = Constants.getBitmapsHolder();

        HomeScreenDatabaseHandler homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(cx);
        ArrayList<GuidelineItem> guidelinesList;
        if (grid_id != null) {
            guidelinesList = homeScreenDataBaseHandler.getGuidelinesFromSA(grid_id);/*Fetch the guidelines belonging to the given subject area id*/
        } else {
            guidelinesList = homeScreenDataBaseHandler.getAllDownloadedGuidelines();/*Fetch only those guidelines which are downloaded*/

        }

        Page p = new Page();
        List<Item> items = new ArrayList<>();


        try {
            // Every record is visited, but only downloaded ones become items, while the page break
            // below counts record indexes; a page that spans skipped records therefore holds fewer
            // than itemsinSinglePage icons.
            for (int pitem = 0; pitem < guidelinesList.size(); pitem++) {

                GuidelineItem glItem = guidelinesList.get(pitem);
                if (glItem.isDownloaded) {
                    String name = glItem.getProductName();
                    int item_no = pitem;
                    String iconName = glItem.getIconName();
                    // The item keeps pitem, the record's index in the full list, as its number,
                    // along with an icon path built for the given density folder.
                    items.add(new Item(item_no, glItem.getGuidelineID(), name, 0, DrawableManager.getGuidelineFolderDrawableBitmapPath(glItem.getGuidelineID(), iconName, desnsityFolder, new MainActivity()), glItem.itemType, glItem.getPositionOnHomeScreen()));
                }
                    // Closes a page after each run of itemsinSinglePage records unless pitem is
                    // the last record; with 4 per page and 9 records pages close at pitem 3 and 7
                    // and record 8 goes to the final page, while with 8 records pitem 7 is last,
                    // so records 4 to 7 form the final page and no empty page is made.
                    if ((pitem != 0) && ((pitem + 1) % itemsinSinglePage == 0) && (guidelinesList.size() - pitem) > 1) {
                        p.setItems(items);//set all items in current page once the page is full
                        pages.add(p);//add current page in pages array list
                        p = new Page();//create next page instance
                        items = new ArrayList<>();
                        items.clear();
                    }
            }
            // Runs even when no record was downloaded, so an empty list still yields one empty
            // page and one indicator.
            p.setItems(items);//set the remaining items that did not fill a whole page
            pages.add(p);//add that page in pages array list
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int pagerindx = 0; pagerindx < pages.size(); pagerindx++) {/*One page indicator for every page*/
            LayoutInflater inflaterTabbar = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutResIdTabbar = inflaterTabbar.inflate(R.layout.page_indicator, null);
            pagerButtons.addView(layoutResIdTabbar);
        }
    }


    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int pageCount() {
        return pages.size();
    }

    public List<Item> itemsInPage(int page) {
        // A page index at or past the end gives an empty list instead of an exception.
        return pages.size() > page ? pages.get(page).getItems() : Collections.<Item>emptyList();

    }

    @Override
    public View view(int page, int index) {
        final ImageView icon = new ImageView(this.context);
        Item item = getItem(page, index);
        this.bitmapsHolder.setBitmapWithoutBound(icon, item.getBitmap());
        icon.setPadding(3, 5, 3, 15);
        // The tag is the type, a '#', then the real ID; type 1 with ID "abc" gives "1#abc".
        icon.setTag(item.getType() + "#" + item.getItemRealID());

        return icon;
    }

    private Item getItem(int page, int index) {
        List<Item> items = this.itemsInPage(page);
        return items.get(index);
    }

    @Override
    public int rowCount() {
        return -1;
    }

    @Override
    public int columnCount() {
        return -1;
    }

    @Override
    public int itemCountInPage(int page) {
        return this.itemsInPage(page).size();
    }

    @Override
    public void printLayout() {
        int index = 0;
        for (Page page : pages) {
            Log.d("Page", Integer.toString(index++));
            for (Item item : page.getItems()) {
                Log.d("Item", Long.toString(item.getId()));
            }
        }
    }

    private Page getPage(int pageIndex) {
        return pages.get(pageIndex);
    }

    @Override
    public void swapItems(int page, int startIndex, int endIndex) {
        getPage(page).swapItems(startIndex, endIndex);
    }

    @Override
    public void moveItemToPreviousPage(int pagefrom, int index) {


        int pageto = pagefrom - 1;
        // Moving left from page 0 is ignored; otherwise the item is taken off its page, handed to
        // the left page's addItem, and that page's indicator is highlighted.
        if (pageto >= 0) {
            Page startpage = getPage(pagefrom);
            Page landingPage = getPage(pageto);
            Item item = startpage.removeItem(index);
            landingPage.addItem(item);
            setPager(pageto);

        }


    }

    private void setPager(int pageto) {
        // A single page hides its only indicator; the loop below still sets that indicator's
        // background.
        if (pageCount() == 1) {
            pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
        }
        // Marks the indicator for pageto active and every other one passive; a pageto outside 0 to
        // pageCount()-1 leaves them all passive.
        for (int pgr = 0; pgr < pageCount(); pgr++) {
            if (pageto == pgr) {
                pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1)
                        .setBackgroundResource(R.drawable.pager_indicator_active);
            } else {
                pagerButtons
                        .getChildAt(pgr)
                        .findViewById(R.id.btnGLPage_1)
                        .setBackgroundResource(
                                R.drawable.pager_indicator_passive);
            }
        }
    }

    @Override
    public void moveItemToNextPage(int pagefrom, int index) {


        int pageto = pagefrom + 1;
        // Moving right from the last page is ignored.
        if (pageto < pageCount()) {
            Page startpage = getPage(pagefrom);
            Page landingPage = getPage(pageto);
            Item item = startpage.removeItem(index);
            landingPage.addItem(item);
            setPager(pageto);
        }
    }

    @Override
    public void deleteItem(int page, int index) {
        if (isIconDeleteAllowed) {

            // The ID is read and reported before the item is removed, since afterwards the same
            // page and index would name a different item or none.
            msgSender.onItemDeleted(getItem(page, index).getItemRealID(), this); /*Pass that deleted item id*/
            getPage(page).deleteItem(index);

        }
    }

    @Override
    public void setPagerIndex(int pageindex) {
        setPager(pageindex);
    }

    @Override
    public void setGridinEditMode(boolean iseditModeOn) {
    }

    public interface MsgSender {
        void onItemDeleted(String item_id, GuidelineGridAdapter guidelineGridAdapter);
    }

    @Override
    public boolean giveAllowingIconDeleteState() {
        return isIconDeleteAllowed;
    }
}
