/*
 * Shows the user's exchange records as a paged list that reloads on pull-down and loads the next
 * page on pull-up. setControlBasis attaches the adapter, and prepareData registers this screen for
 * both pull events and makes the first request. Each pull event adjusts page before calling
 * getNet. getNet sends a GET request, and on a successful reply it replaces the adapter's rows for
 * page 1 or appends them for later pages. Every path through getNet ends by closing both pull
 * indicators.
 */
package com.evvavo.ui.vip.record;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.ScoreRecordAdatpter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserScoresExchangeListBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

@ContentView(R.layout.scorerecord_layout)
public class ScoreRecordUI extends BaseUI implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	@ViewInject(R.id.scoreRecord_list)
	private ListView scoreRecord_list;
	@ViewInject(R.id.Pv_scorerecord)
	private PullToRefreshView  Pv_scorerecord;
	//适配器
	private ScoreRecordAdatpter adapter;
	/**
	 * Holds only the rows parsed from the most recent successful reply, before they are handed to
	 * the adapter.
	 */
	private List<UserScoresExchangeListBean> list;
	private MyApplication application;
	/**
	 * One-based page number sent to the server; it is changed before a request and moved back when
	 * that request does not succeed.
	 */
	private int page=1;
	/**
	 * Stays true until the first pull event, so the progress dialog is shown and dismissed only
	 * for the initial load.
	 */
	private boolean flag=true;
	private String count="0";
	/**
	 * Page size sent as the limit query parameter.
	 */
	private String limit="10";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("兑换记录");
		application=(MyApplication)getApplication();
		adapter=new ScoreRecordAdatpter(this);
		scoreRecord_list.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
        Pv_scorerecord.setOnHeaderRefreshListener(this);
        Pv_scorerecord.setOnFooterRefreshListener(this);
		getNet();
	}
	 @Override
		public void onFooterRefresh(PullToRefreshView view) {
		 	// The page is advanced first so getNet asks for the next page; getNet undoes this if
		 	// the request does not succeed.
		 	page++;
		 	flag=false;
		 	getNet();
		}

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Going back to page 1 makes the reply replace the rows instead of being appended.
			page=1;
			flag=false;
			getNet();
		}
	private void getNet() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			// Rolls back the page a footer pull advanced, for example 3 back to 2, so the next
			// pull asks for 3 again; page 1 is never lowered.
			if (page > 1) {
				page--;
			}
			// Both indicators are closed because either kind of pull could have started this call.
			Pv_scorerecord.onHeaderRefreshComplete();
			Pv_scorerecord.onFooterRefreshComplete();
		} else {
			HttpUtils http = application.getHttpUtils();
			//设置当前请求的缓存时间
			http.configCurrentHttpCacheExpiry(100L);
			String module=getResources().getString(R.string.get_exchangelist);
			String url=getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("type","2");
			params.addQueryStringParameter("uid",application.getUid());
			params.addQueryStringParameter("page",page+"");
			params.addQueryStringParameter("limit",limit);
			if(flag){
			Utils.getUtils().showProgressDialog(this, null);
			}
			http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String msg) {
					makeText("连接服务器失败");
					if (page > 1) {
						page--;
					}
					if (flag) {
						Utils.getUtils().dismissDialog();
					}
					Pv_scorerecord.onHeaderRefreshComplete();
					Pv_scorerecord.onFooterRefreshComplete();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Removes an underscore that follows a quote, so a key such as "_data" becomes
					// "data" before the text is mapped onto BaseBean.
					responseInfo.result = responseInfo.result.replaceAll("\"_","\"");
					BaseBean baseBean = JSONObject.parseObject(
							responseInfo.result, BaseBean.class);
					count=baseBean.getCount();
					if (baseBean.getSuccess()) {
						// The data field carries a JSON array that is parsed into one bean per
						// record.
						list = JSONObject.parseArray(baseBean.getData(),
								UserScoresExchangeListBean.class);
						if (page == 1) {
							adapter.setList(list);
						} else {
							adapter.addList(list);
						}
					} else {
						// A reply that reports failure rolls back the page the same way a failed
						// connection does.
						if (page > 1) {
							page--;
						}
						makeText(baseBean.getError_msg());
					}
					if (flag) {
						Utils.getUtils().dismissDialog();
					}
					Pv_scorerecord.onHeaderRefreshComplete();
					Pv_scorerecord.onFooterRefreshComplete();
				}});
		}
}
}
