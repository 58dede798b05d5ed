package com.evvavo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 分页的HorizontalScrollView：每页一个控件宽，松手后停在最近的一页
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
	private int totalWidth;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按内容总宽度分页 */
	public void setPageCount(int totalWidth) {
		this.totalWidth = totalWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int w = getWidth();
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && w > 0 && totalWidth > 0) {
			int pages = (totalWidth + w - 1) / w;
			int page = Math.min(Math.round((float) getScrollX() / w), pages - 1);
			smoothScrollTo(page * w, 0);
		}
		return handled;
	}
}
