/*
 * Binds a list of NewsToolProfile entries to list rows, styles each row from a NewsToolBehaviour,
 * and loads optional icons from local storage or by download. getView reuses recycled row views
 * through a ListRowHolder kept in the view's tag. It then fills in the title, the formatted date,
 * the cleaned description, the unread marker and the navigation arrow. For video-type entries, the
 * icon link is stored as the ImageView tag before a download starts, and ImageDownloadReceiver
 * compares that tag when the download reports back, so a recycled row does not take another
 * entry's icon. All images go through the BitmapsHolder found or created for the activity.
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentViewBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.utils.network.FileDownloaderService;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.io.File;
import java.util.ArrayList;

public class NewsToolAdapter extends ArrayAdapter {
	private final Context ctx;
	private final ArrayList<NewsToolProfile> newsDataNodes;
	private final NewsToolBehaviour newsToolBehaviour;
	/**
	 * Folder for downloaded news icons; the existence check and the cached-bitmap path both join
	 * it with "/" and the file name after the link's last slash.
	 */
	private final String localBasePath;
	private final BitmapsHolder bitmapsHolder;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

	public NewsToolAdapter(Activity context, int item_layout_id, ArrayList<NewsToolProfile> newsDataNodes, NewsToolBehaviour newsToolBehaviour) {
		super(context, item_layout_id, newsDataNodes);
		this.ctx = context;
		this.newsDataNodes = newsDataNodes;
		this.newsToolBehaviour = newsToolBehaviour;
		// Bitmaps are loaded through the holder found or created for this context rather than
		// decoded per row.
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(context);
		localBasePath = Constants.getNewsToolViewImagesPath();
	}

	@Override
	public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ListRowHolder listRowHolder;
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated and its child views looked up once; the holder stored in the tag
		// lets recycled rows skip findViewById on later calls.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.new_news_list_item, parent, false);
			listRowHolder = new ListRowHolder();

			listRowHolder.txtMainlabel = convertView.findViewById(R.id.txtMainlabelNews);
			listRowHolder.imgNavigator = convertView.findViewById(R.id.imgNavigator);
			listRowHolder.imgVideoIcon = convertView.findViewById(R.id.imgVideoIcon);
			listRowHolder.txtDate = convertView.findViewById(R.id.txtMainlabelDate);
			listRowHolder.viewUnread = convertView.findViewById(R.id.viewUnread);
			listRowHolder.txtDesc = convertView.findViewById(R.id.txtNewsDescription);
			convertView.setTag(listRowHolder);
		} else {
			listRowHolder = (ListRowHolder) convertView.getTag();
		}
		// Entries not yet visited show the unread marker; INVISIBLE rather than GONE keeps the
		// marker's space in the layout either way.
		if (!(newsDataNodes.get(position).isIsvisited())) {
			listRowHolder.viewUnread.setVisibility(View.VISIBLE);
		} else
			listRowHolder.viewUnread.setVisibility(View.INVISIBLE);

		NewsToolProfile node = newsDataNodes.get(position);
		ResourceManager.setDrawable(convertView, newsToolBehaviour.getTocListBgColor_hex());

		// The title goes through Html.fromHtml so entities and tags in the feed title become plain
		// text.
		TextViewBehavior textBeh = new TextViewBehavior(Html.fromHtml(newsDataNodes.get(position).getTitle()).toString(), newsToolBehaviour.getTocListItemTitleFontColor_hex(), newsToolBehaviour.getTocListItemTitleFontSize(), null);
		textBeh.setStyle(newsToolBehaviour.getTocListItemTitleFontStyle());
		textBeh.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		textBeh.apply(listRowHolder.txtMainlabel);

		String dateValue = newsDataNodes.get(position).getDate();
		// The first eight characters are split into 4-2-2 groups, e.g. ABCDEFGH becomes
		// ABCD-EF-GH; a string shorter than eight characters makes substring throw.
		String finalDate = dateValue.substring(0, 4) + "-" + dateValue.substring(4, 6) + "-" + dateValue.substring(6, 8);

		listRowHolder.txtDate.setVisibility(View.VISIBLE);
		// The date reuses the title's colour, size, style and font family.
		TextViewBehavior textBeh1 = new TextViewBehavior(Html.fromHtml(finalDate).toString(), newsToolBehaviour.getTocListItemTitleFontColor_hex(), newsToolBehaviour.getTocListItemTitleFontSize(), null);
		textBeh1.setStyle(newsToolBehaviour.getTocListItemTitleFontStyle());
		textBeh1.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		textBeh1.apply(listRowHolder.txtDate);
		// The description is the content with image tags removed, then three ##-prefixed tokens
		// replaced by fixed text, then HTML-decoded. The greedy .* removes everything from the
		// first "<img " to the last " />" on a line.
		String mainHeader = Html.fromHtml(newsDataNodes.get(position).getContent().replaceAll("<img (.*) />", "").replace("##1024", "-").replace("##1025", " \" ").replace("##1026", "\ufffd")).toString();


		TextViewBehavior textBeh2 = new TextViewBehavior(mainHeader, newsToolBehaviour.getTocListItemTitleFontColor_hex(), newsToolBehaviour.getTocListItemTitleFontSize(), null);
		textBeh2.setFontFamily(newsToolBehaviour.getTocListItemTitleFontFamily());
		textBeh2.apply(listRowHolder.txtDesc);
		// Only type "1" entries with an icon link get the video icon. The link is set as the
		// view's tag before any load, so a download started for this row can later confirm the
		// view still belongs to it.
		if (node.getType().equals("1") && node.getIconLink() != null) {
			listRowHolder.imgVideoIcon.setVisibility(View.VISIBLE);
			listRowHolder.imgVideoIcon.setTag(node.getIconLink());
			// A cached file under localBasePath is used directly; otherwise a non-empty link
			// starts a download and the icon view stays visible until the receiver sets the
			// bitmap.
			if (isImageFileExist(node.getIconLink())) {
				bitmapsHolder.setBitmapWithoutBound(listRowHolder.imgVideoIcon, localBasePath + "/" + getImageName(node.getIconLink()));
			} else {
				if (node.getIconLink() != null && node.getIconLink().length() > 0) {
					downloadImage(node.getIconLink(), localBasePath, listRowHolder.imgVideoIcon);
				} else listRowHolder.imgVideoIcon.setVisibility(View.GONE);
			}

		} else {
			// Clearing the tag makes any download still pending for this recycled view fail its
			// tag check in ImageDownloadReceiver.
			listRowHolder.imgVideoIcon.setTag(null);
			listRowHolder.imgVideoIcon.setVisibility(View.GONE);
		}

		// The arrow image name comes from ContentViewBehavior for this tool's colour code and is
		// loaded from the common images folder.
		String rightDrawable = Constants.getCommonImagesPath() + "/" + ContentViewBehavior.getInstance(ctx).getNextButtonImage(newsToolBehaviour.getColorCode());
		bitmapsHolder.setBitmap(listRowHolder.imgNavigator, rightDrawable);
		listRowHolder.imgNavigator.setVisibility(View.VISIBLE);
		return convertView;
	}

	private boolean isImageFileExist(String imgUrl) {
		// Links of one character or less count as missing; otherwise the file named after the
		// link's last path segment is looked up.
		return imgUrl != null && imgUrl.length() > 1
				&& new File(localBasePath + "/" + getImageName(imgUrl)).exists();

	}

	/**
	 * Returns the text after the last slash, e.g. "icons/play.png" gives "play.png"; with no
	 * slash, lastIndexOf is -1, so the whole string is returned.
	 */
	private String getImageName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}

	/**
	 * Child views of one row, cached in that row's tag so getView skips the lookups on recycled
	 * rows.
	 */
	static class ListRowHolder {
		TextView txtMainlabel, txtDate, txtDesc;
		ImageView imgVideoIcon, imgNavigator;
		View viewUnread;
	}

	/**
	 * The Handler is created on the calling thread, so onReceiveResult runs there; called from
	 * getView, that is the UI thread, which lets the receiver update the ImageView.
	 */
	private void downloadImage(String imageUrl, String localBasePath, ImageView image) {
		FileDownloaderService.startAction(getContext(), imageUrl, localBasePath + FileDownloaderService.getFileName(imageUrl),
				new ImageDownloadReceiver(image, new Handler()));
	}

	class ImageDownloadReceiver extends ResultReceiver {
		final ImageView img;
		/**
		 * Tag captured when the download is requested, that is, the icon link set in getView.
		 */
		final Object expectedTag;

		public ImageDownloadReceiver(ImageView view, Handler handler) {
			super(handler);
			img = view;
			expectedTag = view != null ? view.getTag() : null;
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// Only code 100 is acted on; every other result code leaves the view unchanged.
			switch (resultCode) {
				// download finished
				case 100: {
					// The service reports the saved file's path under "targetFilePath"; a null
					// path skips both the bitmap update and the log line.
					String outFilePath = resultData.getString("targetFilePath");

					if (outFilePath != null) {
						if (img != null && expectedTag != null && expectedTag.equals(img.getTag())) {
							// Views are recycled, so by the time this runs the image view may
							// belong to a different row; its tag shows whether it still wants this icon.
							bitmapsHolder.setBitmapWithoutBound(img, outFilePath);
						}

						System.out.println("Downloaded " + outFilePath);
					}
					break;
				}
				default:

					break;
			}
		}
	}
}
