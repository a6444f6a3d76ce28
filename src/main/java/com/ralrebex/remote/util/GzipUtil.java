/*
 * Gzips or gunzips everything from one stream into another through a 4096-byte buffer, and leaves
 * closing to the caller.
 */
package com.ralrebex.remote.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip between streams; the streams stay open.
 */
public class GzipUtil {

    public static void compress(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        copy(in, gzip);
        // finish writes the gzip trailer without closing out. Without it, the output would be
        // truncated.
        gzip.finish();
    }

    public static void decompress(InputStream in, OutputStream out) throws IOException {
        // The GZIPInputStream wrapper is not closed, so in stays open. Invalid gzip data surfaces
        // as an IOException.
        copy(new GZIPInputStream(in), out);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
