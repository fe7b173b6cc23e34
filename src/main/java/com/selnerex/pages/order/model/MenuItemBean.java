/*
 * Lets any row type give a sectioned list its grouping index, its header title and its own text.
 */
package com.selnerex.pages.order.model;

/**
 * A row of the sectioned menu: its name, the title of its section and the section's index, which is
 * the row of its category in the category list.
 */
public interface MenuItemBean {
    int getSectionIndex();

    String getSectionTitle();

    String getName();
}
