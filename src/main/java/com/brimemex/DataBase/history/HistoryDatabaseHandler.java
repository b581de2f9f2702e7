/*
 * Stores a linked chain of history entries in SQLite and later rebuilds it through a
 * HistoryManager. Each entry becomes one row in the order table (id, numeric type, position) plus
 * key/value rows in the data table that share its id. Saving first deletes the stored rows, either
 * for every language or for one, then walks the chain from the given node through Next until it
 * reaches a node of type 123, writing rows in chain order. Loading reads the order rows sorted by
 * position, queries each entry's data rows and rebuilds either a piece or a HistoryBase with a
 * data node, chosen by the type. The lastId field keeps ids increasing across saves made through
 * one handler.
 */
package com.brimemex.DataBase.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.RatgeberTocHistoryNode;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Opening the database through getWritableDatabase creates or upgrades the file on demand, so
 * onCreate or onUpgrade can run inside any public method. Each public method opens the database
 * itself and closes it again before returning normally.
 */
public class HistoryDatabaseHandler extends SQLiteOpenHelper {
	
	
	/**
	 * File name handed to SQLiteOpenHelper; every handler instance opens this same file, whatever
	 * its multilingual flag.
	 */
	public static final String DATABASE_NAME="history_data";
	private static final String TABLE_HISTORY_ORDER="history_order";
	private static final String TABLE_OBJECT_HISTORY_DATA="object_history_data";
	/**
	 * Any change to this number makes SQLiteOpenHelper call onUpgrade on an existing file, which
	 * drops both tables, so stored history does not survive a version change.
	 */
	private static final int VERSION=7;
	/**
	 * Column names shared by both tables. The readers below address columns by position rather
	 * than by these names: object_id is column 0 and object_type column 1 of the order table,
	 * while key is column 1 and value column 2 of the data table. The column order in the
	 * definitions must therefore stay as written.
	 */
	public static final String object_id="object_id",key="key",value="value";
	/**
	 * The language column appears only in the multilingual definitions, always as the last column,
	 * so the positional reads stay valid in both schemas.
	 */
	private static final String object_type="object_type",sequence="sequence",language="language";
	/**
	 * One row per history entry. object_id is the primary key, so a second entry saved with the
	 * same id would be rejected on insert; sequence holds the entry's position in the chain and is
	 * the sort key when loading.
	 */
	private static final String TABLE1_DEFINITION="create table "+TABLE_HISTORY_ORDER+"("+object_id+" text Primary Key,"+object_type+" integer not null,"+sequence+" integer not null);";
	/**
	 * Key/value rows of an entry. The composite primary key allows one value per key per entry,
	 * and value is the only nullable column. Because the column has text affinity, numbers put
	 * into it are stored as text, which is why the readers parse them back from getString.
	 */
	private static final String TABLE2_DEFINITION="create table "+TABLE_OBJECT_HISTORY_DATA+"("+object_id+" text not null,"+key+" text not null,"+value+" text,constraint object_id_key Primary Key("+object_id+","+key+"),Foreign Key("+object_id+") REFERENCES "+TABLE_HISTORY_ORDER+"("+object_id+"))";
	
	/**
	 * Same order table with a mandatory language column. object_id alone stays the primary key, so
	 * ids must be unique across all languages, not just within one.
	 */
	private static final String TABLE1_DEFINITION_WITH_LANGUAGE="create table "+TABLE_HISTORY_ORDER+"("+object_id+" text Primary Key,"+object_type+" integer not null,"+sequence+" integer not null,"+ language+" text not null);";
	/**
	 * Same data table with a mandatory language column. Every insert into it must carry a language
	 * value or it fails the not-null constraint; the language-aware saveValues overload supplies
	 * that value.
	 */
	private static final String TABLE2_DEFINITION_WITH_LANGUAGE="create table "+TABLE_OBJECT_HISTORY_DATA+"("+object_id+" text not null,"+key+" text not null,"+value+" text,"+ language+" text not null,constraint object_id_key Primary Key("+object_id+","+key+"),Foreign Key("+object_id+") REFERENCES "+TABLE_HISTORY_ORDER+"("+object_id+"))";
	/**
	 * Read only in onCreate, so it decides the schema only when the database file is first created
	 * or when onUpgrade rebuilds it. The multilingual argument of the overloaded methods is a
	 * separate value and must match the schema actually on disk, because the language filters name
	 * a column the plain schema lacks.
	 */
	private boolean multilingual;
	/**
	 * Last object_id handed out by this instance, starting at 0; it lets two entries saved within
	 * the same millisecond still get distinct ids.
	 */
	private long lastId;
	/**
	 * The flag is only stored here; it takes effect when SQLiteOpenHelper first opens the database
	 * and needs to create it.
	 */
	public HistoryDatabaseHandler(Context context,boolean isMultilingual) {
		super(context, DATABASE_NAME, null, VERSION);
		this.multilingual=isMultilingual;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The order table is created before the data table because the data table's foreign key
		// refers to it.
		if(multilingual)
		{
		db.execSQL(TABLE1_DEFINITION_WITH_LANGUAGE);
		db.execSQL(TABLE2_DEFINITION_WITH_LANGUAGE);
		}else
		{
			db.execSQL(TABLE1_DEFINITION);
			db.execSQL(TABLE2_DEFINITION);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped regardless of oldVersion and newVersion, then rebuilt with the
		// schema chosen by this handler's multilingual flag, so an upgrade also discards every
		// saved entry.
		db.execSQL("drop table if exists "+TABLE_HISTORY_ORDER);
		db.execSQL("drop table if exists "+TABLE_OBJECT_HISTORY_DATA);
		onCreate(db);
		
	}
	
	/**
	 * Replaces the whole stored history, across every language, with the chain starting at first.
	 * The chain must end in a node of type 123; if a null Next is reached before that,
	 * first.getType() throws NullPointerException. SQLiteDatabase.insert returns -1 for a rejected
	 * row rather than throwing, so saving carries on past such a row.
	 */
	public void saveHistory(HistoryBase first) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting every row first makes saving a full replacement rather than an append;
		// positions restart at 0 below.
		db.delete(TABLE_HISTORY_ORDER, null, null);
		db.delete(TABLE_OBJECT_HISTORY_DATA, null, null);

		// Position counter: a chain A -> B -> C -> end gets sequence 0, 1 and 2, and getHistory
		// sorts on this column to restore that order.
		int counter = 0;
		ContentValues values1;
		// type 123 marks the end of the history chain
		while (first.getType() != 123) {
			Calendar cal = Calendar.getInstance();
			values1 = new ContentValues();
			// The current time in milliseconds, raised above the previous id when needed, as a
			// string, becomes the entry's object_id. It also links every data row of this entry.
			long id = Math.max(cal.getTimeInMillis(), lastId + 1);
			// Example: if the clock reads 5000 for three entries in a row and lastId starts at 0,
			// the ids are 5000, 5001 and 5002, since each later max picks lastId + 1. Recording
			// the id here is what makes the next one larger.
			lastId = id;
			values1.put(object_id, String.valueOf(id));
			values1.put(object_type, first.getType());
			values1.put(sequence, counter++);
			// The order row is inserted before its data rows, and every data row below reuses the
			// same id string, so the loader can find them with one query on object_id.
			db.insert(TABLE_HISTORY_ORDER, null, values1);
			ContentValues values2;
			// The types here fall into two groups. For 100, 124/125, 109, 106/108 and 103/104, the
			// chain node itself is cast to a piece class and its fields are written as one row per
			// key. For 101, 102 and 149 to 158, the result of getDataNode builds its own rows. A
			// type matched by neither group keeps only its order row.
			switch (first.getType()) {

			/* Home screen */
			case 100:
				HomeScreenHistoryPiece homePiece = (HomeScreenHistoryPiece) first;
				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "PosItemName");
				values2.put(value, homePiece.getPosItemName());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
				break;

			/* Content view */
			case 124:
			case 125:
				// Writes six rows under fixed keys. getHistory matches these exact key strings and
				// reads WhichToc, WebviewYScroll and RequestFrom back with Integer.parseInt, so
				// renaming a key here without the loader loses that field on reload.
				ContentViewHistoryPiece contentViewPiece = (ContentViewHistoryPiece) first;
				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "WhichToc");
				values2.put(value, contentViewPiece.getWhichToc());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "GuidelineId");
				values2.put(value, contentViewPiece.getGuidelineId());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "HtmlPage");
				values2.put(value, contentViewPiece.getHtmlPage());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "WebviewYScroll");
				values2.put(value, contentViewPiece.getWebviewYScroll());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "RequestFrom");
				values2.put(value, contentViewPiece.getRequestFrom());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "SearchTag");
				values2.put(value, contentViewPiece.getSearchTag());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				break;

			/* Other data structures */
			case 109:

				InfoviewHistoryPiece infoPiece = (InfoviewHistoryPiece) first;
				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "ExpandedItem");
				// The ExpandedItem readers in getHistory split this value on commas and parse each
				// part as an int, so "2,5" becomes [2, 5].
				values2.put(value, infoPiece.getExpandedItemForDatabase());

				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "ScrollY");
				values2.put(value, infoPiece.getScrollY());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
				break;

			case 106:
			case 108:

				// Writes four rows. ScrollY, IsDeleteMode and TabType go through String.valueOf,
				// so the flag is stored as "true" or "false", the form Boolean.valueOf reads back.
				NotesBookmarksHistoryPiece NBPiece = (NotesBookmarksHistoryPiece) first;
				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "ExpandedGLID");
				values2.put(value, NBPiece.getExpandedGlIdForDatabase());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "ScrollY");
				values2.put(value, String.valueOf(NBPiece.getScrollY()));
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "IsDeleteMode");
				values2.put(value, String.valueOf(NBPiece.isIsDeleteMode()));
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
				
				 values2 = new ContentValues();
				 values2.put(object_id, String.valueOf(id));
				 values2.put(key, "TabType");
				 values2.put(value, String.valueOf(NBPiece.getTabType()));
				 db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
	            
				break;

			case 103:
			case 104:
				// Two rows: the search tag and the scroll position, which getHistory parses back
				// with Integer.parseInt.
				SearchHistoryPiece searchPiece = (SearchHistoryPiece) first;
				values2 = new ContentValues();
				values2.put(object_id, String.valueOf(id));
				values2.put(key, "SearchTag");
				values2.put(value, searchPiece.getSearchTag());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
				values2 = new ContentValues();

				values2.put(object_id, String.valueOf(id));
				values2.put(key, "ScrollY");
				values2.put(value, searchPiece.getScrollY());
				db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
				break;

			case 101:
				// For both 101 and 102 the data node is a TocHistoryPiece. The node builds the
				// data rows for this id itself, so their keys are defined by that class, not here.
				TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) first.getDataNode();
				saveValues(db,tocHistoryPiece.getDbValues(String.valueOf(id)));
				break;
				
			case 102:
				 tocHistoryPiece = (TocHistoryPiece) first.getDataNode();
					saveValues(db,tocHistoryPiece.getDbValues(String.valueOf(id)));
				break;
			case 151:
				 // From here the cases differ only in the node class. Each node's getDbValues
				 // receives the id, so every row it returns carries the right object_id.
				 FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) first.getDataNode();
					saveValues(db,fachInfoTocHistoryNode.getDbValues(String.valueOf(id)));
				break;
			
			case 150:
				 RatgeberTocHistoryNode ratgeberTocHistoryNode = (RatgeberTocHistoryNode) first.getDataNode();
					saveValues(db,ratgeberTocHistoryNode.getDbValues(String.valueOf(id)));
				break;
			case 149:
				FAQTocHistoryNode faqNode = (FAQTocHistoryNode)first.getDataNode();
				ArrayList<ContentValues> faqvalues = faqNode.getDbValues(String.valueOf(id));
				saveValues(db, faqvalues);
				break;
			case 155:
				NewContentViewHistoryDataNode newContentView = (NewContentViewHistoryDataNode)first.getDataNode();
				ArrayList<ContentValues> newContentViewValues = newContentView.getDbValues(String.valueOf(id));
				saveValues(db,newContentViewValues);
				break;
			case 156:
				VideoDetailsViewHistoryDataNode videDetailsView = (VideoDetailsViewHistoryDataNode)first.getDataNode();
				ArrayList<ContentValues> videDetailsViewValues = videDetailsView.getDbValues(String.valueOf(id));
				saveValues(db,videDetailsViewValues);
				break;
			case 157:
				VideoManagerHistoryDataNode videManagerView = (VideoManagerHistoryDataNode)first.getDataNode();
				ArrayList<ContentValues> videoManagerViewValues = videManagerView.getDbValues(String.valueOf(id));
				saveValues(db,videoManagerViewValues);
				break;
			case 158:
				LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) first.getDataNode();
				ArrayList<ContentValues> landingPageHistoryValues = landingPageHistoryDataNode.getDbValues(String.valueOf(id));
				saveValues(db,landingPageHistoryValues);
				break;
				
			default:
				break;
			}
			// Advances along the chain; the loop stops on the type-123 node, whose own row is
			// never written.
			first = first.Next;
		}
		db.close();

	}

	/**
	 * Inserts the rows exactly as the node built them. Each row must already hold object_id and
	 * key, both not null, or that insert is rejected.
	 */
	private void saveValues(SQLiteDatabase db, ArrayList<ContentValues> values2List) {
		for(ContentValues values:values2List)
		{
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values);	
		}
		
	}
	/**
	 * Rebuilds the stored history across every language into manager and returns that same object.
	 * RepeatedEntryException from manager.save or manager.saveHistory propagates out of the loop.
	 * Order rows are read first, sorted by sequence, and for each one a second query fetches its
	 * data rows, so the manager receives entries in the order they had in the saved chain.
	 */
	public HistoryManager getHistory(HistoryManager manager) throws RepeatedEntryException
	{
		// A writable handle is opened even though this method only reads. It also creates the file
		// and runs onCreate when none exists yet; in that case the order table is empty and no
		// call reaches manager.
		SQLiteDatabase db = getWritableDatabase();
		// A null projection returns every column in table order, which the positional getString(0)
		// and getInt(1) below rely on.
		Cursor histCursor=db.query(TABLE_HISTORY_ORDER, null, null, null, null, null, sequence);
		if(histCursor.moveToFirst()){
			do{
				String id = histCursor.getString(0);
				int type=histCursor.getInt(1);
				// Fetches all data rows of this entry in no set order; the per-key matching below
				// does not depend on row order.
				Cursor objCursor = db.query(TABLE_OBJECT_HISTORY_DATA, null, object_id+"='"+id+"'",null , null, null, null);
				// Type codes without a case here are skipped and never reach manager.
				switch(type){
				case 100:
					// Starts from the no-argument piece, so an entry with no PosItemName row is
					// still restored; when that row exists, the piece is rebuilt from its value.
					HomeScreenHistoryPiece homePiece=new HomeScreenHistoryPiece();
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							if(key.equals("PosItemName"))
							{
								homePiece=new HomeScreenHistoryPiece(objCursor.getString(2), null);
							}
						}while(objCursor.moveToNext());
					}
					manager.save(homePiece);
					break;
		
				case 124:
				case 125:
					ContentViewHistoryPiece contentPiece=new ContentViewHistoryPiece(type);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							// Every matching branch breaks at once, so each data row is applied at
							// most once. A row whose key matches none of the names runs the loop
							// to its end without effect.
							for(int i=0;i<objCursor.getCount();i++)
							{
								if(key.equals("GuidelineId"))
								{	
									contentPiece.setGuidelineId(objCursor.getString(2));
									break;
								}else if(key.equals("HtmlPage"))
								{
									contentPiece.setHtmlPage(objCursor.getString(2));
									break;
								}else if(key.equals("RequestFrom"))
								{
									// RequestFrom, WebviewYScroll and WhichToc are parsed with
									// Integer.parseInt; a stored NULL or non-numeric text throws
									// NumberFormatException, which ends the load.
									contentPiece.setRequestFrom(Integer.parseInt(objCursor.getString(2)));
									break;
								}else if(key.equals("SearchTag"))
								{
									contentPiece.setSearchTag(objCursor.getString(2));
									break;
								}else if(key.equals("WebviewYScroll"))
								{
									contentPiece.setWebviewYScroll(Integer.parseInt(objCursor.getString(2)));
									break;
								}else if(key.equals("WhichToc")){
									contentPiece.setWhichToc(Integer.parseInt(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(contentPiece);
					break;

				case 109:
					InfoviewHistoryPiece infoviewPiece=new InfoviewHistoryPiece(type);
					manager.save(infoviewPiece);
					break;
					
				case 110:
				case 111:
				case 114:
				case 119:
					infoviewPiece=new InfoviewHistoryPiece(type);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if(key.equals("ExpandedItem"))
								{
									ArrayList<Integer> expItems=new ArrayList<Integer>();
									String expstr=objCursor.getString(2);
									// An empty ExpandedItem string leaves the piece's expanded
									// list untouched. Otherwise "4,9" becomes [4, 9], and any
									// non-integer part throws NumberFormatException.
									if(expstr.length()>0){
										String[] items=expstr.split(",");
										for(String str: items)
											expItems.add(Integer.parseInt(str));
										infoviewPiece.setExpandedItem(expItems);
									}
									break;
								}
								else if(key.equals("ScrollY"))
								{
									infoviewPiece.setScrollY(Integer.parseInt(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(infoviewPiece);
					break;
					
				case 106:
				case 108:
					// Pieces of type 106 and 108 are always rebuilt with whichTOC 1; no row stores
					// it.
					int whichTOC=1;
					NotesBookmarksHistoryPiece NBPiece=new NotesBookmarksHistoryPiece(type,whichTOC);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if (key.equals("ExpandedGLID")) {
									ArrayList<String> expItems = new ArrayList<String>();
									// ExpandedGLID is split on commas into strings with no empty
									// check, so an empty value yields a one-element list holding
									// the empty string.
									String[] items = objCursor.getString(2).split(",");
									for (String str : items)
										expItems.add(str);
									NBPiece.setExpandedGLID(expItems);
									break;
								}
								 else if (key.equals("ScrollY"))
								 {
									 // ScrollY and TabType are read with getInt, which lets SQLite
									 // convert the stored text to a number instead of parsing it
									 // in Java.
									 NBPiece.setScrollY(objCursor.getInt(2));
									 break;
								 }

								 else if (key.equals("IsDeleteMode"))
								 {
									 // Boolean.valueOf gives true only for "true", ignoring case,
									 // so anything else, including NULL, restores false.
									 NBPiece.setIsDeleteMode(Boolean.valueOf(objCursor.getString(2)));
									 break;
								 }else if (key.equals("TabType"))
								{
									NBPiece.setTabType(objCursor.getInt(2));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(NBPiece);
					break;
				
				case 103:
				case 104:
					SearchHistoryPiece searchPiece=new SearchHistoryPiece(type);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if(key.equals("SearchTag"))
								{
									searchPiece.setSearchTag(objCursor.getString(2));
									break;
								}else if(key.equals("ScrollY"))
								{
									searchPiece.setScrollY(Integer.parseInt(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(searchPiece);
					break;
					
				case 101:
					HistoryBase<TocHistoryPiece> tocHistoryPiece = new HistoryBase<TocHistoryPiece>(101);
					// The node constructor receives this entry's whole cursor, still positioned
					// before its first row, and reads its fields from it. The cursor is closed
					// below right after, so the node must not keep it for later use.
					tocHistoryPiece.setDataNode(new TocHistoryPiece(objCursor));
					manager.saveHistory(tocHistoryPiece);
					break;
					
				case 102:
					 tocHistoryPiece = new HistoryBase<TocHistoryPiece>(102);
					tocHistoryPiece.setDataNode(new TocHistoryPiece(objCursor));
					manager.saveHistory(tocHistoryPiece);
					break;
				case 150:
					HistoryBase<RatgeberTocHistoryNode> ratgeberTocHistoryNode = new HistoryBase<RatgeberTocHistoryNode>(150);
					ratgeberTocHistoryNode.setDataNode(new RatgeberTocHistoryNode(objCursor));
					manager.saveHistory(ratgeberTocHistoryNode);
					break;
				case 151:
					HistoryBase<FachInfoTocHistoryNode> fachInfoTocHistoryNode = new HistoryBase<FachInfoTocHistoryNode>(151);
					fachInfoTocHistoryNode.setDataNode(new FachInfoTocHistoryNode(objCursor));
					manager.saveHistory(fachInfoTocHistoryNode);
					break;
				case 149:
					FAQTocHistoryNode tocnode = new FAQTocHistoryNode(objCursor);
					HistoryBase<FAQTocHistoryNode> faqHistoryPiece = new HistoryBase<FAQTocHistoryNode>(149);
					faqHistoryPiece.setDataNode(tocnode);
					manager.saveHistory(faqHistoryPiece);
					break;
				case 155:
					HistoryBase<NewContentViewHistoryDataNode> newContentViewPiece = new HistoryBase<NewContentViewHistoryDataNode>(155);
					newContentViewPiece.setDataNode(new NewContentViewHistoryDataNode(objCursor));
					manager.saveHistory(newContentViewPiece);
					break;
				case 156:
					HistoryBase<VideoDetailsViewHistoryDataNode> videDetailsView = new HistoryBase<VideoDetailsViewHistoryDataNode>(156);
					videDetailsView.setDataNode(new VideoDetailsViewHistoryDataNode(objCursor));
					manager.saveHistory(videDetailsView);
					break;
				case 157:
					HistoryBase<VideoManagerHistoryDataNode> videoManagerView = new HistoryBase<VideoManagerHistoryDataNode>(157);
					videoManagerView.setDataNode(new VideoManagerHistoryDataNode(objCursor));
					manager.saveHistory(videoManagerView);
					break;
				case 158:
					HistoryBase<LandingPageHistoryDataNode> landingPageDataNode = new HistoryBase<LandingPageHistoryDataNode>(158);
					landingPageDataNode.setDataNode(new LandingPageHistoryDataNode(objCursor));
					manager.saveHistory(landingPageDataNode);
					break;
				}
				// Each per-entry cursor is closed before moving on, so at most two cursors are
				// open at a time.
				objCursor.close();
			}while(histCursor.moveToNext());
		}
		histCursor.close();
		db.close();
		return manager;
	}
	
/**
 * Language-scoped version of getHistory. With multilingual true, only rows whose language column
 * equals language are read, from both tables. With false, it loads everything through the
 * one-argument version and ignores language. Calling with true against a database created without
 * the language column fails with an SQLiteException for the unknown column.
 */
public HistoryManager getHistory(HistoryManager manager,boolean multilingual,String language) throws RepeatedEntryException
{
	if(multilingual)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Both queries bind language as an argument, so the value needs no escaping;
		// String.valueOf turns a null language into the text "null".
		Cursor histCursor=db.query(TABLE_HISTORY_ORDER, null, this.language+"=?", new String[]{String.valueOf(language)}, null, null, sequence);
		if(histCursor.moveToFirst()){
			do{
				String id = histCursor.getString(0);
				int type=histCursor.getInt(1);
				Cursor objCursor = db.query(TABLE_OBJECT_HISTORY_DATA, null, object_id+"='"+id+"'"+" and "+this.language+"=?", new String[]{String.valueOf(language)} , null, null, null);
				switch(type){
				case 100:
					HomeScreenHistoryPiece homePiece=new HomeScreenHistoryPiece();
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							if(key.equals("PosItemName"))
							{
								homePiece=new HomeScreenHistoryPiece(objCursor.getString(2), null);
							}
						}while(objCursor.moveToNext());
					}
					manager.save(homePiece);
					break;

				case 101:
					HistoryBase<TocHistoryPiece> tocHistoryPiece = new HistoryBase<TocHistoryPiece>(101);
					tocHistoryPiece.setDataNode(new TocHistoryPiece(objCursor));
					manager.saveHistory(tocHistoryPiece);
					break;

				case 102:
					tocHistoryPiece = new HistoryBase<TocHistoryPiece>(102);
					tocHistoryPiece.setDataNode(new TocHistoryPiece(objCursor));
					manager.saveHistory(tocHistoryPiece);
					break;

				case 109:
					InfoviewHistoryPiece infoPiece=new InfoviewHistoryPiece(type);
					manager.save(infoPiece);
					break;
				case 150:
					HistoryBase<RatgeberTocHistoryNode> ratgeberTocHistoryNode = new HistoryBase<RatgeberTocHistoryNode>(150);
					ratgeberTocHistoryNode.setDataNode(new RatgeberTocHistoryNode(objCursor));
					manager.saveHistory(ratgeberTocHistoryNode);
					break;
				case 151:
					HistoryBase<FachInfoTocHistoryNode> fachInfoTocHistoryNode = new HistoryBase<FachInfoTocHistoryNode>(151);
					fachInfoTocHistoryNode.setDataNode(new FachInfoTocHistoryNode(objCursor));
					manager.saveHistory(fachInfoTocHistoryNode);
					break;
				case 149:
					FAQTocHistoryNode tocnode = new FAQTocHistoryNode(objCursor);
					HistoryBase<FAQTocHistoryNode> faqHistoryPiece = new HistoryBase<FAQTocHistoryNode>(149);
					faqHistoryPiece.setDataNode(tocnode);
					manager.saveHistory(faqHistoryPiece);
					break;
				case 155:
					HistoryBase<NewContentViewHistoryDataNode> newContentViewPiece = new HistoryBase<NewContentViewHistoryDataNode>(155);
					newContentViewPiece.setDataNode(new NewContentViewHistoryDataNode(objCursor));
					manager.saveHistory(newContentViewPiece);
					break;
				case 156:
					HistoryBase<VideoDetailsViewHistoryDataNode> videDetailsView = new HistoryBase<VideoDetailsViewHistoryDataNode>(156);
					videDetailsView.setDataNode(new VideoDetailsViewHistoryDataNode(objCursor));
					manager.saveHistory(videDetailsView);
					break;
				case 157:
					HistoryBase<VideoManagerHistoryDataNode> videoManagerView = new HistoryBase<VideoManagerHistoryDataNode>(157);
					videoManagerView.setDataNode(new VideoManagerHistoryDataNode(objCursor));
					manager.saveHistory(videoManagerView);
					break;
				case 158:
					HistoryBase<LandingPageHistoryDataNode> landingPageDataNode = new HistoryBase<LandingPageHistoryDataNode>(158);
					landingPageDataNode.setDataNode(new LandingPageHistoryDataNode(objCursor));
					manager.saveHistory(landingPageDataNode);
					break;
		
				case 124:
				case 125:
					ContentViewHistoryPiece contentPiece=new ContentViewHistoryPiece(type);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if(key.equals("GuidelineId"))
								{	
									contentPiece.setGuidelineId(objCursor.getString(2));
									break;
								}else if(key.equals("HtmlPage"))
								{
									contentPiece.setHtmlPage(objCursor.getString(2));
									break;
								}else if(key.equals("RequestFrom"))
								{
									contentPiece.setRequestFrom(Integer.parseInt(objCursor.getString(2)));
									break;
								}else if(key.equals("SearchTag"))
								{
									contentPiece.setSearchTag(objCursor.getString(2));
									break;
								}else if(key.equals("WebviewYScroll"))
								{
									contentPiece.setWebviewYScroll(Integer.parseInt(objCursor.getString(2)));
									break;
								}else if(key.equals("WhichToc")){
									contentPiece.setWhichToc(Integer.parseInt(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(contentPiece);
					break;
					
				case 110:
				case 111:
				case 114:
				case 119:
					InfoviewHistoryPiece infoviewPiece=new InfoviewHistoryPiece(type);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if(key.equals("ExpandedItem"))
								{
									ArrayList<Integer> expItems=new ArrayList<Integer>();
									// Here the stored string is split without an emptiness check,
									// so an empty value reaches Integer.parseInt("") and throws
									// NumberFormatException; a non-empty "4,9" becomes [4, 9].
									String[] items=objCursor.getString(2).split(",");
									for(String str: items)
										expItems.add(Integer.parseInt(str));
									infoviewPiece.setExpandedItem(expItems);
									break;
								}else if(key.equals("ScrollY"))
								{
									infoviewPiece.setScrollY(Integer.parseInt(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(infoviewPiece);
					break;
					
				case 106:
				case 108:
					// whichTOC is fixed at 1 as in the one-argument reader. This reader handles
					// ExpandedGLID, ScrollY and IsDeleteMode; ScrollY goes through
					// Integer.parseInt here, so a non-numeric value throws rather than becoming 0.
					int whichTOC=1;
					NotesBookmarksHistoryPiece NBPiece=new NotesBookmarksHistoryPiece(type,whichTOC);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if (key.equals("ExpandedGLID")) {
									ArrayList<String> expItems = new ArrayList<String>();
									String[] items = objCursor.getString(2).split(",");
									for (String str : items)
										expItems.add(str);
									NBPiece.setExpandedGLID(expItems);
									break;
								} else if (key.equals("ScrollY")) {
									NBPiece.setScrollY(Integer.parseInt(objCursor.getString(2)));
									break;

								} else if (key.equals("IsDeleteMode")) {
									NBPiece.setIsDeleteMode(Boolean.valueOf(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(NBPiece);
					break;

				case 103:
				case 104:
					SearchHistoryPiece searchPiece=new SearchHistoryPiece(type);
					if(objCursor.moveToFirst()){
						do{
							String key=objCursor.getString(1);
							for(int i=0;i<objCursor.getCount();i++)
							{
								if(key.equals("SearchTag"))
								{
									searchPiece.setSearchTag(objCursor.getString(2));
									break;
								}else if(key.equals("ScrollY"))
								{
									searchPiece.setScrollY(Integer.parseInt(objCursor.getString(2)));
									break;
								}
							}
						}while(objCursor.moveToNext());
					}
					manager.save(searchPiece);
					break;
				
				}
				objCursor.close();
			}while(histCursor.moveToNext());
		}
		histCursor.close();
		db.close();
	}
	else{
		manager = getHistory(manager);
	}
	return manager;
}

/**
 * Language-scoped save. With multilingual true, only rows tagged with language are deleted, and
 * the chain is written with that tag on every row, leaving other languages' histories in place.
 * With false, it falls back to saveHistory(first), which wipes every row. The chain must end in a
 * type-123 node as in the other overload, and the argument must match the on-disk schema.
 */
public void saveHistory(HistoryBase first,boolean multilingual,String language)
{
	if(multilingual)
	{
	SQLiteDatabase db = getWritableDatabase();
	// Deletes only this language's rows. The order and data rows of other languages stay, and new
	// ids share the single object_id key space with them.
	db.delete(TABLE_HISTORY_ORDER, this.language+"=?", new String[]{String.valueOf(language)});
	db.delete(TABLE_OBJECT_HISTORY_DATA, this.language+"=?", new String[]{String.valueOf(language)});

	int counter = 0;
	ContentValues values1;
	while (first.getType() != 123) {
		Calendar cal = Calendar.getInstance();
		values1 = new ContentValues();
		// Same id rule as the other overload, using the shared lastId, so ids keep increasing when
		// saves for several languages follow one another on one handler.
		long id = Math.max(cal.getTimeInMillis(), lastId + 1);
		lastId = id;
		values1.put(object_id, String.valueOf(id));
		values1.put(object_type, first.getType());
		values1.put(sequence, counter++);
		// Every row, order or data, gets the language value; a null language would fail the
		// not-null constraint, and that row would not be inserted.
		values1.put(this.language, language);
		db.insert(TABLE_HISTORY_ORDER, null, values1);
		ContentValues values2;
		switch (first.getType()) {

		/* Home screen */
		case 100:
			HomeScreenHistoryPiece homePiece = (HomeScreenHistoryPiece) first;
			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "PosItemName");
			values2.put(value, homePiece.getPosItemName());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
			break;

		case 101:
			// Rows from getDbValues are inserted as the node builds them, with the language value
			// added to each.
			TocHistoryPiece tocHistoryPiece = (TocHistoryPiece) first.getDataNode();
			saveValues(db,tocHistoryPiece.getDbValues(String.valueOf(id)), language);
			break;

		case 102:
			tocHistoryPiece = (TocHistoryPiece) first.getDataNode();
			saveValues(db,tocHistoryPiece.getDbValues(String.valueOf(id)), language);
			break;

		/* Content view */
		case 124:
		case 125:
			// Writes the same six keys as the plain save, each tagged with language, so both
			// getHistory versions read them the same way.
			ContentViewHistoryPiece contentViewPiece = (ContentViewHistoryPiece) first;
			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "WhichToc");
			values2.put(value, contentViewPiece.getWhichToc());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "GuidelineId");
			values2.put(value, contentViewPiece.getGuidelineId());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "HtmlPage");
			values2.put(value, contentViewPiece.getHtmlPage());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "WebviewYScroll");
			values2.put(value, contentViewPiece.getWebviewYScroll());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "RequestFrom");
			values2.put(value, contentViewPiece.getRequestFrom());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "SearchTag");
			values2.put(value, contentViewPiece.getSearchTag());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			break;

		/* Other data structures */
		case 109:

			InfoviewHistoryPiece infoPiece = (InfoviewHistoryPiece) first;
			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "ExpandedItem");
			values2.put(value, infoPiece.getExpandedItemForDatabase());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "ScrollY");
			values2.put(value, infoPiece.getScrollY());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
			break;

		case 106:
		case 108:

			// Writes ExpandedGLID, ScrollY and IsDeleteMode, the three keys the language-scoped
			// loader reads for these types.
			NotesBookmarksHistoryPiece NBPiece = (NotesBookmarksHistoryPiece) first;
			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "ExpandedGLID");
			values2.put(value, NBPiece.getExpandedGlIdForDatabase());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "ScrollY");
			values2.put(value, String.valueOf(NBPiece.getScrollY()));
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "IsDeleteMode");
			values2.put(value, String.valueOf(NBPiece.isIsDeleteMode()));
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			
			break;

		case 103:
		case 104:
			SearchHistoryPiece searchPiece = (SearchHistoryPiece) first;
			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "SearchTag");
			values2.put(value, searchPiece.getSearchTag());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);

			values2 = new ContentValues();
			values2.put(object_id, String.valueOf(id));
			values2.put(key, "ScrollY");
			values2.put(value, searchPiece.getScrollY());
			values2.put(this.language, language);
			db.insert(TABLE_OBJECT_HISTORY_DATA, null, values2);
			break;
		// The node-based types from here use the language-aware saveValues, which adds the tag to
		// each row the node returns.
		case 151:
			FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) first.getDataNode();
			saveValues(db,fachInfoTocHistoryNode.getDbValues(String.valueOf(id)), language);
			break;
		case 150:
			RatgeberTocHistoryNode ratgeberTocHistoryNode = (RatgeberTocHistoryNode) first.getDataNode();
			saveValues(db,ratgeberTocHistoryNode.getDbValues(String.valueOf(id)), language);
			break;
		case 149:
			FAQTocHistoryNode faqNode = (FAQTocHistoryNode)first.getDataNode();
			saveValues(db, faqNode.getDbValues(String.valueOf(id)), language);
			break;
		case 155:
			NewContentViewHistoryDataNode newContentView = (NewContentViewHistoryDataNode)first.getDataNode();
			saveValues(db, newContentView.getDbValues(String.valueOf(id)), language);
			break;
		case 156:
			VideoDetailsViewHistoryDataNode videDetailsView = (VideoDetailsViewHistoryDataNode)first.getDataNode();
			saveValues(db, videDetailsView.getDbValues(String.valueOf(id)), language);
			break;
		case 157:
			VideoManagerHistoryDataNode videManagerView = (VideoManagerHistoryDataNode)first.getDataNode();
			saveValues(db, videManagerView.getDbValues(String.valueOf(id)), language);
			break;
		case 158:
			LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) first.getDataNode();
			saveValues(db, landingPageHistoryDataNode.getDbValues(String.valueOf(id)), language);
			break;
		}
		first = first.Next;
	}

	db.close();
	}
	else
	{
		// Falls back to the plain save; language is not used on this path.
		saveHistory(first);
	}
}

/**
 * Inserts each row with the given language value added.
 */
private void saveValues(SQLiteDatabase db, ArrayList<ContentValues> values2List, String language) {
	for(ContentValues values:values2List)
	{
		// put modifies the ContentValues objects in the list passed in, so the caller's list comes
		// back carrying the language column too, and any language entry already in a row is
		// overwritten.
		values.put(this.language, language);
		db.insert(TABLE_OBJECT_HISTORY_DATA, null, values);
	}
}

/**
 * Removes every stored entry in every language; the tables and their schema stay.
 */
public void flush()
{
	SQLiteDatabase db =getWritableDatabase();
	db.delete(TABLE_HISTORY_ORDER, null, null);
	db.delete(TABLE_OBJECT_HISTORY_DATA, null, null);
	db.close();
}

/**
 * Removes only the entries tagged with language. It needs the multilingual schema, since the plain
 * one has no language column and the delete would fail with an SQLiteException.
 */
public void flush(String language)
{
	SQLiteDatabase db =getWritableDatabase();
	db.delete(TABLE_HISTORY_ORDER, this.language+"=?", new String[]{String.valueOf(language)});
	db.delete(TABLE_OBJECT_HISTORY_DATA,this.language+"=?", new String[]{String.valueOf(language)});
	db.close();
}

}
