/*
 * Builds a tabbed screen of theory categories: a horizontal row of radio buttons above a ViewPager
 * with one YogaTheoryFragment per tab. setControlBasis records the screen width and links the two
 * widgets both ways, so checking a button selects its page and selecting a page checks and centres
 * its button. prepareData creates the fragment list, and getNet fetches the categories, then
 * builds buttons, fragments and the pager adapter in one pass. The first tab is a locally added
 * latest-news entry whose fragment gets code "-1".
 */
package com.evvavo.ui.home.news;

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
import com.evvavo.beans.YogaKnowledgeTypeBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.FBaseUI;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.yoga_theory)
public class YogaTheoryUI extends FBaseUI
{
	@ViewInject(R.id.yoga_theory_rg)
	private RadioGroup yoga_theory_rg;

	@ViewInject(R.id.yoga_theory_sc)
	private HorizontalScrollView yoga_theory_sc;

	@ViewInject(R.id.yoga_theory_vp)
	private ViewPager yoga_theory_vp;

	/**
	 * Each tab button is set to a quarter of this width, so four tabs span the screen.
	 */
	private int screenWidth;

	/**
	 * Filled in getNet in the same order as the radio buttons, so button i and page i always
	 * match.
	 */
	private ArrayList<Fragment> fragments;
	private List<YogaKnowledgeTypeBean> types;

	@Override
	protected void back()
	{
		finish();
	}

	@Override
	protected void setControlBasis()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 初始化title

		setTitle("瑜伽资讯");
		yoga_theory_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// radio button ids are a fixed base plus the page index
				yoga_theory_vp.setCurrentItem(checkedId - 2131886096);
			}
		});
		yoga_theory_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// The page position works as a child index because getNet adds exactly one button
				// per page, in page order.
				RadioButton rb = (RadioButton) yoga_theory_rg.getChildAt(position);
				int left = rb.getLeft();
				int right = rb.getRight();
				int windowWidth = getWindow().getDecorView().getWidth();
				// Centres the button: with left 540, right 810 and windowWidth 1080 this scrolls
				// to 540 - 540 + 135 = 135. A negative result for the first tabs is clamped to 0
				// by HorizontalScrollView.
				yoga_theory_sc.scrollTo(left - windowWidth / 2 + ((right - left) / 2), 0);
				// Checking the button also fires the group listener, which calls setCurrentItem
				// with the page already shown.
				rb.setChecked(true);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	@Override
	protected void prepareData()
	{
		// Created before getNet so the success callback has a list to append to.
		fragments = new ArrayList<Fragment>();
		getNet();
	}

	protected void getNet()
	{
		// With no connection the pager stays empty, and nothing here retries the request.
		if (!Utils.getUtils().isNetworkConnected(this))
		{
			makeText("请检查网络连接是否正常");
		} else
		{
			Utils.getUtils().showProgressDialog(this, null);
			String url = getString(R.string.get_knowledgetype);
			url = getResources().getString(R.string.service_host_address).concat(url);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean bean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					// The dialog is closed before the success check, so it goes away on either
					// branch.
					Utils.getUtils().dismissDialog();
					if (bean.getSuccess())
					{
						types = JSONArray.parseArray(bean.getData(), YogaKnowledgeTypeBean.class);
						// Index 0 is a local entry with only a name and no code, so the loop gives
						// it the fixed "-1" fragment.
						YogaKnowledgeTypeBean type=new YogaKnowledgeTypeBean();
						type.setName("最新资讯");
						types.add(0, type);
						for (int i = 0; i < types.size(); i++)
						{
							BaseFragment fragment;
							if(i==0){
								fragment=new YogaTheoryFragment("-1");
							}else{
								fragment = new YogaTheoryFragment(types.get(i).getCode());
							}

							RadioButton radionbutton = (RadioButton) LayoutInflater.from(YogaTheoryUI.this).inflate(R.layout.yoga_theory_radiobutton, null);
							// The id must use the same base the listener subtracts, or checkedId
							// would map to the wrong page.
							radionbutton.setId(2131886096 + i);
							radionbutton.setWidth(screenWidth / 4);
							if (i == 0)
							{
								radionbutton.setChecked(true);
							}
							radionbutton.setText(types.get(i).getName());
							yoga_theory_rg.addView(radionbutton);
							fragments.add(fragment);
						}
						// The adapter is attached only after every fragment has been added, so the
						// pager starts with its full page count.
						MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
						yoga_theory_vp.setAdapter(adapter);

					} else
					{
						makeText(bean.getError_msg());
					}

				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});

		}

	}

}
