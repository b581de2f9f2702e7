package com.brimemex.ddg_pocket_guidelines;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.brimemex.appbehavior.AppInfoManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Hands the app's own files (PDFs, audio) to an outside viewer: the URI
 * content://&lt;package&gt;.FileContentProvider&lt;absolute path&gt; opens that file read-only.
 */
public class FileContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Opens the file named by the URI's path, read-only, when it lies in the current language's
     * PDF or Audio folder, the folders the app hands files out from; any other path is not found.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        File resources = new File(getContext().getFilesDir(), AppInfoManager.getInstance(getContext()).getCurrentLanguage());
        try {
            String path = file.getCanonicalPath();
            if (!path.startsWith(new File(resources, "PDF").getCanonicalPath() + File.separator)
                    && !path.startsWith(new File(resources, "Audio").getCanonicalPath() + File.separator))
                throw new FileNotFoundException(uri.getPath());
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
