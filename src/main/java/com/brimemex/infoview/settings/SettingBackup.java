/*
 * Records and reports when the notes-and-bookmarks database backup was last made, keeping its date
 * and time as separate integer keys in TemporaryDataManager. exportData starts the backup on a new
 * thread when FileManager reports an SD card, and getNBA then stores the timestamp through
 * setDbDateTimeStamp. getDbDateTimeStamp reads the auto-backup flag first, may start a backup,
 * then rebuilds a dd/mm/yyyy string from the stored keys, or returns null when none was recorded.
 */
package com.brimemex.infoview.settings;

import android.content.Context;
import android.widget.Toast;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.infoview.extra.TemporaryDataManager;
import com.brimemex.utils.io.FileManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SettingBackup {

	private GregorianCalendar calendar;
	private final TemporaryDataManager temporaryDataManager;
	private final FileManager fileManager;
	public String dbAckUpDatetime;
	public boolean isAutoBackup;
	private final Context context;

	public SettingBackup(Context c) {
		context = c;
		temporaryDataManager = new TemporaryDataManager(context);
		fileManager = new FileManager(context);
	}

	/**
	 * Zero-pads values below 10 to two digits, so 7 gives "07" while 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public void setDbDateTimeStamp() {

		calendar = new GregorianCalendar();
		Date today = new Date();
		int d, m, y;

		temporaryDataManager.connectDB();
		d = calendar.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, so adding 1 stores January as 1.
		m = calendar.get(Calendar.MONTH) + 1;
		y = calendar.get(Calendar.YEAR);

		temporaryDataManager.setBoolean("db_date_set", true);
		temporaryDataManager.setInt("db_date", d);
		temporaryDataManager.setInt("db_month", m);
		temporaryDataManager.setInt("db_year", y);
		// Calendar.HOUR is the 12-hour field, so this stores a value from 0 to 11.
		temporaryDataManager.setInt("db_hours", calendar.get((Calendar.HOUR)));
		temporaryDataManager.setInt("db_mins", calendar.get((Calendar.MINUTE)));
		temporaryDataManager.setInt("db_seconds",
				calendar.get(Calendar.SECOND));

		temporaryDataManager.closeDB();

		// Built from the same d, m and y just stored, so day 5 of month 3 gives "05/03/" followed
		// by the year.
		dbAckUpDatetime = (pad(d) + "/" + pad(m) + "/" + y);
	}

	public String getDbDateTimeStamp() throws ResourceNotFoundOrCorruptException {
		boolean isDbBackupSet;
		int d, m, y, h, min, s;

		temporaryDataManager.connectDB();
		// get the value of whether auto-backup should be done or not.
		isAutoBackup = temporaryDataManager.getBoolean("is_auto_backup");
		temporaryDataManager.closeDB();

		if (isAutoBackup) {
			// The backup runs on its own thread and rewrites the stored keys later, so the reads
			// below may still see the earlier timestamp.
			periodicBackup();
		}

		isDbBackupSet = temporaryDataManager.getBoolean("db_date_set");
		if (isDbBackupSet) {

			d = temporaryDataManager.getInt("db_date");
			m = temporaryDataManager.getInt("db_month");

			y = temporaryDataManager.getInt("db_year");

			h = temporaryDataManager.getInt("db_hours");

			min = temporaryDataManager.getInt("db_mins");

			s = temporaryDataManager.getInt("db_seconds");


			calendar = new GregorianCalendar(y, m, d, h, min, s);

			dbAckUpDatetime = (pad(d) + "/" + pad(m) + "/" + pad(y));
			return dbAckUpDatetime;
		} else {
			// Null means db_date_set was never stored as true.
			return null;
		}
	}

	// inner periodic backup control

	private void periodicBackup() {

		if (fileManager.ishavingSdCard()) {
			exportData(0);
		}
	}

	// 0 : always record the timestamp, 1 : record it only if the backup returned 1

	public void exportData(final int mode) {

		// Running the backup on a new thread keeps the calling thread free while the file is
		// written.
		if (fileManager.ishavingSdCard())
			new Thread() {
				public void run() {
					getNBA(mode);
				}
			}.start();
		else {

			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, "No SD card", 0).show();
		}
	}

	/**
	 * Mode 0 records the timestamp whatever createNotesBookmarksDbBackup_file returns, mode 1
	 * records it only when that call returns 1, and any other mode does nothing.
	 */
	private void getNBA(int m) {
		switch (m) {
			case 0:
				fileManager.createNotesBookmarksDbBackup_file();
				setDbDateTimeStamp();

				break;
			case 1:

				boolean b = fileManager.createNotesBookmarksDbBackup_file() == 1;
				if (b)
					setDbDateTimeStamp();
				break;
			default:
				break;

		}

	}

}
