/*
 * Downloads a queue of guideline archives one at a time on the IntentService worker thread and
 * reports progress and outcome to a caller-supplied ResultReceiver. startAction packs the URL,
 * target folder, type, item list and receiver into an Intent, and onHandleIntent unpacks them and
 * runs doInBackground; the Boolean it returns and the shared taskState field decide what
 * onPostExecute sends. doInBackground streams the item at the static index itemToDownload into a
 * .obb file, resuming with a Range header when a partial file exists, then renames it to .zip,
 * unzips it and marks the guideline installed in the database. After a finished item,
 * onPostExecute advances itemToDownload and recurses until the last item. The static stopDownload
 * flag is checked in the read loop and by checkConnection so other code can halt the transfer.
 */
package com.brimemex.utils.network;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class GuidelineDownloaderService extends IntentService {

	private ConnectivityManager mConnectivityManager;
	
	public GuidelineDownloaderService() {
		super("GuidelineDownloader");
	}

	private String url;
	private AndroidHttpClient client;
	private HttpGet httpgetRequest;
	private HttpResponse downloadResponse;
	private InputStream inputt;
	private final boolean maintainLog = true;
	private String deviceDestinationFilePath;
	private FileOutputStream fOut;
	private HomeScreenDatabaseHandler guidelineDatabaseHandler;
	private int responseStatus;
	/**
	 * Holds the HTTP reason phrase or exception message of the current attempt; it is cleared
	 * before each request and is what logStatus reports for 3xx, 4xx and 5xx outcomes.
	 */
	private String exception = "empty";
	private WifiManager wifiManager;
	private NetworkInfo nwInfo;
	private String downloadviewMessage;
	private long filesize;
	private int byteCount;
	/**
	 * Outcome code read by onPostExecute: 81 to 85 follow the HTTP status class, 90 no connection,
	 * 95 unzip failed, 100 item done, 101 nothing to download, 400 stopped, 501/502/503 bad or
	 * missing response, 504 other exception, 505 connect timeout.
	 */
	private int taskState = 0;
	private boolean isliveconnection;
	private int downloadType;
	private ArrayList<DownloadItem> downloadItemList;
	/**
	 * Shared by all instances and reset for each intent; setting it true elsewhere ends the read
	 * loop, and the run is then reported as failure 400.
	 */
	public static boolean stopDownload;
	/**
	 * Index into the item list of the guideline being fetched; it is static and onHandleIntent
	 * does not reset it, so its value carries over between intents unless the caller sets it.
	 */
	public static int itemToDownload;
	private ResultReceiver receiver;
	private static final String ARGUMENT_SOURCE_URL = "sourceUrl";
	private static final String ARGUMENT_TARGET_PATH = "destinationFilePath";
	private static final String ARGUMENT_DOWNLOAD_TYPE = "downloadType";
	private static final String ARGUMENT_DOWNLOAD_ITEM_LIST = "itemList";
	private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
	public final static String RESULT_RESPONSE_DOWNLOADED_BYTES = "downloadedBytes";
	public final static String RESULT_RESPONSE_FILE_SIZE = "fileSize";
	public final static String RESULT_RESPONSE_TASK_STATE = "taskState";
	public final static String RESULT_INTERNET_STATUS = "internetStatus";
	public final static String RESULT_RESPONSE_DOWNLOAD_MESSAGE = "message";
	public final static String RESULT_RESPONSE_MODE = "mode";
	/**
	 * Receiver codes: 1 all items done, 2 an HTTP-class or timeout response with from_case, 3
	 * failure with from_case, 4 a text message, 5 quit progress, 6 a log or progress bundle.
	 */
	public final static int RESULT_CODE_D_RESPONSE = 2;
	public final static int RESULT_CODE_FAILURE = 3;
	private static final int RESULT_CODE_MESSAGE = 4;
	private static final int RESULT_CODE_QUIT_PROGRESS = 5;
	public final static int RESULT_CODE_LOG_STATUS = 6;
	public final static int RESULT_CODE_SUCCESS = 1;

	/**
	 * Queues a download on the service; a null activity falls back to
	 * Constants.downloadingContext, which must then be set. The list travels as a Serializable
	 * extra, matching getSerializableExtra in onHandleIntent.
	 */
	public static void startAction(Activity activity, String sourceUrl,
			String destinationFilePath, int downloadType,
			ArrayList<DownloadItem> itemList, ResultReceiver resultReceiver) {
		if (activity == null) {
			activity = Constants.downloadingContext;
		}

		Intent intent = new Intent(activity, GuidelineDownloaderService.class);
		intent.putExtra(ARGUMENT_RESULT_RECEIVER, resultReceiver);
		intent.putExtra(ARGUMENT_SOURCE_URL, sourceUrl);
		intent.putExtra(ARGUMENT_TARGET_PATH, destinationFilePath);
		intent.putExtra(ARGUMENT_DOWNLOAD_TYPE, downloadType);
		intent.putExtra(ARGUMENT_DOWNLOAD_ITEM_LIST, itemList);
		activity.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		receiver = (ResultReceiver) intent
				.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
		url = intent.getStringExtra(ARGUMENT_SOURCE_URL);
		deviceDestinationFilePath = intent
				.getStringExtra(ARGUMENT_TARGET_PATH);
		// Defaults to -1 when absent, so only an explicit 1 makes the progress message the
		// guideline name.
		downloadType = intent.getIntExtra(ARGUMENT_DOWNLOAD_TYPE, -1);
		downloadItemList = (ArrayList<DownloadItem>) intent
				.getSerializableExtra(ARGUMENT_DOWNLOAD_ITEM_LIST);
		// Cleared so a stop request left over from an earlier intent does not cancel this run,
		// which then proceeds synchronously on the worker thread.
		stopDownload = false;
		// initiate the download
		onPostExecute(doInBackground());
	}

	protected void onCancelled() {
		destroyDownloadTools();
	}

	/**
	 * Counted by retry() and capped by RETRY; as an instance field it keeps counting across
	 * intents handled by the same service instance.
	 */
	private int no_retry_instances;

	/**
	 * Fetches and installs only the item at itemToDownload. Returns true for a finished item
	 * (100), a null or empty list (101), a 1xx/3xx/4xx/5xx response or a connect timeout;
	 * otherwise returns false with the reason in taskState. The finally block tears down request
	 * and stream on every exit.
	 */
	private Boolean doInBackground(Void... params) {
		Boolean result = false;
		// Sent before onPreExecute resets taskState, so this mode -1 report still carries the
		// previous item's state.
		onProgressUpdate(-1, itemToDownload);
		onPreExecute();
		if (downloadItemList != null) {
			if (downloadItemList.size() > 0) {
				// The item's own path replaces any URL passed in the intent.
				String releaseDataURL = downloadItemList.get(itemToDownload).onlineDataDownloadPath;
				url = releaseDataURL;
				if (maintainLog) {
					LogCatManager.printLog(url);
				}
				if (downloadType == 1) {
					downloadviewMessage = downloadItemList
							.get(itemToDownload).guidelineName;
				}
				// get internet connectivity status
				checkConnection();
				// reset state and create the http client
				startDownload();
				// reset the exception text
				exception = "";
				try {

					if (isliveconnection) {
						httpgetRequest = new HttpGet(url);
						// The partial download lives in the app's external files folder named
						// after the guideline ID, e.g. ID 12 gives 12.obb.
						File f = new File(
								getExternalFilesDir("") + File.separator
										+ downloadItemList.get(itemToDownload).guidelineID
										+ ".obb");
						boolean isexists = false;
						// resume download if file already exists

						if (f.exists()) {
							// A leftover 5000-byte file sends "bytes=5000-", asking the server
							// only for the rest.
							httpgetRequest.addHeader("Range", "bytes="
									+ f.length() + "-");
							httpgetRequest.addHeader("Keep-Alive",
									"timeout=3, max=3");
							isexists = true;
						} else {
							// A fresh empty file means no Range header was sent, so the stream
							// below opens in overwrite mode.
							f.createNewFile();
						}
						onProgressUpdate(0);
						checkConnection();
						if (isliveconnection) {

							downloadResponse = client.execute(httpgetRequest);
							if (!(downloadResponse == null)) {
								StatusLine status = downloadResponse
										.getStatusLine();
								// Integer division keeps only the status class, e.g. 206 / 100 = 2
								// and 404 / 100 = 4.
								responseStatus = status.getStatusCode() / 100;
								exception = status.getReasonPhrase();
								switch (responseStatus) {
								case 1: // 1xx informational
									destroyDownloadTools();
									taskState = 81;
									return true;

								case 2: // 2xx success
									taskState = 82;
									break;

								case 3: // 3xx redirection
									destroyDownloadTools();
									taskState = 83;
									return true;
								case 4: // 4xx error

									// Only the 4xx branch removes the partial file, so the next
									// attempt starts without a Range header.
									if (f != null)
										f.delete();
									destroyDownloadTools();
									taskState = 84;
									return true;

								case 5: // 5xx errors
									destroyDownloadTools();
									taskState = 85;
									return true;
								}

								checkConnection();
								if (isliveconnection) {
									Header contentHeader = downloadResponse
											.getFirstHeader("Content-Length");

									// Without Content-Length no progress total can be shown, so
									// the attempt ends as 502.
									if (contentHeader == null) {
										destroyDownloadTools();
										taskState = 502;
										onProgressUpdate(2);
										if (no_retry_instances < RETRY) {
											retry();
										}
										return false;

									} else {

										// A non-numeric value throws NumberFormatException, which
										// the generic catch turns into 504.
										filesize = Long
												.parseLong(contentHeader
														.getValue());
									}
									// A length of 0 or 1 byte is treated as an empty reply and
									// ends the attempt as 501.
									if (filesize <= 1) {
										destroyDownloadTools();
										taskState = 501;
										onProgressUpdate(2);
										if (no_retry_instances < RETRY) {
											retry();
										}
										return false;
									}
									checkConnection();
									if (isliveconnection) {
										// get the download input stream
										inputt = downloadResponse.getEntity()
												.getContent();
										byteCount = 0;
										// A 206 means the range was honoured: with 5000 bytes on
										// disk and Content-Length 3000, filesize becomes 8000 and
										// byteCount starts at 5000, so progress covers the whole
										// file. A 200 despite the Range header overwrites the file
										// from the start.
										if (isexists && status.getStatusCode() == 206) {
											// if file already exists and the range was
											// honoured open the stream in append mode
											fOut = new FileOutputStream(f, true);
											filesize += f.length();
											byteCount += f.length();
										} else {
											// if file doesn't exists open the
											// stream in write mode

											fOut = new FileOutputStream(f);
										}

										byte buffer[] = new byte[1024];

										int bytesRead = -1;
										// The first read is guarded separately so a stop or lost
										// connection leaves bytesRead at -1 and skips the loop.
										if (!stopDownload) {

											checkConnection();
											if (isliveconnection) {
												bytesRead = inputt.read(buffer);

											}
										}
										// Each 1024-byte chunk is written, reported with mode 0
										// and followed by a connection check; a lost connection
										// sets 90 and forces bytesRead to -1 to end the loop.
										while (!stopDownload
												&& !(bytesRead == -1)) {

											fOut.write(buffer, 0, bytesRead);
											byteCount += bytesRead;
											onProgressUpdate(0);
											checkConnection();
											if (isliveconnection) {
												bytesRead = inputt
														.read(buffer, 0,
																buffer.length);
											} else {
												destroyDownloadTools();
												taskState = 90;
												onProgressUpdate(taskState);
												bytesRead = -1;
											}
										}

										fOut.flush();
										fOut.close();
										// A stopped download keeps its .obb file, so a later run
										// can resume it with a Range header.
										if (stopDownload) {
											taskState = 400;
											return false;
										} else {
											destroyDownloadTools();
											result = true;
											taskState = 100;
											// Renames the finished file from .obb to .zip, e.g.
											// 12.obb becomes 12.zip; the unzip call rebuilds the
											// same .zip path from f.
											f.renameTo(new File(f.getPath()
													.replace(".obb", "") + ".zip"));
											DownloadedFileManager downFileManager = new DownloadedFileManager(
													getApplicationContext());
											boolean fileUnzipped = downFileManager
													.unzipGuidelineData(
															f.getPath().replace(
																	".obb", "")
																	+ ".zip",
															deviceDestinationFilePath);
											// A successful unzip marks the item downloaded and
											// records the guideline as installed in the database
											// before the archive is deleted.
											if (fileUnzipped) {
												downloadItemList.get(
														itemToDownload)
														.setIsDownloaded(true);
												installdownloadedGuideline(downloadItemList
														.get(itemToDownload).guidelineID);
												f.delete();
												result = true;
											} else {
												// A failed unzip marks the item not downloaded and
												// returns false with state 95.
												downloadItemList.get(
														itemToDownload)
														.setIsDownloaded(false);
												taskState = 95;
												result = false;
												f.delete();
											}
											return result;
										}
									} else {
										destroyDownloadTools();
										taskState = 90;
										onProgressUpdate(taskState);
										return false;
									}
								} else {
									destroyDownloadTools();
									taskState = 90;
									onProgressUpdate(taskState);
									return false;
								}
							} else {
								destroyDownloadTools();
								taskState = 503;
								onProgressUpdate(2);
								if (no_retry_instances < RETRY) {
									retry();
								}
								return false;

							}
						} else {
							destroyDownloadTools();
							taskState = 90;
							onProgressUpdate(taskState);
						}
					} else {
						destroyDownloadTools();
						taskState = 90;
						downloadviewMessage = "No Internet Connection";
						onProgressUpdate(taskState);
					}

				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					taskState = 505;
					destroyDownloadTools();
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
					exception = e.getMessage();
					destroyDownloadTools();
					taskState = 504;
					return false;
				} finally {
					destroyDownloadTools();
				}
			} else {
				// An empty list succeeds with state 101; a null list also gives 101.
				result = true;
				taskState = 101;
			}
		} else {
			result = true;
			taskState = 101;
		}
		return result;
	}

	/**
	 * Resets state and creates a new AndroidHttpClient for each item; onPostExecute closes it.
	 */
	private void startDownload() {

		resetDownload();
		client = AndroidHttpClient.newInstance("Android",
				getApplicationContext());

	}

	/**
	 * Sets the guideline's download status to 1 and drops its temporary record; the database
	 * handler is fetched once and reused.
	 */
	private void installdownloadedGuideline(String glNo) {
		if (guidelineDatabaseHandler == null) {
			guidelineDatabaseHandler = HomeScreenDatabaseHandler
					.getInstance(getApplicationContext());
		}
		guidelineDatabaseHandler.updateGuidelineDownloadStatus(
				String.valueOf(glNo), 1);
		guidelineDatabaseHandler.removeTempDownloadedGuideline(String
				.valueOf(glNo));

	}

	/**
	 * Closes any open file stream, then turns the result and taskState into one receiver message.
	 * After items ending in 82 or 100 with more left, it increments itemToDownload and calls
	 * doInBackground again, so a three-item list nests three calls.
	 */
	private void onPostExecute(Boolean result) {
		try {
			if (fOut != null)
				fOut.flush();
			if (fOut != null)
				fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A stop request overrides whatever state the attempt ended with and is always reported as
		// 400.
		if (!result) {
			if (stopDownload) {
				sendDownloadFailed(400);
			} else {
				sendDownloadFailed(taskState);
			}

		} else {
			destroyDownloadTools();
			switch (taskState) {
			case 82: // 2xx success
				// With 3 items and index 0, the index becomes 1 and the next item is fetched; at
				// index 2 success is sent.
				if (itemToDownload < downloadItemList.size() - 1) {
					itemToDownload++;
					onPostExecute(doInBackground());
				} else {
					logStatus(downloadItemList.get(itemToDownload).guidelineName
							+ " " + getString(R.string.data_downloaded));
					sendDSuccess(taskState);
				}
				break;
			case 83: // 3xx redirection
				logStatus(exception);
				giveMessage(getString(R.string.server_busy_message));
				sendDResponse(taskState);
				break;
			case 84: // 4xx client error
				logStatus(exception);
				sendDResponse(taskState);
				break;
			case 85: // 5xx server error
				logStatus(exception);
				giveMessage(getString(R.string.server_busy_message));
				sendDResponse(taskState);
				break;
			case 90: // no connection
				sendDownloadFailed(taskState);
				break;
			case 100: // download successful
				logStatus(downloadItemList.get(itemToDownload).guidelineName
						+ " " + getString(R.string.data_downloaded));
				if (itemToDownload < downloadItemList.size() - 1) {
					itemToDownload++;
					onPostExecute(doInBackground());
				} else {
					logStatus(getString(R.string.data_downloaded));
					sendDSuccess(taskState);
				}
				break;
			// A null or empty item list lands here and is reported as success.
			case 101: // nothing left to download
				logStatus(getString(R.string.data_downloaded));
				sendDSuccess(taskState);
				break;
			case 505: // connect timeout
				sendDResponse(taskState);
				break;

			}

		}
		// Closes the client of the most recent attempt at the end of each nested call.
		if (client != null) {
			client.close();
		}

	}

	/**
	 * Sends a plain text message under code 4.
	 */
	private void giveMessage(String message) {
		Bundle b = new Bundle();
		b.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
		receiver.send(RESULT_CODE_MESSAGE, b);
	}

	/**
	 * Sends code 5 with no bundle.
	 */
	private void quitProgress() {
		receiver.send(RESULT_CODE_QUIT_PROGRESS, null);
	}

	/**
	 * Sends a text message and the current taskState under code 6.
	 */
	private void logStatus(String message) {
		Bundle b = new Bundle();
		b.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
		b.putInt(RESULT_RESPONSE_TASK_STATE, taskState);
		receiver.send(RESULT_CODE_LOG_STATUS, b);
	}

	/**
	 * Also uses code 6, but adds bytes so far, total size, mode and connection flag, so receivers
	 * tell it from logStatus by the keys present.
	 */
	private void setDownloadUI(long bytes, int mode, String message) {
		Bundle b = new Bundle();
		b.putString(RESULT_RESPONSE_DOWNLOAD_MESSAGE, message);
		b.putInt(RESULT_RESPONSE_TASK_STATE, taskState);
		b.putLong(RESULT_RESPONSE_DOWNLOADED_BYTES, bytes);
		b.putLong(RESULT_RESPONSE_FILE_SIZE, filesize);
		b.putInt(RESULT_RESPONSE_MODE, mode);
		b.putBoolean(RESULT_INTERNET_STATUS, isliveconnection);
		receiver.send(RESULT_CODE_LOG_STATUS, b);
	}

	/**
	 * Clears taskState and the status class before each item so no earlier outcome leaks into it.
	 */
	private void onPreExecute() {

		resetDownload();
		taskState = 0;
		responseStatus = 0;
	}

	private void resetDownload() {
		responseStatus = 0;
		taskState = 0;

	}

	/**
	 * Only the first argument is used, as the mode; bytes and message come from byteCount and
	 * downloadviewMessage.
	 */
	private void onProgressUpdate(Integer... progress) {

		int mode = progress[0];

		setDownloadUI(byteCount, mode, downloadviewMessage);

	}

	/**
	 * For 101 no item was fetched, so the update path is null; otherwise it is the path of the
	 * last item at itemToDownload.
	 */
	private void sendDSuccess(int taskState) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("guideline_download_item_list",
				downloadItemList);
		bundle.putString("latest_version_data_update", taskState == 101 ? null
				: downloadItemList.get(itemToDownload).onlineDataDownloadPath);
		receiver.send(RESULT_CODE_SUCCESS, bundle);
	}

	/**
	 * Reports an HTTP-class or timeout outcome with its state under from_case, alongside the item
	 * list.
	 */
	private void sendDResponse(int taskState) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("guideline_download_item_list",
				downloadItemList);
		bundle.putInt("from_case", taskState);
		receiver.send(RESULT_CODE_D_RESPONSE, bundle);
	}

	/**
	 * Reports a failure state under from_case, alongside the item list.
	 */
	private void sendDownloadFailed(int taskState) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("guideline_download_item_list",
				downloadItemList);
		bundle.putInt("from_case", taskState);
		receiver.send(RESULT_CODE_FAILURE, bundle);
	}

	/**
	 * Called many times per run, including from finally, so each step tolerates repeats: the
	 * request is aborted then nulled, and the stream and response references are dropped. The
	 * client is not closed here. Stream close errors are only logged; any other error reports
	 * failure 200.
	 */
	private void destroyDownloadTools() {
		try {
			if (httpgetRequest != null) {
				httpgetRequest.abort();
			}
			httpgetRequest = null;

			if (inputt != null) {
				inputt = null;
			}
			if (downloadResponse != null) {
				downloadResponse = null;
			}
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {

					LogCatManager.printLog(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendDownloadFailed(200);
		}
	}

	private static final int RETRY = 10;
	public static final int MAX_DELAY = 20;

	/**
	 * Sets state 400 instead of checking the network when a stop was requested, leaving
	 * isliveconnection at its last value.
	 */
	private void checkConnection() {
		if (stopDownload) {
			taskState = 400;
		} else {
			isConnectionAvailable();
		}
	}

	/**
	 * Because && binds tighter than ||, the connection counts as live on Wi-Fi, or on mobile data
	 * only when the app setting allows cellular downloads; mobile only with that setting off gives
	 * false, which callers turn into 90.
	 */
	private void isConnectionAvailable() {
		if (stopDownload) {
			taskState = 400;
		} else {

			NetworkManager connectivityStateManager = new NetworkManager(
					getApplicationContext());
			isliveconnection = connectivityStateManager
					.isInternetConnectedThroughWifi()
					|| connectivityStateManager
							.isInternetConnectedThroughMobile()
					&& AppInfoManager.getInstance(getApplicationContext()).canDownloadOverCellular();
		}
	}

	/**
	 * Only counts the attempt; the caller still returns false after calling it.
	 */
	private void retry() {

		no_retry_instances++;
	}
}
