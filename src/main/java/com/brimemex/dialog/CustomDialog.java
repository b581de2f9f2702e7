/*
 * AlertDialog that shows an HTML page in a WebView, optionally followed by a checkbox and a
 * caller-supplied view. The setters only store configuration; show rebuilds the content layout
 * from it each time, and nothing is shown unless contentAsHtml is set. dismiss detaches the
 * additional view so the same view can be added again by a later show.
 */
package com.brimemex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.viewBehavior.CheckBoxBehavior;

public class CustomDialog extends AlertDialog implements View.OnClickListener {

	private boolean contentAsHtml ;
	private int[] bgColor;
	private CheckBoxBehavior checkBoxBehavior;
	private CheckBox checkBoxView;
	private CompoundButton.OnCheckedChangeListener checkedChangedListener;
	private String htmlPage;
	private View additionalView;
	private LinearLayout container;
	/**
	 * Set by setCheckBoxBehavior: true whenever a non-null behaviour is given.
	 */
	private boolean checkBox;
	private final Context context;
	private int[] dialogRadius;
	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {

		if (contentAsHtml) {
			setMessage(null);
			// The container is created once and emptied on later calls, so repeated show or update
			// calls rebuild the content instead of stacking it.
			if (container == null) {
				container = new LinearLayout(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				container.setGravity(Gravity.CENTER);
				container.setLayoutParams(param);
				container.setOrientation(LinearLayout.VERTICAL);
			} else {
				container.removeAllViews();
			}
			if (contentAsHtml) {
				// Zero height with weight 5 lets the WebView take the space left in the vertical
				// container.
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						0, 5f);
				WebView webview = new WebView(context);
				
				webview.setLayoutParams(param);
				
				webview.loadUrl(htmlPage);
				container.addView(webview);
				// A new CheckBox is created on each show, replacing any set through
				// setCheckBoxView.
				if (checkBox) {
					LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					checkBoxView = new CheckBox(context);
					checkBoxView.setLayoutParams(param1);
					if (checkBoxBehavior != null) {
						checkBoxBehavior.apply(checkBoxView);
					}
					if (checkedChangedListener != null) {
						checkBoxView
								.setOnCheckedChangeListener(checkedChangedListener);
					}
					container.addView(checkBoxView);
				}

				
			}
			if (additionalView != null) {

				container.addView(additionalView);

				container.setBackgroundColor(Color.TRANSPARENT);
				
			}

			// setView must come before super.show so that the rebuilt content is displayed.
			setView(container);
			super.show();

			
		}

	}

		public void update() {
			// Running show again rebuilds the container, so changed settings take effect.
			show();
		}
		
		@Override
		public void onClick(View v) {
		}

		public boolean isContentAsHtml() {
			return contentAsHtml;
		}
		public void setContentAsHtml(boolean contentAsHtml) {
			this.contentAsHtml = contentAsHtml;
		}
		public int[] getBgColor() {
			return bgColor;
		}
		public void setBgColor(int[] bgColor) {
			this.bgColor = bgColor;
		}

		public void setDialogStroke(int[] dialogStroke) {

		}
		public String getHtmlPage() {
			return htmlPage;
		}
		public void setHtmlPage(String htmlPage) {
			this.htmlPage = htmlPage;
		}
		
		public CheckBoxBehavior getCheckBoxBehavior() {
			return checkBoxBehavior;
		}
		public void setCheckBoxBehavior(CheckBoxBehavior checkBoxBehavior) {
			this.checkBox = checkBoxBehavior!=null;
			this.checkBoxBehavior = checkBoxBehavior;
		}
		public CheckBox getCheckBoxView() {
			return checkBoxView;
		}
		public void setCheckBoxView(CheckBox checkBoxView) {
			this.checkBoxView = checkBoxView;
		}
		public CompoundButton.OnCheckedChangeListener getCheckedChangedListener() {
			return checkedChangedListener;
		}
		public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener checkedChangedListener) {
			this.checkedChangedListener = checkedChangedListener;
		}
		public View getAdditionalView() {
			return additionalView;
		}
		public void setAdditionalView(View additionalView) {
			// If the container already exists, the view is added at once with 5 dp side margins
			// and 5 px top and bottom margins; the next show empties the container and re-adds the
			// view without these margins.
			if (container!=null) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				param.setMargins(Constants.getDpValue(5), 5, Constants.getDpValue(5), 5);
				container.addView(additionalView, param);
			}
			this.additionalView = additionalView;
		}
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			dismiss();
		}
		@Override
		public void dismiss() {
			super.dismiss();
			if (container != null) {
				// Detaching the view lets it be added again later, since Android rejects adding a
				// view that already has a parent.
				container.removeView(additionalView);
			}
		}
		
}
