/*
 * Holds a node's position as a dotted path of 1-based numbers, such as "1.2.3", parsed into a list
 * of components with level marking the last one. Parent, child and sibling paths are built as new
 * instances from strings derived from that list, so the receiver is unchanged. The sibling methods
 * step a fresh copy's last number with next or previous. TreeView walks these components from the
 * root to find a node.
 */
package com.brimemex.toclib;

import java.io.Serializable;
import java.util.ArrayList;

public class NumberedNode implements Serializable{
	    private final ArrayList<Integer> LevelValue=new ArrayList<Integer> ();
	    private int level;
	    protected NumberedNode() {
	     
	    }
	  /*
	   This is Tree Path Constructure
	   */
	  public NumberedNode(String numTree){
	        setNode(numTree);
	   }
	   public NumberedNode getParentNode(){
	        return new NumberedNode(getParentNodeString());
	   }
	   public NumberedNode getChildNode(){
	        return new NumberedNode(getChildNodeString());
	   }      
	   /**
	    * Returns the last kept component, which is the node's 1-based position among its siblings:
	    * 3 for "1.2.3".
	    */
	   public int getIndex(){
	        return LevelValue.get(level);
	    }
	    private void  setNode(String numTree){
		String[] value=numTree.split("\\.");
		for(int i=0;i<value.length;i++){ 
		    // A "0" component ends parsing, so "0" itself gives an empty list and level -1, and
		    // "1.0.4" keeps only [1] with level 0.
		    if(value[i].equals("0")){ 
		         this.level=i-1;
		         break;
		    }
		    LevelValue.add(Integer.parseInt(value[i]));
		    this.level=i;
		}
	    }
	    
	    /**
	     * Get the Level Value Give the index where 0 index store the Parent Node position and higher
	     * index describing the child position else return 0 if index is more then the size
	     * @param level Index/Level of that node
	     * @return the numberOfSibling value in the level else 0
	     */
	    public int getLevelVlaue(int level){
	    	// Past the stored components, such as level 2 of "1.2", it yields 0 instead of
	    	// failing.
	    	return (level<LevelValue.size())?LevelValue.get(level):0;
	    }
	   
	    public int getLevel(){
	        return level;
	    }
	    
	    /**
	     * Works on a copy rebuilt from toString, so "1.2.3" yields a new path "1.2.4" and this
	     * node stays as it was; TreeViewNode overrides this to return the real sibling node.
	     */
	    protected <T extends NumberedNode> T nextSibling() throws Exception{
	    	T node = (T) new NumberedNode(this.toString());
	    	node.next();
	     return node;
	    }
	    
	    protected <T extends NumberedNode> T previousSibling() throws Exception{
	    	// Same copy-then-step approach as nextSibling, but decrementing: "1.2.3" yields
	    	// "1.2.2".
	    	NumberedNode node = new NumberedNode(this.toString());
	    	node.previous();
	     return (T) node;
	    }
	    
	    void next(){
	    	LevelValue.set(level,LevelValue.get(level)+1);
	    }
	    
	    private void previous(){
	    	LevelValue.set(level,LevelValue.get(level)-1);
	    }
	    
	    /**
	     * Drops the last component: "1.2.3" gives "1.2", a single component such as "4" gives "0",
	     * the root path, and an empty path gives null.
	     */
	    private String getParentNodeString(){
	        String result;
	        if(this.LevelValue.size()==1){
	            return "0";
	        }
	        else if(this.LevelValue.size()==0){
	            return null;
	        }    
	        result =this.LevelValue.get(0).toString();
	         for(int i=1;i<this.LevelValue.size()-1;i++){
	           result+= "." + String.valueOf(this.LevelValue.get(i));
	        }
	        return result;    
	    }
	    
	    /**
	     * Appends ".1" to name the first child: "1.2" gives "1.2.1", and an empty path gives null.
	     */
	    private String getChildNodeString(){
	        String result;
	        if(this.LevelValue.size()==1){
	                return  String.valueOf(this.LevelValue.get(0))+".1";
	        }
	        else if(this.LevelValue.size()==0){
	                return null;
	        }
	        else{
	            result=this.LevelValue.get(0).toString();
	            for(int i=1;i<this.LevelValue.size();i++){
	                result+="." + String.valueOf(this.LevelValue.get(i));
	            }   
	            result+=".1";
	            return result;
	        }
	    }
	    
	    @Override
	    public String toString(){
	        String result;
	        if(this.LevelValue.size()==0){
	            return null;
	        }
	        else{
	        // Rejoins only the kept components, so a path parsed from "1.0.4" prints as "1".
	        result=this.LevelValue.get(0).toString();
	        for(int i=1;i<this.LevelValue.size();i++){
	            result+=".";
	            result+=String.valueOf(this.LevelValue.get(i));
	        }
	        return result;
	        }
	    }
	    
	     @Override
	    public boolean equals(Object o){
	      // Paths are equal when their component lists match element by element; level needs no
	      // separate check since parsing always leaves it at the list size minus one.
	      NumberedNode node = (NumberedNode)o;
	      return LevelValue.equals(node.LevelValue);
	    }
	    
	 }
