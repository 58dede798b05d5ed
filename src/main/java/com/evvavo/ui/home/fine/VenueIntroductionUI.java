/*
 * Fetches the venue entries in a single GET request with no paging and shows them in a grid.
 * prepareData binds the adapter and calls getNet, and its success callback replaces the adapter's
 * list with the parsed reply.
 */
package com.evvavo.ui.home.fine;

import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.VenueIntroductionAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.VenueIntroductionBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

import java.util.List;

/**  
 * @Description: 场馆介绍
 */
@ContentView(R.layout.venue_introduction)
public class VenueIntroductionUI extends BaseUI {

	private MyApplication application;
	@ViewInject(R.id.mgv_venue_introduce)
	private GridView mgv_venue_introduce; // 场馆介绍网格视图

	private VenueIntroductionAdapter venueIntroductionAdapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// getNet uses application, so this must run before prepareData.
		application = (MyApplication) getApplication();
	}

	@Override
	protected void prepareData() {
		setTitle("场馆介绍");
		venueIntroductionAdapter = new VenueIntroductionAdapter(this);
		mgv_venue_introduce.setAdapter(venueIntroductionAdapter);
		getNet();
	}

	protected void getNet() {
		// Returns before the progress dialog is shown, so there is nothing to dismiss.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		String module = getString(R.string.get_about_venues);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("typeid", "29");
		String url = getResources().getString(R.string.service_host_address)
				.concat(module);

		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Drops an underscore after any double quote, in keys and values alike, so
						// underscore-prefixed fields match the bean names.
						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						Log.e(responseInfo.result);
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						if (baseBean.getSuccess()) {
							// Unlike the paged screens, data here is parsed directly as the JSON
							// array of venues.
							List<VenueIntroductionBean> venues = JSONArray
									.parseArray(baseBean.getData(),
											VenueIntroductionBean.class);
							venueIntroductionAdapter.setVenues(venues);
						} else {
							makeText(baseBean.getError_msg());
						}
						// Reached on both a success reply and an error reply, so the dialog closes
						// either way.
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
