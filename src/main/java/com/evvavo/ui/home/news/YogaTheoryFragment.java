/*
 * Pages a list of theory items for one category into a pull-to-refresh ListView and opens
 * TheoryNameUI for a tapped row. The category code comes from the constructor and is read again
 * from the arguments in findViewAddListener. A code of "-1" requests type 1 with no code, and any
 * other code requests type 2 with that code. index is the 1-based page number: a header pull
 * resets it to 1 and replaces the list, a footer pull increments it and appends. Each path that
 * loads no page moves it back, so the next pull asks for the same page.
 */
package com.evvavo.ui.home.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.YogaTheoryAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.LatestInformationBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * Needed because of the one-argument constructor. It also keeps the code in the arguments, which
 * the system hands back to a fragment it recreates through the no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class YogaTheoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{
	private ListView lv_yoga_theory_fragment;
	private PullToRefreshView yt_pull_to_refresh;
	private MyApplication application;

	/**
	 * Page size sent as limit. A page with any other count ends paging.
	 */
	static final private int LIMIT = 8;
	private YogaTheoryAdapter yogaTheoryAdapter;
	/**
	 * Current 1-based page, always raised before a footer request and lowered again when nothing
	 * loads.
	 */
	private int index = 1;
	/**
	 * Set to true when a short page arrives: no further page exists.
	 */
	public boolean isLastPage = false;
	private String code;

	public YogaTheoryFragment()
	{
	}

	public YogaTheoryFragment(String code)
	{
		this.code = code;
		Bundle args = new Bundle();
		args.putString("code", code);
		setArguments(args);
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container)
	{
		view = inflater.inflate(R.layout.yoga_theory_fragment, null);
		application = (MyApplication) getActivity().getApplication();

	}

	@Override
	protected void onMyClick(View v)
	{

	}

	@Override
	protected void findViewAddListener()
	{
		lv_yoga_theory_fragment = (ListView) view.findViewById(R.id.lv_yoga_theory_fragment);
		yt_pull_to_refresh = (PullToRefreshView) view.findViewById(R.id.yt_pull_to_refresh);
		lv_yoga_theory_fragment.setOnItemClickListener(this);
		yt_pull_to_refresh.setOnHeaderRefreshListener(this);
		yt_pull_to_refresh.setOnFooterRefreshListener(this);
		// The field changes only when arguments exist, so a fragment built with the no-arg
		// constructor keeps a null code.
		if (getArguments() != null)
		{
			code = getArguments().getString("code");
		}

	}

	@Override
	protected void prepareData()
	{
		// Starts again from page 1 with a new, empty adapter, so the first response replaces any
		// earlier list.
		index = 1;
		isLastPage = false;
		yt_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		yogaTheoryAdapter = new YogaTheoryAdapter(getActivity());
		lv_yoga_theory_fragment.setAdapter(yogaTheoryAdapter);
		askNetWork();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(getActivity(), TheoryNameUI.class);
		// Reads the tapped row straight from the adapter list by position. TheoryNameUI expects
		// the extras knowTitle and knowID.
		intent.putExtra("knowTitle", yogaTheoryAdapter.getYogaTheorys().get(position).getKnowTitle());
		intent.putExtra("knowID", yogaTheoryAdapter.getYogaTheorys().get(position).getKnowID());
		startActivity(intent);
	}

	private void askNetWork()
	{

		// index != 1 lets a header refresh through even after the last page. A footer pull past
		// the end, e.g. page 3 raised to 4, is set back to 3 without a request.
		if (isLastPage && index != 1)
		{
			makeText("已经是最后一页了");
			yt_pull_to_refresh.onFooterRefreshComplete();
			if (index > 1)
			{
				index--;
			}
		} else if (!Utils.getUtils().isNetworkConnected(getActivity()))
		{
			makeText("请检查网络连接是否正常");
			// Both indicators are completed because this call may come from either pull.
			yt_pull_to_refresh.onHeaderRefreshComplete();
			yt_pull_to_refresh.onFooterRefreshComplete();
			if (index > 1)
			{
				index--;
			}
		} else
		{
			Utils.getUtils().showProgressDialog(getActivity(), null);
			String url = getString(R.string.get_knowledge);
			url = getResources().getString(R.string.service_host_address).concat(url);
			RequestParams params = new RequestParams();
			// "-1" is the code YogaTheoryUI gives its first, latest-news tab.
			if ("-1".equals(code))
			{
				params.addQueryStringParameter("type", "1");
			} else
			{

				params.addQueryStringParameter("type", "2");
				params.addQueryStringParameter("code", code);
			}
			params.addQueryStringParameter("page", String.valueOf(index));
			params.addQueryStringParameter("limit", String.valueOf(LIMIT));
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e(responseInfo.result);
					BaseBean bean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (bean.getSuccess())
					{
						List<LatestInformationBean> latestInformation = JSONArray.parseArray(bean.getData(), LatestInformationBean.class);
						// Example with LIMIT 8: a page of 8 keeps loading enabled, while 3 or 0
						// items set isLastPage and disable pull-to-load. A final page of exactly 8
						// leaves it enabled until the next pull returns fewer.
						if (latestInformation.size() != LIMIT)
						{
							isLastPage = true;
							yt_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
						}
						// Page 1 replaces the adapter data and later pages append to it, so a
						// header refresh never duplicates rows.
						if (index == 1)
						{
							yogaTheoryAdapter.setYogaTheorys(latestInformation);
						} else
						{
							yogaTheoryAdapter.addData(latestInformation);
						}

					} else
					{
						makeText(bean.getError_msg());
						// A server error undoes the footer increment, so the next pull retries the
						// same page. Page 1 is never lowered.
						if (index > 1)
						{
							index--;
						}
					}
					// Both refresh indicators and the dialog are finished on every success
					// outcome, matching the failure path below.
					yt_pull_to_refresh.onHeaderRefreshComplete();
					yt_pull_to_refresh.onFooterRefreshComplete();
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					makeText("连接服务器失败");
					if (index > 1)
					{
						index--;
					}
					yt_pull_to_refresh.onHeaderRefreshComplete();
					yt_pull_to_refresh.onFooterRefreshComplete();
					Utils.getUtils().dismissDialog();
				}
			});
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// The flag is cleared and pull-to-load re-enabled before page 1 is requested, because the
		// earlier last-page state no longer holds.
		isLastPage = false;
		yt_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		index = 1;
		askNetWork();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		// Raised before the request. askNetWork rolls it back if the page is not loaded.
		index++;
		askNetWork();
	}

}
