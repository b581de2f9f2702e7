/*
 * Builds one pager page per NewsToolProfile, each with a coloured title bar, previous/next arrows
 * and a WebView that shows the profile's HTML content inside a fixed HTML shell. The constructor
 * resolves the two arrow image paths and preloads them through the shared bitmap holder, and
 * setNewsBarStatus later sets them on each page's arrows. Taps on links inside a page either start
 * VideoPlayer for ".mp4" links or pass web links to the OnLoadFragment callback. Arrow taps
 * reattach this adapter to the content view's pager and move one page from the tapped page's
 * index.
 */
package com.brimemex.newstool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

class NewsToolViewPager extends PagerAdapter
{

	public String notetosave;
	boolean isNotepopup;
	ImageView notesImage;
	public LinearLayout llNoteFrame_news;

	private BitmapsHolder bitmapsHolder;


	private final ArrayList<NewsToolProfile> newsToolProfilesList;
	private final AppCompatActivity context;
    private final NewsToolContentView newsToolContentView;
	private final OnLoadFragment loadFragment;
	/**
	 * Hold the arrows of the most recently instantiated page; each instantiateItem call overwrites
	 * them just before setNewsBarStatus styles them.
	 */
	private ImageView imgNewsNext,imgNewsPrev;
	private final NewsContentBehaviour newsContentBehaviour;
	private final String newsNext, newsPrev;
	int itemPosition;

	public NewsToolViewPager(Activity context, ArrayList<NewsToolProfile> newsToolProfilesList, NewsToolContentView fragment, OnLoadFragment loadFragment)
	{
		this.loadFragment = loadFragment;
		this.context = (AppCompatActivity) context;
		this.newsToolProfilesList = newsToolProfilesList;
        this.newsToolContentView = fragment;
		newsContentBehaviour = NewsContentBehaviour.getInstance();

		// Each path joins the common images directory with an image name from
		// NewsContentBehaviour; loading the bitmaps here lets every page reuse them.
		newsNext = Constants.getCommonImagesPath() + "/"+ newsContentBehaviour.getNavigationbarNextImg();
		newsPrev = Constants.getCommonImagesPath() + "/"+ newsContentBehaviour.getNavigationbarPreviousImg();

		Constants.getBitmapsHolder().loadBitmap(newsNext);
		Constants.getBitmapsHolder().loadBitmap(newsPrev);
	}

	@Override
	public void destroyItem(ViewGroup pager, int position, Object view)
	{
		// The object returned by instantiateItem is the inflated layout itself, so it can be
		// removed directly, and isViewFromObject matches on that same identity.
		pager.removeView((View) view);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return "";
	}

	@Override
    @SuppressLint("SetJavaScriptEnabled")
	public Object instantiateItem(ViewGroup pager, final int position)
	{
		// Final copy captured by the arrow listeners, so each page navigates relative to its own
		// index rather than to whichever page is current.
		final int pos = position;
		LinearLayout layout = new LinearLayout(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Replaces the LinearLayout built on the line above; inflating with no parent leaves
		// attachment to the addView call at the end of this method.
		layout = (LinearLayout) inflater.inflate(R.layout.web_view_news, null, false);
		WebView webviewNews = (WebView) layout.findViewById(R.id.webviewNews);
		RelativeLayout newTitle = (RelativeLayout)layout.findViewById(R.id.newsTitle);
		// The title background uses only the first entry of the level-0 colour array.
		newTitle.setBackgroundColor(NewsContentBehaviour.getInstance().getLevel0_BgColor_hex()[0]);
		TextView txtnewsHeader1 = (TextView)layout.findViewById(R.id.txtnewsHeader1);
		txtnewsHeader1.setVisibility(View.VISIBLE);
		txtnewsHeader1.setTextColor(newsContentBehaviour.getLevel0_FontColor_hex());

		imgNewsNext = (ImageView)layout.findViewById(R.id.imgNewsToolNext);
		imgNewsPrev = (ImageView)layout.findViewById(R.id.imgNewsPrev);
		imgNewsNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgNextClick(pos);
			}
		});
		imgNewsPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgPrevClick(pos);
			}
		});
		webviewNews.getSettings().setJavaScriptEnabled(true);
		webviewNews.getSettings().setBuiltInZoomControls(true);
		webviewNews.getSettings().setSupportZoom(true);
		// shouldOverrideUrlLoading always returns true, so the WebView never navigates by itself;
		// a link that is neither ".mp4" nor contains "www" or "http" does nothing.
		webviewNews.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Links ending in ".mp4" play the linked video, cached on the device as
				// "<id>.mp4" under the news video path; section 0 selects the red progress bar.
				if (url.endsWith(".mp4")){
					initiateVideoPlay(url, Constants.getNewsToolViewVideoPath()+ "/" +newsToolProfilesList.get(position).getId()+".mp4", newsToolProfilesList.get(position).getId(), 0);
				}else if(url.contains("www") || url.contains("http")) {
					loadFragment.onLoadFragment(1006, url, Constants.INFO_NEWSTOOL_CONTENT_SCREEN);
				}
				return true;
			}
		});
		txtnewsHeader1.setText(newsToolProfilesList.get(position).getTitle()+ " ");
		txtnewsHeader1.setTextColor(newsContentBehaviour.getLevel0_FontColor_hex());
		String htmlText ="<html><head>" +
				"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">" +
				"<meta content='width=device-width; initial-scale=1.0; maximum-scale=1.5;user-scalable=0;' name='viewport' />" +
				"<script src=\"jquery-1.9.1.min.js\"></script>" +
				"<script src=\"jquery-algoPlugin.js\"></script>" +
				"<script src=\"algoFunctions.js\"></script>" +
				"<link rel=\"stylesheet\" type=\"text/css\" href=\"algo_style_neuro.css\">" +
				"</head>" +
				"<body>" +
				newsToolProfilesList.get(position).getContent()
				+"</body>" +
				"</html>";
		// Using the asset folder as the base URL lets the relative script and stylesheet names in
		// the shell resolve to files bundled in the app's assets.
		webviewNews.loadDataWithBaseURL("file:///android_asset", htmlText, "text/html", "UTF-8", null);
		// Must run after the arrows above are assigned, because setNewsBarStatus reads the
		// imgNewsNext and imgNewsPrev fields.
		setNewsBarStatus(pos);
		pager.addView(layout, 0);
		return layout;
	}

	private void initiateVideoPlay(String videoDownloadPathLink, String videoDevicePath, String videoId, int newsSection) {
		Intent inten = new Intent(context,VideoPlayer.class);
		inten.putExtra("video_download_path_link", videoDownloadPathLink);
		inten.putExtra("video_device_path", videoDevicePath);
		inten.putExtra("video_news_id", videoId);

		// Only sections 0 and 1 add a drawable; any other value leaves the extra out, and
		// VideoPlayer then falls back to its blue bar.
		switch (newsSection) {
			case 0:
				inten.putExtra("video_progress_drawable", R.drawable.red_pro_bar);
				break;
			case 1:
				inten.putExtra("video_progress_drawable", R.drawable.blue_pro_bar);
				break;
			default:
				break;
		}
		context.startActivity(inten);
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
	}

	@Override
	public int getCount()
	{
		return newsToolProfilesList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view.equals(object);

	}
	/**
	 * With five profiles, page 0 shows only next, page 4 only previous, and pages 1 to 3 show
	 * both. With a single profile, position 0 hits the first branch, so next stays visible. When
	 * arrows are disabled, both are hidden. Any exception is logged and the page is kept.
	 */
	private void setNewsBarStatus(int position) {
		try {
			if(newsContentBehaviour.isShowNewsNextPrevArrow()) {
				Constants.getBitmapsHolder().setBitmap(imgNewsNext, newsNext, context.getResources().getInteger(R.integer.icon_height));
				Constants.getBitmapsHolder().setBitmap(imgNewsPrev, newsPrev, context.getResources().getInteger(R.integer.icon_height));
				if(position == 0){
					imgNewsNext.setVisibility(View.VISIBLE);
					imgNewsPrev.setVisibility(View.INVISIBLE);
				}
				else if(position == newsToolProfilesList.size()-1){
					imgNewsNext.setVisibility(View.INVISIBLE);
					imgNewsPrev.setVisibility(View.VISIBLE);
				}

				else{
					imgNewsNext.setVisibility(View.VISIBLE);
					imgNewsPrev.setVisibility(View.VISIBLE);
				}
			}

			else
			{
				imgNewsNext.setVisibility(View.INVISIBLE);
				imgNewsPrev.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			LogCatManager.printLog(e);
		}

	}

	/**
	 * Always reports the back press as handled after swapping in a fresh NewsToolFragment with
	 * newsType 0. commitAllowingStateLoss lets the swap go through even after the activity has
	 * saved its state.
	 */
	public boolean onBackPressed() {

		NewsToolFragment fragment = new NewsToolFragment();
		Bundle lBundle = new Bundle();
		lBundle.putInt("newsType",0);
		fragment.setArguments(lBundle);

		context.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
		return true;
	}
	/**
	 * Setting the adapter again rebuilds the pages before the move. ViewPager clamps an index past
	 * either end, so curItem + 1 on the last page stays on the last page.
	 */
	private void imgNextClick(int curItem)
	{
		newsToolContentView.viewPagerNews.setAdapter(this);
		newsToolContentView.viewPagerNews.setCurrentItem(curItem + 1);
	}
	private void imgPrevClick(int curItem)
	{
		newsToolContentView.viewPagerNews.setAdapter(this);
		newsToolContentView.viewPagerNews.setCurrentItem(curItem - 1);
	}
}
