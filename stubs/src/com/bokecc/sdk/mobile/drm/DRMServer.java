// Stand-in for the CC video SDK's local DRM server (com.bokecc), written from the app's calls: it listens on
// a free port of 127.0.0.1 and closes each connection, as no protected video is served here.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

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
				try {
					s.accept().close();
				} catch (IOException e) {
					// stop() 关闭了 server
				}
			}
		}, "DRMServer");
		t.setDaemon(true);
		t.start();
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
