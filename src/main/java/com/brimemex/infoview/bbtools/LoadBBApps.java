/*
 * Loads a grouped apps list off the UI thread and hands it to the hosting fragment. doInBackground
 * downloads a language-specific XML list to a file on external storage when the network is
 * connected, then has FileManager parse that file into records. Each record becomes a parent title
 * plus parallel arrays of child names, links and icons. onPostExecute passes those four arrays to
 * the fragment through GetDataInterface, so the fragment must implement that interface.
 */
package com.brimemex.infoview.bbtools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public class LoadBBApps extends AsyncTask<Integer, Integer, Integer> {

    private final Activity activity;
    private BBAppsBehaviour bbAppsBehaviour;
    private Fragment fragment;
    private ImageView imgBBToolsBack;
    protected String bbappsnews_link;
    private NetworkManager networkManager;
    private FileManager fileManager;
    private String[] bbitoolParents;
    /**
     * Parallel arrays indexed by record position, counted after the optional news record is
     * dropped. Row i holds the entries of parent bbitoolParents[i], and the icon row stays null
     * for the news record.
     */
    private String[][] bbToolChilds, bbToolChildLink, bbToolIcons;
    private ArrayList<Integer> expandedItem;
    ExpandableListView expandableTools;
    private int deviceType;

    /**
     * Stores the fragment and activity, then sets up the remaining state. Any exception is logged,
     * and a failure in an earlier step leaves the later fields unset. The view argument is not
     * used.
     */
    public LoadBBApps(final Fragment fragment, final Activity activity, View view, int deviceType) {
        this.activity = activity;
        this.fragment = fragment;
        try {
            initialise();
            this.deviceType = deviceType;
            networkManager = new NetworkManager(activity);
            fileManager = new FileManager(activity);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

    }

    /**
     * Initialises the {@link BBAppsBehaviour} instance, the navigation back button image and the expanded item list
     */
    private void initialise() {
        try {
            bbAppsBehaviour = BBAppsBehaviour.getInstance();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        // Visibility of the navigation back button Image
        if (deviceType == 1) {
            imgBBToolsBack.setVisibility(View.GONE);
        }
        if (bbAppsBehaviour.getNavigationBackButton() != null) {
            BitmapsHolder.findOrCreateBitmapHolder(activity).setBitmap(imgBBToolsBack, Constants.getCommonImagesPath() + "/" + bbAppsBehaviour.getNavigationBackButton(), activity.getResources().getInteger(R.integer.icon_height));
        }
        // Initialise the Expanded Item
        expandedItem = new ArrayList<Integer>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        // Runs on the worker thread. The news flag decides whether the first parsed record is kept
        // as the news group, and the returned 0 is not read by onPostExecute.
        getBBToolsData(bbAppsBehaviour.isNewsEnabled());
        return 0;
    }



    @Override
    protected void onPostExecute(final Integer integer) {
        super.onPostExecute(integer);

        // This cast throws ClassCastException if the fragment does not implement GetDataInterface.
        // It runs on the UI thread after doInBackground has filled the arrays.
        final GetDataInterface getDataInterface = (GetDataInterface) fragment;
        getDataInterface.setBBToolData(bbToolChilds, bbToolChildLink, bbitoolParents, bbToolIcons);

    }

    /**
     * Returns the live list rather than a copy, so changes made by callers are seen by this task.
     */
    public ArrayList<Integer> getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(ArrayList<Integer> expandedItem) {
        this.expandedItem = expandedItem;
    }

    /**
     * Opens a GET connection to the given url.
     *
     * @param url
     * @return {@link InputStream} of the response, or null on failure
     */
    private InputStream getFileStream(final String url) {
        InputStream stream = null;
        try {
            URL url0 = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) url0.openConnection();
            urlConnection.setRequestMethod("GET");
            // Connect and read each give up after 10 seconds. A timeout is reported to the user in
            // a dialog and any other failure is only logged; in both cases null is returned and
            // the caller skips the download.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.connect();
            stream = urlConnection.getInputStream();
        } catch (SocketTimeoutException e) {
            // Dialogs must be created on the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle("Connection TimeOut");
                    alertDialogBuilder.setMessage("Sorry!! Your Network is Slow... please Check it");
                    alertDialogBuilder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });

        } catch (Exception e) {
            Log.e("BBAPPS", "getfileStream:->error->" + e.getMessage());
        }
        return stream;
    }

    /**
     * Downloads the apps list (if connected), stores it on external storage and
     * fills the parent, child, link and icon arrays from it.
     */
    private void getBBToolsData(boolean bbinews_enabled) {
        int append = 0;
        // The server base comes from the system property brimemex.server, falling back to the
        // built-in default. The language name is lower-cased in both the remote and the local file
        // name, so each language keeps its own cached file.
        String path = System.getProperty("brimemex.server", "https://lists.example") + "/de/android/app_lists/android_app_";
        path += Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        String mem = Environment.getExternalStorageDirectory() + File.separator + "android_app" + "_" + Constants.LANGUAGE_NAME.toLowerCase() + "_list.xml";
        InputStream is = null;
        FileOutputStream output = null;
        try {

            if (networkManager.isConnected()) {
                is = getFileStream(path);
            }
            if (is != null) {

                // Overwrites any earlier copy. The stream is copied in 1 KB chunks until read
                // returns -1.
                output = new FileOutputStream(new File(mem));

                byte[] buffer = new byte[1024];
                int len1;
                while ((len1 = is.read(buffer)) != -1) {
                    output.write(buffer, 0, len1);
                }
                append = 1;
            }


        } catch (Exception e) {
            // A failure during download or copy is swallowed here, and the existence check below
            // still decides append.
            append = 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        File f = new File(mem);
        // append becomes 1 whenever the local file exists, whether it was just downloaded or kept
        // from an earlier run, so a cached list is still parsed while offline. It stays 0 only
        // when no file exists.
        if (f.exists()) {
            append = 1;
        }
        ArrayList<String[]> booklist = fileManager.importAppsListXmlFile(mem, append);
        // With news disabled the first record is dropped, so every remaining record goes through
        // the five-field branch below.
        if (!bbinews_enabled && !booklist.isEmpty()) {
            booklist.remove(0);
        }
        int j = booklist.size();
        bbitoolParents = new String[j];
        bbToolChilds = new String[j][];
        bbToolChildLink = new String[j][];
        bbToolIcons = new String[j][];
        String[] childs;
        String[] links;
        int h, inlen, ind = 0, k, pind = 0;
        for (int i = 0; i < booklist.size(); i++) {
            String[] record = booklist.get(i);
            // With news enabled, record 0 holds one field per entry starting at index 2, and the
            // same string serves as both child name and link. For example, the record parent, 2,
            // a, b gives children and links a and b.
            if (i == 0 && bbinews_enabled) {
                bbitoolParents[pind++] = record != null && record.length > 0 ? record[0] : "";
                inlen = entryCount(record, 1);
                childs = new String[inlen];
                links = new String[inlen];
                for (h = 2, k = 0; h < inlen + 2; h++) {
                    childs[k] = record[h];
                    links[k] = record[h];
                    k++;
                }
                bbToolChilds[i] = childs;
                bbToolChildLink[i] = links;
            } else {
                // Other records hold five fields per entry after the parent and the count.
                // Relative to 2 + 5k, the child name sits at offset 0, the icon at offset 3 and
                // the link at offset 4.
                inlen = entryCount(record, 5);
                childs = new String[inlen];
                links = new String[inlen];
                String[] icons = new String[inlen];
                bbitoolParents[pind++] = record != null && record.length > 0 ? record[0] : "";
                h = ind = k = 0;
                int child_ind = 2, link_ind = 6, icon_ind = 5;

                // Each entry occupies 5 fields: child name, icon and link are read from their offsets
                while (h < inlen) {
                    // ind is 0 on the first pass and 5 afterwards, so entry k reads the child at
                    // 2+5k, the icon at 5+5k and the link at 6+5k. In a 12-field record with count
                    // 2, entry 0 reads 2, 5 and 6, and entry 1 reads 7, 10 and 11.
                    link_ind += ind;
                    child_ind += ind;
                    icon_ind += ind;
                    childs[k] = record[child_ind];
                    links[k] = record[link_ind];
                    icons[k] = record[icon_ind];
                    k++;
                    h++;
                    ind = 5;
                }
                bbToolChilds[i] = childs;
                bbToolChildLink[i] = links;
                bbToolIcons[i] = icons;
            }
        }
    }

    /**
     * Reads the entry count of a record and limits it to the entries the record actually holds.
     *
     * @param record     the record, with the parent name at 0 and the count at 1
     * @param entryWidth number of fields each entry occupies after the count
     * @return the number of entries that can be read from the record
     */
    private static int entryCount(String[] record, int entryWidth) {
        // A null or one-field record has no count, so it yields zero entries and empty arrays.
        if (record == null || record.length < 2) {
            return 0;
        }
        int count;
        try {
            count = Integer.parseInt(record[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
        // Clamping to the fields actually present keeps every index the caller reads inside the
        // record. For example, 12 fields at width 5 give (12 - 2) / 5 = 2 entries, so a stated
        // count of 3 becomes 2 and a negative count becomes 0.
        int available = (record.length - 2) / entryWidth;
        return Math.max(0, Math.min(count, available));
    }


}
