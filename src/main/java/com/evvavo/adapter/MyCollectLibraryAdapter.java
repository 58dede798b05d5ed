/*
 * Lists collected books with cover, name, author and remark, and adds a delete mode driven by
 * flag. In delete mode each row reveals its delete button, slides the frame's second child 80dp to
 * the left and turns its background light gray. Leaving delete mode slides the child back to
 * rect.left and hides the button. setFlag only records the mode, so the list must be refreshed for
 * rows to follow it. Taps on delete go to the AdapterLibraryDel listener with the row's position.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.evvavo.beans.BookListBean;
import com.evvavo.utils.Utils;

import java.util.List;

public class MyCollectLibraryAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Null until setList; getCount treats null as empty, but addList needs an existing list to
	 * append to.
	 */
	private List<BookListBean> list;
	private BitmapUtils bitmapUtils;
	private boolean flag = false;
	/**
	 * One rectangle for all rows, rewritten whenever a row is inflated and read only for its left
	 * edge on the slide back.
	 */
	private Rect rect = new Rect();
	private AdapterLibraryDel libraryDel;

	public MyCollectLibraryAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.bitmapUtils = new BitmapUtils(context);
	}

	public void setLibraryDel(AdapterLibraryDel libraryDel)
	{
		this.libraryDel = libraryDel;
	}

	public boolean isFlag()
	{
		return flag;
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public List<BookListBean> getList()
	{
		return list;
	}

	public void setList(List<BookListBean> list)
	{
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void addList(List<BookListBean> list)
	{
		this.list.addAll(list);
		this.notifyDataSetChanged();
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
	public View getView(int posi, View converView, ViewGroup vg)
	{
		// Copied into a final local so the click listener created below can capture it.
		final int position = posi;
		ViewHolder vh;
		if (converView == null)
		{
			converView = inflater.inflate(R.layout.library_fragment_item, null);
			vh = new ViewHolder();

			vh.frame = (FrameLayout) converView.findViewById(R.id.fl_library);
			// 拿到我们定义的矩形：内容区的边界
			rect.set(vh.frame.getChildAt(1).getLeft(), vh.frame.getChildAt(1).getTop(), vh.frame.getChildAt(1).getRight(), vh.frame.getChildAt(1)
					.getBottom());

			vh.bt_library_delete = (Button) converView.findViewById(R.id.bt_library_delete);
			vh.img_library = (ImageView) converView.findViewById(R.id.img_library);
			vh.tv_library_name = (TextView) converView.findViewById(R.id.tv_library_name);
			vh.tv_library_anthor = (TextView) converView.findViewById(R.id.tv_library_anthor);
			vh.tv_library_describe = (TextView) converView.findViewById(R.id.tv_library_describe);
			converView.setTag(vh);
		} else
		{
			vh = (ViewHolder) converView.getTag();
		}

		// 每次绑定都设置点击事件，复用的行删除的是当前位置
		vh.bt_library_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener is replaced on every bind, so a reused row reports the position it
				// shows now.
				libraryDel.adapterLibraryDel(position);
			}
		});
		// 不可见变成可见
		if (flag && vh.bt_library_delete.getVisibility() == View.GONE)
		{
			// The button's visibility marks whether this row is already in delete mode; checking
			// it keeps the slide from repeating on rebinds while flag stays true.
			vh.bt_library_delete.setVisibility(View.VISIBLE);

			// 使用动画移动当前FrameLayout
			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), 0 - Utils.getUtils().dip2px(context, 80), 0, 0);
			// If dip2px returns 160, the child moves from its left offset to 160 pixels left over
			// 300 ms and stays there because of fill-after.
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);

			// 修改背景色
			converView.setBackgroundColor(Color.parseColor("#DCDCDC"));
		}

		// 可见变为不可见
		if (!flag && vh.bt_library_delete.getVisibility() == View.VISIBLE)
		{
			// 使FrameLayout回到原位置
			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), rect.left, 0, 0);
			// Runs from the current left back to the recorded left edge. Hiding the button
			// afterwards lets the next bind with flag true see the row as out of delete mode and
			// slide it again.
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
			vh.bt_library_delete.setVisibility(View.GONE);
		}

		BookListBean bookListBean = list.get(position);
		// The URL last requested is kept as the view's tag, and display is called only when the
		// tag is missing or differs, so reused rows with the same cover are not reloaded.
		if(vh.img_library.getTag()==null)
		{
			vh.img_library.setTag(bookListBean.getBookImageMin());
			bitmapUtils.display(vh.img_library, bookListBean.getBookImageMin());
		}else{
			if(!vh.img_library.getTag().equals(bookListBean.getBookImageMin()))
			{
				vh.img_library.setTag(bookListBean.getBookImageMin());
				bitmapUtils.display(vh.img_library, bookListBean.getBookImageMin());
			}
		}
		vh.tv_library_name.setText(bookListBean.getBookName());
		vh.tv_library_anthor.setText(bookListBean.getBookAuthor());
		vh.tv_library_describe.setText(bookListBean.getBookRemark());
		return converView;
	}

	/**
	 * Callback for delete taps that receives the adapter position of the tapped row.
	 */
	public interface AdapterLibraryDel
	{
		public void adapterLibraryDel(int position);
	}

	private class ViewHolder
	{

		public Button bt_library_delete;
		public ImageView img_library;
		public TextView tv_library_name;
		public TextView tv_library_anthor;
		public TextView tv_library_describe;
		public FrameLayout frame;
	}
}
