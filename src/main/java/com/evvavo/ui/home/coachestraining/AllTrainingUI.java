/*
 * Shows one training project's detail and takes sign-ups for it. setControlBasis builds the popup
 * and image loader that the later steps use. prepareData wires the clicks, and getNet fetches the
 * project by the "trainCode" extra, putting its image into the ImageView and its HTML introduction
 * into the WebView. Tapping sign-up opens the popup, and its commit callback checks name and phone
 * into fields that getIn sends as an enrollment request. The popup is dismissed when that request
 * ends or cannot start, and the consult button opens a dialog that places a phone call.
 */
package com.evvavo.ui.home.coachestraining;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.TrainProjectBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;

/**
 * 培训项目详情与报名
 * 
 */
@ContentView(R.layout.alltraining_layout)
public class AllTrainingUI extends BaseUI implements View.OnClickListener,
		ArticleIntroductionPopUtils.OnPopArticleIntroductionCallback {

	@ViewInject(R.id.img_alltraining)
	private ImageView img_alltraining;
	@ViewInject(R.id.wv_alltraining)
	private WebView wv_alltraining;
	@ViewInject(R.id.alltraining_signup)
	private LinearLayout alltraining_signup;
	@ViewInject(R.id.alltraining_consult)
	private LinearLayout alltraining_consult;
	@ViewInject(R.id.alltraining_pop)
	private LinearLayout alltraining_pop;

	private BitmapUtils bitmapUtils;
	/**
	 * Sign-up popup hosted in alltraining_pop; it reports button taps back through
	 * onPopAdminUpadaCallback.
	 */
	private ArticleIntroductionPopUtils signupPop;

	/**
	 * Project detail from the last successful load; stays null until getNet succeeds.
	 */
	private TrainProjectBean trainProjectBean;

	/**
	 * Trimmed form values captured on commit and read by getIn when it builds the enrollment
	 * query.
	 */
	private String name, phone, address, wechat;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// The title comes from the caller's "trainName" extra, while getNet reads "trainCode", so
		// a caller must supply both.
		setTitle(getIntent().getStringExtra("trainName"));
		// Created here because prepareData registers its callback and onClick shows it, so this
		// method must run before either.
		signupPop = new ArticleIntroductionPopUtils(
				alltraining_pop, this);
		signupPop.setWeChat();
		signupPop.setGrivater(ArticleIntroductionPopUtils.CENTER);
		bitmapUtils = new BitmapUtils(this);
	}

	@Override
	protected void prepareData() {
		alltraining_signup.setOnClickListener(this);
		alltraining_consult.setOnClickListener(this);
		signupPop.setOnPopArticleIntroductionCallback(this);

		getNet();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alltraining_signup:// 报名
			// Only opens the popup; submission happens in onPopAdminUpadaCallback.
			signupPop.showAsDropDown();
			break;
		case R.id.alltraining_consult:// 咨询
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage("4001234567").setPositiveButton("呼叫",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_CALL dials at once instead of opening the dialer,
									// which Android allows only with the CALL_PHONE permission;
									// the number dialled matches the one shown in the dialog.
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + "4001234567"));
									startActivity(intent);
								}
							}).setNegativeButton("取消", null);
			builder.show();
			break;

		case R.id.back:// 返回
			finish();
			break;
		}
	}

	private void getNet() {
		// Offline, only a message is shown; no request and no progress dialog start.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			HttpUtils http = application.getHttpUtils();
			// A 100-millisecond cache expiry means a repeated GET for the same URL is fetched
			// again almost at once rather than served from the xUtils cache.
			http.configCurrentHttpCacheExpiry(100);
			String module = getResources().getString(R.string.get_trainprojectbyid);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			// The project id travels as the trainID query parameter, taken from the "trainCode"
			// extra.
			params.addQueryStringParameter("trainID",
					getIntent().getStringExtra("trainCode"));
			// Each path of the callback below dismisses this dialog.
			Utils.getUtils().showProgressDialog(this, null);

			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					// Removes an underscore that follows any double quote, so a key written
					// "_data" parses as "data"; string values starting with an underscore lose it
					// too.
					arg0.result = arg0.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(arg0.result,BaseBean.class);
					if (baseBean.getSuccess()) {
						// getData() is itself JSON text, parsed a second time into the project
						// bean.
						trainProjectBean = JSONObject.parseObject(baseBean.getData(),
										TrainProjectBean.class);
						bitmapUtils.display(img_alltraining,
								trainProjectBean.getTrainImage());
						// With a null base URL, relative links or images in the introduction HTML
						// have no base to resolve against.
						wv_alltraining.loadDataWithBaseURL(null,
								trainProjectBean.getTrainIntroduce(),
								"text/html", "utf-8", null);
					} else {
						makeText(baseBean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}

	@Override
	public void onPopAdminUpadaCallback(View view,
			EditText et_artical_introduce_name,
			EditText et_artical_introduce_phone,
			EditText et_artical_introduce_address,
			EditText et_artical_introduce_wechat) {
		// Only the commit button is handled; any other view the popup reports does nothing.
		switch (view.getId()) {
		case R.id.artical_introduce_pop_commit:
			name = et_artical_introduce_name.getText().toString()
					.trim();
			phone = et_artical_introduce_phone.getText().toString()
					.trim();
			address = et_artical_introduce_address.getText().toString()
					.trim();
			wechat = et_artical_introduce_wechat.getText().toString()
					.trim();
			// Checks run in order and stop at the first failure, leaving the popup open so the
			// input can be corrected; address and WeChat may be empty.
			if (name.equals("")) {
				makeText("姓名不能为空");
			} else if (!Utils.getUtils().isMobileNO(phone)) {
				makeText("请输入正确的手机号");
			} else {
				getIn();
			}
			break;
		}
	}

	/**
	 * parentid, type and typeinfo go out with the same fixed values on every submission, alongside
	 * the four stored form fields.
	 */
	private void getIn() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			// Unlike getNet, going offline here also closes the popup.
			signupPop.dismiss();
		} else {
			HttpUtils http = application.getHttpUtils();
			http.configCurrentHttpCacheExpiry(100);
			String module = getResources().getString(R.string.get_enroll);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("parentid", "1");
			params.addQueryStringParameter("type", "2");
			params.addQueryStringParameter("typeinfo", "0");
			params.addQueryStringParameter("name", name);
			params.addQueryStringParameter("phone", phone);
			params.addQueryStringParameter("address", address);
			params.addQueryStringParameter("wechat", wechat);
			Utils.getUtils().showProgressDialog(this, null);

			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					signupPop.dismiss();
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					arg0.result = arg0.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(arg0.result,BaseBean.class);
					if (baseBean.getSuccess()) {
						makeText("报名成功");
					} else {
						// Error codes 2001, 2002 and 2003 map to "enrollment closed", "enrollment
						// full" and "duplicate enrollment"; any other error_msg shows no message.
						String str = baseBean.getError_msg();
						if (str.equals("2001")) {
							makeText("报名时间结束");
						} else if (str.equals("2002")) {
							makeText("报名人数已满");
						} else if (str.equals("2003")) {
							makeText("报名重复");
						}
					}
					Utils.getUtils().dismissDialog();
					// The popup closes whatever the outcome, so a rejected sign-up must be
					// reopened and entered again.
					signupPop.dismiss();
				}
			});
		}
	}
}
