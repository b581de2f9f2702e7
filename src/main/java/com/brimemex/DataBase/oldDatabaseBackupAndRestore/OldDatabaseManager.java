/*
 * Moves notes and bookmarks from an old SQLite backup into the current notes and bookmarks tables.
 * All of the work happens in the constructor. It checks for the backup file on external storage
 * and reads four lists from OldDataBaseHandler: content bookmarks, content notes, tool bookmarks
 * and tool notes. It then loads a mapping from old page names to new ones and inserts each item
 * with a guideline ID and an item type. Afterwards it deletes the backup file and sets the
 * DATA_BASE_BACKUP_RESTORED flag. copyDatabackupFile separately copies the backup file into the
 * app's database path.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import android.content.Context;
import android.os.Environment;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.toc_module.JsonTocParser;
import com.brimemex.toc_module.TocDataNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

public class OldDatabaseManager {
	private final OldDataBaseHandler oldDataBaseHandler;
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private final ArrayList<TocDataNode> tocDataNodeArrayList;
	private final Context context;
	private ArrayList<Bookmarks> contentBookmarksArrayList;
	private ArrayList<Notes> contentNotesArrayList;
	private ArrayList<Bookmarks> tollsBookmarksArrayList;
	private ArrayList<Notes> toolsNotesArrayList;
	/**
	 * Key of the boolean flag stored through TemporaryDataManager. The constructor,
	 * copyDatabackupFile and isOldDataBaseBackupFileExist all set it to true.
	 */
	public static final String DATA_BASE_BACKUP_RESTORED="db_shifted_done";
	/**
	 * bookmarkPageNo, notePageNo, noteText, guideLineID and itemType are fields, not locals, so
	 * every insert loop overwrites them and a value stays in place until the next assignment.
	 */
	private String bookmarkPageNo;
	private String notePageNo;
	private String noteText;
	private String guideLineID;
	private int itemType;
	private final TemporaryDataManager temporaryDataManager;
	/**
	 * Maps an old HTML page name to its new name. It can be null, and every lookup checks for
	 * that; a page with no entry keeps its stored name.
	 */
	private HashMap<String, String> prevPagesAndnewPagesMap;


	public OldDatabaseManager(Context context
			, NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler
			, ArrayList<TocDataNode> tocDataNodeArrayList
	){
		this.context=context;
		this.notesBookmarksDatabaseHandler=notesBookmarksDatabaseHandler;
		this.tocDataNodeArrayList=tocDataNodeArrayList;
		oldDataBaseHandler=new OldDataBaseHandler(context);
		Notes notes=new Notes();
		Bookmarks bookmarks=new Bookmarks();

		contentNotesArrayList=new ArrayList<Notes>();
		contentBookmarksArrayList=new ArrayList<Bookmarks>();
		toolsNotesArrayList=new ArrayList<Notes>();
		tollsBookmarksArrayList=new ArrayList<Bookmarks>();
		temporaryDataManager=new TemporaryDataManager(context);

		// When the backup is absent, isOldDataBaseBackupFileExist has already written the restored
		// flag, so the flag ends up true whether or not a migration ran.
		if (isOldDataBaseBackupFileExist()) {
            // Get old database backup
            getNotesBookmarksOldBackup();

            // Create mapping for previous and new pages
            getPrevPagesAndnewPageMapping();

            // Blocks the constructing thread for one second after the page map is built. An
            // interrupt is only printed, and the inserts still run.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Insert notes and bookmarks to new database tables
            setOldBookmarks();
            setOldToolBookmarks();
            setOldNotes();
            // Tool notes are inserted after content notes. A note that setOldNotes already stored
            // for the same page, guideline and type is then updated rather than added again.
            setOldToolNotes();


            // The file is deleted before the flag is set, so a later construction finds no file
            // and takes the absent branch.
            deleteOldDataBaseBackupFile();

            // Mark the old backup as restored
            temporaryDataManager.connectDB();
            temporaryDataManager.setBoolean(DATA_BASE_BACKUP_RESTORED, true);
            temporaryDataManager.closeDB();
        }
	}

    /**
     * <p>This method created a HashMap <String,String> containing previous pages and new pages mapping
     * </p>*/
    private void getPrevPagesAndnewPageMapping(){
	    // The empty map made here is replaced at once by the parser's result, and that result may
	    // be null.
	    prevPagesAndnewPagesMap = new HashMap<String,String>();
		prevPagesAndnewPagesMap = JsonTocParser.getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup();

    }

	/**<p> This method collect Notes and bookmark from old database. </p>
	 */
	private void getNotesBookmarksOldBackup() {
		contentBookmarksArrayList = oldDataBaseHandler.giveAllContentBookmarks();
		contentNotesArrayList = oldDataBaseHandler.giveAllContentNotes();

		tollsBookmarksArrayList  = oldDataBaseHandler.giveAllToolBookmarks();
		toolsNotesArrayList = oldDataBaseHandler.giveAllToolNotes();

	}

	private synchronized void setOldNotes() {
		// Each note's page is remapped first. Pages containing "interactive_" take their guideline
		// from the matching tool and type 2; all others take it from the TOC and type 1. For
		// example, "interactive_a.html" is stored with item type "2".
		for (int i = 0; i < contentNotesArrayList.size(); i++) {
			notePageNo = contentNotesArrayList.get(i).getHtmlPageNo();
			noteText = contentNotesArrayList.get(i).getNoteText();

            if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(notePageNo))
                notePageNo = prevPagesAndnewPagesMap.get(notePageNo);
			// Unlike the tool methods, this branch sets guideLineID to null when no tool matches.
			if (notePageNo.contains("interactive_")){
				// getToolFromHtmlPage runs twice: once for the null check and once to read the
				// guideline.
				guideLineID = ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo) != null
						? ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo).getGuidelineID() : null;
				itemType = 2;
			} else {
				guideLineID = getGuideLineNo(notePageNo);
				itemType = 1;
			}

			addNote(notePageNo,guideLineID, noteText,String.valueOf(itemType));


		}

	}

	private synchronized void setOldBookmarks() {
		for (int i = 0; i < contentBookmarksArrayList.size(); i++) {

			bookmarkPageNo= contentBookmarksArrayList.get(i).getHtmlPageNo();
            if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(bookmarkPageNo))
                bookmarkPageNo = prevPagesAndnewPagesMap.get(bookmarkPageNo);
			// Uses the same classification as setOldNotes: "interactive_" pages are type 2 with a
			// tool guideline, others are type 1 with a TOC guideline.
			if (bookmarkPageNo.contains("interactive_")){
				guideLineID = ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo) != null
						? ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo).getGuidelineID() : null;
				itemType = 2;
			} else {
				guideLineID = getGuideLineNo(bookmarkPageNo);
				itemType = 1;
			}


			addBookmark(bookmarkPageNo, guideLineID, String.valueOf(itemType));

		}

	}

	private synchronized void setOldToolNotes() {
		for (int i = 0; i < toolsNotesArrayList.size(); i++) {
			notePageNo = toolsNotesArrayList.get(i).getHtmlPageNo();
			noteText = toolsNotesArrayList.get(i).getNoteText();
            if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(notePageNo))
                notePageNo = prevPagesAndnewPagesMap.get(notePageNo);
			if (notePageNo.contains("interactive_")){
				if (ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo) != null)
					guideLineID = ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo).getGuidelineID();
				itemType = 2;
				// Only interactive tool notes are checked against existing notes in
				// Constants.LANGUAGE_NAME. A match goes to updateNoteText; otherwise a new note is
				// added with an empty tool name.
				if (notesBookmarksDatabaseHandler.isNoted(notePageNo, guideLineID, String.valueOf(itemType), Constants.LANGUAGE_NAME)) {
					appendToolNoteText(notePageNo, noteText,guideLineID, String.valueOf(itemType));
				} else {
					addToolNote(notePageNo, "", noteText,guideLineID, String.valueOf(itemType));
				}

			} else {
				guideLineID = getGuideLineNo(notePageNo);
				itemType = 1;
				// Non-interactive tool notes are always added as new rows of type 1, with no check
				// for an existing note.
				addToolNote(notePageNo, "", noteText,guideLineID, String.valueOf(itemType));
			}



		}

	}

	private synchronized void setOldToolBookmarks() {
		for (int i = 0; i < tollsBookmarksArrayList.size(); i++) {
			bookmarkPageNo = tollsBookmarksArrayList.get(i).getHtmlPageNo();
            if (prevPagesAndnewPagesMap != null && prevPagesAndnewPagesMap.containsKey(bookmarkPageNo))
                bookmarkPageNo = prevPagesAndnewPagesMap.get(bookmarkPageNo);
			if (bookmarkPageNo.contains("interactive_")){
				if (ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo) != null)
					guideLineID = ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo).getGuidelineID();
				itemType = 2;
			} else {
				guideLineID = getGuideLineNo(bookmarkPageNo);
				itemType = 1;
			}


			addBookmark(bookmarkPageNo, guideLineID, String.valueOf(itemType));

		}

	}



	/**
	 * Copies the external-storage backup over the app's database file of the same name. It returns
	 * true only when bytes were copied and the backup was then deleted.
	 */
	public boolean copyDatabackupFile() {
		try {
			File sd = Environment.getExternalStorageDirectory();

			// If external storage is not writable, nothing happens and the method falls through to
			// return false.
			if (sd.canWrite()) {
				String sdcarddbName=OldDataBaseHandler.DATABASE_NAME+".sqlite";
				String backupDBPath = SettingBehaviour.getInstance(Constants.context).getOldBackUpFolderName()+File.separator+sdcarddbName;
				File backupDB = new File(sd, backupDBPath);
				// A missing backup marks the restore flag as done and reports false.
				if(!backupDB.exists()){
					temporaryDataManager.connectDB();
					temporaryDataManager.setBoolean(OldDatabaseManager.DATA_BASE_BACKUP_RESTORED, true);
					temporaryDataManager.closeDB();
					return false;
				}

				if(OldDataBaseHandler.DATABASE_NAME.length()<=0){
					return false;
				}
				File currentDB= context.getDatabasePath(OldDataBaseHandler.DATABASE_NAME);
				if(!currentDB.exists()){
					// The target file is created if it does not exist, so the existence check that
					// follows passes.
					currentDB.createNewFile();
				}


				if(backupDB.exists() && currentDB.exists()){
					FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel();
					// transferFrom writes up to src.size() bytes at position 0 of the target and
					// returns the count actually moved.
					long bytescopyed = dst.transferFrom(src, 0, src.size());

					src.close();
					dst.close();

						// A count of zero, as from an empty backup, keeps the backup file and
						// returns false. File.delete on the parent folder succeeds only when the
						// folder is empty.
						if(bytescopyed>0){
							backupDB.delete();
							backupDB.getParentFile().delete();
							return true;
						}else{
							return false;
						}
				}
	        }
	    } catch (FileNotFoundException e) {
	    	
	    } catch (IOException e) {
	    	
	    }
		// Reached when storage is not writable, or when a FileNotFoundException or IOException is
		// caught and discarded.
		return false;
	}


	private boolean addBookmark(String htmlPage,String guidelineNo,String itemType){
		// String.valueOf on a null guidelineNo gives the text "null", so a page with no guideline
		// match is stored with that string.
		return notesBookmarksDatabaseHandler.addOldBookmark(htmlPage,"", String.valueOf(guidelineNo),itemType, Constants.LANGUAGE_NAME);
	}
	private boolean addNote(String htmlPage,String guidelineNo,String noteText, String itemType){
		return notesBookmarksDatabaseHandler.addNote(htmlPage,"",noteText, String.valueOf(guidelineNo),itemType, Constants.LANGUAGE_NAME);
	}

	private boolean addToolNote(String htmlPageNo,String toolName, String noteStrings, String guideLineID, String itemType) {
		return notesBookmarksDatabaseHandler.addNote(htmlPageNo, toolName,
				noteStrings, guideLineID,itemType, Constants.LANGUAGE_NAME);
	}

	private boolean appendToolNoteText(String htmlPage,String noteStrings, String guideLineID, String itemType) {
		return notesBookmarksDatabaseHandler.updateNoteText(htmlPage, noteStrings, guideLineID,itemType);
	}

	/**
	 * Adds a bookmark for the page alone, passing null for the other four values.
	 */
	public boolean addToolBookmark(String htmlPage) {
		return notesBookmarksDatabaseHandler.addBookmark(htmlPage, null,
				null, null, null);
	}


	private String getGuideLineNo(String pageName) {
		for (int i = 0; i < tocDataNodeArrayList.size(); i++) {

			// Returns the guidelineID of the first TOC node whose identifier occurs anywhere in
			// the page name, so list order settles overlaps. For example, "g1" and "g12" both
			// match "g12.html", and whichever comes first wins. Returns null when nothing matches.
			if(pageName.contains(tocDataNodeArrayList.get(i).getGuidelineIndentifier())){
				return tocDataNodeArrayList.get(i).guidelineID;
			}
		}
		return null;
	}


	/**
	 * The path is external storage, then the configured old-backup folder, then DATABASE_NAME plus
	 * ".sqlite". copyDatabackupFile builds the same path inline.
	 */
	private File getOldDataBaseBackupFilePath(){
		String sdcarddbName=OldDataBaseHandler.DATABASE_NAME+".sqlite";
		String backupDBPath = SettingBehaviour.getInstance(Constants.context).getOldBackUpFolderName()+File.separator+sdcarddbName;
		File backupDB = new File(Environment.getExternalStorageDirectory(), backupDBPath);
		return backupDB;
	}

	/*Return false, in case backup file doesn't exists*/
	private boolean isOldDataBaseBackupFileExist(){
		File backupDBFile=getOldDataBaseBackupFilePath();
		if(!backupDBFile.exists()){
			temporaryDataManager.connectDB();
			temporaryDataManager.setBoolean(OldDatabaseManager.DATA_BASE_BACKUP_RESTORED, true);
			temporaryDataManager.closeDB();
			return false;
		}
		return true;
	}
	/**
	 * Returns true only if the file existed and File.delete succeeded. The constructor ignores the
	 * result.
	 */
	private synchronized boolean deleteOldDataBaseBackupFile(){
		File backupDBFile=getOldDataBaseBackupFilePath();
		if(backupDBFile.exists()){
			boolean isDeleted=false;
			isDeleted=backupDBFile.delete();
			return isDeleted;
		}
		return false;

	}

}
