/*
 * Shows a venue's details. prepareData sets the title, attaches the video click handler and calls
 * getNet, which GETs the address-info endpoint with shopID and parses the reply into a
 * ChangGuanNameBean. The success callback fills the cover image, the optional video block, and two
 * WebViews holding the picture and introduction HTML. changGuan is the state shared between that
 * callback and the click handler. The loader and application set in setControlBasis must exist
 * before getNet runs.
 */
package com.evvavo.ui.home.fine;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.ChangGuanNameBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

/**
 * 湖北静修中心
 */
@ContentView(R.layout.hubei)
public class HubeiTrainCenterUI extends BaseUI {

    /**
     * Shows home_vp_top while loading and when loading fails, for both the cover and the video
     * thumbnail.
     */
    private BitmapUtils bitmapUtils;
    private MyApplication application;

    @ViewInject(R.id.chang_guan_name_image)
    private ImageView chang_guan_name_image;
    @ViewInject(R.id.chang_guan_name_viedo_img)
    private ImageView chang_guan_name_viedo_img;
    @ViewInject(R.id.chang_guan_name_viedo_count)
    private TextView chang_guan_name_viedo_count;
    @ViewInject(R.id.chang_guan_name_viedo_comment)
    private TextView chang_guan_name_viedo_comment;
    @ViewInject(R.id.chang_guan_name_pictures)
    private WebView chang_guan_name_pictures;
    @ViewInject(R.id.chang_guan_name_introduce)
    private WebView chang_guan_name_introduce;
    @ViewInject(R.id.ll_chang_guan_name)
    private LinearLayout ll_chang_guan_name;
    /**
     * Sent as the shopID query parameter of the request.
     */
    private String shopID;
    private String shopName;
    /**
     * Filled only by a successful response; the click handler returns early while it is null.
     */
    private ChangGuanNameBean changGuan;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Set here because getNet uses its shared HTTP client.
        application = (MyApplication) getApplication();
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_vp_top);
        bitmapUtils.configDefaultLoadingImage(R.drawable.home_vp_top);
    }

    @Override
    protected void prepareData() {
        setTitle("湖北静修中心");
        chang_guan_name_viedo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changGuan is set only by a successful getNet; before that there is no video.
                if (changGuan == null) {
                    return;
                }
                Intent intent = new Intent(HubeiTrainCenterUI.this, VideoInfoUI.class);
                intent.putExtra("vedioID", changGuan.getShopVedio().getVideoID());
                startActivity(intent);
            }
        });
        getNet();
    }

    /*
     * 访问网络
     */
    protected void getNet() {
        // When offline, only a message is shown and nothing is requested.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            Utils.getUtils().showProgressDialog(this, null);// 显示加载条
            String apiAdd = getString(R.string.get_address_info);// 获取接口信息
            String path = getResources().getString(R.string.service_host_address).concat(apiAdd);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("shopID", shopID);
            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Drops the underscore after any double quote, so "_data" becomes
                            // "data" and the keys match the bean properties.
                            responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                            Log.e(responseInfo.result);
                            BaseBean bean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                            if (bean.getSuccess()) {
                                // The data field is a JSON string that is parsed a second time
                                // into the venue bean.
                                changGuan = JSONObject.parseObject(bean.getData(), ChangGuanNameBean.class);
                                bitmapUtils.display(chang_guan_name_image, changGuan.getShopImageMin());
                                // A video counts only when both the object and its ID are present;
                                // otherwise the video row is set to GONE, so it takes no space at
                                // all.
                                if (changGuan.getShopVedio() != null && changGuan.getShopVedio().getVideoID() != null) {
                                    bitmapUtils.display(chang_guan_name_viedo_img, changGuan.getShopVedio().getVideoImageMin());
                                    chang_guan_name_viedo_comment.setText(changGuan.getShopVedio().getVideoCommentCount());
                                    chang_guan_name_viedo_count.setText(changGuan.getShopVedio().getVideoPlayCount());
                                } else {
                                    ll_chang_guan_name.setVisibility(View.GONE);
                                }
                                // Both HTML fragments get their root-relative src paths rewritten
                                // to absolute ones, because loadDataWithBaseURL is given a null
                                // base URL.
                                String prefix = "src=\"http://media.example/";
                                String html = changGuan.getShopPictures().replace("src=\"/", prefix);
                                chang_guan_name_pictures.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                html = changGuan.getShopIntroduce().replace("src=\"/", prefix);
                                chang_guan_name_introduce.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                            } else {
                                // The server's error message is shown and the views keep their
                                // defaults.
                                makeText(bean.getError_msg());
                            }
                            Utils.getUtils().dismissDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Transport errors get one fixed message and no retry.
                            makeText("连接服务器失败");
                            Utils.getUtils().dismissDialog();
                        }
                    });
        }
    }
}
