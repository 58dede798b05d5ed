/*
 * Shows recommended books in a ViewPager, four cover images per page, and opens BookInfoUI for the
 * tapped book. The constructor sets up one BitmapUtils loader, then builds every page at once
 * through getView and stores them in listView. instantiateItem and destroyItem only add or remove
 * those cached views. getCount derives the page count from books, so the list must not change size
 * after construction or the count and cached pages disagree. Each image's tag holds its index into
 * books, and the click listeners read it back.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.RecommendBookBean;
import com.evvavo.ui.home.books.BookInfoUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--推荐书籍
 */
public class HomeBookPagerAdapter extends PagerAdapter {
	/**
	 * Source list shared by page building and the click handlers; a null list gives zero pages.
	 */
	private List<RecommendBookBean> books;
	/**
	 * Cached page views, one per page in order, indexed by ViewPager position.
	 */
	private List<View> listView = new ArrayList<View>();
	private Context context;
	private BitmapUtils bitmapUtils;

	public HomeBookPagerAdapter(List<RecommendBookBean> books, Context context) {
		super();
		this.books = books;
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory for the
		// covers.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		// Must run after books and bitmapUtils are assigned, because page building reads both.
		getView();
	}

	@Override
	public int getCount() {

		int count = 0;
		// Ceiling of size/4: 8 books give 2 pages, 9 give 3, and a null list gives 0.
		if (books != null && books.size() % 4 == 0) {
			count = books.size() / 4;
		} else if (books != null && books.size() % 4 != 0) {
			count = books.size() / 4 + 1;
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	private void getView() {

		// Page numbers run from 1 to getCount(); each pass inflates one page with four image
		// slots.
		for (int i = 1; i <= getCount(); i++) {
			View v = View.inflate(context, R.layout.home_books_item, null);
			ImageView home_book_img_1 = (ImageView) v
					.findViewById(R.id.home_book_img_1);
			ImageView home_book_img_2 = (ImageView) v
					.findViewById(R.id.home_book_img_2);
			ImageView home_book_img_3 = (ImageView) v
					.findViewById(R.id.home_book_img_3);
			ImageView home_book_img_4 = (ImageView) v
					.findViewById(R.id.home_book_img_4);
			// Index of this page's first book: page 3 starts at (3-1)*4 = 8.
			int page = (i - 1) * 4;
			// Every page before the last is full, so all four slots load without a bounds check.
			if (i < getCount()) {

				home_book_img_1.setTag(page);
				home_book_img_2.setTag(page + 1);
				home_book_img_3.setTag(page + 2);
				home_book_img_4.setTag(page + 3);

				bitmapUtils.display(home_book_img_1, books.get(page)
						.getBookImageMin());
				bitmapUtils.display(home_book_img_2, books.get(page + 1)
						.getBookImageMin());
				bitmapUtils.display(home_book_img_3, books.get(page + 2)
						.getBookImageMin());
				bitmapUtils.display(home_book_img_4, books.get(page + 3)
						.getBookImageMin());

			} else {

				home_book_img_1.setTag(page);
				home_book_img_2.setTag(page + 1);
				home_book_img_3.setTag(page + 2);
				home_book_img_4.setTag(page + 3);

				// Books left for the last page: with 9 books the last page starts at 8, so num is
				// 1 and only the first slot shows.
				int num = books.size() - page;
				switch (num) {
				case 1:
					bitmapUtils.display(home_book_img_1, books.get(page)
							.getBookImageMin());
					// imagview隐藏
					home_book_img_2.setVisibility(View.INVISIBLE);
					// Hidden slots are also disabled because their tags point past the end of
					// books.
					home_book_img_2.setEnabled(false);
					home_book_img_3.setVisibility(View.INVISIBLE);
					home_book_img_3.setEnabled(false);
					home_book_img_4.setVisibility(View.INVISIBLE);
					home_book_img_4.setEnabled(false);
					break;
				case 2:
					// 网络图片加载imagview加载图片
					bitmapUtils.display(home_book_img_1, books.get(page)
							.getBookImageMin());
					bitmapUtils.display(home_book_img_2, books.get(page + 1)
							.getBookImageMin());
					// imagview隐藏
					home_book_img_3.setVisibility(View.INVISIBLE);
					home_book_img_3.setEnabled(false);
					home_book_img_4.setVisibility(View.INVISIBLE);
					home_book_img_4.setEnabled(false);
					break;
				case 3:
					// 网络图片加载imagview加载图片
					bitmapUtils.display(home_book_img_1, books.get(page)
							.getBookImageMin());
					bitmapUtils.display(home_book_img_2, books.get(page + 1)
							.getBookImageMin());
					bitmapUtils.display(home_book_img_3, books.get(page + 2)
							.getBookImageMin());
					// imagview隐藏
					home_book_img_4.setVisibility(View.INVISIBLE);
					home_book_img_4.setEnabled(false);
					break;
				case 4:
					// 网络图片加载imagview加载图片
					bitmapUtils.display(home_book_img_1, books.get(page)
							.getBookImageMin());
					bitmapUtils.display(home_book_img_2, books.get(page + 1)
							.getBookImageMin());
					bitmapUtils.display(home_book_img_3, books.get(page + 2)
							.getBookImageMin());
					bitmapUtils.display(home_book_img_4, books.get(page + 3)
							.getBookImageMin());
					break;
				default:
					break;
				}
			}

			// Pages are built in sequence, so the order in listView matches the pager position.
			listView.add(v);

			// The listener takes the index from the tapped view's tag rather than from the loop
			// variable, so the same listener code serves every page.
			home_book_img_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, BookInfoUI.class);
					intent.putExtra("code", books.get((Integer) v.getTag())
							.getBookID());
					intent.putExtra("name", books.get((Integer) v.getTag())
							.getBookName());
					context.startActivity(intent);
				}
			});

			home_book_img_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context, BookInfoUI.class);
					intent.putExtra("code", books.get((Integer) v.getTag())
							.getBookID());
					intent.putExtra("name", books.get((Integer) v.getTag())
							.getBookName());
					// FLAG_ACTIVITY_NEW_TASK lets startActivity run when context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});

			home_book_img_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context, BookInfoUI.class);
					intent.putExtra("code", books.get((Integer) v.getTag())
							.getBookID());
					intent.putExtra("name", books.get((Integer) v.getTag())
							.getBookName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});

			home_book_img_4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context, BookInfoUI.class);
					intent.putExtra("code", books.get((Integer) v.getTag())
							.getBookID());
					intent.putExtra("name", books.get((Integer) v.getTag())
							.getBookName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Returns the cached view itself as the page key, which isViewFromObject matches by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listView.get(position));

		return listView.get(position);
	}

	/**
	 * Detaches the view from the pager only; listView keeps it so instantiateItem can add it
	 * again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listView.get(position));

	}
}
