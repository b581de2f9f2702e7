/*
 * Builds and queries a tree of TreeViewNode objects rooted at a node numbered "0" and named
 * "Root". Nodes are placed by their dotted number: addChild finds the parent from the path's
 * prefix and inserts the node at its 1-based position, so parents must exist first. Lookups turn a
 * dotted string into a NumberedNode and descend from the root one component at a time. Missing
 * positions become NoNodeFoundException.
 */
package com.brimemex.toclib;

import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

/**
 * This TreeView class will help in construction of Tree 
 * with Parent and Children.<br>
 * This class contain E extends TreeViewNode to construct 
 * the tree. Above of this class would be Interface/Class 
 * extends TreeViewNode class containing same behaviour of 
 * Parent and Children.
 *
 * @see com.brimemex.toclib.TreeViewNode
 */
public class TreeView<E extends TreeViewNode> {
	private final TreeViewNode Root;

	public TreeView() {
		Root=new TreeViewNode("0","Root","",null,false,null);
	}

    public TreeView(TreeViewNode Rootnode){
    	// A given node is kept as root only when it is named "Root"; otherwise parents are
    	// followed up until a node with that name is reached.
    	if(Rootnode.getNameTree().equals("Root")) Root=Rootnode;
        else Root=findRootNode((E) Rootnode);   
    }
    
	private E findRootNode(E node){
		return (node.getNameTree().equals("Root"))?node:findRootNode((E) node.getParent());
	}
	
	public TreeViewNode getRootNode() {
		return Root;
	}
	
	/**
	 * Add Set of Nodes 
	 * @param children
	 * @throws NoNodeFoundException
	 */
	public void addChildren(ArrayList<E> children) throws NoNodeFoundException {
		// Adds in list order and stops at the first failure, so the list must put every parent
		// before its children and siblings in ascending number.
		for (E child : children) {
			addChild(child);
		}
	}

    /**
     *
     * @param node
     * @throws NoNodeFoundException Exception if the parent
     * node of the given node does not exist
     */
     public void addChild(E node) throws NoNodeFoundException {
    	E parent;
		try {
			// For a top-level node such as "2", the parent path is "0", which parses to an empty
			// path and resolves to Root.
			parent = getNode(node.getParentNode());
			node.setParent(parent);
			// The parent inserts at position number-1, which must not exceed its current child
			// count; adding "1.3" when only "1.1" exists raises an IndexOutOfBoundsException that
			// this catch does not handle.
			parent.addChild(node);
		} catch (NoNodeFoundException e) { 
			LogCatManager.printLog(e);
			throw new NoNodeFoundException("Parent node not found :"+node.getParentNode());
		}
     
    }

    private ArrayList<E> getChildrenOf(NumberedNode numNode) throws LeafElementException, NoNodeFoundException {
        E node=getNode(numNode);
        // The leaf test counts actual children, so an empty node is reported by a
        // LeafElementException carrying the path.
        if(node.isLeaf()){
            throw new LeafElementException(numNode.toString());             
        }
        // The returned list is the node's own child list, not a copy.
        return  (ArrayList<E>) node.getChildren();    
    }

    public ArrayList<E> getChildrenOf(String numNodeStr) throws LeafElementException, NoNodeFoundException {
    	NumberedNode numNode = new NumberedNode(numNodeStr);
        return getChildrenOf(numNode);
    }
    
    public E getNode(String key) throws NoNodeFoundException{
    	return getNode(new NumberedNode(key));
    }
    
    private E getNode(NumberedNode numNode,int level) throws NoNodeFoundException{
    	    E result;
    		// Recursion descends level steps: for "1.2.3" (level 3 here) it starts at Root, then
    		// takes child 1, then its child 2, then its child 3, each through getChildAt with a
    		// 1-based number.
    		if(level>0){
    		try {
    		result=  (E) getNode(numNode,level-1).getChildAt(numNode.getLevelVlaue(level-1));
    		} catch (IndexOutOfBoundsException e) {
    			throw new NoNodeFoundException(numNode.toString());
    		}
    		}else{
    			result = (E) Root;
    		}
        return result;
    }
    
    private E getNode(NumberedNode numNode) throws NoNodeFoundException{
    	int level = numNode.getLevel();
        // level+1 is the component count, so the empty root path (level -1) stops at Root at once.
        return getNode(numNode,level+1);
    }

	public E getNode(int guidelineNo, NumberedNode numNode,final E root) throws NoNodeFoundException {
		// The given root is only checked to exist and to have a child numbered guidelineNo; the
		// path is then resolved from this tree's Root, not from that child.
		E guidelineRoot = root;
		if(guidelineRoot==null){
			throw new NoNodeFoundException(numNode.toString());
		}
		try {
			guidelineRoot.getChildAt(guidelineNo);
		} catch (IndexOutOfBoundsException e){
			throw new NoNodeFoundException(numNode.toString());
		}
        int level = numNode.getLevel();
    	return getNode(numNode,level+1);
	}
	
	public E getNode(int guidelineNo, String numNode) throws NoNodeFoundException {
		E guidelineRoot = (E) Root.getChildAt(0);
		if(guidelineRoot==null){
			throw new NoNodeFoundException(numNode);
		}
		try{
			// getChildAt is 1-based, so this takes the first child of child guidelineNo+1; the new
			// TreeView uses it as root only if it is named "Root", otherwise it climbs to the
			// nearest ancestor so named.
			TreeView<E> tree = new TreeView<E>((TreeViewNode) guidelineRoot.getChildAt(guidelineNo+1).getChildAt(1));
			return tree.getNode(numNode);
		} catch (IndexOutOfBoundsException e){
			throw new NoNodeFoundException(numNode);
		}
	}
}
