/*
 * Lists suggestion text from SearchBean objects, one TextView per row holding the bean's value.
 * setSearchs replaces the list and refreshes the view; getSearchs returns that same list object,
 * or null before the first set.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.SearchBean;

import java.util.List;

/**
 * 搜索联想词列表
 */
public class SearchAdapter extends BaseAdapter {

	private List<SearchBean> searchs;
	private LayoutInflater inflater;

	public SearchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public List<SearchBean> getSearchs() {
		return searchs;
	}

	public void setSearchs(List<SearchBean> searchs) {
		this.searchs = searchs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return searchs == null ? 0 : searchs.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below getCount; with a null list no position is valid.
		return searchs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = inflater.inflate(R.layout.search_lv_item, null);
		}
		TextView search_lv_item_result = (TextView) converView.findViewById(R.id.search_lv_item_result);
		// A recycled row gets its text overwritten here, so no stale suggestion survives
		// scrolling.
		search_lv_item_result.setText(searchs.get(position).getValue());
		return converView;
	}
}
