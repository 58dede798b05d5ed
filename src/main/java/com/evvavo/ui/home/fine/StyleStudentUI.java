/*
 * Paged list of student showcase entries loaded from the server eight at a time. Pulling down
 * reloads page 1, and pulling up loads the next page. The current page number lives in index and
 * every request reads it, so each refresh handler sets index before calling askNetwork, and each
 * failure path steps it back one page. Tapping an entry opens PhotoUI with tag -1 and the entry's
 * student ID, so PhotoUI fetches that student's photos itself.
 */
package com.evvavo.ui.home.fine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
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
import com.evvavo.adapter.StyleStudentAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.StyleStudentBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;
import com.evvavo.views.PullToRefreshView.OnFooterRefreshListener;
import com.evvavo.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.List;

// 学员风采列表
@ContentView(R.layout.student_style)
public class StyleStudentUI extends BaseUI implements OnItemClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {

	/**
	 * Page size sent as "limit"; a page with any other count ends paging.
	 */
	private static final int LIMIT = 8;

	private MyApplication application;

	@ViewInject(R.id.ss_pull_to_refresh)
	private PullToRefreshView ss_pull_to_refresh;
	@ViewInject(R.id.mlv_style_student)
	private ListView mlv_style_student;

	private StyleStudentAdapter styleStudentAdapter;

	/**
	 * 1-based number of the page requested most recently.
	 */
	private int index = 1;
	public boolean isLastPage = false;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// askNetwork uses application, so this hook has to run before prepareData sends the first
		// request.
		application = (MyApplication) getApplication();
	}

	@Override
	protected void prepareData() {
		setTitle("学员风采");
		mlv_style_student.requestFocus();
		ss_pull_to_refresh.setOnHeaderRefreshListener(this);
		ss_pull_to_refresh.setOnFooterRefreshListener(this);
		styleStudentAdapter = new StyleStudentAdapter(this);
		mlv_style_student.setAdapter(styleStudentAdapter);
		mlv_style_student.setOnItemClickListener(this);
		askNetwork();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(StyleStudentUI.this, PhotoUI.class);
		// -1 makes PhotoUI fetch photos by studentID instead of using its cached list.
		intent.putExtra("tag", -1);
		intent.putExtra("studentID", styleStudentAdapter.getStyleStudents().get(
				position).getStudentID());
		startActivity(intent);
	}

	private void askNetwork() {
		// isLastPage is set true once a short page has arrived. Page 1 bypasses this check, so a
		// pull-down refresh always queries the server.
		if (isLastPage&&index!=1) {
			makeText("已经是最后一页了");
			ss_pull_to_refresh.onFooterRefreshComplete();
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			// Undoes the pull-up increment so the next pull-up asks for the same page again, e.g.
			// 3 goes back to 2; index never drops below 1.
			if (index > 1) {
				index--;
			}
			// Both indicators are completed because either a header pull or a footer pull may have
			// started this request.
			ss_pull_to_refresh.onHeaderRefreshComplete();
			ss_pull_to_refresh.onFooterRefreshComplete();
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_students_style);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("page", String.valueOf(index));
			params.addQueryStringParameter("limit", String.valueOf(LIMIT));
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Removes the leading underscore from each quoted key before parsing,
							// e.g. "_data" becomes "data".
							responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
							Log.e(responseInfo.result);
							BaseBean baseBean = JSONObject.parseObject(
									responseInfo.result, BaseBean.class);
							if (baseBean.getSuccess()) {
								// The data field is itself a JSON string whose "infolist" holds
								// the entries of this page.
								JSONObject jsonObject = JSONObject.parseObject(baseBean.getData());
								List<StyleStudentBean> styleStudents = JSONArray.parseArray(
										jsonObject.getString("infolist"), StyleStudentBean.class);
								// Page 1 replaces the adapter's rows; later pages are appended and
								// the list is refreshed.
								if (index == 1) {
									styleStudentAdapter.setStyleStudents(styleStudents);
								} else {
									styleStudentAdapter.addData(styleStudents);
									styleStudentAdapter.notifyDataSetChanged();
								}
								// Example: 5 entries on page 3 mark the end and disable pull-up.
								// If the final page holds exactly 8 entries, paging stays on; the
								// next pull-up then returns an empty page, and that ends paging.
								if (styleStudents.size() != LIMIT) {
									isLastPage = true;
									ss_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
								}
							} else {
								makeText(baseBean.getError_msg());
								if (index > 1) {
									index--;
								}
							}
							ss_pull_to_refresh.onHeaderRefreshComplete();
							ss_pull_to_refresh.onFooterRefreshComplete();
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.getUtils().dismissDialog();
							if (index > 1) {
								index--;
							}
							ss_pull_to_refresh.onHeaderRefreshComplete();
							ss_pull_to_refresh.onFooterRefreshComplete();
							makeText("连接服务器失败");
						}
					});
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clears the end-of-list flag and unlocks the footer before reloading page 1.
		isLastPage = false;
		ss_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		index=1;
		askNetwork();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advanced before the request so askNetwork sends the new page number; the offline and
		// failure paths step it back.
		index++;
		askNetwork();
	}
}
