package com.brimemex.utils.io;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes text and copies files on the device storage, creating the missing folders of the target
 * path. An existing target is replaced.
 */
public class SdCardManager {

	public SdCardManager(Context context) {
	}

	/**
	 * Writes the text (UTF-8) to the file, replacing what it held.
	 */
	public void writeToFile(String data, String filePath) throws IOException {
		OutputStream out = openTarget(filePath);
		try {
			out.write(data.getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * Copies the file at sourcePath to destinationPath.
	 */
	public void writeOnSdCard(String sourcePath, String destinationPath) throws IOException {
		InputStream in = new FileInputStream(sourcePath);
		try {
			OutputStream out = openTarget(destinationPath);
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

	private static OutputStream openTarget(String filePath) throws IOException {
		File target = new File(filePath);
		File parent = target.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("Cannot create folder " + parent);
		}
		return new FileOutputStream(target);
	}
}
