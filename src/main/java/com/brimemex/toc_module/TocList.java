/*
 * Turns a set of parallel per-row lists (titles, levels, expand/collapse states, final-click
 * flags, part indicators) into table-of-contents rows for a list view. getView inflates or
 * recycles a row, caches its widgets in a ListRowHolder, copies the row's values into instance
 * fields, picks a NavigationBarColors design by the row's level and passes it to setConvertView.
 * setConvertView lays out the sticker, text and colours, then calls setExpandCollapse to choose
 * the navigator indicator. Those two methods read level, co_state, part and colorCode from fields
 * rather than parameters, so getView must set them first for each row. Last, a row flagged as
 * final-clicked gets the arrow indicator.
 */
package com.brimemex.toc_module;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.GuidelineTOCItemDesign;
import com.brimemex.appbehavior.StickerBehavior;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.content_view.NavigationButton;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;

import java.util.ArrayList;

/**
 * The title list goes to the superclass, so the row count is the size of homeList; levels,
 * part_indicators, final_clicked and co_status are read with get(position), so each must hold at
 * least as many entries as homeList or getView throws IndexOutOfBoundsException.
 */
public class TocList extends ArrayAdapter {
    private final Context ctx;
    private final ArrayList<String> homeList;

    private final ArrayList<Integer> levels;
    private final ArrayList<Integer> co_status;
    private final ArrayList<Integer> backgrounds;
    private final ArrayList<Integer> textcolors;
    private final ArrayList<Integer> part_indicators;
    private final ArrayList<Boolean> final_clicked;
    private final ArrayList<int[]> glIcons;
    private final int gl;
    private final int[] disabledColor;
    private final boolean glIconVisibility;
    private final ArrayList<String> glIconBitmap;
    private final StickerBehavior stickerConfig;
    private final ArrayList<String> fontFamily;
    String fontFamilyString ;
    private final ArrayList<NavigationBarColors> tocNodeDesignList;
    private final boolean imageForNavigator;
    private final AppCommonUI appCommonUI;
    private final BitmapsHolder bitmapsHolder;
    private ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignArrayList;
    private ArrayList<TocNodeDesign> levelInfo;
    /**
     * Scratch state for the row being bound: getView overwrites these at the start of every call,
     * and setConvertView and setExpandCollapse read them, so they only hold meaning inside a
     * single getView call.
     */
    private int part;
    private int level;
    private boolean finalClick;
    private int co_state;
    private int colorString;
    /**
     * Taken from the chosen design before setConvertView runs; the image path helpers build file
     * names from it.
     */
    private String colorCode;

    /**
     * With this constructor guidelineTOCItemDesignArrayList stays null, so only level-1 rows can
     * be bound, and those take their design from tocNodeDesignList by position. When type is true,
     * indicators are bitmaps loaded from the common images path; when false, NavigationButton
     * draws them through setType.
     */
    public TocList(Context context, ArrayList<String> list, ArrayList<Integer> levels,
                   ArrayList<Integer> co_status, ArrayList<Boolean> final_clicked,
                   ArrayList<Integer> part_indicators, ArrayList<Integer> backgrounds,
                   ArrayList<Integer> text_color, int gl, ArrayList<int[]> icons, int[] disabled_color,
                   ArrayList<String> font_family, StickerBehavior stickerConfig, boolean iconVisibility,
                   ArrayList<String> iconBitmaps, ArrayList<NavigationBarColors> tocNodeDesignList, boolean type) {
        // Handing the list to the superclass is what makes the adapter's count follow the list.
        super(context, R.layout.first_list_item, list);
        this.tocNodeDesignList = tocNodeDesignList;
        this.ctx = context;
        this.homeList = list;
        this.levels = levels;
        this.co_status = co_status;
        this.final_clicked = final_clicked;
        this.part_indicators = part_indicators;
        this.backgrounds = backgrounds;
        this.textcolors = text_color;
        this.glIcons = icons;
        this.gl = gl;
        this.disabledColor = disabled_color;
        this.fontFamily = font_family;
        this.stickerConfig = stickerConfig;
        this.glIconVisibility = iconVisibility;
        this.glIconBitmap = iconBitmaps;
        this.appCommonUI = AppCommonUI.getInstance();
        this.bitmapsHolder = Constants.getBitmapsHolder();
        this.imageForNavigator = type;
    }

    /**
     * Same wiring as the other constructor plus the guideline designs, which supply the design for
     * levels 0 and 2 to 5 and for level 1 whenever the list is not null.
     */
    public TocList(Context context, ArrayList<String> list, ArrayList<Integer> levels,
                   ArrayList<Integer> co_status, ArrayList<Boolean> final_clicked,
                   ArrayList<Integer> part_indicators, ArrayList<Integer> backgrounds,
                   ArrayList<Integer> text_color, int gl, ArrayList<int[]> icons, int[] disabled_color,
                   ArrayList<String> font_family, StickerBehavior stickerConfig, boolean iconVisibility,
                   ArrayList<String> iconBitmaps, ArrayList<NavigationBarColors> tocNodeDesignList, boolean type,ArrayList<GuidelineTOCItemDesign> guidelineTOCItemDesignArrayList) {
        super(context, R.layout.first_list_item, list);
        this.tocNodeDesignList = tocNodeDesignList;
        this.ctx = context;
        this.homeList = list;
        this.levels = levels;
        this.co_status = co_status;
        this.final_clicked = final_clicked;
        this.part_indicators = part_indicators;
        this.backgrounds = backgrounds;
        this.textcolors = text_color;
        this.glIcons = icons;
        this.gl = gl;
        this.disabledColor = disabled_color;
        this.fontFamily = font_family;
        this.stickerConfig = stickerConfig;
        this.glIconVisibility = iconVisibility;
        this.glIconBitmap = iconBitmaps;
        this.appCommonUI = AppCommonUI.getInstance();
        this.bitmapsHolder = Constants.getBitmapsHolder();
        this.imageForNavigator = type;
        this.guidelineTOCItemDesignArrayList = guidelineTOCItemDesignArrayList;
    }

    /**
     * Applies one design to a bound row: sticker placement, padding, title text and typeface,
     * enabled or disabled colours, icon visibility, and finally the expand/collapse indicator. A
     * sticker is only set up when the app is an association app and the design enables it.
     */
    private void setConvertView(ListRowHolder listRowHolder, View convertView, String headerText, NavigationBarColors tocNodeDesign) {
        if (appCommonUI.getGeneralInformation().isAssociationApp() && tocNodeDesign.isEnableSticker()) {
            if (tocNodeDesign.isStickerOnLeft()) {
                // btnSticker is reassigned on every bind because a recycled row may last have been
                // used with the sticker on the other side.
                listRowHolder.btnSticker = convertView.findViewById(R.id.btnStickerColor);
                ((RelativeLayout.LayoutParams) listRowHolder.imgNavigator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The sticker is as wide as the design's left padding, so it fills the indent;
                // with a left padding of 40 px the strip is 40 px wide and
                // Constants.getDpValue(48) tall, vertically centred.
                RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(tocNodeDesign.getLeftPadding(), Constants.getDpValue(48));
                LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                LP.addRule(RelativeLayout.CENTER_VERTICAL);
                convertView.findViewById(R.id.btnStickerColor).setLayoutParams(LP);
                convertView.findViewById(R.id.btnStickerRight).setVisibility(View.GONE);
            } else if (tocNodeDesign.isStickerOnRight()) {
                // Mirror of the left case: the right sticker is as wide as the right padding and
                // the left one is hidden.
                listRowHolder.btnSticker = convertView.findViewById(R.id.btnStickerRight);
                RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(tocNodeDesign.getRightPadding(), Constants.getDpValue(48));
                LP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                LP.addRule(RelativeLayout.CENTER_VERTICAL);
                convertView.findViewById(R.id.btnStickerRight).setLayoutParams(LP);
                convertView.findViewById(R.id.btnStickerColor).setVisibility(View.GONE);
            } else {
                listRowHolder.btnSticker = convertView.findViewById(R.id.btnStickerColor);
                ((RelativeLayout.LayoutParams) listRowHolder.imgNavigator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                convertView.findViewById(R.id.btnStickerColor).setVisibility(View.INVISIBLE);
            }
            // Only the first entry of the sticker colour array is used.
            listRowHolder.btnSticker.setBackgroundColor(tocNodeDesign.getStickerColor()[0]);
            listRowHolder.btnSticker.setVisibility(View.VISIBLE);
        } else {
            // Without a sticker the indent comes from padding the whole row with the design's left
            // and right padding.
            listRowHolder.btnSticker = convertView.findViewById(R.id.btnStickerColor);
            ((RelativeLayout.LayoutParams) listRowHolder.imgNavigator.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            listRowHolder.btnSticker.setVisibility(View.GONE);
            convertView.setPadding(tocNodeDesign.getLeftPadding(), 0, tocNodeDesign.getRightPadding(), 0);
        }

        // Titles go through Html.fromHtml, so markup in a heading is rendered rather than shown as
        // text.
        listRowHolder.txtChaptername.setText(Html.fromHtml(headerText));
        listRowHolder.txtChaptername.setTextSize(tocNodeDesign.getTextSize());
        listRowHolder.txtChaptername.setTypeface(Typeface.create(tocNodeDesign.getTextFontFamily(), tocNodeDesign.getFontWeight()));
        ((RelativeLayout.LayoutParams) listRowHolder.txtChaptername.getLayoutParams()).leftMargin = tocNodeDesign.getLeftPadding();
        // The downloaded flag picks normal or disabled colours; getView copies it from the
        // guideline design just before this call, except for level-1 rows whose design comes from
        // tocNodeDesignList. Only index 0 of each colour array is read.
        if (tocNodeDesign.isDownloaded()) {
            listRowHolder.txtChaptername.setTextColor(tocNodeDesign.getTextColor());
            convertView.setBackgroundColor(tocNodeDesign.getListItemBgColor()[0]);
        } else {
            listRowHolder.txtChaptername.setTextColor(tocNodeDesign.getDisableTextColor()[0]);
            convertView.setBackgroundColor(tocNodeDesign.getDisableTextBgColor()[0]);
        }
        // Visibility follows one adapter-wide flag; getView loads the icon bitmap itself for level
        // 0 and 1 rows only.
        if (glIconVisibility) {
            listRowHolder.imgTocIcon.setVisibility(View.VISIBLE);
        } else {
            listRowHolder.imgTocIcon.setVisibility(View.GONE);
        }


        // The test checks the adapter's fontFamily list for null but reads the family name from
        // the design; an empty family name falls back to the default typeface at the design's
        // weight.
        if (fontFamily != null && tocNodeDesign.getTextFontFamily(). length() > 0) {
            listRowHolder.txtChaptername.setTypeface(Typeface.create(tocNodeDesign.getTextFontFamily(), tocNodeDesign.getFontWeight()));
        } else {
            listRowHolder.txtChaptername.setTypeface(Typeface.create(Typeface.DEFAULT, tocNodeDesign.getFontWeight()));
        }


        // level is the field getView set for this row, not a parameter.
        if (this.level == 1 || this.level == 2) {
            if (fontFamily != null && tocNodeDesign.getTextFontFamily().length() > 0) {
                listRowHolder.txtChaptername.setTypeface(Typeface.create(tocNodeDesign.getTextFontFamily(), tocNodeDesign.getFontWeight()));
            } else {
                listRowHolder.txtChaptername.setTypeface(Typeface.create(Typeface.DEFAULT, tocNodeDesign.getFontWeight()));
            }
        }
        // This runs for every row after the branches above, so the typeface finally shown is
        // always the default family at the design's weight.
        listRowHolder.txtChaptername.setTypeface(Typeface.create(Typeface.DEFAULT, tocNodeDesign.getFontWeight()));
        // Passes the row's scratch fields on, so the indicator uses this row's level, state and
        // part.
        this.setExpandCollapse(listRowHolder, this.level, this.co_state, this.colorString, this.part);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        // The inflater is fetched from the stored context on every call, including for recycled
        // rows.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ListRowHolder listRowHolder;
        // New rows are inflated against the parent without being attached, and their widgets are
        // looked up once and kept in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.first_list_item, parent, false);

            listRowHolder = new ListRowHolder();
            listRowHolder.txtChaptername = convertView.findViewById(R.id.txtChapter);
            listRowHolder.imgNavigator = convertView.findViewById(R.id.btn_navigator);
            listRowHolder.imgTocIcon = convertView.findViewById(R.id.imgGLTocIcon);

            convertView.setTag(listRowHolder);
        } else {
            listRowHolder = (ListRowHolder) convertView.getTag();
        }

        NavigationBarColors tocNodeDesign = null;
        // The per-row part indicator is offset by the adapter-wide gl value; an indicator of 2
        // with gl of 3 gives part 5.
        part = part_indicators.get(position) + gl;
        level = levels.get(position);
        finalClick = final_clicked.get(position);
        co_state = co_status.get(position);
        // The level picks the design entry: each case reads
        // getNavigationBarColorsArrayList().get(level), so a guideline design needs at least
        // level+1 entries. Levels outside 0 to 5 match no case, tocNodeDesign stays null and
        // setConvertView is skipped, so a recycled row keeps its previous look and only the
        // final-click step below runs.
        switch (level) {
            case 0:
                GuidelineTOCItemDesign guidelineTOCItemDesign;
                // Top-level rows use their own design entry when one exists, otherwise the first one
                if (guidelineTOCItemDesignArrayList.size() > position) {
                    guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(position);
                    tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                    colorCode = tocNodeDesign.getColorCode();
                    // This sets the flag on a design object shared by every row that reads the
                    // same entry, so it is rewritten on each bind just before setConvertView reads
                    // it.
                    tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                    setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                    // The bottom border is drawn after setConvertView; the four-value array
                    // differs only in its last value, 4 dp for the new in-house design and 2 dp
                    // otherwise, and deeper levels use smaller values.
                    if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(4)})));
                    } else {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(2)})));
                    }
                } else {
                    // Positions past the end of the guideline design list reuse entry 0; an empty
                    // list makes get(0) throw. This fallback also uses 1 dp instead of 2 dp in the
                    // older design.
                    guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                    tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                    colorCode = tocNodeDesign.getColorCode();
                    tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                    setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                    if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(4)})));
                    } else {
                        ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                    }
                }
                // glIconBitmap is indexed by row position, so it must be as long as the list
                // whenever icons are visible; only level 0 and 1 rows load an icon.
                if (glIconVisibility) {
                    Constants.getBitmapsHolder().setBitmap(listRowHolder.imgTocIcon, glIconBitmap.get(position));
                    listRowHolder.imgTocIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 1:
                if (guidelineTOCItemDesignArrayList == null) {
                    // Built without guideline designs (the subject-area list): each row has its
                    // own design in tocNodeDesignList.
                    tocNodeDesign = tocNodeDesignList.get(position);
                } else {
                    // Level-1 rows always use the first guideline design when one is present,
                    // whatever their position.
                    guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                    tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                    tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                }
                // colorCode must be set before setConvertView, since setExpandCollapse builds
                // plus, minus and arrow image paths from it.
                colorCode = tocNodeDesign.getColorCode();
                setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(4)})));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                }
                if (glIconVisibility) {
                    Constants.getBitmapsHolder().setBitmap(listRowHolder.imgTocIcon, glIconBitmap.get(position));
                    listRowHolder.imgTocIcon.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                // Levels 2 to 5 always use the first guideline design and differ only in the
                // border's last value: 3 dp for level 2, 2 dp for level 3 and 1 dp for levels 4
                // and 5 in the new in-house design, and 1 dp for all of them otherwise.
                guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = tocNodeDesign.getColorCode();
                tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(3)})));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                }
                break;

            case 3:
                guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = tocNodeDesign.getColorCode();
                tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(2)})));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                }
                break;
            case 4:
                guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = tocNodeDesign.getColorCode();
                tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                }

                break;
            case 5:
                guidelineTOCItemDesign = guidelineTOCItemDesignArrayList.get(0);
                tocNodeDesign = guidelineTOCItemDesign.getNavigationBarColorsArrayList().get(level);
                colorCode = tocNodeDesign.getColorCode();
                tocNodeDesign.setDownloaded(guidelineTOCItemDesign.isDownloaded());
                this.setConvertView(listRowHolder, convertView, homeList.get(position), tocNodeDesign);
                if (appCommonUI.getDesignInformation().isNewInhouseDesign()) {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                } else {
                    ResourceManager.setDrawable(convertView, ResourceManager.getBottomBorderDrawable(tocNodeDesign.getListItemBgColor()[0], tocNodeDesign.getDividerColor(), (new int[]{0, 0, 0, Constants.dpToPx(1)})));
                }
                break;
        }
        // This runs after setExpandCollapse and replaces its choice, so a final-clicked row always
        // shows the arrow; colorCode is the one this row's design set, or the previous row's when
        // the level matched no case.
        if (final_clicked.get(position)) {
            if (!imageForNavigator) {
                listRowHolder.imgNavigator.setType(0);
            } else {
                bitmapsHolder.setBitmap(listRowHolder.imgNavigator, getRightAngledImageNamePath());
            }
        }
        return convertView;
    }

    /**
     * Each helper joins the common images directory and a file name that the design information
     * picks for the current colorCode, e.g. the images path, a slash, then the next-arrow file for
     * that colour.
     */
    private String getRightAngledImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getNextArrowImage(colorCode);
    }

    private String getPlusImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getPlusImage(colorCode);
    }

    private String getMinusImageNamePath() {
        return Constants.getCommonImagesPath() + "/" + appCommonUI.getDesignInformation().getMinusImage(colorCode);
    }

    /**
     * With co_status 0 every level shows the plus indicator except level 5, which shows the arrow;
     * level 3 in state 0, for example, falls through to the inner else and gets plus. With
     * co_status 1 the drawn mode shows type 3, while the bitmap mode shows minus, or the arrow
     * when finalClick is set. Other co_status values leave the indicator as it was, which on a
     * recycled row is the previous row's.
     */
    private void setExpandCollapse(ListRowHolder listRowHolder, int finalLvl, int co_status, int textColor, int partIndi) {
        // The colour comes from the textColor argument, which setConvertView fills from the
        // colorString field.
        listRowHolder.imgNavigator.setColor(textColor);
        switch (co_status) {
            case 0:
                if (finalLvl == 1 || finalLvl == 11 || finalLvl == 2) {
                    if (!imageForNavigator) {
                        listRowHolder.imgNavigator.setType(2);
                    } else {
                        bitmapsHolder.setBitmap(listRowHolder.imgNavigator, getPlusImageNamePath());
                    }
                } else {
                    if (finalLvl == 5) {
                        if (!imageForNavigator) {
                            listRowHolder.imgNavigator.setType(0);
                        } else {
                            bitmapsHolder.setBitmap(listRowHolder.imgNavigator, getRightAngledImageNamePath());
                        }
                    } else {
                        if (!imageForNavigator) {
                            listRowHolder.imgNavigator.setType(2);
                        } else {
                            bitmapsHolder.setBitmap(listRowHolder.imgNavigator, getPlusImageNamePath());
                        }
                    }
                }
                break;

            case 1:
                if (!imageForNavigator) {
                    listRowHolder.imgNavigator.setType(3);
                } else {
                    if (!finalClick) {
                        bitmapsHolder.setBitmap(listRowHolder.imgNavigator, getMinusImageNamePath());
                    } else {
                        bitmapsHolder.setBitmap(listRowHolder.imgNavigator, getRightAngledImageNamePath());
                    }
                }
                break;
        }
        // Bitmap indicators get a fixed 20 dp square; the drawn mode keeps the size from the
        // layout.
        if (imageForNavigator) {
            listRowHolder.imgNavigator.getLayoutParams().width = Constants.dpToPx(20);
            listRowHolder.imgNavigator.getLayoutParams().height = Constants.dpToPx(20);
        }
    }

    /**
     * Widgets cached in each row's tag; the first three are found once at inflation, while
     * btnSticker is chosen again on every bind.
     */
    static class ListRowHolder {
        TextView txtChaptername;
        NavigationButton imgNavigator;
        ImageView imgTocIcon;
        View btnSticker;
    }
}
