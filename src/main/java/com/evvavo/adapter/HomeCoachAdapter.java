/*
 * Binds workshop entries to list rows that show an avatar image, a name, and time, place and
 * description text, each after a black label. setData replaces the list and addData appends to it,
 * and both refresh the view. getView reads the current list by position each time a row is
 * requested.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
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

/**
 * 首页---教练团队，“头像+工作室名称+时间+地点+介绍”
 */
public class HomeCoachAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<LatestWorkShopBean> list;
	private BitmapUtils bitmapUtils;

	public HomeCoachAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * May be null, which getCount treats as an empty list.
	 */
	public void setData(List<LatestWorkShopBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list given to setData, so setData must first have been called with a
	 * non-null, modifiable list.
	 */
	public void addData(List<LatestWorkShopBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, but every field is rebound below, so no old content
		// stays visible.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_space_item, null);
		}
		TextView tv_workspace_item_name = (TextView) convertView
				.findViewById(R.id.tv_workspace_item_name);
		TextView tv_workspace_item_time = (TextView) convertView
				.findViewById(R.id.tv_workspace_item_time);
		TextView tv_workspace_item_address = (TextView) convertView
				.findViewById(R.id.tv_workspace_item_address);
		TextView tv_workspace_item_detail = (TextView) convertView
				.findViewById(R.id.tv_workspace_item_detail);

		ImageView iv_workspace_item_touxiang = (ImageView) convertView
				.findViewById(R.id.iv_workspace_item_touxiang);
		// The image loads asynchronously; the loader's default image shows while it loads or if it
		// fails.
		bitmapUtils.display(iv_workspace_item_touxiang, list.get(position)
				.getWorkImg());

		tv_workspace_item_name.setText(list.get(position).getWorkName());
		// Html.fromHtml draws the label in black (#000000), followed by the raw value.
		tv_workspace_item_time.setText(Html
				.fromHtml("<font color=\"#000000\">时间：</font>"
						+ list.get(position).getWorkTime()));
		tv_workspace_item_address.setText(Html
				.fromHtml("<font color=\"#000000\">地点：</font>"
						+ list.get(position).getWorkAdress()));
		tv_workspace_item_detail.setText(Html
				.fromHtml("<font color=\"#000000\">介绍：</font>"
						+ list.get(position).getWorkRemark()));

		return convertView;
	}

	public List<LatestWorkShopBean> getList() {
		return list;
	}
}
