/*
 * Shows a fixed array of image addresses, one ImageView per row, given once at construction with
 * no setter to swap it later. It builds its own BitmapUtils, so the loading defaults set below
 * apply only to this list.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;

/**
 * 求职详情里的图片列表, 每行一张图片
 */
public class JobWantedInformationAdapter extends BaseAdapter {

	private String[] images;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public JobWantedInformationAdapter(String[] images, Context context) {
		this.images = images;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		// The placeholders are set before any display call, so every row in this list gets them
		// both while loading and when a load fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory at
		// the cost of dropping transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.length;
	}

	@Override
	public Object getItem(int position) {
		return images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = inflater.inflate(R.layout.job_wanted_infor_item, null);
		}
		ImageView job_wanted_infor_img = (ImageView) converView.findViewById(R.id.job_wanted_infor_img);
		bitmapUtils.display(job_wanted_infor_img, images[position]);
		return converView;
	}
}
