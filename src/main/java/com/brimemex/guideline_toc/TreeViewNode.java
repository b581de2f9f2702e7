/*
 * Turns a Node into a tree node with an ordered child list in which each child sits at its
 * one-based index minus one. A node counts as a leaf until its first child is added, and asking a
 * leaf for its children, or their names or files, throws LeafElementException. isLeafChild records
 * at construction whether the node names an HTML file.
 */
package com.brimemex.guideline_toc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeMap;

public class TreeViewNode extends Node implements Serializable {

    private boolean isLeaf = true;
    private final ArrayList< TreeViewNode > Children = new ArrayList< TreeViewNode >();
    public final boolean isLeafChild;

    public TreeViewNode( final Node node ) {
	
	super( node.getNumTreeItem() , node.getNameTreeItem() ,
		node.getHtmlfileNameItem() );
	
	// Only the literal text null marks a node without a file; a null reference here throws
	// NullPointerException.
	isLeafChild = !node.getHtmlfileNameItem().equals( "null" );;
    }

    public TreeViewNode( final String Key , final String Heading ,
	    final String htmlFileName ) {
	
	super( Key , Heading , htmlFileName );
	
	isLeafChild = !htmlFileName.equals( "null" );
    }

    public boolean isLeaf() {
	return isLeaf;
    }

    public ArrayList< TreeViewNode > getChildren() {

	if ( isLeaf ) {
	    throw new LeafElementException( toString() + " is a leaf Node." );
	} else
	    return Children;
    }

    /**
     * Marks the node as a parent even for an empty list, after which getChildren returns an empty
     * list instead of throwing.
     */
    public void setChildren( final ArrayList< TreeViewNode > children ) {

	if ( isLeaf ) {
	    isLeaf = false;
	}
	for ( final TreeViewNode node : children ) {
	    Children.add( node.getIndex() - 1 , node );
	}
    }

    public String[] getChildrenStringList() {
	String[] strChildren;

	strChildren = new String[ Children.size() ];
	if ( isLeaf ) {
	    throw new LeafElementException( toString() + " is a leaf Node." );
	} else
	    for ( int trnode = 0; trnode < Children.size(); trnode++ ) {
		strChildren[ trnode ] = Children.get( trnode )
			.getNameTreeItem();

	    }

	return strChildren;
    }

    public String[] getChildrenHTMLList() {
	String[] strChildren;

	strChildren = new String[ Children.size() ];
	if ( isLeaf ) {
	    throw new LeafElementException( toString() + " is a leaf Node." );
	} else
	    for ( int trnode = 0; trnode < Children.size(); trnode++ ) {
		strChildren[ trnode ] = Children.get( trnode )
			.getHtmlfileNameItem();

	    }

	return strChildren;
    }

    public TreeViewNode getChildAt( final int index ) {
	return Children.get( index );
    }

    public int getChildCount() {
	return Children.size();
    }

    public void addChild( final TreeViewNode node ) {
	if ( isLeaf ) {
	    isLeaf = false;
	}
	Children.add( node.getIndex() - 1 , node );
    }

    public Enumeration< TreeViewNode > children() {
	return Collections.enumeration( getChildren() );
    }

    public int getIndex( final TreeMap node ) {
	return -1;
    }
}
