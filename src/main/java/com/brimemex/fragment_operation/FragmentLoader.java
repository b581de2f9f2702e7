/*
 * Creates a TocFragment from a saved TOC history entry's id, TOC type, workspace and active item
 * num tree.
 */
package com.brimemex.fragment_operation;

import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.toc.TocFragment;

public class FragmentLoader {

    public static TocFragment getTocFragment(TocHistoryPiece piece)
    {
        TocFragment fragment = TocFragment.newInstance(piece.id, piece.tocType, piece.workspace, piece.activeItemNumTree);
        return fragment;
    }
}
