/*
 * Guide screen shown only on first launch. setControlBasis checks the "No1" flag in the "config"
 * preferences: on the first run it sets the flag to false and stays; on later runs it opens TabUI
 * and finishes. prepareData fills the pager and links its page changes, through the handler, to
 * four indicator radio buttons. Clicking either guide button records the choice in isRegister and
 * moves on to TabUI.
 */
package com.evvavo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.Home2PagerAdapter;

/**
 * 首次启动的引导页，之后直接进入TabUI
 */
@ContentView(R.layout.home2)
public class Home2UI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.vp_home2)
	private ViewPager vp_home2;
	private RadioButton[] rb_home2_vp_dian;
	private int vpIdx = 0;
	@ViewInject(R.id.rb_home2_vp_dian1)
	private RadioButton rb_home2_vp_dian1;
	@ViewInject(R.id.rb_home2_vp_dian2)
	private RadioButton rb_home2_vp_dian2;
	@ViewInject(R.id.rb_home2_vp_dian3)
	private RadioButton rb_home2_vp_dian3;
	@ViewInject(R.id.rb_home2_vp_dian4)
	private RadioButton rb_home2_vp_dian4;

	/**
	 * Runs on the main thread and checks the indicator for whatever vpIdx holds when the message
	 * is handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			rb_home2_vp_dian[vpIdx].setChecked(true);
			super.handleMessage(msg);
		}
	};
	/**
	 * Static, so the value is shared across the process and stays until it is set again.
	 */
	public static boolean isRegister = false;

	@Override
	protected void back() {
		exit();

	}

	@Override
	protected void setControlBasis() {
		SharedPreferences shared = getSharedPreferences("config", MODE_PRIVATE);
		// The default of true means a missing key counts as the first launch.
		boolean No1 = shared.getBoolean("No1", true);
		if (No1) {
			SharedPreferences.Editor edit = shared.edit();
			edit.putBoolean("No1", false);
			edit.commit();
		}else {
			Intent intent =new Intent();
			intent.setClass(this, TabUI.class);
			startActivity(intent);
			
			// On later launches, prepareData still runs after this finish(), because
			// BaseUI.onCreate continues.
			finish();
		}
	}

	@Override
	protected void prepareData() {
		// Index i matches page i, so the adapter must not have more than four pages.
		rb_home2_vp_dian = new RadioButton[] { rb_home2_vp_dian1,
				rb_home2_vp_dian2, rb_home2_vp_dian3, rb_home2_vp_dian4 };
		rb_home2_vp_dian[vpIdx].setChecked(true);
		Home2PagerAdapter homePagerAdapter = new Home2PagerAdapter(this);
		homePagerAdapter.setOnClickListener(this);
		vp_home2.setAdapter(homePagerAdapter);

		vp_home2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				vpIdx = position;
				handler.sendMessage(new Message());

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
	public void onClick(View v) {
		// Any other clicked id leaves isRegister unchanged but still opens TabUI.
		Intent intent = new Intent();
		intent.setClass(this, TabUI.class);
		switch (v.getId()) {
		case R.id.tv_home2_vp_item_test:
			isRegister = false;
			break;
		case R.id.tv_home2_vp_item_register:
			isRegister = true;
			break;

		}
		startActivity(intent);

		finish();
	}
}
