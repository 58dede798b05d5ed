/*
 * Shows a list of questions for the code passed in the fragment arguments. loadViewLayout inflates
 * the view and reads the code, and findViewAddListener finds the list view. prepareData then gets
 * the application's HttpUtils, attaches the adapter and calls getNet, which fetches by code and
 * hands the parsed list to adapter.setList. These steps must run in that order, since each uses
 * what the earlier ones set up. onHeaderRefresh reloads the same list without the progress dialog.
 */
package com.evvavo.ui.home.coachestraining;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.QuestionsFragmentAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.QuestionsListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

public class QuestionsFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener {

	private ListView questions_fragment_lv;
	private MyApplication application;
	/**
	 * Starts true so the first load shows the progress dialog; onHeaderRefresh turns it off for
	 * good.
	 */
	private boolean flag = true;
	/**
	 * Sent as the code query parameter on every load.
	 */
	private String code;
	private QuestionsFragmentAdapter adapter;
	private List<QuestionsListBean> list;

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.questions_fragment_layout, null);
		// getArguments() must hold a Bundle with "code"; if the fragment has no arguments, this
		// line throws a NullPointerException.
		code = getArguments().getString("code");
	}

	@Override
	protected void onMyClick(View v) {

	}

	@Override
	protected void findViewAddListener() {
		questions_fragment_lv = (ListView) view.findViewById(R.id.questions_fragment_lv);
	}

	@Override
	protected void prepareData() {
		// Read here rather than in a field initializer because getActivity() returns null until
		// the fragment is attached; getNet depends on this field.
		application = (MyApplication) getActivity().getApplication();
		adapter = new QuestionsFragmentAdapter(getActivity());
		questions_fragment_lv.setAdapter(adapter);
		getNet();
	}

	private void getNet() {
		// Offline, a message is shown and the current list is left as it is.
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
		} else {
			HttpUtils http = application.getHttpUtils();
			http.configCurrentHttpCacheExpiry(100);
			String module = getString(R.string.get_problemlist);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("code", code);
			if (flag) {
				Utils.getUtils().showProgressDialog(getActivity(), null);
			}

			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// Drops an underscore after each double quote, so "_data" becomes
							// "data" before parsing.
							arg0.result = arg0.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(arg0.result,BaseBean.class);
							if (baseBean.getSuccess()) {
								list = JSONObject.parseArray(baseBean.getData(),QuestionsListBean.class);
								// setList rather than an append, as this screen has no paging.
								adapter.setList(list);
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
		// Reloads the full list for the same code; if the request fails, the previous contents
		// stay.
		flag = false;
		getNet();
	}

}
