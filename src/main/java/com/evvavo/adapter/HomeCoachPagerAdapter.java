/*
 * Shows coach workshops in a ViewPager, three per page with image and name, and opens MasterNameUI
 * for the tapped workshop. The constructor sets up a BitmapUtils loader, stores the list and
 * builds all pages at once through getView into listView. instantiateItem and destroyItem just add
 * and remove these cached views. The page count is the ceiling of size/3, and each image's tag
 * holds the workshop index that its click listener reads back. The last page is built separately
 * from the others so it never reads past the end of the list.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.LatestWorkShopBean;
import com.evvavo.ui.home.master.MasterNameUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐--教练工作室
 */
public class HomeCoachPagerAdapter extends PagerAdapter {

	private Context context;
	private List<LatestWorkShopBean> workShops;
	private List<View> listView = new ArrayList<View>();
	/**
	 * Public; after construction it holds the index of the last page built.
	 */
	public int position = 0;
	private BitmapUtils bitmapUtils;

	public HomeCoachPagerAdapter(Context context,
			List<LatestWorkShopBean> workShops) {
		super();
		this.context = context;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.workShops = workShops;
		// Called last so that workShops and bitmapUtils are set before any page is built.
		getView();
	}

	@Override
	public int getCount() {
		int count = 0;
		// Ceiling of size/3: 6 workshops give 2 pages, 7 give 3, and a null list gives 0.
		if (workShops != null && workShops.size() % 3 == 0) {
			count = workShops != null ? workShops.size() / 3 : 0;
		} else if (workShops != null && workShops.size() % 3 != 0) {
			count = workShops != null ? workShops.size() / 3 + 1 : 0;
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	private void getView() {
		// Declared outside the loop so the listener code after the if/else can reach whichever
		// views the chosen branch found.
		ImageView home_coach_img_1 = null;
		ImageView home_coach_img_2 = null;
		ImageView home_coach_img_3 = null;
		// i is the zero-based page index.
		for (int i = 0; i < getCount(); i++) {
			position = i;
			View v = View.inflate(context, R.layout.home_workspace_item, null);

			// Pages before the last are full, so page i shows entries i*3, i*3+1 and i*3+2; for
			// example, page 1 shows 3, 4 and 5.
			if (i < getCount() - 1) {

				home_coach_img_1 = (ImageView) v
						.findViewById(R.id.home_coach_img_1);
				home_coach_img_1.setTag(i * 3);
				home_coach_img_2 = (ImageView) v
						.findViewById(R.id.home_coach_img_2);
				home_coach_img_2.setTag(i * 3 + 1);
				home_coach_img_3 = (ImageView) v
						.findViewById(R.id.home_coach_img_3);
				home_coach_img_3.setTag(i * 3 + 2);
				TextView home_coach_text_1 = (TextView) v
						.findViewById(R.id.home_coach_text_1);
				TextView home_coach_text_2 = (TextView) v
						.findViewById(R.id.home_coach_text_2);
				TextView home_coach_text_3 = (TextView) v
						.findViewById(R.id.home_coach_text_3);

				bitmapUtils.display(home_coach_img_1, workShops.get(i * 3)
						.getWorkImg());
				bitmapUtils.display(home_coach_img_2, workShops.get(i * 3 + 1)
						.getWorkImg());
				bitmapUtils.display(home_coach_img_3, workShops.get(i * 3 + 2)
						.getWorkImg());
				home_coach_text_1.setText(workShops.get(i * 3).getWorkName());
				home_coach_text_2.setText(workShops.get(i * 3 + 1).getWorkName());
				home_coach_text_3.setText(workShops.get(i * 3 + 2).getWorkName());
				listView.add(v);

			} else {

				// With three or more entries, the last page always shows the final three rather
				// than only the remainder. With 7 entries it shows 4, 5 and 6, so 4 and 5 also
				// appear on page 1.
				if (workShops.size() >= 3) {

					home_coach_img_1 = (ImageView) v
							.findViewById(R.id.home_coach_img_1);
					home_coach_img_1.setTag(workShops.size() - 3);
					home_coach_img_2 = (ImageView) v
							.findViewById(R.id.home_coach_img_2);
					home_coach_img_2.setTag(workShops.size() - 2);
					home_coach_img_3 = (ImageView) v
							.findViewById(R.id.home_coach_img_3);
					home_coach_img_3.setTag(workShops.size() - 1);
					TextView home_coach_text_1 = (TextView) v
							.findViewById(R.id.home_coach_text_1);
					TextView home_coach_text_2 = (TextView) v
							.findViewById(R.id.home_coach_text_2);
					TextView home_coach_text_3 = (TextView) v
							.findViewById(R.id.home_coach_text_3);

					bitmapUtils.display(home_coach_img_1,
							workShops.get(workShops.size() - 3).getWorkImg());
					bitmapUtils.display(home_coach_img_2,
							workShops.get(workShops.size() - 2).getWorkImg());
					bitmapUtils.display(home_coach_img_3,
							workShops.get(workShops.size() - 1).getWorkImg());
					home_coach_text_1.setText(workShops.get(workShops.size() - 3).getWorkName());
					home_coach_text_2.setText(workShops.get(workShops.size() - 2).getWorkName());
					home_coach_text_3.setText(workShops.get(workShops.size() - 1).getWorkName());
				} else if (workShops.size() == 2) {

					// This branch is only reached when the whole list fits on one page, so the
					// indices start at 0; the third image and its name are hidden.
					home_coach_img_1 = (ImageView) v
							.findViewById(R.id.home_coach_img_1);
					home_coach_img_1.setTag(0);
					home_coach_img_2 = (ImageView) v
							.findViewById(R.id.home_coach_img_2);
					home_coach_img_2.setTag(1);
					home_coach_img_3 = (ImageView) v
							.findViewById(R.id.home_coach_img_3);
					TextView home_coach_text_1 = (TextView) v
							.findViewById(R.id.home_coach_text_1);
					TextView home_coach_text_2 = (TextView) v
							.findViewById(R.id.home_coach_text_2);
					TextView home_coach_text_3 = (TextView) v
							.findViewById(R.id.home_coach_text_3);

					bitmapUtils.display(home_coach_img_1, workShops.get(0)
							.getWorkImg());
					bitmapUtils.display(home_coach_img_2, workShops.get(1)
							.getWorkImg());
					home_coach_text_1.setText(workShops.get(0).getWorkName());
					home_coach_text_2.setText(workShops.get(1).getWorkName());
					home_coach_img_3.setVisibility(View.INVISIBLE);
					home_coach_img_3.setClickable(false);
					home_coach_text_3.setVisibility(View.INVISIBLE);
				} else if (workShops.size() == 1) {

					// Single entry: only the first slot shows, and the other two images and names
					// are hidden.
					home_coach_img_1 = (ImageView) v
							.findViewById(R.id.home_coach_img_1);
					home_coach_img_1.setTag(0);
					home_coach_img_2 = (ImageView) v
							.findViewById(R.id.home_coach_img_2);
					home_coach_img_3 = (ImageView) v
							.findViewById(R.id.home_coach_img_3);
					TextView home_coach_text_1 = (TextView) v
							.findViewById(R.id.home_coach_text_1);
					TextView home_coach_text_2 = (TextView) v
							.findViewById(R.id.home_coach_text_2);
					TextView home_coach_text_3 = (TextView) v
							.findViewById(R.id.home_coach_text_3);

					bitmapUtils.display(home_coach_img_1, workShops.get(0)
							.getWorkImg());
					home_coach_text_1.setText(workShops.get(0).getWorkName());
					home_coach_img_2.setVisibility(View.INVISIBLE);
					home_coach_img_2.setClickable(false);
					home_coach_img_3.setVisibility(View.INVISIBLE);
					home_coach_img_3.setClickable(false);

					home_coach_text_2.setVisibility(View.INVISIBLE);
					home_coach_text_3.setVisibility(View.INVISIBLE);

				}

				listView.add(v);
			}

			// The index comes from the tapped view's tag, not the loop variable, so the same
			// listener code serves every page.
			home_coach_img_1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the workshop's workID and workName as extras to MasterNameUI.
					Intent intent = new Intent(context, MasterNameUI.class);
					intent.putExtra("workID", workShops
							.get((Integer) v.getTag()).getWorkID());
					intent.putExtra("workName", workShops
							.get((Integer) v.getTag()).getWorkName());
					context.startActivity(intent);
				}
			});

			home_coach_img_2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context,
							MasterNameUI.class);
					intent.putExtra("workID", workShops
							.get((Integer) v.getTag()).getWorkID());
					intent.putExtra("workName", workShops
							.get((Integer) v.getTag()).getWorkName());
					context.startActivity(intent);
				}
			});
			home_coach_img_3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(context,
							MasterNameUI.class);
					intent.putExtra("workID", workShops
							.get((Integer) v.getTag()).getWorkID());
					intent.putExtra("workName", workShops
							.get((Integer) v.getTag()).getWorkName());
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
	 * Detaches the view only; listView keeps it so instantiateItem can add it again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listView.get(position));
	}

}
