/*
 * Loads a list of knowledge categories from the server and builds the tab strip and pager from the
 * reply, with one YogaTheoryFragment per category plus a leading "最新资讯" tab. prepareData only
 * starts the request, so the buttons, fragments and pager adapter exist only after a successful
 * reply. With no network, a failed call or an error reply the pager stays without an adapter.
 * Buttons and pages are added in the same order with ids base + i, and the two listeners map
 * between them as in the fixed three-tab screen.
 */
package com.evvavo.ui.near;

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
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.YogaKnowledgeTypeBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.FBaseUI;
import com.evvavo.ui.home.news.YogaTheoryFragment;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.yoga_theory)
public class SoulbayUI2 extends FBaseUI {
    @ViewInject(R.id.yoga_theory_sc)
    private HorizontalScrollView yoga_theory_sc;
    @ViewInject(R.id.yoga_theory_rg)
    private RadioGroup yoga_theory_rg;
    @ViewInject(R.id.yoga_theory_vp)
    private ViewPager yoga_theory_vp;

    /** 类型 */
    private List<YogaKnowledgeTypeBean> types;
    /** fragments */
    private ArrayList<Fragment> fragments;
    /** MyApplication */
    private MyApplication application;
    /** 屏幕宽度 */
    private int screenWidth;

    @Override
    protected void setControlBasis() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        setTitle("心灵港湾");
        yoga_theory_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the same constant as setId in onSuccess, so checking the button for
                // category i shows page i.
                yoga_theory_vp.setCurrentItem(checkedId - 2131886096);
            }
        });
        yoga_theory_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                RadioButton child = (RadioButton) yoga_theory_rg.getChildAt(arg0);
                int left = child.getLeft();
                int width = child.getRight();
                int widthScreen = SoulbayUI2.this.getWindow().getDecorView().getWidth();
                // 计算宽度
                yoga_theory_sc.scrollTo(left - widthScreen / 2 + (width - left) / 2, 0);
                child.setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {
        application = (MyApplication) getApplication();
        fragments = new ArrayList<Fragment>();
        // Everything else happens in the reply callback, so the screen is empty until it returns.
        getNet();

    }

    protected void getNet() {
        // Returns before any dialog is shown, and nothing here tries again, so the tabs stay
        // unbuilt.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            return;
        }
        Utils.getUtils().showProgressDialog(this, null);
        String module = getString(R.string.get_knowledgetype);
        String url = getResources().getString(R.string.service_host_address).concat(module);
        application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Turns every quoted string that starts with an underscore into one without it, in
                // keys and values alike: {"_Name":"a"} becomes {"Name":"a"}.
                responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                // Closing the dialog before the success test means both branches leave it closed.
                Utils.getUtils().dismissDialog();
                if (baseBean.getSuccess()) {
                    types = JSONArray.parseArray(baseBean.getData(), YogaKnowledgeTypeBean.class);
                    YogaKnowledgeTypeBean yogaKnowledgeTypeBean = new YogaKnowledgeTypeBean();
                    yogaKnowledgeTypeBean.setName("最新资讯");
                    // Inserting at index 0 moves the server categories to indexes 1 and up. The
                    // new first entry has no code, so the loop passes "-1" for it instead.
                    types.add(0, yogaKnowledgeTypeBean);
                    for (int i = 0; i < types.size(); i++) {
                        BaseFragment fragment;
                        if (i == 0) {
                            fragment = new YogaTheoryFragment("-1");
                        } else {
                            fragment = new YogaTheoryFragment(types.get(i).getCode());
                        }
                        RadioButton radionbutton = (RadioButton) LayoutInflater.from(SoulbayUI2.this)
                                .inflate(R.layout.yoga_theory_radiobutton, null);
                        radionbutton.setId(2131886096 + i);
                        // A quarter of the screen per button shows four tabs at once; more
                        // categories make the strip scroll.
                        radionbutton.setWidth(screenWidth / 4);
                        if (i == 0) {
                            // Only the first tab starts checked, and it matches the pager's first
                            // page once the adapter is set.
                            radionbutton.setChecked(true);
                        }
                        radionbutton.setText(types.get(i).getName());
                        yoga_theory_rg.addView(radionbutton);
                        fragments.add(fragment);
                    }
                    // 设置适配器
                    MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
                    // The adapter is set only after every fragment has been added, so the pager
                    // sees the full list.
                    yoga_theory_vp.setAdapter(myFragmentPagerAdapter);
                } else {
                    makeText(baseBean.getError_msg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Only failures close the dialog here, because onSuccess closes it itself.
                makeText("连接服务器失败");
                Utils.getUtils().dismissDialog();
            }
        });

    }

}
