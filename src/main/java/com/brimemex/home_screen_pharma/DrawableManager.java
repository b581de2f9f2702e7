package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;

import java.io.File;

/**
 * This Manages application images by creating bitmaps for them.
 *
 */
public class DrawableManager {
	private final BitmapsHolder bitmapsHolder;
	private final Context context;
	/**
	 * Any value other than 0 or 1 leaves the path null.
	 */
	private int filestorage = 0; // 0 for app images path, 1 for backup folder

	/**
	 * @param ctx
	 *            {Activity} by which this classes object is created
	 * @param filestorage
	 *            represents the type of storage from where the file needs to be
	 *            accessed
	 */
	public DrawableManager(Activity ctx, int filestorage) {
		// Chooses which root folder image paths are built from, for the life of this object.
		this.filestorage = filestorage;
		context = ctx;
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(ctx);

	}

	/**
	 * Sets icon images in each view of module.
	 *
	 * @param imgName
	 * @return {@link Bitmap}
	 */
	public Bitmap setIconImage(String imgName) {
		return createIconBitmap(context, imgName);
	}

	/**
	 * @param mainCtx
	 *            represents the current {@link Context}
	 * @param imgName
	 * @return {@link Bitmap} of icon image
	 */
	private Bitmap createIconBitmap(Context mainCtx, String imgName) {
		Bitmap bitmap = null;
		// Null or empty names return null without touching the bitmap holder.
		if (imgName != null && !imgName.equals("")) {
			String file = null;

			switch (filestorage) {
			case 0:
				file = Constants.getPharmaHomeViewImagesPath() + File.separator
						+ imgName + ".png";
				break;
			case 1: // Backup folder
				// Backup icons live in backup folder, then language, then "HomeIcons", on external
				// storage; the social media icons use the same backup path.
				file = Environment.getExternalStorageDirectory() + File.separator
				+ mainCtx.getString(R.string.backup_folder_name) + File.separator 
				+ Constants.LANGUAGE_NAME + File.separator 
				+ "HomeIcons" + File.separator + imgName + ".png";
				break;
			default:
				break;
			}
			// With an unknown storage type, file is null here and is still passed to
			// loadBitmapSynch.
			bitmap = bitmapsHolder.loadBitmapSynch(file).getBitmap();	
		}
		return bitmap;
	}
	
	/**
	 * @param mainCtx
	 *            represents the current {@link Context}
	 * @param imgName
	 * @return path of the image file
	 */
	public String createSocialMediaIconBitmap(Context mainCtx, String imgName) { 
		String file = null;
		if (imgName != null && !imgName.equals("")) {

			switch (filestorage) {
			case 0:
				file = Constants.getSocialMediaPopViewImagesPath() + File.separator
				+ imgName + ".png";
				break;

			case 1: // Backup folder
				file = Environment.getExternalStorageDirectory() + File.separator
				+ mainCtx.getString(R.string.backup_folder_name) + File.separator 
				+ Constants.LANGUAGE_NAME + File.separator 
				+ "HomeIcons" + File.separator + imgName + ".png";
				break;

			default:

				break;
			}
		}
		return file;
	}

}
