/*
 * Host callback told which GridItem was dropped on the delete zone.
 */
package com.brimemex.home_screen_association.common;

public interface OnGridItemDeletedInterface {
    public void setOnItemDeleted(GridItem gridItem);
}
