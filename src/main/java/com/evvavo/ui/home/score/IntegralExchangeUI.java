/*
 * Shows the redeemable items in a grid, loaded in pages of eight. pageindex and isLastPage are
 * shared between the pull gestures and askNetwork: a header pull resets to page 1 and replaces the
 * adapter data, and a footer pull moves to the next page and appends. A load that is skipped for
 * lack of network, or that fails, rolls pageindex back so the next footer pull asks for the same
 * page again. Tapping an item opens ArticleIntroductionUI with its goodID and point cost.
 */
package com.evvavo.ui.home.score;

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
import com.evvavo.adapter.IntegralExchangeAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.IntegralExchangeBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 积分兑换
 * 
 * 
 */
@ContentView(R.layout.integral_exchange)
public class IntegralExchangeUI extends BaseUI implements AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

	@ViewInject(R.id.mgv_integral_exchange)
	private GridView mgv_integral_exchange;
	@ViewInject(R.id.ie_pull_to_refresh)
	private PullToRefreshView ie_pull_to_refresh;

	private IntegralExchangeAdapter integralExchangeAdapter;

	/**
	 * 1-based page number sent as "page"; onFooterRefresh raises it before the request and the
	 * failure paths lower it again.
	 */
	private int pageindex = 1;
	/**
	 * Sent as "limit", and also used to spot the last page: any response shorter than this ends
	 * paging.
	 */
	public static final int PAGERSIZE = 8;
	/**
	 * 判断是否已经到最后一页了,如果已经到了,就不再请求数据了
	 */
	public boolean isLastPage = false;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		ie_pull_to_refresh.setOnFooterRefreshListener(this);
		ie_pull_to_refresh.setOnHeaderRefreshListener(this);
		ie_pull_to_refresh.onFooterRefreshComplete();

	}

	@Override
	protected void prepareData() {
		setTitle("积分兑换");
		integralExchangeAdapter = new IntegralExchangeAdapter(this);
		mgv_integral_exchange.setAdapter(integralExchangeAdapter);
		mgv_integral_exchange.setOnItemClickListener(this);
		askNetwork();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, ArticleIntroductionUI.class);
		// The position indexes the adapter's list directly, so the grid must show exactly that
		// list.
		it.putExtra("goodID", integralExchangeAdapter.getIntegralExchanges().get(position).getGoodID());
		it.putExtra("score", integralExchangeAdapter.getIntegralExchanges().get(position).getGoodIntegral());
		startActivity(it);
	}

	/**
	 * 请求网络
	 */
	private void askNetwork() {
		// Page 1 is always fetched, so a header refresh still works after the end has been
		// reached.
		if (pageindex != 1 && isLastPage) {
			makeText("已经是最后一页了");
			ie_pull_to_refresh.onHeaderRefreshComplete();
			return;
		}
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			ie_pull_to_refresh.onHeaderRefreshComplete();
			ie_pull_to_refresh.onFooterRefreshComplete();
			// Rollback example: a footer pull moves from page 2 to 3, there is no network, and
			// pageindex returns to 2.
			if (pageindex > 1) {
				pageindex--;
			}
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_exchangelist);
			String url = getResources().getString(R.string.service_host_address).concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("type", "1");
			params.addQueryStringParameter("page", String.valueOf(pageindex));
			params.addQueryStringParameter("limit", String.valueOf(PAGERSIZE));
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");

					Log.e(responseInfo.result);
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					Log.e(responseInfo.result);
					if (baseBean.getSuccess()) {
						List<IntegralExchangeBean> integralExchanges = JSONArray.parseArray(baseBean.getData(), IntegralExchangeBean.class);
						
						// With 5 items, fewer than 8, this is the last page and load-more is
						// turned off. A final page of exactly 8 leaves it on, and the next
						// request, which returns fewer, ends paging.
						if (integralExchanges.size() != PAGERSIZE) {
							isLastPage = true;
							ie_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
						}

						// Page 1 replaces the list, which is how a header refresh clears the old
						// items; later pages are appended.
						if (pageindex == 1) {
							integralExchangeAdapter.setIntegralExchanges(integralExchanges);
						} else {
							integralExchangeAdapter.addData(integralExchanges);
						}

					} else {
						makeText(baseBean.getError_msg());
						if (pageindex > 1) {
							pageindex--;
						}
					}
					// Both indicators are completed whichever gesture started the load, since
					// askNetwork does not know which one called it.
					ie_pull_to_refresh.onHeaderRefreshComplete();
					ie_pull_to_refresh.onFooterRefreshComplete();
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();
					ie_pull_to_refresh.onHeaderRefreshComplete();
					ie_pull_to_refresh.onFooterRefreshComplete();
					if (pageindex > 1) {
						pageindex--;
					}
					makeText("连接服务器失败");
				}
			});
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pageindex++;

		askNetwork();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// The end-of-list state is cleared and load-more turned back on before page 1 is reloaded,
		// so paging can continue from the fresh first page.
		isLastPage = false;
		ie_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
		pageindex = 1;
		askNetwork();
	}

}
