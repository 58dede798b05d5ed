package com.evvavo.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包住一个ScrollView：滚到顶再下拉刷新，滚到底再上拉加载
 */
public class PullScrollView extends PullLayout {

	public PullScrollView(Context context) {
		this(context, null);
	}

	public PullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooterView();
	}

	public void setOnHeaderScroll(OnHeaderScroll listener) {
		headerListener = listener;
	}

	public void setOnFooterScroll(OnFooterScroll listener) {
		footerListener = listener;
	}

	@Override
	void fire(boolean head) {
		if (head) {
			((OnHeaderScroll) headerListener).onHeaderScroll(this);
		} else {
			((OnFooterScroll) footerListener).onFooterScroll(this);
		}
	}

	public interface OnHeaderScroll {
		void onHeaderScroll(PullScrollView view);
	}

	public interface OnFooterScroll {
		void onFooterScroll(PullScrollView view);
	}
}
