/*
 * Caches downloaded zip packages for system messages on local storage and picks which message to
 * display. handleMessages dispatches the highest-level classify-0 message to ResourceManager with
 * its resource paths filled in. It hands the classify-1 messages to a background thread that
 * downloads and unzips each one into cacheDir. A finished package folder is renamed with the
 * DOWN_FLAG prefix, which marks it complete, and the startup sweep removes anything without that
 * prefix. After each extraction flushCache evicts the oldest complete packages, except those
 * marked highest, until the size and free-space limits hold.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.ralrebex.smarttv.sdk.resource.api.KyApiMain;
import com.ralrebex.smarttv.sdk.resource.api.data.MultiMediaItems;
import com.ralrebex.smarttv.sdk.resource.api.data.SysMessage;
import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.util.FileUtil;
import com.ralrebex.smarttv.sdk.resource.core.ResourceManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MessageDownloadCache {

	private static MessageDownloadCache instance;
	/**
	 * Root folder for all packages. It is public and static, shared by every method here, and
	 * assigned only by the first getInstance call, so that call must come before any download.
	 */
	public static String cacheDir;
	private static long maxCacheSize;
	private static long minFreeSpace;
	protected static final String DOWN_FLAG = "downloaded_";
	/**
	 * Matches only completed packages, so flushCache never counts or evicts folders that are still
	 * being written.
	 */
	protected static final FilenameFilter downloadedFilter = new FilenameFilter() {
		@Override
		public boolean accept(File dir, String name) {
			return name.startsWith(DOWN_FLAG);
		}
	};

	private MessageDownloadCache(){}

	/**
	 * On the first call this reads the limits from Constants and takes the directory from
	 * FileUtil, falling back to the internal memory root when that path is empty. It then creates
	 * the directory if missing and starts a thread that deletes leftovers. The Context is looked
	 * up on every call but used only in that fallback.
	 */
	public synchronized static MessageDownloadCache getInstance() {
		final Context context =KyApiMain.instance().getContext();
		if (instance==null) {
			instance = new MessageDownloadCache();
			maxCacheSize = Constants.INTERNAL_MEMORY_MAX_FILE_SIZE;
			minFreeSpace = Constants.INTERNAL_MEMORY_REMAINNIG_SPACE;
			cacheDir = FileUtil.getKYTvDirPath();
			if(TextUtils.isEmpty(cacheDir))
			{
				cacheDir = FileUtil.getInternalMemoryRootPath(context);
			}
			
			File file = new File(cacheDir);
			if(!file.exists())
			{
				file.mkdirs();
			}
			final File dir = file;
			
			new Thread(){
				public void run() {
					MessageDownloadCache.clearStaleFiles(dir);
				}
			}.start();
		}
		return instance;
	}
	
	/**
	 * Deletes every entry in dir whose name lacks the DOWN_FLAG prefix, such as a folder left by
	 * an extraction that did not finish. Directories are emptied through FileUtil and plain files
	 * are deleted. A missing directory or an empty listing ends the sweep early.
	 */
	private static void clearStaleFiles(File dir){
		if (dir==null || !dir.exists()){
			return;
		}
		File[] files = dir.listFiles();
		if (files==null || files.length==0){
			return;
		}
		for (File file : files) {
			if (file==null){
				continue;
			}
			if (file.getName().startsWith(DOWN_FLAG)) {
				continue;
			}
			if (file.isDirectory()) {
				FileUtil.deleteDirFiles(file);
			} else {
				file.delete();
			}
		}
	}

	/**
	 * Returns the top display message, or null when the list is null, empty or holds no classify-0
	 * message. Downloads still start even when no top message is found.
	 */
	public SysMessage handleMessages(List<SysMessage> responseSysMsgs){	
		Console.d("SysMessagesService", "checkIfNeedToPlayAndDownloadZips");
		if(responseSysMsgs == null || responseSysMsgs.size() == 0)
		{
			return null;
		}
		SysMessage topMessage = findTopLevelMessage(responseSysMsgs);
		if(topMessage != null){
			String topMessagePath = "";
			// When the message's own package is on disk, that path is used and isUseAd is set.
			// Otherwise the default data path from KyApiMain is used.
			if(KyApiMain.instance().getKyApiMessage().checkIfMessageFileExist(topMessage)){
				topMessagePath = KyApiMain.instance().getKyApiMessage().getMessageFilePath(topMessage);
				topMessage.isUseAd = true;
			} else {
				topMessagePath = KyApiMain.instance().getDefaultDataAbsolutePath(KyApiMain.instance().getContext());
				topMessage.isUseAd = false;
			}
			
			topMessage.ad_bg_path = topMessagePath;
			MultiMediaItems multiMediaResponse = FileUtil.getMediaItems(KyApiMain.instance().getContext(), topMessagePath);
			if(multiMediaResponse != null){
				topMessage.zipUiItem = multiMediaResponse.zipUiItem;
				// a descriptor without a "list" has no background item
				if(multiMediaResponse.multiMediaMap.containsKey(1))
					topMessage.msg_bg_path = topMessagePath+"/"+multiMediaResponse.multiMediaMap.get(1).filename;				
			}			
			ResourceManager.getInstance().dispatchSysMessage(topMessage);
		}
		
		// The download runs on a new thread, so this call returns without waiting for network or
		// unzip work.
		final List<SysMessage> downloadList = getDownloadList(responseSysMsgs);
		if(downloadList.size()>0){
			new Thread(new Runnable() {
				@Override
				public void run() {
					downloadAll(downloadList);
				}
			}).start();
		}
		return topMessage;
	}
	
	/**
	 * Keeps only classify-1 messages and sorts them ascending by level. For example, levels 3, 1,
	 * 2 become 1, 2, 3, so downloads run from lowest to highest level. The input list must not be
	 * null.
	 */
	public static List<SysMessage> getDownloadList(List<SysMessage> messages){
		Console.d("SysMessagesService", "getDownloadList");
		List<SysMessage> resultList = new ArrayList<SysMessage>();
		int sysMsgSize = messages.size();
		for(int i = 0; i < sysMsgSize; i++){
			SysMessage tempMessage = messages.get(i);
			if(tempMessage.classify == 1){
				resultList.add(tempMessage);
			}
		}
		//bigger on the list after sort has highest level
		if(resultList.size()>=2){
			Collections.sort(resultList, new Comparator(){
				public int compareLevel(SysMessage msg1, SysMessage msg2){
					if(msg1.level > msg2.level){
						return 1;
					} else if(msg1.level < msg2.level){
						return -1;
					} else {
						return 0;
					}
				}
				@Override
				public int compare(Object arg0, Object arg1) {
					return compareLevel((SysMessage)arg0, (SysMessage)arg1);
				}
			});
		}
		return resultList;
	}
	
	/**
	 * Synchronized so that background threads from separate handleMessages calls download one
	 * after another. Messages whose fileSize exceeds maxCacheSize are skipped.
	 */
	protected synchronized void downloadAll(List<SysMessage> downloadList){
		int count = downloadList.size();
		Console.d("SysMessagesService", "handleAllDownloadMessages, count = "+count);
		for(int i =0 ;i < count; i++){
			if(downloadList.get(i).fileSize <= maxCacheSize){
				downloadMessageZip(downloadList.get(i));
			}
		}
	}

	/**
	 * The flag name is also the final folder name that extractZip renames to, so if it exists the
	 * package is already complete and nothing is downloaded. Packages at or above
	 * HIGHEST_ZIP_LEVEL get the extra highest_ marker, which flushCache never evicts. Any failure
	 * deletes the working folder named after the message.
	 */
	private void downloadMessageZip(SysMessage message){
		Console.d("SysMessagesService", "downloadSingleMessageZip");
		File targetFileDir = new File(cacheDir + "/" + message.name);
		File flagFile = null;
		if(message.zipLevel < Constants.HIGHEST_ZIP_LEVEL)
		{
			flagFile = new File(cacheDir + "/" + DOWN_FLAG + message.name);
		}
		else
		{
			flagFile = new File(cacheDir + "/" + DOWN_FLAG+"highest_" + message.name);
		}
		if(flagFile.exists())
		{
			return;
		}
		if(!targetFileDir.exists())
		{
			targetFileDir.mkdirs();
		}
		InputStream inputStream = null;
		try {
			inputStream = openStream(message.url);
			if(inputStream == null){
				return;
			} else {
				//write unzipped files
				extractZip(targetFileDir, message, inputStream);
			}
		} catch (Exception e) {
			Console.d("SysMessagesService", "downloadSingleMessageZip, e = "+e);
			FileUtil.deleteDirFiles(targetFileDir);
		} finally {
			try {
				if(inputStream != null){
					inputStream.close();
				}
			} catch (IOException e) {
				FileUtil.deleteDirFiles(targetFileDir);
			}
		}
	}
	
	/**
	 * Returns an open stream from the URL, or null when the path is null, empty or every attempt
	 * fails.
	 */
	public InputStream openStream(String urlPath){
		Console.d("SysMessagesService", "getInputStreamFromURL");
		if (urlPath == null || urlPath.equals("")){
			return null;
		}
		try {
			// The regex matches a single backslash, so every backslash is removed from the URL.
			urlPath = urlPath.replaceAll("\\\\", "");
		} catch (Exception e) {}
		InputStream inStream = null;
		
		// Up to 10 attempts run back to back with no pause between them. A malformed URL fails the
		// same way on each attempt.
		int retriesCount = 10;
		boolean success = false;
		while(retriesCount > 0 && !success){
			try {
				URL url = new URL(urlPath);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				inStream = connection.getInputStream();
				if(inStream != null){		
					success = true;
				}
			} catch (MalformedURLException e) {
				Console.d("SysMessagesService", "getInputStreamFromURL, e = "+e);
			} catch (IOException e) {
				Console.d("SysMessagesService", "getInputStreamFromURL, e = "+e);
			}
			retriesCount--;
		}
		return inStream;
	}
	
	/**
	 * Writes each entry under unzipDir, then renames unzipDir to its flag name and calls
	 * flushCache. If any step throws, unzipDir is deleted and no flag folder appears.
	 */
	public void extractZip(File unzipDir, SysMessage msg, InputStream inputStream){
		Console.d("SysMessagesService", "write2FileFromZipInput");
		BufferedOutputStream bufferedOut = null;
		ZipInputStream zipin = null;
		FileOutputStream fileOut = null;
		try{
			zipin = new ZipInputStream(inputStream);
			ZipEntry zipEntry = null;
			String entryName = "";
			while ((zipEntry = zipin.getNextEntry()) != null){
				entryName = zipEntry.getName();
				if (zipEntry.isDirectory()){
					// Directory entry names end with a slash, which is dropped before the path is
					// built.
					entryName = entryName.substring(0, entryName.length() - 1);
					File file = resolveEntryFile(unzipDir, entryName);
					if(!file.exists()){
						file.mkdirs();
					}
				} else {
					File file = resolveEntryFile(unzipDir, entryName);
					// An existing file is replaced rather than appended to.
					if(file.exists()){
						file.delete();
					}
					file.createNewFile();
					int bytesRead = 0;
					int readLength = 2048;
					byte[] buffer = new byte[readLength];
					fileOut = new FileOutputStream(file);
					bufferedOut = new BufferedOutputStream(fileOut, readLength);
					// Copies the current entry in 2048-byte chunks. Here read returns -1 at the
					// end of the entry, not at the end of the archive.
					while ((bytesRead = zipin.read(buffer, 0, readLength)) != -1){
						bufferedOut.write(buffer, 0, bytesRead);
					}
					bufferedOut.flush();
					bufferedOut.close();
				}
			}
			if(msg.zipLevel < Constants.HIGHEST_ZIP_LEVEL){
				unzipDir.renameTo(new File(cacheDir + "/" + DOWN_FLAG + msg.name));
			} else {
				unzipDir.renameTo(new File(cacheDir + "/" + DOWN_FLAG+"highest_" + msg.name));
			}
			flushCache(new File(cacheDir));
		} catch(Exception e) {
			Console.d("SysMessagesService", "write2FileFromZipInput, e = "+e);
			FileUtil.deleteDirFiles(unzipDir);
		} finally {
			//close steams
			if(bufferedOut != null){
				try {
					bufferedOut.close();
				} catch (IOException e) {
					FileUtil.deleteDirFiles(unzipDir);
				}
			}
			if(zipin != null){
				try {
					zipin.close();
				} catch (IOException e) {
					FileUtil.deleteDirFiles(unzipDir);
				}
			}
			if(fileOut != null){
				try {
					fileOut.close();
				} catch (IOException e) {
					FileUtil.deleteDirFiles(unzipDir);
				}
			}
		}
	}
	
	/**
	 * Throws IOException for entry names whose canonical path falls outside baseDir, such as ones
	 * with ../ segments, which makes extractZip delete the whole folder. For example, base /c/pkg
	 * with entry a/b.png resolves to /c/pkg/a/b.png and passes.
	 */
	private static File resolveEntryFile(File baseDir, String entryName) throws IOException {
		File file = new File(baseDir.getAbsolutePath() + "/" + entryName);
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
		return file;
	}
	
	protected long getAvailableSpace() {
		StatFs fs = new StatFs(cacheDir);
		// The cast to long comes before the multiplication so that large volumes do not overflow
		// int.
		return ((long)fs.getAvailableBlocks() * fs.getBlockSize());
	}
	
	/**
	 * Picks the classify-0 message with the greatest level. Because the comparison is strict, the
	 * earliest message wins a tie, and levels below 0 are never chosen.
	 */
	public static SysMessage findTopLevelMessage(List<SysMessage> responseSysMsgs){
		Console.d("SysMessagesService", "findTopLevelMessage");
		int topLevel = -1;
		int topIndex = -1;
		int sysMsgSize = responseSysMsgs.size();
		for(int i = 0; i < sysMsgSize; i++){
			SysMessage tempMessage = responseSysMsgs.get(i);
			if(tempMessage.classify == 0 && tempMessage.level > topLevel){
				topLevel = tempMessage.level;
				topIndex = i;
			}
		}
		SysMessage message = null;
		if(topIndex >= 0){
			message = responseSysMsgs.get(topIndex);
		} 
		return message;
	}
	
	/**
	 * Sums the sizes of completed packages. If the total exceeds maxCacheSize or free space is
	 * below minFreeSpace, it deletes the oldest non-highest packages one at a time. Example: with
	 * a limit of 100 and packages of 40, 50 and 40 (oldest first), the total is 130. Deleting the
	 * first 40 leaves 90, and the loop stops if free space is then above minFreeSpace.
	 */
	public void flushCache(File dir) {
		Console.d("SysMessagesService", "flushCache");
		if (dir==null || !dir.exists()) {
			return;
		}
		File fileForDelete[] = dir.listFiles(downloadedFilter);// gets downloaded files

		if(fileForDelete == null || fileForDelete.length == 0){
			return;
		}

		long totalSize = 0;

		for(File f : fileForDelete){
			Console.d("SysMessagesService", "flushCache, file name = "+f.getName() + " size = "+FileUtil.getFilesSize(f));
			totalSize += FileUtil.getFilesSize(f);
		}

		Console.d("SysMessagesService", "flushCache, total size = "+totalSize);
		long spaceLeft = getAvailableSpace();

		if (totalSize > maxCacheSize || spaceLeft < minFreeSpace) {
			// deletes the older file first
			Arrays.sort(fileForDelete, new FileTimeComparator());

			for (int i = 0; i < fileForDelete.length; i++) {
				if(fileForDelete[i] == null || fileForDelete[i].getName().startsWith(DOWN_FLAG+"highest_")){
					continue;
				}
				long length = FileUtil.getFilesSize(fileForDelete[i]);
				FileUtil.deleteDirFiles(fileForDelete[i]);
				totalSize -= length;
				// Free space is estimated by adding the deleted size rather than re-reading the
				// volume.
				spaceLeft += length;
				if ((totalSize <= maxCacheSize) && (spaceLeft > minFreeSpace)) {
					break;
				}
			}
		}
	}
	
	/**
	 * Orders files by lastModified ascending, so the oldest sorts first.
	 */
	class FileTimeComparator implements Comparator {
		public int compareLastModified(File f1, File f2) {
			if( f1.lastModified() > f2.lastModified() ) {
				return 1;
			} else if( f1.lastModified() == f2.lastModified() ) {
				return 0;
			}
			return -1;
		}

		public int compare(Object arg0, Object arg1) {
			return compareLastModified((File)arg0, (File)arg1);
		}
	}
}
