/*
 * Binds at most three news entries to home-page rows, each with a thumbnail, a title and content
 * text. setInfrormations replaces the list and refreshes the view, and getView reads the entry at
 * the row's position directly.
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

/**
 * 在首页的资讯
 */
public class HomeConsultAdapter extends BaseAdapter {

	private List<LatestInformationBean> infrormations;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	/**
	 * Returns the whole list, including any entries beyond the three shown.
	 */
	public List<LatestInformationBean> getInfrormations() {
		return infrormations;
	}

	public void setInfrormations(List<LatestInformationBean> infrormations) {
		this.infrormations = infrormations;
		notifyDataSetChanged();
	}

	public HomeConsultAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {

		// Caps the rows at three: 5 entries give 3 rows, 2 give 2, and a null list gives 0.
		// getView therefore never receives a position of 3 or more.
		return infrormations == null ? 0 : (infrormations.size() > 3 ? 3
				: infrormations.size());
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered; every field is rebound below either way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_consult_item, null);
		}
		// ----网络图片加载---
		ImageView home_consult_item_img = (ImageView) convertView
				.findViewById(R.id.home_consult_item_img);
		// Loads asynchronously, showing the loader's default image while loading or if the load
		// fails.
		bitmapUtils.display(home_consult_item_img, infrormations.get(position)
				.getKnowImageMin());
		// ------标题----
		TextView home_consult_item_title = (TextView) convertView
				.findViewById(R.id.home_consult_item_title);
		home_consult_item_title.setText(infrormations.get(position)
				.getKnowTitle());
		// ---内容----
		TextView home_consult_item_content = (TextView) convertView
				.findViewById(R.id.home_consult_item_content);
		home_consult_item_content.setText(infrormations.get(position)
				.getKnowRemark());

		return convertView;
	}

}
