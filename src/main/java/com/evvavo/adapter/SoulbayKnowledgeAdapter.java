/*
 * Binds knowledge beans to soulbay_item rows showing an image, title and remark. The two
 * constructors differ only in whether a list is given up front and in the placeholder drawable
 * shown while an image loads or after it fails. setData replaces the list and addData appends to
 * it, and both call notifyDataSetChanged. getList hands back the held list itself.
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
import com.evvavo.beans.SoulbayKnowledgeBean;

import java.util.List;

public class SoulbayKnowledgeAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private List<SoulbayKnowledgeBean> list;
	
	/**
	 * With this constructor the list starts null, so getCount returns 0. setData must be called
	 * before addData, because addData calls addAll on the held list.
	 */
	public SoulbayKnowledgeAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * The given list is kept by reference, so addData grows the caller's list too.
	 */
	public SoulbayKnowledgeAdapter(Context context, List<SoulbayKnowledgeBean> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.fine);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.fine);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	public void setData(List<SoulbayKnowledgeBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void addData(List<SoulbayKnowledgeBean> list){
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

	/**
	 * Recycled rows are reused without a holder, and all three children are rewritten on each bind
	 * from the bean at this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.soulbay_item, null);
		}
		TextView soulbay_item_title = (TextView) convertView.findViewById(R.id.soulbay_item_title);
		TextView soulbay_item_content = (TextView) convertView.findViewById(R.id.soulbay_item_content);
		ImageView soulbay_item_img = (ImageView) convertView.findViewById(R.id.soulbay_item_img);
		bitmapUtils.display(soulbay_item_img, list.get(position).getImage());
		soulbay_item_title.setText(list.get(position).getTitle());
		soulbay_item_content.setText(list.get(position).getRemark());		
		return convertView;
	}
	
	public List<SoulbayKnowledgeBean> getList(){
		return list;
	}

}
