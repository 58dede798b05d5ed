/*
 * Shows a paged list of recruitment entries for the current user, fetched over HTTP and reloaded
 * by pulling the list. onCreateView wires the list, adapter and pull view, and onViewCreated then
 * loads page 1 through askNetwork. A header pull resets to page 1 and a footer pull advances index
 * before calling askNetwork. Its callback either replaces or appends adapter rows, rolls index
 * back when a request fails, and ends paging once a page comes back short.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.RecruitmentAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.RecruitmentBean;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

public class MyRecruitmentFragment extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private ListView listView;
	private RecruitmentAdapter recruitmentAdapter;// 招聘适配器
	private PullToRefreshView g_pull_to_refresh;
	private MyApplication application;
	/**
	 * Page size sent as limit; a response holding any other number of rows is treated as the final
	 * page.
	 */
	private final static int LIMIT = 8;
	/**
	 * 1-based page number of the pending request: footer pulls raise it, failed requests lower it
	 * again, and neither step takes it below 1.
	 */
	private int index = 1;
	/**
	 * Set once a short page arrives; only onViewCreated and a header pull clear it.
	 */
	public boolean isLastPage = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.guide_1, container, false);
		listView = (ListView) rootView.findViewById(R.id.lv_job_wanted);
		
		g_pull_to_refresh = (PullToRefreshView)rootView.findViewById(R.id.g_pull_to_refresh);
		g_pull_to_refresh.setOnHeaderRefreshListener(this);
		g_pull_to_refresh.setOnFooterRefreshListener(this);
		listView.setOnItemClickListener(this);
		recruitmentAdapter = new RecruitmentAdapter(getActivity());// 招聘适配器
		listView.setAdapter(recruitmentAdapter);
		// Supplies the uid and the shared HttpUtils that askNetwork uses, so it must be set before
		// onViewCreated triggers the first request.
		application = (MyApplication)getActivity().getApplication();
		
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), JobRecruitmentImformationUI.class);
		// The row position is used directly as the index into the adapter's list, and that entry's
		// zhaoID is passed to the detail screen.
		intent.putExtra("zhaoID", recruitmentAdapter.getRecruitments().get(position).getZhaoID());
		startActivity(intent);
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resetting here means a recreated view starts again from page 1 with load-more allowed.
		index = 1;
		isLastPage = false;
		askNetwork();
	}

	/**
	 * 请求网络数据
	 */
	private void askNetwork() {
		// index is above 1 here only after a footer pull, so only the footer indicator is waiting
		// to be completed.
		if (isLastPage && index != 1) {
			makeText("已经是最后一页了");
			g_pull_to_refresh.onFooterRefreshComplete();
		} else if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			// Either pull may be pending, so both indicators are completed, and a footer increment
			// is undone so the same page is requested next time.
			makeText("请检查网络连接是否正常");
			g_pull_to_refresh.onHeaderRefreshComplete();
			g_pull_to_refresh.onFooterRefreshComplete();
			if (index > 1) {
				index--;
			}
		} else {
			Utils.getUtils().showProgressDialog(getActivity(), null);
			String method = getString(R.string.get_recruiting_list);
			String url = getResources().getString(R.string.service_host_address).concat(method);
			RequestParams params = new RequestParams();
			// This request sends type 2 together with the user's uid.
			params.addQueryStringParameter("type", "2"); 
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("page", String.valueOf(index));
			params.addQueryStringParameter("limit", String.valueOf(LIMIT));
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Drops an underscore that follows any double quote before fastjson
							// maps the JSON onto the beans, e.g. {"_success":true} becomes
							// {"success":true}.
							responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(
									responseInfo.result, BaseBean.class);
							if (baseBean.getSuccess()) {
								// data is itself a JSON string, and its infolist array is parsed
								// into RecruitmentBean rows.
								List<RecruitmentBean> recruitments = JSONArray.parseArray(JSONObject.parseObject(baseBean.getData()).getString("infolist"), RecruitmentBean.class);
								// With LIMIT 8, a page of 5 or 0 rows sets isLastPage and turns
								// off the footer pull.
								if (recruitments.size() != LIMIT) {
									isLastPage = true;
									g_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
								}
								// Page 1 replaces whatever rows are shown; later pages are
								// appended after them.
								if (index == 1) {
									recruitmentAdapter.setRecruitments(recruitments);
								} else {
									recruitmentAdapter.addData(recruitments);
								}
							} else {
								makeText(baseBean.getError_msg());
								// Undoes the footer increment so a retry asks for the same page
								// rather than skipping it.
								if (index > 1) {
									index--;
								}
							}
							// Both indicators are completed on success and on a server-side error
							// alike.
							g_pull_to_refresh.onHeaderRefreshComplete();
							g_pull_to_refresh.onFooterRefreshComplete();
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.getUtils().dismissDialog();
							g_pull_to_refresh.onHeaderRefreshComplete();
							g_pull_to_refresh.onFooterRefreshComplete();
							// e.g. a footer pull moved index from 2 to 3; it goes back to 2, and
							// the next pull requests page 3 again.
							if (index > 1) {
								index--;
							}
							makeText("连接服务器失败");
						}
					});
		}
	}

	protected void makeText(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advances before the request so askNetwork sends the next page number.
		index++;
		askNetwork();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the last-page state and re-enables load-more before reloading from page 1.
		isLastPage = false;
		g_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		index = 1;
		askNetwork();
	}
}
