/*
 * Holds one table-of-contents row's position indices, header, icon, sticker color and blocked
 * flag, filled in one call to setData and read back through getters or public fields.
 */
package com.brimemex.toc_module;

public class TocItem {
    private int par;
    private int child;
    private int child2;
    public int ggpar;
    private int gpar;
    public String lastbarHeader;
    public boolean isDeleted;
    public boolean isDownloaded;
    public String glicon;
    public boolean isblocked;
    private int glstickercolor;
    public int glIndex;

    /**
     * Arguments map by position: setData(1, 2, 3, 4, 5, "H", 6, 7, "i", true) gives ggpar 1, gpar
     * 2, par 3, child 4, child2 5, glIndex 6, glstickercolor 7. isDeleted and isDownloaded are not
     * set here.
     */
    public void setData(int ggp, int gp, int p, int c, int c2, String lbheader, int gIndex, int glDrawableTocStickerColor,
                        String glDrawable, boolean isblocked)
    {
        ggpar = ggp;
        gpar = gp;
        par = p;
        child = c;
        lastbarHeader = lbheader;
        child2 = c2;
        glstickercolor = glDrawableTocStickerColor;
        glIndex = gIndex;
        glicon = glDrawable;
        this.isblocked = isblocked;

    }

    public int getGgpar() {
        return ggpar;
    }

    public int getGpar() {
        return gpar;
    }

    public int getPar() {
        return par;
    }

    public int getChild() {
        return child;
    }

    public int getChild2() {
        return child2;
    }

    public int getGlstickercolor() {
        return glstickercolor;
    }

    public String getGlicon() {
        return glicon;
    }

    public String getLastbarHeader() {
        return lastbarHeader;
    }

    public boolean isIsblocked() {
        return isblocked;
    }

    public int getGlIndex() {
        return glIndex;
    }
}
