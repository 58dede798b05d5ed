/*
 * Shows VideoMusicBean categories as radio buttons and keeps exactly one checked by storing the
 * checked flag in the beans. Selecting a row clears the others, reports the index through
 * OnNavigationCallBack and redraws the list.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.elsanix.yoga.R;
import com.evvavo.beans.VideoMusicBean;

import java.util.List;

public class AudioNavigationAdapter extends BaseAdapter {
	private List<VideoMusicBean> musicBean;
	private LayoutInflater inflater;
	private OnNavigationCallBack onNavigationCallBack;

	public AudioNavigationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setMusicBean(List<VideoMusicBean> musicBean) {
		this.musicBean = musicBean;
	}

	public void setOnNavigationCallBack(
			OnNavigationCallBack onNavigationCallBack) {
		this.onNavigationCallBack = onNavigationCallBack;
	}

	@Override
	public int getCount() {
		return musicBean != null ? musicBean.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.audio_navigation_item,
					null);
		}
		VideoMusicBean bean = musicBean.get(position);
		RadioButton rb_audio_navigation_item = (RadioButton) convertView
				.findViewById(R.id.rb_audio_navigation_item);
		// The bean's code is stored as the button's tag for callers that read it from the view.
		rb_audio_navigation_item.setTag(bean.getCode());
		rb_audio_navigation_item.setText(bean.getName());
		// The checked state comes from the bean, so the selection survives row recycling. The old
		// row's listener is dropped first so that this does not fire it with the old position.
		rb_audio_navigation_item.setOnCheckedChangeListener(null);
		rb_audio_navigation_item.setChecked(bean.isChecked());
		rb_audio_navigation_item
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only a change to checked is handled. Unchecking a button does nothing
						// here. For example, with three items, tapping row 2 sets item 2 true and
						// items 0 and 1 false, calls back with 2 and then rebinds.
						if (isChecked) {
							for (int i = 0; i < getCount(); i++) {
								if (i == position) {
									musicBean.get(i).setChecked(true);
									if (null != onNavigationCallBack) {
										onNavigationCallBack
												.onNavigationCallBack(i);
									}
								} else {
									musicBean.get(i).setChecked(false);
								}
							}
							// Rebinding redraws every row from the beans, which visually clears
							// the previously checked button.
							notifyDataSetChanged();
						}
					}
				});
		return convertView;
	}

	public interface OnNavigationCallBack {
		public void onNavigationCallBack(int postion);
	}

}
