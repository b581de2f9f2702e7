/*
 * Gives Robolectric's web view the page events the app waits for. Each load method puts the view
 * and the address to report into one static queue shared by all web views. reportLoads drains that
 * queue, calling each client's onPageStarted and then onPageFinished in the order the pages were
 * given. The queue outlives any one view, so forgetLoads must run when a process ends, or a later
 * report would reach clients of the ended process.
 */
package com.brimemex.start;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web view as a device's behaves for the app (Robolectric's loads nothing): each page it is
 * given is loaded, and the host tells its client that the page started and finished loading; a
 * javascript: URL runs in the page and leaves its address as it is; the view fills its room and
 * takes the touches on it; a page given as a string tells its text. Registered in
 * robolectric.properties.
 */
@Implements(WebView.class)
public class DeviceWebView extends ShadowWebView {

	/** The pages given to web views and not yet reported: the view and its page's address. */
	private static final List<Object[]> loads = new ArrayList<>();

	/** The page the app gave as a string, or null when the page came from an address. */
	private String data;

	@Implementation
	@Override
	protected void loadUrl(String url, Map<String, String> headers) {
		// Read before super.loadUrl takes the new address; for a javascript: URL it is written
		// back into ShadowWebView's originalUrl field, so the page keeps its address.
		String page = getUrl();
		super.loadUrl(url, headers);
		if (url.startsWith("javascript:"))
			ReflectionHelpers.setField(ShadowWebView.class, this, "originalUrl", page);
		else {
			data = null;
			// Only queued: the client hears of this page when reportLoads runs, not during this
			// call.
			loads.add(new Object[] { this, url });
		}
	}

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		this.data = data;
		loads.add(new Object[] { this, historyUrl == null ? "about:blank" : historyUrl });
	}

	@Implementation
	@Override
	protected void loadData(String data, String mimeType, String encoding) {
		super.loadData(data, mimeType, encoding);
		this.data = data;
		// For example, loadData("<p>Hi</p>", "text/html", null) is reported as
		// data:text/html,<p>Hi</p>, with the data left unencoded.
		loads.add(new Object[] { this, "data:" + mimeType + "," + data });
	}

	/** A device's web view takes the touches on its page. */
	@Implementation(methodName = "onTouchEvent")
	protected boolean takeTouch(MotionEvent event) {
		return true;
	}

	/** A device's web view takes the room its layout gives it. */
	@Implementation
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a minimum of 0 gives the spec's size for EXACTLY or AT_MOST and 0
		// for UNSPECIFIED, so EXACTLY 480 by AT_MOST 800 measures 480 by 800; reflection reaches
		// the real view's protected setMeasuredDimension.
		ReflectionHelpers.callInstanceMethod(View.class, ReflectionHelpers.getField(this, "realWebView"), "setMeasuredDimension",
				ReflectionHelpers.ClassParameter.from(int.class, View.getDefaultSize(0, widthMeasureSpec)),
				ReflectionHelpers.ClassParameter.from(int.class, View.getDefaultSize(0, heightMeasureSpec)));
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return Shadow.directlyOn((WebView) ReflectionHelpers.getField(this, "realWebView"), View.class, "setFrame",
				ReflectionHelpers.ClassParameter.from(int.class, left), ReflectionHelpers.ClassParameter.from(int.class, top),
				ReflectionHelpers.ClassParameter.from(int.class, right), ReflectionHelpers.ClassParameter.from(int.class, bottom));
	}

	/** The text the page shows, on one line, shortened; null when the page came from an address. */
	String text() {
		if (data == null)
			return null;
		// Head, script and style elements go with their content, in any case and across lines;
		// then runs of whitespace and U+FFFC, which fromHtml puts for an image, become one space.
		String text = Html.fromHtml(data.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", ""), Html.FROM_HTML_MODE_LEGACY)
				.toString().replaceAll("[\\s\uFFFC]+", " ").trim();
		return text.length() > 100 ? text.substring(0, 100) + "..." : text;
	}

	/** Tells the clients of the web views that their new pages started and finished loading. */
	static void reportLoads() {
		while (!loads.isEmpty()) {
			// Taken off the queue before its client is called, so a page given from onPageStarted
			// or onPageFinished is queued and reported in this same loop.
			Object[] load = loads.remove(0);
			DeviceWebView shadow = (DeviceWebView) load[0];
			WebView view = ReflectionHelpers.getField(shadow, "realWebView");
			WebViewClient client = shadow.getWebViewClient();
			if (client != null) {
				client.onPageStarted(view, (String) load[1], null);
				client.onPageFinished(view, (String) load[1]);
			}
		}
	}

	/** Whether a page is given and not yet reported. */
	static boolean loading() {
		return !loads.isEmpty();
	}

	/** Forgets the pages of an ended process. */
	static void forgetLoads() {
		loads.clear();
	}
}
