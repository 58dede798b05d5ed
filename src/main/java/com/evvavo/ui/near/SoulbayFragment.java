/*
 * Shows a paged list of items and opens PersonDetailUI for the tapped row. loadViewLayout inflates
 * the layout and sets up image loading, findViewAddListener looks up the list and refresh views,
 * and prepareData resets paging, wires the listeners and adapter and loads page 1. A header pull
 * reloads from page 1; a footer pull moves pageindex forward and requests the next page.
 * netWorkSuccess replaces the adapter data for page 1 and appends for later pages, and a page
 * shorter than PAGERSIZE ends paging.
 */
package com.evvavo.ui.near;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.SoulbayPersonAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.SoulbayPersonListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

//高僧界面
@SuppressLint("ValidFragment")
public class SoulbayFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	//声明变量
	private ListView  ws_mlv;
	private PullToRefreshView ws_pull_to_refresh;
	/**
	 * Sent as the "limit" parameter and compared with each returned page's length to decide
	 * whether it was the last one.
	 */
	public static int PAGERSIZE = 8;//每页的条数
	private int pageindex = 1;//当前页数
	/**
	 * isLastPage becomes true once a page comes back short, meaning there are no
	 * more pages. prepareData and a header refresh set it back to false.
	 */
	public boolean isLastPage = false;
	private BitmapUtils bitmapUtils;
	private MyApplication application;
	private SoulbayPersonAdapter soulbayPersonAdapter;
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Runs before findViewAddListener, which looks up views inside this inflated view.
		view=inflater.inflate(R.layout.soulbay_person, null);
		application = (MyApplication) getActivity().getApplication();
		bitmapUtils = new BitmapUtils(getActivity());  
         bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_vp_top);
         bitmapUtils.configDefaultLoadingImage(R.drawable.home_vp_top);
	}

	@Override
	protected void onMyClick(View view) {
		
	}

	@Override
	protected void findViewAddListener() {
		ws_mlv = (ListView) view.findViewById(R.id.ws_mlv);
		ws_pull_to_refresh = (PullToRefreshView) view.findViewById(R.id.ws_pull_to_refresh);
	}

	@Override
	protected void prepareData() {
		// Resets paging state so that re-running prepareData starts again from page 1 with
		// load-more enabled.
		pageindex = 1;
		isLastPage = false;
		ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		ws_pull_to_refresh.setOnHeaderRefreshListener(this);
		ws_pull_to_refresh.setOnFooterRefreshListener(this);
		ws_mlv.setOnItemClickListener(this);
		soulbayPersonAdapter  = new SoulbayPersonAdapter(getActivity());
		ws_mlv.setAdapter(soulbayPersonAdapter);
		personList();
	}
	// ======================================================
	// ==网络=====================================================
	// ======================================================
	/**
	 * 高僧列表
	 */
	private void personList() {
		// Only footer pulls are blocked after the last page; page 1 always goes through, so a
		// header refresh still fetches.
		if (isLastPage == true && pageindex != 1) {
			makeText("已经是最后一页了");
			ws_pull_to_refresh.onFooterRefreshComplete();
		} else {
			if (!Utils.getUtils().isNetworkConnected(getActivity())) {
				makeText("请检查网络连接是否正常");
				ws_pull_to_refresh.onHeaderRefreshComplete();
				ws_pull_to_refresh.onFooterRefreshComplete();
				// Undoes the footer pull's increment so the next pull asks for the same page
				// again: from page 2 a pull sets 3, and a failure brings it back to 2. Page 1
				// never drops below 1.
				if (pageindex > 1) {
					pageindex--;
				}
			} else {
				Utils.getUtils().showProgressDialog(getActivity(), null);
				RequestParams params = new RequestParams();
				String module = getString(R.string.get_figurelist);
				params.addQueryStringParameter("page", String.valueOf(pageindex));
				params.addQueryStringParameter("limit",String.valueOf(PAGERSIZE));
				String url = getResources().getString(R.string.service_host_address).concat(module);
				application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Removes an underscore right after each double quote so the JSON keys
						// match the bean properties.
						responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
						if (baseBean.isSuccess()) {
							netWorkSuccess(baseBean.getData());
							Utils.getUtils().dismissDialog();
						} else {
							makeText(baseBean.getError_msg());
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
						makeText("连接服务器失败");
						ws_pull_to_refresh.onHeaderRefreshComplete();
						ws_pull_to_refresh.onFooterRefreshComplete();
						if (pageindex > 1) {
							pageindex--;
						}
						Utils.getUtils().dismissDialog();

					}
				});
			}
		}

	}

	/**
	 * 请求成功后, 设置数据
	 * 
	 * @param data
	 */
	private void netWorkSuccess(String data) {
		// The data string is parsed as a JSON array of list beans; success and failure both end
		// the pull animation and dismiss the dialog.
		List<SoulbayPersonListBean> news = JSONObject.parseArray(data, SoulbayPersonListBean.class);
		// Any count other than PAGERSIZE ends paging. With PAGERSIZE 8, a page of 5 items sets
		// isLastPage and disables pull-to-load. A page of exactly 8 items leaves loading enabled.
		if (news.size() != PAGERSIZE) {
			isLastPage = true;
			ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
		}
		// Page 1 replaces the adapter contents so a header refresh discards older rows; later
		// pages are appended below them.
		if (pageindex == 1) {
			soulbayPersonAdapter.setData(news);
			ws_pull_to_refresh.onHeaderRefreshComplete();
		} else {
			soulbayPersonAdapter.addData(news);
			ws_pull_to_refresh.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isLastPage = false;
		ws_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		pageindex = 1;
		// Both refresh handlers set PAGERSIZE back to 8 before requesting, so the limit sent and
		// the short-page check use the same value.
		PAGERSIZE = 8;
		personList();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advances the page before requesting; personList rolls it back if the request cannot
		// complete.
		pageindex++;
		PAGERSIZE = 8;
		personList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), PersonDetailUI.class);
		// Position indexes the adapter's list directly; the "Id" and "title" keys match what
		// PersonDetailUI.setControlBasis reads.
		intent.putExtra("Id",soulbayPersonAdapter.getList().get(position).getID());
		intent.putExtra("title",soulbayPersonAdapter.getList().get(position).getTitle());
		startActivity(intent);
	}
}
