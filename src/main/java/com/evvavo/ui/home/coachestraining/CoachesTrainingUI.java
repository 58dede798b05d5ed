/*
 * Lists training projects in a grid with pull-to-refresh paging. getNet requests one page using
 * page and limit, and page 1 goes to adapter.setList while later pages go to adapter.addList. Both
 * refresh indicators are ended after every outcome. Pulling the header resets page to 1 and
 * pulling the footer advances it, both without the blocking progress dialog. Tapping an item opens
 * TrainingUI with that item's code and name, and the solve button opens QuestionsUI.
 */
package com.evvavo.ui.home.coachestraining;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.CoachesTrainingAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.TrainProjecLlistBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 教练培训
 * 
 */
@ContentView(R.layout.coachestraining_layout)
public class CoachesTrainingUI extends BaseUI implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	@ViewInject(R.id.pv_coachestraining)
	private PullToRefreshView pv_coachestraining;
	@ViewInject(R.id.coachestraining_gv)
	private GridView coachestraining_gv;
	@ViewInject(R.id.coachestraining_solve)
	private Button coachestraining_solve;
	/**
	 * Next page to request; starts at 1 and is reset to 1 by a header pull.
	 */
	private int page = 1;
	/**
	 * True only for the load started by prepareData; refreshes set it false so they skip the
	 * progress dialog.
	 */
	private boolean flag = true;
	/**
	 * Page size, kept as a string because it is sent directly as the limit query parameter.
	 */
	private String limit = "10";
	private CoachesTrainingAdapter adapter;
	/**
	 * Holds only the most recently fetched page, not everything the grid shows.
	 */
	private List<TrainProjecLlistBean> list;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("教练培训");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		float spc = Utils.dip2px(this, 15);
		// The width handed to the adapter is half of the screen width left after the 15 dp gap. If
		// dip2px gives 45 on a 1080-pixel screen, w = (1080 - 45) / 2 = 517.
		int w = (width - (int) spc) / 2;
		adapter = new CoachesTrainingAdapter(this, w);
		coachestraining_gv.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
		coachestraining_solve.setOnClickListener(this);
		coachestraining_gv.setOnItemClickListener(this);
		pv_coachestraining.setOnHeaderRefreshListener(this);
		pv_coachestraining.setOnFooterRefreshListener(this);
		flag = true;
		getNet();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coachestraining_solve:// 问题解答
			Intent intent = new Intent(this, QuestionsUI.class);
			startActivity(intent);
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Takes the bean from the clicked parent's adapter, so the position indexes the same list
		// the grid shows.
		TrainProjecLlistBean tpl = (TrainProjecLlistBean) parent.getAdapter()
				.getItem(position);
		Intent allTraining = new Intent(this, TrainingUI.class);
		// These extra names match the ones TrainingUI reads for its request and title.
		allTraining.putExtra("trainCode", tpl.getTrainCode());
		allTraining.putExtra("trainName", tpl.getTrainName());
		startActivity(allTraining);
	}

	public void onFooterRefresh(PullToRefreshView view) {
		// page advances before the request, so the second footer pull sends page=3&limit=10.
		page++;
		flag = false;
		getNet();
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		flag = false;
		getNet();
	}

	private void getNet() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			// Both completes are called because either refresh may have started this, and the pull
			// view must leave its refreshing state even when no request goes out.
			pv_coachestraining.onHeaderRefreshComplete();
			pv_coachestraining.onFooterRefreshComplete();
		} else {
			HttpUtils http = application.getHttpUtils();
			http.configCurrentHttpCacheExpiry(100);
			String module = getResources().getString(
					R.string.get_trainprojectlist);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("page", String.valueOf(page));
			params.addQueryStringParameter("limit", limit);
			if (flag) {
				Utils.getUtils().showProgressDialog(this, null);
			}

			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
							pv_coachestraining.onHeaderRefreshComplete();
							pv_coachestraining.onFooterRefreshComplete();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							arg0.result = arg0.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(arg0.result,BaseBean.class);
							if (baseBean.getSuccess()) {
								list = JSONObject.parseArray(baseBean.getData(),TrainProjecLlistBean.class);
								// The first page replaces the grid's contents, while any later
								// page is added after what is already there.
								if (page == 1) {
									adapter.setList(list);
								} else {
									adapter.addList(list);
								}

							} else {
								makeText(baseBean.getError_msg());
							}
							Utils.getUtils().dismissDialog();
							pv_coachestraining.onHeaderRefreshComplete();
							pv_coachestraining.onFooterRefreshComplete();
						}
					});
		}
	}
}
