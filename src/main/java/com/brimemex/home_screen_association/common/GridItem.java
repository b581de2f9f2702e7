/*
 * Adds nothing to Item but the type name and its own serialVersionUID, so grid code can hold and
 * serialize items as GridItems.
 */
package com.brimemex.home_screen_association.common;

import java.io.Serializable;

/**
 * Item of the draggable home-screen grids; serializable because page lists of them travel in
 * fragment argument bundles.
 */
public class GridItem extends Item implements Serializable {

    /**
     * Set explicitly so the stream id doesn't depend on a computed default.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Same arguments as {@link Item#Item(long, String, String, int, String, String, int)}.
     */
    public GridItem(long id, String itemRealID, String name, int drawable, String bitmapPath, String type,
                    int positionOnHomeScreen) {
        super(id, itemRealID, name, drawable, bitmapPath, type, positionOnHomeScreen);
    }
}
