package com.evvavo.utils;

/**
 * 会员页面之间的刷新标记
 */
public class VIPRefresh {
	public static boolean flag;// 已登录或资料已保存, 会员中心需刷新
	public static boolean isnews;// 已进入我的消息
	public static boolean myscore;// 我的积分需刷新
	public static boolean newsFlag;// 消息已读, 我的消息需刷新
}
