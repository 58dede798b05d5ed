/*
 * Lists items from a paged GET request in a pull-to-refresh ListView, and opens MasterNameUI when
 * a row is tapped. prepareData and a header pull both start again at page 1 and replace the
 * adapter data, while a footer pull moves pageindex forward and appends. pageindex is raised
 * before a request and lowered again if the request cannot be sent or fails, so the next footer
 * pull asks for the same page. A page whose item count differs from PAGERSIZE marks the end and
 * turns off pull-to-load-more until the next header pull.
 */
package com.evvavo.ui.home.finecenter;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.evvavo.adapter.FineCenterClassAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.NewsListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.home.master.MasterNameUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

@SuppressLint("ValidFragment")
public class FineCenterClassFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener,AdapterView.OnItemClickListener{
	private MyApplication application;
	private PullToRefreshView fc_pull_to_refresh;
	private ListView fc_mlv;
	private FineCenterClassAdapter classAdapter;
	/**
	 * The 1-based page number of the latest request.
	 */
	private int pageindex = 1;
	/**
	 * Static, so every instance shares it. Both refresh handlers set it back to 20 before loading.
	 */
	public static int PAGERSIZE = 20;
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.finecenter_class, null);
	}
	@Override
	protected void onMyClick(View v) {
		
	}
	@Override
	protected void findViewAddListener() {
		fc_pull_to_refresh = 
				(PullToRefreshView) view.findViewById(R.id.fc_pull_to_refresh);
		fc_mlv = (ListView) view.findViewById(R.id.fc_mlv);
		fc_pull_to_refresh.setOnHeaderRefreshListener(this);
		fc_pull_to_refresh.setOnFooterRefreshListener(this);
		fc_mlv.setOnItemClickListener(this);
	}
	/**
	 * Set when a page comes back with a count other than PAGERSIZE. It blocks further footer loads
	 * until a header refresh clears it.
	 */
	public boolean isLastPage = false;
	@Override
	protected void prepareData() {
		pageindex = 1;
		isLastPage = false;
		application = (MyApplication)getActivity().getApplication();
		classAdapter = new FineCenterClassAdapter(getActivity());
		fc_mlv.setAdapter(classAdapter);
		classList();
	}
	private void classList() {
		// Because of the page-1 check, a reload from page 1 still goes through after the end has
		// been reached.
		if(isLastPage&&pageindex!=1){
			makeText("已经是最后一页了");
			fc_pull_to_refresh.onFooterRefreshComplete();
		}else if(!Utils.getUtils().isNetworkConnected(getActivity())){
			makeText("请检查网络连接是否正常");
			// Undoes the increment made by onFooterRefresh. Page 1 is never lowered to 0.
			if (pageindex > 1) {
				pageindex--;
			}
			// Both indicators are completed here because this path serves header pulls and footer
			// pulls alike.
			fc_pull_to_refresh.onHeaderRefreshComplete();
			fc_pull_to_refresh.onFooterRefreshComplete();
		}else {
			Utils.getUtils().showProgressDialog(getActivity(),null);
			RequestParams params = new RequestParams();
			String module = getString(R.string.get_laoshilist);
			params.addQueryStringParameter("type","1");
			params.addQueryStringParameter("showtype","1");
			params.addQueryStringParameter("page",String.valueOf(pageindex));
			params.addQueryStringParameter("limit",String.valueOf(PAGERSIZE));
			String url = getResources().getString(R.string.service_host_address).concat(module);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean baseBean = 
								JSONObject.parseObject(responseInfo.result, BaseBean.class);
						// On success, netWorkSuccess ends whichever refresh indicator matches the
						// page. Only the error branch ends both indicators here.
						if(baseBean.isSuccess()){
							netWorkSuccess(baseBean.getData());
							Utils.getUtils().dismissDialog();
						}else {
							makeText(baseBean.getError_msg());
							if (pageindex > 1) {
								pageindex--;
							}
							fc_pull_to_refresh.onHeaderRefreshComplete();
							fc_pull_to_refresh.onFooterRefreshComplete();
							Utils.getUtils().dismissDialog();
						}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					makeText("连接服务器失败");
					if (pageindex > 1) {
						pageindex--;
					}
					fc_pull_to_refresh.onHeaderRefreshComplete();
					fc_pull_to_refresh.onFooterRefreshComplete();
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
	private void netWorkSuccess(String string) {
		List<NewsListBean> dataList = JSONArray.parseArray(string,NewsListBean.class);
		// For example, with PAGERSIZE at 20, a page of 20 items leaves loading open, while a page
		// of 7 items, or of 0, marks the last page.
		if(dataList.size()!=PAGERSIZE){
			isLastPage = true;
			fc_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
		}
		// Page 1 replaces the list and ends the header spinner. Later pages append and end the
		// footer spinner.
		if(pageindex==1){
			classAdapter.setData(dataList);
			fc_pull_to_refresh.onHeaderRefreshComplete();
		}else{
			classAdapter.addData(dataList);
			fc_pull_to_refresh.onFooterRefreshComplete();
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageindex++;
		PAGERSIZE = 20;
		classList();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		isLastPage = false;
		fc_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		pageindex = 1;
		PAGERSIZE = 20;
		classList();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(),MasterNameUI.class);
		// position indexes the adapter list directly. The row's worker ID and name go to
		// MasterNameUI as workID and workName.
		intent.putExtra("workID",classAdapter.getList().get(position).getWorkerID());
		intent.putExtra("workName",classAdapter.getList().get(position).getWorkerName());
		getActivity().startActivity(intent);
	}
}
