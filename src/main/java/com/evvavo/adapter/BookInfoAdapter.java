/*
 * Binds comment beans to list rows, each showing the commenter's avatar, comment text, masked name
 * and time. setList replaces the backing list and addList appends to it, and both then ask
 * attached views to redraw. getView recycles rows through a ViewHolder stored in the row's tag.
 * Each comment carries its user as a JSON string, which is parsed into a CommentUserBean on every
 * bind.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.CommentBean;
import com.evvavo.beans.CommentUserBean;

import java.util.List;

public class BookInfoAdapter extends BaseAdapter {
	
	private List<CommentBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUitls;
	
	public BookInfoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUitls = new BitmapUtils(context);
	}
	
	public List<CommentBean> getList() {
		return list;
	}

	public void setList(List<CommentBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into the list already held, so setList must first have supplied a non-null list that
	 * accepts addAll.
	 */
	public void addList(List<CommentBean> list) {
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
	public View getView(int position, View converView, ViewGroup vg) {
		ViewHolder vh;
		// A new row is inflated and its four child views are looked up once; a recycled row reuses
		// the holder kept in its tag.
		if (converView == null) {
			vh = new ViewHolder();
			converView = inflater.inflate(R.layout.bookinfo_comments_item, null);
			vh.comments_head = (ImageView) converView.findViewById(R.id.comments_head);
			vh.comments_content = (TextView) converView.findViewById(R.id.comments_content);
			vh.comments_name = (TextView) converView.findViewById(R.id.comments_name);
			vh.comments_time = (TextView) converView.findViewById(R.id.comments_time);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		CommentBean commentBean = list.get(position);
		// The user JSON is parsed on each bind and not cached, so scrolling back to a row parses
		// it again.
		CommentUserBean commentUserBean = JSONObject.parseObject(commentBean.getCommentUser(), CommentUserBean.class);
		bitmapUitls.display(vh.comments_head, commentUserBean.getUserImageMin());
		vh.comments_content.setText(commentBean.getCommentRemark());
		// For example, the ten-character name abcdefghij becomes abc***hij, and abcde becomes
		// abc***.
		String name = commentUserBean.getUserName();
		// masks the middle characters of the user name; a name of seven characters or fewer keeps
		// at most its first three
		String newName = name.substring(0, Math.min(3, name.length())) + "***" + name.substring(Math.min(7, name.length()));
		vh.comments_name.setText(newName);
		vh.comments_time.setText(commentBean.getCommentTime());
		return converView;
	}
	
	private class ViewHolder {
		
		public ImageView comments_head;
		public TextView comments_content;
		public TextView comments_name;
		public TextView comments_time;
		
	}
	
}
