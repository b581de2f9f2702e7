/*
 * Constants for the expansion package: a storage path fragment, a log tag, a folder name and
 * integer codes whose meaning is set by the code that reads them.
 */
package com.brimemex.expansion;

class Constants {
    /**
     * The slash at each end lets ExpansionPathValidator place this between the storage root and
     * the package name without adding separators.
     */
    public static final String EXP_PATH = "/Android/obb/";
    static final int EXPANSION_FILE_SIZE = 72342766;
    public static final Integer EXPANSION_FILE_DOWNLOAD_REQ_CODE = 1200;
    public static final String TAG = "Expansion_File";
    public static final String FOLDER_NAME = "expansion_files";
    public static final Integer COMPLETE_EXTRACT = 101;
    public static final Integer EXTRACTION_LOCATION_EXTERNAL = 103;
    public static final Integer EXTRACTION_LOCATION_INTERNAL = 104;
    public static final int EXP_INAPP_DETECT = 0;
    public static final int EXP_ONSTART_DETECT = 1;
    public static final int EXP_NOWHERE_DETECT = 255;
}
