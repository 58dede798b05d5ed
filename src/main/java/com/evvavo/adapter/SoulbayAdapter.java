/*
 * Binds latest-information beans to rows showing an image, title and remark in the
 * yoga_theory_lv_item layout. setYogaTheorys replaces the list and addData appends to it, and both
 * call notifyDataSetChanged. BitmapUtils loads each image, decoded as RGB_565, with
 * yoga_theory_icon as the placeholder.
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
import com.evvavo.beans.LatestInformationBean;

import java.util.List;

public class SoulbayAdapter extends BaseAdapter{
	private List<LatestInformationBean> soulbays;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
		
	public List<LatestInformationBean> getYogaTheorys() {
		return soulbays;
	}
	/**
	 * Kept by reference. addData later calls addAll on this list, so it must be non-null and
	 * modifiable before addData is used, and the caller's list grows with it.
	 */
	public void setYogaTheorys(List<LatestInformationBean> soulbays) {
		this.soulbays = soulbays;
		this.notifyDataSetChanged();
	}
	
	public void addData(List<LatestInformationBean> soulbays){
		this.soulbays.addAll(soulbays);
		this.notifyDataSetChanged();
	}
	
	public SoulbayAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.yoga_theory_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yoga_theory_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	@Override
	public int getCount() {
		return soulbays == null ? 0 : soulbays.size();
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
		// There is no ViewHolder: each bind looks up the three children again and overwrites all
		// of them, so a recycled row shows only the current item.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.yoga_theory_lv_item, null);
		}
		ImageView yoga_theory_item_img = (ImageView) convertView.findViewById(R.id.yoga_theory_item_img);
		TextView yoga_theory_item_title = (TextView) convertView.findViewById(R.id.yoga_theory_item_title);
		TextView yoga_theory_item_content = (TextView) convertView.findViewById(R.id.yoga_theory_item_content);
		
		bitmapUtils.display(yoga_theory_item_img, soulbays.get(position).getKnowImageMin());
		yoga_theory_item_title.setText(soulbays.get(position).getKnowTitle());
		yoga_theory_item_content.setText(soulbays.get(position).getKnowRemark());			
		return convertView;
	}

}
