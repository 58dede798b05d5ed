/*
 * Loads one record by the Id extra and shows its image and HTML remark, with a call button and an
 * enrollment form. prepareData sets up the popup helper, registers this activity as its callback,
 * then calls quiteDetail, which fetches the record. The apply click opens the popup; the popup's
 * commit button calls back into onPopAdminUpadaCallback, which passes the form fields to enroll.
 * enroll checks the input in order, then sends the sign-up request with fixed category parameters
 * and the record Id. If loading the record fails, the consult button is disabled.
 */
package com.evvavo.ui.near;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import com.evvavo.beans.SoulbayQuiteDetailBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;

import java.util.List;

//每日一禅界面
@ContentView(R.layout.soulbay_quite_detail)
public class QuiteDetailUI extends BaseUI implements ArticleIntroductionPopUtils.OnPopArticleIntroductionCallback{
	@ViewInject(R.id.maseter_name_top)
	private ImageView work_space_detial_top;
	@ViewInject(R.id.maseter_name_class)
	private WebView work_space_detial_class;
	@ViewInject(R.id.ll_master_name_consult)
	private LinearLayout ll_master_name_consult;
	@ViewInject(R.id.ll_master_name_apply)
	private LinearLayout ll_master_name_apply;
	@ViewInject(R.id.master_name_pop_parent)
	private LinearLayout master_name_pop_parent;
	/**
	 * Parsed result of the detail request; only its first element is read, for the image and the
	 * remark.
	 */
	private List<SoulbayQuiteDetailBean> quiteDetialBean;
	private MyApplication application;
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;
	/**
	 * Record key from the "Id" extra, sent as "Id" when loading and as "code" when enrolling.
	 */
	private String Id;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		Id = getIntent().getStringExtra("Id");
		application = (MyApplication) getApplication();
		String titile = getIntent().getStringExtra("title");
		setTitle(titile);
		TextView tv = getTitleView();
		// Keeps a long title on one line about eight ems wide and cuts it with a trailing ellipsis
		// rather than wrapping.
		tv.setSingleLine();
		tv.setEms(8);
		tv.setEllipsize(TextUtils.TruncateAt.END);//以省略号结束
	}

	@Override
	protected void prepareData() {
		//弹出框
		articleIntroductionPopUtils =new ArticleIntroductionPopUtils(master_name_pop_parent, this);
		articleIntroductionPopUtils.setWeChat();
		articleIntroductionPopUtils.setGrivater(ArticleIntroductionPopUtils.CENTER);
		articleIntroductionPopUtils.setOnPopArticleIntroductionCallback(this);
		
		quiteDetail();
	}
	@OnClick(value={R.id.ll_master_name_apply})
	private void applyOnClick(View view) {
		// Opens the enrollment form; the request is sent only when its commit button is pressed.
		articleIntroductionPopUtils.showAsDropDown();
	}	
	@OnClick(value={R.id.ll_master_name_consult})
	private void consultOnClick(View view) {		
		// ACTION_CALL dials at once without a confirmation screen, which on Android needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		startActivity(intent);
	}

	// ==网络=====================================================
	// ======================================================
	
	/**
	 * 禅修详情
	 */
	private void quiteDetail() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_meditationbyid);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("Id", Id);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Same underscore stripping as the other requests, so keys like "_image" map
					// to the bean's image property.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						quiteDetialBean = JSONArray.parseArray(baseBean.getData(), SoulbayQuiteDetailBean.class);
						// A fresh BitmapUtils is made on each successful load, with one drawable
						// used both while loading and when the download fails.
						BitmapUtils bitmapUtils = new BitmapUtils(QuiteDetailUI.this);
						bitmapUtils.configDefaultLoadingImage(R.drawable.work_space_detial_top);
						bitmapUtils.configDefaultLoadFailedImage(R.drawable.work_space_detial_top);
						bitmapUtils.display(work_space_detial_top, quiteDetialBean.get(0).getImage());
						String replace  = "src=\"http://content-host.example/";
						// Root-relative src="/..." paths get the fixed host prefix, since the HTML
						// is loaded with a null base URL.
						String replace_src = quiteDetialBean.get(0).getRemark().replace("src=\"/", replace);
						work_space_detial_class.loadDataWithBaseURL(null, replace_src, "text/html", "utf-8", null);
					} else {
						makeText(baseBean.getError_msg());
						// Only the consult button is disabled after a failed load; the apply
						// button stays usable.
						ll_master_name_consult.setEnabled(false);
					}
					Utils.getUtils().dismissDialog();
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();
					ll_master_name_consult.setEnabled(false);
					makeText("连接服务器失败");
				}
			});
		}
	};

	@Override
	public void onPopAdminUpadaCallback(View v, EditText et_artical_introduce_name, EditText et_artical_introduce_phone,
			EditText et_artical_introduce_address, EditText et_artical_introduce_wechat) {
		// Only the commit button id is handled; clicks from any other popup view are ignored.
		switch (v.getId()) {
		// 确定
		case R.id.artical_introduce_pop_commit:
			enroll(et_artical_introduce_name, et_artical_introduce_phone, et_artical_introduce_address, et_artical_introduce_wechat);
			break;
		}
		
	}

	private void enroll(final EditText et_artical_introduce_name, final EditText et_artical_introduce_phone,
			final EditText et_artical_introduce_address, final EditText et_artical_introduce_wechat) {
		if (!Utils.getUtils().isNetworkConnected(QuiteDetailUI.this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// Checks run in order (network, name, phone present, phone format); the first one that
			// fails shows its message and no request is sent.
			if (et_artical_introduce_name.getText().toString().trim()==null || "".equals(et_artical_introduce_name.getText().toString().trim())) {
				makeText("名字不能为空");
			}else if (et_artical_introduce_phone.getText().toString().trim()==null || "".equals(et_artical_introduce_phone.getText().toString().trim())) {
				makeText("电话不能为空");
			}else {
				// The trimmed phone must pass Utils.isMobileNO; an entry such as "12345" is
				// rejected here before any request.
				if (!Utils.getUtils().isMobileNO(et_artical_introduce_phone.getText().toString().trim())) {
					makeText("电话格式不合法");
				}else {
					Utils.getUtils().showProgressDialog(QuiteDetailUI.this, null);
					String module = getString(R.string.get_enroll);
					String url = getResources().getString(R.string.service_host_address).concat(module);
					RequestParams params = new RequestParams();
					// parentid "2", type "3" and typeinfo "2" are fixed for this screen; code ties
					// the sign-up to the loaded record.
					params.addQueryStringParameter("parentid", "2");
					params.addQueryStringParameter("type","3");
					params.addQueryStringParameter("typeinfo", "2");
					params.addQueryStringParameter("code", Id);
					params.addQueryStringParameter("name", et_artical_introduce_name.getText().toString().trim());//名字
					params.addQueryStringParameter("phone", et_artical_introduce_phone.getText().toString().trim());//电话
					// Address and WeChat are optional and may be sent as empty strings after
					// trimming.
					params.addQueryStringParameter("address", et_artical_introduce_address.getText().toString().trim());//地址
					params.addQueryStringParameter("wechat", et_artical_introduce_wechat.getText().toString().trim());//微信
					application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}
						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
							if (baseBean.getSuccess()) {
								makeText("报名成功");
								// The popup closes only on success; on a server error it stays
								// open so the user can correct the input and submit again.
								articleIntroductionPopUtils.dismiss();
							} else {
								makeText(baseBean.getError_msg());
							}
							Utils.getUtils().dismissDialog();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.getUtils().dismissDialog();
							makeText("连接服务器失败");
						}
					});
					
				}

			}
		}
		
		
	}
	

}
