/*
 * Pairs a folder's items with the styling of its title; the folder dialog fetches one by name,
 * applies the title to its name label and pages the items into its grid.
 */
package com.brimemex.dialog;

import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

public class CustomFolderItemList {

	private TextViewBehavior title;

	private ArrayList<CustomFolderItem> list;

	public CustomFolderItemList(ArrayList<CustomFolderItem> list, TextViewBehavior title) {
		super();
		this.list = list;
		this.title = title;
	}

	public ArrayList<CustomFolderItem> getList() {
		return list;
	}

	public void setList(ArrayList<CustomFolderItem> list) {
		this.list = list;
	}

	public TextViewBehavior getTitle() {
		return title;
	}

	public void setTitle(TextViewBehavior title) {
		this.title = title;
	}
}
