/*
 * Shows collected people in rows that reuse the book item layout, each with an image, a title and
 * a remark. A flag switches delete mode: a bind in delete mode reveals the row's delete button and
 * slides the frame's second child 80dp to the left, and a bind after leaving it slides the child
 * back to rect.left and hides the button. setFlag stores the value without refreshing, so the
 * caller must redraw the list. Delete taps go to AdapterPeopleDel with the row's position.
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
import com.evvavo.beans.UserPersonCollectListBean;
import com.evvavo.utils.Utils;

import java.util.List;

public class MyCollectPeopleAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater inflater;
	private List<UserPersonCollectListBean> list;
	private BitmapUtils bitmapUtils;
	/**
	 * Shared across rows and rewritten at each inflation; only rect.left is used, as the
	 * slide-back target.
	 */
	private Rect rect = new Rect();
	private boolean flag = false;
	private AdapterPeopleDel peopleDel;

	public void setPeopleDel(AdapterPeopleDel peopleDel)
	{
		this.peopleDel = peopleDel;
	}

	public MyCollectPeopleAdapter(Context context)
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
	 * Appends in place to the list given to setList, so that list must exist and accept additions.
	 */
	public void addList(List<UserPersonCollectListBean> list)
	{
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void setList(List<UserPersonCollectListBean> list)
	{
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public List<UserPersonCollectListBean> getList()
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
			// Rows use the same layout and view ids as the collected-book adapter, which is why
			// the holder fields keep book names.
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
				// Receives the final position of the current bind, since the listener is replaced
				// on every getView.
				peopleDel.adapterPeopleDel(position);
			}
		});
		// 若按钮不可见将其设置为可见
		if (flag && vh.bt_book_delete.getVisibility() == View.GONE)
		{
			// Button visibility doubles as the row's mode. The slide runs only on entering delete
			// mode.
			vh.bt_book_delete.setVisibility(View.VISIBLE);

			// 使用动画移动当前FrameLayout
			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), 0 - Utils.getUtils().dip2px(context, 80), 0, 0);
			// With fill-after the child stays at its end offset; for example, a dip2px result of
			// 160 leaves it 160 pixels left of its laid-out position.
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
		}
		// Runs only for rows still showing the button. Hiding the button after attaching the slide
		// back lets a later delete-mode bind animate the row again.
		if (!flag && vh.bt_book_delete.getVisibility() == View.VISIBLE)
		{

			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), rect.left, 0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
			vh.bt_book_delete.setVisibility(View.GONE);
		}

		UserPersonCollectListBean userPersonCollectListBean = list.get(position);

		// getImage serves as both the tag and the URL, so a reused view already tagged with the
		// same value keeps its image with no new load.
		if (vh.img_book_picture.getTag() == null)
		{
			vh.img_book_picture.setTag(userPersonCollectListBean.getImage());
			bitmapUtils.display(vh.img_book_picture, userPersonCollectListBean.getImage());
		}else{
			if(!vh.img_book_picture.getTag().equals(userPersonCollectListBean.getImage()))
			{
				vh.img_book_picture.setTag(userPersonCollectListBean.getImage());
				bitmapUtils.display(vh.img_book_picture, userPersonCollectListBean.getImage());
			}
		}
		
		vh.tv_book_name.setText(userPersonCollectListBean.getTitle());
		vh.tv_book_description.setText(userPersonCollectListBean.getRemark());
		return converView;
	}

	/**
	 * Implemented by the owner of the list and called with the tapped row's position.
	 */
	public interface AdapterPeopleDel
	{
		public void adapterPeopleDel(int position);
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
