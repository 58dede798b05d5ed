/*
 * List adapter for items that can be exchanged for points, showing each item's name, point cost
 * and small image. setIntegralExchanges replaces the data and addData appends a further page of
 * it, and both refresh the list. Rows keep their child views in a ListItem holder stored as the
 * row's tag, so lookups happen only when a row is first inflated.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.IntegralExchangeBean;

import java.util.List;

public class IntegralExchangeAdapter extends BaseAdapter {
	private List<IntegralExchangeBean> integralExchanges;

	public List<IntegralExchangeBean> getIntegralExchanges() {
		return integralExchanges;
	}

	/**
	 * Keeps the caller's list object, so later addData calls append to that same list.
	 */
	public void setIntegralExchanges(List<IntegralExchangeBean> integralExchanges) {
		this.integralExchanges = integralExchanges;
		this.notifyDataSetChanged();
	}
	/**
	 * Requires a prior setIntegralExchanges with a non-null list that accepts addAll. Otherwise
	 * this throws.
	 */
	public void addData(List<IntegralExchangeBean> integralExchanges){
		this.integralExchanges.addAll(integralExchanges);
		this.notifyDataSetChanged();
	}
	private BitmapUtils bitmapUtils;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * No bitmap config is set here, so images decode with the BitmapUtils default.
	 */
	public IntegralExchangeAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapUtils = new BitmapUtils(this.context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
	}

	@Override
	public int getCount() {
		return integralExchanges==null?0:integralExchanges.size();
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
		ListItem item;
		// A new row gets a holder filled once and stored as its tag. A recycled row takes that
		// holder back, so the cast relies on every row coming from this branch.
		if(convertView==null){
			item = new ListItem();
			convertView = inflater.inflate(R.layout.integral_exchange_item, null);
			item.tv1 = (TextView) convertView.findViewById(R.id.tv_integral_exchange_item_name);
			item.tv3 = (TextView) convertView.findViewById(R.id.tv_integral_exchange_item_integral);
			item.iv = (ImageView) convertView.findViewById(R.id.iv_integral_exchange_item_img);
			convertView.setTag(item);
		}else{
			item = (ListItem) convertView.getTag();
		}
		item.tv1.setText(integralExchanges.get(position).getGoodName());
		item.tv3.setText(integralExchanges.get(position).getGoodIntegral());
		// The small image URL is loaded into whichever row currently shows this position.
		bitmapUtils.display(item.iv, integralExchanges.get(position).getGoodImageMin());
		return convertView;
	}
	/**
	 * Holds the name text, the points text and the image view of one row.
	 */
	public class ListItem{
		public TextView tv1;
		public TextView tv3;
		public ImageView iv;
	}
}
