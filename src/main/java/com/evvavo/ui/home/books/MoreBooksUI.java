/*
 * Fetches the book categories (pid "10") and builds one tab plus one pager page per category. A
 * locally added default tab at index 0 is backed by DefaultFragment; every other page is a
 * BooksTypeFragment for its category's code. Tabs and pages stay in step both ways: checking a
 * radio button selects the page derived from the button's id, and selecting a page checks its
 * button and scrolls the tab strip to center it. screenWidth, recorded in setControlBasis, gives
 * each tab a third of the screen. The pager stays empty until the category request succeeds.
 */
package com.evvavo.ui.home.books;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.BooksTypeBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.FBaseUI;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多书籍界面
 */
@ContentView(R.layout.morebooks_layout)
public class MoreBooksUI extends FBaseUI {
	@ViewInject(R.id.morebooks_rg)
	private RadioGroup morebooks_rg;
	@ViewInject(R.id.morebooks_vp)
	private ViewPager morebooks_vp;
	@ViewInject(R.id.morebooks_sc)
	private HorizontalScrollView morebooks_sc;
	/**
	 * Replaced by the parsed list on success; index i of types, of fragments and of the radio
	 * group's children always refer to the same tab.
	 */
	private List<BooksTypeBean> types;
	private ArrayList<Fragment> fragments;
	private int screenWidth;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		setTitle("推荐书籍");
		// Keeps up to four pages on each side of the current one attached, so switching among
		// nearby tabs doesn't tear down their views.
		morebooks_vp.setOffscreenPageLimit(4);
		morebooks_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Button ids are the base constant plus the tab index (set in getNet), so
						// subtracting the same constant gives the page. For example, the third tab
						// has base+2 and selects page 2. Both places must use the same constant.
						morebooks_vp.setCurrentItem(checkedId - 0x7f120011);
					}
				});
		morebooks_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The child index equals the page index because buttons are added in the same loop
				// and order as the fragments.
				RadioButton child = (RadioButton) morebooks_rg
						.getChildAt(position);
				int left = child.getLeft();
				int right = child.getRight();
				// 拿到窗口的宽然后除以2，使选中项居中
				int width = MoreBooksUI.this.getWindow().getDecorView()
						.getWidth();
				// Moves the tab's center to mid-window: with left 800, right 1160 and width 1080,
				// the scroll becomes 800-540+180 = 440, so the center 980 lands at 440+540.
				// HorizontalScrollView clamps out-of-range values near either end.
				morebooks_sc.scrollTo(left - width / 2 + (right - left) / 2, 0);
				// Checking it triggers the radio listener, which requests the page that is already
				// current.
				child.setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected void prepareData() {
		// Starts empty; getNet replaces types and appends to fragments, so calling getNet twice
		// would duplicate tabs.
		types = new ArrayList<BooksTypeBean>();
		fragments = new ArrayList<Fragment>();
		getNet();
	}

	/**
	 * 获取网络 --获取书籍分类
	 * 
	 */
	protected void getNet() {
		// Offline, no dialog is shown, and nothing in this class retries, so the tab strip stays
		// empty.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		String module = getString(R.string.get_node_tree);
		String url = getResources().getString(R.string.service_host_address)
				.concat(module);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pid", "10");
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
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

						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						if (baseBean.getSuccess()) {
							types = JSONObject.parseArray(baseBean.getData(),
									BooksTypeBean.class);
							BooksTypeBean booksTypeBean = new BooksTypeBean();
							booksTypeBean.setName("默认推荐");
							// The default tab is prepended, so server category i becomes tab i+1.
							// Its code is never set, which is why index 0 gets DefaultFragment
							// instead.
							types.add(0, booksTypeBean);
							for (int i = 0; i < types.size(); i++) {
								BaseFragment fragment;
								if (i == 0) {
									fragment = new DefaultFragment();
								} else {
									fragment = new BooksTypeFragment(types.get(
											i).getCode());
								}
								RadioButton radionbutton = (RadioButton) LayoutInflater
										.from(MoreBooksUI.this)
										.inflate(
												R.layout.morebooks_radiobutton,
												null);
								// Ids run base+0, base+1 and so on, matching the subtraction in
								// the check listener.
								radionbutton.setId(0x7f120011 + i);
								// Three tabs span the screen; any further tabs scroll
								// horizontally.
								radionbutton.setWidth(screenWidth / 3);
								// The first tab is checked before it is added, matching the
								// pager's initial page 0.
								if (i == 0)
									radionbutton.setChecked(true);
								radionbutton.setText(types.get(i).getName());
								morebooks_rg.addView(radionbutton);
								fragments.add(fragment);
							}
							MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(
									getSupportFragmentManager(), fragments);
							// The adapter is set only after every fragment is in the list, so the
							// pager sees the complete page count.
							morebooks_vp.setAdapter(myFragmentPagerAdapter);
						} else {
							makeText(baseBean.getError_msg());

						}
						// Dismissed on both branches; on an error reply, no tabs or pages are
						// created.
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure callback also dismisses the dialog, which getNet showed
						// before sending.
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}
				});
	}

}
