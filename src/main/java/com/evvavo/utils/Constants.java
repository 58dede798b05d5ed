/*
 * Holds shared string constants: credential keys, a receiver name and folder names for storage
 * paths, plus one non-final path field left unset here.
 */
package com.evvavo.utils;

public class Constants {
	public static final String USERID = "YOUR_USER_ID";
	public static final String API_KEY = "YOUR_API_KEY";
	
	public static final String VIDEORECEIVER = "com.evvavo.ui.BaseReceiver";
	
	public static final String DOWNLOAD_DIR = "CCDownload";// 往根目录下放的文件夹
	public static String path;
	public static final String YOGA = "/yoga/";
	public static final String IMG_PATH = "/DCIM/CameraRH/";

}
