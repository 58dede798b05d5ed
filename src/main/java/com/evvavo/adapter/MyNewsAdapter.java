/*
 * Backs the user's message list: each row shows a title, content, time and a read-state label on
 * alternating white and light-grey backgrounds. The adapter only displays data; setList and
 * addList feed it, and getList returns the same list for callers to read or change.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.UserNewsBean;

import java.util.List;

/**
 * 有关我的模块-我的消息adapter
 * 
 */
public class MyNewsAdapter extends BaseAdapter {
	/**
	 * Kept as given by setList, and addList requires it to be set already.
	 */
	private List<UserNewsBean> list;
	private LayoutInflater inflater;

	public MyNewsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取集合
	 */
	public List<UserNewsBean> getList() {
		return list;
	}

	/**
	 * 设置消息集合
	 */
	public void setList(List<UserNewsBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 添加消息
	 */
	public void addList(List<UserNewsBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup viewGroup) {
		ViewHolder vh = null;
		if (converView == null) {
			// The holder is stored in the tag so recycled rows reuse their looked-up views.
			converView = inflater.inflate(R.layout.mynews_items, null);
			vh = new ViewHolder();
			// 标题
			vh.tv_mynews_title = (TextView) converView
					.findViewById(R.id.tv_mynews_title);
			// 内容
			vh.tv_mynews_content = (TextView) converView
					.findViewById(R.id.tv_mynews_content);
			// 时间
			vh.tv_mynews_time = (TextView) converView
					.findViewById(R.id.tv_mynews_time);
			// 阅读状态
			vh.tv_mynews_state = (TextView) converView
					.findViewById(R.id.tv_mynews_state);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		// 隔行背景色
		if (position % 2 == 0) {
			converView.setBackgroundResource(R.color.white);
		} else {
			converView.setBackgroundResource(R.color.lightgrey);
		}
		// 数据赋值
		UserNewsBean news = list.get(position);
		// 阅读状态
		if (news.getMessageState().equals("1")) {
			vh.tv_mynews_state.setTextColor(Color.parseColor("#ff0000"));
			vh.tv_mynews_state.setText("未读");
		} else {
			vh.tv_mynews_state.setTextColor(Color.parseColor("#C5C5C5"));
			vh.tv_mynews_state.setText("已读");
		}
		// 标题
		vh.tv_mynews_title.setText(news.getMessageTitle());
		// 内容
		vh.tv_mynews_content.setText(news.getMessageRemark());
		// 时间
		vh.tv_mynews_time.setText(news.getMessageTime());
		return converView;
	}

	private class ViewHolder {
		// 标题
		public TextView tv_mynews_title;
		// 内容
		public TextView tv_mynews_content;
		// 时间
		public TextView tv_mynews_time;
		// 阅读状态
		public TextView tv_mynews_state;
	}
}
