/*
 * Two-tab page: a ViewPager holds a job-wanted fragment and a recruitment fragment, and two header
 * TextViews switch between them. A cursor bar half the screen wide slides under the headers as the
 * pager scrolls. prepareData runs InitTextView, InitTextBar and InitViewPager in that order,
 * because InitViewPager colours the headers and its page listener moves barText, both set up by
 * the earlier calls. currIndex, the last selected page, is shared by the listener's scroll and
 * select callbacks, and two buttons open the matching detail screens.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.ui.FBaseUI;

import java.util.ArrayList;

/**
 * 招聘求职主界面
 * 
 */
@ContentView(R.layout.job_recruitment)
public class JobFecruitmentUI extends FBaseUI {
	private ViewPager mPager;// 页卡容器
	private ArrayList<Fragment> fragmentList;// 存放Fragment的一组用来表示每一个页卡
	/**
	 * Starts at 0, matching setCurrentItem(0) in InitViewPager.
	 */
	private int currIndex;
	private TextView view1, view2, barText;// 页面头标融合TextView

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void prepareData() {

		InitTextView();
		InitTextBar();
		InitViewPager();

	}

	@Override
	protected void setControlBasis() {
		setTitle("求职招聘");

	}

	/**
	 * 获取页面头标上的两个TextView组件
	 */
	public void InitTextView() {
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		view1.setOnClickListener(new txListener(0));
		view2.setOnClickListener(new txListener(1));
	}

	/**
	 * 初始化头标的滚动条偏移量
	 */
	public void InitTextBar() {
		barText = ((TextView) super.findViewById(R.id.cursor));
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Half the width because there are two tabs; e.g. 1080 px gives a 540 px bar, and that
		// width is also the step used for its left margin.
		int tabLineLength = metrics.widthPixels / 2; // 屏幕宽度/2
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText.getLayoutParams();
		lp.width = tabLineLength;
		barText.setLayoutParams(lp);
	}

	/**
	 * 实现两个片段的跳转
	 */
	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		Fragment btFragment = new JobWantedFragment();
		Fragment secondFragment = new RecruitmentFragment();
		fragmentList.add(btFragment);
		fragmentList.add(secondFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		view1.setTextColor(getResources().getColor(R.color.blue));
		view2.setTextColor(getResources().getColor(R.color.black));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * 头标点击监听
	 */
	public class txListener implements View.OnClickListener {
		/**
		 * The page this header selects: 0 for the first header, 1 for the second.
		 */
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			LinearLayout.LayoutParams ll = (android.widget.LinearLayout.LayoutParams) barText
					.getLayoutParams();
			// With a 540 px bar, swiping forward from page 0 (arg0 0, currIndex 0) at offset 0.5
			// gives 0*540 + 540*0.5 = 270. Swiping back from page 1, arg0 is 0 while currIndex is
			// 1, and offset 0.75 gives 540 - 0.25*540 = 405. In any other case the margin keeps
			// its value.
			if (currIndex == arg0) {
				ll.leftMargin = (int) (currIndex * barText.getWidth() + barText
						.getWidth() * arg1);
			} else if (currIndex > arg0) {
				ll.leftMargin = (int) (currIndex * barText.getWidth() - (1 - arg1)
						* barText.getWidth());
			}
			barText.setLayoutParams(ll);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int arg0) {
			currIndex = arg0;
			// True only for page 0; any other page highlights the second header.
			if ((currIndex + 1) == 1) {
				view1.setTextColor(getResources().getColor(R.color.blue));
				view2.setTextColor(getResources().getColor(R.color.black));
			} else {
				view2.setTextColor(getResources().getColor(R.color.blue));
				view1.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	@OnClick(R.id.job_recruitment_bt)
	private void jobWantedClick(View v) {
		Intent intent=new Intent(JobFecruitmentUI.this, JobWantedDetialUI.class);
		startActivity(intent);
	}

	@OnClick(R.id.recruitment_bt)
	private void jobRecruitmentClick(View v) {
		Intent intent=new Intent(JobFecruitmentUI.this,
				JobRecruitmentDetialUI.class);
		startActivity(intent);
	}

}
