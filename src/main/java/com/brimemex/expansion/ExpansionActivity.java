/*
 * Plain stand-in for the Play expansion-file download screen: Google Play's downloader cannot be
 * had here, so this screen only looks for the expansion file Play would have placed on the device
 * and reports what it found.
 */
package com.brimemex.expansion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started for request Constants.EXPANSION_FILE_DOWNLOAD_REQ_CODE with "fromWhere" (1 = from inside
 * the app) and "versionCode". It returns "fromWhere" as it was given and "done" = 1 when the
 * expansion file main.<versionCode>.<package>.obb is on the device, so that the caller extracts
 * it, or 0 when it is not.
 */
public class ExpansionActivity extends Activity {
    public static final String FROM_WHERE = "fromWhere";
    public static final String DONE = "done";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs in onCreate, and the activity finishes right away without setting any
        // layout.
        boolean found = new ExpansionPathValidator(this).doExpansionExists();

        Intent result = new Intent();
        // fromWhere defaults to 1 when the caller sent none.
        result.putExtra(FROM_WHERE, getIntent().getIntExtra(FROM_WHERE, 1));
        result.putExtra(DONE, found ? 1 : 0);
        // RESULT_OK is always set; whether the file was found is carried only in "done".
        setResult(RESULT_OK, result);
        finish();
    }
}
