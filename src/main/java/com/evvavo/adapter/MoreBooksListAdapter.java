/*
 * Binds a list of recommended books to list rows, each with a cover image loaded through xUtils
 * BitmapUtils, a name, an author line and a remark. setList swaps in the data and refreshes, and
 * getView reuses rows through a ViewHolder kept as the view's tag. The first row also shows a
 * header block and the last row hides its divider line, so both depend on getCount at bind time.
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

public class MoreBooksListAdapter extends BaseAdapter
{
	/**
	 * Held by reference as passed to setList and null until then, which getCount reports as zero
	 * rows.
	 */
	private List<RecommendBookBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public List<RecommendBookBean> getList()
	{
		return list;
	}
	public void setList(List<RecommendBookBean> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public MoreBooksListAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 uses two bytes per pixel instead of four, halving cover memory; the same
		// drawable is shown while loading and after a failed load.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.morebooks_list);
		bitmapUtils.configDefaultLoadingImage(R.drawable.morebooks_list);
	}

	@Override
	public int getCount()
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup vg)
	{
		ViewHolder vh;
		if (converView == null)
		{
			vh = new ViewHolder();
			converView = inflater.inflate(R.layout.morebooks_list_item, null);
			vh.morebooks_img = (ImageView) converView.findViewById(R.id.morebooks_img);
			vh.ll_bookstypefragment = (LinearLayout) converView.findViewById(R.id.ll_bookstypefragment);
			vh.morebooks_name = (TextView) converView.findViewById(R.id.morebooks_name);
			vh.morebooks_author = (TextView) converView.findViewById(R.id.morebooks_anthor);
			vh.morebooks_describe = (TextView) converView.findViewById(R.id.morebooks_describe);
			vh.img_bookstypefragment_line= (ImageView) converView.findViewById(R.id.img_bookstypefragment_line);
			converView.setTag(vh);
		} else
		{
			vh = (ViewHolder) converView.getTag();
		}
		// Only the first row shows the header block, and every other row must set it back to GONE,
		// because a view inflated for position 0 can be reused for any position.
		if (position == 0)
		{
			vh.ll_bookstypefragment.setVisibility(View.VISIBLE);
		} else
		{
			vh.ll_bookstypefragment.setVisibility(View.GONE);
		}
		// With 5 items, position 4 hides its divider and positions 0 to 3 show it.
		if(position ==getCount() -1)
		{
			vh.img_bookstypefragment_line.setVisibility(View.GONE);
		}else
		{
			vh.img_bookstypefragment_line.setVisibility(View.VISIBLE);
		}
		// The image tag holds the URL last requested for this ImageView, so a reused row bound to
		// the same URL skips a second display call, while a new URL updates the tag and starts a
		// load.
		if (vh.morebooks_img.getTag() == null)
		{
			vh.morebooks_img.setTag(list.get(position).getBookImageMin());
			bitmapUtils.display(vh.morebooks_img, list.get(position).getBookImageMin());
		} else
		{
			if (!vh.morebooks_img.getTag().equals(list.get(position).getBookImageMin()))
			{
				vh.morebooks_img.setTag(list.get(position).getBookImageMin());
				bitmapUtils.display(vh.morebooks_img, list.get(position).getBookImageMin());
			}
		}

		vh.morebooks_name.setText(list.get(position).getBookName());
		// The author name is followed by two spaces and a fixed suffix character.
		vh.morebooks_author.setText(list.get(position).getBookAuthor() + "  著");
		vh.morebooks_describe.setText(list.get(position).getBookRemark());
		return converView;
	}

	/**
	 * Holds the row's child views after one findViewById pass at inflation.
	 */
	public class ViewHolder
	{
		public ImageView morebooks_img;
		public LinearLayout ll_bookstypefragment;
		public TextView morebooks_name;
		public TextView morebooks_author;
		public TextView morebooks_describe;
		public ImageView img_bookstypefragment_line;
	}
}
