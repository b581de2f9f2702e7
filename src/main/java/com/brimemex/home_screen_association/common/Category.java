package com.brimemex.home_screen_association.common;

/**
 * A category of subject-area grid items; it carries no data yet.
 */
public class Category {
}
