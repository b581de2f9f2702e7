package com.brimemex.guideline_toc;

import java.io.Serializable;
import java.util.ArrayList;

public class TreeView implements Serializable {

    private final TreeViewNode Root = new TreeViewNode( "0.0.0.0" , "Root" ,
	    "" );
    /**
     * Filled by addChild with each node whose isLeafChild is true; getLastClickedChildernList
     * returns this live list.
     */
    private final ArrayList< TreeViewNode > lastClickedChildernList = new ArrayList< TreeViewNode >();

    /**
     * Order matters: the list must put parents before children and siblings in ascending index.
     */
    public void addChildren( final ArrayList< TreeViewNode > children ) {

	for ( final TreeViewNode aChildren : children ) {
	    addChild( aChildren );
	}
    }
    
    public ArrayList< TreeViewNode > getLastClickedChildernList() {

	return lastClickedChildernList;

    }
    
    public void addChild( final TreeViewNode node ) {
	final int level = node.getParentNode().getLevel();
	
	/*
	 * isLeafChild is true if node leads to a related file.
	 */
	final boolean isLeafChild = node.isLeafChild;
	 
	if ( isLeafChild ) {
	    lastClickedChildernList.add( node );
	}

	// Get Children and add child to children
	if ( level == 0 ) {
	    Root.addChild( node );

	} else if ( level == 1 ) {
	    final int grandParent = node.getGrandParent();
	    // getChildAt is zero-based, hence the minus one on each one-based key part; a missing
	    // ancestor throws IndexOutOfBoundsException.
	    Root.getChildAt( grandParent - 1 ).addChild( node );

	} else if ( level == 2 ) {
	    final int grandParent = node.getGrandParent();
	    final int parent = node.getParent();
	    Root.getChildAt( grandParent - 1 ).getChildAt( parent - 1 )
		    .addChild( node );

	} else if ( level == 3 ) {
	    final int grandParent = node.getGrandParent();
	    final int parent = node.getParent();
	    final int child = node.getChild();
	    Root.getChildAt( grandParent - 1 ).getChildAt( parent - 1 )
		    .getChildAt( child - 1 ).addChild( node );

	}
    }

    /**
     * Returns a new list of every node at the given depth, found by expanding the root's children
     * level by level and skipping nodes with no children; level 3 expands twice, level 4 three
     * times. Any level other than 1 to 4 yields a list holding only the root. Throws
     * LeafElementException while the root has no children.
     */
    public ArrayList< TreeViewNode > getChildrenAtLevel( final int level ) {
	ArrayList< TreeViewNode > list = new ArrayList< TreeViewNode >();
	final ArrayList< TreeViewNode > rootElement = new ArrayList< TreeViewNode >();
	if ( Root.isLeaf() ) {
	    throw new LeafElementException( "Root is empty." );
	} else
	    rootElement.addAll( Root.getChildren() );

	list = new ArrayList< TreeViewNode >( rootElement );

	if ( level == 1 ) {

	    return list;
	} else if ( level == 2 ) {
	    list = new ArrayList< TreeViewNode >( rootElement );
	    final ArrayList< TreeViewNode > temp = new ArrayList< TreeViewNode >();
	    for ( final TreeViewNode node : list ) {
		if ( !node.isLeaf() ) {
		    temp.addAll( node.getChildren() );
		}
	    }
	    list = temp;

	    return list;
	} else if ( level == 3 ) {
	    list = new ArrayList< TreeViewNode >( rootElement );
	    ArrayList< TreeViewNode > temp = new ArrayList< TreeViewNode >();

	    for ( int i = 0; i < 2; i++ ) {
		for ( final TreeViewNode node : list ) {
		    if ( !node.isLeaf() ) {
			temp.addAll( node.getChildren() );
		    }
		}
		list = new ArrayList< TreeViewNode >( temp );
		temp.clear();
	    }

	    return list;
	} else if ( level == 4 ) {

	    list = new ArrayList< TreeViewNode >( rootElement );
	    ArrayList< TreeViewNode > temp = new ArrayList< TreeViewNode >();

	    for ( int i = 0; i < 3; i++ ) {

		for ( final TreeViewNode node : list ) {
		    if ( !node.isLeaf() ) {
			temp.addAll( node.getChildren() );
		    }
		}
		list = new ArrayList< TreeViewNode >( temp );
		temp.clear();
	    }

	    return list;

	} else {
	    list.clear();
	    list.add( Root );
            return list;
        }
    }

    /**
     * Walks to the node named by the key and returns its own children list, not a copy; level 0
     * returns a copy of the root's children. A part larger than the child count at that step
     * throws NoNodeFoundException, and a level-4 key, or a found node with no children, throws
     * LeafElementException.
     */
    public ArrayList< TreeViewNode > getChildrenOf( final NumberedNode numNode )
	    throws NoNodeFoundException {

	final int level = numNode.getLevel();
	final ArrayList< TreeViewNode > list = new ArrayList< TreeViewNode >();
	if ( Root.isLeaf() ) {
	    throw new LeafElementException( "Root is empty." );
	} else
	    list.addAll( Root.getChildren() );

	if ( level == 0 ) {
	    return list;
	} else if ( level == 1 ) {
	    // Key parts are one-based, so a part equal to the size is still in range.
	    if ( list.size() < numNode.getGrandParent() ) {

		throw new NoNodeFoundException( numNode + " node does not exist" );
	    }
	    final ArrayList< TreeViewNode > child = list.get(
		    numNode.getGrandParent() - 1 ).getChildren();
	    return child;
	} else if ( level == 2 ) {
	    if ( list.size() < numNode.getGrandParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist" );
	    }
	    TreeViewNode temp = list.get( numNode.getGrandParent() - 1 );
	    if ( temp.getChildCount() < numNode.getParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist" );
	    }
	    final ArrayList< TreeViewNode > child = temp.getChildAt(
		    numNode.getParent() - 1 ).getChildren();
	    return child;
	} else if ( level == 3 ) {
	    if ( list.size() < numNode.getGrandParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist." );
	    } else {

		TreeViewNode temp = list.get( numNode.getGrandParent() - 1 );
		if ( temp.getChildCount() < numNode.getParent() ) {
		    throw new NoNodeFoundException( numNode + " node does not exist." );
		}
		temp = temp.getChildAt( numNode.getParent() - 1 );
		if ( temp.getChildCount() < numNode.getChild() ) {
		    throw new NoNodeFoundException( numNode + " node does not exist." );
		}
		final ArrayList< TreeViewNode > child = temp.getChildAt(
			numNode.getChild() - 1 ).getChildren();
		return child;
	    }
	} else {
	    throw new LeafElementException( numNode + " ia a leaf Node." );
	}
    }

    /**
     * Parses the dotted key first; see NumberedNode.setNode for malformed keys.
     */
    public ArrayList< TreeViewNode > getChildrenOf( final String numNodeStr )
	    throws NoNodeFoundException {

	final NumberedNode numNode = new NumberedNode( numNodeStr );
	return getChildrenOf( numNode );
    }

    public TreeViewNode getNode( final String key )
	    throws NoNodeFoundException {
	return this.getNode( new NumberedNode( key ) );
    }

    /**
     * Returns the display name of the node found by getNode.
     */
    public String getNodeData( final String key ) throws NoNodeFoundException {
	final TreeViewNode node = this.getNode( new NumberedNode( key ) );
	return node.getNameTreeItem();
    }

    public TreeViewNode getNode( final NumberedNode numNode )
	    throws NoNodeFoundException {
	final int level = numNode.getLevel();
	final ArrayList< TreeViewNode > list = new ArrayList< TreeViewNode >();
	TreeViewNode node;

	if ( Root.isLeaf() ) {
	    throw new LeafElementException( "Root is empty." );
	} else {
	    list.addAll( Root.getChildren() );
	}
	if ( level == 0 ) {
	    node = Root;
	} else if ( level == 1 ) {

	    if ( list.size() < numNode.getGrandParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist" );
	    } else {
		node = list.get( numNode.getGrandParent() - 1 );
	    }

	} else if ( level == 2 ) {
	    if ( list.size() < numNode.getGrandParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist" );
	    } else {
		node = list.get( numNode.getGrandParent() - 1 );
		if ( node.getChildCount() < numNode.getParent() ) {
		    throw new NoNodeFoundException( numNode + " node does not exist" );
		} else {
		    node = node.getChildAt( numNode.getParent() - 1 );
		}
	    }
	} else if ( level == 3 ) {
	    if ( list.size() < numNode.getGrandParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist." );
	    }else {

		
		TreeViewNode temp = list.get( numNode.getGrandParent() - 1 );
		if ( temp.getChildCount() < numNode.getParent() ) {
		    throw new NoNodeFoundException( numNode + " node does not exist." );
		} else {
		    temp = temp.getChildAt( numNode.getParent() - 1 );
		    if ( temp.getChildCount() < numNode.getChild() ) {
			throw new NoNodeFoundException( numNode + " node does not exist." );
		    }else {

			node = temp.getChildAt( numNode.getChild() - 1 );
		    }
		}
	    }
	} else {

	    
	    // Level 4 is the only case left, so all four parts are walked.
	    if ( list.size() < numNode.getGrandParent() ) {
		throw new NoNodeFoundException( numNode + " node does not exist." );
	    }else {

		
		TreeViewNode temp = list.get( numNode.getGrandParent() - 1 );
		if ( temp.getChildCount() < numNode.getParent() ) {
		    throw new NoNodeFoundException( numNode + " node does not exist." );
		} else {

		
		    temp = temp.getChildAt( numNode.getParent() - 1 );
		    if ( temp.getChildCount() < numNode.getChild() ) {
	    		    throw new NoNodeFoundException( numNode + " node does not exist." );
	    		}else {
			    temp = temp.getChildAt( numNode.getChild() - 1 );
			    if ( temp.getChildCount() < numNode.getGrandChild() ) {
		    		    throw new NoNodeFoundException( numNode + " node does not exist." );
		    		}else {
				    node = temp.getChildAt( numNode.getGrandChild() - 1 );
			    }
		    }
		}
	    }

	}
	return node;
    }
}
