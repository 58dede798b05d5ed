/*
 * Shows the details of one message. setControlBasis reads the message id and state from the
 * launching Intent, and prepareData then calls getNet to fetch the message by uid and id. The
 * reply's messageType chooses the display: type 1 fills the title, content and time text views,
 * type 2 treats the content as an address and loads it in the WebView, and any other type leaves
 * both views as laid out. When state is "1", a successful load also sets the static
 * VIPRefresh.newsFlag.
 */
package com.evvavo.ui.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserNewsBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;

@ContentView(R.layout.newsinfo_layout)
public class NewsInfoUI extends BaseUI {

	@ViewInject(R.id.ll_newsinfo)
	private LinearLayout ll_newsinfo;
	@ViewInject(R.id.tv_ni_title)
	private TextView tv_ni_title;
	@ViewInject(R.id.tv_ni_content)
	private TextView tv_ni_content;
	@ViewInject(R.id.tv_ni_time)
	private TextView tv_ni_time;
	@ViewInject(R.id.wv_newsinfo)
	private WebView wv_newsinfo;

	/**
	 * Both fields start as empty strings, but getStringExtra replaces them and returns null when
	 * an extra is absent.
	 */
	private String messageID = "";
	private String state = "";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("消息详情");

		Intent intent = getIntent();
		if (intent != null) {
			messageID = intent.getStringExtra("messageID");
			state = intent.getStringExtra("state");
		}
	}

	@Override
	protected void prepareData() {
		getNet();
	}

	/**
	 * 获取网络数据
	 */
	private void getNet() {
		if (!Utils.getUtils().isNetworkConnected(NewsInfoUI.this)) {
			makeText("请检查网络连接是否正常");
		} else {
			HttpUtils http = application.getHttpUtils();
			http.configCurrentHttpCacheExpiry(100);

			String module = getResources().getString(R.string.get_usermessage_info);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("id", messageID);
			Utils.getUtils().showProgressDialog(NewsInfoUI.this, null);

			http.send(HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> json) {
					json.result = json.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(json.result,
							BaseBean.class);
					if (baseBean.getSuccess()) {// 成功
						UserNewsBean news = JSONObject.parseObject(baseBean.getData(),
								UserNewsBean.class);
						// Integer.parseInt throws on a non-numeric messageType; only the values 1
						// and 2 are handled.
						switch (Integer.parseInt(news.getMessageType())) {
						case 1:// 消息
							ll_newsinfo.setVisibility(View.VISIBLE);
							wv_newsinfo.setVisibility(View.GONE);

							tv_ni_title.setText(news.getMessageTitle());
							tv_ni_content.setText(news.getMessageContent());
							tv_ni_time.setText(news.getMessageTime());
							break;
						// For web messages the text block is hidden and messageContent is used as
						// the address to load.
						case 2:// Web
							ll_newsinfo.setVisibility(View.GONE);
							wv_newsinfo.setVisibility(View.VISIBLE);

							setWebView(news.getMessageContent());
							break;
						}

						// "1".equals(state) is null-safe, so a missing state extra skips setting
						// the shared flag.
						if ("1".equals(state)) {
							VIPRefresh.newsFlag = true;
						}
					} else {
						makeText(baseBean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}

	/** 加载Web */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(String url) {
		// JavaScript is enabled for the loaded page, and the transparent background lets the
		// layout behind the WebView show through.
		wv_newsinfo.getSettings().setJavaScriptEnabled(true);
		wv_newsinfo.setWebViewClient(new HelloWebViewClient());
		wv_newsinfo.setBackgroundColor(Color.TRANSPARENT);
		wv_newsinfo.loadUrl(url);
	}

	/**
	 * Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView
	 * instead of handing it to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}
	}
}
