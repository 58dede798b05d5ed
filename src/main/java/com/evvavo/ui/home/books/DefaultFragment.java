/*
 * Builds the default recommendation page from two requests to the same book-list endpoint. Type
 * "1" fills a list and type "2" fills a grid, both inside a scroll view under a pull-to-refresh
 * header. findViewAddListener wires both views and adapters and fires the pair of requests;
 * onHeaderRefresh fires the same pair again. Each reply is routed by its tag to one adapter, and
 * the content container stays hidden until a reply succeeds. A tap in either view opens BookInfoUI
 * for the book at that position in the matching adapter.
 */
package com.evvavo.ui.home.books;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.DefaultBooksListAdapter;
import com.evvavo.adapter.MoreBooksGridAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.RecommendBookBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyGridView;
import com.evvavo.views.MyListView;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 默认界面
 */
public class DefaultFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Each view has its own adapter; a position is only meaningful against the adapter of the view
     * it came from.
     */
    private MyListView defaultfragment_lv;
    private MyGridView defaultfragment_gv;
    private DefaultBooksListAdapter listAdapter;
    private MoreBooksGridAdapter gridAdapter;
    private MyApplication application;
    private PullToRefreshView pv_defaultfragment;
    private LinearLayout ll_defaultfragment;
    private ScrollView defaultfragment_sc;

    /** 是否第一次加载<br /> true 是，false 不是 */
    private boolean flag = true;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.defaultfragment_layout, null);
        application = (MyApplication) getActivity().getApplication();
    }

    @Override
    protected void onMyClick(View v) {

    }

    @Override
    protected void findViewAddListener() {
        defaultfragment_sc = (ScrollView) view.findViewById(R.id.defaultfragment_sc);
        defaultfragment_sc.smoothScrollTo(0, 10);

        ll_defaultfragment = (LinearLayout) view.findViewById(R.id.ll_defaultfragment);
        // Stays hidden until the first successful reply shows it. If both requests fail, or the
        // device is offline, it never appears.
        ll_defaultfragment.setVisibility(View.GONE);

        defaultfragment_lv = (MyListView) view.findViewById(R.id.defaultfragment_lv);
        defaultfragment_lv.setOnItemClickListener(this);
        defaultfragment_gv = (MyGridView) view.findViewById(R.id.defaultfragment_gv);
        defaultfragment_gv.setOnItemClickListener(this);
        pv_defaultfragment = (PullToRefreshView) view.findViewById(R.id.pv_defaultfragment);
        pv_defaultfragment.setEnablePullLoadMoreDataStatus(false);
        pv_defaultfragment.setEnablePullTorefresh(true);
        pv_defaultfragment.setOnHeaderRefreshListener(this);
        listAdapter = new DefaultBooksListAdapter(getActivity());
        defaultfragment_lv.setAdapter(listAdapter);
        gridAdapter = new MoreBooksGridAdapter(getActivity());
        defaultfragment_gv.setAdapter(gridAdapter);
        // The two requests run concurrently and can finish in either order. Each reply updates
        // only its own adapter, so order does not matter for the data.
        askNetWork("1");
        askNetWork("2");
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both views share this listener, so the parent's id decides which adapter the position is
        // read from.
        switch (parent.getId()) {
        case R.id.defaultfragment_lv:
            Intent intent = new Intent(getActivity(), BookInfoUI.class);
            RecommendBookBean book = (RecommendBookBean) listAdapter.getItem(position);
            intent.putExtra("code", book.getBookID());
            intent.putExtra("name", book.getBookName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            break;
        case R.id.defaultfragment_gv:
            intent = new Intent(getActivity(), BookInfoUI.class);
            book = (RecommendBookBean) gridAdapter.getItem(position);
            intent.putExtra("code", book.getBookID());
            intent.putExtra("name", book.getBookName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            break;

        default:
            break;
        }

    }

    /**
     * 请求网络 ---获取推荐书籍 ---1---列表 ---2---网格
     */
    private void askNetWork(final String tag) {
        // The offline check runs once per call, so a pull while offline shows the message twice
        // and ends the header twice.
        if (!Utils.getUtils().isNetworkConnected(getActivity())) {
            makeText("请检查网络连接是否正常");
            pv_defaultfragment.onHeaderRefreshComplete();
            return;
        }
        String module = getString(R.string.get_booklist);
        String url = getResources().getString(R.string.service_host_address).concat(module);
        RequestParams params = new RequestParams();
        // The tag is sent as the server's type parameter and is also captured by the callback to
        // pick the target adapter.
        params.addQueryStringParameter("type", tag);
        // The first callback to run calls dismissDialog even though the other request may still be
        // pending.
        if (flag)
            Utils.getUtils().showProgressDialog(getActivity(), null);
        application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Removes any underscore directly after a quote, so a key "_success" maps onto
                // BaseBean's success field.
                responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                Log.e(responseInfo.result);
                BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                if (baseBean.getSuccess()) {
                    List<RecommendBookBean> books = JSONArray.parseArray(baseBean.getData(), RecommendBookBean.class);
                    // Any tag other than "1" goes to the grid; both call sites in this class pass
                    // only "1" or "2".
                    if ("1".equals(tag)) {
                        listAdapter.setList(books);
                    } else {
                        gridAdapter.setList(books);
                    }
                    Utils.getUtils().dismissDialog();
                    // Setting it visible again on the second success has no further effect.
                    ll_defaultfragment.setVisibility(View.VISIBLE);
                } else {
                    // A failed reply leaves its adapter and the container's visibility unchanged.
                    Utils.getUtils().dismissDialog();
                    makeText(baseBean.getError_msg());
                }
                // Called once per reply, so each refresh ends it twice; the header stops after the
                // first reply.
                pv_defaultfragment.onHeaderRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                makeText("连接服务器失败");
                Utils.getUtils().dismissDialog();
                pv_defaultfragment.onHeaderRefreshComplete();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clearing flag before both calls keeps either request of the pair from showing the
        // dialog.
        flag = false;
        askNetWork("1");
        askNetWork("2");
    }
}
