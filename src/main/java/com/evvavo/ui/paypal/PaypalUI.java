/*
 * Shows a shop page in a WebView and keeps its own back stack of visited URLs in list. The first
 * entry is R.string.paypal_url, links followed inside the page are pushed onto the stack, and back
 * pops one entry and loads the previous one.
 */
package com.evvavo.ui.paypal;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 微店
 * 
 * 
 */
@ContentView(R.layout.paypal)
public class PaypalUI extends BaseUI {
	@ViewInject(R.id.wv_paypal)
	private WebView wv_paypal;

	private List<String> list = new ArrayList<String>();

	@Override
	protected void back() {
		// Example: with the list [start, a, b], back removes b and loads a. With only [start]
		// left, back leaves the screen. Because the reload uses loadUrl, it does not go through
		// shouldOverrideUrlLoading, so the popped page is not pushed again.
		if (list.size() <= 1) {
			exit();
		} else {
			list.remove(list.size() - 1);
			wv_paypal.getSettings()
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv_paypal.loadUrl(list.get(list.size() - 1));
		}
	}

	@Override
	protected void setControlBasis() {
		setTitle("商城");
		setVisibility();

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void prepareData() {
		WebSettings webSettings = wv_paypal.getSettings();
		webSettings.setJavaScriptEnabled(true);
		list.add(getString(R.string.paypal_url));
		wv_paypal.loadUrl(list.get(0));
		// The client is set after the first loadUrl, and the start URL was added to the list by
		// hand, so it is the stack's base entry.
		wv_paypal.setWebViewClient(new HelloWebViewClient());

	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			wv_paypal.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			view.loadUrl(url);
			list.add(url);
			return true;
		}
	}

}
