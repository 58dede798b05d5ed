/*
 * Lists the user's messages ten per page with pull-to-refresh. A header pull reloads page 1, a
 * footer pull asks for the next page, and getNet sends the GET and then replaces or appends the
 * adapter's list depending on the page. The page counter, the total count from the last reply and
 * the adapter's list size together decide when the last page has been reached. Loads that fail or
 * cannot be sent step the page counter back, so the next pull asks for the same page. Tapping a
 * row opens NewsInfoUI with that message's id and state.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.evvavo.adapter.MyNewsAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserNewsBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/***
 * 我的消息
 */
@ContentView(R.layout.mynews_layout)
public class MyNewsUI extends BaseUI implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.pv_mynews)
	private PullToRefreshView pv_mynews;

	@ViewInject(R.id.MyNews_list)
	private ListView MyNews_list;

	/**
	 * 1-based page number sent to the server; it is moved forward before a footer request and
	 * stepped back if that request does not succeed.
	 */
	private int page = 1; // 页面

	/**
	 * True only until either pull is used; only loads made while it is true open the progress
	 * dialog.
	 */
	private boolean flag = true; // 显示进度条

	private List<UserNewsBean> list; // 数据集合

	private MyNewsAdapter adapter; // 适配器

	/**
	 * Total number of messages, as a string from the last reply; compared with the loaded row
	 * count to detect the end.
	 */
	private String count = ""; // 消息总条数

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("我的消息");
		adapter = new MyNewsAdapter(this);
		MyNews_list.setAdapter(adapter);
		VIPRefresh.isnews = true;
	}

	@Override
	protected void prepareData() {
		MyNews_list.setOnItemClickListener(this);
		pv_mynews.setOnHeaderRefreshListener(this);
		pv_mynews.setOnFooterRefreshListener(this);
		// 获得网络数据
		getNet();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when newsFlag was raised elsewhere; clearing it first gives one reload per
		// raise. It starts again from the first page.
		if (VIPRefresh.newsFlag) {
			VIPRefresh.newsFlag = false;
			page = 1;
			getNet();
		}
	}

	// 上拉加载下一页
	@Override
	public void onFooterRefresh(PullToRefreshView v) {
		// The page is raised before getNet runs, and getNet lowers it again if the request cannot
		// be made or fails.
		page++;
		flag = false;
		getNet();

	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView v) {
		page = 1;
		flag = false;
		getNet();
	}

	// 取得网络数据
	private void getNet() {
		// Worked example with count "23" and limit 10: pages 1, 2 and 3 bring the list to 10, 20
		// and 23 rows. The next footer pull makes page 4, finds 23 equal to count and shows the
		// last-page toast without sending a request. Page 1 always goes to the server, so a header
		// refresh is never stopped here.
		if (page != 1 && adapter.getList() != null
				&& Integer.parseInt(count) == adapter.getList().size()) {
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_LONG).show();
			pv_mynews.onFooterRefreshComplete();
		} else {
			// 判断网络是否连接
			if (!Utils.getUtils().isNetworkConnected(this)) {
				makeText("请检查网络连接是否正常");
				if (page > 1) {
					// A failed page 2 drops back to 1 so the next footer pull retries it; page 1
					// is never lowered below 1.
					page--;
				}
				// Both indicators are closed because this path can be reached from either pull.
				pv_mynews.onHeaderRefreshComplete();
				pv_mynews.onFooterRefreshComplete();
			} else {
				HttpUtils http = application.getHttpUtils();
				http.configCurrentHttpCacheExpiry(100);
				String module = getResources().getString(
						R.string.get_usermessage_list);
				String url = getResources().getString(
						R.string.service_host_address).concat(module);
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("uid", application.getUid());
				// The limit of 10 fixes the page size that the last-page check above depends on.
				params.addQueryStringParameter("page", page + "");
				params.addQueryStringParameter("limit", "10");
				if (flag) {
					Utils.getUtils().showProgressDialog(this, null);
				}
				http.send(HttpRequest.HttpMethod.GET, url, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0, String msg) {
								makeText("连接服务器失败");
								if (page > 1) {
									page--;
								}
								Utils.getUtils().dismissDialog();
								pv_mynews.onHeaderRefreshComplete();
								pv_mynews.onFooterRefreshComplete();
							}

							@Override
							public void onSuccess(ResponseInfo<String> resp) {
								String result = resp.result;
								String replace = result.replaceAll("\"_", "\"");
								BaseBean baseBean = JSONObject.parseObject(
										replace, BaseBean.class);
								// 取得消息总条数
								count = baseBean.getCount();
								// count was taken from the reply just before this check, so even
								// an error reply updates the total.
								if (baseBean.getSuccess()) {
									String data = baseBean.getData();
									list = JSONObject.parseArray(data,
											UserNewsBean.class);
									// A page-1 reply replaces the whole list, which is how a
									// header pull drops older rows; later pages are appended after
									// them.
									if (page == 1) {
										adapter.setList(list);
									} else {
										adapter.addList(list);
									}
								} else {
									if (page > 1) {
										page--;
									}
									makeText(baseBean.getError_msg());
								}
								Utils.getUtils().dismissDialog();
								pv_mynews.onHeaderRefreshComplete();
								pv_mynews.onFooterRefreshComplete();
							}
						});
			}
		}
	}

	// item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read through the list view's own adapter at the position the list view
		// reports.
		UserNewsBean newsBean = (UserNewsBean) parent.getAdapter().getItem(position);
		// 获取到item对应的消息id
		String messageID = newsBean.getMessageID();
		// 消息状态
		String state = newsBean.getMessageState();
		// 跳转到查看消息详情界面
		Intent intent = new Intent(this, NewsInfoUI.class);
		intent.putExtra("messageID", messageID);
		intent.putExtra("state", state);
		startActivity(intent);
	}

}
