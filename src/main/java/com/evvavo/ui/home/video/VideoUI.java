/*
 * Shows the video category grid, switching between two category sets with a pair of radio buttons,
 * and opens the paged video list for a tapped category. prepareData loads type "1" to match the
 * button checked in setControlBasis, and each radio click calls getVideoList with "1" or "2". A
 * successful response is stored in the list field and handed to the adapter. gvOnItemClick reads
 * code, name and codetype from that same list by position and passes them to VideoNewUI as extras.
 */
package com.evvavo.ui.home.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.VideoAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.VideoMusicBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;

import java.util.List;

/**
 * @Description: 视频
 */
@ContentView(R.layout.video)
public class VideoUI extends BaseUI {
    @ViewInject(R.id.gv_video)
    private GridView gv_video;

    @ViewInject(R.id.rb_video_sect)
    private RadioButton rb_video_sect;

    @ViewInject(R.id.rb_video_coach)
    private RadioButton rb_video_coach;

    private VideoAdapter videoAdapter;

    /**
     * Last successfully loaded category list; it is replaced on each successful fetch and left as
     * is when a request fails, so the grid and the click handler keep using the previous set.
     */
    private List<VideoMusicBean> list;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setSearchVisibility();
        setTitle("视频");
        // Checked here so the highlighted button matches the type "1" list that prepareData loads.
        rb_video_sect.setChecked(true);
    }

    @Override
    protected void prepareData() {
        videoAdapter = new VideoAdapter(this);
        gv_video.setAdapter(videoAdapter);
        getVideoList("1");
    }

    /**
     * @Description: 视频类型列表
     * @param type
     */
    private void getVideoList(String type) {
        // When offline no request is sent and the grid keeps its current categories.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            return;
        }
        Utils.getUtils().showProgressDialog(this, null);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("type", type);
        String url = getResources().getString(R.string.service_host_address).concat(
                getString(R.string.get_videotype));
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
                        // Strips the underscore after an opening quote, so "_code" becomes "code"
                        // before parsing into BaseBean.
                        responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                        BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                        if (baseBean.getSuccess()) {
                            // Kept in the field as well as the adapter so gvOnItemClick can look
                            // up the tapped category by the same positions the grid shows.
                            list = JSONArray.parseArray(baseBean.getData(),
                                    VideoMusicBean.class);
                            videoAdapter.setList(list);
                        } else {
                            makeText(baseBean.getError_msg());
                        }
                        Utils.getUtils().dismissDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Utils.getUtils().dismissDialog();
                        makeText("连接服务器失败");
                    }
                });

    }

    /**
     * @Description: 加载类型为1的视频分类
     * @param view
     */
    @OnClick(value = R.id.rb_video_sect)
    private void sectOnClick(View view) {
        // Clicking the already checked button still sends a new request and reloads the grid.
        getVideoList("1");
    }

    /**
     * @Description: 加载类型为2的视频分类
     * @param view
     */
    @OnClick(value = R.id.rb_video_coach)
    private void coachOnClick(View view) {
        getVideoList("2");
    }

    /**
     * @Description: GridView点击事件
     */
    @OnItemClick(value = R.id.gv_video)
    public void gvOnItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent();
        intent.setClass(this, VideoNewUI.class);
        // These three extras become VideoNewUI's title and the code and codetype query parameters
        // of its requests.
        intent.putExtra("code", list.get(position).getCode());
        intent.putExtra("title", list.get(position).getName());
        intent.putExtra("codetype", list.get(position).getCodetype());
        startActivity(intent);
    }
}
