// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.bitmap;

/** 回调 onLoadCompleted 的参数类型 */
public class BitmapDisplayConfig {
}
