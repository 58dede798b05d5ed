/*
 * Shows a paged, pull-to-refresh list whose content depends on the from value passed to the
 * constructor: teacher entries for from 0 (WorkSpaceAdapter) or touring workshops for from 1
 * (HomeCoachAdapter). Pulling down reloads page 1 and pulling up asks for the next page. Both go
 * through request, which sends a GET with page and limit parameters and hands a successful payload
 * to netWorkSuccess. pageindex, isLastPage and the static PAGERSIZE hold the paging state: the
 * page number is advanced before a request and stepped back when that request fails. Tapping a row
 * opens MasterNameUI with the row's id and name.
 */
package com.evvavo.ui.home.master;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.HomeCoachAdapter;
import com.evvavo.adapter.WorkSpaceAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.LatestWorkShopBean;
import com.evvavo.beans.NewsListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 老师工作坊页面
 */
@SuppressLint("ValidFragment")
public class WorkSpaceFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {
	private PullToRefreshView ws_pull_to_refresh;
	private ListView ws_mlv;
	private WorkSpaceAdapter wsa;
	/**
	 * Rows asked for per page. It is static, so one value is shared by every instance, and the
	 * refresh handlers set it back to 20 before each request. A reply of any other size ends
	 * paging.
	 */
	public static int PAGERSIZE = 20;
	/**
	 * Chooses the endpoint, bean class and adapter: 0 for the teacher list, 1 for workshops. No
	 * branch matches any other value.
	 */
	private int from = 0;
	/**
	 * 1-based page to request next. A pull-up increments it before the call, and failures
	 * decrement it.
	 */
	private int pageindex = 1;
	public boolean isLastPage = false;
	private MyApplication application;

	private HomeCoachAdapter homeCoachAdapter;

	public WorkSpaceFragment() {
		super();
	}

	public WorkSpaceFragment(int from) {
		super();
		this.from = from;
	}

	@Override
	protected void onMyClick(View v) {
	}

	@Override
	protected void findViewAddListener() {
		ws_pull_to_refresh = (PullToRefreshView) view
				.findViewById(R.id.ws_pull_to_refresh);
		ws_mlv = (ListView) view.findViewById(R.id.ws_mlv);
		ws_pull_to_refresh.setOnHeaderRefreshListener(this);
		ws_pull_to_refresh.setOnFooterRefreshListener(this);
		ws_mlv.setOnItemClickListener(this);
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.work_space, null);
	}

	@Override
	protected void prepareData() {
		// Resets paging and re-enables pull-up. ws_pull_to_refresh must already be bound by
		// findViewAddListener.
		pageindex = 1;
		isLastPage = false;
		ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		application = (MyApplication) getActivity().getApplication();
		wsa = new WorkSpaceAdapter(getActivity());
		homeCoachAdapter = new HomeCoachAdapter(getActivity());
		// Both adapters are created, but only the one matching from is attached, and
		// netWorkSuccess fills that same one.
		if (from == 0) {
			ws_mlv.setAdapter(wsa);
		} else if (from == 1) {
			ws_mlv.setAdapter(homeCoachAdapter);
		}
	}

	@Override
	public void onResume() {
		// Reloads page 1 every time the fragment resumes, as prepareData below gives the list new
		// adapters.
		pageindex = 1;
		request();
		super.onResume();
	}

	private void request() {
		// Page 1 always goes through. A later page after a short reply stops here with a toast and
		// only closes the footer spinner.
		if (isLastPage && pageindex != 1) {
			Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_LONG)
					.show();
			ws_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			((FamousColumnUI) getActivity()).makeText("请检查网络连接是否正常");
			ws_pull_to_refresh.onHeaderRefreshComplete();
			ws_pull_to_refresh.onFooterRefreshComplete();
			// Undoes the increment from onFooterRefresh so the next pull asks for the same page
			// again; a failed page 3 leaves pageindex at 2.
			if (pageindex > 1) {
				pageindex--;
			}
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity(), null);
		MyApplication application = (MyApplication) getActivity()
				.getApplication();
		String module = null;
		RequestParams params = new RequestParams();
		if (from == 0) {
			module = getString(R.string.get_laoshilist);
		} else if (from == 1) {
			// 巡回工作坊
			module = getString(R.string.get_workshop);
		}
		// Fixed type and showtype filters plus paging; with pageindex 2 and PAGERSIZE 20 the query
		// carries page=2 and limit=20.
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("showtype", "0");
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
						// Removes an underscore right after any double quote, so a key such as
						// "_data" becomes "data" before fastjson maps the text to BaseBean.
						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						Log.e(responseInfo.result);
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						Log.e(responseInfo.result);
						// getData is itself a JSON array string, which netWorkSuccess parses a
						// second time into beans.
						if (baseBean.isSuccess()) {
							netWorkSuccess(baseBean.getData());
							Utils.getUtils().dismissDialog();
						} else {
							Toast.makeText(getActivity(),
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
						Toast.makeText(getActivity(), "连接服务器失败",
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
		if (from == 0) {
			List<NewsListBean> news = JSONObject.parseArray(result,
					NewsListBean.class);
			// Any count other than a full page, including zero, marks the last page and disables
			// pull-up; 13 rows with PAGERSIZE 20 does this.
			if (news.size() != PAGERSIZE) {
				isLastPage = true;
				ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
			}
			// Page 1 replaces the adapter's rows and later pages append, and the matching header
			// or footer spinner is closed.
			if (pageindex == 1) {
				wsa.setData(news);
				ws_pull_to_refresh.onHeaderRefreshComplete();
			} else {
				wsa.addData(news);
				ws_pull_to_refresh.onFooterRefreshComplete();
			}
		} else if (from == 1) {
			List<LatestWorkShopBean> news = JSONObject.parseArray(result,
					LatestWorkShopBean.class);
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
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageindex++;
		PAGERSIZE = 20;
		request();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isLastPage = false;
		ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		pageindex = 1;
		PAGERSIZE = 20;
		request();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), MasterNameUI.class);
		if (from == 1) {
			// position indexes the attached adapter's list directly. Both branches fill the extras
			// workID and workName, taking them from worker fields when from is 0.
			intent.putExtra("workID", homeCoachAdapter.getList().get(position).getWorkID());
			intent.putExtra("workName", homeCoachAdapter.getList().get(position).getWorkName());
		} else if (from == 0) {
			intent.putExtra("workID", wsa.getList().get(position).getWorkerID());
			intent.putExtra("workName", wsa.getList().get(position).getWorkerName());
		}
		getActivity().startActivity(intent);
	}

}
