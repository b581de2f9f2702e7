/*
 * Adapter that shows one letter per row of an index strip, colored with the given color and sized
 * from the WebView height. Each row view is inflated once and its TextView is kept in the view's
 * tag, so recycled rows reuse it.
 */
package com.brimemex.content_view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;

class IndexList extends ArrayAdapter<Character> {
    private final Context context;
    private final Character[] alphabets;
    private final int resource;
    private final int color;
    private final int webViewHeight;

    public IndexList(Context context, int resource, int color, Character[] Alphabets, int webViewHeight) {
        super(context, resource, Alphabets);
        this.context = context;
        this.resource = resource;
        this.alphabets = Alphabets;
        this.color = color;
        this.webViewHeight = webViewHeight;
    }

    @Override
    public @NonNull View getView(int position, View view, @NonNull ViewGroup parent) {
        TextView level;
        // A recycled view already carries its TextView in the tag, so findViewById runs only when
        // a row is first inflated.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(resource, parent, false);
            level = (TextView) view.findViewById(R.id.textLabelIndexList);
            view.setTag(level);
        } else {
            level = (TextView) view.getTag();
        }
        level.setText(String.valueOf(alphabets[position]));
        level.setTextColor(color);
		int textSize = getTextSize();
	
		// Clamps the size to 11..14. For example, the default-density value 16 becomes 14, and a
		// computed 9 becomes 11.
		if (textSize > 14) {
			textSize = 14;
		}else if(textSize < 11){
			textSize = 11;
		}

		level.setTextSize(textSize);
        ResourceManager.setDrawable(view, ResourceManager.createSelectors(new int[]{0,
                color + 100}));

        return view;
    }

	/**
	 * Medium, high and xhigh densities use webViewHeight/78 and xxhigh uses webViewHeight/104,
	 * both with integer division (1092/78 = 14) before getDpValue converts the result. Any other
	 * density returns 16, which getView then clamps to 14.
	 */
	private int getTextSize() {
		final int textSize;
		switch (getContext().getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_MEDIUM:
				textSize = Constants.getDpValue(webViewHeight/78);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				textSize = Constants.getDpValue(webViewHeight/78);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				textSize = Constants.getDpValue(webViewHeight/78);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				textSize = Constants.getDpValue(webViewHeight / 104);
				break;
			default:
				textSize = 16;
		}
		return textSize;
	}

}
