/*
 * Backs a drop-down of plain strings, one per row, drawn into the same row layout and TextView id
 * as the area list. setList swaps the whole list and refreshes the view; a null list shows
 * nothing.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;

import java.util.ArrayList;

/**
 * 生日(年、月、日)下拉列表, 每行的文字在 vipeditor_item 里
 */
public class BrithdayPopAdatpter extends BaseAdapter {

	private ArrayList<String> list;
	private LayoutInflater inflater;

	public BrithdayPopAdatpter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<String> list) {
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
			// Recycled rows skip inflation and only receive new text, so the text must be set for
			// every position and never left over from an earlier one.
			converView = inflater.inflate(R.layout.vipeditor_popitem, null);
		}
		TextView vipeditor_item = (TextView) converView.findViewById(R.id.vipeditor_item);
		vipeditor_item.setText(list.get(position));
		return converView;
	}
}
