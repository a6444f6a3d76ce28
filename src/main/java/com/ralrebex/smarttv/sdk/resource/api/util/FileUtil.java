/*
 * File helpers for the SDK's cache: its location, sizing and deleting entries, reading a message
 * descriptor, trimming, and installing zipped assets. Trimming and installing both rest on
 * deleteDirFiles and getFilesSize.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import android.content.Context;
import android.os.StatFs;

import com.ralrebex.smarttv.sdk.resource.api.data.MultiMediaItems;
import com.ralrebex.smarttv.sdk.resource.service.ActivityPreloadService;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The SDK's cache directory and the file work on it.
 */
public class FileUtil {
    /**
     * Static and unset until the host calls setKyTvDirPath.
     */
    private static String kyTvDirPath;

    /** The directory set by the host app, or null. */
    public static String getKYTvDirPath() {
        return kyTvDirPath;
    }

    public static void setKyTvDirPath(String path) {
        kyTvDirPath = path;
    }

    /**
     * The fallback cache root: a directory of its own under the app's files dir, since
     * MessageDownloadCache clears whatever else it finds there.
     */
    public static String getInternalMemoryRootPath(Context context) {
        File dir = new File(context.getFilesDir(), "resource");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteDirFiles(File file) {
        ActivityPreloadService.getInstance().deleteRecursively(file);
        // file.delete() removes the file, or the then-empty directory, itself.
        file.delete();
    }

    /** Bytes in a file, or in a directory and all below it. */
    public static long getFilesSize(File file) {
        // A missing path is not a directory and its length is 0, so it adds nothing.
        return file.isDirectory() ? FileHelper.getDirectorySize(file, false) : file.length();
    }

    /** Reads the descriptor (multimedia.txt) of an unzipped message dir; null if missing or bad. */
    public static MultiMediaItems getMediaItems(Context context, String dirPath) {
        // try-with-resources closes the Scanner, and its file, on every path.
        try (Scanner s = new Scanner(new File(dirPath, Constants.MULTI_MEDIA_INFO_TXT_NAME), "UTF-8")) {
            // The \A delimiter makes the whole file one token; an empty file throws at next(),
            // which the catch turns into null.
            return MultiMediaItems.json2MultiMediaItems(context, new JSONObject(s.useDelimiter("\\A").next()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Deletes the oldest entries of dir (those the filter accepts; all when null) until the cache
     * plus reserve fits in maxSize and the free space less reserve is at least minFree. The newest
     * entry, the one being installed, is kept. Free space is taken as unknown when StatFs reports
     * no blocks.
     */
    public static void flushCache(String dir, FilenameFilter filter, long maxSize, long minFree, long reserve) {
        File[] files = new File(dir).listFiles(filter);
        // null when dir is missing or not a directory; nothing is trimmed then.
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += getFilesSize(f);
        }
        StatFs fs = new StatFs(dir);
        long free = fs.getBlockCountLong() == 0 ? Long.MAX_VALUE : fs.getAvailableBytes();
        // Oldest first by modification time, so deletion starts with the oldest.
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // Stops before the last entry. E.g. maxSize 100, reserve 20, entries 30, 30, 30: 90 + 20 >
        // 100, so the oldest goes, leaving 60 + 20 = 80, and the loop ends if free space also
        // suffices.
        for (int i = 0; i < files.length - 1 && (total + reserve > maxSize || free - reserve < minFree); i++) {
            long size = getFilesSize(files[i]);
            deleteDirFiles(files[i]);
            total -= size;
            free += size;
        }
    }

    /**
     * Unzips assets/assetName into the directory destDir/writeName. It is unpacked into a
     * downloaded_ temp dir first (the cache keeps downloaded_ entries) and renamed at the end, so a
     * half-done copy never stands under the final name. False when the asset is missing.
     */
    public static boolean writeAssetZipFileToData(Context context, String assetName, String destDir, String writeName) {
        File tmp = new File(destDir, "downloaded_tmp_" + writeName);
        try {
            // The asset is opened first, so a missing one returns false before any directory is
            // touched.
            InputStream in = context.getAssets().open(assetName);
            // Clears a temp dir left behind by an earlier run.
            deleteDirFiles(tmp);
            tmp.mkdirs();
            ActivityPreloadService.getInstance().unzip(tmp, assetName, in);
        } catch (IOException e) {
            return false;
        }
        if (tmp.renameTo(new File(destDir, writeName))) {
            return true;
        }
        // On a failed rename the temp dir is removed, leaving no partial copy.
        deleteDirFiles(tmp);
        return false;
    }
}
