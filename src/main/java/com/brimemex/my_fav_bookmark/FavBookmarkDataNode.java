/*
 * A package-private plain data holder for one favourite-bookmark entry: guideline and tool
 * identity, lists of bookmarks, chapters, notes and delete states, and display colours.
 */
package com.brimemex.my_fav_bookmark;

import java.util.ArrayList;

   class FavBookmarkDataNode {
        public int guidelineNo;
        public String guidelineName;
        public int nodetype;
        public int delGroup;
        public int toolno;
        public String toolhtmlno;
        public String toolhtmlname;
        public String toolnoteText;
        public ArrayList<Integer> delStatus;
        public ArrayList<String> bookmarks;
        public ArrayList<String> bookmarkChaps;
        public ArrayList<String> notes;
        /**
         * Unlike the other fields, orderID has package access and no public modifier.
         */
        int orderID;
        public String parentBgDrawble;
        public String childBgDrawble;

        public int parenttxtColor;
        public int childtxtColor;
        public int stickercolor;
}
