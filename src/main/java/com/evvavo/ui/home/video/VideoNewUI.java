/*
 * Shows a paged grid of videos for one category, whose code, codetype and title arrive as Intent
 * extras, and opens a detail screen when a cell is tapped. prepareData and the pull-down listener
 * reset page to 0 before calling getVideoList, while the pull-up listener calls it without a
 * reset, so page is the only state that tells a fresh load from an appended one. getVideoList
 * increments page before sending, and the response callback reads it again to decide between
 * replacing and appending the adapter's list. One click listener serves both the GridView and the
 * adapter and looks up the tapped item in the adapter's list by position.
 */
package com.evvavo.ui.home.video;

import android.content.Intent;
import android.view.LayoutInflater;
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
import com.evvavo.adapter.VideoNewAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.VideoListBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullLinearLayout;

import java.util.List;

/**
 * @Description: 视频列表
 */
@ContentView(value = R.layout.video_new)
public class VideoNewUI extends BaseUI implements PullLinearLayout.OnHeaderRefreshListener,
        PullLinearLayout.OnFooterRefreshListener {
    /**
     * Number of the last page requested; 0 means nothing is loaded yet, so the next getVideoList
     * call asks for page 1 and replaces the grid.
     */
    private int page;

    @ViewInject(value = R.id.gv_video_new)
    private GridView gv_video_new;

    private VideoNewAdapter videoNewAdapter;

    @ViewInject(value = R.id.pll_video_new)
    private PullLinearLayout pll_video_new;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Registers this activity for both pull gestures: onHeaderRefresh reloads from page 1 and
        // onFooterRefresh fetches the next page.
        pll_video_new.addHeader();
        pll_video_new.setOnHeaderRefreshListener(this);
        pll_video_new.addFooter();
        pll_video_new.setOnFooterRefreshListener(this);
    }

    @Override
    protected void prepareData() {
        setTitle(getIntent().getStringExtra("title"));
        videoNewAdapter = new VideoNewAdapter(LayoutInflater.from(this), initBitmapUtils(
                R.drawable.video_appreciate_ico, R.drawable.video_appreciate_ico));
        gv_video_new.setAdapter(videoNewAdapter);
        gv_video_new.setOnItemClickListener(onItemClickListener);
        // The same listener instance is also given to the adapter, so both click paths open the
        // detail screen through one handler.
        videoNewAdapter.setOnItemClickListener(onItemClickListener);
        // Reset before the first fetch so getVideoList's increment yields page 1 and the response
        // replaces the adapter's list rather than appending to it.
        page = 0;
        // All three calls in this class pass type "3"; only the category code, taken from the
        // launching Intent, varies.
        getVideoList(getIntent().getStringExtra("code"), "3");
    }

    /**
     * @Description: 下拉刷新事件
     * @param pullLinearLayout
     */
    @Override
    public void onHeaderRefresh(PullLinearLayout pullLinearLayout) {
        // Completion is signalled right away, without waiting for the response, so the progress
        // dialog from getVideoList is the loading indicator.
        pll_video_new.onHeaderRefreshComplete();
        // 下拉刷新清零
        page = 0;
        getVideoList(getIntent().getStringExtra("code"), "3");
    }

    /**
     * @Description: 上拉加载事件
     * @param pullLinearLayout
     */
    @Override
    public void onFooterRefresh(PullLinearLayout pullLinearLayout) {
        // No page reset here: getVideoList increments page, so the following page is requested and
        // its items are appended.
        pll_video_new.onFooterRefreshComplete();
        getVideoList(getIntent().getStringExtra("code"), "3");
    }

    /**
     * Loads one page of up to 8 videos. The offline check returns before page++, so a skipped
     * request does not advance the page, and a failed one steps it back. Example: a pull-down
     * moves page from 0 to 1 and the result replaces the list; two pull-ups then send pages 2 and
     * 3 and append them.
     */
    private void getVideoList(String code, String type) {
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            return;
        }
        // The dialog is shown only after the network check, so the early return above leaves no
        // dialog to dismiss.
        Utils.getUtils().showProgressDialog(this, null);
        page++;
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("codetype", getIntent().getStringExtra("codetype"));
        // Sent after the increment, so the server always receives a 1-based page number.
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("limit", "8");
        Log.i("VideoNewUI", "参数值为-" + "type:" + type + ",code:" + code + ",codetype:"
                + getIntent().getStringExtra("codetype") + ",page:" + String.valueOf(page));
        String url = getResources().getString(R.string.service_host_address).concat(
                getString(R.string.get_videolist));
        Log.i("VideoNewUI", "请求的地址为：" + url);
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
                        // Removes an underscore that directly follows a double quote, e.g.
                        // "_success" becomes "success", before fastjson binds the text to BaseBean
                        // and VideoListBean.
                        responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                        Log.e("result = " + responseInfo.result);
                        BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                        if (baseBean.getSuccess()) {
                            // The data field holds the video array as a JSON string, parsed here
                            // in a second step.
                            List<VideoListBean> videoListBean = JSONArray
                                    .parseArray(baseBean.getData(), VideoListBean.class);
                            Log.i("VideoNewUI", videoListBean.toString());
                            // 更新数据
                            if (page == 1) {
                                videoNewAdapter.setVideoListBean(videoListBean);
                            } else {
                                videoNewAdapter.addVideoListBean(videoListBean);
                            }
                        } else {
                            makeText(baseBean.getError_msg());
                            // Stepping back makes the next pull-up ask for the same page again;
                            // the guard keeps page from going below 0.
                            if (page > 0) {
                                page--;
                            }
                        }
                        Utils.getUtils().dismissDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Utils.getUtils().dismissDialog();
                        // Same rollback as for a server-side error, so the page that failed is the
                        // one requested on the next pull-up.
                        if (page > 0) {
                            page--;
                        }
                        makeText("连接服务器失败");
                    }
                });

    }

    /**
     * @Description: GridView点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            Intent intent = new Intent();
            intent.setClass(VideoNewUI.this, VideoInfoUI.class);
            // position indexes the adapter's current list, which holds every page loaded so far;
            // the extra key is spelled "vedioID", so VideoInfoUI has to read it under that exact
            // name.
            intent.putExtra("vedioID", videoNewAdapter.getVideoListBean().get(position)
                    .getVideoID());
            intent.putExtra("videoCommentCount", videoNewAdapter.getVideoListBean().get(position)
                    .getVideoCommentCount());
            startActivity(intent);
        }

    };
}
