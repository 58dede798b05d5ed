/*
 * Shows StyleStudentBean entries as rows of a title and an image, the image fetched through
 * BitmapUtils with a style_student placeholder for both loading and failure. The list starts null
 * and is supplied through setStyleStudents, which also redraws; addData only appends. getView
 * builds a ListItem holder once per inflated row and stores it in the row's tag, so recycled rows
 * skip the view lookups.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.StyleStudentBean;

import java.util.List;

/**
 * 品牌潮流，风格学员的adapter
 */

public class StyleStudentAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<StyleStudentBean> styleStudents;

    public List<StyleStudentBean> getStyleStudents() {
        return styleStudents;
    }

    public void setStyleStudents(List<StyleStudentBean> styleStudents) {
        this.styleStudents = styleStudents;
        notifyDataSetChanged();
    }
    
    /**
     * Appends without calling notifyDataSetChanged, so new rows appear only after a later notify
     * or setStyleStudents; the list must already be set.
     */
    public void addData(List<StyleStudentBean> styleStudents){
        this.styleStudents.addAll(styleStudents);
    }

    private BitmapUtils bitmapUtils;
    private Context context;

    /**
     * Caches the row's text and image views; it is the tag object every recycled row is expected
     * to carry.
     */
    public class ListItem {
        public TextView tv1;
        public ImageView iv;
    }

    public StyleStudentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.style_student);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.style_student);
    }

    @Override
    public int getCount() {
    	return styleStudents == null ? 0 : styleStudents.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem l;
        if (convertView == null) {
            l = new ListItem();
            convertView = inflater.inflate(R.layout.style_student_item, null);
            l.tv1 = (TextView) convertView
                    .findViewById(R.id.tv_style_students_item_marker);
            l.iv = (ImageView) convertView
                    .findViewById(R.id.iv_style_students_item_img);
            convertView.setTag(l);
        } else {
            // The cast holds because each row inflated here is tagged with a ListItem above; a row
            // tagged by another adapter would fail.
            l = (ListItem) convertView.getTag();
        }
        l.tv1.setText(styleStudents.get(position).getStudentTitle());
        bitmapUtils.display(l.iv, styleStudents.get(position).getStudentImage());
        return convertView;
    }
}
