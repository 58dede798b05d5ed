package com.evvavo.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载更多：包住一个ListView/GridView/ScrollView
 */
public class PullToRefreshView extends PullLayout {

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addFooterView();
	}

	/** 是否允许下拉刷新 */
	public void setEnablePullTorefresh(boolean enable) {
		headerEnabled = enable;
	}

	/** 是否允许上拉加载更多 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		footerEnabled = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	void fire(boolean head) {
		if (head) {
			((OnHeaderRefreshListener) headerListener).onHeaderRefresh(this);
		} else {
			((OnFooterRefreshListener) footerListener).onFooterRefresh(this);
		}
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
