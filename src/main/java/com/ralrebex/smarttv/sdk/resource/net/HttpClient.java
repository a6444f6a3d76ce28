/*
 * Blocking HTTP helpers: plain GET, form POST, and multipart upload of a file. Every call opens
 * its own HttpURLConnection, writes any body, and hands the connection to read, which checks the
 * status and disconnects.
 */
package com.ralrebex.smarttv.sdk.resource.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP over HttpURLConnection. Each call returns the response body as UTF-8 text, or null when
 * the status is not 2xx.
 */
public class HttpClient {

	/**
	 * GET url with the query appended ("?" or, when url already has one, "&"). A null query uses
	 * url as given.
	 */
	public String httpGet(String url, String query) throws Exception {
		if (query != null) {
			// E.g. url /a?x=1 with query y=2 gives /a?x=1&y=2; the query is appended as is, so it
			// must already be encoded.
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	/**
	 * POST the body as application/x-www-form-urlencoded.
	 */
	public String httpPost(String url, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = con.getOutputStream();
		// The body goes out unchanged, so it must already be form-encoded.
		out.write(body.getBytes(URLHelper.ENCODING));
		out.close();
		return read(con);
	}

	/**
	 * GET on the action-log pixel.
	 */
	public String httpGetForLog(String url, String query) throws Exception {
		return httpGet(url, query);
	}

	/**
	 * POST multipart/form-data: each of fields (may be null) as a form field, then the file as
	 * part "file".
	 */
	public String httpPostByUploadLog(String url, Map<String, String> fields, File file) throws Exception {
		// Derived from the current time in milliseconds: ----ky followed by those digits.
		String boundary = "----ky" + System.currentTimeMillis();
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		StringBuilder head = new StringBuilder();
		if (fields != null) {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
						.append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
			}
		}
		// The file part always comes last, after every field part.
		head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
				.append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
		OutputStream out = con.getOutputStream();
		out.write(head.toString().getBytes(URLHelper.ENCODING));
		InputStream in = new FileInputStream(file);
		copy(in, out);
		in.close();
		// The closing boundary ends with two dashes, marking the end of the multipart body.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes(URLHelper.ENCODING));
		out.close();
		return read(con);
	}

	private static String read(HttpURLConnection con) throws IOException {
		try {
			int code = con.getResponseCode();
			// Any status outside 200-299 returns null without reading the error body; I/O failures
			// still throw.
			if (code < 200 || code >= 300) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = con.getInputStream();
			copy(in, body);
			in.close();
			return body.toString(URLHelper.ENCODING);
		} finally {
			con.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		// Copies in 4 KB chunks until read reports end of stream; neither stream is closed here.
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
