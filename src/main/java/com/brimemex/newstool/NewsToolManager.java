package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dialog.Callback;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.TemporaryDataManager;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the news of one news type (0 = BB news, 1 = client news) from the server that
 * NewsToolBehaviour names, keeps them in NewsDataBaseHandler, and pages and counts them for the
 * news screens.
 */
public class NewsToolManager {

	private static final String COUNTER_STORE = "newsToolCounter";
	private static final String NEWS_STATUS_COUNTER = "newsStatusCounter";
	private static final String NEWS_STATUS_COUNTER_OF_TYPE = "newsStatusCounter_";
	private static final int PAGE_SIZE = 10;

	/** Shared by every screen, so the paging and the unread badge survive a new manager. */
	private static int loadedNews = PAGE_SIZE;
	private static int unreadNewsCounter;

	private final Context context;
	private final NewsDataBaseHandler newsDataBaseHandler;
	private final NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private final TemporaryDataManager counterStore;
	/** The counter the server gave in the last isUpdateAvailable call, per news type. */
	private final String[] serverCounter = new String[2];

	public NewsToolManager(Context context) {
		this.context = context;
		newsDataBaseHandler = new NewsDataBaseHandler(context);
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(context);
		counterStore = new TemporaryDataManager(context, COUNTER_STORE);
	}

	/**
	 * Asks the counter-check web service of the news type for its news counter, over SOAP when
	 * soapAction is set and by HTTP GET otherwise. An update is available when the counter differs
	 * from the one stored at the last download. Must run off the UI thread; a failed request counts
	 * as no update.
	 */
	public boolean isUpdateAvailable(boolean soapAction, int newsType) {
		try {
			NewsToolBehaviour behaviour = NewsToolBehaviour.getInstance();
			NewsToolBehaviour.NewsWebservices webservices = getWebservices(newsType);
			String counter;
			if (soapAction) {
				SoapObject request = new SoapObject(behaviour.getNamespace(), webservices.method);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				new HttpTransportSE(behaviour.getWebserviceUrl()).call(webservices.newsStatus, envelope);
				Object response = envelope.getResponse();
				counter = response == null ? null : response.toString();
			} else {
				counter = readText(resolve(webservices.newsStatus));
			}
			if (counter == null) {
				return false;
			}
			counter = counter.trim();
			serverCounter[newsType == 0 ? 0 : 1] = counter;
			counterStore.setString(NEWS_STATUS_COUNTER, counter);
			counterStore.commit();
			return !counter.equals(counterStore.getString(NEWS_STATUS_COUNTER_OF_TYPE + newsType));
		} catch (Exception e) {
			LogCatManager.printLog(e);
			return false;
		}
	}

	/**
	 * The news counter last received from the server, or null if none was ever received.
	 */
	public String getNewsStatusCounter() {
		String counter = counterStore.getString(NEWS_STATUS_COUNTER);
		return counter == null || counter.equals("") ? null : counter;
	}

	/**
	 * Downloads the news file of the news type on a worker thread, parses it with
	 * DOMParserManager, stores the items in the news database (dropping the ones the file no
	 * longer holds) and hands the list to the callback. If the download fails, the stored news are
	 * handed on instead.
	 */
	public void getNewsDataFromServer(Activity activity, final int newsType,
			final Callback<Void, ArrayList<NewsToolProfile>> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<NewsToolProfile> news;
				try {
					news = downloadNews(newsType);
				} catch (Exception e) {
					LogCatManager.printLog(e);
					news = readLocalNews(newsType);
				}
				callback.callback(news);
			}
		}).start();
	}

	/**
	 * Hands the news stored for the news type to the callback before returning.
	 */
	public void getLocalNewsData(int newsType, Callback<Void, ArrayList<NewsToolProfile>> callback) {
		callback.callback(readLocalNews(newsType));
	}

	/**
	 * Fills show with the first getLoadedNews() items of main. When both are the same list it
	 * already holds everything and is left as it is.
	 */
	public void getLoadedNewsData(ArrayList<NewsToolProfile> main, ArrayList<NewsToolProfile> show) {
		if (main == null || show == null || main == show) {
			return;
		}
		ArrayList<NewsToolProfile> page = new ArrayList<NewsToolProfile>(
				main.subList(0, Math.min(loadedNews, main.size())));
		show.clear();
		show.addAll(page);
	}

	public int getLoadedNews() {
		return loadedNews;
	}

	public void setLoadedNews(int loadedNews) {
		NewsToolManager.loadedNews = loadedNews;
	}

	/**
	 * The number of items of the list that were not read yet.
	 */
	public int getNewsCount(ArrayList<NewsToolProfile> news) {
		return notesBookmarksDatabaseHandler.getUnreadNewsCount(news);
	}

	public void setUnreadNewsCounter(int unreadNewsCounter) {
		NewsToolManager.unreadNewsCounter = unreadNewsCounter;
	}

	public int getUnreadNewsCounter() {
		return unreadNewsCounter;
	}

	/**
	 * The news list newly shown, if one was set; null otherwise.
	 */
	public ArrayList<NewsToolProfile> getNewNewsData() {
		return Constants.getNewShowNodes();
	}

	private NewsToolBehaviour.NewsWebservices getWebservices(int newsType) {
		ArrayList<NewsToolBehaviour.NewsWebservices> list = NewsToolBehaviour.getInstance().getWebservicesList();
		return list.get(Math.min(newsType, list.size() - 1));
	}

	private ArrayList<NewsToolProfile> readLocalNews(int newsType) {
		if (newsType == 0) {
			return newsDataBaseHandler.getAllNewsItems(newsType);
		}
		return newsDataBaseHandler.getAllNewsItemsClient(newsType);
	}

	private ArrayList<NewsToolProfile> downloadNews(int newsType) throws IOException {
		NewsToolBehaviour behaviour = NewsToolBehaviour.getInstance();
		File newsFile = new File(context.getFilesDir(), "news_" + newsType + ".xml");
		download(resolve(getWebservices(newsType).newsXmlFilePath), newsFile);

		DOMParserManager parser = new DOMParserManager(newsFile.getAbsolutePath(),
				notesBookmarksDatabaseHandler, behaviour.getEncryptedData());
		ArrayList<NewsToolProfile> news = parser.getNewsProfileList();
		StringBuilder ids = new StringBuilder();
		String section = String.valueOf(newsType);
		for (NewsToolProfile item : news) {
			if (newsType == 0) {
				newsDataBaseHandler.addNewsToolNewsItem(item.getId(), section, item.getDate(), item.getTitle(),
						item.getContent(), item.getType(), item.getIconLink(), null, item.isIsvisited());
			} else {
				newsDataBaseHandler.addNewsToolNewsItemClient(item.getId(), section, item.getDate(), item.getTitle(),
						item.getContent(), item.getType(), item.getIconLink(), null, item.isIsvisited());
			}
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(item.getId());
		}
		newsDataBaseHandler.deleteOldNews(newsType, ids.toString());
		String counter = serverCounter[newsType == 0 ? 0 : 1];
		if (counter != null) {
			counterStore.setString(NEWS_STATUS_COUNTER_OF_TYPE + newsType, counter);
			counterStore.commit();
		}
		return news;
	}

	/** A relative address is taken against the configured web service address. */
	private static URL resolve(String address) throws IOException {
		return new URL(new URL(NewsToolBehaviour.getInstance().getWebserviceUrl()), address.trim());
	}

	private static HttpURLConnection open(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
		}
		return connection;
	}

	private static String readText(URL url) throws IOException {
		HttpURLConnection connection = open(url);
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line);
			}
			reader.close();
		} finally {
			connection.disconnect();
		}
		return text.toString();
	}

	private static void download(URL url, File target) throws IOException {
		HttpURLConnection connection = open(url);
		try {
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} finally {
			connection.disconnect();
		}
	}
}
