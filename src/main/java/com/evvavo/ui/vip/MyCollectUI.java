/*
 * Shows the user's collection in four tabbed pages (video, music, article and book), each a
 * fragment in a ViewPager, with a scrollable RadioGroup strip kept in step with the pager in both
 * directions. Each fragment hands its list adapter back through its delete callback, and the
 * activity keeps those adapters so the delete button can put the checked tab's adapter into edit
 * mode and the complate button can take it out again. The flag_ fields remember which tab is in
 * edit mode, so an adapter passed in later starts in edit mode too. prepareData reads screenWidth,
 * which setControlBasis fills in.
 */
package com.evvavo.ui.vip;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyCollectBookAdapter;
import com.evvavo.adapter.MyCollectLibraryAdapter;
import com.evvavo.adapter.MyCollectMusicAdapter;
import com.evvavo.adapter.MyCollectVideoAdapter;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BooksTypeBean;
import com.evvavo.beans.VideoInfobyidBean;
import com.evvavo.ui.FBaseUI;
import com.evvavo.ui.vip.fragment.BookFragment;
import com.evvavo.ui.vip.fragment.LibraryFragment;
import com.evvavo.ui.vip.fragment.MusicFragment;
import com.evvavo.ui.vip.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 * 
 */
@ContentView(R.layout.mycollect_layout	)
public class MyCollectUI extends FBaseUI implements View.OnClickListener,VideoFragment.VideoDelete ,MusicFragment.MusicDelete,BookFragment.BookDelete,LibraryFragment.LibraryDelete{
	@ViewInject(R.id.back)
	private ImageView back;
	/**
	 * Bar holding the complate button; visible only while a tab is in edit mode, during which back
	 * and delete stay disabled.
	 */
	@ViewInject(R.id.rl_complate)
	private RelativeLayout rl_complate;
	@ViewInject(R.id.delete)
	private ImageView delete;
	@ViewInject(R.id.complate)
	private TextView complate;
	@ViewInject(R.id.myCollect_music)
	private RadioButton myCollect_music;
	@ViewInject(R.id.mycollect_vp)
	private ViewPager mycollect_vp;
	@ViewInject(R.id.mycollect_rg)
	private RadioGroup mycollect_rg;
	@ViewInject(R.id.mycollect_sc)
	private HorizontalScrollView mycollect_sc;

//	0代表对视频的操作，1代表对音乐的操作，2代表对书的操作，3代表对图书馆的操作
	private boolean flag_0 = false;
	private boolean flag_1 = false;
	private boolean flag_2 = false;
	private boolean flag_3 = false;
	private List<BooksTypeBean> types;
	private int screenWidth;
	/**
	 * Adapters handed in by the fragments' delete callbacks; each stays null until its fragment
	 * has called back.
	 */
	private MyCollectVideoAdapter videoAdapter;
	private MyCollectMusicAdapter musicAdapter;
	private MyCollectBookAdapter bookAdapter;
	private MyCollectLibraryAdapter libraryAdapter;
	private MyFragmentPagerAdapter myFragmentPagerAdapter;
	private ArrayList<Fragment> fragments;
	/**
	 * Tab buttons in page order, so index i is the button for page i.
	 */
	private List<RadioButton> btlist=new ArrayList<RadioButton>();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Enters edit mode on the checked tab only; back and delete stay disabled until complate
		// or refrashComplate re-enables them, so at most one adapter is put into edit mode from
		// here.
		case R.id.delete:
			delete.setEnabled(false);
			back.setEnabled(false);
			rl_complate.setVisibility(View.VISIBLE);
			if(mycollect_rg.getCheckedRadioButtonId()==R.id.myCollect_video){
				flag_0=true;
				videoAdapter.setFlag(true);
				videoAdapter.notifyDataSetChanged();
			}else if(mycollect_rg.getCheckedRadioButtonId()==R.id.myCollect_music){
				flag_1=true;
				musicAdapter.setFlag(true);
				musicAdapter.notifyDataSetChanged();
				mycollect_vp.setCurrentItem(1);
			}else if(mycollect_rg.getCheckedRadioButtonId()==R.id.myCollect_book){
				flag_2=true;
				bookAdapter.setFlag(true);
				bookAdapter.notifyDataSetChanged();
				mycollect_vp.setCurrentItem(2);
			}else if(mycollect_rg.getCheckedRadioButtonId()==R.id.myCollect_library){
				flag_3=true;
				libraryAdapter.setFlag(true);
				libraryAdapter.notifyDataSetChanged();
				mycollect_vp.setCurrentItem(3);
			}
			break;
		case R.id.complate:
			// Adapters are tested in tab order and only the first one found in edit mode is reset,
			// which is the tab the delete button switched.
			if(videoAdapter.isFlag()){
				flag_0=false;
				delete.setEnabled(true);
				back.setEnabled(true);
				rl_complate.setVisibility(View.GONE);
				videoAdapter.setFlag(false);
				videoAdapter.notifyDataSetChanged();
				RadioButton radioButton = btlist.get(0);
				// Scrolls the tab strip back towards its start, since the video tab is the first
				// one.
				mycollect_sc.smoothScrollTo(20, 0);
				radioButton.setChecked(true);
				radioButton.setFocusable(true);
				radioButton.setFocusableInTouchMode(true);
				radioButton.requestFocus();
			}else if(musicAdapter.isFlag()){
				flag_1=false;
				delete.setEnabled(true);
				back.setEnabled(true);
				rl_complate.setVisibility(View.GONE);
				musicAdapter.setFlag(false);
				musicAdapter.notifyDataSetChanged();
				mycollect_vp.setCurrentItem(1);
				// Re-checking the button also moves the pager, through the group's checked-change
				// listener.
				btlist.get(1).setChecked(true);
			}else if(bookAdapter.isFlag()){
				flag_2=false;
				delete.setEnabled(true);
				back.setEnabled(true);
				rl_complate.setVisibility(View.GONE);
				bookAdapter.setFlag(false);
				bookAdapter.notifyDataSetChanged();
				mycollect_vp.setCurrentItem(2);
				btlist.get(2).setChecked(true);
			}else if(libraryAdapter.isFlag()){
				flag_3=false;
				delete.setEnabled(true);
				back.setEnabled(true);
				rl_complate.setVisibility(View.GONE);
				libraryAdapter.setFlag(false);
				libraryAdapter.notifyDataSetChanged();
				mycollect_vp.setCurrentItem(3);
				RadioButton radioButton = btlist.get(3);
				radioButton.setChecked(true);
				radioButton.setFocusable(true);
				radioButton.setFocusableInTouchMode(true);
				radioButton.requestFocus();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// 获取手机尺寸
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		setTitle("我的收藏");
		delete.setOnClickListener(this);
		delete.setVisibility(View.VISIBLE);
		complate.setText("完成");
		complate.setOnClickListener(this);

//		设置预加载的页面数量
		mycollect_vp.setOffscreenPageLimit(6);
		mycollect_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids are myCollect_video plus the tab index (set in prepareData), so the
				// offset is the page: the button with id myCollect_video + 2 selects page 2.
				mycollect_vp.setCurrentItem(checkedId - R.id.myCollect_video);
			}
		});
		mycollect_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Centres the selected tab in the strip: scroll x is the tab's centre minus half
				// the window width. For example, a tab from 720 to 1080 px on a 1080 px window
				// gives 720 - 540 + 180 = 360; the negative result for the first tab leaves the
				// strip at its start.
				RadioButton child = (RadioButton) mycollect_rg.getChildAt(position);
				int left = child.getLeft();
				int right = child.getRight();
				int width = getWindow().getDecorView().getWidth();
				mycollect_sc.scrollTo(
						left - width / 2 + (right - left) / 2, 0);
				// Checking the button keeps the strip in step when the user swipes instead of
				// tapping.
				child.setChecked(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void prepareData() {
		application=(MyApplication) getApplication();
		// Four names give four tabs; index i picks the fragment type, and index 3 falls to the
		// else branch and gets a LibraryFragment.
		types = new ArrayList<BooksTypeBean>();
		fragments=new ArrayList<Fragment>();
		String[] bookStlys = { "视频", "音乐", "文章", "书籍" };
		for (int i = 0; i < bookStlys.length; i++) {
			BooksTypeBean booksTypebean = new BooksTypeBean();
			booksTypebean.setName(bookStlys[i]);
			types.add(booksTypebean);
		}
		for (int i = 0; i < types.size(); i++) {
			Fragment fragment = null;
			if(i==0){
				 fragment = new VideoFragment();
			}else if(i==1){
				fragment=new MusicFragment();	
			}else if(i==2){
				fragment=new BookFragment();	
			}else{
				fragment=new LibraryFragment();	
			}
			RadioButton radionbutton = (RadioButton) LayoutInflater.from(this)
					.inflate(R.layout.morebooks_radiobutton, null);
			radionbutton.setId(R.id.myCollect_video + i);
			// Each tab takes a third of the screen width, so the four tabs together are wider than
			// the screen and mycollect_sc scrolls them.
			radionbutton.setWidth(screenWidth / 3);
			// The "mycollect" intent extra picks the tab checked at start, 0 if absent; a value
			// outside 0 to 3 leaves no tab checked.
			if(i==getIntent().getIntExtra("mycollect", 0)){
				radionbutton.setChecked(true);
				radionbutton.setFocusable(true);
				radionbutton.setFocusableInTouchMode(true);
				radionbutton.requestFocus();
			}
			radionbutton.setText(types.get(i).getName());
			mycollect_rg.addView(radionbutton);
			fragments.add(fragment);
			btlist.add(radionbutton);
		}
		myFragmentPagerAdapter=new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mycollect_vp.setAdapter(myFragmentPagerAdapter);
		// Adding a checked button makes it the group's checked id, so this moves the pager to the
		// requested tab; with no tab checked the id is -1, no case matches and page 0 stays.
		switch (mycollect_rg.getCheckedRadioButtonId()) {
		case R.id.myCollect_video:
			mycollect_vp.setCurrentItem(0);
			break;
		case R.id.myCollect_music:
			mycollect_vp.setCurrentItem(1);
			break;
		case R.id.myCollect_book:
			mycollect_vp.setCurrentItem(2);
			break;
		case R.id.myCollect_library:
			mycollect_vp.setCurrentItem(3);
			break;
		}
	}

	/**
	 * Called by VideoFragment with its adapter: if the video tab is already in edit mode the new
	 * adapter starts in edit mode too, then it replaces the stored one.
	 */
	@Override
	public void videoDelete(MyCollectVideoAdapter videoAdapter, List<VideoInfobyidBean> list, GridView videofragment_grid) {
		if(flag_0){
			videoAdapter.setFlag(true);
		}
		this.videoAdapter=videoAdapter;
	}

	@Override
	public void musicDelete(MyCollectMusicAdapter musicAdapter) {
		if(flag_1){
			musicAdapter.setFlag(true);
		}
		this.musicAdapter=musicAdapter;
	}

	@Override
	public void bookDelete(MyCollectBookAdapter bookAdapter) {
		if(flag_2){
			bookAdapter.setFlag(true);
		}
		this.bookAdapter=bookAdapter;
	}

	@Override
	public void libraryDelete(MyCollectLibraryAdapter libraryAdapter) {
		if(flag_3){
			libraryAdapter.setFlag(true);
		}
		this.libraryAdapter=libraryAdapter;
	}

	/**
	 * Resets only the screen's edit controls: hides the complate bar and re-enables back and
	 * delete, leaving the adapters' edit state and the flag_ fields unchanged.
	 */
	public void refrashComplate() {
		if (rl_complate.getVisibility() == View.VISIBLE) {
			rl_complate.setVisibility(View.GONE);
			back.setEnabled(true);
			delete.setEnabled(true);

		}
	}
}
