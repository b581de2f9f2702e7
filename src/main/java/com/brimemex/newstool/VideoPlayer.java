/*
 * Plays a news video from its local file when that file exists, and otherwise streams it from the
 * server URL while VideoDownloaderService saves it to the device path. The intent extras set by
 * the news pager supply the server link, the device path, the news id and the progress drawable.
 * The service reports progress and completion through a ResultReceiver, which updates the progress
 * bar and the news database. A database flag keeps a second download of the same id from starting.
 * The nested VideoLoadTask holds an alternative resumable download: it writes a ".obb" file,
 * appends to it with a Range request, and renames it to ".mp4" when done. That task shares the
 * HTTP client, streams and byte counters through activity fields, and the Fertig button and onStop
 * cancel it.
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.DialogWrapper;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.utils.network.VideoDownloaderService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class VideoPlayer extends Activity implements View.OnClickListener {
	private Button btnFertig;
	private VideoView vidView;
	private String vidServerPath;
	private AndroidHttpClient client;
	private HttpGet httpgetRequest;
	private HttpResponse downloadResponse;
	private FileOutputStream fOut;
	private ProgressDialog pDialog;
	private InputStream input;
	/**
	 * filesize comes from the response's Content-Length and byteCount sums the bytes written;
	 * onProgressUpdate divides them to get the bar percentage.
	 */
	private long filesize;
	private int byteCount;
	/**
	 * checkConnection counts the link as live only when this flag is true and the active network
	 * is a connected mobile network.
	 */
	private boolean mobileconnectionallowed;
	private boolean isliveconnection;
	private VideoLoadTask videoLoadTask;
	private String vidDevicePath;
	private ProgressBar probardownloadProgress;
	private NewsDataBaseHandler newsDataBaseHandler;
	private String videoNewsID;
	private int no_internet;
	private MediaPlayer mediaPlayer;
	/**
	 * Playback resume point in milliseconds; 0 means start from the beginning. The completion and
	 * error listeners update it.
	 */
	private int playerPosition;
	private int playerCompletionPosition;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		probardownloadProgress = (ProgressBar) findViewById(R.id.pbarVDProgress);
		vidView = (VideoView) findViewById(R.id.myVideo);
		vidServerPath = getIntent().getStringExtra("video_download_path_link");
		vidDevicePath = getIntent().getStringExtra("video_device_path");
		videoNewsID = getIntent().getStringExtra("video_news_id");
		// Defaults to the blue bar when the extra is absent.
		int progressDrawble = getIntent().getIntExtra("video_progress_drawable", R.drawable.blue_pro_bar);
		probardownloadProgress.setProgressDrawable(getResources().getDrawable(progressDrawble));
		btnFertig = (Button) findViewById(R.id.btnFertig);
		final ContextThemeWrapper context = DialogWrapper.getThemeForDefaultDialog(this);
		pDialog = new ProgressDialog(context);
		newsDataBaseHandler = new NewsDataBaseHandler(this);


		//initiate Views
		initiateViews();
	}

	private void initiateViews() {
		MediaController vidControl;
		try {
			vidControl = new MediaController(this);
			// The download bar is shown only when no local copy exists, since a download starts
			// only in that case.
			if(vidDevicePath !=null && new File(vidDevicePath).exists()) {
				probardownloadProgress.setVisibility(View.GONE);
			}else {
				probardownloadProgress.setVisibility(View.VISIBLE);
			}

			vidControl.setAnchorView(vidView);
			vidView.setMediaController(vidControl);
		} catch (Exception e) {
		}
		vidView.requestFocus();
		
		/* Video Play Related Events and listeners*/
		vidView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				pDialog.dismiss();
				vidView.start();
				mediaPlayer = mp;
				// vidView.start() has already run, so a stored position only adds a seek back to
				// where playback ended or failed.
				if(playerPosition == 0){
					mp.start();

				}
				else{
					 vidView.seekTo(playerPosition);
				}
			}
		});
		
		vidView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				playerPosition = mp.getCurrentPosition();
			}
		});
		
		vidView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				int playerErrorPosition = mp.getCurrentPosition();
				// Keeps the furthest point reached: with 12000 stored and an error at 8000,
				// playerPosition stays 12000. Returning true marks the error handled, so VideoView
				// shows no error dialog and does not call the completion listener.
				playerPosition = playerPosition>playerErrorPosition?playerPosition:playerErrorPosition;
				return true;
			}
		});


		client = AndroidHttpClient.newInstance("Android", this);
		if (new File(vidDevicePath).exists()) {
			playVideoWithNewData(vidDevicePath);
		} else
		{
			playVideoWithNewData(vidServerPath);
			// The per-id flag lets the first player start the service; later players for the same
			// news id only stream.
			if (!newsDataBaseHandler.isVideoDownloading(videoNewsID)) {
				newsDataBaseHandler.setVideoDownloading(videoNewsID);
				// The Handler is created on the main thread, so results arrive there and can touch
				// the progress bar directly.
				VideoDownloaderService.startAction(VideoPlayer.this, vidServerPath, vidDevicePath, new ResultReceiver(new Handler()) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						// 100: download completed, 101: progress update
						if (resultCode == 100) {
							probardownloadProgress.setVisibility(View.GONE);
							newsDataBaseHandler.setVideoDownloaded(videoNewsID);
						} else if (resultCode == 101) {
							float progress = resultData.getFloat("targetFileDownloadProgress");
							// The cast truncates, so 42.7 shows as 42.
							probardownloadProgress.setProgress((int) progress);
						}
						super.onReceiveResult(resultCode, resultData);
					}
				});
			}
		}
		btnFertig.setOnClickListener(this);
	}



	/**
	 * The parameter shadows the vidDevicePath field. Flushing fOut first pushes any buffered
	 * download bytes to disk before the player opens the path.
	 */
	private void playVideoWithNewData(final String vidDevicePath) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(fOut != null)
					{
						fOut.flush();
					}
					vidView.setVideoPath(vidDevicePath);
					vidView.start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

	}

	private void checkConnection() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Starts false on every call, so a missing service or a non-mobile network always reads as
		// no connection.
		isliveconnection = false;

		if (mConnectivityManager == null) {
			isliveconnection = false;
		} else {
			NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
			isliveconnection = nwInfo != null && nwInfo.getType() == ConnectivityManager.TYPE_MOBILE && mobileconnectionallowed && nwInfo.isConnected();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFertig:
				if(videoLoadTask != null)
				{
					// cancel(true) interrupts the task; the download loop also checks isCancelled
					// after each written chunk.
					videoLoadTask.cancel(true);
				}
				finish();
				break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		if(videoLoadTask != null) {
			videoLoadTask.cancel(true);
		}
	}

	private class VideoLoadTask extends AsyncTask<String, Integer, Boolean> {
		File tempVideoFile;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean success = false;
			try {

				String videoPath = params[0];
				try {
					// The partial file keeps a ".obb" extension until the download completes, so a
					// half-written file is never taken for the playable ".mp4".
					File deviceVideoFile = new File(Constants.getNewsToolViewVideoPath() + File.separator + videoNewsID + ".obb");
					httpgetRequest = new HttpGet(videoPath);

					// resume a partial download from where it stopped
					if (deviceVideoFile.exists()) {
						long bytesDownloaded = deviceVideoFile.length();
						// A Range request from the current length appends the missing bytes. For
						// example, with 2048 bytes on disk the header is "bytes=2048-" and the
						// stream opens in append mode unless the server sends the whole file (200).
						httpgetRequest.addHeader("Range", "bytes=" + bytesDownloaded + "-");
					} else {
						if (!deviceVideoFile.getParentFile().exists())
							deviceVideoFile.getParentFile().mkdirs();
						deviceVideoFile.createNewFile();
					}

					// The connection is checked before the request, after the response, before
					// reading and on every chunk. A loss at any point publishes 90 and cleans up,
					// returning false unless no_internet is at least 100.
					checkConnection();
					if (isliveconnection) {
						downloadResponse = client.execute(httpgetRequest);
						checkConnection();
						if (downloadResponse != null) {
							if (isliveconnection) {
								Header header = downloadResponse.getFirstHeader("Content-Length");
								if (header != null) {
									checkConnection();
									if (isliveconnection) {
										filesize = Long.parseLong(header.getValue());
										input = downloadResponse.getEntity().getContent();
										int bytesRead;
										byte[] buffer =  new byte[1024];

										try {
											// Any status other than 200, such as 206 for a partial
											// response, appends to the existing bytes; a full 200
											// response overwrites the file.
											fOut = new FileOutputStream(deviceVideoFile, downloadResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK);

											while ((bytesRead = input.read(buffer)) != -1) {
												checkConnection();
												if (!isliveconnection) {
													publishProgress(90);
													if (no_internet < 100) {
														destroyDownloadTools();
														return false;
													}
													return true;
												} else {
													fOut.write(buffer, 0, bytesRead);
													byteCount += bytesRead;
													publishProgress(0);
													// The check comes after the write, so the chunk just
													// read is kept on disk before the loop stops.
													if (isCancelled()) {
														break;
													}
													fOut.flush();
												}
											}
										} catch (Exception e) {
											destroyDownloadTools();
											publishProgress(500);
											return false;
										} finally {
											if (input != null) {
												input.close();
											}
											if (fOut != null) {
												fOut.flush();
												fOut.close();
											}
										}
										// Renames ".../42.obb" to ".../42.mp4". File objects do
										// not change, so vidDevicePath still ends in ".obb", and
										// onPostExecute swaps the extension when it stores the
										// path.
										deviceVideoFile.renameTo(new File(deviceVideoFile.getPath().replace(".obb", "") + ".mp4"));
										success = true;
										vidDevicePath = deviceVideoFile.getPath();
									}
									else {
										publishProgress(90);
										if (no_internet < 100) {
											destroyDownloadTools();
											success = false;
										} else {
											success = true;
										}
									}
								} else {
									destroyDownloadTools();
									success = false;
								}
							} else {
								publishProgress(90);
								if (no_internet < 100) {
									destroyDownloadTools();
									success = false;
								} else {
									success = true;
								}
							}
						}
					} else {
						publishProgress(90);
						if (no_internet < 100) {
							destroyDownloadTools();
							success = false;
						} else {
							success = true;
						}
					}

				} catch (IOException e1) {
					destroyDownloadTools();
					success = false;
					e1.printStackTrace();
				}
			} catch (Exception e) {
				destroyDownloadTools();
				success = false;
				e.printStackTrace();
			}
			return success;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			switch (values[0]) {
				case 0:
					// For example, 512000 of 1024000 bytes gives 50.0.
					float prog = byteCount * 100.0F / filesize;
					String random = String.valueOf(prog);
					probardownloadProgress.setProgress((int) prog);
					System.out.println(random);
					break;
			}
		}

		/**
		 * Aborts the request, drops the response and stream references, and closes the output file
		 * so a later attempt can reopen it.
		 */
		private void destroyDownloadTools() {
			if (httpgetRequest != null)
				httpgetRequest.abort();
			httpgetRequest = null;
			if (input != null) {
				input = null;
			}
			if (downloadResponse != null) {
				downloadResponse = null;
			}
			if (fOut != null) {
				try {
					fOut.flush();
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		protected void onPostExecute(Boolean ret) {
			// A false result starts a fresh task for the same server URL, so a failed download
			// repeats until one attempt returns true.
			if (!ret) {
				videoLoadTask = new VideoLoadTask();
				videoLoadTask.execute(vidServerPath);
			} else {
				NewsDataBaseHandler db = new NewsDataBaseHandler(getApplicationContext());
				db.updateNewsVideoDownloadedPath(videoNewsID, vidDevicePath.replace(".obb", ".mp4"));
			}
		}
	}
}
