/*
 * Static confirmation screen shown after a score exchange: it only sets its title, loads no data,
 * and closes through back from either the system back key or its own button.
 */
package com.evvavo.ui.home.score;

import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.ui.BaseUI;

/**
 * 积分兑换成功
 */
@ContentView(R.layout.exchange_success)
public class ExchangeSuccessUI extends BaseUI {

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("兑换成功");
	}

	@Override
	protected void prepareData() {

	}

	@OnClick(R.id.btn_exchange_success_back)
	private void backOnClick(View v) {
		back();
	}
}
