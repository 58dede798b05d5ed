/*
 * Lists BookDirectoryBean entries as a code followed by a colon and the entry name. Unlike the
 * audio adapters, setList refreshes the list at once by calling notifyDataSetChanged.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.BookDirectoryBean;

import java.util.List;

public class BookDirectoryAdapter extends BaseAdapter {

	private List<BookDirectoryBean> list;
	private LayoutInflater inflater;

	public BookDirectoryAdapter(Context context) {
		inflater = LayoutInflater.from(context);

	}

	public void setList(List<BookDirectoryBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		ViewHolder vh;
		// The two TextViews are looked up once per inflated row and cached in a ViewHolder stored
		// as the view's tag. Recycled rows reuse them.
		if (converView == null) {
			converView = inflater.inflate(R.layout.bookdirectory_item, null);
			vh = new ViewHolder();

			vh.code = (TextView) converView.findViewById(R.id.tv_code);
			vh.name = (TextView) converView.findViewById(R.id.tv_name);

			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		BookDirectoryBean bookDirectoryBean = list.get(position);
		// The colon is appended after the code, so a code of 3 is shown as "3:".
		vh.code.setText(bookDirectoryBean.getCode()+":");
		vh.name.setText(bookDirectoryBean.getName());

		return converView;
	}

	private class ViewHolder {
		public TextView code;
		public TextView name;

	}
}
