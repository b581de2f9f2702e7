/*
 * Immutable value object for a home-screen icon: all seven fields are final and set only by the
 * constructor. The short constructor fills the fields it isn't given with null or 0. It is
 * Serializable, so items can be written out whole together with the lists and bundles that hold
 * them.
 */
package com.brimemex.home_screen_association.common;

import java.io.Serializable;

/**
 * One icon of a home-screen grid: its number, the id of what it opens, its type ("Guideline",
 * "Tool", "Extra", ...) and the path of its icon bitmap.
 */
public class Item implements Serializable {

    /**
     * Kept at 1 so serialized items keep the same stream id; changing it makes earlier serialized
     * data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private final long id;
    private final String itemRealID;
    private final String name;
    private final int drawable;
    private final String bitmap;
    private final String type;
    private final int positionOnHomeScreen;

    /**
     * @param id                   number of the item in its list
     * @param itemRealID           id of the guideline, tool or extra the item opens
     * @param name                 display name
     * @param drawable             drawable resource, 0 when the icon comes from bitmapPath
     * @param bitmapPath           file path of the icon bitmap
     * @param type                 item type, e.g. "Guideline", "Tool" or "Extra"
     * @param positionOnHomeScreen stored position on the home screen
     */
    public Item(long id, String itemRealID, String name, int drawable, String bitmapPath, String type,
                int positionOnHomeScreen) {
        this.id = id;
        this.itemRealID = itemRealID;
        this.name = name;
        this.drawable = drawable;
        this.bitmap = bitmapPath;
        this.type = type;
        this.positionOnHomeScreen = positionOnHomeScreen;
    }

    /**
     * An item known only by its number and icon; it has no type or real id.
     */
    public Item(long id, String bitmapPath) {
        // Chains to the full constructor with null for real id, name and type, and 0 for drawable
        // and position.
        this(id, null, null, 0, bitmapPath, null, 0);
    }

    public long getId() {
        return id;
    }

    /**
     * @return the file path of the icon bitmap
     */
    public String getBitmap() {
        return bitmap;
    }

    public String getType() {
        return type;
    }

    public String getItemRealID() {
        return itemRealID;
    }
}
