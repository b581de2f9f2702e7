package com.brimemex.toc;

import com.brimemex.toc_list_lib.TocListNode;

/**
 * Custom Object to show the Guideline and Subject Lists
 */
public class GuidelineSubjectAreaItem extends TocListNode {

    public String name; //gl name or subject area name
    public String id; //guidelineId or subjectAreaId
    public String glIconPath; //only for Guideline List
    public boolean download; // only for Guideline List
    public boolean blocked; // only for Guideline List
    public boolean deleted; // only for Guideline List
    public boolean isSubjectArea; //only for Subject Area List

    /**
     * Only the tree position is set here; all other fields keep their defaults, so download is
     * false and the row renders dimmed in GuidelineTocAdapter.
     */
    public GuidelineSubjectAreaItem(String numberTreeString) {
        super(numberTreeString);
    }

    /**
     * Guideline rows pass isSubjectArea false, while subject area rows leave the guideline-only
     * flags and icon path unused.
     */
    public GuidelineSubjectAreaItem(String numberTreeString, String name, String id, String glIconPath, boolean download, boolean blocked, boolean deleted, boolean isSubjectArea) {
        super(numberTreeString);
        this.name = name;
        this.id = id;
        this.glIconPath = glIconPath;
        this.download = download;
        this.blocked = blocked;
        this.deleted = deleted;
        this.isSubjectArea = isSubjectArea;
    }
}
