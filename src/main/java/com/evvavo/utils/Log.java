package com.evvavo.utils;

/**
 * 日志工具, 转交android.util.Log
 */
public class Log {
	private static final String TAG = "yoga";

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	/**
	 * 打印当前内存使用情况(KB)
	 */
	public static void mem() {
		Runtime rt = Runtime.getRuntime();
		android.util.Log.i(TAG, "mem used=" + (rt.totalMemory() - rt.freeMemory()) / 1024
				+ "KB total=" + rt.totalMemory() / 1024 + "KB max=" + rt.maxMemory() / 1024 + "KB");
	}
}
