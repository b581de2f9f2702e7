/*
 * Unpacks guideline content zip archives into a target folder on the device, from a downloaded
 * file or from a copy of an app asset, and migrates an older per-language folder layout before an
 * initial install. Every unzip method walks the archive entries and passes each entry name through
 * resolveZipEntry so output stays under the target folder. File entries are streamed through
 * extractFile. The initial, start and guideline variants first compare the archive size with free
 * internal storage. Migration paths are parentFolder plus the current language from
 * AppInfoManager, so that language must already be set when unzipInitialData or
 * unzipInitialDataFromAssets runs.
 */
package com.brimemex.guideline_update;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.ProgressListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadedFileManager
{
	// --------------------------------------------------------------------------------------------
	// Declaration and Definition
	// --------------------------------------------------------------------------------------------

	private final Context mainCtx;

	// --------------------------------------------------------------------------------------------
	// Private Members
	// --------------------------------------------------------------------------------------------
	
	private static final String HTML_FOLDER_PATH = "Html";
	
	/**
	 * Paths below parentFolder/<current language>; the folders passed to updateFolderStructure get
	 * their numeric subfolders renamed with a GL prefix.
	 */
	private static final String GL_DEFAULT_IMAGES_FOLDER_PATH = "GuidelineDefaultImages";
	private static final String TOC_JSON_FOLDER_PATH = "TOCJson";
	private static final String SEARCH_JSON_FOLDER_PATH = "SearchFiles";
	private static final String GL_ICON_FOLDER_PATH = "Image/GLIconImages";
	private static final String EXTRA_FOLDER_PATH = "Html/Extra";
	private static final String PDF_FOLDER_PATH = "PDF";
	private static final String TOCJSON = "TOCJson";
	
	/**
	 * These stems build TOC_DESIGN_FILE and also, through deleteFileFromFolder, per-guideline
	 * names such as TOCdesign_12.json inside TOCJson/GL12.
	 */
	private static final String TOC_DESIGN = "TOCdesign";
	private static final String TOOLS = "tools";
	private static final String TOC_INFO = "TocInfo";
	/**
	 * Resolves to TOCJson/TOCdesign_tools.json, a single file that deleteFolderStructure removes
	 * during migration.
	 */
	private static final String TOC_DESIGN_FILE = "TOCJson/"+TOC_DESIGN+"_"+TOOLS+".json";


	// --------------------------------------------------------------------------------------------
	// Constructor(s)
	// --------------------------------------------------------------------------------------------

	public DownloadedFileManager(Context contextMain)
	{
		mainCtx = contextMain;
	}

	
	/**
	 * Copies in to out in 1 KB chunks until read returns -1, then closes both streams, so callers
	 * pass freshly opened streams and must not use them afterwards.
	 */
	private void extractFile(InputStream in, OutputStream out) throws IOException 
	{
		byte[] buff = new byte[1024];
		int read = 0;
		while((read = in.read(buff)) >= 0) 
		{
			out.write(buff, 0, read);
		}
		in.close();
		out.close();

	}

	/**
	 * Check whether the device support in-built external storage or a SD card.
	 */
	public boolean isHavingSDCard()
	{
		boolean exist = false;
		boolean readable = false;
		boolean writable = false;
		boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		boolean isSDReadOnly = Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
		if (isSDPresent)
		{
			// Device have in-built SD card
			exist = true;
			writable = true;
			readable = true;
		}
		else if (isSDReadOnly)
		{
			// Storage is mounted read-only
			readable = true;
			writable = false;
		}
		// exist is set only in the MEDIA_MOUNTED branch, so a read-only mount or any other state
		// returns false even though readable may be true.
		return (exist && readable && writable);
	}

	public long getAvailableBytes()
	{
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Keeps four blocks in reserve; for example 1000 free blocks of 4096 bytes give (1000 - 4)
		// * 4096 = 4,079,616 bytes.
		return (stat.getAvailableBlocks() - 4L) * stat.getBlockSize();
	}
	
	/**
	 * Free bytes on the volume holding the app's private files directory; the unzip methods
	 * compare archive size with this, not with external storage.
	 */
	private long getInternalStorageAvailableSpace()
	{
		File file = new File(mainCtx.getFilesDir().getAbsoluteFile().toString());
		return file.getFreeSpace();
	}
	
	/**
	 * Copies the asset at filepath_Assets to the path zipfileName and returns zipfileName whether
	 * or not the copy worked, because errors are only logged. This lets callers open the result
	 * with ZipFile by path.
	 */
	private String makeFileFromInputStream(String filepath_Assets, String zipfileName)
	{
		InputStream inputAssets = null;
		FileOutputStream fos = null;
		try
		{
			inputAssets = mainCtx.getAssets().open(filepath_Assets);
			
			File outputFile = new File(zipfileName);
			// createFolderonsdcard makes only the last missing folder level, so the grandparent of
			// zipfileName must already exist.
			createFolderonsdcard(outputFile.getParent());
			// createNewFile returns false for an existing file; the FileOutputStream below
			// truncates it either way, so an old copy is overwritten.
			outputFile.createNewFile();
			fos = new FileOutputStream(outputFile);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = inputAssets.read(buffer)) != -1){  
				fos.write(buffer, 0, length);  
			}  
		}
		catch(Exception e)
		{
			LogCatManager.printLog(e);
		}
		finally
		{
			// Both are closed even when opening failed part way, since closeQuietly ignores null.
			closeQuietly(inputAssets);
			closeQuietly(fos);
		}
		return zipfileName;
	}

	/**
	 * Logs a close failure instead of throwing it, so it can run in finally blocks after an
	 * exception has already been raised.
	 */
	private void closeQuietly(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException e)
			{
				LogCatManager.printLog(e);
			}
		}
	}
	
	/**
	 * To create folder for which we are going to store data on device.
	 */
	private String createFolderonsdcard(String folderPath)
	{
		File create_folder = new File(folderPath);
		if (!create_folder.exists())
		{
			create_folder.mkdir();
		}
		return create_folder.getPath();
	}

	/**
	 * Resolves a zip entry name against the target folder and makes sure it stays inside it.
	 */
	private File resolveZipEntry(String parentFolder, String entryName) throws IOException
	{
		// Both paths are made canonical, so .. segments and symlinks are resolved before
		// comparing. For parent /data/x and entry ../y the target becomes /data/y, which lacks the
		// /data/x/ prefix and is rejected, aborting the calling unzip through its IOException
		// handler.
		String basePath = new File(parentFolder + File.separator).getCanonicalPath();
		File target = new File(parentFolder + File.separator + entryName).getCanonicalFile();
		// Adding a separator before startsWith keeps a sibling such as /data/xy from passing as a
		// child of /data/x.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!target.getPath().equals(basePath) && !target.getPath().startsWith(prefix))
		{
			throw new IOException("Zip entry outside target folder: " + entryName);
		}
		return target;
	}


	
	/**
	 * Extracts every entry except files whose name contains .db into parentFolder, then deletes
	 * the archive. Returns false and leaves the archive untouched when it is larger than free
	 * internal space. On any IOException it deletes the archive and returns false, and files
	 * already extracted stay in place.
	 */
	public boolean unzipStartData(String zipFileName, String parentFolder)
	{
		boolean unzipped = false;
		File zipFile = null;
		try
		{
			System.out.println("zipFileName="+zipFileName);

			zipFile = new File(zipFileName);
			long bytesToReadLength = zipFile.length();
			long availableSpace = getInternalStorageAvailableSpace();
			// The compressed archive length is compared, not the total expanded size of the
			// entries.
			if (bytesToReadLength <= availableSpace)
			{

				ZipFile zip = new ZipFile(zipFileName);
				Enumeration<? extends ZipEntry> enumEntries = zip.entries();
				while (enumEntries.hasMoreElements())
				{
					ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
					if (zipentry.isDirectory())
					{
						// Nothing creates parent folders for file entries, so they must come from
						// earlier directory entries or already exist.
						resolveZipEntry(parentFolder, zipentry.getName()).mkdir();
					}
					else
					{
						// The match is anywhere in the entry path, so data.db and a.dbx are both
						// skipped.
						if (!zipentry.getName().contains(".db"))
						{
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(resolveZipEntry(parentFolder, zipentry.getName())));
						}
						System.out.println("After Extract="+parentFolder + File.separator + zipentry.getName());
					}
				}
				zip.close();
				unzipped = true;
				// The archive is removed only after every entry is processed and the ZipFile is
				// closed.
				zipFile.delete();
			}
		}
		catch (IOException e)
		{
			if (zipFile != null)
			{
				zipFile.delete();
			}
		}
		return unzipped;
	}

	/**
	 * The six renames run before the deletions, so deleteFileFromFolder finds the GL-prefixed
	 * folders in TOCJson that it matches by name. Extra and TOCdesign_tools.json are then removed
	 * recursively.
	 */
	private void updatePreviousDataFolderStructure(String folderPath)
	{
		updateFolderStructure(folderPath,TOC_JSON_FOLDER_PATH);
		updateFolderStructure(folderPath,SEARCH_JSON_FOLDER_PATH);
		updateFolderStructure(folderPath,GL_ICON_FOLDER_PATH);
		updateFolderStructure(folderPath,HTML_FOLDER_PATH);
		updateFolderStructure(folderPath,PDF_FOLDER_PATH);
		updateFolderStructure(folderPath,GL_DEFAULT_IMAGES_FOLDER_PATH);
		deleteFolderStructure(folderPath,EXTRA_FOLDER_PATH);
		deleteFolderStructure(folderPath,TOC_DESIGN_FILE);
		deleteFileFromFolder(folderPath,TOC_JSON_FOLDER_PATH,TOC_DESIGN,TOOLS,TOC_INFO);

	}


	/**
	 * Works like unzipStartData but migrates the folder layout first and reports progress after
	 * each file entry as (files handled, total entries). Directory entries count in zip.size() but
	 * never advance the counter, so an archive of 10 entries with 2 directories ends at 8 of 10.
	 */
	public boolean unzipInitialData(String zipFileName, String parentFolder, ProgressListener progressListener)
	{
		boolean unzipped = false;
		File zipFile = null;
		// Runs before the size check, so the migration happens even when the method then returns
		// false for lack of space.
		updatePreviousDataFolderStructure(parentFolder);
		try
		{
			System.out.println("zipFileName="+zipFileName);

			zipFile = new File(zipFileName);
			long bytesToReadLength = zipFile.length();
			long  availableSpace = getInternalStorageAvailableSpace();
			if (bytesToReadLength <= availableSpace)
			{

				ZipFile zip = new ZipFile(zipFileName);
				int zipSize = zip.size();
				int fileCounter = 0;
				Enumeration<? extends ZipEntry> enumEntries = zip.entries();
				while (enumEntries.hasMoreElements())
				{
					ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
					if (zipentry.isDirectory())
					{
						resolveZipEntry(parentFolder, zipentry.getName()).mkdir();
					}
					else
					{
						if (!zipentry.getName().contains(".db"))
						{
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(resolveZipEntry(parentFolder, zipentry.getName())));
						}
						// Skipped .db entries still advance the counter.
						fileCounter++;
						if (progressListener != null)
						{
							progressListener.onProgress(fileCounter, zipSize);
						}
						System.out.println("After Extract="+parentFolder + File.separator + zipentry.getName());
					}
				}
				zip.close();
				unzipped = true;
				zipFile.delete();
			}
		}
		catch (IOException e)
		{
			if (zipFile != null)
			{
				zipFile.delete();
			}
		}
		return unzipped;
	}

	//To delete whole folder with all files inside.
    private void deleteFolderStructure(String rootFolderPath, String folderName)
    {
        File rootFolder = new File(rootFolderPath+File.separator+ AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+folderName);
        if (rootFolder != null) 
        {
            if(rootFolder.exists())
            {
                if(rootFolder.isDirectory()) 
                {
                    for (File f : rootFolder.listFiles()) 
                    {
                    	deleteFolderStructure(rootFolderPath,folderName+File.separator+f.getName());
                    }
                }
                rootFolder.delete();
            } 
            else 
            {
               Log.d("Patch Log", rootFolder + " not exists");
            }
        }
    }

    /**
     * Expects at least three name stems in fileName. For each subfolder whose name contains GL,
     * the text after its first two characters is the id, so for GL12 and the stems TOCdesign,
     * tools and TocInfo it deletes TOCdesign_12.json, tools_12.json and TocInfo_12.json inside
     * GL12.
     */
    private void deleteFileFromFolder(String rootFolderPath,String folderPath, String... fileName)
    {
        File rootFolder = new File(rootFolderPath+File.separator+ AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+folderPath);
        if (rootFolder != null)
        {
            if(rootFolder.exists())
            {
                if(rootFolder.isDirectory())
                {
                    for (File f : rootFolder.listFiles())
                    {
                        if(f.isDirectory() && f.getName().contains("GL"))
                        {
                            String gl_id = f.getName().substring(2);
                            String tocFilename = fileName[0]+"_"+gl_id;
                            String toolsFilename = fileName[1]+"_"+gl_id;
                            String tocInfoFileName = fileName[2]+"_"+gl_id;

                            deleteFolderStructure(rootFolderPath,folderPath+File.separator+f.getName()+File.separator+tocFilename+".json");
                            deleteFolderStructure(rootFolderPath,folderPath+File.separator+f.getName()+File.separator+toolsFilename+".json");
                            deleteFolderStructure(rootFolderPath,folderPath+File.separator+f.getName()+File.separator+tocInfoFileName+".json");

                        }
                    }
                }
            }
            else
            {
                Log.d("Patch Log", rootFolder + " not exists");
            }
        }
    }

	/**
	 * Renames each all-digit subfolder of parentFolder/<current language>/folderName by adding a
	 * GL prefix, for example Html/12 to Html/GL12. Names with any non-digit, including folders
	 * already renamed, are skipped, so a second run changes nothing. Always returns false.
	 */
	private boolean updateFolderStructure(String rootFolderPath, String folderName)
	{
		File rootFolder = new File(rootFolderPath+File.separator+ AppInfoManager.getInstance(mainCtx).getCurrentLanguage()+File.separator+folderName);
		System.out.println(rootFolder.getPath());
		if(rootFolder != null)
		{
			if(rootFolder.exists())
			{
				File[] files = rootFolder.listFiles();// Getting the list of files and directories
				int noOfFiles = files.length;// Getting the number of files in the directory
                String folderItemName;
                String  isNumericCheckExpression = "[0-9]+";
                LogCatManager.printLog("No. of files:"+noOfFiles);
				for(int i = 0;i<noOfFiles;i++)// Loop for rename each file name
				{
                    folderItemName = files[i].getName();// getting file name
                    LogCatManager.printLog("folder inside html:"+ folderItemName);
                    if(folderItemName != null)
					{
                        // The [0-9]+ pattern rejects empty names and any name containing a letter
                        // or symbol.
                        if (folderItemName.matches(isNumericCheckExpression) && folderItemName.length() >= 1) // regex for numeric check
                        {
                            File file = new File(files[i].getPath());
                            if (file.isDirectory())
                            {
                                try
                                {
									File newFile = new File(file.getParent() + File.separator + "GL" + folderItemName);
									boolean createFile = false;
									if (file.exists())//rename the file
									{
										createFile = file.renameTo(newFile);
									}
									if (createFile) //if file is successfully renamed
									{
										LogCatManager.printLog("file renamed :" + file.getPath());
										file = new File(files[i].getPath());
										createFile = file.delete();
									}
									if (createFile)
									{
										LogCatManager.printLog("file deleted:" + file.getPath());
									}
									
								}
								catch (Exception ex)
								{
									LogCatManager.printLog("Rename failed, " + ex.getMessage());
								}

							}
						}
						else
						{
							LogCatManager.printLog("failed in numeric check:" + folderItemName);
						}
					}
				}
			}
			else
			{
				LogCatManager.printLog("LANGUAGE FOLDER not exists");
			}
		}
		else
		{
			LogCatManager.printLog("LANGUAGE FOLDER is not here");
		}
		return false;
	}
	
	/**
	 * Copies the asset to zipFileName, then behaves like unzipInitialData on that copy, deleting
	 * it after success or on IOException.
	 */
	public boolean unzipInitialDataFromAssets(String filepath_Assets,String zipFileName, String parentFolder, ProgressListener progressListener)
	{
		boolean unzipped = false;
		File zipFile = null;
		updatePreviousDataFolderStructure(parentFolder);
		try
		{
			zipFile = new File(zipFileName);

			String zFileName = makeFileFromInputStream(filepath_Assets, zipFileName);
			System.out.println("zipFileName="+zFileName);
			
			// File.length reads the file system at call time, so it reports the size of the copy
			// just written even though zipFile was created before the copy.
			long bytesToReadLength = zipFile.length();
			long availableSpace = getInternalStorageAvailableSpace();
			if (bytesToReadLength <= availableSpace)
			{

				ZipFile zip = new ZipFile(zFileName);
				int zipSize = zip.size();
				int fileCounter = 0;
				Enumeration<? extends ZipEntry> enumEntries = zip.entries();
				while (enumEntries.hasMoreElements())
				{
					ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
					if (zipentry.isDirectory())
					{
						resolveZipEntry(parentFolder, zipentry.getName()).mkdir();
					}
					else
					{
						if (!zipentry.getName().contains(".db"))
						{
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(resolveZipEntry(parentFolder, zipentry.getName())));
						}
						fileCounter++;
						if (progressListener != null)
						{
							progressListener.onProgress(fileCounter, zipSize);
						}
						System.out.println("After Extract="+parentFolder + File.separator + zipentry.getName());
					}
				}
				zip.close();
				unzipped = true;
				zipFile.delete();
			}
		}
		catch (IOException e)
		{
			if (zipFile != null)
			{
				zipFile.delete();
			}
		}
		return unzipped;
	}
	
	/**
	 * Same extraction as unzipStartData without the console output. The archive is deleted after
	 * success or on IOException, and false is returned without extracting when it exceeds free
	 * internal space.
	 */
	public boolean unzipGuidelineData(String zipFileName, String parentFolder)
	{
		boolean unzipped = false;
		File zipFile = null;
		try
		{
			System.out.println("zipFileName="+zipFileName);
			
			zipFile = new File(zipFileName);
			long bytesToReadLength = zipFile.length();
			long  availableSpace = getInternalStorageAvailableSpace();
			if (bytesToReadLength <= availableSpace)
			{

				ZipFile zip = new ZipFile(zipFileName);
				Enumeration<? extends ZipEntry> enumEntries = zip.entries();
				while (enumEntries.hasMoreElements())
				{
					ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
					if (zipentry.isDirectory())
					{
						resolveZipEntry(parentFolder, zipentry.getName()).mkdir();
					}
					else
					{
						if (!zipentry.getName().contains(".db"))
						{
							extractFile(zip.getInputStream(zipentry), new FileOutputStream(resolveZipEntry(parentFolder, zipentry.getName())));
						}
					}
				}
				zip.close();
				unzipped = true;
				if (zipFile != null)
				{
					zipFile.delete();
				}
			}
		}
		catch (IOException e)
		{
			if (zipFile != null)
			{
				zipFile.delete();
			}
		}
		return unzipped;
	}

	/**
	 * Extracts every entry, .db files included, with no space check or migration, and keeps the
	 * archive after success. Progress pairs the running sum of uncompressed entry sizes with the
	 * compressed archive length, so with 3 MB of entries in a 1 MB archive it ends at 3 MB of 1
	 * MB.
	 */
	public boolean unzipData(String zipFileName, String parentFolder, ProgressListener storagePathListener)
	{
		boolean unzipped = false;
		long fileCounter = 0;
		File zipFile = null;
		try
		{
			zipFile = new File(zipFileName);
			long zipFileSize = zipFile.length();
			ZipFile zip = new ZipFile(zipFileName);
			Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements())
			{
				ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
				if (zipentry.isDirectory())
				{
					resolveZipEntry(parentFolder, zipentry.getName()).mkdir();
				}
				else
				{
					File outputFile = resolveZipEntry(parentFolder, zipentry.getName());
					InputStream in = zip.getInputStream(zipentry);
					fileCounter += zipentry.getSize();
					extractFile(in, new FileOutputStream(outputFile));
					if (storagePathListener != null)
					{
						storagePathListener.onProgress(fileCounter, zipFileSize);
					}
				}
			}
			zip.close();
			unzipped = true;
		}
		catch (IOException e)
		{
			// Only the failure path deletes the archive.
			if (zipFile != null)
			{
				zipFile.delete();
			}
		}
		return unzipped;
	}

	/**
	 * Copies the asset to zipFileName, then extracts it like unzipData. The copy is kept after
	 * success and deleted on IOException, which is also logged.
	 */
	public boolean unzipDataFromAsset(String filepath_Assets,String zipFileName, String parentFolder, ProgressListener storagePathListener)
	{
		boolean unzipped = false;
		long fileCounter = 0;
		File zipFile = null;
		try
		{
			
			String zFileName = makeFileFromInputStream(filepath_Assets, zipFileName);
			zipFile = new File(zFileName);
			
			long zipFileSize = zipFile.length();
			ZipFile zip = new ZipFile(zFileName);
			Enumeration<? extends ZipEntry> enumEntries = zip.entries();
			while (enumEntries.hasMoreElements())
			{
				ZipEntry zipentry = (ZipEntry) enumEntries.nextElement();
				if (zipentry.isDirectory())
				{
					resolveZipEntry(parentFolder, zipentry.getName()).mkdir();
				}
				else
				{
					File outputFile = resolveZipEntry(parentFolder, zipentry.getName());
					fileCounter += zipentry.getSize();
					extractFile(zip.getInputStream(zipentry), new FileOutputStream(outputFile));
					if (storagePathListener != null)
					{
						storagePathListener.onProgress(fileCounter, zipFileSize);
					}
				}
			}
			zip.close();
			unzipped = true;
		}
		catch (IOException e)
		{
			LogCatManager.printLog(e);
			if (zipFile != null)
			{
				zipFile.delete();
			}
		}
		return unzipped;
	}
}
