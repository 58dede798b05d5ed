/*
 * Binds SoulbayPersonListBean rows to a list view, each row showing a BitmapUtils-loaded image
 * with a title and remark text. The adapter keeps the caller's list reference: setData replaces it
 * and addData appends into it, and both trigger a redraw. getView reuses a recycled row when one
 * is passed in, but looks up its three child views again on every call.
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
import com.evvavo.beans.SoulbayPersonListBean;

import java.util.List;

/**
 * 《灵湾》个人的adapter
 */

public class SoulbayPersonAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SoulbayPersonListBean> list;
	private BitmapUtils bitmapUtils;
	private Context context;

	/**
	 * Leaves the list null, so setData must run before addData; the loading and failure images
	 * share one drawable, decoded as RGB_565.
	 */
	public SoulbayPersonAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public SoulbayPersonAdapter(Context context, List<SoulbayPersonListBean> soulbayPersonList) {
		this.context = context;
		this.list = soulbayPersonList;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.fine);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.fine);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setData(List<SoulbayPersonListBean> soulbayPersonList) {
		this.list = soulbayPersonList;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place, so the current list must be non-null and modifiable, and the caller's own
	 * list grows too.
	 */
	public void addData(List<SoulbayPersonListBean> soulbayPersonList) {
		this.list.addAll(soulbayPersonList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Null for every position; callers reach beans through getList.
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
		// Image, title and remark are all rewritten for each position, so a recycled row never
		// keeps the previous row's content.
		bitmapUtils.display(soulbay_item_img, list.get(position).getImage());
		soulbay_item_title.setText(list.get(position).getTitle());
		soulbay_item_content.setText(list.get(position).getRemark());
		return converView;
	}

	public List<SoulbayPersonListBean> getList() {
		return list;
	}

}
