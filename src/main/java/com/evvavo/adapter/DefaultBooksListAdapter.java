/*
 * Lists recommended books, each row showing a cover image, name, author and description from a
 * RecommendBookBean. setList replaces the data and redraws, and there is no append method. Rows
 * are recycled through a ViewHolder in the row's tag. The cover's URL is kept in the ImageView's
 * own tag, so a cover that has not changed is not loaded again.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.RecommendBookBean;

import java.util.List;

public class DefaultBooksListAdapter extends BaseAdapter {
	
	private List<RecommendBookBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public List<RecommendBookBean> getList() {
		return list;
	}

	public void setList(List<RecommendBookBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Covers decode as RGB_565 and show the integral_exchange_icon drawable while loading as well
	 * as on failure.
	 */
	public DefaultBooksListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		//配置默认的加载失败的图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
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
		if (converView == null) {
			vh = new ViewHolder();
			converView = inflater.inflate(R.layout.morebooks_list_item, null);

			vh.morebooks_img = (ImageView) converView
					.findViewById(R.id.morebooks_img);
			vh.ll_bookstypefragment = (LinearLayout) converView
					.findViewById(R.id.ll_bookstypefragment);
			vh.morebooks_name = (TextView) converView
					.findViewById(R.id.morebooks_name);
			vh.morebooks_author = (TextView) converView
					.findViewById(R.id.morebooks_anthor);
			vh.morebooks_describe = (TextView) converView
					.findViewById(R.id.morebooks_describe);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		// The layout's ll_bookstypefragment section is hidden on every bind, so recycled rows
		// never show it either.
		vh.ll_bookstypefragment.setVisibility(View.GONE);
		
		// The first bind always loads. Later binds load only when the stored URL differs: a
		// recycled row moving from book 0 to book 12 reloads, while rebinding book 12 to the same
		// row does not.
		if(vh.morebooks_img.getTag()==null){//从来没有绑定过
			//绑定url
			vh.morebooks_img.setTag(list.get(position).getBookImageMin());
			bitmapUtils.display(vh.morebooks_img, list.get(position).getBookImageMin());
		}
		else if(!vh.morebooks_img.getTag().equals(list.get(position).getBookImageMin())){//与之前绑定的不一样
			vh.morebooks_img.setTag(list.get(position).getBookImageMin());
			bitmapUtils.display(vh.morebooks_img, list.get(position).getBookImageMin());
		}
		
		vh.morebooks_name.setText(list.get(position).getBookName());
		// The author gets two spaces and the 著 suffix appended; by Java string concatenation, a
		// null author shows as the text null followed by that suffix.
		vh.morebooks_author.setText(list.get(position).getBookAuthor()+"  著");
		vh.morebooks_describe.setText(list.get(position).getBookRemark());
		return converView;
	}
	
	public class ViewHolder {

		public ImageView morebooks_img;
		public LinearLayout ll_bookstypefragment;
		public TextView morebooks_name;
		public TextView morebooks_author;
		public TextView morebooks_describe;

	}
}
