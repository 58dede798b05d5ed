package com.evvavo.ui.near;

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
import com.evvavo.adapter.SoulbayQuiteAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.SoulbayQuiteBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 静心活动
 */
@SuppressLint("ValidFragment")
public class SoulbayQuiteFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        AdapterView.OnItemClickListener {
    /** 每页获取数量 */
    public static int PAGERSIZE = 8;
    /** 当前页数 */
    private int pageindex = 1;
    /** 是否有下一页 */
    public boolean isLastPage = false;
    /** 刷新加载 */
    private PullToRefreshView kq_pull_to_refresh;
    /** 显示列表 */
    private ListView kq_mlv;
    private SoulbayQuiteAdapter soulbayQuiteAdapter;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.soulbay_quite, null);
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    protected void findViewAddListener() {
        kq_pull_to_refresh = (PullToRefreshView) view.findViewById(R.id.kq_pull_to_refresh);
        kq_mlv = (ListView) view.findViewById(R.id.kq_mlv);
        kq_pull_to_refresh.setOnHeaderRefreshListener(this);
        kq_pull_to_refresh.setOnFooterRefreshListener(this);
        kq_mlv.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {
        pageindex = 1;
        isLastPage = false;
        kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
        soulbayQuiteAdapter = new SoulbayQuiteAdapter(getActivity());
        kq_mlv.setAdapter(soulbayQuiteAdapter);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to the tab reloads from page 1; prepareData then puts
        // a new adapter in place for the reply.
        pageindex = 1;
        quiteList();
        super.onResume();
    }

    /**
     * 静心活动列表
     */
    private void quiteList() {
        // isLastPage turns true after a short page; prepareData and a header refresh clear it. A
        // request for page 1 is still allowed after that.
        if (isLastPage && pageindex != 1) {
            makeText("已经是最后一页了");
            kq_pull_to_refresh.onFooterRefreshComplete();
            return;
        }
        if (!Utils.getUtils().isNetworkConnected(getActivity())) {
            makeText("请检查网络连接是否正常");
            kq_pull_to_refresh.onHeaderRefreshComplete();
            kq_pull_to_refresh.onFooterRefreshComplete();
            return;
        }
        Utils.getUtils().showProgressDialog(getActivity(), null);
        MyApplication application = (MyApplication) getActivity().getApplication();
        RequestParams params = new RequestParams();
        String module = getString(R.string.get_meditationlist);
        params.addQueryStringParameter("page", String.valueOf(pageindex));
        // limit is 8 unless onStop replaced it with the row count the adapter held, in whole pages.
        params.addQueryStringParameter("limit", String.valueOf(PAGERSIZE));
        String url = getResources().getString(R.string.service_host_address).concat(module);
        application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Every quote followed by an underscore loses the underscore before parsing,
                // whether in a key or a value.
                responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                if (baseBean.isSuccess()) {
                    netWorkSuccess(baseBean.getData());
                    Utils.getUtils().dismissDialog();
                } else {
                    makeText(baseBean.getError_msg());
                    kq_pull_to_refresh.onHeaderRefreshComplete();
                    kq_pull_to_refresh.onFooterRefreshComplete();
                    Utils.getUtils().dismissDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                makeText("连接服务器失败");
                kq_pull_to_refresh.onHeaderRefreshComplete();
                kq_pull_to_refresh.onFooterRefreshComplete();
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * 获取数据成功
     */
    private void netWorkSuccess(String result) {
        List<SoulbayQuiteBean> news = JSONObject.parseArray(result, SoulbayQuiteBean.class);
        // A reply whose size differs from PAGERSIZE counts as the last page. With 8, a reply of 3
        // rows disables pull-to-load.
        if (news.size() != PAGERSIZE) {
            isLastPage = true;
            kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
        }
        // Page 1 replaces the list and closes the header indicator. Any later page appends and
        // closes the footer indicator.
        if (pageindex == 1) {
            soulbayQuiteAdapter.setData(news);
            kq_pull_to_refresh.onHeaderRefreshComplete();
        } else {
            soulbayQuiteAdapter.addData(news);
            kq_pull_to_refresh.onFooterRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getActivity(), QuiteDetailUI.class);
        intent.putExtra("Id", soulbayQuiteAdapter.getList().get(position).getID());
        intent.putExtra("title", soulbayQuiteAdapter.getList().get(position).getTitle());
        getActivity().startActivity(intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page of 8 after the rows shown, also when a resume reloaded them as one larger page.
        pageindex = soulbayQuiteAdapter.getCount() / 8 + 1;
        // Restores the static size, which onStop may have set to the row count.
        PAGERSIZE = 8;
        quiteList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isLastPage = false;
        kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
        pageindex = 1;
        PAGERSIZE = 8;
        quiteList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Static and shared between instances. With 16 rows shown, the next resume requests
        // page=1&limit=16 so the same rows come back in one call. Only whole pages are kept (at
        // least 8), so a reply of that size still means more may follow and a short last page is
        // asked again by the next pull-up rather than shown twice.
        PAGERSIZE = Math.max(soulbayQuiteAdapter.getCount() / 8 * 8, 8);
        pageindex = 1;
    }
}
