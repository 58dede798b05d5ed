/*
 * Shows a full-screen popup form with name, phone, address and WeChat inputs, and passes those
 * inputs to a caller-supplied callback. The constructor inflates the layout and binds the fields
 * once. Before showAsDropDown opens the window, setScore, setWeChat, showCollect and setGrivater
 * can reshape the form; the window opens either below the anchor view or centred on it. The
 * commit, cancel and confirm views all route to onClick, which closes the window for cancel and
 * confirm and then hands the clicked view and the four EditTexts to the callback.
 */
package com.evvavo.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.yoga.R;

/**
 * 填写姓名、电话、地址或微信的弹出框
 */
public class ArticleIntroductionPopUtils implements View.OnClickListener{

    private Context context;
    private View v;
    private PopupWindow popupWindow;
    private EditText et_artical_introduce_name;
    private EditText et_artical_introduce_phone;
    private EditText et_artical_introduce_address;
    private OnPopArticleIntroductionCallback onPopArticleIntroductionCallback;
    private EditText et_artical_introduce_wechat;
    private LinearLayout ll_state1;
    private LinearLayout ll_state2;
    private LinearLayout article_introduce_parent;
    private TextView article_introduce_pop_queren;
    private LinearLayout ll_arctical_introduce_content;
    private TextView tv_artical_introduce_title;
    private TextView tv_arctical_introduce_content;

    /**
     * The anchor view is kept only for showAsDropDown. The layout is inflated without a parent, so
     * the window's size comes from the MATCH_PARENT values given to the PopupWindow.
     */
    public ArticleIntroductionPopUtils(View v, Context context) {
        this.v=v;
        this.context=context;
        View view=LayoutInflater.from(context).inflate(R.layout.article_introduce_pop,null);

        popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        TextView artical_introduce_pop_commit= (TextView) view.findViewById(R.id.artical_introduce_pop_commit);
        TextView artical_introduce_pop_cancle= (TextView) view.findViewById(R.id.artical_introduce_pop_cancle);

        et_artical_introduce_name= (EditText) view.findViewById(R.id.et_artical_introduce_name);
        et_artical_introduce_address= (EditText) view.findViewById(R.id.et_artical_introduce_address);
        et_artical_introduce_phone= (EditText) view.findViewById(R.id.et_artical_introduce_phone);
        et_artical_introduce_wechat= (EditText) view.findViewById(R.id.et_artical_introduce_wechat);

        tv_arctical_introduce_content= (TextView) view.findViewById(R.id.tv_arctical_introduce_content);
        tv_artical_introduce_title= (TextView) view.findViewById(R.id.tv_artical_introduce_title);

        ll_arctical_introduce_content= (LinearLayout) view.findViewById(R.id.ll_arctical_introduce_content);
        article_introduce_parent= (LinearLayout) view.findViewById(R.id.article_introduce_parent);
        article_introduce_pop_queren= (TextView) view.findViewById(R.id.article_introduce_pop_queren);
        ll_state1= (LinearLayout) view.findViewById(R.id.ll_state1);
        ll_state2= (LinearLayout) view.findViewById(R.id.ll_state2);

        // Only these three views use this listener, so onClick only ever sees commit, cancel or
        // confirm.
        artical_introduce_pop_commit.setOnClickListener(this);
        artical_introduce_pop_cancle.setOnClickListener(this);
        article_introduce_pop_queren.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Commit is not a case here, so it leaves the window open and the callback decides what to
        // do. Cancel and confirm close it before the callback runs.
        switch (v.getId()){
            case R.id.artical_introduce_pop_cancle:
                dismiss();
                break;

            case R.id.article_introduce_pop_queren:
                dismiss();
                break;
        }
        // The callback fires for every click, including cancel, and after any dismissal. The
        // receiver must check v.getId() to tell a cancel from a submit.
        if(onPopArticleIntroductionCallback != null){
            onPopArticleIntroductionCallback.onPopAdminUpadaCallback(v, et_artical_introduce_name, et_artical_introduce_phone, et_artical_introduce_address,et_artical_introduce_wechat);
        }
    }

    /**
     * 这个默认是在控件底部弹出的
     */
    private int GRIVATER=DROP;

    /**
     * The two placement modes for GRIVATER, which is read only inside showAsDropDown.
     */
    public static final int  DROP=1;
    public static final int  CENTER=2;


    public void showAsDropDown(){

        // A background drawable together with outside-touchable lets a touch outside the window or
        // the back key close it. Focusable is needed so the EditTexts can take keyboard input.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Only DROP and CENTER open the window. DROP anchors it under v; CENTER centres it on v's
        // window.
        if(GRIVATER==DROP){
            popupWindow.showAsDropDown(v);
        }else if(GRIVATER==CENTER){

            // The root spans the whole screen, so its content is centred inside it before the
            // window is centred.
            article_introduce_parent.setGravity(Gravity.CENTER);
            popupWindow.showAtLocation(v, Gravity.CENTER,0,0);

        }
        popupWindow.update();
    }
    public void dismiss(){
        popupWindow.dismiss();
    }


    public void setScore(String score) {
        // For example, a score of "200" gives "您正在以200积分兑换此物品，确认兑换请填写以下信息".
        tv_arctical_introduce_content.setText("您正在以"+score+"积分兑换此物品，确认兑换请填写以下信息");
    }


    /**
     * 显示微信输入框，隐藏地址输入框
     */
    public void setWeChat(){
        // These visibility and text changes stay on this instance; no method here restores the
        // address field or the score text.
        et_artical_introduce_wechat.setVisibility(View.VISIBLE);
        et_artical_introduce_name.setHint("名字");
        tv_arctical_introduce_content.setVisibility(View.GONE);
        ll_arctical_introduce_content.setVisibility(View.VISIBLE);
        et_artical_introduce_address.setVisibility(View.GONE);
        tv_artical_introduce_title.setText("我要报名");
    }


    /**
     * 切换到收藏状态的布局
     */
    public void showCollect(){
        ll_state1.setVisibility(View.GONE);
        ll_state2.setVisibility(View.VISIBLE);
    }

    /**
     * Takes effect only if called before showAsDropDown. Values other than DROP or CENTER match
     * neither branch.
     */
    public void setGrivater(int grivater){
        GRIVATER=grivater;
    }


    /**
     * Passes the EditText views themselves, not their text, so the receiver reads the current
     * values when the callback runs.
     */
    public interface OnPopArticleIntroductionCallback{
        public void onPopAdminUpadaCallback(View v, EditText name, EditText phone, EditText address, EditText wechat);
    }

    public void setOnPopArticleIntroductionCallback(OnPopArticleIntroductionCallback onPopArticleIntroductionCallback)
    {
        this.onPopArticleIntroductionCallback = onPopArticleIntroductionCallback;
    }
}
