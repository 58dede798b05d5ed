/*
 * Grid adapter for recommended books, showing each cover and name. The list arrives through
 * setList, which refreshes the grid. Each cell keeps a ViewHolder as its tag, and the cover
 * ImageView keeps its current URL as its own tag, so a recycled cell reloads only when the URL
 * changes.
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
import com.evvavo.beans.RecommendBookBean;

import java.util.List;

public class MoreBooksGridAdapter extends BaseAdapter {
	private List<RecommendBookBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	public MoreBooksGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself. Callers should stay within getCount, which is 0 while the list
		// is null.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<RecommendBookBean> getList() {
		return list;
	}

	/**
	 * Replaces the list reference and redraws the grid. Image tags on recycled cells still decide
	 * whether covers reload.
	 */
	public void setList(List<RecommendBookBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder vh;
		if(converView==null){
			vh = new ViewHolder();
			converView = inflater.inflate(R.layout.morebooks_grid_item, null);
			vh.morebooks_grid_img = (ImageView) converView.findViewById(R.id.morebooks_grid_img);
			vh.morebooks_grid_name = (TextView) converView.findViewById(R.id.morebooks_grid_name);
			converView.setTag(vh);
		}else{
			vh = (ViewHolder) converView.getTag();
		}
			// only reload the cover when the recycled view shows a different image url
			if(vh.morebooks_grid_img.getTag() == null){
				vh.morebooks_grid_img.setTag(list.get(position).getBookImageMin());
				bitmapUtils.display(vh.morebooks_grid_img, list.get(position).getBookImageMin());
			}else if(!vh.morebooks_grid_img.getTag().equals(list.get(position).getBookImageMin())){
				vh.morebooks_grid_img.setTag(list.get(position).getBookImageMin());
				bitmapUtils.display(vh.morebooks_grid_img, list.get(position).getBookImageMin());
			}
			// The name is always reset, because a recycled cell may still show another book's
			// text.
			vh.morebooks_grid_name.setText(list.get(position).getBookName());
		return converView;
	}
	/**
	 * Caches one cell's cover and name views so that getView skips findViewById when a cell is
	 * reused.
	 */
	public class ViewHolder{
		public ImageView morebooks_grid_img;
		public TextView morebooks_grid_name;
	}

}
