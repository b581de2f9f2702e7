package com.brimemex.ddg_pocket_guidelines;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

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
     * Opens the file named by the URI's path, read-only, when it lies inside the app's files
     * folder; any other path is not found.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(uri.getPath());
        try {
            if (!file.getCanonicalPath().startsWith(getContext().getFilesDir().getCanonicalPath() + File.separator))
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
