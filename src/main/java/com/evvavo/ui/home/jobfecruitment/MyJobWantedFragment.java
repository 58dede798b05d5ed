/*
 * Shows the current user's own job-wanted entries as a paged list with pull-down refresh and
 * pull-up loading, and it is page 0 of MyJobFecruitmentUI. onViewCreated and onHeaderRefresh reset
 * to page 1, and onFooterRefresh moves to the next page; each then calls askNetwork, whose
 * callback replaces or extends the adapter's list. index and isLastPage carry the paging state
 * between these calls. Each failure path moves index back one page so the next pull repeats it.
 * Tapping a row opens JobWantedInformationUI with that entry's ID and name.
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
import com.evvavo.adapter.JobWantedAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.JobWantedInformationBean;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * @说明: 我的求职信息
 */
public class MyJobWantedFragment extends Fragment implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Requested page size; any response whose count differs from it marks the end of the list.
	 */
	private static final int LIMIT = 8;
	/**
	 * One-based page being loaded; it rises before each footer load and falls back after a failed
	 * one, but not below 1.
	 */
	private int index = 1;
	/**
	 * Becomes true on a short page, and stays true until a header refresh resets it.
	 */
	public boolean isLastPage = false;
	private ListView listView;
	private PullToRefreshView g_pull_to_refresh;
	private JobWantedAdapter jobWantedAdapter;
	private MyApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.guide_1, container, false);
		listView = (ListView) rootView.findViewById(R.id.lv_job_wanted);
		g_pull_to_refresh = (PullToRefreshView) rootView.findViewById(R.id.g_pull_to_refresh);
		g_pull_to_refresh.setOnHeaderRefreshListener(this);
		g_pull_to_refresh.setOnFooterRefreshListener(this);
		jobWantedAdapter = new JobWantedAdapter(getActivity());
		listView.setAdapter(jobWantedAdapter);
		listView.setOnItemClickListener(this);
		// The application gives both the shared HTTP client and the uid used in the query.
		application = (MyApplication) getActivity().getApplication();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts every new view at page 1 with paging open, whatever the fields held before.
		index = 1;
		isLastPage = false;
		askNetwork();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), JobWantedInformationUI.class);
		// The tapped position is looked up directly in the adapter's list, and its ID and name
		// travel as extras to the detail screen.
		intent.putExtra("jobID", jobWantedAdapter.getJobWants().get(position).getJobID());
		intent.putExtra("jobName", jobWantedAdapter.getJobWants().get(position).getJobName());
		startActivity(intent);
	}

	/**
	 * 获取数据
	 */
	private void askNetwork() {
		// Only a footer pull arrives here with index above 1, so once the end is known no request
		// is sent; a header pull at page 1 passes this check.
		if (isLastPage && index != 1) {
			makeText("已经是最后一页了");
			g_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			g_pull_to_refresh.onHeaderRefreshComplete();
			g_pull_to_refresh.onFooterRefreshComplete();
			// Cancels the step taken in onFooterRefresh so the same page is asked for next time.
			if (index > 1) {
				index--;
			}
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity(), null);
		String module = getString(R.string.get_application_list);
		String url = getResources().getString(R.string.service_host_address).concat(module);
		RequestParams params = new RequestParams();
		// Same request as JobWantedFragment, except that it uses type 2 and adds uid from
		// application.getUid().
		params.addQueryStringParameter("type", "2");
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("page", String.valueOf(index));
		// With LIMIT at 8, page 2 asks for entries 9 to 16 in the server's order.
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

				// Removes an underscore right after any double quote, turning a key like "_data"
				// into "data" before fastjson maps it; values starting with an underscore change
				// too.
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				Log.e(responseInfo.result);
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				if (baseBean.getSuccess()) {
					// data arrives as a JSON string that is parsed again, and its infolist member
					// is the entry array.
					List<JobWantedInformationBean> jobWants = JSONArray.parseArray(JSONObject.parseObject(baseBean.getData()).getString("infolist"),
							JobWantedInformationBean.class);
					// A page of 3 entries ends paging and disables pull-up; if exactly 8 came
					// back, paging ends only after a later pull returns fewer.
					if (jobWants.size() != LIMIT) {
						isLastPage = true;
						g_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
					}
					// A page-1 result replaces the shown rows; any later page is appended.
					if (index == 1) {// 第一页数据
						jobWantedAdapter.setJobWants(jobWants);
					} else {
						jobWantedAdapter.addData(jobWants);
					}
				} else {
					makeText(baseBean.getError_msg());
					// A server-side error rolls index back so it keeps matching the rows shown.
					if (index > 1) {
						index--;
					}
				}
				g_pull_to_refresh.onHeaderRefreshComplete();
				g_pull_to_refresh.onFooterRefreshComplete();
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.getUtils().dismissDialog();
				g_pull_to_refresh.onHeaderRefreshComplete();
				g_pull_to_refresh.onFooterRefreshComplete();
				// A connection failure rolls index back the same way, so the next pull retries
				// this page.
				if (index > 1) {
					index--;
				}
				makeText("连接服务器失败");
			}

		});
	}

	/**
	 * 提示
	 * 
	 * @param text
	 */
	protected void makeText(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is raised before asking; askNetwork lowers it again if the load cannot
		// complete.
		index++;
		askNetwork();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads from page 1 and opens paging again.
		isLastPage = false;
		// Lets pull-up loading work again after a short page turned it off.
		g_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		index = 1;
		askNetwork();
	}

}
