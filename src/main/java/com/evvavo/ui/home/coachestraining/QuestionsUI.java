/*
 * Shows a tabbed screen of common-question categories. A GET request fetches the categories, and
 * for each one the success callback adds a radio button to a horizontally scrolling group and a
 * QuestionsFragment, holding that category's code, to the pager's list. Button IDs and page
 * indexes are linked by one fixed base: it is added when a button is created and subtracted in the
 * check listener. As a result, tapping a tab moves the pager, and swiping the pager checks the
 * matching tab and centers it. The callback reads screenWidth, which setControlBasis records, to
 * size each tab.
 */
package com.evvavo.ui.home.coachestraining;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.QuestionsBean;
import com.evvavo.ui.FBaseUI;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题解答
 */
@ContentView(R.layout.questions_layout)
public class QuestionsUI extends FBaseUI {

    @ViewInject(R.id.questions_rg)
    private RadioGroup questions_rg;

    @ViewInject(R.id.questions_sc)
    private HorizontalScrollView questions_sc;

    @ViewInject(R.id.questions_vp)
    private ViewPager questions_vp;

    private ArrayList<Fragment> fragments;

    private List<QuestionsBean> types;

    @Override
    protected void back() {
        finish();
    }

    /**
     * Full display width in pixels. Each tab gets a third of it, so three tabs fill the visible
     * strip. For example, 1080 px gives 360 px per button.
     */
    private int screenWidth;

    @Override
    protected void setControlBasis() {
        //获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;


        setTitle("常见问题解答");
        // Keeps up to four pages on each side of the current one attached, so moving between
        // nearby categories does not recreate their fragments.
        questions_vp.setOffscreenPageLimit(4);
        questions_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 按钮ID减去基数即为页面下标
                questions_vp.setCurrentItem(checkedId - 2131886097);

            }
        });
        questions_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The child index matches the page index because each button was added to the
                // group in the same loop step as its fragment.
                RadioButton radionbutton = (RadioButton) questions_rg.getChildAt(position);
                int left = radionbutton.getLeft();
                int right = radionbutton.getRight();
                int width = getWindow().getDecorView().getWidth();
                // Scrolls so that the button's center lines up with the center of the window. For
                // example, left 720, right 1080 and width 1080 give 720 - 540 + 180 = 360. For the
                // first tabs the result is negative, and the scroll view clamps it to 0.
                questions_sc.scrollTo(left - width / 2 + (right - left) / 2, 0);
                radionbutton.setChecked(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void prepareData() {
        // Starts with an empty list, which the success callback fills before it builds the adapter
        // from it.
        fragments = new ArrayList<Fragment>();
        getNet();


    }

    protected void getNet() {
        // With no connection the screen only shows a toast. No request is sent, so the pager and
        // tab group stay empty.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            Utils.getUtils().showProgressDialog(this, null);
            String module = getString(R.string.get_problemtype);
            String url = getResources().getString(R.string.service_host_address).concat(module);
            // A 100 ms cache expiry means a repeated GET almost always goes back to the server
            // instead of using a cached reply.
            application.getHttpUtils().configCurrentHttpCacheExpiry(100);
            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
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

                            // Removes the underscore after every opening quote, so a key such as
                            // "_code" becomes "code" and maps onto the bean property. String
                            // values that start with an underscore are changed too.
                            responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                            BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                            if (baseBean.getSuccess()) {
                                // The data field is itself a JSON array string of categories, so
                                // it is parsed in a second step.
                                types = JSONArray.parseArray(baseBean.getData(), QuestionsBean.class);
                                for (int i = 0; i < types.size(); i++) {
                                    QuestionsFragment questionsFragment = new QuestionsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code", types.get(i).getCode());
                                    questionsFragment.setArguments(bundle);
                                    RadioButton radionbutton = (RadioButton) LayoutInflater.from(QuestionsUI.this).inflate(R.layout.questions_radiobutton, null);
                                    // 按钮ID从固定基数起按下标递增
                                    radionbutton.setId(2131886097 + i);
                                    radionbutton.setWidth(screenWidth / 3);
                                    // Checks the first tab so the selected button matches the
                                    // pager's starting page 0.
                                    if (i == 0) {
                                        radionbutton.setChecked(true);
                                    }
                                    radionbutton.setText(types.get(i).getName());
                                    questions_rg.addView(radionbutton);

                                    fragments.add(questionsFragment);
                                }
                                // The adapter is created only after every fragment has been added,
                                // so it sees the full list.
                                MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
                                questions_vp.setAdapter(myFragmentPagerAdapter);
                            } else {
                                // On a server-reported failure the screen shows the server's
                                // message. The progress dialog is dismissed after either branch.
                                makeText(baseBean.getError_msg());
                            }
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
