/*
 * Gathers storage helpers for an Android app: it checks and creates folders on external storage,
 * copies three app databases into a backup folder there, reads a backup XML file, writes text
 * files, and copies or downloads an app-list XML file. It also parses bundled or local XML into
 * string arrays and lists. The constructor resolves the backup folder name from settings into
 * backupFolder. The backup-related methods build their paths from that field, so the constructor
 * must run before any of them.
 */
package com.brimemex.utils.io;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.infoview.settings.SettingBehaviour;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.ByteArrayBuffer;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FileManager {

	/**
	 * Folder name relative to the external storage root. getBackupFolderName sets it once during
	 * construction, and it always starts with a dot, so the folder is hidden on most file
	 * browsers.
	 */
	private String backupFolder = "";
	private final Context ctxt;

	/**
	 * The context is kept for resources, settings and database paths; getBackupFolderName runs
	 * here because every backup path below depends on backupFolder.
	 */
	public FileManager(Context ctx) {

		this.ctxt = ctx;
		getBackupFolderName();

	}

	/**
	 * Returns the text of the element's first child only when that child is character data (a text
	 * or CDATA node), otherwise the empty string. For <a>x</a> the result is "x", for <a><b/>x</a>
	 * it is "", and for an empty element getFirstChild gives null, which fails instanceof and also
	 * yields "".
	 */
	public static String getCharacterDataFromElement1(Element e) {

		String data = "";
		Node child = e.getFirstChild();

		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			data = cd.getData();
		}

		return data;
	}

	/**
	 * Behaves exactly like getCharacterDataFromElement1: only the first child is read, so text
	 * split across several child nodes comes back truncated to its first piece.
	 */
	public static String getCharacterDataFromElement(Element e) {
		Node child = e.getFirstChild();
		String data = "";

		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			data = cd.getData();
		}
		return data;
	}

	/**
	 * mkdir creates only the last path segment, so the parent of the resource path must already
	 * exist; a failed mkdir is not reported.
	 */
	public void createFolderOnSdCard() {

		File newFolder = new File(Constants.getResoursePath());
		if (!newFolder.exists()) {
			newFolder.mkdir();
		}
	}

	/**
	 * Parses the raw resource whose id is passed in. For every dict element it walks its string
	 * descendants in document order, storing the first string as a name and the fourth as a
	 * target. Example: a dict holding strings A, B, C, D adds A to names and D to targets. A dict
	 * with fewer than four strings adds a name but no target, so the two lists can differ in
	 * length.
	 */
	public dataholder getSearchItemsforPocket(int file) {
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Boolean> indents = new ArrayList<Boolean>();
		ArrayList<String> targets = new ArrayList<String>();

		dataholder idxdta = new dataholder();

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is1 = ctxt.getResources().openRawResource(file);
			Document doc = db.parse(is1);
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("dict");

			for (int s = 0; s < nodeList.getLength(); s++) {

				Node fstNode = nodeList.item(s);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					NodeList fstNmElmntLst = fstElmnt
							.getElementsByTagName("string");

					for (int j = 0; j < fstNmElmntLst.getLength(); j++) {

						Element fstNmElmnt = (Element) fstNmElmntLst.item(j);
						// getElementsByTagName searches all descendants, so strings nested deeper
						// inside a dict are counted in the same j sequence.
						NodeList fstNm = fstNmElmnt.getChildNodes();

						switch (j) {

						case 0:
							// An empty string element has no child, so item(0) is null and the
							// call throws. The catch below then swallows it, and names and targets
							// are left unassigned (null).
							names.add(fstNm.item(0).getNodeValue());
							break;

						case 3:
							String target = fstNm.item(0).getNodeValue();
							targets.add(target);
							break;
						}

					}
				}
			}

			// The lists are attached only after the whole document is read, so any failure leaves
			// the holder's fields null rather than partly filled.
			idxdta.names = names;

			/* For getting Target Link */
			idxdta.targets = targets;

		} catch (Exception e) {
		}

		return idxdta;

	}

	/**
	 * Creates a single directory, whose parent must exist, and returns its path whether or not
	 * creation succeeded.
	 */
	public String createFolderonsdcard(String folderName) {

		File newFolder = new File(folderName);
		if (!newFolder.exists()) {
			newFolder.mkdir();
		}
		return newFolder.getPath();
	}

	/**
	 * Checks the same file that createNotesBookmarksDbBackup_file writes: external root, then
	 * backupFolder, then NotesBookmarks.sqlite.
	 */
	public boolean isBackupFileexistsOnSd() {

		File f = new File(Environment.getExternalStorageDirectory()
				+ File.separator + this.backupFolder + File.separator
				+ "NotesBookmarks.sqlite");
		return f.exists();
	}

	/**
	 * Reads the backup folder name from the settings.
	 * 
	 * @return: name of the backup folder.
	 */
	private String getBackupFolderName() {

		// The settings value gets a dot prefix, so a setting of "Backup" gives ".Backup".
		SettingBehaviour common = SettingBehaviour.getInstance(ctxt);

		this.backupFolder = "." + common.getBackUpFolder();
		if (this.backupFolder.equals(""))
			this.backupFolder = ctxt.getString(R.string.backup_folder_name);
		return this.backupFolder;

	}

	/**
	 * Looks for the named file inside a fixed subfolder of the external storage root.
	 */
	public boolean isFachFileexistsOnSd(String fileName) {

		File f = new File(Environment.getExternalStorageDirectory()
				+ "/AaP-2012/" + fileName);

		return f.exists();
	}

	/**
	 * Performs an HTTP GET and returns the response body stream, or null when any exception
	 * occurs; the error is logged. The status code is not inspected, so a non-success response
	 * still yields its body. The caller owns the stream and must close it.
	 */
	private InputStream getFileStream(String fileURL) {

		InputStream content;
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();

			HttpGet httpGet = new HttpGet(fileURL);
			HttpResponse response = httpClient.execute(httpGet, localContext);
			HttpEntity result = response.getEntity();

			content = result.getContent();

		} catch (Exception ex) {
			Log.e("ANA", "getfileStream:->error->" + ex.getMessage());
			content = null;
		}

		return content;
	}

	/**
	 * When from is 0, it copies the bundled app list; any other value downloads from url. Either
	 * way the source ends up as android_app_de_list.xml in the external storage root, overwriting
	 * any previous copy. The method returns false on every path, so callers cannot learn the
	 * outcome from it.
	 */
	public boolean writeTosdCard(String url, int from) {

		BufferedInputStream bis;

		try {

			File root = Environment.getExternalStorageDirectory();

			File wrFile = new File(root, "android_app_de_list.xml");

			if (from == 0) {
				bis = new BufferedInputStream(ctxt.getResources()
						.openRawResource(R.raw.android_app_list));
			} else {
				// If the download fails, getFileStream returns null, and the first read on this
				// wrapper throws an IOException. That exception is swallowed, and no file is
				// written.
				bis = new BufferedInputStream(getFileStream(url));
			}

			// 5000 is only the starting capacity; the buffer grows as bytes are appended one at a
			// time.
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			// The output file is opened only after the whole source is buffered, so a read failure
			// leaves an existing file untouched.
			FileOutputStream fos = new FileOutputStream(wrFile);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();

		} catch (Exception e) {
		}

		return false;

	}

	/**
	 * Deletes the given file if it exists.
	 * 
	 * @param sPath path of the file to be deleted
	 * @return true if the file was successfully deleted
	 */
	public boolean delete(String sPath) {

		// A missing path returns false without attempting deletion; File.delete also returns false
		// for a directory that is not empty.
		boolean bSuccess = false;
		File oFile = new File(sPath);
		if (oFile.exists()) {
			bSuccess = oFile.delete();
		}
		return bSuccess;
	}

	public void createTxtFile(String url, String content) {

		// createNewFile needs the parent directory to exist; otherwise it throws IOException,
		// which the catch below swallows.
		File file = new File(url);
		FileInputStream fis;
		BufferedInputStream bis;
		DataInputStream dis;

		try {

			file.createNewFile();
			fis = new FileInputStream(file);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);

			// Passing false truncates the file, so content replaces whatever was there. The writer
			// uses the platform default charset.
			FileWriter fileWriter = new FileWriter(url, false);
			BufferedWriter out = new BufferedWriter(fileWriter);

			out.append(content);
			out.flush();
			out.close();

			fis.close();
			bis.close();
			dis.close();

		} catch (IOException e) {
		}

	}

	/**
	 * This function will read the backup xml file on sdcard
	 * 
	 * @return file content, or "error" if it could not be read
	 */

	public String readFile() {

		// Reads backupFolder/backupFolder.xml under the external root, for example
		// .Backup/.Backup.xml.
		String xmlstring = "";
		String str = "";

		try {
			FileInputStream fstream = new FileInputStream(
					Environment.getExternalStorageDirectory() + "/"
							+ this.backupFolder + "/" + this.backupFolder
							+ ".xml");
			DataInputStream in = new DataInputStream(fstream);

			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			// readLine strips line terminators and the lines are joined with nothing between them,
			// so "<a>" then "<b/>" becomes "<a><b/>".
			while ((str = br.readLine()) != null) {
				xmlstring = xmlstring + str;

			}

			in.close();
			br.close();
			fstream.close();

		} catch (Exception e) {

			// Any failure, including a missing file, yields the literal "error". An empty file
			// yields "".
			xmlstring = "error";
		}
		return xmlstring;

	}

	/**
	 * Copies the ModularDatabase app database into backupFolder/ModularDatabase.sqlite on external
	 * storage through a FileChannel transfer. It returns 1 even when storage is not writable or
	 * the database does not exist, and -1 only when an I/O exception is thrown.
	 */
	private int createModularAppDbBackup_file() {
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				String backupDBPath = this.backupFolder + File.separator
						+ "ModularDatabase.sqlite";
				File currentDB = ctxt.getDatabasePath("ModularDatabase");
				File backFolder = new File(sd, this.backupFolder);
				// Only the backup folder itself is created; the external storage root is expected
				// to exist.
				if (!backFolder.exists()) {
					backFolder.mkdir();
				}
				File backupDB = new File(sd, backupDBPath);
				if (currentDB.exists()) {
					FileChannel src = null;

					FileInputStream currentDBInputStream = new FileInputStream(
							currentDB);
					src = currentDBInputStream.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					// The copy starts at position 0 of the destination, and FileOutputStream has
					// already truncated any older backup file.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();

				}

			}

			return 1;
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Same copy as createModularAppDbBackup_file, but for the NotesBookmarks database. Its output
	 * file is the one isBackupFileexistsOnSd checks. The result is 1 on success or when the copy
	 * is skipped, and -1 on I/O failure.
	 */
	public int createNotesBookmarksDbBackup_file() {

		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				String backupDBPath = this.backupFolder + File.separator
						+ "NotesBookmarks.sqlite";
				File currentDB = ctxt.getDatabasePath("NotesBookmarks");
				File backFolder = new File(sd, this.backupFolder);
				if (!backFolder.exists()) {
					backFolder.mkdir();
				}
				File backupDB = new File(sd, backupDBPath);

				if (currentDB.exists()) {
					FileChannel src = null;
					FileInputStream currentDBInputStream = new FileInputStream(
							currentDB);
					src = currentDBInputStream.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();

					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();

				}

			}

			return 1;
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * Same copy procedure for the history_data database, written to
	 * backupFolder/history_data.sqlite, with the same 1 / -1 results.
	 */
	private int createHistorysDbBackup_file() {
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				String backupDBPath = this.backupFolder + File.separator
						+ "history_data.sqlite";
				File currentDB = ctxt.getDatabasePath("history_data");
				File backFolder = new File(sd, this.backupFolder);
				if (!backFolder.exists()) {
					backFolder.mkdir();
				}
				File backupDB = new File(sd, backupDBPath);
				if (currentDB.exists()) {
					FileChannel src = null;

					FileInputStream currentDBInputStream = new FileInputStream(
							currentDB);
					src = currentDBInputStream.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();

					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();

				}

			}

			return 1;
		} catch (FileNotFoundException e) {
			return -1;
		} catch (IOException e) {
			return -1;
		}
	}

	/**
	 * True only for MEDIA_MOUNTED. A read-only mount and every other storage state give false, so
	 * the result means storage is writable, not just present.
	 */
	public boolean ishavingSdCard() {
		boolean mExternalStorageWriteable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			mExternalStorageWriteable = false;
		} else {
			mExternalStorageWriteable = false;
		}

		return mExternalStorageWriteable;
	}

	/**
	 * Builds the export/import folder name from the app name.
	 * 
	 * @return: name of export/import folder.
	 */
	private String getImportExportFolderName() {
		// replaceAll takes regular expressions, but each character used here matches literally.
		// Example: "My App, Pro-X!" becomes "My App, Pro-X", then "My App_ Pro-X", then
		// "My_App__Pro-X", and finally "My_App__ProX".
		String exportFolderName = ctxt.getString(R.string.app_name).replaceAll(
				"!", "");
		exportFolderName = exportFolderName.replaceAll(",", "_");
		exportFolderName = exportFolderName.replaceAll(" ", "_");
		exportFolderName = exportFolderName.replaceAll("-", "");
		return exportFolderName;

	}

	/**
	 * Plain existence test on the given path; a directory also counts.
	 */
	public boolean isFileexistsOnSd(String filename) {

		File f = new File(filename);

		return f.exists();
	}

	/**
	 * Returns the whole file with "\n" after every line, so a trailing newline is always added. An
	 * empty file gives "", and any read error gives null, which is logged.
	 */
	public String getJsonString(File file) {
		String json_string = null;

        try
        {
           // The reader's buffer size is 8 characters.
           BufferedReader reader = new BufferedReader(new FileReader(file), 8);
           StringBuilder sb = new StringBuilder();
           String line = null;
           while ((line = reader.readLine()) != null)
           {
              sb.append(line + "\n");
           }
           json_string = sb.toString();
           reader.close();
        }
        catch (Exception e)
        {
           Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        
        return json_string;
	}

	/**
	 * Builds one string array for news and one per dict element. from 1 parses the local file at
	 * url; 0 or any other value parses the bundled list. The news array is ["NEWS (n)", "n", then
	 * each news text followed by "#" and its link]. Each dict array is ["header (m)", "m", then
	 * five fields per app: name, price, status, icon, link]. Example: a dict with header "Tools"
	 * and two apps gives length 12, with the first app at indexes 2 to 6 and the second at 7 to
	 * 11.
	 */
	public ArrayList<String[]> importAppsListXmlFile(String url, int from) {
		ArrayList<String[]> toolsData = new ArrayList<String[]>();
		String news_apps[] = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document doc;
			switch (from) {
			case 0:
				doc = db.parse(ctxt.getResources().openRawResource(
						R.raw.android_app_list));
				break;

			case 1:
				File file = new File(url);
				doc = db.parse(file);
				break;

			default:
				doc = db.parse(ctxt.getResources().openRawResource(
						R.raw.android_app_list));
				break;
			}

			doc.getDocumentElement().normalize();

			if (doc.getDocumentElement().getNodeName().equals("bbi")) {

				/* For News */
				NodeList nodeList = doc.getElementsByTagName("allnews");

				// If no allnews element exists, item(0) is null and the next call throws. The
				// catch at the end then returns the still-empty list.
				Node fstNode = nodeList.item(0);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					NodeList fstNmElmntLst = fstElmnt
							.getElementsByTagName("news");

					news_apps = new String[fstNmElmntLst.getLength() + 2];

					news_apps[0] = "NEWS (" + fstNmElmntLst.getLength() + ")";
					news_apps[1] = String.valueOf(fstNmElmntLst.getLength());

					for (int h = 0; h < fstNmElmntLst.getLength(); h++) {

						Element fstNmElmnt = (Element) fstNmElmntLst.item(h);
						NodeList fstNm = fstNmElmnt.getChildNodes();
						news_apps[h + 2] = fstNm.item(0).getNodeValue();
					}
				}

				/* For NEWS Links */
				nodeList = doc.getElementsByTagName("allnews_links");

				fstNode = nodeList.item(0);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					NodeList fstNmElmntLst = fstElmnt
							.getElementsByTagName("news_link");

					for (int h = 0; h < fstNmElmntLst.getLength(); h++) {

						Element fstNmElmnt = (Element) fstNmElmntLst.item(h);
						NodeList fstNm = fstNmElmnt.getChildNodes();
						// Links are paired with news items by position. If there are more
						// news_link than news entries, the index runs past the array and the
						// exception ends parsing with only earlier arrays kept. If there are
						// fewer, the remaining news entries have no "#" part.
						news_apps[(h + 2)] = news_apps[(h + 2)] + "#"
								+ fstNm.item(0).getNodeValue();
					}
				}

				toolsData.add(news_apps);

				/* For Other Items */
				nodeList = doc.getElementsByTagName("dict");

				for (int s = 0; s < nodeList.getLength(); s++) {

					fstNode = nodeList.item(s);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

						Element fstElmnt = (Element) fstNode;
						NodeList fstNmElmntLst = fstElmnt
								.getElementsByTagName("header");
						Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
						NodeList fstNm = fstNmElmnt.getChildNodes();

						fstNmElmntLst = fstElmnt.getElementsByTagName("app");

						String header = fstNm.item(0).getNodeValue();
						header = header + " (" + fstNmElmntLst.getLength()
								+ ")";

						// Two header slots plus five slots per app. ind advances five times per
						// app, so it ends exactly at the array length.
						news_apps = new String[(fstNmElmntLst.getLength() * 5) + 2];

						news_apps[0] = header;
						news_apps[1] = String
								.valueOf(fstNmElmntLst.getLength());

						int ind = 2;

						for (int k = 0; k < fstNmElmntLst.getLength(); k++) {

							Node fstNode_1 = fstNmElmntLst.item(k);

							if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

								Element fstElmnt_1 = (Element) fstNode_1;
								NodeList fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_name");
								Element fstNmElmnt_1 = (Element) fstNmElmntLst_1.item(0);
								NodeList fstNm_1 = fstNmElmnt_1.getChildNodes();

								// Every app must have app_name, app_price, app_status, app_icon
								// and app_link, each with text. A missing or empty one throws, and
								// processing stops with only the arrays already added.
								news_apps[ind] = fstNm_1.item(0).getNodeValue();
								ind++;

								fstElmnt_1 = (Element) fstNode_1;
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_price");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();

								news_apps[ind] = fstNm_1.item(0).getNodeValue();
								ind++;

								fstElmnt_1 = (Element) fstNode_1;
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_status");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();

								news_apps[ind] = fstNm_1.item(0).getNodeValue();
								ind++;

								fstElmnt_1 = (Element) fstNode_1;
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_icon");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();

								news_apps[ind] = fstNm_1.item(0).getNodeValue();
								ind++;

								fstElmnt_1 = (Element) fstNode_1;
								fstNmElmntLst_1 = fstElmnt_1
										.getElementsByTagName("app_link");
								fstNmElmnt_1 = (Element) fstNmElmntLst_1.item(0);
								fstNm_1 = fstNmElmnt_1.getChildNodes();

								news_apps[ind] = fstNm_1.item(0).getNodeValue();
								ind++;
							}
						}

					}
					toolsData.add(news_apps);
				}

			} else {

				// Reached when the chosen document's root is not bbi. The bundled list is parsed
				// instead, and if its root is not bbi either, the result stays empty.
				dbf = DocumentBuilderFactory.newInstance();
				db = dbf.newDocumentBuilder();
				doc = db.parse(ctxt.getResources().openRawResource(
						R.raw.android_app_list));
				doc.getDocumentElement().normalize();

				if (doc.getDocumentElement().getNodeName().equals("bbi")) {

					/* For News */
					NodeList nodeList = doc.getElementsByTagName("allnews");

					Node fstNode = nodeList.item(0);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

						Element fstElmnt = (Element) fstNode;
						NodeList fstNmElmntLst = fstElmnt
								.getElementsByTagName("news");

						news_apps = new String[fstNmElmntLst.getLength() + 2];

						news_apps[0] = "NEWS (" + fstNmElmntLst.getLength()
								+ ")";
						news_apps[1] = String
								.valueOf(fstNmElmntLst.getLength());

						for (int h = 0; h < fstNmElmntLst.getLength(); h++) {

							Element fstNmElmnt = (Element) fstNmElmntLst
									.item(h);
							NodeList fstNm = fstNmElmnt.getChildNodes();
							news_apps[h + 2] = fstNm.item(0).getNodeValue();
						}
					}

					/* For NEWS Links */
					nodeList = doc.getElementsByTagName("allnews_links");

					fstNode = nodeList.item(0);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

						Element fstElmnt = (Element) fstNode;
						NodeList fstNmElmntLst = fstElmnt
								.getElementsByTagName("news_link");

						for (int h = 0; h < fstNmElmntLst.getLength(); h++) {

							Element fstNmElmnt = (Element) fstNmElmntLst
									.item(h);
							NodeList fstNm = fstNmElmnt.getChildNodes();
							news_apps[(h + 2)] = news_apps[(h + 2)] + "#"
									+ fstNm.item(0).getNodeValue();
						}
					}

					toolsData.add(news_apps);

					/* For Other Items */
					nodeList = doc.getElementsByTagName("dict");

					for (int s = 0; s < nodeList.getLength(); s++) {

						fstNode = nodeList.item(s);

						if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

							Element fstElmnt = (Element) fstNode;
							NodeList fstNmElmntLst = fstElmnt
									.getElementsByTagName("header");
							Element fstNmElmnt = (Element) fstNmElmntLst
									.item(0);
							NodeList fstNm = fstNmElmnt.getChildNodes();

							fstNmElmntLst = fstElmnt
									.getElementsByTagName("app");

							String header = fstNm.item(0).getNodeValue();
							header = header + " (" + fstNmElmntLst.getLength()
									+ ")";

							news_apps = new String[(fstNmElmntLst.getLength() * 5) + 2];

							news_apps[0] = header;
							news_apps[1] = String.valueOf(fstNmElmntLst
									.getLength());

							int ind = 2;

							for (int k = 0; k < fstNmElmntLst.getLength(); k++) {

								Node fstNode_1 = fstNmElmntLst.item(k);

								if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

									Element fstElmnt_1 = (Element) fstNode_1;
									NodeList fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_name");
									Element fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									NodeList fstNm_1 = fstNmElmnt_1.getChildNodes();

									news_apps[ind] = fstNm_1.item(0)
											.getNodeValue();
									ind++;

									fstElmnt_1 = (Element) fstNode_1;
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_price");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();

									news_apps[ind] = fstNm_1.item(0)
											.getNodeValue();
									ind++;

									fstElmnt_1 = (Element) fstNode_1;
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_status");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();

									news_apps[ind] = fstNm_1.item(0)
											.getNodeValue();
									ind++;

									fstElmnt_1 = (Element) fstNode_1;
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_icon");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();

									news_apps[ind] = fstNm_1.item(0)
											.getNodeValue();
									ind++;

									fstElmnt_1 = (Element) fstNode_1;
									fstNmElmntLst_1 = fstElmnt_1
											.getElementsByTagName("app_link");
									fstNmElmnt_1 = (Element) fstNmElmntLst_1
											.item(0);
									fstNm_1 = fstNmElmnt_1.getChildNodes();

									news_apps[ind] = fstNm_1.item(0)
											.getNodeValue();
									ind++;
								}
							}

						}
						toolsData.add(news_apps);
					}
				}
			}

		} catch (Exception e) {
			// Exceptions are printed rather than rethrown, so callers receive whatever arrays were
			// added before the failure.
			e.printStackTrace();
		}

		return toolsData;
	}

	/**
	 * Result holder for getSearchItemsforPocket. names and targets are set there, and both are
	 * null when parsing failed.
	 */
	public static class dataholder {

		ArrayList<String> keys;
		ArrayList<String> names;
		ArrayList<Boolean> indents;
		ArrayList<String> targets;
	}
}
