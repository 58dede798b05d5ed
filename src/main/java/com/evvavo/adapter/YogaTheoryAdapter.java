/*
 * Displays yoga knowledge entries from LatestInformationBean as yoga_theory_lv_item rows, each
 * with a small image, a title and a remark. setYogaTheorys replaces the list and addData appends
 * to it, and both are followed by a redraw. With no list set, the adapter shows zero rows. Each
 * getView call looks up its three child views again instead of caching them in a holder.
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

public class YogaTheoryAdapter extends BaseAdapter {

	private Context context;
	private List<LatestInformationBean> yogaTheorys;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public List<LatestInformationBean> getYogaTheorys() {
		return yogaTheorys;
	}

	public void setYogaTheorys(List<LatestInformationBean> yogaTheorys) {
		this.yogaTheorys = yogaTheorys;
		notifyDataSetChanged();
	}
	/**
	 * Appends into the current list, so setYogaTheorys must already have stored a non-null list
	 * that supports addAll.
	 */
	public void addData(List<LatestInformationBean> yogaTheorys) {
		this.yogaTheorys.addAll(yogaTheorys);
		notifyDataSetChanged();
	}
	public YogaTheoryAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		// Thumbnails decode as RGB_565, 16 bits per pixel with no alpha, and the same drawable
		// stands in while loading and after a failure.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return yogaTheorys == null ? 0 : yogaTheorys.size();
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
			convertView = inflater.inflate(R.layout.yoga_theory_lv_item, null);
		}
		ImageView yoga_theory_item_img = (ImageView) convertView.findViewById(R.id.yoga_theory_item_img);
		TextView yoga_theory_item_title = (TextView) convertView.findViewById(R.id.yoga_theory_item_title);
		TextView yoga_theory_item_content = (TextView) convertView.findViewById(R.id.yoga_theory_item_content);
		bitmapUtils.display(yoga_theory_item_img, yogaTheorys.get(position).getKnowImageMin());
		yoga_theory_item_title.setText(yogaTheorys.get(position).getKnowTitle());
		yoga_theory_item_content.setText(yogaTheorys.get(position).getKnowRemark());
		return convertView;
	}

}
