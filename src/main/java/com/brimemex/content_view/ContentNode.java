/*
 * Tree node for the content view, built on TreeViewNode, that also holds a TOC name tree, an
 * optional custom button icon and optional email content data. The constructor overloads differ
 * only in which of these three extras they set, and any extra a constructor does not receive stays
 * null. All the common values are passed to the TreeViewNode constructor.
 */
package com.brimemex.content_view;

import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toclib.Node;
import com.brimemex.toclib.TreeViewNode;

public class ContentNode extends TreeViewNode
{
	/**
	 * Set only by the constructors that take it, or later by setTocNameTree; otherwise null.
	 */
	private String tocNameTree;
	private CustomButtonIcon button;
	private EmailContentDataNode emailContentDataNode;
	
	/**
	 * Protected: builds the node from an existing Node through the matching superclass
	 * constructor, and sets none of the extras.
	 */
	protected ContentNode(Node node)
	{
		super(node);
	}
	
	/**
	 * Leaves tocNameTree, button and emailContentDataNode null.
	 */
	public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, String guidelineId)
	{
		super(numTree, nameTree, htmlPage, Id, emailContent, guidelineId);
	}
	
	public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, String tocNameTree, String guidelineId)
	{
		super(numTree, nameTree, htmlPage, Id, emailContent, guidelineId);
		
		this.tocNameTree = tocNameTree;
	}
	
	public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, String tocNameTree, EmailContentDataNode emailContentDataNode, String guidelineId)
	{
		super(numTree, nameTree, htmlPage, Id, emailContent, guidelineId);
		
		this.tocNameTree = tocNameTree;
		this.emailContentDataNode = emailContentDataNode;
	}
	
	/**
	 * Protected overload that sets the button but not emailContentDataNode.
	 */
	protected ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, String tocNameTree, CustomButtonIcon button, String guidelineId)
	{
		super(numTree, nameTree, htmlPage, Id, emailContent, guidelineId);
		
		this.tocNameTree = tocNameTree;
		this.button = button;
	}	
	
	/**
	 * The only constructor that sets all three extras together.
	 */
	public ContentNode(String numTree, String nameTree, String htmlPage, String Id, boolean emailContent, String tocNameTree, CustomButtonIcon button, EmailContentDataNode emailContentDataNode, String guidelineId)
	{
		super(numTree, nameTree, htmlPage, Id, emailContent, guidelineId);
		
		this.tocNameTree = tocNameTree;
		this.button = button;
		this.emailContentDataNode = emailContentDataNode;
	}

	public String getTocNameTree()
	{
		return tocNameTree;
	}

	public void setTocNameTree(String tocNameTree)
	{
		this.tocNameTree = tocNameTree;
	}

	public CustomButtonIcon getButton()
	{
		return button;
	}

	public void setButton(CustomButtonIcon button)
	{
		this.button = button;
	}

	public EmailContentDataNode getEmailContentDataNode()
	{
		return emailContentDataNode;
	}

	public void setEmailContentDataNode(EmailContentDataNode emailContentDataNode)
	{
		this.emailContentDataNode = emailContentDataNode;
	}
}
