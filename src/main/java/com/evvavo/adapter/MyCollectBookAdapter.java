/*
 * Shows a user's collected items in rows with a cover image, title and remark, and supports a
 * delete mode switched by flag. When flag is set, getView reveals each row's delete button and
 * slides the frame's second child 80dp to the left; when it is cleared, getView slides the child
 * back to the left edge stored in rect and hides the button. setFlag only stores the value, so the
 * caller must refresh the list before rows change. Delete taps are reported by position through
 * the AdapterBookDel callback given to setBookDel.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.UserBookCollectListBean;
import com.evvavo.utils.Utils;

import java.util.List;

public class MyCollectBookAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	private List<UserBookCollectListBean> list;
	private BitmapUtils bitmapUtils;
	/**
	 * Shared by every row and overwritten each time a new row is inflated; only its left edge is
	 * read, as the target when content slides back.
	 */
	private Rect rect = new Rect();
	/**
	 * Delete-mode switch read on each getView; true shows the delete buttons.
	 */
	private boolean flag = false;
	private AdapterBookDel bookDel;

	public void setBookDel(AdapterBookDel bookDel)
	{
		this.bookDel = bookDel;
	}

	public MyCollectBookAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bitmapUtils = new BitmapUtils(context);
	}

	public boolean isFlag()
	{
		return flag;
	}

	/**
	 * Appends to the current list in place, so setList must have supplied a list first; the
	 * caller's original list object is the one that grows.
	 */
	public void addList(List<UserBookCollectListBean> list)
	{
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void setList(List<UserBookCollectListBean> list)
	{
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public List<UserBookCollectListBean> getList()
	{
		return list;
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
	public View getView(int posi, View converView, ViewGroup viewGroup)
	{
		// 当前正在显示的item在整个list中的position
		final int position = posi;
		ViewHolder vh;
		if (converView == null)
		{
			vh = new ViewHolder();

			converView = inflater.inflate(R.layout.book_fragment_items, null);

			vh.frame = (FrameLayout) converView.findViewById(R.id.fl_book);
			// 拿到我们定义的矩形：内容区的边界
			rect.set(vh.frame.getChildAt(1).getLeft(), vh.frame.getChildAt(1).getTop(), vh.frame.getChildAt(1).getRight(), vh.frame.getChildAt(1)
					.getBottom());

			vh.bt_book_delete = (Button) converView.findViewById(R.id.bt_book_delete);
			vh.img_book_picture = (ImageView) converView.findViewById(R.id.img_book_picture);
			vh.tv_book_name = (TextView) converView.findViewById(R.id.tv_book_name);
			vh.tv_book_description = (TextView) converView.findViewById(R.id.tv_book_description);
			converView.setTag(vh);
		} else
		{
			vh = (ViewHolder) converView.getTag();
		}

		// 每次绑定都设置点击事件，复用的行删除的是当前位置
		vh.bt_book_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// position is this bind's final copy, so the callback gets the index the row shows
				// now, not the one it was first inflated for.
				bookDel.adapterBookDel(position);
			}
		});
		// 若按钮不可见将其设置为可见
		if (flag && vh.bt_book_delete.getVisibility() == View.GONE)
		{
			// A GONE button while flag is true means this row has not entered delete mode yet, so
			// the slide runs once per row rather than on every rebind.
			vh.bt_book_delete.setVisibility(View.VISIBLE);

			// 使用动画移动当前FrameLayout
			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), 0 - Utils.getUtils().dip2px(context, 80), 0, 0);
			// The slide lasts 300 ms, and fill-after keeps the child at its end offset instead of
			// snapping back; if dip2px returns 160, the content stays 160 pixels left.
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
		}
		// On the way back, only rows still showing the button animate toward rect.left. Hiding the
		// button lets a later delete-mode bind slide the row again.
		if (!flag && vh.bt_book_delete.getVisibility() == View.VISIBLE)
		{

			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), rect.left, 0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
			vh.bt_book_delete.setVisibility(View.GONE);
		}

		UserBookCollectListBean userBookCollectListBean = list.get(position);
		
		// The tag holds the image URL last requested for this view, so a reused row showing the
		// same item does not load again.
		if(vh.img_book_picture.getTag()==null)
		{
			vh.img_book_picture.setTag(userBookCollectListBean.getKnowImageMin());
			bitmapUtils.display(vh.img_book_picture, userBookCollectListBean.getKnowImageMin());
		}else{
			if(!vh.img_book_picture.getTag().equals(userBookCollectListBean.getKnowImageMin()))
			{
				vh.img_book_picture.setTag(userBookCollectListBean.getKnowImageMin());
				bitmapUtils.display(vh.img_book_picture, userBookCollectListBean.getKnowImageMin());
			}
		}
		
		vh.tv_book_name.setText(userBookCollectListBean.getKnowTitle());
		vh.tv_book_description.setText(userBookCollectListBean.getKnowRemark());
		return converView;
	}

	/**
	 * Implemented by the owner of the data, which gets the list position whose delete button was
	 * tapped.
	 */
	public interface AdapterBookDel
	{
		public void adapterBookDel(int position);
	}

	private class ViewHolder
	{

		public Button bt_book_delete;
		public ImageView img_book_picture;
		public TextView tv_book_name;
		public TextView tv_book_description;
		public FrameLayout frame;
	}

}
