/*
 * Builds the expected path of the app's main expansion file on external storage and checks whether
 * a file is there. getExpansionPath joins the storage root, EXP_PATH, the package name and a file
 * name built from the installed versionCode, and caches the result in strMainPath.
 * doExpansionExists is a thin check over that path, and extractFile is a separate stream-copy
 * helper.
 */
package com.brimemex.expansion;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExpansionPathValidator {

    private final Context context;
    /**
     * Empty until a path is first built; if storage is later unmounted or the folder is gone,
     * getExpansionPath returns the last path it built, not empty.
     */
    private String strMainPath = "";

    public ExpansionPathValidator(Context context) {
        this.context = context;
    }

    public String getRoot() {
        return Environment.getExternalStorageDirectory().toString();
    }

    public String getExpansionPath() {
        String packageName = context.getPackageName();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Environment.getExternalStorageDirectory();
            File expPath = new File(getRoot() + Constants.EXP_PATH + packageName);
            if (expPath.exists()) {
                try {
                    // For versionCode 5 and package a.b this gives
                    // <root>/Android/obb/a.b/main.5.a.b.obb.
                    strMainPath = expPath + File.separator + "main." +
                            context.getPackageManager().getPackageInfo(packageName, 0).versionCode + "." +
                            packageName + ".obb";
                } catch (PackageManager.NameNotFoundException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        return strMainPath;
    }

    public boolean doExpansionExists() {
        boolean doPathExists = false;
        String path = getExpansionPath();
        File file = new File(path);
        if (file.exists()) {
            doPathExists = true;
        }
        return doPathExists;
    }

    public int extractFile(InputStream inStream, OutputStream outStream) throws IOException {
        byte buf[] = new byte[1024];
        int tl = 0;
        int len;
        // read returns -1 only at end of stream, which ends the loop; a read of 0 bytes writes
        // nothing and loops again.
        while ((len = inStream.read(buf)) >= 0) {
            outStream.write(buf, 0, len);
            tl += len;
        }
        // Both streams are closed here, so callers must not reuse them; if read or write throws,
        // these closes are skipped.
        inStream.close();
        outStream.close();
        // Total bytes copied, held in an int.
        return tl;
    }
}
