/*
 * Extends Node with a parent link and a child list ordered by number, so list position i holds the
 * child whose last path number is i+1. Sibling and child access rely on that alignment: a node's
 * own number indexes its parent's list directly. A separate isLeaf flag gates getChildren and
 * children; isLeaf() refreshes it, addChild, insertChild and setChildren clear it, and setIsLeaf
 * sets it.
 */
package com.brimemex.toclib;

import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

public class TreeViewNode extends Node{
    private final ArrayList<TreeViewNode> Children=new ArrayList<TreeViewNode>();
    private TreeViewNode Parent;
    /**
     * Starts true. getChildren reads this flag rather than the list size, so after setIsLeaf it
     * can disagree with the list until isLeaf() recomputes it.
     */
    private boolean isLeaf=true;
    public TreeViewNode(String NumTree, String NameTree, String HtmlPage, String Id, boolean emailContent, String guidelineId){
        super(NumTree,NameTree,HtmlPage,Id,emailContent, guidelineId);
    };
    public TreeViewNode(Node node){
    	super(node.getNumTree(),node.getNameTree(),node.getHtmlPage(),node.getId(),node.getEmailContent(),node.getGuidelineId());
    };
    
    @Override
	public TreeViewNode nextSibling() throws LastChildReached{
    	TreeViewNode node ;
    	try {
    		// The number is 1-based, so list position getIndex() is the next sibling: for "1.2.3"
    		// it reads position 3, child "1.2.4"; past the end it throws LastChildReached.
    		node=(TreeViewNode)Parent.getChildren().get(getIndex());
    	} catch (IndexOutOfBoundsException e) {
    		throw new LastChildReached(toString());
    	}
        return node;
    } 
    @Override
    public TreeViewNode previousSibling() throws FirstChildReached{
    	TreeViewNode node;
    	try {
    		// Position getIndex()-2 is the previous sibling; for a first child this is -1, which
    		// ArrayList rejects, giving FirstChildReached.
    		node =(TreeViewNode) Parent.getChildren().get(getIndex()-2);
    	} catch (IndexOutOfBoundsException e) {
    		throw new FirstChildReached(toString());
    	}
        
        return node;    
    }    
    public TreeViewNode getFirstChild(){
    	if(Children.size()==0){
    		throw new LeafElementException(this.toString()); 
    	}
        return Children.get(0); 
    }   
    public TreeViewNode getLastChild(){
    	if(Children.size()==0){
    		throw new LeafElementException(this.toString()); 
    	}
        return Children.get(Children.size()-1);  
    } 
    public boolean isLastChild(){
		boolean isLast = true;
		try {
			// Last when the parent has no more children than this node's number, for example
			// number 3 among 3 children.
			isLast = ( Parent.getChildCount() > getIndex())? false : true ;
		} catch (ArrayIndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}
		return isLast;
	}    
    public boolean isFirstChild(){
    	boolean isFirst = true;
		try {
			// First when the number is 1 or lower.
			isFirst = (1 < getIndex())? false : true ;
		} catch (ArrayIndexOutOfBoundsException e) {
			LogCatManager.printLog(e);
		}
		return isFirst;
	}    
    public TreeViewNode getParent() {
        return Parent;
    } 
	public void setParent(TreeViewNode parent) {
		Parent = parent;
	}
	public boolean isLeaf(){
        // Recomputes and stores the flag from the list, replacing any value set by setIsLeaf.
        return isLeaf=((Children==null||Children.size()==0)?true:false);
    }   
    public void setIsLeaf(boolean flag){
        isLeaf=flag;
    }
    public ArrayList<TreeViewNode> getChildren() {
        // Returns the live list when the flag says non-leaf, otherwise null even if children
        // exist.
        return (!isLeaf)?Children:null;
    } 
    public void setChildren(ArrayList<TreeViewNode> children){
    	// A set leaf flag is cleared before adding; when the flag is already clear, a null
    	// argument is ignored.
    	if (isLeaf) {
			isLeaf = false;
		} else {
			if (children == null) {
				return;
			}
		}
		for (TreeViewNode node : children) {
			// Each node goes to position number-1, so nodes must come in ascending number with no
			// gap past the current size; parent links are not set here.
			Children.add(node.getIndex() - 1, node);
		}
    }
    public TreeViewNode getChildAt(int index) throws NoNodeFoundException {
    	TreeViewNode node ;
    	try {
    		// The index is 1-based: getChildAt(1) returns list position 0.
    		node=(TreeViewNode)Children.get(index-1);
    	} catch (IndexOutOfBoundsException e) {
    		throw new NoNodeFoundException(e.toString());
    	}
        return node;    
    }  
    
    private int getChildCount() {
    	return Children.size();
    }
    
    /**
	 * The index of the Child should be set so that 
	 * the proper location is created in the ArrayList
	 * @param node
	 */
	public void addChild(final TreeViewNode node){
        if(isLeaf){
			isLeaf=false;
		}
		// Same placement rule as setChildren: "1.2.3" goes to position 2, which needs at least two
		// children already; the caller sets the parent link, as TreeView.addChild does.
		Children.add(node.getIndex()-1, node);
    } 
	
	public void insertChild(final TreeViewNode node){
		if(isLeaf){
			isLeaf=false;
		}
		// Appends without regard to the node's number and sets its parent, so number and position
		// agree only if the node's last number equals the new child count.
		Children.add(node);
		node.setParent(this);
	}
	
	public Enumeration<TreeViewNode> children(){
		ArrayList<TreeViewNode> list = getChildren();
		// Null when the flag says leaf, matching getChildren.
		return (list == null) ? null : Collections.enumeration(list);
    }
	
	@Override
    public String toString(){
        // The text is the dotted number and the page joined by "@"; the sibling exceptions carry
        // it as their message.
        return getNumTree()+"@"+getHtmlPage();        
    }
	
	
}
