/*
 * Shows a banner's web content in a WebView, loading the content extra as a URL when it is an http
 * or https address and as inline HTML otherwise.
 */
package com.evvavo.ui.home;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.ui.BaseUI;

/**
 * 网页类型的banner: extras "title" 为标题, "content" 为网址或HTML内容
 */
@ContentView(R.layout.web_page_link)
public class WebpageLinkUI extends BaseUI {
	@ViewInject(R.id.wv_web_link)
	private WebView wv_web_link;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle(getIntent().getStringExtra("title"));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void prepareData() {
		String content = getIntent().getStringExtra("content");
		wv_web_link.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page instead of the browser.
		wv_web_link.setWebViewClient(new WebViewClient());
		// The match ignores case and must cover the whole trimmed string, so text containing a
		// space, or anything before the scheme, is rendered as HTML instead.
		if (content.trim().matches("(?i)https?://\\S+")) {
			wv_web_link.loadUrl(content.trim());
		} else {
			wv_web_link.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		}
	}
}
