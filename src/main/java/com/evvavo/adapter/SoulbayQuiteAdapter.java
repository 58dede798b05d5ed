/*
 * Turns a list of SoulbayQuiteBean entries into rows of the soulbay_item layout, each holding an
 * image fetched by BitmapUtils, a title and a remark. The caller's list is stored as-is: setData
 * swaps in a new one, addData adds to the existing one, and each then notifies the view so
 * getCount and getView are read again. Rows are recycled when possible, with the child views found
 * again on each bind.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.SoulbayQuiteBean;

import java.util.List;

/**
 * 《灵湾》的adapter
 */

public class SoulbayQuiteAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SoulbayQuiteBean> list;
	private BitmapUtils bitmapUtils;
	private Context context;

	public SoulbayQuiteAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * Keeps the given list without copying it and sets a different placeholder drawable from the
	 * one-argument constructor; both constructors decode as RGB_565.
	 */
	public SoulbayQuiteAdapter(Context context, List<SoulbayQuiteBean> soulbayQuiteList) {
		this.context = context;
		this.list = soulbayQuiteList;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.fine);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.fine);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setData(List<SoulbayQuiteBean> soulbayQuiteList) {
		this.list = soulbayQuiteList;
		notifyDataSetChanged();
	}

	/**
	 * Throws if the list is still null, as it is after the one-argument constructor when setData
	 * has not run.
	 */
	public void addData(List<SoulbayQuiteBean> soulbayQuiteList) {
		this.list.addAll(soulbayQuiteList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the view can be attached before data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always null, so position lookups must go through getList.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup vg) {
		if (converView == null) {
			converView = inflater.inflate(R.layout.soulbay_item, null);
		}
		TextView soulbay_item_title = (TextView) converView
				.findViewById(R.id.soulbay_item_title);
		TextView soulbay_item_content = (TextView) converView
				.findViewById(R.id.soulbay_item_content);
		ImageView soulbay_item_img = (ImageView) converView
				.findViewById(R.id.soulbay_item_img);
		bitmapUtils.display(soulbay_item_img, list.get(position).getImage());
		soulbay_item_title.setText(list.get(position).getTitle());
		soulbay_item_content.setText(list.get(position).getRemark());
		return converView;
	}

	public List<SoulbayQuiteBean> getList() {
		return list;
	}

}
