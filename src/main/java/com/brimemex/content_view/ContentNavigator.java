/*
 * Steps through the leaves of a TreeViewNode tree in document order, both forward and backward,
 * and always keeps CurrentNode on a leaf once it is set. When a node has no further sibling, next
 * and previous climb to its parent and try that node's sibling instead. The climb stops when it
 * reaches a node named "Root", and then CurrentNode is restored from the backup and
 * EndOfGuidelineContentException is thrown. The hasNext and hasPrevious checks use the same climb
 * but always put CurrentNode back. getAllLeafNode uses this to collect every leaf below a root.
 */
package com.brimemex.content_view;

import com.brimemex.toclib.FirstChildReached;
import com.brimemex.toclib.LastChildReached;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

public class ContentNavigator<E extends TreeViewNode>
{
	/**
	 * Temporarily points at ancestors while next, previous and the has-checks climb the tree.
	 */
	private E CurrentNode;
	/**
	 * The last leaf reached; it is used to undo a climb that ended at "Root".
	 */
	private E CurrentNodeBackup;
	
	public ContentNavigator() {
	}

	public ContentNavigator(E CurrentNode)
	{
		if(CurrentNode.isLeaf()){
			this.CurrentNode = CurrentNode;
		}else{
			this.CurrentNode = findFirstLeafNode(CurrentNode);
		}
		CurrentNodeBackup = this.CurrentNode;
	}

	/**
	 * Recurses through first children until it reaches a leaf, so a node without children is
	 * returned as it is.
	 */
	@SuppressWarnings("unchecked")
	private E findFirstLeafNode(E node)
	{
		if (node.isLeaf())
		{
			return node;
		}
		
		return findFirstLeafNode((E) node.getFirstChild());
	}
	
	@SuppressWarnings("unchecked")
	private E findLastLeafNode(E node)
	{
		if (node.isLeaf())
		{
			return node;
		}
		
		return findLastLeafNode((E) node.getLastChild());
	}

	public void setCurrentNode(E CurrentNode , boolean showFromLast){
		if(CurrentNode.isLeaf()){
			this.CurrentNode = CurrentNode;
		}else{
			if (showFromLast)
			{
				this.CurrentNode = findLastLeafNode(CurrentNode);
			}
			else
			{
				this.CurrentNode = findFirstLeafNode(CurrentNode);
			}
		}
		CurrentNodeBackup = this.CurrentNode;
	}
	
	public E getCurrentNode()
	{
		return CurrentNode;
	}
	
	public void setCurrentNode(E CurrentNode)
	{
		if(CurrentNode.isLeaf()){
			this.CurrentNode = CurrentNode;
		}else{
			this.CurrentNode = findFirstLeafNode(CurrentNode);
		}
		CurrentNodeBackup = this.CurrentNode;
	}

	/**
	 * Example: with Root containing C1 (leaves L1, L2) and C2 (leaf L3), at L2 nextSibling throws,
	 * CurrentNode becomes C1, and the retry finds C2, which is not a leaf, so the result descends
	 * to L3.
	 */
	@SuppressWarnings("unchecked")
	public E next() throws EndOfGuidelineContentException
	{
		E node = null;
		
		try 
		{
			node = (E) CurrentNode.nextSibling();
		} 
		catch(LastChildReached e)
		{
			LogCatManager.printLog(e);
			CurrentNode = (E) CurrentNode.getParent();
			if (CurrentNode.getNameTree().equals("Root"))
			{
				CurrentNode = CurrentNodeBackup;
				throw new EndOfGuidelineContentException();
			}
			
			return next();
		}

		// A sibling may be a subtree, so going forward enters it at its first leaf.
		if (!node.isLeaf())
		{
			node = findFirstLeafNode(node);
		}

		this.CurrentNode = node;
		this.CurrentNodeBackup = node;
		return node;
	}

	/**
	 * CurrentNode is restored to the current leaf afterwards, so next() then continues from that
	 * leaf.
	 */
	@SuppressWarnings("unchecked")
	public boolean hasNext()
	{
		boolean hasNext = true;
		try 
		{
			CurrentNode.nextSibling();
		} 
		catch(LastChildReached e)
		{
			// Climbing moves CurrentNode, so each branch restores it from the backup before
			// returning.
			CurrentNode = (E) CurrentNode.getParent();
			if (CurrentNode.getNameTree().equals("Root"))
			{
				CurrentNode = CurrentNodeBackup;
				hasNext = false;
			}
			else
			{
				hasNext = hasNext();
				CurrentNode = CurrentNodeBackup;
			}
		}
		return hasNext;
	}
	
	@SuppressWarnings("unchecked")
	public E previous() throws EndOfGuidelineContentException
	{
		E node;
		try 
		{
			node = (E) CurrentNode.previousSibling();
		} 
		catch (FirstChildReached e)
		{
			LogCatManager.printLog(e);
			CurrentNode = (E) CurrentNode.getParent();
			
			if (CurrentNode.getNameTree().equals("Root"))
			{
				CurrentNode = CurrentNodeBackup;
				throw new EndOfGuidelineContentException();
			}
			
			return previous();
		}
		
		// Going backward enters a subtree sibling at its last leaf, which mirrors next.
		if (!node.isLeaf())
		{
			node = findLastLeafNode(node);
		}
		
		this.CurrentNode = node;
		this.CurrentNodeBackup = node;
		return node;
	}
	
	@SuppressWarnings("unchecked")
	public boolean hasPrevious()
	{
		boolean hasPrev = true;
		try 
		{
			CurrentNode.previousSibling();
		} 
		catch (FirstChildReached e)
		{
			LogCatManager.printLog(e);
			CurrentNode = (E) CurrentNode.getParent();
			
			if (CurrentNode.getNameTree().equals("Root"))
			{
				CurrentNode = CurrentNodeBackup;
				hasPrev = false;
			}
			else
			{
				hasPrev = hasPrevious();
				CurrentNode = CurrentNodeBackup;
			}
		}
		return hasPrev;
	}
	
	public String getGuidelineID()
	{
		return getGuidelineID(CurrentNode);
	}
	
	/**
	 * Climbs until the node's grandparent is null, which is the child of the top node. For Root,
	 * A, B, leaf this returns A's guideline id.
	 */
	private String getGuidelineID(TreeViewNode node)
	{
		if (node.getParent().getParent() == null)
		{
			return node.getGuidelineId();
		}
		return getGuidelineID(node.getParent());
	}
	
	/**
	 * Starts at the first leaf of rootnode and adds it, then adds each following leaf until
	 * hasNext is false. An exception stops the loop but keeps the leaves collected so far.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends TreeViewNode> ArrayList<T> getAllLeafNode(TreeViewNode rootnode)
	{
		ArrayList<T> list = new ArrayList<T>();
		
		ContentNavigator<T> navigator = new ContentNavigator<T>((T) rootnode);
		
		try
		{
			list.add(navigator.getCurrentNode());
			
			while (navigator.hasNext())
			{
				list.add(navigator.next());
			}
		} 
		catch (EndOfGuidelineContentException e)
		{
			e.printStackTrace();
		}
		
		return list;
	}
}
