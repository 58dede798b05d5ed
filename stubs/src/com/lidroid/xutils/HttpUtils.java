// Small working replacement for xUtils 2's HTTP client (com.lidroid.xutils), written from the app's calls:
// HttpURLConnection on a background pool, callbacks on the main thread. Responses are never cached.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call posts onStart and then exactly one of onSuccess or onFailure to the main looper, and
 * onLoading is never called. In xUtils 2, onLoading reports progress. send and download return
 * nothing here, so a request cannot be cancelled, while in xUtils 2 they return an HttpHandler
 * that can cancel it.
 */
public class HttpUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "HttpUtils");
		t.setDaemon(true);
		return t;
	});

	private final int timeout;
	private long cacheExpiry;

	public HttpUtils(int timeoutMs) {
		timeout = timeoutMs;
	}

	/** 只记下该值, 不缓存任何响应 */
	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		cacheExpiry = expiry;
		return this;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		run(callBack, () -> {
			HttpURLConnection conn = open(url, params);
			if (method == HttpMethod.POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				writeBody(conn, params);
			}
			return new String(read(check(conn)), "UTF-8");
		});
	}

	public void download(final String url, final String target, RequestCallBack<File> callBack) {
		run(callBack, () -> {
			File file = new File(target);
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			try (InputStream in = check(open(url, null)); OutputStream out = new FileOutputStream(file)) {
				copy(in, out);
			}
			return file;
		});
	}

	private interface Task<T> {
		T call() throws Exception;
	}

	private <T> void run(final RequestCallBack<T> callBack, final Task<T> task) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callBack::onStart);
		POOL.execute(() -> {
			try {
				final T result = task.call();
				main.post(() -> callBack.onSuccess(new ResponseInfo<T>(result)));
			} catch (final HttpException e) {
				main.post(() -> callBack.onFailure(e, e.getMessage()));
			} catch (final Exception e) {
				main.post(() -> callBack.onFailure(new HttpException(e.toString(), e), e.toString()));
			}
		});
	}

	private HttpURLConnection open(String url, RequestParams params) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (String[] p : params.query) {
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(enc(p[0])).append('=').append(enc(p[1]));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		return conn;
	}

	private static InputStream check(HttpURLConnection conn) throws IOException, HttpException {
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			String msg = code + " " + conn.getResponseMessage();
			conn.disconnect();
			throw new HttpException(msg, null);
		}
		return conn.getInputStream();
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		boolean multipart = false;
		if (params != null)
			for (Object[] p : params.body)
				multipart |= p[1] instanceof File;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (multipart) {
			String boundary = "----xutils" + System.currentTimeMillis();
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			for (Object[] p : params.body) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"";
				if (p[1] instanceof File) {
					File f = (File) p[1];
					body.write((head + "; filename=\"" + f.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					try (InputStream in = new FileInputStream(f)) {
						copy(in, body);
					}
				} else {
					body.write((head + "\r\n\r\n" + p[1]).getBytes("UTF-8"));
				}
				body.write("\r\n".getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} else {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			if (params != null)
				for (Object[] p : params.body)
					sb.append(sb.length() > 0 ? "&" : "").append(enc((String) p[0])).append('=')
							.append(enc((String) p[1]));
			body.write(sb.toString().getBytes("UTF-8"));
		}
		conn.setFixedLengthStreamingMode(body.size());
		try (OutputStream out = conn.getOutputStream()) {
			body.writeTo(out);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream i = in) {
			copy(i, out);
		}
		return out.toByteArray();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
	}

	private static String enc(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}
}
