/*
 * Shows one training project fetched by the "trainCode" intent extra and lets the user sign up for
 * it. The content stays hidden until getNet succeeds. Its response fills the text views, the
 * introduction WebView and the coach grid, whose items open TeacherUI. The sign-up button opens a
 * popup whose commit reaches onPopAdminUpadaCallback, which validates name and phone before getIn
 * posts the enrollment with the same trainCode. The name, phone, address and wechat fields carry
 * the popup input from that callback to getIn.
 */
package com.evvavo.ui.home.coachestraining;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.TrainingAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.TrainProjectBean;
import com.evvavo.beans.TrainTeachersBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyGridView;

import java.util.List;

import org.json.JSONException;

/**
 * 培训项目
 */
@ContentView(R.layout.training_layout)
public class TrainingUI extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener, ArticleIntroductionPopUtils.OnPopArticleIntroductionCallback {
    @ViewInject(R.id.training_scroollview)
    private ScrollView training_scroollview;
    @ViewInject(R.id.tv_training_name)
    private TextView tv_training_name;
    @ViewInject(R.id.tv_training_time)
    private TextView tv_training_time;
    @ViewInject(R.id.tv_training_address)
    private TextView tv_training_address;
    @ViewInject(R.id.tv_training_price)
    private TextView tv_training_price;
    @ViewInject(R.id.training_gv)
    private MyGridView training_gv; // 教练显示列表
    @ViewInject(R.id.training_signup)
    private LinearLayout training_signup; // 报名
    @ViewInject(R.id.training_consult)
    private LinearLayout training_consult; // 咨询
    @ViewInject(R.id.training_pop)
    private LinearLayout training_pop; // 弹出信息的布局
    @ViewInject(R.id.wv_training_introduce)
    private WebView wv_training_introduce; // 简介
    /**
     * Coaches parsed from the last successful response; replaced as a whole on each load and
     * handed to the adapter.
     */
    private List<TrainTeachersBean> list;
    private TrainingAdapter adapter;
    /**
     * Set only by a successful getNet; null until then.
     */
    private TrainProjectBean trainProjectBean;
    /**
     * Built on training_pop in setControlBasis; shown by the sign-up button and dismissed by getIn
     * on every outcome, but not when validation fails.
     */
    private ArticleIntroductionPopUtils signupPop; // 弹出报名端口
    /**
     * Copied from the popup fields on commit so getIn can send them; address and wechat are sent
     * even when empty.
     */
    private String name;
    private String phone;
    private String address;
    private String wechat;
    @ViewInject(R.id.tv_training_bg)
    private TextView tv_training_bg;

    @Override
    protected void back() {
        finish();
    }



    @Override
    protected void setControlBasis() {
        // The title comes from the "trainName" extra, while the data is fetched by "trainCode";
        // the caller must supply both.
        setTitle(getIntent().getStringExtra("trainName"));
        training_scroollview.smoothScrollTo(0, 20);
        // Hidden until a successful load so empty labels are never shown; after a failure it stays
        // hidden.
        training_scroollview.setVisibility(View.GONE);
        adapter = new TrainingAdapter(this);
        training_gv.setAdapter(adapter);
        wv_training_introduce.setBackgroundColor(Color.TRANSPARENT); // 设置WebView背景透明
        wv_training_introduce.setVisibility(View.GONE); // 数据加载前先隐藏简介
        // 培训
        signupPop = new ArticleIntroductionPopUtils(training_pop, this);
        signupPop.setWeChat();
        signupPop.setGrivater(ArticleIntroductionPopUtils.CENTER);
        // Commit clicks inside the popup are routed back to onPopAdminUpadaCallback.
        signupPop.setOnPopArticleIntroductionCallback(this);
    }


    @Override
    protected void prepareData() {
        training_gv.setOnItemClickListener(this);
        training_signup.setOnClickListener(this);
        training_consult.setOnClickListener(this);
        getNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish(); // 返回
                break;
            case R.id.training_signup: // 我要报名
                signupPop.showAsDropDown();
                break;
            case R.id.training_consult: // 联系客服
                // The dialog shows the service number; the positive button places the call, while
                // the negative button passes null and only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage("4001234567").setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 打电话
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null);
                builder.show();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到教练详情
        Intent intent = new Intent(this, TeacherUI.class);
        Bundle bundle = new Bundle();
        // The item is passed as a Serializable under "obj", so TrainTeachersBean must stay
        // Serializable and TeacherUI must read that key.
        bundle.putSerializable("obj", (TrainTeachersBean) adapter.getItem(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void getNet() {
        // Without a network the request is skipped and only a toast appears, so the content stays
        // hidden.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            HttpUtils http = application.getHttpUtils();
            // Cached GET responses count as fresh for only 100 ms, so reopening the screen fetches
            // current data.
            http.configCurrentHttpCacheExpiry(100);
            String module = getResources().getString(R.string.get_trainprojectbyid);
            String url = getResources().getString(R.string.service_host_address).concat(module);
            RequestParams params = new RequestParams();
            // The server names the parameter trainID, but the value is the trainCode extra.
            params.addQueryStringParameter("trainID", getIntent().getStringExtra("trainCode"));
            Utils.getUtils().showProgressDialog(this, null);
            http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    makeText("连接服务器失败");
                    Utils.getUtils().dismissDialog();
                }

                @SuppressLint("NewApi")
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Strips an underscore after any double quote so keys like "_success" become
                    // "success" and match the bean fields; for example {"_data":"x"} becomes
                    // {"data":"x"}. Values that begin with an underscore change too.
                    responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                    BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                    if (baseBean.getSuccess()) {
                        // getData holds the project as a nested JSON string, which is parsed a
                        // second time into the bean.
                        trainProjectBean = JSONObject.parseObject(baseBean.getData(), TrainProjectBean.class);
                        tv_training_name.setText(trainProjectBean.getTrainName());
                        tv_training_time.setText(trainProjectBean.getTrainClass());
                        tv_training_address.setText(trainProjectBean.getTrainTel());
                        tv_training_price.setText(trainProjectBean.getTrainprice());
                        // 简介
                        String prefix = "src=\"http://images.example/";
                        // The HTML is loaded with no base URL, so relative image paths would not
                        // resolve; each src="/ is rewritten against the image host, e.g.
                        // src="/a.jpg" becomes the prefix followed by a.jpg.
                        String html = trainProjectBean.getTrainIntroduce().replace("src=\"/", prefix);
                        wv_training_introduce.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        wv_training_introduce.setVisibility(View.VISIBLE);
                        wv_training_introduce.setBackgroundColor(Color.TRANSPARENT); // 设置WebView背景透明

                        // 教练
                        list = JSONObject.parseArray(trainProjectBean.getTrainTearchers(), TrainTeachersBean.class);
                        if (list.isEmpty()) {
                            // An empty list reveals the placeholder view; the adapter still
                            // receives the empty list, so the grid stays blank.
                            tv_training_bg.setVisibility(View.VISIBLE);
                        }
                        adapter.setList(list);
                        // The progress dialog is closed on every path: here, in the error branch
                        // and in onFailure.
                        Utils.getUtils().dismissDialog();
                        training_scroollview.setVisibility(View.VISIBLE);
                    } else {
                        makeText(baseBean.getError_msg());
                        Utils.getUtils().dismissDialog();
                    }
                }
            });
        }

    }

    @Override
    public void onPopAdminUpadaCallback(View v, EditText et_artical_introduce_name, EditText et_artical_introduce_phone, EditText et_artical_introduce_address, EditText et_artical_introduce_wechat) {
        switch (v.getId()) {
            // Only the commit button is handled; other popup clicks are ignored.
            case R.id.artical_introduce_pop_commit:
                name = et_artical_introduce_name.getText().toString().trim(); // 姓名
                phone = et_artical_introduce_phone.getText().toString().trim(); // 电话
                address = et_artical_introduce_address.getText().toString().trim();
                wechat = et_artical_introduce_wechat.getText().toString().trim();
                // Checks run in this order: name present, phone present, phone format. The first
                // failure shows its toast and keeps the popup open so the user can correct the
                // input.
                if (name.equals("")) {
                    makeText("姓名不能为空");
                } else if (phone.equals("")) {
                    makeText("手机号不能为空");
                } else {

                    if (!Utils.getUtils().isMobileNO(phone)) {
                        makeText("请输入正确的手机号");
                    } else {
                        getIn();
                    }
                }
                break;
        }
    }

    private void getIn() {
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            signupPop.dismiss();
        } else {
            HttpUtils http = application.getHttpUtils();
            http.configCurrentHttpCacheExpiry(100);

            String module = getResources().getString(R.string.get_enroll);
            String url = getResources().getString(R.string.service_host_address).concat(module);
            RequestParams params = new RequestParams();
            // These three fixed values go with every enrollment; code names the training project,
            // the same value sent as trainID in getNet.
            params.addQueryStringParameter("parentid", "1");
            params.addQueryStringParameter("type", "1");
            params.addQueryStringParameter("typeinfo", "0");
            params.addQueryStringParameter("code", getIntent().getStringExtra("trainCode"));

            params.addQueryStringParameter("name", name);
            params.addQueryStringParameter("phone", phone);
            params.addQueryStringParameter("address", address);
            params.addQueryStringParameter("wechat", wechat);
            Utils.getUtils().showProgressDialog(this, null);
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    makeText("连接服务器失败");
                    signupPop.dismiss();
                    Utils.getUtils().dismissDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                    String errorMsg = "";
                    try {
                        // A missing error_msg or a body that cannot be parsed throws JSONException
                        // and leaves errorMsg empty, which takes the branch that shows no message.
                        errorMsg = new org.json.JSONObject(responseInfo.result).getString("error_msg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errorMsg.equals("")) {

                    } else if (errorMsg.contains("2001")) {
                        makeText("报名时间结束");
                    } else if (errorMsg.contains("2002")) {
                        makeText("报名人数已满");
                    } else if (errorMsg.contains("2003")) {
                        makeText("报名重复");
                    } else {
                        makeText(errorMsg);
                    }
                    // Whatever the outcome, both the progress dialog and the popup are closed.
                    Utils.getUtils().dismissDialog();
                    signupPop.dismiss();
                }
            });
        }
    }
}
