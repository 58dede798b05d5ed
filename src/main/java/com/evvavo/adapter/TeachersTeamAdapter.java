/*
 * Lists the teaching team as CoachNameBean rows, each with a name, an introduction and a thumbnail
 * loaded through BitmapUtils. The list is installed by setTeacherTeams and grown in place by
 * addData, and both notify the view. getView inflates a row only when none is recycled, caching
 * its views in a ListItem tag for reuse.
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
import com.evvavo.beans.CoachNameBean;

import java.util.List;

/**
 * 简介中，老师团队的适配器
 */

public class TeachersTeamAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<CoachNameBean> teacherTeams;

    public List<CoachNameBean> getTeacherTeams() {
        return teacherTeams;
    }

    public void setTeacherTeams(List<CoachNameBean> teacherTeams) {
        this.teacherTeams = teacherTeams;
        notifyDataSetChanged();
    }
    
    /**
     * Adds to the list already held, which the caller also owns; the list must have been set
     * before.
     */
    public void addData(List<CoachNameBean> teacherTeams){
        this.teacherTeams.addAll(teacherTeams);
        notifyDataSetChanged();
    }

    private BitmapUtils bitmapUtils;
    private Context context;

    /**
     * Holder for the name text, the detail text and the image; tv3 holds the introduction.
     */
    public class ListItem {
        public TextView tv1;
        public TextView tv3;
        public ImageView iv;
    }

    public TeachersTeamAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
    }

    @Override
    public int getCount() {
        return teacherTeams == null ? 0 : teacherTeams.size();
    }

    @Override
    public Object getItem(int position) {
        // No item lookup: null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem l;
        if (convertView == null) {
            l = new ListItem();
            convertView = inflater.inflate(R.layout.teachers_team_item, null);
            l.tv1 = (TextView) convertView.findViewById(R.id.tv_teachers_team_item_name);
            l.tv3 = (TextView) convertView.findViewById(R.id.tv_teachers_team_item_detail);
            l.iv = (ImageView) convertView.findViewById(R.id.iv_teachers_team_item_img);

            convertView.setTag(l);
        } else {
            l = (ListItem) convertView.getTag();
        }
        // Each bind rewrites all three views, so a recycled row shows only the current teacher.
        l.tv1.setText(teacherTeams.get(position).getTeacherName());
        l.tv3.setText(teacherTeams.get(position).getTeacherIntroduce());
        bitmapUtils.display(l.iv, teacherTeams.get(position).getTeacherImageMin());
        return convertView;
    }
}
