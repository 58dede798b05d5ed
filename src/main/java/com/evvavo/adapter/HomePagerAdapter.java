/*
 * Builds one banner page per BannerBean in the constructor and hands those same views to a
 * ViewPager through instantiateItem and destroyItem. Each banner image loads through xUtils
 * BitmapUtils. For the first banner a callback shows the image and passes the bitmap to the
 * ArriveBitmap listener. Tapping an image reads the banner index from the view's tag, parses the
 * banner type and starts the matching screen. getCount reads banners on every call but the views
 * are built only once, so the list must keep its size after construction.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.elsanix.yoga.R;
import com.evvavo.beans.BannerBean;
import com.evvavo.ui.home.WebpageLinkUI;
import com.evvavo.ui.home.jobfecruitment.JobRecruitmentImformationUI;
import com.evvavo.ui.home.news.TheoryNameUI;
import com.evvavo.ui.home.video.VideoInfoUI;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
	private Context context;
	private BitmapUtils bitmapUtils;
	private List<BannerBean> banners;
	private ArriveBitmap arriveBitmap;
	public void setArriveBitmap(ArriveBitmap arriveBitmap) {
		this.arriveBitmap = arriveBitmap;
	}
	private List<View> listView = new ArrayList<View>();
	/**
	 * arriveBitmap must be non-null whenever banners is non-empty, because the first image's load
	 * callback calls it without a check.
	 */
	public HomePagerAdapter(Context context, List<BannerBean> banners,ArriveBitmap arriveBitmap) {
		this.context = context;
		this.arriveBitmap = arriveBitmap;
		this.bitmapUtils = new BitmapUtils(this.context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_vp_top);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_vp_top);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// banners must be assigned before getView runs, since its loop bound comes from getCount,
		// which reads this list.
		this.banners = banners;
		getView();		
	}
	private void getView() {
		for (int i = 0; i < getCount(); i++) {
			View v = View.inflate(context, R.layout.home_vp_item, null);
			final ImageView iv_home_vp_item = (ImageView) v.findViewById(R.id.iv_home_vp_item);
			// The index stored here is what onClick uses to find this view's banner.
			iv_home_vp_item.setTag(i);
			if(i==0){
				// the first banner's bitmap is also handed to the listener
				bitmapUtils.display(iv_home_vp_item, banners.get(i).getBannerImage(),new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View arg0, String arg1,
							Bitmap arg2, BitmapDisplayConfig arg3,
							BitmapLoadFrom arg4) {
						// The custom callback takes over display, so the loaded bitmap is set on
						// the view here before it is passed on.
						iv_home_vp_item.setImageBitmap(arg2);
						arriveBitmap.forBitmap(arg2);
					}

					// On failure the listener is not notified.
					@Override
					public void onLoadFailed(View arg0, String arg1,
							Drawable arg2) {
						
					}

				});
			}else{
				bitmapUtils.display(iv_home_vp_item, banners.get(i).getBannerImage());				
			}
			
			iv_home_vp_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The tag is read from the clicked view, so each listener works out its own
					// banner from the index set at build time.
					String bannerType = banners.get((Integer) v.getTag()).getBannerType();
					Intent intent;
					// Types 1, 3, 4 and 5 each open a screen. For example, "3" opens TheoryNameUI
					// with the title and the content as the id. "2" and other numbers fall to
					// default and do nothing. A non-numeric or null type makes parseInt throw.
					switch (Integer.parseInt(bannerType)) {
					case 1:// 视频
						intent = new Intent(context,VideoInfoUI.class);
						intent.putExtra("vedioID", banners.get((Integer) v.getTag()).getBannerContent());
						context.startActivity(intent);
						break;
					case 3:// 理论
						intent = new Intent(context,TheoryNameUI.class);
						intent.putExtra("knowTitle", banners.get((Integer) v.getTag()).getBannerTitle());
						intent.putExtra("knowID", banners.get((Integer) v.getTag()).getBannerContent());
						context.startActivity(intent);
						break;
					case 4:// 网页
						intent = new Intent(context,WebpageLinkUI.class);
						intent.putExtra("title", banners.get((Integer) v.getTag()).getBannerTitle());
						intent.putExtra("content", banners.get((Integer) v.getTag()).getBannerContent());
						context.startActivity(intent);
						break;
					case 5:// 招聘
						intent = new Intent(context,JobRecruitmentImformationUI.class);
						intent.putExtra("zhaoID", banners.get((Integer) v.getTag()).getBannerContent());
						context.startActivity(intent);
						break;
					default:
						break;
					}
				}
			});
			listView.add(v);
		}
	}


	/**
	 * Receives the first banner's bitmap once it has loaded.
	 */
	public static interface ArriveBitmap{
		public void forBitmap(Bitmap bitmap);
	}
	public List<BannerBean> getBanners() {
		return banners;
	}
	@Override
	public int getCount() {
		// A null list gives zero pages, so the constructor builds no views.
		return banners != null ? banners.size() : 0;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page object is its own view, so identity comparison is enough.
		return arg0 == arg1 ;
	}
	
	/**
	 * Adds the prebuilt view for this position and returns it, so that view is the key
	 * isViewFromObject matches on.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listView.get(position));
		return listView.get(position);
	}
	
	/**
	 * The view is only detached from the pager and stays in listView, so instantiateItem can add
	 * it back later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listView.get(position));
	}

}
