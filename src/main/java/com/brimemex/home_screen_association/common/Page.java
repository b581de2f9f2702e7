/*
 * Wraps a mutable item list with index-based add, swap and remove operations. The list is held by
 * reference, so changes made through getItems, or to a list passed to setItems, show on the page.
 * Bad indices make swapItems, removeItem and deleteItem throw IndexOutOfBoundsException.
 */
package com.brimemex.home_screen_association.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of a paged home-screen grid: its items in display order.
 */
public class Page {

    private List<Item> items = new ArrayList<Item>();

    /**
     * @return the live item list of this page, never null for a new page
     */
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * Appends the item at the end of the page.
     */
    public void addItem(Item item) {
        items.add(item);
    }

    /**
     * Exchanges the items at the two positions.
     */
    public void swapItems(int itemA, int itemB) {
        // Collections.swap leaves every other item in place, unlike a remove and insert.
        Collections.swap(items, itemA, itemB);
    }

    /**
     * Takes the item out of the page, e.g. to move it to another page.
     *
     * @return the removed item
     */
    public Item removeItem(int itemIndex) {
        return items.remove(itemIndex);
    }

    /**
     * Drops the item at the position from the page.
     */
    public void deleteItem(int itemIndex) {
        items.remove(itemIndex);
    }
}
