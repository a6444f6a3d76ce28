/*
 * Manages files in a "ralrebex_tv" folder on external storage, building each path by joining the
 * storage root, that folder and a name given by the caller. Most operations first confirm that
 * storage is mounted, either directly through checkSD or through CheckTempDir, which also creates
 * the folder. They then create, write, read, copy, rename or delete the file. Failures are caught
 * and come back as null, false or 0 rather than as exceptions. Besides these, it reports free
 * space through StatFs and sums directory sizes through listFiles. The only shared state is the
 * static storage root, read once when the class loads.
 */
package com.ralrebex.smarttv.sdk.resource.api.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.ralrebex.smarttv.sdk.resource.api.err.KyErrLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Every member is static, so the class acts only as a namespace for these helpers.
 */
public class FileHelper { // 文件帮助类

    /**
     * Read once when the class initializes, and every path built below uses this value; only
     * getAvailableSize and SDAvailableSize query Environment again on each call.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment
            .getExternalStorageDirectory();

    /**
     * 检测是否可用，有无SD卡
     * 
     * @return
     */
    public static boolean checkSD() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as available, so read-only media gives false here, as does any
        // other state.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Maps the current storage state to a message for the user. Removed, unmounted and unmountable
     * share one text, shared storage gets the USB text, and every other state, mounted included,
     * falls to the generic read/write failure text.
     */
    public static String getSdErrorString() {
        String state = Environment.getExternalStorageState();
        String strDebugInfo = null;
        if (state.equals(Environment.MEDIA_REMOVED)) {
            strDebugInfo = "无法找到存储卡";
        } else if (state.equals(Environment.MEDIA_UNMOUNTED)
                || state.equals(Environment.MEDIA_UNMOUNTABLE)) {
            strDebugInfo = "无法找到存储卡";
        } else if (state.equals(Environment.MEDIA_SHARED)) {
            strDebugInfo = "你的存储卡被USB占用，请更改数据线连接方式";
        } else {
            strDebugInfo = "存储卡读写失败";
        }
        return strDebugInfo;
    }

    /**
     * 检测路径是否存在，不存在则新建
     * 
     * @param path
     * @return
     */
    public static boolean CheckTempDir(String path) {
        // A false result covers both missing storage and a directory that could not be made, so
        // callers cannot tell the two apart.
        if (checkSD() == false) {
            // 没有SD卡
            return false;
        }
        File dir = new File(path);
        try {
            boolean isDirExit = false;
            if (dir.exists() == false) {
                // mkdirs is false when another thread has just made it, which still counts
                isDirExit = dir.mkdirs() || dir.exists();
            } else {
                isDirExit = true;
            }
            return isDirExit;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测缓存目录是否存在，不存在则新建
     * 
     * @return
     */
    public static boolean CheckTempDir() {
        // 获取SD文件夹路径
        return CheckTempDir(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/");
    }

    /**
     * 检测文件是否存在
     * 
     * @param name
     * @return
     */
    public static boolean CheckFile(String name) {
        if (checkSD() == false) {
            return false;
        }
        boolean bExistFile = false;
        try {
            // Unlike GetFile, this does not create the ralrebex_tv directory.
            File file = new File(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/"
                    + name);
            if (file.exists()) {
                bExistFile = true;
            } else {
                bExistFile = false;
            }
            return bExistFile;
        } catch (Exception e) {
            KyErrLog.e("FileHelper", "CheckFile", "error = " + e.getMessage());
        }
        return false;
    }

    /**
     * 取得文件路径
     * 
     * @param fileName
     * @return
     */
    public static String getFileDireciory(String fileName) {
        // Only builds the string; it does not check the storage state and does not create the
        // folder.
        if (fileName == null) {
            return null;
        } else {
            return EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + fileName;
        }
    }

    /**
     * 取得文件对象
     * 
     * @param fileName
     * @return
     */
    public static File GetFile(String fileName) {
        // Even a lookup creates the ralrebex_tv directory if absent. Returns null when the file does
        // not exist.
        if (CheckTempDir() == false) {
            return null;
        }
        File file = new File(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + fileName);
        try {
            // A path that exists as a directory also passes this check, so callers may get a
            // directory back.
            if (file.exists() == false) {
                file = null;
            }
            return file;
        } catch (SecurityException ex) {
            KyErrLog.e("FileHelper", "GetFile", "error = " + ex.getMessage());
        }
        return null;
    }

    /**
     * 取得文件对象
     * 
     * @param fileName
     * @return
     */
    public static File FileObject(String fileName) {
        // Unlike GetFile, returns the File whether or not it exists, and gives null only when the
        // folder cannot be ensured.
        if (CheckTempDir() == false) {
            return null;
        }
        return new File(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + fileName);
    }

    /**
     * 创建文件
     * 
     * @param name
     * @return
     */
    public static File CreateFile(String name) {
        if (CheckTempDir() == false) {
            return null;
        }
        // The name may include a subfolder, but only ralrebex_tv itself was ensured. If the
        // subfolder is missing, createNewFile throws and the method ends with null.
        File file = new File(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + name);
        try {
            // An existing file is deleted and recreated, so the caller always gets an empty file.
            // It gets null if either step fails.
            if (file.exists() == true) {
                if (file.delete() == false) {
                    file = null;
                    return file;
                }
            }
            if (file.createNewFile() == false) {
                file = null;
            }
            return file;
        } catch (Exception e) {
            KyErrLog.e("FileHelper", "CreateFile", "error = " + e.getMessage());
        }
        return null;
    }

    /**
     * Keeps any existing file and its content. If createNewFile returns false because the file
     * appeared since the exists check, the result is null.
     */
    public static File CreateFileIfNotFound(String name) {
        if (CheckTempDir() == false) {
            return null;
        }
        File file = new File(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + name);
        try {
            if (file.exists() == true) {
                return file;
            }
            if (file.createNewFile() == false) {
                file = null;
            }
            return file;
        } catch (Exception e) {
            KyErrLog.e("FileHelper", "CreateFile", "error = " + e.getMessage());
        }
        return null;
    }

    /**
     * 文件IO流
     * 
     * @param name
     * @return
     */
    public static FileOutputStream CreateFileOutputStream(String name) {
        try {
            // CreateFile always leaves an empty file, so append mode still starts writing at
            // offset 0. The caller owns the stream and must close it.
            File file = CreateFile(name);
            if (file == null) {
                return null;
            } else {
                return new FileOutputStream(file, true);
            }
        } catch (Exception e) {
            KyErrLog.e("FileHelper", "FileOutputStream", "error = " + e.getMessage());
            return null;
        }
    }

    /**
     * 保存位图
     * 
     * @param name
     * @param bitmap
     * @param qulity
     * @return
     */
    public static String SaveFile(String dirname, String name, Bitmap bitmap, int qulity) {

        if (bitmap == null) {
            return null;
        }
        String dirPath = null;
        if (dirname != null) {
            // A null dirname means the ralrebex_tv root. Example: dirname "img" and name "a.jpg" give
            // "R/ralrebex_tv/img/a.jpg".
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + dirname + "/";
        } else {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/";
        }
        // Creates the target directory, and subfolder, before the file is made, so a dirname such
        // as "img" needs no prior setup.
        if (CheckTempDir(dirPath) == false || bitmap == null) {
            return null;
        }
        String path = null;
        // The name is joined directly to dirPath, which ends with a slash.
        File file = new File(dirPath + name);
        try {
            // Any previous file is replaced, never appended to. The method returns null if the old
            // file cannot be removed.
            if (file.exists() == true) {
                if (file.delete() == false) {
                    return null;
                }
            }
            if (file.createNewFile() == false) {
                return null;
            } else {
                FileOutputStream fout = new FileOutputStream(file);
                // Always encodes JPEG, whatever extension the name carries. The quality value goes
                // straight to Bitmap.compress, whose scale runs from 0 to 100.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, qulity, fout);
                fout.flush();
                fout.close();
                // The path is set only after a successful compress and close; otherwise it stays
                // null.
                if (compressed) {
                    path = file.getPath();
                }
            }
        } catch (Exception e) {
            KyErrLog.e("FileHelper", "SaveFile", e.getMessage());
        }
        return path;
    }
    
    
    /***
     * 重命名文件
     * @param dirname
     * @param name
     * @param dirname2
     * @param name2
     * @return
     */
    public static File renameTo(String dirname, String name,String dirname2,String name2) {

        String dirPath = null;
        if (dirname != null) {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + dirname + "/";
        } else {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/";
        }
        String dirPath2 = null;
        if (dirname2 != null) {
            dirPath2 = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + dirname2 + "/";
        } else {
            dirPath2 = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/";
        }
        // Both directories are created before the move is tried, even when the source file turns
        // out to be missing.
        if (CheckTempDir(dirPath) == false || CheckTempDir(dirPath2) == false) {
            return null;
        }
        File file = new File(dirPath + name);
        File dstFile = new File(dirPath2 + name2);
        // File.renameTo reports failure by returning false, which becomes null here; the existing
        // source file is left where it was.
        if (file.renameTo(dstFile)) {
            return dstFile;
        }
        return null;
    }

    /**
     * 保存字节流数据
     * 
     * @param dirname
     *            目录名
     * @param name
     *            文件名
     * @param data
     * @return
     */
    public static String SaveFile(String dirname, String name, byte[] data) {
        String dirPath = null;
        if (dirname != null) {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + dirname + "/";
        } else {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/";
        }
        // The directory is created before the null checks, so a call with null data still makes
        // the folder.
        if (CheckTempDir(dirPath) == false || data == null || name == null) {
            return null;
        }
        String path = null;
        File file = new File(dirPath + name);
        // Covers names that contain slashes. For example, dirname "img" with name "a/b.bin" has
        // the parent "R/ralrebex_tv/img/a" made here.
        String stringParent = file.getParent();
        if (!StringUtils.isNull(stringParent)) {
            File dirParent = new File(stringParent);
            if (!dirParent.exists()) {
                dirParent.mkdirs();
            }
        }
        FileOutputStream fout = null;
        try {
            if (file.exists() == true) {
                if (file.delete() == false) {
                    return null;
                }
            }
            if (file.createNewFile() == false) {
                return null;
            } else {
                // The stream opens without append, and the file was just recreated, so the written
                // bytes are the entire content.
                fout = new FileOutputStream(file);
                fout.write(data, 0, data.length);
                fout.flush();
                fout.close();
                // Clearing the reference after a normal close stops the finally block from closing
                // the stream twice. If write throws, the reference is still set and finally closes
                // it.
                fout = null;
                path = file.getPath();
            }
        } catch (IOException e) {
            // Only IOException is handled here; path stays null, so the caller sees failure.
            KyErrLog.e("FileHelper", "SaveFile", "error = " + e.getMessage());
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (Throwable e) {
                KyErrLog.e("FileHelper", "SaveFile", "error = " + e.getMessage());
            }
        }
        return path;
    }

    /**
     * 获取文件内容
     * 
     * @param dirname
     * @param name
     * @return
     */
    public static byte[] GetFileData(String dirname, String name) {
        // Only the ralrebex_tv root is checked, not the dirname subdirectory. A missing file gives
        // null; an empty file gives an empty array.
        if (CheckTempDir() == false) {
            return null;
        }
        if (name == null) {
            return null;
        }
        String dirPath = null;
        if (dirname != null) {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + dirname + "/";
        } else {
            dirPath = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/";
        }
        File file = new File(dirPath + name);
        byte[] data = null;
        try {
            if (file.exists() == false) {
                return null;
            }
            FileInputStream input = new FileInputStream(file);
            // Reads in 1024-byte chunks until read returns -1, collecting everything in memory, so
            // the whole file must fit in the heap.
            ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, len);
            }
            if (input != null) {
                input.close();
            }
            data = output.toByteArray();
        } catch (IOException e) {
            KyErrLog.e("FileHelper", "GetFileData", "error = " + e.getMessage());
            // An IOException while opening or reading gives null, the same result as a missing
            // file.
            return null;
        }
        return data;
    }

    /**
     * Turns a caller-given name into an absolute path. When the prefix check does not pass, the
     * name is simply appended to the folder path.
     */
    private static String getPrefixPath(String name, boolean bOriginalPath) {
        String path = EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + name;

        // A name is kept as is only when bOriginalPath is set and it starts with the storage root.
        // Otherwise it goes under ralrebex_tv: with root R, "x.png" becomes "R/ralrebex_tv/x.png".
        if (bOriginalPath && name.startsWith(EXTERNAL_STORAGE_DIRECTORY.toString())) {
            path = name;
        }

        return path;
    }

    /**
     * Treats both names as relative to ralrebex_tv.
     */
    public static boolean CopyFile(String sorcename, String targetname) {

        return CopyFile(sorcename, targetname, false);
    }

    /**
     * Returns true only when the source exists and every chunk is written. A missing source gives
     * false without creating the target. The storage state is not checked, and FileOutputStream
     * replaces any existing target content.
     */
    public static boolean CopyFile(String sorcename, String targetname, boolean bOriginalPath) {

        boolean bResult = false;
        InputStream input = null;
        OutputStream output = null;
        String sourcePath = null;
        String targetPath = null;
        // Source and target use the same flag, so both are full paths or both are names under
        // ralrebex_tv.
        sourcePath = getPrefixPath(sorcename, bOriginalPath);
        targetPath = getPrefixPath(targetname, bOriginalPath);
        try {
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);
            if (sourceFile.exists() == false) {
                bResult = false;
            } else {
                input = new FileInputStream(sourceFile);
                output = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = input.read(buffer);
                    // A read of -1 at end of stream ends the copy.
                    if (len <= 0) {
                        break;
                    }
                    output.write(buffer, 0, len);
                }
                bResult = true;
            }
        } catch (Throwable e) {
            KyErrLog.e("FileHelper", "CopyFile", e.toString());
        } finally {
            // Input and output are closed in separate try blocks, so a failing input close still
            // lets the output be closed.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Throwable e) {
                KyErrLog.e("FileHelper", "CopyFile", e.toString());
            }
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Throwable e) {
                KyErrLog.e("FileHelper", "CopyFile", e.toString());
            }
        }
        return bResult;
    }

    /**
     * 以流的形式获取文件内容
     * 
     * @param name
     * @return
     */
    public static InputStream GetStreamFromFile(String name) {
        // Reuses GetFile, so the result is null when storage is unmounted, the folder cannot be
        // made, or the file is missing. A returned stream must be closed by the caller.
        return GetStreamFromFile(FileHelper.GetFile(name));
    }

    /**
     * 读取完整路径的文件
     * 
     * @param path
     * @return
     */
    public static InputStream GetStreamFromTmpFile(String path) {
        // Takes a full path and does no storage-state check or folder creation, unlike the
        // name-based overload above.
        File file = new File(path);
        try {
            if (file.exists() == false) {
                file = null;
            }
        } catch (SecurityException ex) {
            KyErrLog.e("FileHelper", "GetFile", "error = " + ex.getMessage());
            file = null;
        } catch (Throwable e) {
        }
        return GetStreamFromFile(file);
    }

    /**
     * 读取文件流
     * 
     * @param file
     * @return
     */
    public static InputStream GetStreamFromFile(File file) {
        // FileInputStream throws for a missing or unreadable file, and that is caught below and
        // turned into null.
        if (file == null) {
            return null;
        }
        try {
            return new FileInputStream(file);
        } catch (Throwable e) {
            KyErrLog.e("FileHelper", "GetStreamFromFile", "error = " + e.getMessage());
            return null;
        }
    }

    /**
     * 删除文件
     * 
     * @param name
     * @return
     */
    public static boolean DelFile(String name) {
        // Makes sure the folder exists even though this call only deletes. Returns false if the
        // storage is unmounted or the file is absent.
        if (CheckTempDir() == false) {
            return false;
        }
        boolean bResult = false;
        File file = new File(EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/" + name);
        try {
            if (file.exists() == true) {
                // File.delete returns false for a directory that still has entries.
                bResult = file.delete();
            }
        } catch (Throwable e) {
            KyErrLog.e("FileHelper", "DelFile", "error = " + e.getMessage());
        }
        return bResult;
    }

    /**
     * @Description 获取缓存目录
     * @return
     */
    public static String getCacheDir() {
        // The same prefix the other methods build, ending in a slash so a file name can be
        // appended directly.
        return EXTERNAL_STORAGE_DIRECTORY + "/" + "ralrebex_tv" + "/";
    }

    /**
     * rename file
     * 
     * @param oldPath
     * @param targetPath
     * @return
     */
    public static boolean renameTo(String oldPath, String targetPath) {
        // Works on full paths, not names under ralrebex_tv. The target's parent directories are
        // created even when the source does not exist.
        File file = new File(oldPath);
        File targetFile = new File(targetPath);
        String stringParent = targetFile.getParent();

        if (!StringUtils.isNull(stringParent)) {
            File dirParent = new File(stringParent);

            if (!dirParent.exists()) {
                dirParent.mkdirs();
            }
        }

        if (!file.exists()) {
            return false;
        } else {
            return file.renameTo(targetFile);
        }
    }

    /**
     * When external storage is not mounted, reports the free space of the system root partition
     * instead of returning 0.
     */
    public static long getAvailableSize() {
        String path = null;
        if (checkSD()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            path = Environment.getRootDirectory().getAbsolutePath();
        }
        if (path == null) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        @SuppressWarnings("deprecation")
        long blockSize = stat.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBlocks = stat.getAvailableBlocks();
        // Both operands are long here, so the product cannot overflow int. For example, 1,000,000
        // available blocks times 4096 bytes is 4,096,000,000, which exceeds the int range but fits
        // in a long.
        return availableBlocks * blockSize;
    }

    /**
     * Unlike getAvailableSize, has no fallback: it returns 0 whenever external storage is not
     * mounted.
     */
    public static long SDAvailableSize() {
        String path = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (path == null) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        @SuppressWarnings("deprecation")
        long blockSize = stat.getBlockSize();
        @SuppressWarnings("deprecation")
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Reports the value from FileInputStream.available on a fresh stream. It gives 0 when the file
     * is missing or opening it throws.
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            }
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * A null file raises NullPointerException, which is caught, and the result is false.
     */
    public static boolean deleteFile(File file) {
        boolean result = false;
        try {
            if (file.delete()) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 取得目录文件总大小
     * 
     * @param dir
     * @return
     */
    public static long getDirectorySize(String dir, boolean flag) {
        // Wraps the path in a File and delegates; a path that is not a directory gives 0.
        return FileHelper.getDirectorySize(new File(dir), flag);
    }

    /**
     * 取得目录文件总大小
     * 
     * @param dir
     * @return
     */
    public static long getDirectorySize(File dir, boolean flag) {
        // With flag false, subdirectories are summed recursively. With flag true, each
        // subdirectory adds only its own File.length value. For example, a folder holding a
        // 10-byte file and a subfolder with 20 bytes gives 30 with flag false.
        long dirSize = 0;
        File files[] = dir.listFiles();
        // A path that is no readable directory has nothing to count.
        if (files == null) {
            return 0;
        }
        for (int i = 0; i < files.length; i++) {
            // The recursive call always passes false, so the flag only affects the top level; the
            // contents of nested folders are always summed in full.
            if (files[i].isDirectory() && !flag) {
                dirSize += getDirectorySize(files[i], false);
            } else {
                dirSize += files[i].length();
            }
        }
        return dirSize;
    }

    /**
     * @Description 根据路径地址创建目录结构
     * @param filePath
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last path component, so nothing is made when a parent is
                // missing, and that case is not reported.
                file.mkdir();
            }
        } catch (Exception e) {

        }
    }
}
