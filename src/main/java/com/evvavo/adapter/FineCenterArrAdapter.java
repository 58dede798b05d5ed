/*
 * Binds entries with an image, title and remark to rows inflated from soulbay_item. Data arrives
 * either through the two-argument constructor or through setData, and addData appends a further
 * page; each change redraws. getView looks up its three views on every call. It passes the image
 * URL to BitmapUtils without checking what the row showed before.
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
import com.evvavo.beans.FineCenterArrListBean;

import java.util.List;

public class FineCenterArrAdapter extends BaseAdapter {

	private List<FineCenterArrListBean> list;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils bitmapUtils;

	/**
	 * Without a list, getCount reports zero until setData runs. This constructor uses
	 * integral_exchange_icon as the placeholder, while the two-argument one uses fine.
	 */
	public FineCenterArrAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * Holds the caller's list object itself, so changes the caller makes to it appear here after
	 * the next redraw.
	 */
	public FineCenterArrAdapter(Context context, List<FineCenterArrListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.fine);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.fine);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	//list是没有默认值的！
	public void setData(List<FineCenterArrListBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 上啦加载，增加数据源并更新
	 * @param list
	 */
	public void addData(List<FineCenterArrListBean> list){
		// Needs a non-null list from setData or the two-argument constructor, since addAll is
		// called on it directly.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.soulbay_item, null);
		}
		/**声明控件**/
		TextView soulbay_item_title = (TextView)convertView.findViewById(R.id.soulbay_item_title);
		TextView soulbay_item_content = (TextView)convertView.findViewById(R.id.soulbay_item_content);
		ImageView soulbay_item_img = (ImageView)convertView.findViewById(R.id.soulbay_item_img);
		/**绑定数据**/
		bitmapUtils.display(soulbay_item_img, list.get(position).getImage());
		soulbay_item_title.setText(list.get(position).getTitle());
		soulbay_item_content.setText(list.get(position).getRemark());
		return convertView;
	}
	public List<FineCenterArrListBean> getList() {
		return list;
	}

}
