/*
 * Shows three fixed tabs ("智慧灭苦", "静心活动", "人物") as radio buttons in a horizontal strip above a
 * ViewPager holding one fragment per tab. prepareData builds buttons and fragments in the same
 * order and gives button i the id base + i, so the check listener subtracts the base to get page
 * i, and the page listener checks child i of the group. The two listeners keep strip and pager in
 * step both ways. The "mycollect" intent extra picks the tab that starts checked and shown.
 */
package com.evvavo.ui.near;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BooksTypeBean;
import com.evvavo.ui.FBaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.soulbay_top)
public class SoulbayUI extends FBaseUI {

    @ViewInject(R.id.rg_soulbay_column)
    private RadioGroup rg_soulbay_column;
    @ViewInject(R.id.soulbay_sc)
    private HorizontalScrollView soulbay_sc;
    @ViewInject(R.id.soulbay_pager)
    private ViewPager soulbay_pager;

    /** fragments */
    private ArrayList<Fragment> fragments;
    /** ①左右滑动 */
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    /** ②栏目的种类 */
    private List<BooksTypeBean> types;
    private List<RadioButton> btlist = new ArrayList<>();
    /** MyApplication */
    private MyApplication application;
    /** 屏幕宽度 */
    private int screenWidth;

    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        setTitle("心灵港湾");
        setVisibility();
        // A limit of 3 covers the other two pages, so all three fragments stay alive while
        // swiping.
        soulbay_pager.setOffscreenPageLimit(3);
        rg_soulbay_column.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Subtracts the same constant that prepareData gives the first button, so the
                // button with id base + 1 selects page 1.
                soulbay_pager.setCurrentItem(checkedId - 2131886097);
            }
        });
        soulbay_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                RadioButton child = (RadioButton) rg_soulbay_column.getChildAt(arg0);
                int left = child.getLeft();
                int width = child.getRight();
                int widthScreen = SoulbayUI.this.getWindow().getDecorView().getWidth();
                // Centres the button in the strip. Here "width" holds the right edge, so (width -
                // left) / 2 is half the button width. With a 1080 px screen and 360 px buttons,
                // page 2 gives 720 - 540 + 180 = 360, which the scroll view limits to its range.
                soulbay_sc.scrollTo(left - widthScreen / 2 + (width - left) / 2, 0);
                // Checking the button fires the check listener, which asks the pager for the page
                // it is already on.
                child.setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected void prepareData() {
        application = (MyApplication) getApplication();
        types = new ArrayList<>();
        fragments = new ArrayList<Fragment>();
        String[] bookStlys = new String[] {"智慧灭苦", "静心活动", "人物"};
        for (int i = 0; i < bookStlys.length; i++) {
            BooksTypeBean booksTypebean = new BooksTypeBean();
            booksTypebean.setName(bookStlys[i]);
            types.add(booksTypebean);
        }
        for (int i = 0; i < types.size(); i++) {
            Fragment fragment = null;
            if (i == 0) {
                fragment = new SoulbayKnowledgeFragment();
            } else if (i == 1) {
                fragment = new SoulbayQuiteFragment();
            } else {
                fragment = new SoulbayFragment();
            }
            RadioButton radionbutton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.morebooks_radiobutton, null);
            radionbutton.setId(2131886097 + i);
            // Three buttons of a third of the screen each fill the strip; this relies on
            // screenWidth having been set in setControlBasis first.
            radionbutton.setWidth(screenWidth / 3);
            // The extra defaults to 0, the first tab. A value outside 0–2 checks no button.
            if (i == getIntent().getIntExtra("mycollect", 0)) {
                radionbutton.setChecked(true);
                radionbutton.setFocusable(true);
                radionbutton.setFocusableInTouchMode(true);
                radionbutton.requestFocus();
            }
            radionbutton.setText(types.get(i).getName());
            rg_soulbay_column.addView(radionbutton);
            fragments.add(fragment);
            btlist.add(radionbutton);
        }
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        soulbay_pager.setAdapter(myFragmentPagerAdapter);
        // Maps the checked button's id back to its page now that the adapter is set; with no
        // button checked the id matches no case and the pager stays on page 0.
        switch (rg_soulbay_column.getCheckedRadioButtonId()) {
            case 2131886097:
                soulbay_pager.setCurrentItem(0);
                break;
            case 2131886098:
                soulbay_pager.setCurrentItem(1);
                break;
            case 2131886099:
                soulbay_pager.setCurrentItem(2);
                break;
        }
    }
}
