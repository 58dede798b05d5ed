/*
 * Lists arrangement entries loaded from a paged GET service, and tapping an entry opens
 * FineCenterArrDetailUI with its Id and title. findViewAddListener must run before prepareData,
 * because prepareData resets paging, binds the adapter to kq_mlv and asks for page 1. Pull-down
 * and pull-up both go through arrList, whose success path hands the data to netWorkSuccess to
 * replace or append rows. PAGERSIZE is static, so every instance of the fragment shares it. onStop
 * raises it to cover all rows shown, and each pull sets it back to 8.
 */
package com.evvavo.ui.home.finecenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.FineCenterArrAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.FineCenterArrListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

@SuppressLint("ValidFragment")
public class FineArrFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	private PullToRefreshView kq_pull_to_refresh;
	private ListView kq_mlv;
	/**
	 * The next page to request; onFooterRefresh derives it from the row count instead of
	 * incrementing it, so failed requests need no rollback.
	 */
	private int pageindex = 1;
	private FineCenterArrAdapter arrAdapter;
	private MyApplication application;
	/**
	 * Sent as limit and compared with the reply size in netWorkSuccess.
	 */
	public static int PAGERSIZE = 8;
	/**
	 * Set by a short reply and cleared by prepareData and a pull-down.
	 */
	public boolean isLastPage=false;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.soulbay_quite, null);
		application = (MyApplication) getActivity().getApplication();
	}

	@Override
	protected void onMyClick(View v) {

	}

	@Override
	protected void findViewAddListener() {
		kq_pull_to_refresh = (PullToRefreshView) view
				.findViewById(R.id.kq_pull_to_refresh);
		kq_mlv = (ListView) view.findViewById(R.id.kq_mlv);
		kq_pull_to_refresh.setOnHeaderRefreshListener(this);
		kq_pull_to_refresh.setOnFooterRefreshListener(this);
		kq_mlv.setOnItemClickListener(this);
	}
	@Override
	protected void prepareData() {
		// Reset so that a rebuilt list starts from page 1; PAGERSIZE keeps any value onStop set,
		// so this first request can cover all the rows shown before.
		pageindex=1;
		isLastPage=false;
		application = (MyApplication) getActivity().getApplication();
		arrAdapter = new FineCenterArrAdapter(getActivity());
		kq_mlv.setAdapter(arrAdapter);

		arrList();
		
	}
	private void arrList() {
		// onFooterRefresh has already moved pageindex past the rows shown, so after a short page
		// this stops before any request.
		if(isLastPage&&pageindex!=1){
			makeText("已经是最后一页了");
			kq_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		// The dialog is not shown yet and the next pull-up recomputes the page, so only the
		// refresh states need completing.
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			kq_pull_to_refresh.onHeaderRefreshComplete();
			kq_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();

		String module = getString(R.string.get_arrangelist);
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
						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						// On success, netWorkSuccess completes the refresh states; only the error
						// branch completes them here.
						if (baseBean.isSuccess()) {
							netWorkSuccess(baseBean.getData());
							Utils.getUtils().dismissDialog();
						} else {
							FineArrFragment.this.makeText(baseBean
									.getError_msg());
							kq_pull_to_refresh.onHeaderRefreshComplete();
							kq_pull_to_refresh.onFooterRefreshComplete();
							Utils.getUtils().dismissDialog();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						FineArrFragment.this.makeText("连接服务器失败");
						kq_pull_to_refresh.onHeaderRefreshComplete();
						kq_pull_to_refresh.onFooterRefreshComplete();
						Utils.getUtils().dismissDialog();
					}
				});

	}
	/**
	 * A reply of any size other than PAGERSIZE, including empty, marks the last page. Page 1
	 * replaces the rows and completes both refresh states, since a pull for more with less than a
	 * page shown asks for page 1 too; later pages append and complete the footer.
	 */
	private void netWorkSuccess(String result) {
		List<FineCenterArrListBean> news = JSONObject.parseArray(result,
				FineCenterArrListBean.class);
		// Example: after onStop with 20 rows shown, PAGERSIZE is 20, so a reply of 20 keeps paging
		// on and a reply of 17 ends it.
		if(news.size()!=PAGERSIZE){
			isLastPage=true;
			kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
		}
		if (pageindex == 1) {
			arrAdapter.setData(news);
			kq_pull_to_refresh.onHeaderRefreshComplete();
			kq_pull_to_refresh.onFooterRefreshComplete();
		} else {
			arrAdapter.addData(news);
			kq_pull_to_refresh.onFooterRefreshComplete();
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), FineCenterArrDetailUI.class);
		// position indexes the adapter's list of every row loaded.
		intent.putExtra("Id", arrAdapter.getList().get(position).getID());
		intent.putExtra("title", arrAdapter.getList().get(position).getTitle());
		getActivity().startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// the page after the rows shown, also when onStop's reload showed several pages as page 1
		pageindex = arrAdapter.getCount() / 8 + 1;
		// Restores the normal size after onStop raised it; for example, with 16 rows shown this
		// requests page 3 with 8 rows.
		PAGERSIZE=8;
		arrList();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Cleared before the request, so the list can page again after reaching its end.
		isLastPage = false;
		kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		pageindex = 1;
		// Drops any size set by onStop, so page 1 holds the usual 8 rows.
		PAGERSIZE=8;
		arrList();
	}
	@Override
	public void onStop() {
		super.onStop();
		// reload everything already shown in one page when the list is rebuilt
		PAGERSIZE=Math.max(arrAdapter.getCount(), 8);
		// Example: with 20 rows shown, PAGERSIZE becomes 20, and with 5 rows it stays 8; page 1
		// then asks for that many rows.
		pageindex=1;
	}

}
