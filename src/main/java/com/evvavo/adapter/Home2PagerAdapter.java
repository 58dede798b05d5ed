/*
 * Supplies a four-page ViewPager. All four page views are built once in the constructor and reused
 * after that. Each page shows one of four drawables, and only the last page shows its two text
 * buttons. instantiateItem adds the stored page to the pager and wires both buttons to the
 * listener from setOnClickListener. destroyItem removes the page from the pager but keeps it for
 * reuse.
 */
package com.evvavo.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.yoga.R;

import java.util.ArrayList;
import java.util.List;

public class Home2PagerAdapter extends PagerAdapter {

	private List<View> listView = new ArrayList<View>();
	private Activity context;
	private View.OnClickListener onClickListener;

	/**
	 * Takes effect only for pages instantiated after this call, since the listener is attached in
	 * instantiateItem.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public Home2PagerAdapter(Activity context) {
		this.context = context;
		getView();
	}

	private void getView() {
		/**资源图片的ID**/
		int[] resId = new int[] { R.drawable.yin1, R.drawable.yin2, R.drawable.yin3, R.drawable.yin4 };
		// resId holds four IDs, matching getCount's 4; raising the count without adding drawables
		// would make resId[i] go out of range.
		for (int i = 0; i < getCount(); i++) {
			View v = View.inflate(context, R.layout.home2_vp_item, null);
			ImageView iv_home_vp_item = (ImageView) v.findViewById(R.id.iv_home2_vp_item);
			iv_home_vp_item.setImageResource(resId[i]);
			TextView tv_home2_vp_item_test = (TextView)v.findViewById(R.id.tv_home2_vp_item_test);
			TextView tv_home2_vp_item_register = (TextView)v.findViewById(R.id.tv_home2_vp_item_register);
			if (i == getCount()-1) {
				tv_home2_vp_item_test.setVisibility(View.VISIBLE);
				tv_home2_vp_item_register.setVisibility(View.VISIBLE);
			}else {
				tv_home2_vp_item_test.setVisibility(View.GONE);
				tv_home2_vp_item_register.setVisibility(View.GONE);
			}
			listView.add(v);
		}
	}

	@Override
	public int getCount() {
		return 4;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return v == obj;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listView.get(position));
		View v = listView.get(position);
		TextView tv_home2_vp_item_test = (TextView)v.findViewById(R.id.tv_home2_vp_item_test);
		TextView tv_home2_vp_item_register = (TextView)v.findViewById(R.id.tv_home2_vp_item_register);
		tv_home2_vp_item_test.setOnClickListener(onClickListener);
		tv_home2_vp_item_register.setOnClickListener(onClickListener);
		return listView.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listView.get(position));
	}
}
