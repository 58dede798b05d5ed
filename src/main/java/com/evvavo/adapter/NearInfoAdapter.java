/*
 * Always reports zero rows and a null item, so the list it backs never asks for a row view.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elsanix.yoga.R;

/**
 * 场馆信息列表. NearInfoUI 不传入数据, 所以列表为空.
 */
public class NearInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public NearInfoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return 0;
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			// Should a row ever be requested, it is the bare near_info_item layout with nothing
			// bound to it.
			converView = inflater.inflate(R.layout.near_info_item, null);
		}
		return converView;
	}
}
