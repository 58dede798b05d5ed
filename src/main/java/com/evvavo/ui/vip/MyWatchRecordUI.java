/*
 * Shows the user's watch history as a paged grid with pull-to-refresh and a delete mode.
 * prepareData wires the listeners and calls getNet for page 1. Header pulls reset page to 1 and
 * footer pulls advance it; getNet then replaces or appends the adapter's list depending on page,
 * and rolls page back whenever a load fails. The delete button switches the adapter into delete
 * mode, where tapping a cell opens a confirmation popup and deleteRecord removes the entry locally
 * once the server confirms. The fields page, count and flag are shared between the refresh
 * callbacks and the request callbacks.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyWatchRecordAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.MyWatchRecordBean;
import com.evvavo.beans.TeacherVedioBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;
import com.evvavo.views.PullToRefreshView.OnFooterRefreshListener;
import com.evvavo.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.List;

/**
 * 
 * 观看记录页面
 * 
 */
@ContentView(R.layout.mywatchrecord_layout)
public class MyWatchRecordUI extends BaseUI implements OnClickListener,
		OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.delete)
	private ImageView delete;
	@ViewInject(R.id.complate)
	private TextView complate;
	@ViewInject(R.id.rl_complate)
	private RelativeLayout rl_complate;
	@ViewInject(R.id.myWatchRecord_gridView)
	private GridView myWatchRecord_gridView;
	@ViewInject(R.id.pv_mywatchrecord)
	private PullToRefreshView pv_mywatchrecord;

	private MyWatchRecordAdapter adapter;
	private List<MyWatchRecordBean> list;

	/**
	 * Page number sent to the server, starting at 1; footer pulls increment it before loading, and
	 * failed or unsuccessful loads decrement it again.
	 */
	private int page = 1;
	/**
	 * Page size sent as the limit query parameter.
	 */
	private String limit = "10";
	/**
	 * Total record count from the last response, kept as text and parsed in getNet to detect the
	 * last page; it is "0" until the first reply arrives.
	 */
	private String count = "0";

	/**
	 * Decides whether requests show the progress dialog; it is true only for the first load, and
	 * both pull callbacks set it to false, which also stops deleteRecord from showing the dialog
	 * from then on.
	 */
	private boolean flag = true;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("观看记录");
		delete.setVisibility(View.VISIBLE);
		complate.setText("完成");

		adapter = new MyWatchRecordAdapter(MyWatchRecordUI.this);
		myWatchRecord_gridView.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
		delete.setOnClickListener(this);
		complate.setOnClickListener(this);
		myWatchRecord_gridView.setOnItemClickListener(this);

		pv_mywatchrecord.setOnHeaderRefreshListener(this);
		pv_mywatchrecord.setOnFooterRefreshListener(this);

		getNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Enters delete mode; back and delete are disabled, so the only way out is the complate
		// button.
		case R.id.delete:
			back.setEnabled(false);
			delete.setEnabled(false);

			rl_complate.setVisibility(View.VISIBLE);
			adapter.setFlag(true);
			// Setting the adapter again makes the grid rebuild every cell, so the new adapter flag
			// takes effect on views already on screen.
			myWatchRecord_gridView.setAdapter(adapter);
			myWatchRecord_gridView.setOnItemClickListener(MyWatchRecordUI.this);
			break;
		// Leaves delete mode, restores both buttons and redraws the cells with the adapter flag
		// off.
		case R.id.complate:
			rl_complate.setVisibility(View.GONE);
			back.setEnabled(true);
			delete.setEnabled(true);

			adapter.setFlag(false);
			myWatchRecord_gridView.setAdapter(adapter);
			break;
		}
	}

	/**
	 * 删除弹出框
	 */
	private void pop(final int position) {
		View view = getLayoutInflater().inflate(R.layout.watchrecord_pop, null);
		// Full-screen focusable popup; the non-null background drawable is what lets the back key
		// dismiss a PopupWindow.
		final PopupWindow mPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mPop.setFocusable(true);
		mPop.setBackgroundDrawable(new BitmapDrawable());
		mPop.showAtLocation((View) findViewById(R.id.myWatchrecord_layout),
				Gravity.CENTER, 0, 0);

		view.findViewById(R.id.pop_cancle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPop.dismiss();
			}
		});
		
		view.findViewById(R.id.pop_confirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The item is looked up by the position captured when the popup opened.
						// Its saveID identifies the record to the server, and position is passed
						// on so the local row can be removed after success.
						MyWatchRecordBean record = (MyWatchRecordBean) adapter
								.getItem(position);
						deleteRecord(position, record.getSaveID());
						mPop.dismiss();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ImageView img = (ImageView) v.findViewById(R.id.myWatchRecorddel_delete);
		// The mode is read from the tapped cell itself: a visible delete icon opens the
		// confirmation popup; otherwise the record opens the video detail page.
		if (img.getVisibility() == View.VISIBLE) {

			pop(position);

		} else {
			// 视频详情
			Intent intent = new Intent(MyWatchRecordUI.this, VideoInfoUI.class);
			// saveVedio holds a JSON string, which is parsed into a TeacherVedioBean only to read
			// the video id passed as the "vedioID" extra.
			TeacherVedioBean vedio = JSONObject.parseObject(((MyWatchRecordBean) adapter
					.getItem(position)).getSaveVedio(), TeacherVedioBean.class);
			intent.putExtra("vedioID", vedio.getVideoID());
			startActivity(intent);
		}
	}

	/**
	 * 获取网络数据
	 */
	private void getNet() {
		// Last-page guard for footer loads: with count "25" and 25 rows already shown, a pull for
		// another page shows a toast and stops the footer spinner without a request. Page 1 and an
		// empty grid always reach the server.
		if (page != 1 && adapter.getCount() != 0) {
			if (Integer.parseInt(count) == adapter.getCount()) {
				makeText("已经是最后一页");
				pv_mywatchrecord.onFooterRefreshComplete();
				return;
			}
		}

		if (!Utils.getUtils().isNetworkConnected(MyWatchRecordUI.this)) {
			makeText("请检查网络连接是否正常");
			// With no network, the footer's page increment is undone so the next pull asks for the
			// same page again, e.g. 3 goes back to 2.
			if (page > 1) {
				page--;
			}
			pv_mywatchrecord.onHeaderRefreshComplete();
			pv_mywatchrecord.onFooterRefreshComplete();
		} else {
			HttpUtils http = application.getHttpUtils();
			// Sets a 100 ms cache expiry on the shared HttpUtils so that a repeated GET to the
			// same URL returns fresh data.
			http.configCurrentHttpCacheExpiry(100);

			String module = getResources().getString(R.string.get_records_viewing);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("page", page + "");
			params.addQueryStringParameter("limit", limit);
			if (flag) {
				Utils.getUtils().showProgressDialog(MyWatchRecordUI.this, null);
			}

			http.send(HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					if (page > 1) {
						page--;
					}
					Utils.getUtils().dismissDialog();
					pv_mywatchrecord.onHeaderRefreshComplete();
					pv_mywatchrecord.onFooterRefreshComplete();
				}

				@Override
				public void onSuccess(ResponseInfo<String> json) {
					// Strips a leading underscore from JSON keys, e.g. "_success" becomes
					// "success", so the payload matches the bean properties; a string value that
					// starts with an underscore is changed too.
					json.result = json.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(json.result,
							BaseBean.class);
					// count is stored before the success check, so even an unsuccessful reply
					// updates the total used by the last-page guard.
					count = baseBean.getCount();
					if (baseBean.getSuccess()) {// 成功
						list = JSONObject.parseArray(baseBean.getData(),
								MyWatchRecordBean.class);
						// Page 1 replaces the whole list, which covers the initial load and a
						// header refresh; later pages are appended.
						if (page == 1) {
							adapter.setList(list);
						} else {
							adapter.addList(list);
						}
					} else {
						// An unsuccessful reply for a later page rolls page back, just as a
						// network failure does.
						if (page > 1) {
							page--;
						}
						makeText("暂无记录");
					}

					Utils.getUtils().dismissDialog();
					// Both spinners are stopped whichever pull started the load.
					pv_mywatchrecord.onHeaderRefreshComplete();
					pv_mywatchrecord.onFooterRefreshComplete();
				}
			});
		}
	}

	/**
	 * 根据观看记录Id删除此观看记录
	 */
	private void deleteRecord(final int position, String saveID) {
		if (!Utils.getUtils().isNetworkConnected(MyWatchRecordUI.this)) {
			makeText("请检查网络连接是否正常");
		} else {
			HttpUtils http = application.getHttpUtils();
			http.configCurrentHttpCacheExpiry(100);

			String module = getResources().getString(R.string.del_records_viewing);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("saveID", saveID);
			if (flag) {
				Utils.getUtils().showProgressDialog(MyWatchRecordUI.this, null);
			}

			http.send(HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> json) {
					json.result = json.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(json.result,
							BaseBean.class);
					if (baseBean.getSuccess()) {// 成功
						// On success the row is removed locally at the position chosen in the
						// popup, with no reload from the server.
						adapter.getList().remove(position);
						adapter.notifyDataSetChanged();
						makeText("删除成功");
					} else {
						makeText(baseBean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads from the first page without the progress dialog.
		page = 1;
		flag = false;
		getNet();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull asks for the next page; getNet undoes this increment if the load fails.
		page++;
		flag = false;
		getNet();
	}
}
