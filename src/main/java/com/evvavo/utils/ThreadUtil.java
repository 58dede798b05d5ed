package com.evvavo.utils;

/**
 * 后台线程
 */
public class ThreadUtil extends Thread {
	public ThreadUtil(Runnable runnable) {
		super(runnable);
	}
}
