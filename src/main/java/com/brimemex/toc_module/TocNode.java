/*
 * Table-of-contents tree node built from number, name, HTML page, id and email flag.
 */
package com.brimemex.toc_module;

import com.brimemex.toclib.TreeViewNode;

class TocNode extends TreeViewNode {

    public TocNode(String NumTree, String NameTree, String HtmlPage, String Id,
                   boolean emailContent) {
        super(NumTree, NameTree, HtmlPage, Id, emailContent, null);
    }
}
