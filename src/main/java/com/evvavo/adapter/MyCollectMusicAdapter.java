/*
 * Lists collected music entries as rows with a name, an album label and a time, with no images,
 * and supports a delete mode controlled by flag. A bind in delete mode shows the row's delete
 * button and slides the frame's second child 80dp to the left. A bind after leaving delete mode
 * slides the child back to rect.left and hides the button. setFlag does not refresh by itself.
 * Delete taps reach AdapterMusicDel by position and are ignored while no listener is set.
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
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.MusicListBean;
import com.evvavo.utils.Utils;

import java.util.List;

public class MyCollectMusicAdapter extends BaseAdapter
{
	private List<MusicListBean> list;
	private LayoutInflater inflater;
	private boolean flag = false;
	private Rect rect = new Rect();
	private AdapterMusicDel musicDel;
	/**
	 * Kept only to convert the 80dp slide distance to pixels in getView.
	 */
	private Context cotext;

	public MyCollectMusicAdapter(Context context)
	{
		cotext = context;
		inflater = LayoutInflater.from(context);
	}

	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	public void setMusicDel(AdapterMusicDel musicDel)
	{
		this.musicDel = musicDel;
	}

	public boolean isFlag()
	{
		return flag;
	}

	public List<MusicListBean> getList()
	{
		return list;
	}

	public void setList(List<MusicListBean> list)
	{
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * When no list exists yet, the passed list is adopted by reference; otherwise its items are
	 * appended to the current one. In both cases the adapter then refreshes.
	 */
	public void addList(List<MusicListBean> list)
	{
		if (this.list == null)
		{
			this.list = list;
		} else
		{
			this.list.addAll(list);
		}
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
	public View getView(int posi, View converView, ViewGroup viewGroup)
	{
		final int position = posi;
		ViewHolder vh;
		if (converView == null)
		{
			converView = inflater.inflate(R.layout.music_fragment_items, null);
			vh = new ViewHolder();
			// This frame's second child is the layer that slides. Its bounds at inflation are
			// copied into the shared rect, whose left edge is the return target.
			vh.frame = (FrameLayout) converView.findViewById(R.id.fl_music);

			rect.set(vh.frame.getChildAt(1).getLeft(), vh.frame.getChildAt(1).getTop(), vh.frame.getChildAt(1).getRight(), vh.frame.getChildAt(1)
					.getBottom());

			vh.bt_music_delete = (Button) converView.findViewById(R.id.bt_music_delete);
			vh.tv_music_name = (TextView) converView.findViewById(R.id.tv_music_name);
			vh.tv_music_special = (TextView) converView.findViewById(R.id.tv_music_special);
			vh.tv_music_time = (TextView) converView.findViewById(R.id.tv_music_time);
			converView.setTag(vh);
		} else
		{
			vh = (ViewHolder) converView.getTag();
		}
		// 每次绑定都设置点击事件，复用的行删除的是当前位置
		vh.bt_music_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (musicDel != null)
				{
					musicDel.adapterMusicDel(position);
				}
			}
		});
		// 不可见变成可见
		if (flag && vh.bt_music_delete.getVisibility() == View.GONE)
		{
			// Only rows whose button is still GONE animate, so repeated binds in delete mode leave
			// rows where fill-after put them.
			vh.bt_music_delete.setVisibility(View.VISIBLE);
			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), 0 - Utils.getUtils().dip2px(cotext, 80), 0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
		}

		// 可见变为不可见
		if (!flag && vh.bt_music_delete.getVisibility() == View.VISIBLE)
		{
			// 使FrameLayout回到原位置
			TranslateAnimation animation = new TranslateAnimation(vh.frame.getChildAt(1).getLeft(), rect.left, 0, 0);
			// Uses the same 300 ms as the opening slide; fill-after holds the child at rect.left
			// once it ends.
			animation.setDuration(300);
			animation.setFillAfter(true);
			vh.frame.getChildAt(1).setAnimation(animation);
			vh.bt_music_delete.setVisibility(View.GONE);

		}

		MusicListBean musicListBean = list.get(position);
		vh.tv_music_name.setText(musicListBean.getMusicName());
		// The album field is shown after a fixed label prefix, and its value comes from
		// getMusicAuthor.
		vh.tv_music_special.setText("专辑:" + musicListBean.getMusicAuthor());
		vh.tv_music_time.setText(musicListBean.getMusicTime());

		return converView;
	}

	/**
	 * Receives the position of the row whose delete button was tapped.
	 */
	public interface AdapterMusicDel
	{
		public void adapterMusicDel(int position);
	}

	private class ViewHolder
	{

		public Button bt_music_delete;
		public TextView tv_music_name;
		public TextView tv_music_special;
		public TextView tv_music_time;
		public FrameLayout frame;
	}

}
