/*
 * Book detail screen that loads one book by its code and shows its cover, author, summary, table
 * of contents and comments. setControlBasis reads the intent extras and builds the adapters and
 * both popups before prepareData sends the first request, because every network callback writes
 * into those objects. Collecting and commenting need a logged-in uid and follow the same pattern:
 * a GET request with query parameters, then the same unwrapping of the response. A successful
 * comment triggers a full reload of the details.
 */
package com.evvavo.ui.home.books;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.BookDirectoryAdapter;
import com.evvavo.adapter.BookInfoAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.BookDirectoryBean;
import com.evvavo.beans.BookListBean;
import com.evvavo.beans.CommentBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.pop.PopPinglun;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyListView;

/**
 * 书籍详情: 简介、目录、评论; 收藏与评论. 读取 extras "code"(书ID) 和 "name"(书名)
 */
@ContentView(R.layout.bookinfo_layout)
public class BookInfoUI extends BaseUI
{
	@ViewInject(R.id.bookinfo_pop)
	private RelativeLayout bookinfo_pop;// 标题栏, 弹出框的锚点
	@ViewInject(R.id.bookinfo_img)
	private ImageView bookinfo_img;
	@ViewInject(R.id.tv_bookinfo_params)
	private TextView tv_bookinfo_params;// 作者
	@ViewInject(R.id.tv_bookcontent)
	private TextView tv_bookcontent;// 简介
	@ViewInject(R.id.lv_bookdirectory)
	private MyListView lv_bookdirectory;// 目录
	@ViewInject(R.id.bookinfo_comments_lv)
	private MyListView bookinfo_comments_lv;// 评论

	/**
	 * Book id from the "code" extra; it is sent as Id when loading details and as code when
	 * collecting or commenting.
	 */
	private String code;
	private BitmapUtils bitmapUtils;
	private BookDirectoryAdapter bookDirectoryAdapter;
	private BookInfoAdapter bookInfoAdapter;
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;
	private PopPinglun popPinglun;

	@Override
	protected void back()
	{
		finish();
	}

	@Override
	protected void setControlBasis()
	{
		setTitle(getIntent().getStringExtra("name"));
		code = getIntent().getStringExtra("code");
		bitmapUtils = initBitmapUtils(R.drawable.morebooks_list, R.drawable.morebooks_list);

		bookDirectoryAdapter = new BookDirectoryAdapter(this);
		lv_bookdirectory.setAdapter(bookDirectoryAdapter);
		bookInfoAdapter = new BookInfoAdapter(this);
		bookinfo_comments_lv.setAdapter(bookInfoAdapter);

		// 收藏成功后在标题栏下弹出提示
		articleIntroductionPopUtils = new ArticleIntroductionPopUtils(bookinfo_pop, this);
		articleIntroductionPopUtils.showCollect();

		popPinglun = new PopPinglun(bookinfo_pop, this);
		popPinglun.setOnPopPinglunCallBack(new PopPinglun.OnPopPinglunCallBack()
		{
			@Override
			public void onPopPinglunCallBack(View v)
			{
				// 确定传回输入框, 返回传回按钮本身
				if (v.getId() == R.id.tv_pop_pinglun_back)
				{
					popPinglun.dismiss();
				} else
				{
					comment(((EditText) v));
				}
			}
		});
	}

	@Override
	protected void prepareData()
	{
		askNetWork();
	}

	@OnClick(R.id.btn_collect)
	private void collectOnClick(View v)
	{
		collect();
	}

	@OnClick(R.id.tv_comment)
	private void commentOnClick(View v)
	{
		// An empty uid means nobody is logged in, so the login screen opens instead of the comment
		// box.
		if ("".equals(application.getUid()))
		{
			startActivity(new Intent(this, LoginUI.class));
		} else
		{
			popPinglun.showAsDropDown();
		}
	}

	/**
	 * 获取书籍详情: 书的信息, 目录(directory) 和评论(comments)
	 */
	private void askNetWork()
	{
		// Without a connection no request is sent and no progress dialog is opened, so there is
		// nothing to dismiss.
		if (!Utils.getUtils().isNetworkConnected(this))
		{
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		// The endpoint is the host string resource followed by the path resource, joined with no
		// separator.
		String url = getString(R.string.service_host_address).concat(getString(R.string.get_BookInfoBuyId));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("Id", code);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Every quote followed by an underscore loses the underscore, so a key written as
				// _Id in the response parses as Id; string values that start with an underscore
				// are changed the same way.
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean base = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				if (base.getSuccess())
				{
					// data is parsed twice: once into BookListBean for the single-valued fields,
					// and once as a raw JSONObject so the directory and comments arrays can be
					// read by key.
					BookListBean book = JSONObject.parseObject(base.getData(), BookListBean.class);
					JSONObject data = JSONObject.parseObject(base.getData());
					bitmapUtils.display(bookinfo_img, book.getBookImageMax());
					tv_bookinfo_params.setText("作者：" + book.getBookAuthor());
					tv_bookcontent.setText(book.getBookRemark());
					bookDirectoryAdapter.setList(JSONArray.parseArray(data.getString("directory"), BookDirectoryBean.class));
					bookInfoAdapter.setList(JSONArray.parseArray(data.getString("comments"), CommentBean.class));
				} else
				{
					makeText(base.getError_msg());
				}
				// The dialog is dismissed after both success branches and in onFailure.
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				makeText("连接服务器失败");
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 收藏, 书籍的收藏类型为 "4"
	 */
	private void collect()
	{
		// Login is checked before connectivity, so a logged-out user is sent to LoginUI even when
		// offline.
		if ("".equals(application.getUid()))
		{
			startActivity(new Intent(this, LoginUI.class));
		} else if (!Utils.getUtils().isNetworkConnected(this))
		{
			makeText("请检查网络连接是否正常");
		} else
		{
			Utils.getUtils().showProgressDialog(this, null);
			String url = getString(R.string.service_host_address).concat(getString(R.string.add_collection));
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("code", code);
			// The same type value goes with comments, so both requests name the book by code plus
			// type.
			params.addQueryStringParameter("type", "4");
			params.addQueryStringParameter("uid", application.getUid());
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean base = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					// On success the confirmation popup opens under the title bar; error_msg
					// "1011" becomes a cannot-collect-twice message, and any other error text is
					// shown as received.
					if (base.getSuccess())
					{
						articleIntroductionPopUtils.showAsDropDown();
					} else if ("1011".equals(base.getError_msg()))
					{
						makeText("不能重复收藏");
					} else
					{
						makeText(base.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}

	/**
	 * 发表评论, 成功后重新加载详情以显示新评论
	 */
	private void comment(final EditText ev_pop_pinglun)
	{
		// Input is trimmed first, so a comment of only spaces is rejected as empty, and
		// surrounding whitespace is never sent.
		String content = ev_pop_pinglun.getText().toString().trim();
		if ("".equals(content))
		{
			makeText("评论内容不能为空");
		} else if (!Utils.getUtils().isNetworkConnected(this))
		{
			makeText("请检查网络连接是否正常");
		} else
		{
			Utils.getUtils().showProgressDialog(this, null);
			String url = getString(R.string.service_host_address).concat(getString(R.string.add_comment));
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("code", code);
			params.addQueryStringParameter("type", "4");
			params.addQueryStringParameter("uid", application.getUid());
			// The comment is sent as a query parameter of a GET request, so it travels in the URL.
			params.addQueryStringParameter("remark", content);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean base = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					// Dismissing before the branch means the later askNetWork call opens its own
					// dialog after this one is closed, and that one stays open until the reload's
					// callback closes it.
					Utils.getUtils().dismissDialog();
					if (base.getSuccess())
					{
						makeText("评论成功");
						// The text is cleared and the popup closed before the reload, so the box
						// is empty for the next comment.
						ev_pop_pinglun.setText("");
						popPinglun.dismiss();
						askNetWork();
					} else
					{
						makeText(base.getError_msg());
					}
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
}
