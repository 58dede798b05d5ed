// Stand-in for the CC video SDK's local DRM server (com.bokecc), written from the app's calls: it listens on
// a free port of 127.0.0.1 and serves the player each video it asks for as /<video URL>, fetched from that URL.
package com.bokecc.sdk.mobile.drm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

public class DRMServer {

	private ServerSocket server;

	public void start() {
		try {
			server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		final ServerSocket s = server;
		Thread t = new Thread(() -> {
			while (!s.isClosed()) {
				try (Socket c = s.accept()) {
					serve(c);
				} catch (Exception e) {
					// stop() 关闭了 server, 或这次请求失败
				}
			}
		}, "DRMServer");
		t.setDaemon(true);
		t.start();
	}

	// 请求行 "GET /http://.../video HTTP/1.1": 取回该地址的内容交给播放器
	private static void serve(Socket c) throws IOException {
		String line = new BufferedReader(new InputStreamReader(c.getInputStream(), "ISO-8859-1")).readLine();
		HttpURLConnection src = (HttpURLConnection) new URL(line.split(" ")[1].substring(1)).openConnection();
		InputStream in = src.getInputStream();
		OutputStream out = c.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + src.getContentType() + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		byte[] buf = new byte[8192];
		// The bytes are passed on unchanged. The CC SDK's server decrypts protected video at this
		// point.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		out.flush();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
			// 已关闭
		}
	}
}
