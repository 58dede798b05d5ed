/*
 * Shows teacher entries in a grid, loaded LIMIT rows at a time from a GET service that takes page
 * and limit query parameters. prepareData binds the adapter and asks for page 1. A pull-down
 * resets to page 1 and a pull-up advances index; both go through askNetwork, whose callback
 * replaces the rows for page 1 and appends them for later pages. index and isLastPage hold the
 * shared paging state. Tapping a cell opens CoachNameUI with that teacher's ID and name.
 */
package com.evvavo.ui.home.fine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.evvavo.adapter.TeachersTeamAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.CoachNameBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

@ContentView(R.layout.teachers_team)
public class TeachersTeamUI extends BaseUI implements AdapterView.OnItemClickListener ,PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	@ViewInject(R.id.mgv_teachers_team)
	private GridView mgv_teachers_team; 	//瑜伽师资网格视图
	@ViewInject(R.id.tr_pull_to_refresh)
	private PullToRefreshView tr_pull_to_refresh;
	private TeachersTeamAdapter teachersTeamAdapter;
	private MyApplication application;
	/**
	 * Page number sent as the page parameter, starting at 1; a pull-up raises it before the
	 * request, and a missing connection, a server error reply or a failed call lowers it again,
	 * but never below 1.
	 */
	private int index = 1;
	/**
	 * Sent as limit and compared with each reply's size, so any other count of rows marks the last
	 * page.
	 */
	public static final int LIMIT = 8;
	/**
	 * Set by a short reply and cleared only by a pull-down.
	 */
	private boolean isLastPage=false;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// askNetwork uses application, so this must run before prepareData starts the first
		// request.
		application = (MyApplication) getApplication();
		tr_pull_to_refresh.setOnFooterRefreshListener(this);
		tr_pull_to_refresh.setOnHeaderRefreshListener(this);
		tr_pull_to_refresh.onFooterRefreshComplete();
		
	}

	@Override
	protected void prepareData() {
		setTitle("师资团队");
		teachersTeamAdapter = new TeachersTeamAdapter(this);
		mgv_teachers_team.setAdapter(teachersTeamAdapter);
		mgv_teachers_team.setOnItemClickListener(this);
		// index is still 1 here, so the reply replaces the adapter's rows.
		askNetwork();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CoachNameUI.class);
		// position indexes the adapter's list, which holds every page loaded so far.
		intent.putExtra("teacherID", teachersTeamAdapter.getTeacherTeams().get(position).getTeacherID());
		intent.putExtra("teacherName", teachersTeamAdapter.getTeacherTeams().get(position).getTeacherName());
		startActivity(intent);
	}
	private void askNetwork(){

		// onFooterRefresh has already incremented index. Example: with LIMIT 8, a 5-row page 2
		// sets isLastPage, so a pull for page 3 stops here without sending a request.
		if(index!=1&&isLastPage){
			makeText("已经是最后一页了");
			tr_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		// The progress dialog is not shown yet, so only the refresh indicators need closing;
		// rolling index back makes the next pull-up ask for the same page.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			if (index > 1) {
				index--;
			}
			tr_pull_to_refresh.onHeaderRefreshComplete();
			tr_pull_to_refresh.onFooterRefreshComplete();
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		String module = getString(R.string.get_teachers_team);
		String url = getResources().getString(R.string.service_host_address).concat(module);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("page", String.valueOf(index));
		params.addQueryStringParameter("limit", String.valueOf(LIMIT));
		application.getHttpUtils().send(HttpRequest. HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Drops an underscore after any double quote, in keys and values alike, so "_data"
				// becomes "data" before fastjson maps the bean fields.
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				if(baseBean.getSuccess()){
					// The data field is itself a JSON object, and its infolist member holds the
					// page of rows.
					List<CoachNameBean> teacherTeams = JSONArray.parseArray(JSONObject.parseObject(baseBean.getData()).getString("infolist"), CoachNameBean.class);
					// Example: with LIMIT 8, a reply of 8 rows keeps pull-up on, while 5 or 0 rows
					// switch it off until the next pull-down.
					if(LIMIT!=teacherTeams.size()){
						isLastPage=true;
						tr_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
					}
					if(index==1){
						teachersTeamAdapter.setTeacherTeams(teacherTeams);
					}else{
						teachersTeamAdapter.addData(teacherTeams);
					}
				}else {
					makeText(baseBean.getError_msg());
					// Rolled back so that a later pull-up retries this page.
					if (index > 1) {
						index--;
					}
				}
				tr_pull_to_refresh.onFooterRefreshComplete();
				tr_pull_to_refresh.onHeaderRefreshComplete();
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (index > 1) {
					index--;
				}
				tr_pull_to_refresh.onFooterRefreshComplete();
				tr_pull_to_refresh.onHeaderRefreshComplete();
				Utils.getUtils().dismissDialog();
				makeText("连接服务器失败");
				
			}
		});
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		index++;
		askNetwork();
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Cleared before the request, so a list that reached its end can page again after a
		// refresh.
		isLastPage = false;
		tr_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		index=1;
		askNetwork();
	}
}
