/*
 * Activity form of the touring-workshop list: a pull-to-refresh list filled page by page through
 * HomeCoachAdapter. prepareData attaches the adapter and loads page 1. Header and footer pulls
 * reset or advance pageindex and call request, which sends a GET and passes the successful data
 * array to netWorkSuccess to replace or append rows. Failures roll pageindex back so the same page
 * can be retried. Tapping a row opens MasterNameUI with the workshop's id and name.
 */
package com.evvavo.ui.home.master;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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
import com.evvavo.adapter.HomeCoachAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.LatestWorkShopBean;
import com.evvavo.ui.FBaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 巡回工作坊界面
 */
@ContentView(R.layout.work_shop)
public class WorkSpaceUI extends FBaseUI implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.ws_pull_to_refresh)
	private PullToRefreshView ws_pull_to_refresh;
	@ViewInject(R.id.ws_mlv)
	private ListView ws_mlv;
	private int from;
	/**
	 * Page size of 8, static and shared by all instances; onHeaderRefresh and onFooterRefresh set
	 * it to 8 before each request.
	 */
	public static int PAGERSIZE = 8;
	private int pageindex = 1;
	public boolean isLastPage = false;
	private HomeCoachAdapter homeCoachAdapter;


	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// Defaults to 1 when the starting Intent has no from extra. It only picks the endpoint in
		// request, while parsing and the adapter stay workshop-typed.
		from = getIntent().getIntExtra("from", 1);
		setTitle("巡回工作坊");
		ws_pull_to_refresh.setOnHeaderRefreshListener(this);
		ws_pull_to_refresh.setOnFooterRefreshListener(this);
		ws_mlv.setOnItemClickListener(this);

	}

	@Override
	protected void prepareData() {
		homeCoachAdapter = new HomeCoachAdapter(this);
		ws_mlv.setAdapter(homeCoachAdapter);
		// The first load happens here, with pageindex still 1 and isLastPage false from their
		// field values.
		request();
	}

	private void request() {
		// Only pages after 1 are blocked once a short reply has set isLastPage, and a header pull
		// clears the flag first.
		if (isLastPage && pageindex != 1) {
			Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_LONG).show();
			ws_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			ws_pull_to_refresh.onHeaderRefreshComplete();
			ws_pull_to_refresh.onFooterRefreshComplete();
			// Undoes the footer's increment: failing on page 2 returns pageindex to 1, so the next
			// pull requests page 2 again.
			if (pageindex > 1) {
				pageindex--;
			}
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		MyApplication application = (MyApplication) getApplication();
		String module = null;
		RequestParams params = new RequestParams();
		if (from == 0) {
			module = getString(R.string.get_laoshilist);
		} else if (from == 1) {
			// 巡回工作坊
			module = getString(R.string.get_workshop);
		}
		// Unlike the fragment, no showtype parameter is sent; with pageindex 1 the query carries
		// type=1, page=1 and limit=8.
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("page", String.valueOf(pageindex));
		params.addQueryStringParameter("limit", String.valueOf(PAGERSIZE));
		String url = getResources().getString(R.string.service_host_address)
				.concat(module);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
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
						// Strips an underscore that follows any double quote, so "_msg" becomes
						// "msg" before the text is mapped to BaseBean.
						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						Log.e(responseInfo.result);
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						Log.e(responseInfo.result);
						if (baseBean.isSuccess()) {
							netWorkSuccess(baseBean.getData());
							Utils.getUtils().dismissDialog();
						} else {
							Toast.makeText(WorkSpaceUI.this,
									baseBean.getError_msg(), Toast.LENGTH_LONG)
									.show();
							ws_pull_to_refresh.onHeaderRefreshComplete();
							ws_pull_to_refresh.onFooterRefreshComplete();
							if (pageindex > 1) {
								pageindex--;
							}
							Utils.getUtils().dismissDialog();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(WorkSpaceUI.this, "连接服务器失败",
								Toast.LENGTH_LONG).show();
						ws_pull_to_refresh.onHeaderRefreshComplete();
						ws_pull_to_refresh.onFooterRefreshComplete();
						if (pageindex > 1) {
							pageindex--;
						}
						Utils.getUtils().dismissDialog();

					}
				});
	}

	private void netWorkSuccess(String result) {
		List<LatestWorkShopBean> news = JSONObject.parseArray(result,
				LatestWorkShopBean.class);
		// Any count other than 8 ends paging and turns off pull-up. Exactly 8 leaves it on, so a
		// full last page takes one more request that returns fewer rows.
		if (news.size() != PAGERSIZE) {
			isLastPage = true;
			ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
		}
		if (pageindex == 1) {
			homeCoachAdapter.setData(news);
			ws_pull_to_refresh.onHeaderRefreshComplete();
		} else {
			homeCoachAdapter.addData(news);
			ws_pull_to_refresh.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isLastPage = false;
		ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		pageindex = 1;
		PAGERSIZE = 8;
		request();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageindex++;
		PAGERSIZE = 8;
		request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MasterNameUI.class);
		// position indexes the adapter's current list, which holds every page appended so far.
		intent.putExtra("workID", homeCoachAdapter.getList().get(position).getWorkID());
		intent.putExtra("workName", homeCoachAdapter.getList().get(position).getWorkName());
		startActivity(intent);
	}
}
