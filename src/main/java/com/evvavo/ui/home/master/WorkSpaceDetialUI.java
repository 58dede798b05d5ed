/*
 * Shows the same teacher record as MasterNameUI, looked up by the workID intent extra. askNetwork
 * requests it once, and on success fills the large top image, the introduction HTML and the course
 * HTML. The parsed record lives only inside the response callback. The apply handler does nothing
 * when clicked.
 */
package com.evvavo.ui.home.master;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.WorkSpaceDetialBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

@ContentView(R.layout.work_space_detial)
public class WorkSpaceDetialUI extends BaseUI {

	/**
	 * 返回
	 */
	@Override
	protected void back() {
		this.finish();
	}

	@ViewInject(R.id.work_space_detial_top)
	private ImageView work_space_detial_top;

	@ViewInject(R.id.work_space_detial_viedo)
	private ImageView work_space_detial_viedo;

	@ViewInject(R.id.wv_work_space_detial_indroduce)
	private WebView wv_work_space_detial_indroduce;

	@ViewInject(R.id.work_space_detial_class)
	private WebView work_space_detial_class;

	private MyApplication application;

	private String workID;

	/**
	 * 设置基本内容
	 */
	@Override
	protected void setControlBasis() {
		// Request key for askNetwork; the screen title comes from the workName extra.
		workID = getIntent().getStringExtra("workID");
		// Gives access to the shared HttpUtils that askNetwork sends its request through.
		application = (MyApplication) getApplication();
		setTitle(getIntent().getStringExtra("workName"));
		TextView tv = getTitleView();
		tv.setSingleLine();// 必须
		tv.setEms(8);// 设置单行显示字数
		tv.setEllipsize(TextUtils.TruncateAt.END);// 设置...
	}

	/**
	 * 准备数据
	 */
	@Override
	protected void prepareData() {
		// The request runs once here and is not repeated.
		askNetwork();
	}

	/**
	 * 报名
	 */
	@OnClick(R.id.ll_work_space_detial_apply)
	private void applyOnClick(View v) {
		
	}
	
	/**
	 * 请求网络
	 */
	private void askNetwork() {
		// 判断网络
		if (!Utils.getUtils().isNetworkConnected(this)) {
			this.makeText("请检查网络连接是否正常");
		} else {
			// The dialog is dismissed in both onSuccess and onFailure.
			Utils.getUtils().showProgressDialog(WorkSpaceDetialUI.this, null);
			String url_master = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_teacherinfobyid));
			RequestParams params_master = new RequestParams();
			params_master.addQueryStringParameter("workID", workID);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url_master, params_master, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Removes an underscore after any double quote, so {"_data":...} becomes
					// {"data":...}, the same rewrite as in the other request handlers.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e("=======" + responseInfo.result);

					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						// The record is parsed into a local variable, so nothing on this screen
						// can read it after the callback returns.
						WorkSpaceDetialBean workSpaceDetialBean = JSONObject.parseObject(baseBean.getData(), WorkSpaceDetialBean.class);
						BitmapUtils bitmapUtils = new BitmapUtils(WorkSpaceDetialUI.this);
						bitmapUtils.configDefaultLoadingImage(R.drawable.work_space_detial_top);
						bitmapUtils.configDefaultLoadFailedImage(R.drawable.work_space_detial_top);
						// Uses the large worker image, where MasterNameUI shows the small one.
						bitmapUtils.display(work_space_detial_top, workSpaceDetialBean.getWorkerImageMax());

						// No base URL is given here, unlike the course HTML below.
						wv_work_space_detial_indroduce.loadDataWithBaseURL(null, workSpaceDetialBean.getWorkerIndroduce(), "text/html", "utf-8", null);
						
						// Course HTML is loaded as received; src="/..." paths resolve against the
						// service host.
						work_space_detial_class.loadDataWithBaseURL(getResources().getString(R.string.service_host_address), workSpaceDetialBean.getWorkerCourse(), "text/html", "utf-8", null);

						BitmapUtils bitmapUtils_ = new BitmapUtils(WorkSpaceDetialUI.this);
						bitmapUtils_.configDefaultLoadingImage(R.drawable.home_video);
						bitmapUtils_.configDefaultLoadFailedImage(R.drawable.home_video);
					} else {
						// On a reported failure only the server's message is shown, and the views
						// keep their layout defaults.
						makeText(baseBean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();
					// The dialog is dismissed before the message appears; no retry is started.
					makeText("连接服务器失败");
				}
			});
		}
	}
}
