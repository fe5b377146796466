package com.evvitix.autocitytime.nice.util;

import android.net.Uri;

public class FileUtil {
	private static final String TAG = "FileUtil";
    /**
     * Fixed scratch image location shared by every caller; a second write replaces the first.
     */
    public static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";//temp file
    public static Uri HEAD_IMAGE_URI = Uri.parse(IMAGE_FILE_LOCATION);
}
