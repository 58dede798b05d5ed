/*
 * Shows one teacher's profile. It reads the teacher name and ID from the launching intent,
 * requests the teacher's details over HTTP with that ID, and fills the avatar, a horizontal photo
 * strip, an HTML introduction and up to two video slots from the parsed CoachNameBean.
 * setControlBasis prepares the image loader and sizes the strip, and the response callback later
 * uses both, so it must have run before a reply arrives. prepareData attaches the video click
 * handlers and then starts the request. The callback is the only place coachName is set, and both
 * handlers read that field, so they do nothing until a successful reply has arrived.
 */
package com.evvavo.ui.home.fine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.CoachNameBean;
import com.evvavo.beans.TeacherPhotoBean;
import com.evvavo.beans.TeacherVedioBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

import java.util.ArrayList;

/**
 * 教练
 */
@ContentView(R.layout.coach_name)
public class CoachNameUI extends BaseUI {

    @ViewInject(R.id.coach_name_icon)
    private ImageView coach_name_icon;
    @ViewInject(R.id.coach_name_viedo_image_1)
    private ImageView coach_name_viedo_image_1;
    @ViewInject(R.id.coach_name_image_2)
    private ImageView coach_name_image_2;
    @ViewInject(R.id.coach_name_count_1)
    private TextView coach_name_count_1;
    @ViewInject(R.id.coach_name_count_2)
    private TextView coach_name_count_2;
    @ViewInject(R.id.coach_name_comment_1)
    private TextView coach_name_comment_1;
    @ViewInject(R.id.coach_name_comment_2)
    private TextView coach_name_comment_2;
    @ViewInject(R.id.coach_name_text_1)
    private TextView coach_name_text_1;
    @ViewInject(R.id.coach_name_text_2)
    private TextView coach_name_text_2;
    @ViewInject(R.id.ll_coach_name)
    private LinearLayout ll_coach_name;
    @ViewInject(R.id.tv_coach_name_no)
    private TextView tv_coach_name_no;

    /**
     * Taken from the "teacherID" intent extra and sent as the teacherID query parameter of the
     * request.
     */
    private String teacherID;//教练id
    /**
     * Loader for the avatar and photo thumbnails; it shows near_info_item while loading or on
     * failure and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
     */
    private BitmapUtils bitmapUtils;//加载图片
    /**
     * Horizontal strip whose children are the photo ImageViews added by the response callback; its
     * height is fixed in setControlBasis.
     */
    private LinearLayout coach_name_gallery;//相册
    /**
     * Renders the teacher's HTML explanation after the image paths in it have been made absolute.
     */
    private WebView coach_name_introduce;//简介
    /**
     * Parsed response; stays null until a successful reply, which is why the click handlers check
     * it before indexing its video list.
     */
    private CoachNameBean coachName;
    /**
     * Assigned in prepareData; used for the shared HTTP client and to store the photo list before
     * PhotoUI is opened.
     */
    private MyApplication application;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Both extras come from whichever screen starts this one; the name is used only as the
        // title.
        setTitle(getIntent().getStringExtra("teacherName"));
        teacherID = getIntent().getStringExtra("teacherID");
        bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.near_info_item);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.near_info_item);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        coach_name_gallery = (LinearLayout) findViewById(R.id.coach_name_gallery);
        coach_name_introduce = (WebView) findViewById(R.id.coach_name_introduce);

        DisplayMetrics outMetrics = new DisplayMetrics();
        CoachNameUI.this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        ViewGroup.LayoutParams ps = coach_name_gallery.getLayoutParams();
        // The strip is one third of the screen width tall, the same size as the square thumbnails
        // added later; for example, a 1080-pixel-wide screen gives a 360-pixel strip.
        ps.height = outMetrics.widthPixels / 3;
        coach_name_gallery.setLayoutParams(ps);
    }

    @Override
    protected void prepareData() {
        // Must be set before askNetwork runs, because askNetwork uses its HTTP client.
        application = (MyApplication) getApplication();
        coach_name_viedo_image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the first slot only has a video once the teacher has at least one
                if (coachName == null || coachName.getTeacherVedio().isEmpty()) {
                    return;
                }
                Intent intent = new Intent(CoachNameUI.this, VideoInfoUI.class);
                intent.putExtra("vedioID", coachName.getTeacherVedio().get(0).getVideoID());
                startActivity(intent);
            }
        });
        coach_name_image_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the second slot only has a video when the teacher has at least two
                if (coachName == null || coachName.getTeacherVedio().size() < 2) {
                    return;
                }
                Intent intent = new Intent(CoachNameUI.this, VideoInfoUI.class);
                intent.putExtra("vedioID", coachName.getTeacherVedio().get(1).getVideoID());
                startActivity(intent);
            }
        });
        // The request starts only after both listeners are attached; they stay inert until
        // coachName is filled.
        askNetwork();
    }

    /*
     * 访问网络
     */
    private void askNetwork() {
        // Without a connection only a message is shown: no request is queued and the views keep
        // their layout defaults.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
        } else {
            // The dialog is dismissed in both onSuccess and onFailure.
            Utils.getUtils().showProgressDialog(this, null);// 显示加载条
            String apiTea = getString(R.string.get_teachers_info);// 获取接口信息
            // The full URL is the host string resource followed by the teacher-info path, with
            // teacherID appended as a GET query parameter.
            String path = getResources().getString(R.string.service_host_address).concat(apiTea);
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("teacherID", teacherID);
            Log.e(teacherID);
            application.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current,
                                              boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Removes an underscore that directly follows any double quote, so a
                            // key like "_success" becomes "success" before it is parsed into the
                            // beans; the regex also changes string values that begin with an
                            // underscore.
                            responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                            Log.e(responseInfo.result);
                            // The envelope carries a success flag, an error message and a data
                            // string, which is parsed a second time into CoachNameBean.
                            BaseBean bean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                            if (bean.getSuccess()) {
                                coachName = JSONObject.parseObject(bean.getData(),
                                        CoachNameBean.class);
                                bitmapUtils.display(coach_name_icon, coachName.getTeacherImageMin());
                                final ArrayList<TeacherPhotoBean> photos = coachName.getTeacherPhotos();
                                // Each photo becomes a square ImageView one third of the screen
                                // wide with a 2-pixel margin, appended to the strip in list order.
                                for (int i = 0; i < photos.size(); i++) {
                                    ImageView img = new ImageView(CoachNameUI.this);
                                    DisplayMetrics outMetrics = new DisplayMetrics();
                                    CoachNameUI.this.getWindowManager().getDefaultDisplay()
                                            .getMetrics(outMetrics);
                                    LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                                            outMetrics.widthPixels / 3,
                                            outMetrics.widthPixels / 3);
                                    ps.setMargins(2, 2, 2, 2);
                                    img.setLayoutParams(ps);
                                    img.setTag(i);
                                    // The ID is a fixed base plus the index, and the click handler
                                    // subtracts the same base to recover the position: the third
                                    // photo (i = 2) gets base + 2 and sends tag 2 to PhotoUI.
                                    img.setId(2134503497 + i);
                                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(CoachNameUI.this,
                                                    PhotoUI.class);
                                            intent.putExtra("tag", v.getId() - 2134503497);
                                            // The whole list is stored on the application object;
                                            // only the tapped index travels in the intent.
                                            application.setPhotos(photos);
                                            startActivity(intent);
                                        }
                                    });
                                    // Thumbnails load asynchronously, and each shows the
                                    // near_info_item placeholder until its image arrives.
                                    bitmapUtils.display(img,
                                            photos.get(i).getImageMin());
                                    coach_name_gallery.addView(img);
                                }
                                String prefix = "src=\"http://media.example/";
                                // String.replace swaps every literal occurrence, turning each
                                // root-relative src attribute into an absolute one; the base URL
                                // passed next is null, so relative paths would not otherwise
                                // resolve.
                                String html = coachName.getTeacherExplain().replace("src=\"/",
                                        prefix);
                                coach_name_introduce.loadDataWithBaseURL(null, html,
                                        "text/html", "utf-8", null);
                                // A second loader is built so that video thumbnails get the
                                // near_info_video placeholder instead of the photo one.
                                BitmapUtils videoBitmapUtils = new BitmapUtils(CoachNameUI.this);
                                videoBitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                                videoBitmapUtils.configDefaultLoadingImage(R.drawable.near_info_video);
                                videoBitmapUtils.configDefaultLoadFailedImage(R.drawable.near_info_video);
                                // Only the first two videos are shown. With exactly one, the
                                // second slot keeps its layout content and its click handler does
                                // nothing.
                                if (coachName.getTeacherVedio().size() >= 2) {
                                    videoBitmapUtils.display(coach_name_viedo_image_1, coachName.getTeacherVedio().get(0).getVideoImageMin());
                                    videoBitmapUtils.display(coach_name_image_2, coachName.getTeacherVedio().get(1).getVideoImageMin());
                                    coach_name_count_1.setText(coachName.getTeacherVedio().get(0).getVideoPlayCount());
                                    coach_name_count_2.setText(coachName.getTeacherVedio().get(1).getVideoPlayCount());
                                    coach_name_comment_1.setText(coachName.getTeacherVedio().get(0).getVideoCommentCount());
                                    coach_name_comment_2.setText(coachName.getTeacherVedio().get(1).getVideoCommentCount());
                                    coach_name_text_1.setText(coachName.getTeacherVedio().get(0).getVideoTitle());
                                    coach_name_text_2.setText(coachName.getTeacherVedio().get(1).getVideoTitle());
                                } else if (coachName.getTeacherVedio().size() == 1) {
                                    videoBitmapUtils.display(coach_name_viedo_image_1, coachName.getTeacherVedio().get(0).getVideoImageMin());
                                    coach_name_count_1.setText(coachName.getTeacherVedio().get(0).getVideoPlayCount());
                                    coach_name_comment_1.setText(coachName.getTeacherVedio().get(0).getVideoCommentCount());
                                    coach_name_text_1.setText(coachName.getTeacherVedio().get(0).getVideoTitle());
                                } else {
                                    // With no videos the row is made invisible, so it still takes
                                    // space, and the no-video label is shown instead.
                                    ll_coach_name.setVisibility(View.INVISIBLE);
                                    tv_coach_name_no.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A server-side failure shows the returned error message and
                                // leaves the views unfilled.
                                makeText(bean.getError_msg());
                            }
                            // Dismissed only after the views are filled, so the dialog covers the
                            // whole update.
                            Utils.getUtils().dismissDialog();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Utils.getUtils().dismissDialog();
                            // Any transport error gets the same fixed message, and there is no
                            // retry.
                            makeText("连接服务器失败");
                        }
                    });
        }
    }
}
