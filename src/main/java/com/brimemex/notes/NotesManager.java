/*
 * Loads one of three kinds of notes from the notes/bookmarks database on a background thread and
 * hands the result to the owning fragment. The constructor keeps the application context, the
 * database handler and the fragment, and uses the fragment as the callback.
 * LoadNotes.doInBackground picks a query by its second parameter, fills the shared noteItems field
 * and wraps the list in an ExpandNotes adapter. onPostExecute then runs on the UI thread and
 * passes the adapter, the same list and an availability flag to SetListAdapterInterface.
 */
package com.brimemex.notes;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.newstool.NewsToolBehaviour;

import java.util.ArrayList;

class NotesManager {
    private final Context context;
    /**
     * Replaced by every LoadNotes run in the background and read again in onPostExecute, so it
     * always holds the list of the most recent run.
     */
    private ArrayList<NoteItem> noteItems;
    private SetListAdapterInterface setListAdapter;
    private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    private final NotesViewFragment notesViewFragment;

    public NotesManager(Activity activity, NotesViewFragment notesViewFragment) {
        context = activity.getApplicationContext();
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(activity);
        this.notesViewFragment = notesViewFragment;

        try {
            // onPostExecute reports only through this reference, so the fragment is expected to
            // implement SetListAdapterInterface.
            this.setListAdapter = (SetListAdapterInterface) notesViewFragment;
        } catch (ClassCastException castException) {
        }
    }

    public class LoadNotes extends AsyncTask<String, Void, ExpandNotes> {
        /**
         * Starts false for each task instance; only cases 1 and 2 can set it true.
         */
        private boolean notesAvailable;

        @Override
        protected ExpandNotes doInBackground(String... params) {
            ExpandNotes nlistAdapter;
            // params[0] is the list mode handed to ExpandNotes and params[1] selects the source,
            // both parsed as ints; execute("0", "2") loads tool notes, and a non-numeric value
            // throws NumberFormatException.
            int nblistMode = Integer.valueOf(params[0]);
            int whichtoc = Integer.valueOf(params[1]);
            // Fresh empty list, so a selector other than 1, 2 or 3 yields an empty adapter with
            // notesAvailable false.
            noteItems = new ArrayList<>();
            switch (whichtoc) {
                case 1:
                    // General notes are queried only after the availability check succeeds;
                    // otherwise the empty list from above is kept.
                    if (notesBookmarksDatabaseHandler.isNotesAvailable(Constants.LANGUAGE_NAME)) {
                        noteItems = notesBookmarksDatabaseHandler.giveAllNotes(String.valueOf(1), Constants.LANGUAGE_NAME);
                        notesAvailable = true;
                    } else notesAvailable = false;
                    break;
                case 2:
                    noteItems = notesBookmarksDatabaseHandler.giveAllToolNotes(String.valueOf(2), Constants.LANGUAGE_NAME);
                    // Guards a null or empty tool-notes result; the flag then stays false.
                    if (noteItems != null && noteItems.size() > 0) notesAvailable = true;
                    break;
                case 3:
                    NewsToolBehaviour newsBeh = NewsToolBehaviour.getInstance();
                    // News notes are built into the fresh empty list with the news tool's colours;
                    // notesAvailable is never set here, so it stays false.
                    noteItems = notesBookmarksDatabaseHandler.giveAllNewsNotes(noteItems, newsBeh.getNoteBookmarkListItemBgColor(), newsBeh.getNoteBookmarkLlistItemTextColor());
                    break;
            }
            nlistAdapter = new ExpandNotes(context, notesViewFragment, nblistMode, noteItems);

            return nlistAdapter;
        }


        @Override
        protected void onPostExecute(ExpandNotes adapter) {
            super.onPostExecute(adapter);
            // Runs on the UI thread after doInBackground, reading the outer noteItems rather than
            // a copy held by the task.
            setListAdapter.setNotesListAdapter(adapter, noteItems, notesAvailable);
        }
    }

    public interface SetListAdapterInterface {
        void setNotesListAdapter(ExpandNotes adapter, ArrayList<NoteItem> items, boolean notesAvailable);
    }
}
