/*
 * Lists NewsListBean entries as work_space_item rows, each with a name, three labelled lines and a
 * small remote image. setData and setList both replace the list and redraw, while addData appends
 * to the current list. The two-argument constructor seeds the list without a redraw. Row views are
 * cached in a ListItem holder stored as the view's tag, so recycled rows skip the findViewById
 * lookups.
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
import com.evvavo.beans.NewsListBean;

import java.util.List;

public class WorkSpaceAdapter extends BaseAdapter {

	private List<NewsListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public WorkSpaceAdapter(Context context) {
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
	 * Unlike the one-argument constructor, this one uses the fine drawable as the placeholder
	 * while loading and after a failure.
	 */
	public WorkSpaceAdapter(Context context, List<NewsListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.fine);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.fine);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}
	public void setData(List<NewsListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * Appends to the stored list, so a non-null list that can be modified must already have been
	 * set through the constructor, setData or setList.
	 */
	public void addData(List<NewsListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItem item;
		if (convertView == null) {
			item = new ListItem();
			convertView = inflater.inflate(R.layout.work_space_item, null);
			item.tv1 = (TextView) convertView
					.findViewById(R.id.tv_workspace_item_name);
			item.tv2 = (TextView) convertView
					.findViewById(R.id.tv_workspace_item_time);
			item.tv3 = (TextView) convertView
					.findViewById(R.id.tv_workspace_item_address);
			item.tv4 = (TextView) convertView
					.findViewById(R.id.tv_workspace_item_detail);
			item.iv1 = (ImageView) convertView
					.findViewById(R.id.iv_workspace_item_touxiang);
			convertView.setTag(item);
		} else {
			// The tag is a ListItem because every freshly inflated row sets its holder in the
			// branch above before it is ever recycled.
			item = (ListItem) convertView.getTag();
		}

		item.tv1.setText(list.get(position).getWorkerName());
		// Each label is wrapped in a black font tag and parsed by Html.fromHtml. Only the label
		// ("时间：" time, "地点：" place, "价格：" price) is forced to black, while the value keeps the
		// TextView's own colour. Any markup inside a value is parsed as well.
		item.tv2.setText(Html.fromHtml("<font color=\"#000000\">时间："
				+ "</font>" + list.get(position).getWorkerTime()));
		item.tv3.setText(Html.fromHtml("<font color=\"#000000\">地点："
				+ "</font>" + list.get(position).getWorkerAddress()));
		item.tv4.setText(Html.fromHtml("<font color=\"#000000\">价格："
				+ "</font>" + list.get(position).getWorkerIndroduce()));
		bitmapUtils.display(item.iv1, list.get(position).getWorkerImageMin());

		return convertView;
	}

	public List<NewsListBean> getList() {
		return list;
	}

	public void setList(List<NewsListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Holds one row's views: tv1 to tv4 are the name, time, address and detail views in that
	 * order, and iv1 is the avatar image.
	 */
	public class ListItem {
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public ImageView iv1;
	}

}
