/*
 * Fetches an activity archive description from the activity API and installs downloaded zip
 * resources under a local directory. getActivityZip builds the query and repeats the GET;
 * installResource treats an existing key directory as already installed, and otherwise clears the
 * archive directory, trims the cache, opens the download through openStream and extracts it with
 * unzip, emptying the directory again on failure. The API base comes from a static baseUrl set
 * through setBaseUrl, which falls back to URLHelper.HOST_ACTIVITY when unset.
 */
package com.ralrebex.smarttv.sdk.resource.service;

import com.ralrebex.smarttv.sdk.resource.api.debug.Console;
import com.ralrebex.smarttv.sdk.resource.api.util.Constants;
import com.ralrebex.smarttv.sdk.resource.api.util.FileUtil;
import com.ralrebex.smarttv.sdk.resource.net.HttpClient;
import com.ralrebex.smarttv.sdk.resource.net.Parameter;
import com.ralrebex.smarttv.sdk.resource.net.URLHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ActivityPreloadService {
    private static ActivityPreloadService instance = null;

    private ActivityPreloadService() {

    }
    
    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * build one.
     */
    public static synchronized ActivityPreloadService getInstance() {
        if (null == instance) {
            instance = new ActivityPreloadService();
        }
        return instance;
    }

    /**
     * Makes up to 3 attempts with no delay and stops at the first non-null response. Returns null
     * if every attempt fails. The id is left out when activityId is null or empty.
     */
    public String getActivityZip(String activityId) {
        List<Parameter> params = new ArrayList<Parameter>();
        Parameter p = new Parameter();
        p.setName("Action");
        p.setValue("activity");
        params.add(p);
        
        p = new Parameter();
        p.setName("cmd");
        p.setValue("getActivityZip");
        params.add(p);

        if (activityId != null && activityId.length() > 0) {
            p = new Parameter();
            p.setName("id");
            p.setValue(activityId);
            params.add(p);
        }

        String query = URLHelper.getParamsString(params, true);
        
        HttpClient client = new HttpClient();
        String ret = null;
        boolean isSucess = false;

        int retry = 3;
        while(retry > 0){
            try {
                // getApiUrl is read on every attempt, so a setBaseUrl call made between attempts
                // changes the target of the next one.
                ret = client.httpGet(getApiUrl(), query);
                Console.d("XXX", getApiUrl() + "--" + query);
                Console.d("PreloadService", "ret=" + ret);
                if (ret != null){
                    isSucess = true;
                }
            } catch (Exception e) {
                isSucess = false;
                e.printStackTrace();
            }
            
            if (isSucess == true){
                break;
            }else{
                retry--;
            }
        }
        return ret;
    }
    
    public boolean installResource(String dir, String zipName, String key,
            String url) {
        // dirFile is the archive's own folder and file is the key folder inside it that holds the
        // extracted content; with dir /d, zipName z and key k they are /d/z and /d/z/k.
        File dirFile = new File(dir + "/" + zipName);
        File file = new File(dir + "/" + zipName + "/" + key);
        boolean installed = false;
        
        // An existing key folder short-circuits the call, so nothing is downloaded or checked and
        // the method reports success at once.
        if(file.exists()){
            installed = true;
            return installed;
        }
        
        if (!dirFile.exists()) {
            dirFile.mkdirs();
            file.mkdir();
        }else{
            // deleteRecursively empties dirFile but keeps the folder itself, so key folders left
            // by earlier installs under the same zipName go before the new one is made.
            this.deleteRecursively(dirFile);
            file.mkdirs();
        }
        
        // Cache trimming over dir with the Constants sizes runs before the download writes
        // anything.
        FileUtil.flushCache(dir, null, Constants.INTERNAL_MEMORY_AD_MAX_FILE_SIZE,
                Constants.INTERNAL_MEMORY_REMAINNIG_SPACE, Constants.INTERNAL_MEMORY_AD_PREDICT_SIZE);
        InputStream is = null;
        try {
            is = openStream(url);
            if (is != null) {
                // installed becomes true once the archive was extracted whole; unzip throws on a
                // broken or cut-off archive.
                unzip(file, key, is);
                installed = true;
            } else {
                // no download: the empty key directory must not pass for an install next time
                deleteRecursively(dirFile);
            }
        } catch (Exception e) {
            // Any exception while opening or extracting empties dirFile, so the key folder is gone
            // and the next call starts the install again.
            deleteRecursively(dirFile);
            Console.printStackTrace(e);
        } finally{
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                // A failed close also counts as a failed install and clears installed even after a
                // complete extraction.
                deleteRecursively(dirFile);
                Console.printStackTrace(e);
                installed = false;
            }
        }
        return installed;
    }
    
    /**
     * Deletes everything inside dirFile depth first, children before their parent folder, but
     * never dirFile itself. The result of each delete is ignored, so true only means no exception
     * escaped, not that the tree is empty; a null from listFiles leaves nothing to do.
     */
    public boolean deleteRecursively(File dirFile) {
        try {
            File[] files = dirFile.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory())
                        deleteRecursively(files[i]);
                    files[i].delete();
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    
    private int bufferSize = 4096;

    /**
     * Opens a plain HttpURLConnection to url and returns its body stream, trying up to 10 times
     * with no pause and returning null after the last miss. A malformed url fails the same way on
     * every try. The caller owns the returned stream and closes it.
     */
    public InputStream openStream(String url) {
        InputStream stream = null;
        boolean isSucess = false;
        
        int retry = 10;
        while(retry > 0){
            try {
                URL resourceUrl = new URL(url);
                HttpURLConnection con;
                con = (HttpURLConnection) resourceUrl.openConnection();
                stream = con.getInputStream();
                if (stream != null){
                    isSucess = true;
                }
            } catch (MalformedURLException e) {
                isSucess = false;
                e.printStackTrace();
            } catch (IOException e) {
                isSucess = false;
                e.printStackTrace();
            }
            if (isSucess == true){
                break;
            }else{
                retry--;
            }
        }
        
        return stream;
    }
    
    /**
     * Entries that already exist on disk are skipped, never overwritten. Exceptions are printed
     * and rethrown. The stream is closed here only on success.
     */
    public void unzip(File dirFile, String zipName, InputStream inputStream) throws IOException {
        File file;
        final int chunkSize = 2048;
        InputStream is = null;

        try {
            is = inputStream;
            byte[] buf = null;
            ZipInputStream in = new ZipInputStream(is);
            // entries must stay inside the target directory
            String targetDir = dirFile.getCanonicalPath() + File.separator;
            ZipEntry ze;
            while ((ze = in.getNextEntry()) != null) {
                file = new File(dirFile + "/" + ze.getName());
                // The separator added to targetDir stops a sibling such as /d/z/kX from matching
                // /d/z/k; an entry named ../x resolves outside and is skipped without error.
                if (!file.getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }
                if (file.exists()) {
                    continue;
                }

                if (ze.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                }

                buf = new byte[chunkSize];
                FileOutputStream fout = new FileOutputStream(file);
                BufferedOutputStream out = new BufferedOutputStream(fout,
                        chunkSize);

                int readedBytes;
                try {
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // whole archive, so this loop copies exactly one entry.
                    while ((readedBytes = in.read(buf, 0, chunkSize)) != -1) {
                        out.write(buf, 0, readedBytes);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    private static String baseUrl;
    
    /**
     * Joins baseUrl to the endpoint with exactly one slash: a base of host or host/ both give
     * host/tv_api/api/activity/.
     */
    private String getApiUrl() {
        if (baseUrl == null || baseUrl.length() == 0) {
            return URLHelper.HOST_ACTIVITY;
        } else {
            if (baseUrl.charAt(baseUrl.length() - 1) == '/') {
                return baseUrl + "tv_api/api/activity/";
            } else {
                return baseUrl + "/tv_api/api/activity/";
            }
        }
    }
    
    /**
     * Writes the static field, so the change applies to the single instance and every later call;
     * ActivityService holds its own separate baseUrl.
     */
    public static void setBaseUrl(String baseUrl) {
        ActivityPreloadService.baseUrl = baseUrl;
    }
    
}
