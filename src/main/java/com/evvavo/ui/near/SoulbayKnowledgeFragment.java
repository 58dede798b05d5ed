package com.evvavo.ui.near;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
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
import com.evvavo.adapter.SoulbayKnowledgeAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.SoulbayKnowledgeBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 智慧灭苦
 */
@SuppressLint("ValidFragment")
public class SoulbayKnowledgeFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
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
    private SoulbayKnowledgeAdapter knowledgeAdapter;
    /** MyApplication */
    private MyApplication application;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Both list fragments inflate the same soulbay_quite layout, so the kq_ ids looked up
        // below must exist in it.
        view = inflater.inflate(R.layout.soulbay_quite, null);
        application = (MyApplication) getActivity().getApplication();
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
        application = (MyApplication) getActivity().getApplication();
        knowledgeAdapter = new SoulbayKnowledgeAdapter(getActivity());
        kq_mlv.setAdapter(knowledgeAdapter);
    }

    @Override
    public void onResume() {
        // Runs on every resume, not only the first, so coming back to this tab always reloads from
        // page 1; prepareData then puts a new adapter in place for the reply.
        pageindex = 1;
        knowledgeList();
        super.onResume();
    }

    /**
     * 智慧灭苦列表
     */
    private void knowledgeList() {
        // isLastPage is set true once a short page arrives and is cleared in prepareData and on a header
        // refresh. The pageindex test still lets a page-1 reload through after the last page.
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
        RequestParams params = new RequestParams();
        String module = getString(R.string.get_wisdomlist);
        // Pages are 1-based. The limit is normally 8, but after onStop it holds the number of rows
        // that were shown, in whole pages of at least 8.
        params.addQueryStringParameter("page", String.valueOf(pageindex));
        params.addQueryStringParameter("limit", String.valueOf(PAGERSIZE));
        String url = getResources().getString(R.string.service_host_address).concat(module);
        Log.i("SoulbayKnowledgeFragment", "网络请求的地址是：" + url.toString());
        application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Removes the underscore after every quote before parsing, so "_data" becomes
                // "data". This applies inside values as well as keys.
                responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                Log.i("SoulbayKnowledgeFragment", "请求到的数据-智慧灭苦列表+" + responseInfo.result.toString());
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
        List<SoulbayKnowledgeBean> news = JSONObject.parseArray(result, SoulbayKnowledgeBean.class);
        // Any size other than PAGERSIZE ends paging. With a limit of 8, a reply of 5 rows or of 0
        // marks the last page and turns off pull-to-load.
        if (news.size() != PAGERSIZE) {
            isLastPage = true;
            kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(false);
        }
        // Page 1 replaces the rows and later pages append. Each branch closes only its own refresh
        // indicator.
        if (pageindex == 1) {
            knowledgeAdapter.setData(news);
            kq_pull_to_refresh.onHeaderRefreshComplete();
        } else {
            knowledgeAdapter.addData(news);
            kq_pull_to_refresh.onFooterRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(getActivity(), KnowledgeDetailUI.class);
        // position indexes the adapter list directly. The extras are sent under the keys "Id" and
        // "title".
        intent.putExtra("Id", knowledgeAdapter.getList().get(position).getID());
        intent.putExtra("title", knowledgeAdapter.getList().get(position).getTitle());
        getActivity().startActivity(intent);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page of 8 after the rows shown, also when a resume reloaded them as one larger page.
        pageindex = knowledgeAdapter.getCount() / 8 + 1;
        // Puts back the size that onStop may have changed, so footer pages are fetched 8 at a
        // time.
        PAGERSIZE = 8;
        knowledgeList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isLastPage = false;
        kq_pull_to_refresh.setEnablePullLoadMoreDataStatus(true);
        pageindex = 1;
        PAGERSIZE = 8;
        knowledgeList();
    }

    @Override
    public void onStop() {
        super.onStop();
        // PAGERSIZE is static, so this value is shared by every instance. Keeping the row count
        // lets onResume refetch everything in one page-1 request. For example, after three pages
        // of 8, the next resume asks for page=1&limit=24. Only whole pages are kept (at least 8),
        // so a reply of that size still means more may follow and a short last page is asked again
        // by the next pull-up rather than shown twice.
        PAGERSIZE = Math.max(knowledgeAdapter.getCount() / 8 * 8, 8);
        pageindex = 1;
    }
}
