/*
 * Shows an array of image addresses, one ImageView per row, with loading handed to a BitmapUtils
 * the caller creates and configures. setImages replaces the array and refreshes; a null array
 * means no rows.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;

/**
 * 图片列表(图片地址数组), 用调用者传入的 BitmapUtils 加载
 */
public class ImageAdapter extends BaseAdapter {

	private String[] images;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	/**
	 * The BitmapUtils is used as given, so its placeholders and bitmap settings come from the
	 * caller, since none are set here.
	 */
	public ImageAdapter(BitmapUtils bitmapUtils, Context context) {
		this.bitmapUtils = bitmapUtils;
		inflater = LayoutInflater.from(context);
	}

	public void setImages(String[] images) {
		this.images = images;
		notifyDataSetChanged();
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
			converView = inflater.inflate(R.layout.image, null);
		}
		ImageView image = (ImageView) converView.findViewById(R.id.image);
		// BitmapUtils loads the image in the background and fills the view when the bitmap is
		// ready, so a recycled row can briefly show its previous picture.
		bitmapUtils.display(image, images[position]);
		return converView;
	}
}
