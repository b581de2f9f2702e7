/*
 * Loads bookmarks from the notes-and-bookmarks database off the main thread and hands a ready list
 * adapter back to the fragment. The constructor stores the application context, the shared
 * database handler and the fragment, and casts the fragment to SetBookmarkListAdapterInterface as
 * the callback target. A LoadBookMarks task, run with a list mode and a table selector, fetches
 * content, tool or news bookmarks in doInBackground, wraps them in an ExpandBookmarks adapter, and
 * onPostExecute passes the adapter and list to the callback. The task writes the list and adapter
 * into manager fields, so each run replaces the previous ones.
 */
package com.brimemex.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/*
 * BookmarkManager is a manager class to load all bookmarks in List View
 * and separates the class which interacts with the DB
 *
 */

class BookmarksManager {

    private final Context context;
    private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private final BookmarksViewFragment bookmarksExpandListView;
    private ExpandBookmarks bookmarsListAdapter;
    private ArrayList<BookmarkItem> bookmarkItemArrayList;
    /**
     * Stays null when the fragment does not implement the interface.
     */
    private SetBookmarkListAdapterInterface setBookmarkListAdapterInterface;

    public BookmarksManager(Activity acitivity,
                            BookmarksViewFragment bookmarksExpandListView) {
        // The adapter built later receives the application context, not the activity.
        this.context = acitivity.getApplicationContext();
        this.bookmarksExpandListView = bookmarksExpandListView;
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(acitivity);
        try {
            // If the fragment does not implement the interface, the cast fails, the error is
            // logged and construction still completes.
            setBookmarkListAdapterInterface = (SetBookmarkListAdapterInterface) this.bookmarksExpandListView;
        }catch(ClassCastException ex) {
            LogCatManager.printLog(ex);
        }
    }

    /*
    LoadBookMarks is an Asynctask to Load of Bookmarks in BookMark list View
    */
    public class LoadBookMarks extends
            AsyncTask<Integer, Void, ExpandBookmarks> {

        @Override
        protected ExpandBookmarks doInBackground(Integer... params) {
            // Callers must pass at least two integers, list mode first and table selector second;
            // fewer throws ArrayIndexOutOfBoundsException.
            int bookmarkListMode = params[0];
            int whichTOC = params[1];
            boolean newsMode = false;

            bookmarkItemArrayList = new ArrayList<BookmarkItem>();
            bookmarkItemArrayList = null;
            // Example: execute(mode, 2) reads tool bookmarks with the string "2"; a selector other
            // than 1, 2 or 3 matches no case, so the adapter is built with a null list.
            switch (whichTOC) {
                case 1:
                    bookmarkItemArrayList = notesBookmarksDatabaseHandler
                            .giveAllBookmarks(String.valueOf(1),
                                    Constants.LANGUAGE_NAME);
                    break;
                case 2:
                    bookmarkItemArrayList = notesBookmarksDatabaseHandler
                            .giveAllToolBookmarks(String.valueOf(2),
                                    Constants.LANGUAGE_NAME);   //supporting tool
                    break;
                case 3:
                    NewsToolBehaviour newsToolBehaviour = NewsToolBehaviour.getInstance();
                    // News bookmarks take their row background and text colours from
                    // NewsToolBehaviour, and the adapter is switched into news mode after it is
                    // built.
                    bookmarkItemArrayList = notesBookmarksDatabaseHandler.giveAllNewsBookmarks(bookmarkItemArrayList, newsToolBehaviour.getNoteBookmarkListItemBgColor(), newsToolBehaviour.getNoteBookmarkLlistItemTextColor());
                    newsMode = true;
                    break;
            }

            // The adapter is constructed on the background thread; the fragment receives it only
            // in onPostExecute.
            bookmarsListAdapter = new ExpandBookmarks(context,
                    bookmarksExpandListView, bookmarkListMode,
                    bookmarkItemArrayList);
            if (newsMode) {
                bookmarsListAdapter.setNewsMode();
            }
            return bookmarsListAdapter;
        }

        /*
        This Method is invoked after the doInBackground Method executes without an exception
         */
        @Override
        protected void onPostExecute(ExpandBookmarks result) {
            super.onPostExecute(result);
            // AsyncTask runs this on the main thread, where the fragment may attach the adapter to
            // its list view; the list passed is the one stored in the manager field.
            setBookmarkListAdapterInterface.setBookmarkListAdapter(result, bookmarkItemArrayList);
        }
    }

    /*
     SetBookmarkListAdapterInterface is an interface to communicate to the BookmarkViewfragment to the Bookmark Adapter to Associate the listadapter with the Listview
    */
    public interface SetBookmarkListAdapterInterface {
        /**
         * Receives both the adapter and the raw list so the fragment can keep the list next to the
         * adapter.
         */
        void setBookmarkListAdapter(ExpandBookmarks bookmarsListAdapter, ArrayList<BookmarkItem> bookmarkItemArrayList);
    }
}
