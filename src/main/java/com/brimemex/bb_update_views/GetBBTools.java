/*
 * Downloads a per-language app list XML over HTTP into external storage, then parses it through
 * FileManager into parallel arrays of group names, item names, item links and item icons.
 * getBBToolsData must run before the getters, which return null until then. A download is written
 * to a .tmp file and renamed once complete; if it fails or there is no connection, an existing
 * local copy is parsed instead.
 */
package com.brimemex.bb_update_views;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

class GetBBTools {
	public String[] bbitoolParents;
	public String[][] bbtoolChilds;
	private String[][] bbtoolChildLinks;
	public String[][] bbtoolIcons;
	private final NetworkManager networkManager;
	private final FileManager fileManager;

	public GetBBTools(Activity activity){
		this.networkManager=new NetworkManager(activity);
		this.fileManager=new FileManager(activity);
	}
	/**
	 * Returns the response body only for HTTP 200, and null for any other status or exception;
	 * connect timeouts are swallowed without logging. The caller owns and must close the stream.
	 */
	private InputStream getFileStream(String fileName){
		InputStream inputStream = null;
		try 
		{
			HttpClient httpClient= new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet httpGet = new HttpGet(fileName);
			HttpResponse response = httpClient.execute(httpGet, localContext);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		} 
		catch (ConnectTimeoutException e)
		{
		}
		catch (Exception e)
		{
			Log.e("BBAPPS", "getfileStream:->error->"+e.getMessage());
		}
		return inputStream;
	}
	public void getBBToolsData(boolean showNews){
		int from = 0;
		// The server base comes from the system property brimemex.server, falling back to the
		// given default, and the language name is lowercased for both the remote and local file
		// names.
		String remotefileName = System.getProperty("brimemex.server", "https://www.apps.example") + "/lists/de/android/bbi_lists/android_app_"+Constants.LANGUAGE_NAME.toLowerCase()+"_list.xml";
		String toolsfileName = Environment.getExternalStorageDirectory() + File.separator + "android_app_"+Constants.LANGUAGE_NAME.toLowerCase()+"_list.xml";
		InputStream bbappsStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			if(networkManager.isConnected()){
				bbappsStream=getFileStream(remotefileName);
			}
			if (bbappsStream != null) {
				// Copying into a .tmp file first means an interrupted transfer leaves the previous
				// list file untouched, since the rename only happens after the loop finishes.
				fileOutputStream = new FileOutputStream(new File(toolsfileName + ".tmp"));
				byte[] buf = new byte[1024];
				int len;
				while ((len = bbappsStream.read(buf)) != -1) {
					fileOutputStream.write(buf, 0, len);
				}
				fileOutputStream.close();
				new File(toolsfileName + ".tmp").renameTo(new File(toolsfileName));
				from = 1;
			}
		}
		catch (Exception exception){
			// Any failure during download or copy falls back to whatever local file already
			// exists.
			from = 0;
		}
		finally {
			if (bbappsStream != null) {
				try {
					bbappsStream.close();
				}
				catch (IOException e) 
				{
					LogCatManager.printLog(e);
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				}
				catch (IOException e) 
				{
					LogCatManager.printLog(e);
				}
			}
		}
		// The flag passed to the importer is 1 when the download succeeded or a local list file
		// exists, otherwise 0.
		if (new File(toolsfileName).exists()) {
			from = 1;
		}
		ArrayList<String[]> toolsData = fileManager.importAppsListXmlFile(toolsfileName, from);
		// Without news, the first record is dropped so every remaining record is parsed with the
		// five-field item layout.
		if(showNews==false){
			toolsData.remove(0);	
		}
		int toolsSize = toolsData.size();
		bbitoolParents = new String[toolsSize];
		bbtoolChilds = new String[toolsSize][];
		bbtoolChildLinks = new String[toolsSize][];
		bbtoolIcons = new String[toolsSize][];
		// pind advances once per record, in step with i, so bbitoolParents stays index-aligned
		// with the child, link and icon arrays.
		int pind=0;
		String[] array;
		for (int i = 0; i < toolsData.size(); i++) {
			array = toolsData.get(i);
			// The news record holds a title, a count n, then n plain item strings from index 2; it
			// gets no links or icons, so those slots stay null.
			if(i==0 && showNews==true){
				int k=0;
				bbitoolParents[pind++]=array[0];
				int inlen = Integer.parseInt(array[1]);
				String[] temparray = new String[inlen];
				for(int h=2;h<inlen+2;h++){

						temparray[k++]=array[h];
			}
				bbtoolChilds[i]=temparray;

			}
			else
			{
			int inlen = Integer.parseInt(array[1]);
			String[] temparray = new String[inlen];
			String[] temparray2 = new String[inlen];
			String[] temparray3 = new String[inlen];
			bbitoolParents[pind++]=array[0];
		
			// each entry spans five fields: name at 2, icon at 5, link at 6
			int j=2,j_1=6,j_2=5;
			// With a count of 2, item 0 reads name, icon and link from indexes 2, 5 and 6, and
			// item 1 from 7, 10 and 11.
			for(int h=0;h<inlen;h++){
				temparray[h]=array[j];
				temparray2[h]=array[j_1];
				temparray3[h]=array[j_2];
				j+=5;
				j_1+=5;
				j_2+=5;
			}
			bbtoolChilds[i]=temparray;
			bbtoolChildLinks[i]=temparray2;
			bbtoolIcons[i]=temparray3;
		}
	}
	}
	/**
	 * These getters return the live internal arrays rather than copies.
	 */
	public String[][] getBbToolChilds(){
		return bbtoolChilds;
	}
	public String[][] getBbToolChildLinks(){
		return bbtoolChildLinks;
	}
	public String[][] getBbToolIcons(){
		return bbtoolIcons;
	}
}
