/*
 * Applies HTML text, a size, a color and a typeface built from a family name and style to a
 * TextView through one static helper.
 */
package com.brimemex.appbehavior;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

class NewsSetBehaviour {


    public static void setTextViewBehaviour(TextView tv ,String text, String FontStyle,String FontFamily,String FontSize,String FontColor){

        tv.setText(Html.fromHtml(text));
        // FontSize and FontColor arrive as strings, and a non-numeric size or an unparseable color
        // throws before the typeface is set.
        tv.setTextSize(Float.parseFloat(FontSize));
        tv.setTextColor(Color.parseColor(FontColor));

        // Style matching ignores case, so "BOLD" counts as bold; any other value, including an
        // empty one, falls back to normal.
        if(FontStyle.equalsIgnoreCase("bold")){
            tv.setTypeface(Typeface.create(FontFamily, Typeface.BOLD));
        }else if(FontStyle.equalsIgnoreCase("italic")){
            tv.setTypeface(Typeface.create(FontFamily, Typeface.ITALIC));
        }else{
            tv.setTypeface(Typeface.create(FontFamily, Typeface.NORMAL));
        }

    }
}
