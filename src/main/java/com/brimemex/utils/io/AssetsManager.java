package com.brimemex.utils.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files and whole folders from the app's assets into its storage, creating the folders
 * they need; existing files are replaced.
 */
public class AssetsManager {

	private final AssetManager assets;

	public AssetsManager(Context context) {
		assets = context.getAssets();
	}

	/**
	 * Copies one asset file to the destination path.
	 */
	public void copyfileFromAssets(String assetPath, String destinationPath) throws IOException {
		File target = new File(destinationPath);
		File parent = target.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("Cannot create folder " + parent);
		}
		InputStream in = assets.open(assetPath);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Copies the entries of the asset folder, with their subfolders, into the destination folder.
	 * With keepFolderName false the entries land directly in destinationFolder (asset
	 * "resource/X" becomes "destinationFolder/X"); with true they land in a folder of the asset
	 * folder's name inside it.
	 */
	public void copyfilesFromAssets(String assetFolder, String[] entries, String destinationFolder,
			boolean keepFolderName) throws IOException {
		File target = new File(destinationFolder);
		if (keepFolderName) {
			target = new File(target, new File(assetFolder).getName());
		}
		if (!target.isDirectory() && !target.mkdirs()) {
			throw new IOException("Cannot create folder " + target);
		}
		for (String entry : entries) {
			String assetPath = assetFolder + "/" + entry;
			String[] children = assets.list(assetPath);
			if (children != null && children.length > 0) {
				copyfilesFromAssets(assetPath, children, target.getPath(), true);
			} else {
				copyfileFromAssets(assetPath, new File(target, entry).getPath());
			}
		}
	}
}
