/*
 * Base class for fragment-hosting screens that fixes the order of setup in onCreate: view
 * injection, crash handler registration, setControlBasis, wiring of the optional back and search
 * icons, then prepareData. Subclasses supply back, setControlBasis and prepareData; the hardware
 * back key is routed to back as well. Page analytics start in onResume and end in onPause.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.elsanix.yoga.R;
import com.umeng.analytics.MobclickAgent;
import com.evvavo.MyApplication;
import com.evvavo.ui.home.search.SearchUI2;
import com.evvavo.utils.Log;

/**
 * 封装的基类UI(FragmentActivity版), 与BaseUI相同的约定
 */
public abstract class FBaseUI extends FragmentActivity {

    protected MyApplication application;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入View, 只处理被ViewUtils注解标注过的View
        ViewUtils.inject(this);

        CrashHandler.getInstance().init(this);
        // application is assigned before setControlBasis and prepareData run, so subclasses can
        // use it in either.
        application = (MyApplication) getApplication();

        setControlBasis();

        // Layouts without a back or search view simply get no listener; both views are looked up
        // only after setControlBasis has run.
        ImageView back = (ImageView) findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        ImageView search = (ImageView) findViewById(R.id.search);
        if (search != null) {
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search();
                }
            });
        }
        prepareData();

        Log.mem();
    }

    /**
     * 退出程序
     */
    protected void exit() {
        // exitTime starts at 0, so the first press always shows the hint and records the time; a
        // second press within 2000 ms finishes the activity. Example: presses at 0 ms and 1500 ms
        // exit, while presses at 0 ms and 2500 ms only show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(FBaseUI.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 左键的操作
     */
    protected abstract void back();

    /**
     * 加载数据
     */
    protected abstract void prepareData();

    /**
     * 设置基础的控制
     */
    protected abstract void setControlBasis();

    /**
     * 设置显示的题目
     */
    protected void setTitle(String text) {
        TextView tv_title = (TextView) findViewById(R.id.title);
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    /**
     * 隐藏返回按钮
     */
    protected void setVisibility() {
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听返回键
        // Only the key-down event is handled, and returning true stops the default back handling,
        // so back alone decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示提示
     */
    public void makeText(String msg) {
        Toast.makeText(FBaseUI.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 搜索
     */
    protected void search() {
        startActivity(new Intent(this, SearchUI2.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClass().getName() gives each subclass its own page name in the analytics.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

}
