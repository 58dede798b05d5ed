/*
 * Binds workshop beans to the same soulbay_item row layout used for knowledge items, showing the
 * workshop image, name and remark. setData replaces the list and addData appends a page, each
 * followed by notifyDataSetChanged. BitmapUtils shows the work_space_icon drawable while an image
 * loads or after it fails.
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
import com.evvavo.beans.LatestWorkShopBean;

import java.util.List;

public class SoulbayPerson2Adapter extends BaseAdapter{
	private List<LatestWorkShopBean> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public SoulbayPerson2Adapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.work_space_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.work_space_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * Kept by reference: addData calls addAll on this list, so setData must first receive a
	 * non-null, modifiable list, and the caller's list grows too.
	 */
	public void setData(List<LatestWorkShopBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void addData(List<LatestWorkShopBean> list){
		this.list.addAll(list);
		this.notifyDataSetChanged();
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.soulbay_item, null);
		}
		TextView soulbay_item_title = (TextView) convertView.findViewById(R.id.soulbay_item_title);
		TextView soulbay_item_content = (TextView) convertView.findViewById(R.id.soulbay_item_content);
		ImageView soulbay_item_img = (ImageView) convertView.findViewById(R.id.soulbay_item_img);
		bitmapUtils.display(soulbay_item_img, list.get(position).getWorkImg());
		soulbay_item_title.setText(list.get(position).getWorkName());
		soulbay_item_content.setText(list.get(position).getWorkRemark());		
		return convertView;
	}
	
	/**
	 * Returns the held list itself, so changes the caller makes to it need a notifyDataSetChanged
	 * before they appear.
	 */
	public List<LatestWorkShopBean> getList(){
		return list;
	}

}
