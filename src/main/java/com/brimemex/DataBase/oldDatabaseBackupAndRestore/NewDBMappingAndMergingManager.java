/*
 * Migrates stored notes and bookmarks to the current page layout, running entirely from the
 * constructor. It loads an old-to-new page map, moves content notes and bookmarks (item type "1")
 * onto the tools whose pages they point to (item type "2") and deletes the content originals. It
 * then rewrites the page of every content and tool note and bookmark found in the map. Finally it
 * records NB_SHIFTING_DONE as true in TemporaryDataManager. The page map is static, so it stays
 * available through getPrevPagesAndnewPagesMap after the migration.
 */
package com.brimemex.DataBase.oldDatabaseBackupAndRestore;

import android.app.Activity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.dataholders.ToolsHandler;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.notes.NoteItem;
import com.brimemex.toc_module.JsonTocParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * this class has manager to connect old database with New database
 *
 */
public class NewDBMappingAndMergingManager {
	private final TemporaryDataManager temporaryDataManager;
	private  HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private  NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	/**
	 * Flag key written as true once the migration in initialiseData has finished.
	 */
	public final static String NB_SHIFTING_DONE = "nb_shifted_done";
	private final Activity activity;
	
	/**
	 * Replaced each time a manager is built, by getPrevPagesAndnewPageMapping, before any lookup
	 * uses it.
	 */
	public static HashMap<String, String> prevPagesAndnewPagesMap = new HashMap<>();
	private ArrayList<NoteItem> contentNotesArrayList = new ArrayList<NoteItem>();
	private ArrayList<BookmarkItem> contentBookmarksArrayList = new ArrayList<BookmarkItem>();
	ArrayList toolsNotesArrayList = new ArrayList<NoteItem>();
	ArrayList toolsBookmarksArrayList = new ArrayList<BookmarkItem>();
	private ArrayList<BookmarkItem> bookmarksArrayList = new ArrayList<BookmarkItem>();
	private ArrayList<NoteItem> notesArrayList = new ArrayList<NoteItem>();
	
	
	public NewDBMappingAndMergingManager(Activity activity) {
		this.activity=activity;
		temporaryDataManager=new TemporaryDataManager(this.activity);
		initialiseData();
	}

	/**
	 * The map must be loaded before merging and remapping, and merging runs before the full note
	 * and bookmark fetch, so content items already moved to tools and deleted are not fetched
	 * again for remapping.
	 */
	private void initialiseData() {
		
		this.homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(activity);
		this.notesBookmarksDatabaseHandler=NotesBookmarksDatabaseHandler.getInstance(activity);
		getPrevPagesAndnewPageMapping();
		//getting dynamic notes bookmarks for content
		getAllContentInteractiveBookmarks();
		getAllContentInteractiveNotes();
		
		mergeContentInteractiveToolNotesBookmarksWithTools();
	
		//for tools shifting
				getAllBookmarks();
				getAllNotes();
				newDBBookMarksMapping();
				newDBNotesMapping();
			// The temporary store is opened only around the single write of the completion flag.
			temporaryDataManager.connectDB();
			temporaryDataManager.setBoolean(NB_SHIFTING_DONE, true);
			temporaryDataManager.closeDB();
	}

	
	// this Method creates a prevPage & newPage mapping  for the 2 DB i.e. notes and Bookmark DB.
	private void getPrevPagesAndnewPageMapping() {

		prevPagesAndnewPagesMap = JsonTocParser
				.getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup();

	}
	
	private void mergeContentInteractiveToolNotesBookmarksWithTools()
	{
		mergeContentInteractiveToolNotesWithTools();
		mergeContentInteractiveToolBookmarksWithTools();
	}
	
	/**
	 * Each content note has parallel lists of pages and texts read at the same index, so the two
	 * lists are expected to have equal length.
	 */
	private void mergeContentInteractiveToolNotesWithTools() {		
		if(contentNotesArrayList!=null && contentNotesArrayList.size()>0)
		{
			for(int noteNo=0;noteNo<contentNotesArrayList.size();noteNo++)
			{
				
				for(int i=0;i<contentNotesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().size();i++)
				{
					String notePageNo=(String) contentNotesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().get(i);
					
					String noteText=contentNotesArrayList.get(noteNo).noteTextList.get(i);
					
					// A page missing from the map is used unchanged as the tool lookup key.
					if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(notePageNo)) {
						notePageNo =  prevPagesAndnewPagesMap.get(notePageNo);
					}
					
					String guideLineID=null;
				
					// 2 = tool item type
					int itemType=2;
					// Only a page belonging to a tool with a non-empty guideline ID produces a
					// tool note; otherwise the text is not copied anywhere.
					if(ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo)!=null)
						guideLineID=ToolsHandler.getInstance().getToolFromHtmlPage(notePageNo).getGuidelineID();
					
					if(guideLineID!=null && guideLineID.length()>0)
					{
						// An existing tool note on the page gets the text appended, so several
						// content notes on one tool page combine into a single note.
						if(notesBookmarksDatabaseHandler.isNoted(notePageNo, guideLineID, String.valueOf(itemType), Constants.LANGUAGE_NAME))
						{
							appendToolNoteText(notePageNo,  noteText,guideLineID, String.valueOf(itemType));
						}
						else
						{
							addToolNote(notePageNo, "", noteText, guideLineID, String.valueOf(itemType));
						}
					}
					// Deletes using the original unmapped page and the content item's guideline ID
					// with type 1, whether or not a tool note was written.
					notesBookmarksDatabaseHandler.deleteNote((String) contentNotesArrayList.get(noteNo).getNoteChapterHtmlPageNumber().get(i), contentNotesArrayList.get(noteNo).getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);					
				}
			}
			
		}
		
		
	}

	private void mergeContentInteractiveToolBookmarksWithTools() {		
		if(contentBookmarksArrayList!=null && contentBookmarksArrayList.size()>0)
		{
			for(int bookmarkNo=0;bookmarkNo<contentBookmarksArrayList.size();bookmarkNo++)
			{
				// Declared per bookmark item rather than per page, so a page with no matching tool
				// reuses the guideline ID found for an earlier page of the same item.
				String guideLineID=null;
				for(int i=0;i<contentBookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().size();i++)
				{
					String bookmarkPageNo=(String) contentBookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().get(i);
					
					if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(bookmarkPageNo)) {
						bookmarkPageNo =  prevPagesAndnewPagesMap.get(bookmarkPageNo);
					}


					if(ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo)!=null)
						guideLineID=ToolsHandler.getInstance().getToolFromHtmlPage(bookmarkPageNo).getGuidelineID();
					
					// addToolBookmark checks for an existing tool bookmark first, so repeated
					// pages give one bookmark.
					if(guideLineID!=null && guideLineID.length()>0){
						addToolBookmark(bookmarkPageNo,guideLineID);
					}
					//delete the content bookmark from database
					notesBookmarksDatabaseHandler.deleteContentToolBookmark((String) contentBookmarksArrayList.get(bookmarkNo).getBookmarkChapterHtmlPageNumber().get(i), contentBookmarksArrayList.get(bookmarkNo).getGuidelineID(), String.valueOf(1), Constants.LANGUAGE_NAME);																
				}
				
			}
			
		}
	}

	
	/**
	 * Stores the content bookmarks of item type 1 in contentBookmarksArrayList for the merge step;
	 * the returned value is null.
	 */
	private ArrayList<BookmarkItem> getAllContentInteractiveBookmarks() {

		contentBookmarksArrayList = notesBookmarksDatabaseHandler
				.giveAllBookmarksInteractiveBookmarksFromContent(String.valueOf(1));
		return null;
	}
	
	/**
	 * Fills contentNotesArrayList with item type 1 notes for
	 * mergeContentInteractiveToolNotesWithTools; the method itself returns null.
	 */
	private ArrayList<NoteItem> getAllContentInteractiveNotes() {

		contentNotesArrayList = notesBookmarksDatabaseHandler
				.giveAllNotesInteractiveNotesFromContent(String.valueOf(1));
		return null;
	}
	
	/**
	 *  this function will fetch tools followed by interactive content which is stored as bookmark in new Database 
	 */
	private void getAllBookmarks(){
		// for Tool bookmarks
		bookmarksArrayList = notesBookmarksDatabaseHandler.giveAllOldToolBookmarks(String.valueOf(2),Constants.LANGUAGE_NAME);
		// for interactive content bookmarks
		ArrayList<BookmarkItem>  arrayList = notesBookmarksDatabaseHandler.giveAllBookmarks(String.valueOf(1), Constants.LANGUAGE_NAME);
		// Tool bookmarks come first and content bookmarks follow in the combined list.
		bookmarksArrayList.addAll(arrayList); 
		
	}
	  
		
	/**
	 *  this function will update bookmarks whose old pages are mapped from old to new
	 */
	private void newDBBookMarksMapping(){
		// Each bookmark whose chapter number is a map key gets its page rewritten; others stay as
		// stored.
		if(bookmarksArrayList!=null && bookmarksArrayList.size()>0)
		{
			for(int bookmarkNo=0;bookmarkNo<bookmarksArrayList.size();bookmarkNo++)
			{
				String newBookmarkPageNo = null;
				String oldBookmarkPageNo = bookmarksArrayList.get(bookmarkNo).getChapterNumber();
				if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(oldBookmarkPageNo)) {
					newBookmarkPageNo = prevPagesAndnewPagesMap.get(oldBookmarkPageNo);
				}				
				// For example, with a mapping from 12.html to 40.html a bookmark on 12.html is
				// updated to 40.html, matched by old page, chapter name, guideline ID, item type
				// and language.
				if( newBookmarkPageNo!= null){
					notesBookmarksDatabaseHandler.updateBookmarks(newBookmarkPageNo,oldBookmarkPageNo,
							bookmarksArrayList.get(bookmarkNo).getChapterName(), bookmarksArrayList.get(bookmarkNo).getGuidelineID(),
							String.valueOf(bookmarksArrayList.get(bookmarkNo).getItemType()), Constants.LANGUAGE_NAME);
				}
			}
		}
	}
	
	/**
	 *  this function will fetch tools followed by interactive content which is stored as Notes in new Database 
	 */
	private void getAllNotes(){
		// for interactive content Notes
		notesArrayList = notesBookmarksDatabaseHandler.giveAllNotes(String.valueOf(1),Constants.LANGUAGE_NAME);
		// for Tool Notes
		ArrayList<NoteItem> arrayList = notesBookmarksDatabaseHandler.giveAllOldToolNotes(String.valueOf(2), Constants.LANGUAGE_NAME);
		// Here content notes come first and old tool notes are added after them.
		notesArrayList.addAll(arrayList);
	}
	  
	  
	/**
	 *  this function will update Notes whose old pages are mapped from old to new
	 */
	private void newDBNotesMapping(){
		// Rewrites each note's page when its chapter number is a key in the page map, passing old
		// page, chapter name, text, guideline ID, item type and language so the handler can match
		// the row.
		if(notesArrayList!=null && notesArrayList.size()>0)
		{
			for(int noteNo=0;noteNo<notesArrayList.size();noteNo++)
			{
				String newNotePageNo = null;
				String oldNotePageNo = notesArrayList.get(noteNo).getChapterNumber();
				if(prevPagesAndnewPagesMap!=null && prevPagesAndnewPagesMap.containsKey(oldNotePageNo)) {
					newNotePageNo = prevPagesAndnewPagesMap.get(oldNotePageNo);
				}
				if( newNotePageNo!= null){
					notesBookmarksDatabaseHandler.updateNotes(newNotePageNo,oldNotePageNo,
							notesArrayList.get(noteNo).getChapterName(), notesArrayList.get(noteNo).getNoteText(),
							notesArrayList.get(noteNo).getGuidelineID(), String.valueOf(notesArrayList.get(noteNo).getItemType()), Constants.LANGUAGE_NAME);
				}
			}
		}
	}

	
	/**
	 * Add tool NOTE
	 */
	private boolean addToolNote(String htmlPage, String chapterName, String noteText, String guidelineID, String itemType)
	{
			// Writes a new note under the current language, with the empty chapter name passed by
			// the merge.
			return notesBookmarksDatabaseHandler.addNote(htmlPage, chapterName, noteText, guidelineID, itemType, Constants.LANGUAGE_NAME);
	}
	
	/**
	 * Append tool NOTE Text
	 */
	private boolean appendToolNoteText(String htmlPage, String noteText, String guidelineID, String itemType)
	{
		// The handler receives no language argument here, unlike the isNoted check that precedes
		// this call.
		return notesBookmarksDatabaseHandler.updateNoteText(htmlPage, noteText, guidelineID, itemType);
	}
	
	/**
	 * Set Bookmarks for TOOLS.
	 */
	private void addToolBookmark(String htmlPage, String guidelineID)
	{
		// Adds a type 2 bookmark with a null chapter name only if none exists for that page,
		// guideline and language.
		if(!notesBookmarksDatabaseHandler.isBookMark(htmlPage, guidelineID,String.valueOf(2),Constants.LANGUAGE_NAME)){
			notesBookmarksDatabaseHandler.addBookmark(htmlPage,null,guidelineID,String.valueOf(2),Constants.LANGUAGE_NAME);		
		}
	}
	
	/**
	 * Set Bookmarks for CONTENT. Item type will be 1
	 */
	private void addContentBookmark(String htmlPage, String guidelineID)
	{
		// Adds a type 1 bookmark with an empty chapter name and a null language, without checking
		// for an existing one.
		notesBookmarksDatabaseHandler.addBookmark(htmlPage, "",guidelineID, String.valueOf(1), null);
	}
	
	/**
	 * Returns the static map itself, as last loaded by a constructed manager, or an empty map if
	 * none has been built.
	 */
	public static HashMap<String, String> getPrevPagesAndnewPagesMap() {
		return prevPagesAndnewPagesMap;
	}
	


}
