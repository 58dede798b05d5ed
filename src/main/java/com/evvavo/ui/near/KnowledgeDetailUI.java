/*
 * Shows one knowledge article, identified by the "Id" Intent extra, and lets a signed-in user add
 * it to their collection. setControlBasis reads the title and Id, assigns the application field
 * and creates the collect popup; prepareData then calls knowledgeDetail, which fetches the article
 * and renders its HTML remark in a WebView after turning root-relative image paths into absolute
 * ones. The collect button runs collect, which opens LoginUI when the uid is empty and, when the
 * uid is set, sends the same Id as a type "3" collection request, showing the popup on success.
 * Both requests open the shared progress dialog and dismiss it in each callback.
 */
package com.evvavo.ui.near;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.SoulbayKnowledgeDetailBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Utils;

import java.util.List;

/**
 * 理论知识的详情
 */
@ContentView(value = R.layout.soulbay)
public class KnowledgeDetailUI extends BaseUI {
    /**
     * Filled from the Intent title during setup; tv_theory_name_title below receives the title
     * returned by the server.
     */
    @ViewInject(value = R.id.theory_name_title)
    private TextView theory_name_title;// 标题
    @ViewInject(R.id.tv_theory_name_title)
    private TextView tv_theory_name_title;// 标题
    @ViewInject(R.id.theory_name_time)
    private TextView theory_name_time;// 时间
    @ViewInject(R.id.theory_name_content)
    private WebView theory_name_content;// 内容显示
    @ViewInject(R.id.theory_name_img)
    private ImageView theory_name_img;// 图片显示
    @ViewInject(R.id.back)
    private ImageView IvBack;

    // 页面传递过来的文章ID
    private String Id;
    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.throry_name_title)
    private RelativeLayout throry_name_title;

    private ArticleIntroductionPopUtils articleIntroductionPopUtils;

    /**
     * Declared here and assigned in setControlBasis, which hides the inherited application field
     * other screens use; knowledgeDetail and collect call getHttpUtils and getUid on this one, so
     * it stays null until setControlBasis has run.
     */
    private MyApplication application;


    @Override
    protected void back() {
        finish();
    }

    /**
     * 返回上一页面
     */
    @OnClick(value = R.id.back)
    private void ivBackOnClick(View view) {
        back();
    }

    /**
     * 收藏
     *
     * @param view
     */
    @OnClick(value = R.id.collect)
    private void collectOnClick(View view) {
        collect();
    }

    @Override
    protected void setControlBasis() {

        // Must come before prepareData's request, because knowledgeDetail reads the HTTP client
        // from this field.
        application = (MyApplication) getApplication();
        String title = getIntent().getStringExtra("title");//获取详情页面标题跳转传递的数值
        theory_name_title.setText(title);
        // The same value is sent as the detail request's "Id" parameter and as the collection's
        // "code" parameter; a missing extra leaves it null.
        Id = getIntent().getStringExtra("Id");
        // 弹出框
        articleIntroductionPopUtils = new ArticleIntroductionPopUtils(throry_name_title, this);
        // The popup is created once and reused; collect's success callback displays it with
        // showAsDropDown.
        articleIntroductionPopUtils.showCollect();
        bitmapUtils = initBitmapUtils(R.drawable.integral_exchange_icon, R.drawable.integral_exchange_icon);
    }

    @Override
    protected void prepareData() {
        // 读取智慧库内容
        knowledgeDetail();
    }

    /**
     * 智慧库详情页面
     */
    private void knowledgeDetail() {
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            return;
        }
        Utils.getUtils().showProgressDialog(this, null);
        // 接口名
        String module = getString(R.string.get_wisdombyid);
        // 封装连接
        String url = getResources().getString(R.string.service_host_address).concat(
                module);
        // 请求参数
        RequestParams params = new RequestParams();
        // The query key is the capitalised "Id" here, while collect sends this value under "code".
        params.addQueryStringParameter("Id", Id);
        application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                new RequestCallBack<String>() {
                    /**
                     * onStart:请求开始时
                     */
                    @Override
                    public void onStart() {
                    }

                    /**
                     * onLoading:正在请求
                     */
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    /**
                     * onSuccess:请求成功
                     */
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 去掉字段名前的下划线
                        responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                        // 把返回的结果解析为基类
                        BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                        // Only the first element of data is shown, and get(0) requires the array
                        // to hold at least one article.
                        if (baseBean.getSuccess()) {
                            List<SoulbayKnowledgeDetailBean> knowledgeDetail = JSONArray
                                    .parseArray(baseBean.getData(), SoulbayKnowledgeDetailBean.class);
                            tv_theory_name_title.setText(knowledgeDetail.get(0).getTitle());
                            theory_name_time.setText("时间：" + knowledgeDetail.get(0).getTime());
                            // 把相对路径的图片地址补全为绝对地址
                            String object = knowledgeDetail.get(0).getRemark();
                            // Prefixes every root-relative src attribute with a fixed host, e.g.
                            // src="/img/a.jpg" becomes an absolute address, because the content is
                            // loaded below with a null base URL that could not resolve relative
                            // paths.
                            object = object.replace("src=\"/", "src=\"http://app.content.example/");
                            Log.i("KnowledegDetailUI", "webView加载的路径为：" + object);
                            // Both the base URL and the history URL are null; the string is
                            // rendered as UTF-8 text/html.
                            theory_name_content.loadDataWithBaseURL(null, object, "text/html", "utf-8",
                                    null);
                        } else {
                            // An error_msg of exactly "1011" is replaced by a fixed toast text
                            // instead of being shown raw; collect applies the same mapping.
                            if ("1011".equals(baseBean.getError_msg())) {
                                makeText("不能重复收藏");
                            } else {
                                makeText(baseBean.getError_msg());
                            }
                        }
                        Utils.getUtils().dismissDialog();
                    }

                    /**
                     * onFailure:请求失败
                     */
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the title and content views keep whatever setup put in them,
                        // and only the toast reports the error.
                        makeText("连接服务器失败");
                        Utils.getUtils().dismissDialog();
                    }
                });
    }

    /**
     * 文章收藏
     */
    private void collect() {
        // Branch order matters. An empty uid opens LoginUI without checking the network; a null
        // uid fails the first test, and when online it also fails the third, which needs a
        // non-empty, non-null uid, so it ends in the final else toast. Example: uid "" opens
        // login, uid null while online shows the login-prompt toast, uid "42" while offline shows
        // the network toast.
        if ("".equals(application.getUid())) {
            Intent intent = new Intent(this, LoginUI.class);
            startActivity(intent);
        } else if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            return;
        } else if (!"".equals(application.getUid()) && application.getUid() != null) {
            // The dialog opens only once every precondition above has passed, so no other branch
            // leaves it showing.
            Utils.getUtils().showProgressDialog(this, null);
            // 接口名
            String module = getString(R.string.add_collection);
            // 封装连接
            String url = getResources().getString(R.string.service_host_address).concat(
                    module);

            // 请求参数
            RequestParams params = new RequestParams();
            // The article Id goes in as "code", with type "3" and the current user's uid.
            params.addQueryStringParameter("code", Id);
            params.addQueryStringParameter("type", "3");
            params.addQueryStringParameter("uid", application.getUid());

            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
                    new RequestCallBack<String>() {

                        /**
                         * onStart:请求开始时
                         */
                        @Override
                        public void onStart() {
                        }

                        /**
                         * onLoading:正在请求
                         */
                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {
                        }

                        /**
                         * onSuccess:请求成功
                         */
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // 去掉字段名前的下划线
                            responseInfo.result = responseInfo.result.replaceAll("\"_",
                                    "\"");
                            // 把返回的结果解析为基类
                            BaseBean baseBean = JSONObject.parseObject(responseInfo.result,
                                    BaseBean.class);
                            // Success only shows the popup; this screen keeps no record of the
                            // collection, so a later tap sends a new request.
                            if (baseBean.getSuccess()) {
                                // 弹出成功提示框
                                articleIntroductionPopUtils.showAsDropDown();
                            } else {
                                if ("1011".equals(baseBean.getError_msg())) {
                                    makeText("不能重复收藏");
                                } else {
                                    makeText(baseBean.getError_msg());
                                }
                            }
                            Utils.getUtils().dismissDialog();
                        }

                        /**
                         * onFailure:请求失败
                         */
                        @Override
                        public void onFailure(HttpException error, String msg) {
                            makeText("连接服务器失败");
                            Utils.getUtils().dismissDialog();
                        }
                    });
        } else {
            makeText("请先登录");
        }
    }
}
