/*
 * Backs a drop-down list of CityBean rows, each shown as its city_name in a single TextView. The
 * caller hands over the list through setArrayList, which also asks the list view to redraw; until
 * then the adapter reports no rows.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.CityBean;

import java.util.List;

/**
 * 省、市、区下拉列表, 每行的名称在 vipeditor_item 里
 */
public class AreaPopAdapter extends BaseAdapter {

	private List<CityBean> list;
	private LayoutInflater inflater;

	public AreaPopAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setArrayList(List<CityBean> list) {
		this.list = list;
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			// A row is inflated only when the list has no recycled view to hand back; a recycled
			// row is simply relabelled below, so every position must set its text here.
			converView = inflater.inflate(R.layout.vipeditor_popitem, null);
		}
		TextView vipeditor_item = (TextView) converView.findViewById(R.id.vipeditor_item);
		vipeditor_item.setText(list.get(position).getCity_name());
		return converView;
	}
}
