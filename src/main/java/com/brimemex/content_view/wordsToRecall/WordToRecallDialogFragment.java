/*
 * Shows a dialog with a fixed image, bgimg.png from the pharma home view images folder, styled by
 * the WordToRecallBehaviour singleton and offering mail, print and cancel buttons. onCreateView
 * inflates the layout, applies the colours and button behaviours, records the image name and
 * routes clicks back to this fragment. onClick and dorPrint then rebuild file paths from that
 * name. Mail shares a copy of the image placed in the external storage root, print decodes the
 * original for PrintHelper, and cancel dismisses the dialog.
 */
package com.brimemex.content_view.wordsToRecall;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.print.PrintHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class WordToRecallDialogFragment extends DialogFragment implements
                                                              OnClickListener {

    /**
     * Assigned in onCreateView; onConfigurationChanged uses all three, so it must not run before
     * the view exists.
     */
    private Button btnMail, btnPrint, btnCancel;
    String imageName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_word_to_recall_dialog, container,
                false);

        final LinearLayout parentLinearLayout = (LinearLayout) view.findViewById(R.id.parentLinearLayout);

        // Requesting no title works here because DialogFragment sets the dialog's content only
        // after onCreateView returns, and requestFeature must come before the content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        WordToRecallBehaviour wordToRecallBehaviour = WordToRecallBehaviour.getInstance();

        parentLinearLayout.setBackgroundColor(wordToRecallBehaviour.getWordsToRecallBgColor());

        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        imageName = "bgimg.png";
        ImageView contentImage = (ImageView) view.findViewById(R.id.wordListContentImage);
        String imagePath = Constants.getPharmaHomeViewImagesPath() + File.separator + imageName;
        bitmapsHolder.setBitmapWithoutBound(contentImage, imagePath);

        btnMail = (Button) view.findViewById(R.id.btnMailContentView);
        wordToRecallBehaviour.getEmailButtonBehaviour().apply(btnMail);
        btnMail.setOnClickListener(this);

        btnPrint = (Button) view.findViewById(R.id.btnPrintContentView);
        wordToRecallBehaviour.getPrintButtonBehaviour().apply(btnPrint);
        btnPrint.setOnClickListener(this);

        // Hidden on API 19 and lower, while dorPrint itself works from API 19, so printing is
        // offered from API 20 upward. For example, SDK 19 hides the button and SDK 21 shows it.
        if(Build.VERSION.SDK_INT<=19){
            btnPrint.setVisibility(View.GONE);
        }
        btnCancel = (Button) view.findViewById(R.id.btnCancelContentView);
        wordToRecallBehaviour.getCancelButtonBehaviour().apply(btnCancel);
        btnCancel.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnMailContentView:
                String root_sd = Environment.getExternalStorageDirectory().toString();
                File bitmapFile1 = new File(Constants.getPharmaHomeViewImagesPath() + File.separator + imageName);
                File bitmapFile2 = new File(root_sd + File.separator + imageName);

                try {
                    // The copy is made only when the target is absent, so an existing file of that
                    // name at the storage root is shared as it is. A failed copy is only printed,
                    // and the email intent is still sent.
                    if (!bitmapFile2.exists()) {
                        copyFile(bitmapFile1, bitmapFile2);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Recipient, subject and text are empty strings; the image travels as a file URI
                // in EXTRA_STREAM.
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                emailIntent.setType("image/jpeg");
                Uri myUri = Uri.fromFile(bitmapFile2);
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, myUri);
                startActivity(emailIntent);
                break;
            case R.id.btnPrintContentView:
                dorPrint();
                break;
            case R.id.btnCancelContentView:
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Prints the original image from the home view images path.
     */
    public void dorPrint() {
        // Below API 19 this does nothing; otherwise it decodes the original image, not the
        // external copy, and prints it scaled to fit the page.
        if (Build.VERSION.SDK_INT >= 19) {
            String root_sd = Environment.getExternalStorageDirectory().toString();
            File bitmapFile2 = new File(Constants.getPharmaHomeViewImagesPath() + File.separator + imageName);
            PrintHelper printHelper = new PrintHelper(getActivity());
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile2.getAbsolutePath());
            printHelper.printBitmap("Word to recall printing.....", bitmap);
        }
    }
    /**
     * Copies the whole of src into dst in one channel transfer, overwriting dst; the finally block
     * closes both channels even if the transfer throws.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = new FileOutputStream(dst).getChannel();
        try {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape uses 10 sp button text and every other orientation uses 12 sp, since
        // setTextSize with one argument takes scaled pixels.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btnCancel.setTextSize(10);
            btnMail.setTextSize(10);
            btnPrint.setTextSize(10);

        } else {
            btnCancel.setTextSize(12);
            btnMail.setTextSize(12);
            btnPrint.setTextSize(12);
        }
    }
}
