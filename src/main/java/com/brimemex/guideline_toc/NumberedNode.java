package com.brimemex.guideline_toc;

public class NumberedNode  {
	
	private int GrandParent;
	private int Parent;
	private int Child;
	private int GrandChild;
	private int level;
	
	public NumberedNode(int grandParent, int parent, int child, int grandChild) {
		this.GrandParent = grandParent;
		this.Parent = parent;
		this.Child = child;
		this.GrandChild = grandChild;
		setLevel();
	}
	
	public NumberedNode(String key) {
		setNode(key);
	}
	
	public int getLevel() {
		return this.level;
	}
	public NumberedNode getParentNode() {
		if(level == 4){
			return new NumberedNode(this.GrandParent,this.Parent ,this.Child ,0 );
		}else if(level == 3) {
			return new NumberedNode(this.GrandParent,this.Parent ,0 ,0 );
		} else if(level ==  2) {
			return new NumberedNode(this.GrandParent,0, 0 ,0 );
		}else if(level == 1) {
			return new NumberedNode(0, 0, 0, 0);
		}
		return null;
	}
	int getIndex() {
		if(level == 4){
			return this.GrandChild;
		}else if(level == 3) {
			return this.Child;
		} else if(level ==  2) {
			return this.Parent;
		}else if(level == 1) {
			return this.GrandParent;
		}
		return 0;
	}
	private void setLevel() {
		
		if(this.GrandChild != 0) {
			this.level = 4;
		}else if(this.Child != 0) {
			this.level = 3;
		}else if(this.Parent != 0) {
			this.level = 2;
		}else if(this.GrandParent != 0) {
			this.level = 1;
		}else
			this.level = 0;
	}
	
	/**
	 * The dot is escaped because split takes a regex; fewer than four parts throws
	 * ArrayIndexOutOfBoundsException, a non-number NumberFormatException, and parts past the
	 * fourth are ignored.
	 */
	void setNode(String key) {
		String[] temp = key.split("\\.");
		
		GrandParent = Integer.parseInt(temp[0]);
		Parent = Integer.parseInt(temp[1]);
		Child = Integer.parseInt(temp[2]);
		GrandChild = Integer.parseInt(temp[3]);
		
		setLevel();
	}
	
	/**
	 * @return the grandParent
	 */
	public int getGrandParent() {
		return GrandParent;
	}
	/**
	 * @param grandParent the grandParent to set
	 */
	public void setGrandParent(int grandParent) {
		// Unlike setNode, the part setters do not call setLevel, so level keeps its earlier value.
		GrandParent = grandParent;
	}
	/**
	 * @return the parent
	 */
	public int getParent() {
		return Parent;
	}
	/**
	 * @param parent the parent to set
	 */
	public void setParent(int parent) {
		Parent = parent;
	}
	/**
	 * @return the child
	 */
	public int getChild() {
		return Child;
	}
	/**
	 * @param child the child to set
	 */
	public void setChild(int child) {
		Child = child;
	}
	/**
	 * @return the grandChild
	 */
	public int getGrandChild() {
		return GrandChild;
	}
	/**
	 * @param grandChild the grandChild to set
	 */
	public void setGrandChild(int grandChild) {
		GrandChild = grandChild;
	}
	
	public String toString() {
		return GrandParent+"."+Parent+"."+Child+"."+GrandChild;
	}
}
