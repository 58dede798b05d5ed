/*
 * Shows the details of one venue whose ID and name arrive as the "shopID" and "shopName" intent
 * extras. setControlBasis reads the extras and prepares the title view and the image loader.
 * prepareData sets the title, wires the video thumbnail and calls getNet. A successful response
 * fills changGuan, the header image and two HTML WebViews. When a titled video exists, it also
 * fills the video section, whose thumbnail opens VideoInfoUI.
 */
package com.evvavo.ui.home.fine;

import android.content.Intent;
import android.text.TextUtils;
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
 * 场馆详情
 */
@ContentView(R.layout.chang_guan_name)
public class ChangguanNameUI extends BaseUI {
    /**
     * Obtained in setControlBasis by casting getApplication; it supplies the shared HttpUtils used
     * by getNet.
     */
    private MyApplication application;
    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.chang_guan_name_image)
    private ImageView chang_guan_name_image; // 场馆简介图片
    @ViewInject(R.id.chang_guan_name_pictures)
    private WebView chang_guan_name_pictures; // 大图
    @ViewInject(R.id.chang_guan_name_introduce)
    private WebView chang_guan_name_introduce; // 简介

    @ViewInject(R.id.chang_guan_name_viedo_img)
    private ImageView chang_guan_name_viedo_img; // 场馆视频图片
    @ViewInject(R.id.chang_guan_name_viedo_comment)
    private TextView chang_guan_name_viedo_comment; // 场馆视频评论数
    @ViewInject(R.id.chang_guan_name_viedo_count)
    private TextView chang_guan_name_viedo_count; // 场馆视频播放数
    @ViewInject(R.id.ll_chang_guan_name)
    private LinearLayout ll_chang_guan_name; // 是否显示播放精彩瑜伽的布局

    /**
     * Null until getNet succeeds; the thumbnail click checks it.
     */
    private ChangGuanNameBean changGuan;
    private String shopID;
    private String shopName;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        shopID = getIntent().getStringExtra("shopID"); // 获得商铺ID
        shopName = getIntent().getStringExtra("shopName");
        TextView tv = getTitleView();
        // Long venue names are kept to one line about 8 ems wide and cut off with an ellipsis at
        // the end.
        tv.setEms(8);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        application = (MyApplication) getApplication();
        bitmapUtils = new BitmapUtils(this);
        // The same drawable shows while an image loads and when loading fails, so an empty or bad
        // URL leaves the placeholder in place.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_vp_top);
        bitmapUtils.configDefaultLoadingImage(R.drawable.home_vp_top);
    }

    @Override
    protected void prepareData() {
        setTitle(shopName); // 设置标题
        chang_guan_name_viedo_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changGuan is set only by a successful getNet; before that there is no video.
                if (changGuan == null) {
                    return;
                }
                Intent intent = new Intent(ChangguanNameUI.this, VideoInfoUI.class);
                // The "vedioID" key is spelled as it stands and must match what the video screen
                // reads.
                intent.putExtra("vedioID", changGuan.getShopVedio().getVideoID());
                startActivity(intent);
            }
        });
        getNet();
    }

    protected void getNet() {
        // Without a network only a toast appears and changGuan stays null, so tapping the
        // thumbnail does nothing.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            Utils.getUtils().showProgressDialog(this, null);
            String module = getString(R.string.get_about_venues_infobyid);
            String url = getResources().getString(R.string.service_host_address).concat(module);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("shopID", shopID);
            // The request goes out with the library's default cache settings, since no expiry is
            // set here.
            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Removes an underscore after any double quote so keys like "_data" match the
                    // bean fields; values that start with an underscore change too.
                    responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                    Log.e(responseInfo.result);
                    BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                    if (baseBean.getSuccess()) {
                        // getData carries the venue as a nested JSON string, which is parsed a
                        // second time.
                        changGuan = JSONObject.parseObject(baseBean.getData(), ChangGuanNameBean.class);
                        bitmapUtils.display(chang_guan_name_image, changGuan.getShopImageMin());
                        // With no video object, or one without a title, the whole video section is
                        // hidden; otherwise its thumbnail, comment count and play count are
                        // filled.
                        if (changGuan.getShopVedio() == null || changGuan.getShopVedio().getVideoTitle() == null) {
                            // 不显示视频
                            ll_chang_guan_name.setVisibility(View.GONE);
                        } else {
                            // 显示视频信息
                            bitmapUtils.display(chang_guan_name_viedo_img, changGuan.getShopVedio().getVideoImageMin());
                            chang_guan_name_viedo_comment.setText(changGuan.getShopVedio().getVideoCommentCount());
                            chang_guan_name_viedo_count.setText(changGuan.getShopVedio().getVideoPlayCount());
                        }
                        // Both WebViews load HTML with no base URL, so each src="/ path is made
                        // into an absolute image address, e.g. src="/p.jpg" becomes the prefix
                        // followed by p.jpg.
                        String prefix = "src=\"http://images.example/";
                        // 大图
                        String html = changGuan.getShopPictures().replace("src=\"/", prefix);
                        chang_guan_name_pictures.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        // 简介
                        html = changGuan.getShopIntroduce().replace("src=\"/", prefix);
                        chang_guan_name_introduce.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                    } else {
                        makeText(baseBean.getError_msg());
                    }
                    // Closed after both the success and the error branch; onFailure closes it as
                    // well.
                    Utils.getUtils().dismissDialog();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    makeText("连接服务器失败");
                    Utils.getUtils().dismissDialog();
                }
            });
        }
    }
}
