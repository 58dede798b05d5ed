/*
 * Presents NewsListBean entries as cells of the teacher_training_gv_item layout, each showing a
 * worker thumbnail from BitmapUtils, a name and an introduction. The list is null until setNews,
 * which replaces it and redraws; addData appends to it in place and also redraws. Recycled cells
 * are reused, but their three child views are looked up again on each bind.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.NewsListBean;

import java.util.List;

/**
 * 《蓝湖SPA 蓝湾课程》的adapter
 */

public class TeacherTrainingAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Same list object the caller passed in; getNews hands that reference back out.
     */
    private List<NewsListBean> news;

    public List<NewsListBean> getNews() {
        return news;
    }

    public void setNews(List<NewsListBean> news) {
        this.news = news;
        notifyDataSetChanged();
    }

    /**
     * Requires setNews to have run first, since a null list cannot be appended to.
     */
    public void addData(List<NewsListBean> news) {
        this.news.addAll(news);
        notifyDataSetChanged();
    }

    private BitmapUtils bitmapUtils;

    public TeacherTrainingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        // Loading and failure both show the same drawable; bitmaps decode as RGB_565, two bytes
        // per pixel instead of four for ARGB_8888.
        bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        return news == null ? 0 : news.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for all positions; use getNews to read the bean.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup vg) {
        if (converView == null) {
            converView = inflater.inflate(R.layout.teacher_training_gv_item, null);
        }
        ImageView teacher_training_item_icon = (ImageView) converView
                .findViewById(R.id.teacher_training_item_icon);
        TextView teacher_training_item_introduce = (TextView) converView
                .findViewById(R.id.teacher_training_item_introduce);
        TextView teacher_training_item_name = (TextView) converView
                .findViewById(R.id.teacher_training_item_name);
        bitmapUtils.display(teacher_training_item_icon, news.get(position).getWorkerImageMin());
        teacher_training_item_name.setText(news.get(position).getWorkerName());
        teacher_training_item_introduce.setText(news.get(position).getWorkerIndroduce());
        return converView;
    }

}
