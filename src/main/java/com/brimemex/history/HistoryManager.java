/*
 * Keeps the app's navigation history as one shared instance over a HistoryList, with a cursor
 * (Pointer) marking the current entry. Callers pass new entries to saveHistory, which picks a
 * type-specific save overload from the entry's type code. Each overload first checks the entry
 * against the one under the cursor and may reject it or update an existing entry. Otherwise the
 * private save appends the entry, evicting one with removeLast when the list is full, and moves
 * the cursor. previous and next step the cursor, two one-shot flags change where it lands after
 * the next save, and the list can be written to, rebuilt from, or flushed through
 * HistoryDatabaseHandler, or pruned of entries for one guideline or tool.
 */
package com.brimemex.history;

import android.content.Context;

import com.brimemex.DataBase.history.HistoryDatabaseHandler;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.FullListException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.FolderViewHistoryPiece;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.GetMoreGLHistoryPiece;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.utils.io.LogCatManager;

public class HistoryManager{
	
	/**
	 * Cursor into list, the entry the user is on. Save paths and navigation move it; saveHistory
	 * and resetPointer turn a null cursor into list.Tail before use.
	 */
	private HistoryBase Pointer;
	private HistoryList list;
	
	/**
	 * Single shared instance, built by whichever getInstance call runs first; that call's context
	 * and multilingual flag are kept, since later calls ignore their arguments.
	 */
	private static HistoryManager instance=null;
	private Context context;
	/**
	 * Passed to HistoryDatabaseHandler by the language-aware load and save methods and by both
	 * flush methods; the language-less load and save always pass false.
	 */
	private boolean multilingual;
	private boolean WithoutInstance=true;
	/**
	 * One-shot flags read and reset at the end of the private save: SaveOnHistoryBack leaves the
	 * cursor on the new entry, saveOnHistoryBakOfOnPause leaves the cursor untouched.
	 */
	private boolean SaveOnHistoryBack;
	private boolean saveOnHistoryBakOfOnPause;
	/**
	 * Set when a type 109 entry is saved; the private save's middle-of-list branch with
	 * WithoutInstance false removes a type 109 entry under the cursor, then clears this flag.
	 */
	private boolean InfoViewTurn;
	
	/**
	 * Both constructors start with an empty list and the cursor on its Head; this one leaves
	 * multilingual false.
	 */
	private HistoryManager(Context context){
		this.context=context;
		this.multilingual=false;
		list=new HistoryList();
		Pointer=list.Head;
		
	}
	
	private HistoryManager(Context context,boolean multilingual){
		this.context=context;
		this.multilingual=multilingual;
		list=new HistoryList();
		Pointer=list.Head;
		
	}
	
	
	public static HistoryManager getInstance(Context context,boolean multilingual){
		if(instance==null){
			instance=new HistoryManager(context,multilingual);
		}
		return instance;
	}
	
	public static HistoryManager getInstance(Context context){
		if(instance==null){
			instance=new HistoryManager(context);
		}
		return instance;
	}
	
	/**
	 * Shared insert behind every overload. On an empty list it only appends. When the cursor is
	 * inside the list (neither Head nor Tail), entries are rearranged around it first; on Head or
	 * Tail the piece replaces any duplicate and is appended. A FullListException is answered by
	 * dropping one entry with removeLast and appending again; a failure of that retry is only
	 * logged.
	 */
	private void save(HistoryBase piece){
		// The try statement is the whole if body, so the else further down pairs with this if.
		if(list.getSize()<1)
			try{
				list.add(piece);
			}catch(FullListException e){
				try{
					list.removeLast();
					list.add(piece);
				}catch(Exception ex){
					LogCatManager.printLog(ex);
				}
				LogCatManager.printLog(e);
			}
		else{
			if((list.Tail!=Pointer)&&(list.Head!=Pointer)){
				// Unless the cursor is already last, a type 103 or 104 cursor jumps to the entry
				// before Tail, while other cursor entries go through moveToEnd, so the new piece
				// follows them.
				if(WithoutInstance){
					if(!list.isLast(Pointer))
						if((Pointer.getType()==103)||(Pointer.getType()==104))
							Pointer=list.Tail.Previous;
						else
							list.moveToEnd(Pointer);
					list.removeDuplicate(piece);
					// An entry under the pointer that the new piece replaced is unlinked now: the
					// pointer is dropped, and falls back to the tail like a pointer set to null.
					if(Pointer.Previous==null)
						Pointer=null;
				}else{
					// Branch that keeps duplicates: a pending InfoViewTurn removes a type 109
					// entry under the cursor and nulls the cursor; otherwise a cursor entry that
					// is not last is copied to the end.
					if(InfoViewTurn){
						if(Pointer.getType()==109)
							{
								list.remove(Pointer);
								Pointer=null;
							}
						InfoViewTurn=false;
					}
					else
						if(!list.isLast(Pointer))
							list.copyToEnd(Pointer);
				}
				
				try{
                    list.add(piece);
                }catch(FullListException e){
                    try{
                    	list.removeLast();
                        list.add(piece);
                    }catch(Exception ex){
                    	LogCatManager.printLog(ex);
                    }
                    
                }
            }else{
                try{
                    if(WithoutInstance)
                        list.removeDuplicate(piece);
                    list.add(piece);
                }catch(FullListException e){
                    try{
                        list.removeLast();
                        list.add(piece);
                    }catch(Exception ex){
                    	LogCatManager.printLog(ex);
                    }
                }
            }
        }
        // By default the cursor moves to the entry linked after the new piece; SaveOnHistoryBack
        // keeps it on the piece, and saveOnHistoryBakOfOnPause leaves it where the branches above
        // put it. Both flags are cleared so they act on this save only.
        if(!saveOnHistoryBakOfOnPause){
            Pointer=piece.Next;

            if(SaveOnHistoryBack){
                Pointer=piece;

            }
        }
        saveOnHistoryBakOfOnPause=false;
        SaveOnHistoryBack=false;
}

/**
 * The cast picks the overload, so a piece whose class does not match its type code throws
 * ClassCastException; codes 101, 102 and unlisted ones go straight to the shared save. A
 * RepeatedEntryException means the piece itself was not appended.
 */
public void saveHistory(HistoryBase piece)throws RepeatedEntryException{
	if(Pointer==null)
                Pointer=list.Tail;
        switch(piece.getType()){
            case 100:
                save((HomeScreenHistoryPiece)piece);
            break;
            case 101:
            case 102:
              save(piece);
            break;
            case 103:
            case 104:
            case 140:
                save((SearchHistoryPiece)piece);
                break;
            case 106:
            case 108:
                save((NotesBookmarksHistoryPiece)piece);
            break;
            case 109:
            case 110:
            case 111:
            case 113:
            case 114:
            case 119:
            case 120:
            case 121:
            case 129:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 147:
                save((InfoviewHistoryPiece)piece);
	    break;
            case 124:
            case 125:
                save((ContentViewHistoryPiece)piece);
            break;
            case 137:
                save((ProductPageHistoryPiece)piece);
            break;
            case 139:
                save((GetMoreGLHistoryPiece)piece);
                break;
            default:
                save(piece);
        }
    }

    /**
     * Type 136 path. A piece with a null news id is dropped without error. A piece repeating the
     * cursor entry is not appended: the cursor entry is copied to the end when some non-136 entry
     * lies between it and Tail, else goToEnd runs, and RepeatedEntryException is raised either
     * way.
     */
    public void saveNewsToolContent(InfoviewHistoryPiece piece)throws RepeatedEntryException{
        NewsContentHistoryData data = (NewsContentHistoryData)piece.getDataNode();
        if(data.getNewsId() != null){
            // Type 123 sits on top of the entry it covers, so the comparison uses the entry before
            // it. Here the previous news id is compared with the piece's news id.
            if(Pointer.getType() == 123 && Pointer.Previous.getType() == piece.getType()){
                NewsContentHistoryData temp = (NewsContentHistoryData)((InfoviewHistoryPiece)Pointer.Previous).getDataNode();
                if(temp.getNewsId() != null && temp.getNewsId().equals(data.getNewsId()))
                    throw new RepeatedEntryException();
            }
            else if(Pointer.getType() == piece.getType()){
                NewsContentHistoryData temp = (NewsContentHistoryData)((InfoviewHistoryPiece)Pointer).getDataNode();
                if(temp.getNewsId().equals(data.getNewsId())){
                    if(viewExistsOtherThanViewBeforeTail(136))
                        Pointer=list.copyToEnd(Pointer);
                    else
                        goToEnd();
                    throw new RepeatedEntryException();
                }
            }
            save((HistoryBase)piece);
        }
    }

    /**
     * A cursor on a same-type entry steps forward before removeDuplicate, so it does not rest on
     * an entry that call may unlink. A type 123 cursor then steps back onto the entry it covers. A
     * same-type entry still last under the cursor is a repeat: the cursor goes to Tail and the
     * piece is rejected.
     */
    public void save(HomeScreenHistoryPiece piece)throws RepeatedEntryException{
        
        if(WithoutInstance){
            if(Pointer.getType()==piece.getType())
                Pointer=Pointer.Next;
            list.removeDuplicate(piece);
        }
        if(Pointer.getType()==123)
            Pointer=Pointer.Previous;
        if(list.isLast(Pointer))
        if(Pointer.getType()==piece.getType()){
            Pointer=list.Tail;
            throw new RepeatedEntryException(piece.toString());
        }
        save((HistoryBase)piece);

    }

    /**
     * Same repeat rules as the home screen overload, applied to folder view pieces.
     */
    public void save(FolderViewHistoryPiece piece)throws RepeatedEntryException{
        
        if(WithoutInstance){
            if(Pointer.getType()==piece.getType())
                Pointer=Pointer.Next;
            list.removeDuplicate(piece);
        }
        if(Pointer.getType()==123)
            Pointer=Pointer.Previous;

        if(list.isLast(Pointer))
        if(Pointer.getType()==piece.getType()){
            Pointer=list.Tail;
            throw new RepeatedEntryException(piece.toString());
        }
        save((HistoryBase)piece);

    }


    /**
     * Same repeat rules as the home screen overload, applied to pieces of this type.
     */
    public void save(GetMoreGLHistoryPiece piece)throws RepeatedEntryException{

        if(WithoutInstance){
            if(Pointer.getType()==piece.getType())
                Pointer=Pointer.Next;
            list.removeDuplicate(piece);
        }
        if(Pointer.getType()==123)
            Pointer=Pointer.Previous;

        if(list.isLast(Pointer))
        if(Pointer.getType()==piece.getType()){
            Pointer=list.Tail;
            throw new RepeatedEntryException(piece.toString());
        }
        save((HistoryBase)piece);

    }

    /**
     * A search following a same-type search that is last replaces it: that entry is removed and
     * the new one appended. Otherwise older duplicates are removed first. This overload raises no
     * RepeatedEntryException itself.
     */
    public void save(SearchHistoryPiece piece)throws RepeatedEntryException{
        if(Pointer.getType()==123)
            Pointer=Pointer.Previous;
        if(list.isLast(Pointer) && Pointer.getType()==piece.getType()){
            list.remove(Pointer);
            save((HistoryBase)piece);
            
        }else{
            list.removeDuplicate(piece);
            save((HistoryBase)piece);
        }


    }

    /**
     * The repeat test is ProductPageHistoryPiece.equals against the cursor entry, after stepping
     * back over a type 123 entry.
     */
    public void save(ProductPageHistoryPiece piece)throws RepeatedEntryException{
        if(Pointer.getType()==123)
            Pointer=Pointer.Previous;
        if(!piece.equals(Pointer)){
            save((HistoryBase)piece);
        }else{
            throw new RepeatedEntryException(piece.toString());
        }


    }

    /**
     * Duplicates are removed except the cursor's own entry, so the check below can still find it.
     * On a same-type cursor no entry is added: the existing entry takes the new tab type and the
     * cursor moves to Tail.
     */
    public void save(NotesBookmarksHistoryPiece piece)throws RepeatedEntryException{
        
    	if(WithoutInstance){
            this.list.removeDuplicateExciptPointer(piece, Pointer);
        }
        if(Pointer.getType()==123)
            Pointer=Pointer.Previous;
        if(Pointer.getType()==piece.getType()){
            ((NotesBookmarksHistoryPiece)Pointer).setTabType(piece.getTabType());
            Pointer=list.Tail;
        }else
            save((HistoryBase)piece);


    }
    /**
     * Mirrors saveNewsToolContent, with html page plus PDF visibility as identity; a null html
     * page drops the piece. Example: cursor on page X with PDF hidden, followed only by a type 124
     * entry before Tail; saving X hidden again makes viewExistsOtherThanContentViewBeforeTail
     * return false, so goToEnd runs and the save is rejected.
     */
    public void save(ContentViewHistoryPiece piece)throws RepeatedEntryException{

        if(piece.getHtmlPage()!=null){
            if(Pointer.getType() == 123 && Pointer.Previous.getType() == piece.getType()){
                ContentViewHistoryPiece temp = (ContentViewHistoryPiece)Pointer.Previous;
                if(temp.getHtmlPage()!=null && temp.getHtmlPage().equals(piece.getHtmlPage()) && temp.isPdfVisible() == piece.isPdfVisible())
                    throw  new RepeatedEntryException();
            }
            else if(Pointer.getType()==piece.getType()){
                ContentViewHistoryPiece temp = (ContentViewHistoryPiece)Pointer;
                if(temp.getHtmlPage().equals(piece.getHtmlPage()) && temp.isPdfVisible() == piece.isPdfVisible()){
                    if(viewExistsOtherThanContentViewBeforeTail())
                        Pointer=list.copyToEnd(Pointer);
                    else
                        goToEnd();
                    throw new RepeatedEntryException();
                }

            }
            save((HistoryBase)piece);
        }
    }
    /**
     * Type 109 arms InfoViewTurn for the shared save; type 136 goes to saveNewsToolContent. Over a
     * type 123 cursor the covered entry decides repeats: the same type rejects the piece, except
     * type 121, rejected only when its num tree matches.
     */
    public void save(InfoviewHistoryPiece piece)throws RepeatedEntryException{
        
        if(piece.getType()==109)
            InfoViewTurn=true;
        else if(piece.getType()==136){
            saveNewsToolContent(piece);
            return;
        }
        if(Pointer.getType()==123){
            Pointer=Pointer.Previous;
            if(Pointer.getType()==piece.getType()){
                if(piece.getType()!=121){
                    Pointer=list.Tail;
                    throw new RepeatedEntryException(piece.toString());
                }else{
                    InfoviewHistoryPiece pieceTemp=(InfoviewHistoryPiece)Pointer;
                    if(pieceTemp.getNumTree()!=null)
                    if(pieceTemp.getNumTree().equals(piece.getNumTree())){
                        Pointer=list.Tail;
                        throw new RepeatedEntryException(piece.toString());
                    }
                }

            }
        }
        // For every type but 121, duplicates go and the cursor moves to Tail, so the shared save
        // takes its Head-or-Tail branch and appends at the end. Type 121 keeps the cursor where it
        // is.
        if(piece.getType()!=121){
            list.removeDuplicate(piece);
            Pointer=list.Tail;
        }
        // A type 135 piece equal to the cursor entry takes that entry's references through copyRef
        // and the cursor moves past it, without calling the shared save.
        if(piece.getType()==135){
            if(piece.equals(Pointer)){
                piece.copyRef(Pointer);
                Pointer=piece;
                Pointer=Pointer.Next;
            }else
                save((HistoryBase)piece);
        }else
            save((HistoryBase)piece);

    }


        /**
         * Arms the flag for the next save only; the private save reads and clears it.
         */
        public void setSaveOnHistoryBack(boolean SaveOnHistoryBack){
            this.SaveOnHistoryBack=SaveOnHistoryBack;
        }
        public void setSaveOnHistoryBakOfOnPause(boolean saveOnHistoryBakOfOnPause){
            this.saveOnHistoryBakOfOnPause=saveOnHistoryBakOfOnPause;
        }
	
	/**
	 * Passes the first entry after Head to the handler; an empty list raises
	 * EmptyHistoryException. This variant always builds a non-multilingual handler.
	 */
	public void saveHistoryInDatabase()throws EmptyHistoryException{
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, false);
		if(list.Head.Next==null)
			throw new EmptyHistoryException();
		db.saveHistory(list.Head.Next);
	}
	
	/**
	 * Language-aware variant; passes the multilingual flag and language along with the first
	 * entry.
	 */
	public void saveHistoryInDatabase(String language)throws EmptyHistoryException{
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
		if(list.Head.Next==null)
			throw new EmptyHistoryException();
		db.saveHistory(list.Head.Next,multilingual, language);
	}

	/**
	 * The handler is given this manager to fill. A RepeatedEntryException ends the load and is
	 * only logged. The current list is not cleared first.
	 */
	public void loadHistory(){
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, false);
		try {
			db.getHistory(this);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}	
	}
	
	/**
	 * Resets the cursor to Head and clears the list before reading, so the loaded history replaces
	 * the current one.
	 */
	public void loadHistory(String language){
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
		try {
                    Pointer=list.Head;
                    clear();
                    db.getHistory(this,multilingual, language);
		} catch (RepeatedEntryException e) {
			LogCatManager.printLog(e);
		}
	}
	
	/**
	 * Walks from Tail toward Head, stopping at null or a type 122 entry. It removes content views
	 * (type 124, and 125 when tool authentication is on) by their own guideline id, types 101 and
	 * 102 by the TOC data node id, and 142 and 158 by their data node's guideline id. Returns the
	 * count removed.
	 */
	public int removeGlHistory(String GLId) {
        HistoryBase piece = list.Tail;
        int itemAffacted = 0;
        while (piece != null && piece.getType() != 122) {
            if (piece.getType() == 124 ||
                    (TocViewBehaviour.getInstance().isEnableToolAuthentication() && piece.getType() == 125)) {
                ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
                if (contentPiece.getGuidelineId().equals(GLId)) {
                    // Step back before removing so the walk continues from an entry still linked
                    // into the list.
                    piece = piece.Previous;
                    list.remove(contentPiece);
                    itemAffacted++;
                    continue;
                }
            } else if (piece.getType() == 101 ||
                    piece.getType() == 102) {
                TocHistoryPiece tocPiece = (TocHistoryPiece) piece.getDataNode();
                if (tocPiece.id != null && tocPiece.id.equals(GLId)) {
                    HistoryBase matched = piece;
                    piece = piece.Previous;
                    list.remove(matched);
                    itemAffacted++;
                    continue;
                }
            } else if (piece.getType() == 142) {
                FolderViewPageHistoryDataNode folderPiece = (FolderViewPageHistoryDataNode) piece.getDataNode();
                if (folderPiece.getGuidelineId().equals(GLId)) {
                    HistoryBase matched = piece;
                    piece = piece.Previous;
                    list.remove(matched);
                    itemAffacted++;
                    continue;
                }
            } else if (piece.getType() == 158) {
                LandingPageHistoryDataNode folderPiece = (LandingPageHistoryDataNode) piece.getDataNode();
                if (folderPiece.getGuidelineId().equals(GLId)) {
                    HistoryBase matched = piece;
                    piece = piece.Previous;
                    list.remove(matched);
                    itemAffacted++;
                    continue;
                }
            }
            piece = piece.Previous;
        }
        return itemAffacted;
    }

    /**
     * Remove all the history entries corresponding to the tool specified.
     *
     * @param toolHtmlNumber
     *         Number to identify the content.
     *
     * @return Number of items affected.
     */
    public int removeToolHistory(String toolHtmlNumber) {
        HistoryBase piece = list.Tail;
        int itemAffacted = 0;
        // Same backward walk as removeGlHistory, matching content views only, by html page.
        while (piece != null && piece.getType() != 122) {
            if (piece.getType() == 124 ||
                    (TocViewBehaviour.getInstance().isEnableToolAuthentication() && piece.getType() == 125)) {
                ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
                if (contentPiece.getHtmlPage().equals(toolHtmlNumber)) {
                    piece = piece.Previous;
                    list.remove(contentPiece);
                    itemAffacted++;
                    continue;
                }
            }
            piece = piece.Previous;
        }
        return itemAffacted;
    }

	/**
	 * Wipes the stored history through the handler, clears the old list, then starts a new one
	 * with the cursor on its Head.
	 */
	public void flush(){
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
		db.flush();
		clear();
		list=new HistoryList();
		Pointer=list.Head;
	}
	
	/**
	 * Wipes only one language's stored history, yet the in-memory list is replaced by a new empty
	 * one regardless.
	 */
	public void flush(String language){
		HistoryDatabaseHandler db = new HistoryDatabaseHandler(context, multilingual);
		db.flush(language);
		list=new HistoryList();
		clear();
		Pointer=list.Head;
	}
	
	public void clear(){
		list.clearList();
	}
	
	private void resetPointer(){
		if(Pointer==null)
			Pointer=list.Tail;
	}
	
	
	/**
	 * Steps the cursor back and returns the new entry. A type 122 cursor raises
	 * EmptyHistoryException; a cursor the list reports as first raises
	 * FirstElementReachedException and stays put.
	 */
	public HistoryBase previous()throws FirstElementReachedException, EmptyHistoryException{
		resetPointer();
		if(Pointer.getType()==122)
			throw new EmptyHistoryException();
		if(list.isFirst(Pointer))
			throw new FirstElementReachedException();
		else{
			Pointer=Pointer.Previous;
			return Pointer;
			}
		
	}
	
	/**
	 * Steps forward and returns the new entry; a cursor on Tail or one the list reports as last
	 * raises LastElementReachedException.
	 */
	public HistoryBase next() throws LastElementReachedException, EmptyHistoryException{
		resetPointer();
		if(Pointer.getType()==122)
			throw new EmptyHistoryException();
                if(list.Tail==Pointer)
                    throw new LastElementReachedException();
		if(list.isLast(Pointer))
			throw new LastElementReachedException();
		else{
			Pointer=Pointer.Next;
			return Pointer;
		}
		
	}

	
	/**
	 * Both probes reset a null cursor to Tail as a side effect, then negate the list's isFirst or
	 * isLast answer.
	 */
	public boolean hasPrevious(){
		resetPointer();
		return !list.isFirst(Pointer);
	}
	
	public boolean hasNext(){
		resetPointer();
		return !list.isLast(Pointer);
	}

	// Moves the pointer to the entry just before the tail.
	public void goToEnd() {
		Pointer = list.Tail.Previous;
	}

	/**
	 * Scans from the entry after the cursor up to the one just before Tail, returning true at the
	 * first entry not of type 124 or 125. With the cursor directly before Tail the loop never runs
	 * and the result is false.
	 */
	public boolean viewExistsOtherThanContentViewBeforeTail(){
		HistoryBase temp = Pointer;
        while (temp.Next != list.Tail) {
        	temp = temp.Next;
			if(temp.getType() != 124 && temp.getType() != 125)
				return true;
		}
		return false;
	}
	
	/**
	 * Same scan, with the caller's one type as the only type skipped.
	 */
	public boolean viewExistsOtherThanViewBeforeTail(int viewType){
		HistoryBase temp = Pointer;
        while (temp.Next != list.Tail) {
        	temp = temp.Next;
			if(temp.getType() != viewType)
				return true;
		}
		return false;		
	}

	public boolean isSaveOnHistoryBakOfOnPause() {
		return this.saveOnHistoryBakOfOnPause;
	}

    public boolean isSaveOnHistoryBack() {
        return SaveOnHistoryBack;
    }
}
