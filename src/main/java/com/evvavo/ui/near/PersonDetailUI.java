/*
 * Shows one record whose key arrives in the launching Intent and lets a logged-in user add it to
 * their collection. setControlBasis reads the "title" and "Id" extras and builds the popup helper,
 * and personDetail depends on the Id and application set there. personDetail sends a GET with that
 * Id, parses the first returned item and loads its HTML remark into the WebView. A click on the
 * collect view runs collect, which sends users with an empty uid to LoginUI and otherwise posts an
 * add-collection request, opening the popup when it succeeds.
 */
package com.evvavo.ui.near;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evvavo.beans.SoulbayPersonDetailBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Utils;

import java.util.List;

//高僧详情界面
@ContentView(R.layout.soulbay)
public class PersonDetailUI  extends BaseUI {
	@ViewInject(R.id.back)
	private ImageView IvBack;
	@ViewInject(R.id.tv_theory_name_title)
	private TextView tv_theory_name_title;
	@ViewInject(R.id.theory_name_time)
	private TextView theory_name_time;
	@ViewInject(R.id.theory_name_img)
	private ImageView theory_name_img;
	@ViewInject(R.id.theory_name_content)
	private WebView theory_name_content;
	@ViewInject(R.id.throry_name_title)
	private RelativeLayout throry_name_title;
	@ViewInject(R.id.theory_name_title)
	private TextView theory_name_title;
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;
	private BitmapUtils bitmapUtils;
	private MyApplication application;
	/**
	 * Record key taken from the "Id" extra; it is sent as "Id" in the detail request and as "code"
	 * in the collect request, so both calls refer to the same item.
	 */
	private String Id;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		application = (MyApplication) getApplication();
		// SoulbayFragment.onItemClick supplies both extras under these exact keys; getStringExtra
		// returns null when a key is absent.
		String title = getIntent().getStringExtra("title");
		theory_name_title.setText(title);
		Id = getIntent().getStringExtra("Id");
		// Built here, before any collect click can arrive, because collect's success callback
		// calls showAsDropDown on this instance.
		articleIntroductionPopUtils = new ArticleIntroductionPopUtils(throry_name_title, this);
		articleIntroductionPopUtils.showCollect();
		bitmapUtils = initBitmapUtils(R.drawable.integral_exchange_icon, R.drawable.integral_exchange_icon);
	}

	@Override
	protected void prepareData() {
			personDetail();
	}
	@OnClick(value={R.id.back})
	private void ivBackOnClick(View view) {
		back();
	}
	@OnClick(value={R.id.collect})
	private void collectOnClick(View view) {
		collect();
	}

	// ==网络=====================================================
	// ======================================================
	/**
	 * 高僧知识详情
	 */
	private void personDetail() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// The dialog is dismissed in both onSuccess and onFailure; when the network check
			// fails no dialog is opened, so none needs closing.
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_figurebyid);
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
					// Strips an underscore that directly follows any double quote, so
					// {"_title":"x"} becomes {"title":"x"} and the keys match the bean properties;
					// a string value starting with an underscore loses it too.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						List<SoulbayPersonDetailBean> knowledgeDetail = JSONArray.parseArray(baseBean.getData(), SoulbayPersonDetailBean.class);
						// Only the first element of the returned array is shown; title and time
						// fill the two text views.
						tv_theory_name_title.setText(knowledgeDetail.get(0).getTitle());
						theory_name_time.setText("时间：" + knowledgeDetail.get(0).getTime());
						String replace  = "src=\"http://content-host.example/";
						// The HTML is loaded with a null base URL, so root-relative images would
						// not resolve; each src="/img/a.jpg" becomes the fixed host prefix
						// followed by img/a.jpg.
						String replace_src = knowledgeDetail.get(0).getRemark().replace("src=\"/", replace);
						theory_name_content.loadDataWithBaseURL(null, replace_src, "text/html", "utf-8", null);
					} else {
						// Error code "1011" gets a fixed toast; any other error text from the
						// server is shown as it is.
						if ("1011".equals(baseBean.getError_msg())) {
							makeText("不能重复收藏");
						}else {			
							makeText(baseBean.getError_msg());
						}
						
					}
					Utils.getUtils().dismissDialog();
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
	private void collect() {
		// 判断是否为空若空则去登陆
		if ("".equals(application.getUid())) {
			Intent intent = new Intent(this, LoginUI.class);
			startActivity(intent);
		} else {
			if (!Utils.getUtils().isNetworkConnected(this)) {
				makeText("请检查网络连接是否正常");
			} else {
				if (!"".equals(application.getUid()) && application.getUid()!=null) {
					Utils.getUtils().showProgressDialog(this, null);
					String module = getString(R.string.add_collection);
					String url = getResources().getString(R.string.service_host_address).concat(module);
					RequestParams params = new RequestParams();
					params.addQueryStringParameter("code", Id);
					// Type "3" is sent with code (the record Id) and uid, so the server knows
					// which kind of item and which user the collection entry belongs to.
					params.addQueryStringParameter("type", "3");
					params.addQueryStringParameter("uid", application.getUid());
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
								// The popup opens only after the server confirms the collection;
								// failures show a toast instead.
								articleIntroductionPopUtils.showAsDropDown();
							} else {
								if ("1011".equals(baseBean.getError_msg())) {
									makeText("不能重复收藏");
								}else {			
									makeText(baseBean.getError_msg());
								}
							}
							Utils.getUtils().dismissDialog();
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}
					});

				} else {
					makeText("请先登录");
				}
				

			}

		}
	}

}
