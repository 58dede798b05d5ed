/*
 * Pager adapter that pre-builds one centre-cropped ImageView per MusicImageBean, inside the
 * constructor, and then adds or removes those same views as pages are shown or dropped.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.evvavo.beans.MusicImageBean;

import java.util.ArrayList;
import java.util.List;

public class AudioInfoPagerAdapter extends PagerAdapter {
	private List<View> listView = new ArrayList<View>();
	private Context context;
	private BitmapUtils bitmapUtils;
	private List<MusicImageBean> musicimgList;
	private View.OnClickListener onClickListener;
	
	
	public AudioInfoPagerAdapter(Context context,
			List<MusicImageBean> musicimgList) {
		super();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.musicimgList = musicimgList;
		// Views are built only here. If musicimgList grows later, getCount rises but listView does
		// not, and instantiateItem would index past the built views.
		getView();
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private void getView() {
		for (int i = 0; i < getCount(); i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			bitmapUtils.display(iv, musicimgList.get(i).getImageMin());
			listView.add(iv);
		}
	}

	@Override
	public int getCount() {
		return musicimgList != null ? musicimgList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// Each page object is the view itself, which instantiateItem returns.
		return v == obj;
	}

	
	
	/**
	 * The current click listener is applied each time a page is attached, so setOnClickListener
	 * affects only pages attached after it is called.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listView.get(position));
		listView.get(position).setOnClickListener(onClickListener);
		return listView.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listView.get(position));
	}
}
