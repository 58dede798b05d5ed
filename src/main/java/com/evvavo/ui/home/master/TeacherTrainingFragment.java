/*
 * Shows teacher entries in a paged grid with pull-to-refresh at both ends. askNetwork requests
 * page index with page size LIMIT. Page 1 replaces the adapter's rows and later pages are
 * appended. A footer pull works out the next page from the number of rows already shown. A header
 * pull goes back to page 1 and allows loading more again, and a page shorter than LIMIT ends
 * paging. Tapping a cell opens MasterNameUI with that row's worker ID and name.
 */
package com.evvavo.ui.home.master;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.TeacherTrainingAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.NewsListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 描述：老师培训
 */
public class TeacherTrainingFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private TeacherTrainingAdapter teacherTrainingAdapter;

	private GridView teacher_training_gv;

	private PullToRefreshView tr_pull_to_refresh;

	/**
	 * Page size sent as limit, and the length a full page must have. It is static, so every
	 * instance of this fragment shares it, and onStop and both refresh handlers change it.
	 */
	public static int LIMIT = 8;

	/**
	 * 1-based page number sent as page; at 1 the response replaces the grid contents instead of
	 * being appended.
	 */
	private int index = 1;

	/**
	 * Becomes true once a page comes back short. After that, footer loads are refused without a
	 * request until a pull-down refresh.
	 */
	private boolean isLastPage = false;

	private MyApplication application;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.teacher_training, null);
		application = (MyApplication) getActivity().getApplication();
	}

	@Override
	protected void onMyClick(View v) {
	}

	@Override
	protected void findViewAddListener() {
		teacher_training_gv = (GridView) view.findViewById(R.id.teacher_training_gv);
		tr_pull_to_refresh = (PullToRefreshView) view.findViewById(R.id.tr_pull_to_refresh);

		teacher_training_gv.setOnItemClickListener(this);
		tr_pull_to_refresh.setOnFooterRefreshListener(this);
		tr_pull_to_refresh.setOnHeaderRefreshListener(this);
		tr_pull_to_refresh.onFooterRefreshComplete();
	}

	@Override
	protected void prepareData() {
		teacherTrainingAdapter = new TeacherTrainingAdapter(getActivity());
		teacher_training_gv.setAdapter(teacherTrainingAdapter);
		askNetwork();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), MasterNameUI.class);
		// The position indexes the adapter's list directly, and that list holds rows in load
		// order.
		intent.putExtra("workID", teacherTrainingAdapter.getNews().get(position).getWorkerID());
		intent.putExtra("workName", teacherTrainingAdapter.getNews().get(position).getWorkerName());
		getActivity().startActivity(intent);
	}

	/**
	 * 请求网络
	 */
	private void askNetwork() {
		// 判断网络
		if (index != 1 && isLastPage) {
			makeText("已经是最后一页了");
			tr_pull_to_refresh.onFooterRefreshComplete();
		} else if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			// Both ends are completed because the request could have come from either refresh
			// handler.
			tr_pull_to_refresh.onHeaderRefreshComplete();
			tr_pull_to_refresh.onFooterRefreshComplete();
		} else {
			Utils.getUtils().showProgressDialog(getActivity(), null);
			String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_laoshilist));
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("type", "2");
			params.addQueryStringParameter("showtype", "0");// 写死
			params.addQueryStringParameter("page", String.valueOf(index));
			params.addQueryStringParameter("limit", String.valueOf(LIMIT));

			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e("=======" + responseInfo.result);

					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						List<NewsListBean> list = JSONObject.parseArray(baseBean.getData(), NewsListBean.class);
						// A page shorter than LIMIT is taken as the last one. Example: LIMIT 8 and
						// 5 rows back mean isLastPage becomes true and pull-up loading is switched
						// off.
						if (list.size() != LIMIT) {
							isLastPage = true;
							tr_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
						}
						// Page 1 replaces the list and any later page is appended after the rows
						// already shown.
						if (index == 1) {
							teacherTrainingAdapter.setNews(list);
						} else {
							teacherTrainingAdapter.addData(list);
						}
					} else {
						makeText(baseBean.getError_msg());
					}
					// Both indicators are reset whichever pull started the request.
					tr_pull_to_refresh.onFooterRefreshComplete();
					tr_pull_to_refresh.onHeaderRefreshComplete();
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();
					tr_pull_to_refresh.onFooterRefreshComplete();
					tr_pull_to_refresh.onHeaderRefreshComplete();
					makeText("连接服务器失败");
				}
			});
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the page after the rows shown, which a reload after onStop may have enlarged.
		index = teacherTrainingAdapter.getCount() / 8 + 1;
		// Restores the page size of 8 that the index computation above assumes, in case onStop
		// enlarged LIMIT.
		LIMIT = 8;
		askNetwork();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down clears the end-of-list state, so footer loading works again after a short
		// page.
		isLastPage = false;
		tr_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		index = 1;
		LIMIT = 8;
		askNetwork();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Together with the LIMIT below, this lets a page-1 request made before either refresh
		// handler runs fetch every row already loaded in one call.
		index = 1;
		// Keeps the loaded row count, at least 8, in the shared LIMIT. Either refresh handler
		// replaces it with 8 before its own request.
		LIMIT = Math.max(teacherTrainingAdapter.getCount(), 8);
	}
}
