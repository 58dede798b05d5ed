/*
 * Fills work_space_item rows from NewsListBean entries: a worker avatar, a name, and three lines
 * for time, place and price. setData replaces the list and addData appends to it, each followed by
 * a redraw, and a null list counts as empty. Each labelled line is built as HTML so that its label
 * is drawn in black ahead of the bean's value.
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

public class FineCenterClassAdapter extends BaseAdapter {

	private List<NewsListBean> list;
	private LayoutInflater inflater;
	private Context context;
	private BitmapUtils bitmapUtils;

	public FineCenterClassAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	/**
	 * Uses the fine drawable for loading and failure, whereas the one-argument constructor uses
	 * integral_exchange_icon. The given list is held directly.
	 */
	public FineCenterClassAdapter(Context context, List<NewsListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.fine);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.fine);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	//list是没有默认值的！
	public void setData(List<NewsListBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * 上啦加载，增加数据源并更新
	 * @param list
	 */
	public void addData(List<NewsListBean> list){
		// Appends to the held list, so setData or the two-argument constructor must already have
		// set a non-null one.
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
			convertView = inflater.inflate(R.layout.work_space_item, null);
		}
		/**声明控件**/
		TextView tv_workspace_item_name = (TextView)convertView.findViewById(R.id.tv_workspace_item_name);
		TextView tv_workspace_item_time = (TextView)convertView.findViewById(R.id.tv_workspace_item_time);
		TextView tv_workspace_item_address = (TextView)convertView.findViewById(R.id.tv_workspace_item_address);
		TextView tv_workspace_item_detail = (TextView)convertView.findViewById(R.id.tv_workspace_item_detail);
		ImageView iv_workspace_item_touxiang = (ImageView)convertView.findViewById(R.id.iv_workspace_item_touxiang);
		/**绑定数据**/
		bitmapUtils.display(iv_workspace_item_touxiang, list.get(position).getWorkerImageMin());
		tv_workspace_item_name.setText(list.get(position).getWorkerName());
		// The value is concatenated into the HTML string, so any markup in it is parsed by
		// Html.fromHtml rather than shown as text. A time of 9:00 gives a black 时间： followed by
		// 9:00 in the view's default colour.
		tv_workspace_item_time.setText(Html.fromHtml("<font color=\"#000000\">时间："+"</font>"
					+list.get(position).getWorkerTime()));
		tv_workspace_item_address.setText(Html.fromHtml("<font color=\"#000000\">地点："+"</font>"
					+list.get(position).getWorkerAddress()));
		// The price line shows the worker introduction field under the 价格 label.
		tv_workspace_item_detail.setText(Html.fromHtml("<font color=\"#000000\">价格："+"</font>"
					+list.get(position).getWorkerIndroduce()));
		return convertView;
	}
	public List<NewsListBean> getList() {
		return list;
	}

}
