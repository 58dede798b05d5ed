/*
 * Hosts the main tab screen: each of four tabs holds an activity, radio buttons switch between
 * them, a DRM server is started with its port stored on the application, and a remote version
 * check offers an update. onCreate builds everything and then calls getNet. A newer version posts
 * message 1 to handler, which opens promptUser's dialog, and confirming it opens the download URL.
 * Back must be pressed twice within two seconds to exit, and onDestroy stops the DRM server.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.VersionData;
import com.evvavo.beans.VersionMsgBean;
import com.evvavo.ui.home.HomeUI;
import com.evvavo.ui.near.SoulbayUI;
import com.evvavo.ui.paypal.PaypalUI;
import com.evvavo.ui.vip.VIPUI;
import com.evvavo.utils.AppUtils;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TabUI extends TabActivity implements View.OnClickListener {

	private TabHost tabHost;
	/**
	 * Static list shared across the app. Each created TabUI adds itself here.
	 */
	public static List<Activity> baseUIlist = new ArrayList<Activity>();

	private AppUtils appUtils;
	
	private RadioButton rb_tab_home, rb_tab_near, rb_tab_vip, rb_tab_paypal;
	private DRMServer drmServer;
	protected MyApplication application;

	private List<VersionData> versionDataList = new ArrayList<VersionData>();
	private VersionMsgBean versionMsgBean;
	/**
	 * Version number of the first server entry, compared with the installed version name parsed as
	 * a float.
	 */
	private float versionNumber;
	/**
	 * Download address of the first server entry, opened by promptUser's confirm button.
	 */
	private String newVersionUrl;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tab);
		ViewUtils.inject(this);
		application = (MyApplication) getApplication();
		// The activity is registered in the shared list before any views or tabs are set up.
		baseUIlist.add(this);
		rb_tab_home = (RadioButton) findViewById(R.id.rb_tab_home);
		rb_tab_home.setOnClickListener(this);
		rb_tab_near = (RadioButton) findViewById(R.id.rb_tab_near);
		rb_tab_near.setOnClickListener(this);
		rb_tab_vip = (RadioButton) findViewById(R.id.rb_tab_vip);
		rb_tab_vip.setOnClickListener(this);
		rb_tab_paypal = (RadioButton) findViewById(R.id.rb_tab_paypal);
		rb_tab_paypal.setOnClickListener(this);
		tabHost = getTabHost();
		Intent intent;
		TabHost.TabSpec spec;
		
		
		// The static flag from Home2UI only changes the order of the first two tabs (vip before
		// home) and which radio button starts checked. Tabs are switched by tag, so this order
		// never changes what each button opens.
		if(Home2UI.isRegister){
			intent = new Intent().setClass(this, VIPUI.class);
			spec = tabHost.newTabSpec("vip").setIndicator("个人中心")
					.setContent(intent);
			tabHost.addTab(spec);
			
			intent = new Intent().setClass(this, HomeUI.class);
			spec = tabHost.newTabSpec("home").setIndicator("首页")
					.setContent(intent);
			tabHost.addTab(spec);
			rb_tab_vip.setChecked(true);
			rb_tab_home.setChecked(false);
		}else{
			intent = new Intent().setClass(this, HomeUI.class);
			spec = tabHost.newTabSpec("home").setIndicator("首页")
					.setContent(intent);
			tabHost.addTab(spec);

			intent = new Intent().setClass(this, VIPUI.class);
			spec = tabHost.newTabSpec("vip").setIndicator("个人中心")
					.setContent(intent);
			tabHost.addTab(spec);
			
		}



		intent = new Intent().setClass(this, SoulbayUI.class);
		spec = tabHost.newTabSpec("near").setIndicator("心灵港湾")
				.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, PaypalUI.class);
		spec = tabHost.newTabSpec("paypal").setIndicator("商城")
				.setContent(intent);
		tabHost.addTab(spec);
		
		// The server is started before its port is read and stored, so other screens can reach it
		// through the application.
		drmServer = new DRMServer();
		drmServer.start();
		application.setDrmServerPort(drmServer.getPort());
		getNet();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 means the server reports a newer version.
			if (msg.what == 1) {
				promptUser();
			} else if (msg.what == 2) {
				makeText("下载失败");
			}
		}
	};

	/**
	 * 获取版本信息
	 * */
	protected void getNet() {
		// Without a network connection, only a toast is shown and no request is sent.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			String url = getResources().getString(R.string.get_versionmsg);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String currentVersionNumber = AppUtils
									.getVersionName(TabUI.this);
							// The version name must parse as a float. For example, "1.2" becomes
							// 1.2f, and a server value of 1.3 is greater, so the prompt is shown.
							float currentVersionNumberFlost = Float
									.valueOf(currentVersionNumber);
							// Strips a leading underscore from every JSON key (a quote followed by
							// an underscore becomes a plain quote), so the keys match the bean
							// fields Gson fills.
							responseInfo.result = responseInfo.result
									.replaceAll("\"_", "\"");
							Gson gson = new Gson();
							versionMsgBean = gson.fromJson(responseInfo.result,
									VersionMsgBean.class);
							versionDataList = versionMsgBean.getData();
							versionNumber = versionDataList.get(0).getAndroidNo();
							newVersionUrl = versionDataList.get(0).getAndroidUrl();
							if (versionNumber > currentVersionNumberFlost) {
								// The dialog is raised through the handler instead of being built
								// inside the callback.
								handler.sendEmptyMessage(1);
							} else {
								makeText("当前版本为最新版本，版本号为"
										+ currentVersionNumber);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							makeText("连接服务器失败");
						}
					});
		}

	}
	/**
	 * 版本升级
	 * */
	private void promptUser() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage("检测到新版本，是否升级");
		// 点确定时打开新版本的下载地址
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.i("TAG", "下载apk,更新");
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(newVersionUrl);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		// Cancel has no listener, so it only dismisses the dialog.
		builer.setNegativeButton("取消", null);
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * Every radio button except the clicked one is unchecked. The click then selects the tab whose
	 * tag was set in onCreate. For example, tapping rb_tab_near unchecks home, vip and paypal and
	 * shows the "near" tab.
	 */
	public void onClick(View v) {
		if (v.getId() != R.id.rb_tab_home) {
			rb_tab_home.setChecked(false);
		}
		if (v.getId() != R.id.rb_tab_near) {
			rb_tab_near.setChecked(false);
		}
		if (v.getId() != R.id.rb_tab_vip) {
			rb_tab_vip.setChecked(false);
		}
		if (v.getId() != R.id.rb_tab_paypal) {
			rb_tab_paypal.setChecked(false);
		}
		switch (v.getId()) {
		case R.id.rb_tab_home:
			tabHost.setCurrentTabByTag("home");
			break;
		case R.id.rb_tab_near:
			tabHost.setCurrentTabByTag("near");
			break;
		case R.id.rb_tab_vip:
			tabHost.setCurrentTabByTag("vip");
			break;
		case R.id.rb_tab_paypal:
			tabHost.setCurrentTabByTag("paypal");
			break;

		default:
			break;
		}
	}
	

	/**
	 * Time of the last back press that showed the exit toast. It starts at zero, so the first
	 * press always shows the toast.
	 */
	private long exitTime = 0L;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.e("UI", "onKeyDown 00");
			// If the first press comes at time T, a second press before T+2000 ms exits the app. A
			// later press shows the toast again and resets exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// The back key is always consumed here, so the default back behaviour never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		// The server is stopped before super.onDestroy, and only if onCreate got far enough to
		// create it.
		if (drmServer != null)
			drmServer.stop();
		super.onDestroy();
	}

	public void makeText(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
