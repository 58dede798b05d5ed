/*
 * Shows a row of tabs whose labels and count come from a server response. prepareData creates the
 * lists and calls getNet, which sends a GET request to the configured address. On success it
 * builds one RadioButton and one fragment per returned entry and hands the fragments to the
 * ViewPager. setControlBasis links the RadioGroup and the ViewPager in both directions, and
 * scrolls the horizontal strip so the selected tab sits near mid-screen.
 */
package com.evvavo.ui.home.finecenter;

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
import com.evvavo.beans.FineCenterBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.FBaseUI;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fine静修中心主界面
 * 
 */
@ContentView(R.layout.yoga_theory)
public class FineCenterUI extends FBaseUI {

	@ViewInject(R.id.yoga_theory_rg)
	private RadioGroup yoga_theory_rg;

	@ViewInject(R.id.yoga_theory_sc)
	private HorizontalScrollView yoga_theory_sc;

	@ViewInject(R.id.yoga_theory_vp)
	private ViewPager yoga_theory_vp;

	// 所有fragment
	private ArrayList<Fragment> fragments;
	// application
	private MyApplication application;
	// 屏幕宽度
	private int screenWidth;
	// 横向滚动条list集合
	private List<FineCenterBean> types;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void prepareData() {
		application = (MyApplication) getApplication();
		fragments = new ArrayList<Fragment>();
		types = new ArrayList<FineCenterBean>();
		getNet();
	}

	/**
	 * Without a network connection this only shows a toast and builds no tabs; otherwise the
	 * progress dialog stays up until the request succeeds or fails.
	 */
	protected void getNet() {
		if (!Utils.getUtils().isNetworkConnected(FineCenterUI.this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(FineCenterUI.this, null);
		String finectr = getString(R.string.get_fineinfo);
		String url = getResources().getString(R.string.service_host_address)
				.concat(finectr);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Removes an underscore that directly follows any double quote, so a key
						// such as "_id" is parsed as "id"; string values that begin with an
						// underscore are changed the same way.
						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						Utils.getUtils().dismissDialog();
						if (baseBean.getSuccess()) {
							types = JSONArray.parseArray(baseBean.getData(),
									FineCenterBean.class);
							for (int i = 0; i < types.size(); i++) {

								RadioButton rb = (RadioButton) LayoutInflater
										.from(FineCenterUI.this).inflate(
												R.layout.yoga_theory_radiobutton, null);
								// Each button's id equals its position, which is also the page
								// index of the fragment added with it, so the check listener can
								// pass checkedId straight to setCurrentItem.
								rb.setId(i);
								// screenWidth is set in setControlBasis and read here in the
								// callback, so it must be set before the response arrives; e.g.
								// 1080 px gives 360 px buttons, three per screen, with any further
								// tabs scrolled into view.
								rb.setWidth(screenWidth / 3);// 默认显示3个宽度
								BaseFragment fragment=null;
								// Positions 0, 2 and 3 get dedicated fragments; every other
								// position, including 1, gets a FineCenterFragment built from that
								// entry's own data.
								if(i==0){
									fragment=new FineCenterPhotoFragment();
									rb.setChecked(true);
								}else if(i==2){
									fragment = new FineCenterClassFragment();
								}else if(i==3){
									fragment = new FineArrFragment();
								}else{
									fragment = new FineCenterFragment(types.get(i).getData());
								}
									
								rb.setText(types.get(i).getNavName());
								yoga_theory_rg.addView(rb);
								fragments.add(fragment);
							}
							MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(
									getSupportFragmentManager(), fragments);
							yoga_theory_vp.setAdapter(myFragmentPagerAdapter);
						} else {
							makeText(baseBean.getError_msg());
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}

				});

	}

	@Override
	protected void setControlBasis() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// Keeps up to six pages on each side of the current one alive, so tab fragments are not
		// destroyed and recreated while paging.
		yoga_theory_vp.setOffscreenPageLimit(6);

		setTitle("Fine静修中心");
		yoga_theory_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						yoga_theory_vp.setCurrentItem(checkedId);
					}
				});

		yoga_theory_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				RadioButton rb = (RadioButton) yoga_theory_rg.getChildAt(arg0);
				int left = rb.getLeft();
				int right = rb.getRight();
				int screenWidth = getWindow().getDecorView().getWidth();
				// Places the button's centre at mid-screen: left - width/2 + (right - left)/2;
				// with left 480, right 720 and a 720 px window this gives 480 - 360 + 120 = 240,
				// so the centre (600) appears at 360.
				yoga_theory_sc.scrollTo(left - (screenWidth / 2) - (-right + left) / 2, 0);
				// Keeps the tab highlight in step when the page is changed by swiping.
				rb.setChecked(true);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}
}
