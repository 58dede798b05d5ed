/*
 * Shows one recruitment posting on two swipeable pages: a job description fragment and a company
 * information fragment, with two tab labels and a sliding underline above them. The posting id
 * comes in as the "zhaoID" intent extra in setControlBasis. prepareData then wires the tabs, sizes
 * the underline, fills the pager and finally fetches the posting. Tapping a tab or swiping changes
 * the pager page, and the page listener moves the underline and recolours the labels, keeping the
 * selected index in currIndex. The fetched bean goes to both fragments, which are found by their
 * positions in fragmentList.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.JobRecuritmentInforBean;
import com.evvavo.ui.FBaseUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

import java.util.ArrayList;

@ContentView(R.layout.job_recruitment_imformation)
public class JobRecruitmentImformationUI extends FBaseUI {

	private ViewPager mPager;
	private ArrayList<Fragment> fragmentList;
	private TextView view1, view2;
	private TextView barText;
	/**
	 * Index of the last selected page; onPageScrolled compares it with the scroll position to tell
	 * a forward drag from a backward one.
	 */
	private int currIndex;
	private String zhaoID;
	private MyApplication application;

	@Override
	protected void setControlBasis() {
		setTitle("求职招聘");
		zhaoID = getIntent().getStringExtra("zhaoID");
		application = (MyApplication) getApplication();
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void prepareData() {
		// InitTextView must run before InitViewPager, which sets colours on view1 and view2;
		// askNetwork runs last because its callback reads the fragments out of fragmentList.
		InitTextView();
		InitTextBar();
		InitViewPager();
		askNetwork();
	}

	public void InitTextView() {
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		view1.setOnClickListener(new txListener(0));
		view2.setOnClickListener(new txListener(1));
	}

	public void InitTextBar() {
		barText = (TextView) super.findViewById(R.id.cursor);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int screenW = dm.widthPixels;
		// One tab's share of the screen: a 1080 px wide screen gives a 540 px underline, the same
		// step onPageScrolled moves it by.
		int tabLineLength = screenW / 2;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText.getLayoutParams();
		lp.width = tabLineLength;
		barText.setLayoutParams(lp);
	}

	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vp_job_recruiment_information);
		fragmentList = new ArrayList<Fragment>();

		JobDescriptionFragment btFragment = new JobDescriptionFragment();
		CompanyInformationFragment secondFragment = new CompanyInformationFragment();
		// Positions 0 and 1 set here are what the tab listeners and the casts in askNetwork's
		// callback depend on.
		fragmentList.add(btFragment);
		fragmentList.add(secondFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		view1.setTextColor(getResources().getColor(R.color.blue));
		view2.setTextColor(getResources().getColor(R.color.black));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText.getLayoutParams();
			// Dragging forward from the selected page, the margin is currIndex widths plus the
			// offset fraction; with width 540, currIndex 0 and offset 0.5 it is 270.
			if (currIndex == arg0) {
				ll.leftMargin = (int) (currIndex * barText.getWidth() + barText.getWidth() * arg1);
			} else if (currIndex > arg0) {
				// Dragging back, arg0 is currIndex - 1, so currIndex 1, arg0 0 and offset 0.25
				// give 540 - 0.75 * 540 = 135; when currIndex < arg0 the margin is left as it was.
				ll.leftMargin = (int) (currIndex * barText.getWidth() - (1 - arg1) * barText.getWidth());
			}
			barText.setLayoutParams(ll);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int arg0) {
			currIndex = arg0;
			// True only for page 0; any other page highlights the second label instead.
			if ((currIndex + 1) == 1) {
				view1.setTextColor(getResources().getColor(R.color.blue));
				view2.setTextColor(getResources().getColor(R.color.black));
			} else {
				view2.setTextColor(getResources().getColor(R.color.blue));
				view1.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	private void askNetwork() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_recruiting_info);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("zhaoID", zhaoID);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Drops an underscore that follows any double quote, so a key like "_success"
					// becomes "success" before fastjson maps it onto BaseBean.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					Log.e(responseInfo.result);
					if (baseBean.getSuccess()) {
						// The data field is parsed a second time into the posting bean, and the
						// same instance is given to both fragments.
						JobRecuritmentInforBean jobInfor = JSONObject.parseObject(baseBean.getData(), JobRecuritmentInforBean.class);
						((JobDescriptionFragment) fragmentList.get(0)).setData(jobInfor);
						((CompanyInformationFragment) fragmentList.get(1)).setData(jobInfor);
						Log.e(jobInfor.toString());
					} else {
						makeText(baseBean.getError_msg());
					}
					// The progress dialog is closed on both branches here, and onFailure closes it
					// as well.
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();
					makeText("连接服务器失败");
				}
			});
		}
	}

}
