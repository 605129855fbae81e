/*
 * Builds and runs one GET request. The static factory makes an instance, and ssl() and headers()
 * set its state and return it for chaining. request() then opens the connection, applies the
 * timeouts and headers, checks the status and reads the whole body as UTF-8. Each request() call
 * opens and closes its own connection.
 */
package cn.net.calladex.edi.api;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 简单的 GET 请求：Http.get(url).headers(...).request() 返回响应体（UTF-8）
 */
public class Http {
	public final String url;
	/**
	 * Keeps insertion order; headers() merges into it, and a repeated key replaces the earlier
	 * value.
	 */
	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	public boolean ssl;
	/**
	 * Both timeouts are in milliseconds, as HttpURLConnection takes them: 30 s to connect and 60 s
	 * per read.
	 */
	public int connectTimeout = 30000;
	public int readTimeout = 60000;

	public Http(String url) {
		this.url = url;
	}

	public static Http get(String url) {
		return new Http(url);
	}

	/**
	 * 使用 TLS 连接（https 地址）
	 */
	public Http ssl() {
		this.ssl = true;
		return this;
	}

	public Http headers(Map<String, String> headers) {
		this.headers.putAll(headers);
		return this;
	}

	public String request() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		try {
			// Only an https URL yields an HttpsURLConnection, so with an http URL the flag has no
			// effect.
			if (ssl && conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
			}
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				// Entries with null values are skipped rather than sent.
				if (header.getValue() != null) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			int code = conn.getResponseCode();
			// Any status outside 200–299, for example 304 or 404, becomes an IOException carrying
			// the URL and the code, and no body is read.
			if (code < 200 || code >= 300) {
				throw new IOException("GET " + url + " failed: " + code);
			}
			in = conn.getInputStream();
			return IOUtils.toString(in, "UTF-8");
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		} finally {
			// Runs on success and on failure; in is still null if the status check threw.
			IOUtils.closeQuietly(in);
			conn.disconnect();
		}
	}
}
