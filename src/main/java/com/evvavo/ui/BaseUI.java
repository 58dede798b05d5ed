/*
 * Abstract activity base for the app's screens. onCreate injects annotated views through xUtils,
 * sets up crash handling and the application reference, and then calls the subclass hooks in a
 * fixed order: setControlBasis, optional back and search wiring, then prepareData. The back key is
 * sent to back(). onResume and onPause report page start and end to Umeng analytics. exit()
 * implements a press-twice-to-quit gesture.
 */
package com.evvavo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.elsanix.yoga.R;
import com.umeng.analytics.MobclickAgent;
import com.evvavo.MyApplication;
import com.evvavo.ui.home.search.SearchUI2;
import com.evvavo.utils.Log;

/**
 * 封装的基类UI
 */
public abstract class BaseUI extends Activity {

    protected MyApplication application;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入View, 只处理被ViewUtils注解标注过的View
        ViewUtils.inject(this);

        CrashHandler.getInstance().init(this);
        // The app's manifest application class must be MyApplication, or this cast throws.
        application = (MyApplication) getApplication();

        /**
         * 设置基础的控制
         */
        setControlBasis();


        // Some layouts have no back or search view; the null checks let those screens skip the
        // wiring.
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
        // Runs after setControlBasis even if that hook called finish(), because finish() does not
        // stop onCreate.
        prepareData();

        Log.mem();
    }

    /**
     * 退出程序
     */
    protected void exit() {
        // exitTime starts at 0, so the first press always shows the toast. A second press within
        // 2000 ms finishes the activity; a slower press shows the toast again and restarts the
        // window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {

            Toast.makeText(BaseUI.this, "再按一次退出程序", Toast.LENGTH_SHORT)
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
     *
     * @param text
     *            设置显示的题目
     */
    protected void setTitle(String text) {
        TextView tv_title = (TextView) findViewById(R.id.title);
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    protected TextView getTitleView() {
        return (TextView) findViewById(R.id.title);
    }


    /**
     * 隐藏返回按钮
     */
    protected void setVisibility() {
        // Unlike onCreate, there is no null check here, so the layout must contain a back view.
        findViewById(R.id.back).setVisibility(View.GONE);
    }

    protected void setSearchVisibility() {
        findViewById(R.id.search).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 监听返回键
        // The back press is consumed here, so the default finish never runs; each subclass decides
        // what back() does.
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
        Toast.makeText(BaseUI.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 搜索
     */
    protected void search() {
        Intent intent = new Intent(this, SearchUI2.class);
        startActivity(intent);
    }

    /**
     * 获取一个可以加载图片的工具类
     * @param lodingImg 正在加载的图片
     * @param faileImg 加载失败的图片
     *
     */
    protected BitmapUtils initBitmapUtils(int lodingImg , int faileImg){
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(lodingImg);
        bitmapUtils.configDefaultLoadFailedImage(faileImg);
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        return bitmapUtils;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime subclass's full class name, so each screen is reported
        // separately.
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
